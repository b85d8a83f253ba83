/*
 * Reports whether the default locale's language code is English.
 */
package cn.garberio.remote.keyboard.extensions

import java.util.Locale

object LanguageUtils {

fun isEnglishLocale(): Boolean {
    return Locale.getDefault().language == "en"
}
}
