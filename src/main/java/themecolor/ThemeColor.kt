package themecolor

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/** The colour a theme attribute of [context]'s theme resolves to. */
fun getAttrColor(context: Context, @AttrRes attr: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
}
