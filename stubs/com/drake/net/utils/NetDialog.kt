// Stand-in for the HTTP library Net (com.drake.net, not served): the default loading dialog of scopeDialog
// (a spinner), used until the app sets its own dialog factory.
package com.drake.net.utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar

class NetDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
    }
}
