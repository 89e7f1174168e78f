/*
 * Shows the about screen: a toolbar whose back button finishes the activity, the version name from
 * getVersionName, and a ClickHandler bound to the layout. Its handlers open the agreement or
 * privacy page in WebViewActivity, or the feedback page only for a logged-in user.
 */
package com.example.smartgencloud.ui.mine

import android.os.Bundle
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.ActivityAboutUsBinding
import com.helper.base.BaseViewModel
import com.helper.ext.ToastUtils
import com.helper.ext.getVersionName
import common.initToolbar
import storage.mmkv as prefs

class AboutUsActivity : BaseActivity<BaseViewModel, ActivityAboutUsBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.initToolbar(
            ToastUtils.getString(R.string.mine_user_about),
            leftClick = { finish() },
            rightClick = {},
            isShowBack = true
        )
        mBind.tvAboutUsVersion.text = getVersionName(this)
        mBind.click = ClickHandler()
    }

    inner class ClickHandler {

        fun onUserAgreementClick() {
            // Both web pages are opened the same way: a bundle with url and title keys is passed
            // to WebViewActivity.
            val bundle = Bundle()
            bundle.putString("url", "http://www.portal.example/xieyis")
            bundle.putString("title", ToastUtils.getString(R.string.login_agreement))
            ToastUtils.startActivity(WebViewActivity::class.java, bundle)
        }

        fun onPrivacyPolicyClick() {
            val bundle = Bundle()
            bundle.putString("url", "http://www.portal.example/yinsi")
            bundle.putString("title", ToastUtils.getString(R.string.login_policy))
            ToastUtils.startActivity(WebViewActivity::class.java, bundle)
        }

        fun onFeedbackClick() {
            //当用户登录时，才能跳转页面
            if (prefs().getBoolean("isLogin", false)) {
                ToastUtils.startActivity(SuggestionActivity::class.java)
            } else {
                ToastUtils.showToast(ToastUtils.getString(R.string.please_login))
            }
        }

    }

}
