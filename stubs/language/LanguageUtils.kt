// Stand-in for the MultiLanguages locale library (not served): the app's chosen locale, kept in its own
// preferences, and the context wrapped to use it.
package language

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LanguageUtils {
    private const val PREFS = "language_setting"
    private var context: Context? = null

    private fun savedLocale(context: Context): Locale? {
        val tag = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("locale", null) ?: return null
        return Locale.forLanguageTag(tag)
    }

    /** The base context with the app's chosen locale applied, or the base itself when none was chosen. */
    @JvmStatic
    fun wrap(base: Context): Context {
        context = base
        val locale = savedLocale(base) ?: return base
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }

    /** The app's chosen locale, or the system's when none was chosen. */
    @JvmStatic
    fun getCurrentLocale(): Locale = context?.let { savedLocale(it) } ?: Locale.getDefault()

    /** Same language, and same country where [other] names one. */
    @JvmStatic
    fun isLocale(locale: Locale, other: Locale): Boolean =
        locale.language == other.language && (other.country.isEmpty() || locale.country == other.country)
}
