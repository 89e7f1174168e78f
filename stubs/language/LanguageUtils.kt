// Stand-in for the MultiLanguages locale library (not served): the app's chosen locale, kept in its own
// preferences, and the context wrapped to use it.
package language

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LanguageUtils {
    private const val PREFS = "language_setting"

    private fun savedLocale(context: Context): Locale? {
        val tag = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("locale", null) ?: return null
        return Locale.forLanguageTag(tag)
    }

    /** The base context with the app's chosen locale applied, or the base itself when none was chosen. */
    @JvmStatic
    fun wrap(base: Context): Context {
        val locale = savedLocale(base) ?: return base
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }
}
