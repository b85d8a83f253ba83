package toast

/**
 * Toast calls written on a receiver (an Activity, a Fragment, a flag...). The receiver only marks
 * the caller: the toast always uses the application context through [ToastUtils].
 */
object ToastExt {
    @JvmStatic
    fun showToast(receiver: Any?, msg: CharSequence?) {
        ToastUtils.show(msg)
    }
}

fun Any?.showToast(msg: CharSequence?) = ToastExt.showToast(this, msg)
