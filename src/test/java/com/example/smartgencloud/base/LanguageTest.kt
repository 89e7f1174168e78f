/*
 * Checks that LanguageUtils keeps a chosen locale and applies it again. changeLanguage returns
 * true for a new locale and false when the same one is set a second time. wrap forces the kept
 * locale onto a context that was created with another locale. isLocale matches a country locale
 * against itself and a country-less language, but not against another country of the same
 * language.
 */
package com.example.smartgencloud.base

import android.content.res.Configuration
import java.util.Locale
import language.LanguageUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    @Test
    fun changedLocaleIsKeptAndAppliedByWrap() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(LanguageUtils.changeLanguage(app, Locale.TAIWAN))
        assertFalse(LanguageUtils.changeLanguage(app, Locale.TAIWAN))
        assertEquals(Locale.TAIWAN, app.resources.configuration.locales[0])
        // a later start wraps its fresh base context in the kept locale
        val fresh = app.createConfigurationContext(Configuration().apply { setLocale(Locale.US) })
        val wrapped = LanguageUtils.wrap(fresh)
        assertEquals(Locale.TAIWAN, wrapped.resources.configuration.locales[0])
        // Taiwan is not China; a locale with a country is the country-less language
        assertTrue(LanguageUtils.isLocale(LanguageUtils.getCurrentLocale(), Locale.TAIWAN))
        assertFalse(LanguageUtils.isLocale(LanguageUtils.getCurrentLocale(), Locale.CHINA))
        assertTrue(LanguageUtils.isLocale(Locale.US, Locale.ENGLISH))
    }
}
