/*
 * Builds a horizontal row at construction: a platform search icon, then a text field stretched
 * over the remaining width, both vertically centred.
 */
package cn.garberio.tangram.core.ui.customview.searchview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat

import cn.garberio.tangram.core.ui.edittext.UITextField

class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {
    interface Delegate

    /**
     * Reads and writes the text of textField.
     */
    var content: String
        get() = "${textField.text}"
        set(value) = textField.setText(value)

    var delegate: Delegate? = null

    var searchIconImageView: ImageView = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_search)
    }
    /**
     * content uses whatever field this holds, but only the one created here is added to the layout
     * in init, so assigning another does not show it.
     */
    var textField: UITextField = UITextField(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(searchIconImageView)
        addView(textField, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
}
