// Stand-in for the HTTP library Net (com.drake.net, not served): creates the dialog scopeDialog shows.
package com.drake.net.interfaces

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

fun interface NetDialogFactory {
    fun onCreate(activity: FragmentActivity): Dialog
}
