package state

import androidx.databinding.BaseObservable

/** Observable state of a form field; the rows rebind when it notifies a change. */
open class FieldState : BaseObservable() {
    /** The field's text; two-way rows write what the user types back here. */
    var text: String? = null
        set(value) {
            field = value
            notifyChange()
        }

    /** The field's image (resource id, Drawable, URL, Uri or File). */
    var image: Any? = null
        set(value) {
            field = value
            notifyChange()
        }
}
