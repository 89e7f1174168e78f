/*
 * Language settings screen: it ticks the radio button that matches the current app locale, and
 * when the user picks another one it saves a language tag and applies that locale. The save goes
 * to KeyValueStore under the key "language" and the locale is applied through
 * LocaleUtils.setAppLocale. When setAppLocale returns true, the app is relaunched from
 * StartActivity with a fade, and every open activity is finished so that all screens pick up the
 * new resources.
 */
package com.example.smartgencloud.ui.mine

import android.content.Intent
import android.os.Bundle
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.ActivitySetLanguageBinding
import com.example.smartgencloud.ui.main.StartActivity
import com.helper.base.BaseViewModel
import com.helper.ext.finishAllActivities
import com.helper.ext.getStringExt as getStringRes
import com.helper.ext.logLocale
import storage.KeyValueStore
import common.initToolbar as bind
import language.LanguageUtils as LocaleUtils
import java.util.Locale

class SetLanguageActivity : BaseActivity<BaseViewModel, ActivitySetLanguageBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.bind(
            getStringRes(R.string.mine_set_six),
            showBack = true,
            onBack = { finish() },
            onMore = {})
        resources.configuration.setLocale(Locale("ru", "RU")) // Russian locale
        LocaleUtils.currentLocale().logLocale()
        // The checks run in a fixed order and stop at the first match. If the current locale
        // matches none of the six, no button is ticked.
        if (LocaleUtils.isLocale(LocaleUtils.currentLocale(), Locale.CHINA)) {
            mBind.rbLanguageCn.isChecked = true
        } else if (LocaleUtils.isLocale(LocaleUtils.currentLocale(), Locale.TAIWAN)) {
            mBind.rbLanguageTw.isChecked = true
        } else if (LocaleUtils.isLocale(LocaleUtils.currentLocale(), Locale.US)) {
            mBind.rbLanguageEn.isChecked = true
        } else if (LocaleUtils.isLocale(LocaleUtils.currentLocale(), Locale("es", "ES"))) {
            mBind.rbLanguageEs.isChecked = true
        } else if (LocaleUtils.isLocale(LocaleUtils.currentLocale(), Locale("ru", "RU"))) {
            mBind.rbLanguageRu.isChecked = true
        } else if (LocaleUtils.isLocale(LocaleUtils.currentLocale(), Locale("tr", "TR"))) {
            mBind.rbLanguageTr.isChecked = true
        }
        // This flag is declared outside the listener so that it persists across selections. Each
        // branch overwrites it with the result of setAppLocale.
        var restart = false
        // The listener is registered only after the initial button is ticked, so ticking that
        // button does not save a language or trigger a relaunch.
        mBind.rgLanguage.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == mBind.rbLanguageCn.id) {
                // The tag uses the language-region form with a hyphen, for example "zh-CN" for
                // Locale.CHINA. It is written before the locale is applied, so it is stored even
                // if setAppLocale returns false.
                KeyValueStore.edit().putString("language", "zh-CN")
                restart = LocaleUtils.setAppLocale(this, Locale.CHINA)
            } else if (checkedId == mBind.rbLanguageTw.id) {
                KeyValueStore.edit().putString("language", "zh-TW")
                restart = LocaleUtils.setAppLocale(
                    this@SetLanguageActivity, Locale.TAIWAN
                )
            } else if (checkedId == mBind.rbLanguageEn.id) {
                KeyValueStore.edit().putString("language", "en-US")
                restart = LocaleUtils.setAppLocale(
                    this@SetLanguageActivity, Locale.US
                )
            } else if (checkedId == mBind.rbLanguageEs.id) {
                KeyValueStore.edit().putString("language", "es-ES")
                restart = LocaleUtils.setAppLocale(
                    this@SetLanguageActivity, Locale("es", "ES")
                )
            } else if (checkedId == mBind.rbLanguageRu.id) {
                KeyValueStore.edit().putString("language", "ru-RU")
                restart = LocaleUtils.setAppLocale(
                    this@SetLanguageActivity, Locale("ru", "RU")
                )
            } else if (checkedId == mBind.rbLanguageTr.id) {
                KeyValueStore.edit().putString("language", "tr-TR")
                restart = LocaleUtils.setAppLocale(
                    this@SetLanguageActivity, Locale("tr", "TR")
                )
            }
            // Relaunch the app so the new locale takes effect everywhere
            if (restart == true) {
                startActivity(
                    Intent(
                        this@SetLanguageActivity,
                        StartActivity::class.java
                    )
                )
                // This call comes right after startActivity so that the fade applies to that
                // launch.
                overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
                finishAllActivities()
            }
        }
    }
}
