/*
 * Login screen: the login button is enabled only through ButtonEnabler, which watches the username
 * and password fields, and the register and protocol texts get coloured or clickable spans. A
 * login tap goes to the view model only when the protocol box is checked. After a successful
 * request, the login result is saved field by field to KeyValueStore. Then the user-info result
 * saves permissions and company settings, sets the ApiConfig globals and opens MainActivity. Each
 * onResume reloads the stored cloud selection into sbUserMap.
 */
package com.example.smartgencloud.ui.login

import android.os.Bundle
import com.drake.spannable.span.ColorSpan
import com.drake.spannable.span.HighlightSpan
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.CloudManageBean
import com.example.smartgencloud.databinding.ActivityLoginBinding
import com.example.smartgencloud.ui.login.viewmodel.LoginViewModel
import com.example.smartgencloud.ui.main.MainActivity
import com.example.smartgencloud.ui.mine.WebViewActivity
import com.example.smartgencloud.ui.widget.PopupProtocolView
import com.helper.ext.ToastUtils
import com.helper.ext.dp
import com.lxj.xpopup.enums.PopupPosition
import app.api.ApiConfig
import form.FormValidator as ButtonEnabler
import com.drake.spannable.movement.ClickableMovementMethod
import dialog.BottomDialog
import com.drake.spannable.addSpan
import com.drake.spannable.replaceSpan
import state.LoadStatus
import storage.KeyValueStore

class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>() {

    override fun showToolBar(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // 给密码 和 账号 TextView 都设置监听，设置给 btLogin 监听
        ButtonEnabler.with(this)
            .addField(mBind.retLoginPassword)
            .addField(mBind.retLoginUsername)
            .bindButton(mBind.btLogin).apply()
        // Gives the layout's data-binding expressions the click handler and the view model.
        mBind.click = ClickHandler()
        mBind.viewModel = mViewModel
        // addSpan appends the register string in blue after the "no account" text, so only the
        // appended part is coloured.
        mBind.tvLoginRegister.text = ToastUtils.getString(R.string.login_noacc).addSpan(
            ToastUtils.getString(R.string.login_register),
            ColorSpan(ToastUtils.getColor(R.color.blue_005))
        )
        mBind.tvLoginProtocol.run {
            // Without this movement method, taps on the HighlightSpan regions below would not
            // reach their click lambdas.
            movementMethod = ClickableMovementMethod.getInstance()
            // Each replaceSpan looks for its resource string inside the text already in the view
            // and wraps it in a clickable highlight. The chained call does the same for the
            // agreement string, and both open WebViewActivity with "title" and "url" extras.
            text = text.replaceSpan(ToastUtils.getString(R.string.login_policy_one)) {
                    HighlightSpan(ToastUtils.getColor(R.color.blue_005)) {
                        val bundle = Bundle()
                        bundle.putString("title", ToastUtils.getString(R.string.login_policy))
                        bundle.putString("url", "http://www.portal.example/yinsi")
                        ToastUtils.startActivity(WebViewActivity::class.java, bundle)
                    }
                }.replaceSpan(ToastUtils.getString(R.string.login_agreement_one)) {
                HighlightSpan(ToastUtils.getColor(R.color.blue_005)) {
                    val bundle = Bundle()
                    bundle.putString("title", ToastUtils.getString(R.string.login_agreement))
                    bundle.putString("url", "http://www.portal.example/xieyis")
                    ToastUtils.startActivity(WebViewActivity::class.java, bundle)
                }
            }
        }

    }

    /**
     * Failures are told apart by request path: only a failed "user/login" shows its message, while
     * "user/info" and every other path fail silently.
     */
    override fun onRequestError(status: LoadStatus) {
        when (status.path()) {
            "user/login" -> ToastUtils.showToast(status.message())
            "user/info" -> {}
            else -> {}
        }
    }

    override fun onRequestSuccess() {
        // Every value the login result emits writes the whole session set below. Later screens can
        // read these keys from KeyValueStore.
        mViewModel.loginData.observe(this@LoginActivity) { data ->
            KeyValueStore.getInstance().putBoolean("isLogin", true)
            KeyValueStore.getInstance().putString("userPhoto", data.photo)
            KeyValueStore.getInstance().putString("userToken", data.utoken)
            KeyValueStore.getInstance().putString("userid", data.userid)
            KeyValueStore.getInstance().putString("username", data.name)
            KeyValueStore.getInstance().putString("userPhone", data.phone)
            KeyValueStore.getInstance().putString("userEmail", data.email)
            KeyValueStore.getInstance().putString("userNumber", data.id)
            KeyValueStore.getInstance().putInt("testuser", data.testuser)
            KeyValueStore.getInstance().putInt("maptype", data.map)
            KeyValueStore.getInstance().putInt("alarmflag", data.alarmflag)
            KeyValueStore.getInstance().putInt("statusflag",
                data.statusflag
            )
            KeyValueStore.getInstance().putInt("actionflag", data.actionflag)
            KeyValueStore.getInstance().putInt("fenceflag", data.fenceflag)
            KeyValueStore.getInstance().putInt("dh_switch", data.dh_switch)
            KeyValueStore.getInstance().putInt("dhalarmflag",
                data.dhalarmflag
            )
            KeyValueStore.getInstance().putInt("dx_switch", data.dx_switch)
            KeyValueStore.getInstance().putInt("dxalarmflag",
                data.dxalarmflag
            )
            KeyValueStore.getInstance().putInt("dxstatusflag",
                data.dxstatusflag
            )
            KeyValueStore.getInstance().putInt("dxactionflag",
                data.dxactionflag
            )
            KeyValueStore.getInstance().putInt("dxfenceflag",
                data.dxfenceflag
            )
            // userInfo is nullable, so when it is null the company step is skipped and
            // MainActivity is never started from here.
            mViewModel.userInfo?.observe(this@LoginActivity) {perBean ->
                KeyValueStore.getInstance().encode("userPerms", ToastUtils.toJson(perBean.permissions))
                KeyValueStore.getInstance().encode("mapKey", perBean.companyinfo.baiduAndroid)
                // The stored welcome page is the two strings joined with nothing between them, so
                // "a" and "b" give "ab".
                KeyValueStore.getInstance().encode("welcomePage", perBean.companyinfo.yewu + perBean.companyinfo.welcome_page)
                // Both globals are set before MainActivity is started, so they already hold these
                // values when it opens.
                ApiConfig.wsUrl = perBean.companyinfo.ws
                ApiConfig.token = perBean.companyinfo.official
                ToastUtils.startActivity(activity = MainActivity::class.java)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // If no selection is stored, the default is JSON for a CloudManageBean built from the app
        // name with the cloud suffix in brackets, the portal address and port "8083".
        val userCloudCheck = KeyValueStore.getInstance().decodeString("userCloudCheck",
            ToastUtils.toJson(
                CloudManageBean(
                    ToastUtils.getString(R.string.app_name) + "(" + ToastUtils.getString(R.string.set_mine_cloud_zh) + ")",
                    "https://www.portal.example", "8083"
                )
            )
        ).toString()
        // Because a non-empty default is supplied, this is skipped only when the stored string
        // itself is empty.
        if (userCloudCheck.isNotEmpty()) {
            val gson = ToastUtils.gson().fromJson(userCloudCheck, CloudManageBean::class.java)
            // Shows the bean's `one` value. Since this runs on every resume, the label updates on
            // returning from CloudManageActivity.
            mBind.sbUserMap.setContent(gson.one)
        }
    }

    inner class ClickHandler {
        fun onClickProtocol() {
            // Tapping the protocol text flips the checkbox, so the label works as part of the
            // checkbox.
            mBind.cbLoginProtocol.isChecked = !mBind.cbLoginProtocol.isChecked
        }

        fun onClickLogin() {
            // With the box unchecked, nothing is sent. Instead a popup is anchored below the
            // checkbox, moved 13 left and 10dp up, and can be closed only by its own view or by
            // dragging.
            if (mBind.cbLoginProtocol.isChecked) {
                mViewModel.login()
            } else {
                BottomDialog.DialogBuilder(this@LoginActivity)
                    .atView(mBind.cbLoginProtocol).position(PopupPosition.Bottom)
                    .dismissOnTouchOutside(false)
                    .offsetX(-13)
                    .offsetY((-10f).dp)
                    .enableDrag(true)
                    .customView(PopupProtocolView(this@LoginActivity))
                    .show()
            }
        }

        fun onClickRegister() {
            val bundle = Bundle()
            // Type 1 and type 2 open the same RegisterActivity in its two modes, from the register
            // link and the login text.
            bundle.putInt("type", 1)
            ToastUtils.startActivity(activity = RegisterActivity::class.java, extras = bundle)
        }

        fun onClickLoginText() {
            val bundle = Bundle()
            bundle.putInt("type", 2)
            ToastUtils.startActivity(activity = RegisterActivity::class.java, extras = bundle)
        }

        fun onClickUserMap() {
            // The choice made there is shown here by onResume when this screen returns.
            ToastUtils.startActivity(activity = CloudManageActivity::class.java)
        }

    }

}
