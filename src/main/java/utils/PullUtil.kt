package utils

import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils

/** Builds a styled text into a TextView: each style applies to the part appended just before. */
object PullUtil {
    fun with(textView: TextView): SpanUtils = SpanUtils.with(textView)
}
