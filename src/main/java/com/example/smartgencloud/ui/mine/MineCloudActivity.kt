/*
 * Lets the user choose between two servers with a radio group. Each choice repoints the API and
 * socket endpoints, stores the language, map type and choice in mmkv, and switches the app locale.
 * It then clears the stored session keys and restarts at StartActivity in a fresh task, so the app
 * reloads against the chosen server. The stored "isChina" int sets the initial check and records
 * each change.
 */
package com.example.smartgencloud.ui.mine

import android.content.Intent
import android.os.Bundle
import app.api.ApiConfig
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.ActivityCheckboxSelectorBinding
import com.example.smartgencloud.ui.main.StartActivity
import com.helper.base.BaseViewModel
import com.helper.ext.getStringExt
import com.helper.ext.showToast
import common.initToolbar
import storage.mmkv
import language.LanguageUtils.setAppLocale
import java.util.Locale

class MineCloudActivity : BaseActivity<BaseViewModel, ActivityCheckboxSelectorBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.initToolbar(
            getStringExt(R.string.mine_user_cloud),
            onBack = { finish() },
            onRight = {},
            isShowBack = true
        )
        mBind.rbTypeOne.text = getStringExt(R.string.set_mine_cloud_zh)
        mBind.rbTypeTwo.text = getStringExt(R.string.set_mine_cloud_other)
        // A stored 0 checks the first button and 1 the second; any other value leaves both
        // unchecked until the user picks one.
        var currentChina = mmkv().getInt("isChina", 0)
        when (currentChina) {
            0 -> mBind.rbTypeOne.isChecked = true
            1 -> mBind.rbTypeTwo.isChecked = true
        }
        // The checks at 32 and 33 are set before this listener is attached, so restoring the saved
        // choice does not trigger a switch and restart.
        mBind.rgType.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == mBind.rbTypeOne.id) {
                currentChina = 0
                ApiConfig.setBaseUrl("https://portal-a.example:8083/")
                ApiConfig.setSocketUrl("wss://portal-a.example:8080/ws")
                mmkv().putString("language", "zh-CN")
                mmkv().putInt("maptype", 0)
                setAppLocale(this, Locale.CHINA)
            } else if (checkedId == mBind.rbTypeTwo.id) {
                currentChina = 1
                ApiConfig.setBaseUrl("https://portal-b.example:8082/")
                ApiConfig.setSocketUrl("wss://portal-b.example:8080/ws")
                mmkv().putString("language", "en-US")
                mmkv().putInt("maptype", 1)
                setAppLocale(this, Locale.US)
            }
            // If checkedId matches neither button, currentChina keeps its previous value and the
            // reset below still runs.
            mmkv().putInt("isChina", currentChina)
            showToast(getStringExt(R.string.mine_chage_success))
            // Switching the server drops the current session
            mmkv().removeValuesForKeys(
                arrayOf(
                    "isLogin", "userNumber", "userToken", "userid", "username", "userPhone",
                    "userEmail", "alarmflag", "statusflag", "actionflag", "fenceflag", "deviceStatusA", "deviceStatusB",
                    "deviceStatusC", "deviceStatusD", "companyId"
                )
            )
            // userPhoto is set to an empty string rather than removed with the other keys.
            mmkv().putString("userPhoto", "")
            val intent = Intent(this, StartActivity::class.java)
            // NEW_TASK with CLEAR_TASK finishes this activity and every other one in the task, so
            // no screen from the old session stays on the back stack.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
        }
    }
}
