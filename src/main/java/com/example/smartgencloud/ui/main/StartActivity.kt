/*
 * Splash screen that prepares app-wide settings and then, after a three-second countdown, opens
 * MainActivity. initView first settles the language, records the time zone, seeds the default
 * cloud server list and points ApiConfig at the selected server. On a first launch it shows a
 * privacy confirmation, and only after the user agrees does it initialize the third-party SDKs and
 * start the timer. On later launches it initializes the SDKs and refreshes the logged-in user's
 * profile, and the timer starts once that request succeeds or fails. All steps share state through
 * the KeyValueStore, and mDownTimer must be created before any of them can start it.
 */
package com.example.smartgencloud.ui.main

import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import popup.PopupCallback as PopupLifecycleCallback
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.baidu.location.LocationClient
import com.baidu.mapapi.SDKInitializer
import com.drake.spannable.span.HighlightSpan
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.CloudManageBean
import com.example.smartgencloud.databinding.ActivityStartBinding
import com.example.smartgencloud.ui.main.viewmodel.MainViewModel
import com.example.smartgencloud.ui.mine.WebViewActivity
import com.helper.base.ApplicationHolder
import com.helper.ext.getColorExt as colorOf
import com.helper.ext.getDrawableExt as drawableOf
import com.helper.ext.finishAllActivities
import com.helper.ext.gson
import com.helper.ext.showToast
import com.helper.ext.getStringExt as stringOf
import com.helper.ext.startActivity as toActivity
import com.helper.ext.startActivity as toActivityWithExtras
import com.helper.ext.toJson
import com.lxj.xpopup.core.BasePopupView
import app.api.ApiConfig
import dialog.BottomDialog
import kotlinx.coroutines.launch
import language.LanguageUtils
import com.drake.spannable.movement.ClickableMovementMethod
import com.drake.spannable.replaceSpan
import state.LoadStatus
import storage.KeyValueStore
import java.util.Locale
import java.util.TimeZone

class StartActivity : BaseActivity<MainViewModel, ActivityStartBinding>() {
    /**
     * Assigned at the top of initView. Exactly one path starts it: privacy confirm, user-info
     * result, not-logged-in branch, or onRequestError.
     */
    lateinit var mDownTimer: CountDownTimer
    /**
     * Turns two phrases of the privacy popup's text into coloured clickable links, each opening
     * WebViewActivity with "title" and "url" extras, and restyles the popup before it appears.
     */
    class PrivacyPopupListener : PopupLifecycleCallback() {
        override fun onCreated(popupView: BasePopupView) {
            val tvContent = popupView.findViewById<TextView>(R.id.tv_content)
            // Without this movement method, taps on the HighlightSpan text would not reach the
            // onClick handlers.
            tvContent.movementMethod = ClickableMovementMethod.getInstance()
            // Wraps the text matching login_policy_one in a blue clickable span; the chained call
            // below does the same for login_agreement_one.
            tvContent.text = tvContent.text.replaceSpan(stringOf(R.string.login_policy_one)) {
                HighlightSpan(colorOf(R.color.blue_005), onClick = {
                    val bundle = Bundle()
                    bundle.putString("title", stringOf(R.string.login_policy))
                    bundle.putString("url", "http://www.portal-one.example/yinsi")
                    toActivityWithExtras(WebViewActivity::class.java, bundle)
                })
            }.replaceSpan(stringOf(R.string.login_agreement_one)) {
                HighlightSpan(colorOf(R.color.blue_005), onClick = {
                    val bundle = Bundle()
                    bundle.putString("title", stringOf(R.string.login_agreement))
                    bundle.putString("url", "http://www.portal-one.example/xieyis")
                    toActivityWithExtras(WebViewActivity::class.java, bundle)
                })
            }
        }

        /**
         * Runs before display: left-aligns the body at 14sp, gives the popup a white background
         * and colours the confirm button to match the links.
         */
        override fun beforeShow(popupView: BasePopupView) {
            val tvContent = popupView.findViewById<TextView>(R.id.tv_content)
            tvContent.gravity = Gravity.START
            tvContent.setTextColor(colorOf(R.color.black_b3121))
            tvContent.textSize = 14f
            popupView.background = drawableOf(R.color.white)
            popupView.findViewById<TextView>(R.id.tv_confirm)
                .setTextColor(colorOf(R.color.blue_005))
        }
    }

    override fun showToolBar(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 3000 ms total with 1000 ms ticks. Only onFinish does work, so the net effect is a single
        // three-second delay before toNextActivity.
        mDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onFinish() {
                toNextActivity()
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
        // With no saved language, the system locale is mapped to a code and saved, but
        // changeLanguage is not called on this launch. Locale equality compares country too, so a
        // system Locale("es") without "ES" falls to else and stores "zh-CN".
        if (KeyValueStore.mmkv().getString("language", "").toString().isBlank()) {
            when (LanguageUtils.getSystemLanguage()) {
                Locale.CHINA -> {
                    KeyValueStore.mmkv()
                        .putString("language", "zh-CN")
                }
                Locale.US -> {
                    KeyValueStore.mmkv()
                        .putString("language", "en-US")
                }
                Locale.TAIWAN -> {
                    KeyValueStore.mmkv()
                        .putString("language", "zh-TW")
                }
                Locale( "es", "ES") -> {
                    KeyValueStore.mmkv()
                        .putString("language", "es-ES")
                }
                Locale(
                    "ru", "RU"
                ) -> {
                    KeyValueStore.mmkv()
                        .putString("language", "ru-RU")
                }
                Locale(
                    "tr", "TR"
                ) -> {
                    KeyValueStore.mmkv()
                        .putString("language", "tr-TR")
                }
                else -> {
                    KeyValueStore.mmkv()
                        .putString("language", "zh-CN")
                }
            }
        } else {
            // A saved code outside these six matches no branch, and the language is left
            // unchanged.
            when (KeyValueStore.mmkv().getString("language", "").toString()) {
                "zh-CN" -> {
                    LanguageUtils.changeLanguage(
                        this,
                        Locale.CHINA
                    )
                }
                "en-US" -> {
                    LanguageUtils.changeLanguage(
                        this,
                        Locale.US
                    )
                }
                "zh-TW" -> {
                    LanguageUtils.changeLanguage(
                        this,
                        Locale.TAIWAN
                    )
                }
                "es-ES" -> {
                    LanguageUtils.changeLanguage(
                        this,
                        Locale(
                            "es", "ES"
                        )
                    )
                }
                "ru-RU" -> {
                    LanguageUtils.changeLanguage(
                        this,
                        Locale(
                            "ru", "RU"
                        )
                    )
                }
                "tr-TR" -> {
                    LanguageUtils.changeLanguage(
                        this,
                        Locale(
                            "tr", "TR"
                        )
                    )
                }
            }
        }
        // The device's current zone ID is stored on every launch, so it follows the user's latest
        // system setting.
        val defaultTimeZone: TimeZone = TimeZone.getDefault()
        KeyValueStore.mmkv()
            .putString("TimeZone", defaultTimeZone.id)
        //设置默认云数据，国内 海外
        if (KeyValueStore.mmkv().decodeString(
                "userCloud",
                ""
            )!!.isEmpty()
        ) {
            // Runs only while "userCloud" is empty. Labels are resolved in fixed locales, so both
            // entries keep the same names whatever language is active, in the form
            // "AppName(CloudLabel)".
            val chinaApp = LanguageUtils.getStringForLocale(this, Locale.CHINA, R.string.app_name)
            val usApp = LanguageUtils.getStringForLocale(this, Locale.US, R.string.app_name)
            val chinaCloud = LanguageUtils.getStringForLocale(this, Locale.CHINA, R.string.set_mine_cloud_zh)
            val otherCloud = LanguageUtils.getStringForLocale(this, Locale.US, R.string.set_mine_cloud_other)
            // Stored as a JSON array of two CloudManageBean entries, each holding a display name,
            // a host and a port.
            KeyValueStore.mmkv().encode(
                "userCloud", toJson(
                    arrayOf(
                        CloudManageBean(
                            "$chinaApp($chinaCloud)",
                            "https://www.portal-one.example",
                            "8083"
                        ),
                        CloudManageBean(
                            "$usApp($otherCloud)",
                            "https://www.portal-two.example",
                            "8082"
                        )
                    )
                )
            )
        }
        //设置默认数据域名
        val cloudManageBean = gson().fromJson(
            KeyValueStore.mmkv().decodeString(
                "userCloudCheck",
                toJson(
                    CloudManageBean(
                        "${stringOf(R.string.app_name)}(${stringOf(R.string.set_mine_cloud_zh)})",
                        "https://www.portal-one.example",
                        "8083"
                    )
                )
            ).toString(), CloudManageBean::class.java
        )
        ApiConfig
            .setBaseUrl("${cloudManageBean.two}:${cloudManageBean.three}/")
        // "is_first_open" defaults to true, so the dialog shows until the user agrees. "privacy"
        // is set false before the user answers.
        if (KeyValueStore.mmkv().decodeBool("is_first_open", true)) {
            KeyValueStore.mmkv().putInt("isChina", 0)
            KeyValueStore.mmkv().encode("privacy", false)
            //显示弹窗
            BottomDialog.DialogBuilder(this)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isViewMode(true)
                .setPopupCallback(PrivacyPopupListener())
                .asConfirm(getString(R.string.start_first_title),
                    stringOf(R.string.start_first_context),
                    stringOf(R.string.start_first_cancle), stringOf(R.string.start_first_confir), {
                        // On agreement, the first-run flag is cleared and consent is saved before
                        // the SDKs start. handleUserInfo is not called on this path, and the timer
                        // starts directly.
                        KeyValueStore.mmkv().encode("is_first_open", false)
                        KeyValueStore.mmkv().encode("privacy", true)
                        initOther()
                        mDownTimer.start()
                    }, {
                        // On refusal, both keys are removed so the next launch is treated as a
                        // first open again, then every activity is closed.
                        KeyValueStore.mmkv().removeValueForKey("privacy")
                        KeyValueStore.mmkv().removeValueForKey("is_first_open")
                        finishAllActivities()
                    }, false).show()
        } else {
            // On a returning launch, the SDKs start before the profile request. The timer is
            // started inside handleUserInfo, not here.
            initOther()
            handleUserInfo()

        }
    }

    /**
     * Consent flags are passed to the map and location SDKs before any of them initializes. The
     * map key is the one saved by an earlier handleUserInfo, so it is empty until a profile has
     * been fetched at least once.
     */
    private fun initOther() {
        lifecycleScope.launch {
            SDKInitializer.setAgreePrivacy(ApplicationHolder.appContext(), true)
            LocationClient.setAgreePrivacy(true)
            SDKInitializer.setApiKey(KeyValueStore.mmkv().getString("mapKey", ""))
            JPushInterface.init(ApplicationHolder.appContext())//初始化极光推送
            JCollectionAuth.setAuth(
                this@StartActivity,
                true
            ) //此方法为调用统计SDK数据收集
            // The push registration ID is saved as "deviceToken" for later use by other screens.
            var registrationID = JPushInterface.getRegistrationID(ApplicationHolder.appContext())
            KeyValueStore.mmkv().encode("deviceToken", registrationID)
            // Any exception from map SDK initialization is swallowed, so the splash still proceeds
            // to the timer.
            try {
                SDKInitializer.initialize(ApplicationHolder.appContext())
            } catch (_: Exception) {
            }
        }

    }

    /**
     * A logged-in user's profile is fetched, and the timer starts only after the observer receives
     * data. Without a login, the timer starts at once.
     */
    private fun handleUserInfo() {
        //获取用户信息并保存
        if (KeyValueStore.mmkv().decodeBool("isLogin", false)) {
            // Copies the profile's identity fields and alarm, status, action and fence flags into
            // the store for other screens to read.
            mViewModel.getUserInfo()?.observe(this) {
                //保存用户信息
                KeyValueStore.mmkv()
                    .encode("userPhoto", it.info.photo)
                KeyValueStore.mmkv().encode("userToken", it.info.utoken)
                KeyValueStore.mmkv().encode("userid", it.info.userid)
                KeyValueStore.mmkv().encode("username", it.info.name)
                KeyValueStore.mmkv().encode("userPhone", it.info.phone)
                KeyValueStore.mmkv().encode("userEmail", it.info.email)
                KeyValueStore.mmkv().encode("userNumber", it.info.id)
                KeyValueStore.mmkv().putInt("testuser", it.info.testuser)
                KeyValueStore.mmkv()
                    .encode("userPerms", toJson(it.permissions))
                KeyValueStore.mmkv().encode("alarmflag", it.info.alarmflag)
                KeyValueStore.mmkv().encode("statusflag", it.info.statusflag)
                KeyValueStore.mmkv().encode("actionflag", it.info.actionflag)
                KeyValueStore.mmkv().encode("fenceflag", it.info.fenceflag)
                KeyValueStore.mmkv().putInt("dh_switch", it.info.dh_switch)
                KeyValueStore.mmkv().putInt("dhalarmflag", it.info.dhalarmflag)
                KeyValueStore.mmkv().putInt("dx_switch", it.info.dx_switch)
                KeyValueStore.mmkv().putInt("dxalarmflag", it.info.dxalarmflag)
                KeyValueStore.mmkv().putInt("dxstatusflag", it.info.dxstatusflag)
                KeyValueStore.mmkv().putInt("dxactionflag", it.info.dxactionflag)
                KeyValueStore.mmkv().putInt("dxfenceflag", it.info.dxfenceflag)
                // Replaces the cloud base URL set in initView with the company's own business
                // address, and also sets the websocket URL and token.
                ApiConfig.apply {
                    setBaseUrl("${it.companyinfo.yewu}/")
                    setWsUrl(it.companyinfo.ws)
                    setToken(it.companyinfo.official)
                }
                KeyValueStore.mmkv().encode("mapKey", it.companyinfo.baiduAndroid)
                //欢迎页
                KeyValueStore.mmkv().encode(
                    "welcomePage",
                    "${it.companyinfo.yewu}${it.companyinfo.welcome_page}"
                )
                mDownTimer.start()
            }
        } else {
            mDownTimer.start()
        }
    }

    /**
     * The isInitialized check avoids an UninitializedPropertyAccessException if the activity is
     * destroyed before initView assigns the timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::mDownTimer.isInitialized) {
            mDownTimer.cancel()
        }
    }

    /**
     * When a request fails, the login-related keys are cleared and the photo is blanked, so the
     * user continues logged out. Language, cloud and privacy settings are kept.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        KeyValueStore.mmkv().removeValuesForKeys(
            arrayOf(
                "isLogin",
                "userNumber",
                "userToken",
                "userid",
                "username",
                "userPhone",
                "userEmail",
                "alarmflag",
                "statusflag",
                "actionflag",
                "fenceflag",
                "deviceStatusA",
                "deviceStatusB",
                "deviceStatusC",
                "deviceStatusD",
                "companyId"
            )
        )
        KeyValueStore.mmkv().putString("userPhoto", "")
        showToast(loadStatus.errorMessage)
        // The timer still starts after an error, so the app moves on to MainActivity instead of
        // stalling on the splash.
        mDownTimer.start()
    }
    //跳转到下一页
    fun toNextActivity() {
        toActivity(MainActivity::class.java)
        finish()
    }
}
