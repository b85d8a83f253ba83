// Stand-in for the toast library Toaster (com.hjq.toast, not served): builds the view a toast shows.
package com.hjq.toast.style

import android.content.Context
import android.view.View

interface IToastStyle<V : View> {
    fun createView(context: Context): V
}
