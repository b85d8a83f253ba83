package handlers

import state.FieldState

/** Handlers bound as the `item` variable of the tangram form rows. */
interface ItemHandler {
    /** Image of the left icon (resource id, Drawable, URL, Uri or File). */
    val icon: Any?
    val iconVisible: Boolean
    val arrowVisible: Boolean
    val separatorVisible: Boolean
    val titleVisible: Boolean
    val subtitle: CharSequence?
    /** Hint of the footer field. */
    val hint: CharSequence?
    /** The footer field's state: its text is shown and receives what the user types. */
    val value: FieldState?
}

interface EditHandler {
    /** Image of the icon (resource id, Drawable, URL, Uri or File). */
    val icon: Any?
    val iconVisible: Boolean
    val separatorVisible: Boolean
    /** Hint of the input field. */
    val hint: CharSequence?
    /** Whether the hint line under the label shows. */
    val hintVisible: Boolean
    val counter: CharSequence?
    /** The input field's state: its text is shown and receives what the user types. */
    val value: FieldState?
}

interface ToggleHandler

interface BackClickHandler

interface ListHandler {
    val title: CharSequence?
    /** The row's state: its image is shown on the left. */
    val value: FieldState?
}
