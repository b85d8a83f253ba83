/*
 * Checks how AppLanguageUtils.getLocaleByLanguage maps a language name to a Locale: known names
 * give fixed locales, and any other name, including null, falls back to the default locale when
 * that is a supported one such as Taiwan, else to English. Tests change the default locale, and it
 * is restored after each one.
 */
package cn.garberio.remote.keyboard.core.widget

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLanguageUtilsTest {
    /**
     * Captured when the test instance is built, before any test changes it, so restore can put it
     * back.
     */
    private val systemLocale = Locale.getDefault()

    @After
    fun restore() = Locale.setDefault(systemLocale)

    @Test
    fun knownNamesMapToTheirLocales() {
        assertEquals(Locale.ENGLISH, AppLanguageUtils.getLocaleByLanguage("英文"))
        assertEquals(Locale.SIMPLIFIED_CHINESE, AppLanguageUtils.getLocaleByLanguage("中文"))
        assertEquals(Locale.SIMPLIFIED_CHINESE, AppLanguageUtils.getLocaleByLanguage("简体中文"))
        assertEquals(Locale.TRADITIONAL_CHINESE, AppLanguageUtils.getLocaleByLanguage("繁体体中文"))
    }

    @Test
    fun unknownNameFallsBackToSupportedSystemLanguageElseEnglish() {
        Locale.setDefault(Locale.TAIWAN)
        assertEquals(Locale.TAIWAN, AppLanguageUtils.getLocaleByLanguage("Deutsch"))
        Locale.setDefault(Locale.GERMANY)
        // Germany is not supported, so null falls back to English.
        assertEquals(Locale.ENGLISH, AppLanguageUtils.getLocaleByLanguage(null))
    }
}
