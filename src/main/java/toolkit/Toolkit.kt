package toolkit

import android.app.Application

/** Keeps the application for the helpers that need a context. */
object Toolkit {
    lateinit var app: Application
        private set

    @JvmStatic
    fun init(application: Application) {
        app = application
    }
}
