// Stand-in for the MultiLanguages locale library (not served): the app's chosen locale, kept in its own
// preferences, and the context wrapped to use it.
package language

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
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
        if (context == null) context = base
        val locale = savedLocale(base) ?: return base
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }

    /** The locale of the device. */
    @JvmStatic
    fun getSystemLanguage(): Locale = Resources.getSystem().configuration.locales[0]

    /** The app's locale: the chosen one, else the device's. */
    @JvmStatic
    fun getCurrentLocale(): Locale = context?.let { savedLocale(it) } ?: getSystemLanguage()

    @JvmStatic
    fun currentLocale(): Locale = getCurrentLocale()

    /** Whether [locale] is [other]: the same language, and the same country where [other] names one. */
    @JvmStatic
    fun isLocale(locale: Locale, other: Locale): Boolean =
        locale.language == other.language && (other.country.isEmpty() || locale.country == other.country)

    /**
     * Makes [locale] the app's locale: kept for the next start (see [wrap]) and applied to [context]'s and the
     * application's resources. Returns whether it differs from the locale before.
     */
    @JvmStatic
    fun changeLanguage(context: Context, locale: Locale): Boolean {
        val app = context.applicationContext ?: context
        this.context = app
        val changed = getCurrentLocale() != locale
        app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("locale", locale.toLanguageTag()).apply()
        for (res in setOf(context.resources, app.resources)) {
            val config = Configuration(res.configuration)
            config.setLocale(locale)
            @Suppress("DEPRECATION")
            res.updateConfiguration(config, res.displayMetrics)
        }
        return changed
    }

    @JvmStatic
    fun setAppLocale(context: Context, locale: Locale): Boolean = changeLanguage(context, locale)

    /** The string [id] in [locale], whatever the app's locale. */
    @JvmStatic
    fun getStringForLocale(context: Context, locale: Locale, id: Int): String {
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config).getString(id)
    }
}
