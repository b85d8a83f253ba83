/*
 * Adds an end-side clear icon to an AppCompatEditText, with visibility set by one of four modes.
 * The init block reads the icon resource and the mode from XML attributes, loads the drawable and
 * places it. After that, every focus or text change re-runs updateClearDrawable, which also
 * records whether the icon is showing. onTouchEvent clears the text when a finger lifts inside the
 * icon's box while it is visible, and still passes the event to the base class.
 */
package cn.garberio.tangram.core.ui.edittext

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import res.ResIds
import res.Styleable

import ext.dp

class UITextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Each value mirrors the integer stored in the clearButtonMode XML attribute, and an absent
     * attribute reads as 0, which is NEVER. findByValue throws NoSuchElementException for an
     * integer with no matching entry.
     */
    enum class ClearButtonMode(val value: Int) {
        NEVER(0),
        WHILEEDITING(1),
        UNLESSEDITING(2),
        ALWAYS(3);

        companion object {
            fun findByValue(value: Int) = values().first {
                it.value == value
            }
        }
    }

    private var clearButtonRes: Int = 0
    private var clearButtonMode: ClearButtonMode? = ClearButtonMode.NEVER
    private var clearButtonVisible = false
    private lateinit var clearDrawable: Drawable

    init {
        val a = context.theme.obtainStyledAttributes(attrs, Styleable.UITextField, 0, 0)
        try {
            // The resource id has to be stored before the drawable is loaded from it. Without the
            // attribute it defaults to ResIds.clearButton.
            setClearButton(a.getResourceId(Styleable.UITextField_clearButton, ResIds.clearButton))
            setClearButtonMode(ClearButtonMode.findByValue(a.getInteger(Styleable.UITextField_clearButtonMode, 0)))
            // Throws if the id does not resolve to a drawable. It must be assigned before
            // updateClearDrawable, which reads it in every mode that shows the icon.
            clearDrawable = ContextCompat.getDrawable(context, clearButtonRes)!!
            updateClearDrawable()
        } finally {
            a.recycle()
        }
        // This is assigned after the base constructor has applied the XML attributes, so it
        // replaces any imeOptions given in the layout.
        imeOptions = EditorInfo.IME_ACTION_NEXT
    }

    private fun updateClearDrawable() {
        // 父类构造期间字段尚未初始化
        val mode = clearButtonMode
        if (mode == null) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            return
        }

        val drawable = when (mode) {
            ClearButtonMode.NEVER -> null
            ClearButtonMode.WHILEEDITING -> {
                val txt = text
                if (isFocused && txt != null && txt.isNotEmpty()) clearDrawable else null
            }
            ClearButtonMode.UNLESSEDITING -> {
                val txt = text
                if (!isFocused && txt != null && txt.isNotEmpty()) clearDrawable else null
            }
            ClearButtonMode.ALWAYS -> clearDrawable
        }
        // Kept so that onTouchEvent clears text only while the icon is actually shown.
        clearButtonVisible = drawable != null
        compoundDrawablePadding = 6.dp
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }

    private fun setClearButton(value: Int) {
        clearButtonRes = value
        invalidate()
        requestLayout()
    }

    private fun setClearButtonMode(value: ClearButtonMode) {
        clearButtonMode = value
        invalidate()
        requestLayout()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearDrawable()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateClearDrawable()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            val drawable = clearDrawable
            // 抬起位置落在右侧清除图标上时清空内容
            if (event.action == MotionEvent.ACTION_UP) {
                // The hit box is the icon's intrinsic width at the right edge, centred vertically.
                // With width 300, height 100 and a 48 by 48 icon, x must be in (252, 300) and y in
                // (26, 74).
                if (event.x > width - drawable.intrinsicWidth && event.x < width && event.y > height / 2 - drawable.intrinsicHeight / 2 && event.y < height / 2 + drawable.intrinsicHeight / 2) {
                    if (clearButtonVisible) {
                        text?.clear()
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

}
