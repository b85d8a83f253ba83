package cn.garberio.tangram.core.ui.customview.searchview

import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat

import cn.garberio.tangram.core.ui.edittext.UITextField

class SearchBar protected constructor() : LinearLayoutCompat(null, null) {
    interface Delegate

    /**
     * Reading or writing this before textField is assigned throws
     * UninitializedPropertyAccessException.
     */
    var content: String
        get() = "${textField.text}"
        set(value) = textField.setText(value)

    /**
     * The setter discards its value, so the getter always returns null.
     */
    var delagate: Delegate?
        get() = null
        set(value) {}

    lateinit var searchIconImageView: ImageView
    lateinit var textField: UITextField
}
