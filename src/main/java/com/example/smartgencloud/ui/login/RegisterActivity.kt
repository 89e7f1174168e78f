/*
 * Runs one screen for two flows, account registration and password reset, chosen by an integer
 * "type" read from the launching intent. initView reads that type, wires the toolbar and
 * FormValidator, binds the view model and RegisterClickHandler into the layout, and turns two
 * phrases of the protocol text into links that open WebViewActivity. When the user submits,
 * RegisterClickHandler checks the protocol checkbox and the password rules, then calls the view
 * model request that matches the type. On a successful response it writes the returned user
 * session and flag fields to KeyValueStore, closes LoginActivity and finishes this screen. Failed
 * requests come back through onRequestError as warning toasts.
 */
package com.example.smartgencloud.ui.login

import android.os.Bundle
import android.view.View
import com.drake.spannable.span.HighlightSpan
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.ActivityRegisterBinding
import com.example.smartgencloud.ui.login.viewmodel.LoginViewModel
import com.example.smartgencloud.ui.mine.WebViewActivity
import com.example.smartgencloud.ui.widget.CustomToolBar
import com.example.smartgencloud.ui.widget.PopupProtocolView
import com.helper.ext.dp
import com.helper.ext.finishActivityByClass
import com.helper.ext.getColorExt as getColorRes
import com.helper.ext.getStringExt as getStringRes
import com.helper.ext.isEqual
import com.helper.ext.isEqual as isSame
import com.helper.ext.showWarningToast as showError
import com.helper.ext.showSuccessToast as showSuccess
import com.helper.ext.startActivity
import com.lxj.xpopup.enums.PopupPosition
import storage.KeyValueStore
import common.ToolbarBinder
import form.FormValidator
import com.drake.spannable.movement.ClickableMovementMethod
import dialog.BottomDialog
import com.drake.spannable.replaceSpan
import state.LoadStatus

class RegisterActivity : BaseActivity<LoginViewModel, ActivityRegisterBinding>() {
    /**
     * Selects the flow: 1 calls setUserAdd, 2 calls setUserRestPassword and retitles the screen,
     * and any other value (0 when no extras were passed) passes validation in register() and then
     * sends no request.
     */
    var type = 0

    override fun initView(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        if (bundle != null) {
            // Bundle.getInt returns 0 when the "type" key is absent, so an intent with extras but
            // no type behaves like one with no extras.
            type = bundle.getInt("type")
        }
        ToolbarBinder.bind(
            mToolbar,
            onLeftClick = { finish() },
            onRightClick = NoOpToolbarHandler,
        )
        // Registers the four inputs and the submit button with FormValidator as a single chain,
        // ending with attach().
        FormValidator.bind(this).add(mBind.etRegPhone)
            .add(mBind.etRegCode)
            .add(mBind.etRegPassword)
            .add(mBind.etRegNewPassword)
            .addButton(mBind.btReg).attach()
        // Both variables must be set on the binding so layout expressions can read the view
        // model's observable fields and call RegisterClickHandler's methods.
        mBind.viewModel = mViewModel
        mBind.click = RegisterClickHandler()
        // Only the reset flow changes the title and button text; every other type keeps the
        // layout's default text.
        if (type.isEqual(2)) {
            mBind.tvRegisterTitle.text = getStringRes(R.string.forget_password_title)
            mBind.btReg.text = getStringRes(R.string.forget_password_login)
        }
        // Without a clickable movement method the TextView does not dispatch touches to spans, so
        // the HighlightSpan onClick callbacks below would never run.
        mBind.tvRegisterProtocol.movementMethod = ClickableMovementMethod.getInstance()
        mBind.tvRegisterProtocol.run {
            // Each replaceSpan call wraps the matching localized phrase in a span built by the
            // given factory, and the second call runs on the result of the first, so both phrases
            // become links.
            text = text.replaceSpan(
                getStringRes(R.string.login_policy_one),
                replacement = PolicySpanFactory,
            ).replaceSpan(
                getStringRes(R.string.login_agreement_one),
                replacement = AgreementSpanFactory,
            )
        }
    }

    /**
     * Shows the request failure message as a warning toast; the screen stays open with its inputs
     * intact.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        showError(loadStatus.message)
    }

    inner class RegisterClickHandler {
        fun sendCode() {
            // The code is requested only when userName holds a non-blank value; setSendMessage may
            // return null, in which case nothing is observed and the countdown does not start.
            if (!mViewModel.userName.get().isBlank()) {
                mViewModel.setSendMessage()
                    ?.observe(this@RegisterActivity) {
                        // Starts the countdown on the get-code view only after the request emits,
                        // not when the button is pressed.
                        mBind.cvGetCode.start()
                        showSuccess(getStringRes(R.string.Success))
                    }
            }
        }

        /**
         * Flips the checkbox so tapping the protocol area behaves like tapping the box itself.
         */
        fun toggleProtocol() {
            mBind.run {
                cbRegisterProtocol.isChecked = !cbRegisterProtocol.isChecked
            }
        }

        fun register() {
            // Checks run in order: protocol first, then passwords, then type. Because `and` is not
            // short-circuiting, both sides of the password check always run. For example, "abc12"
            // typed twice is rejected because its length 5 is below 6, and register_input_error is
            // shown.
            if (mBind.cbRegisterProtocol.isChecked) {
                // Both passwords must match and be at least 6 characters long
                if (mViewModel.password.get()
                        .isSame(mViewModel.newPassword.get()) and (mViewModel.password.get().length >= 6)
                ) {
                    when (type) {
                        // Registration success stores the login state, token, identity, photo and
                        // every alarm/status/action/fence flag, then moves to InformationActivity.
                        1 -> mViewModel.setUserAdd()?.observe(this@RegisterActivity) {
                            KeyValueStore.mmkv().putBoolean("isLogin", true)
                            KeyValueStore.mmkv().putString("userToken", it.utoken)
                            KeyValueStore.mmkv().putString("userid", it.userid)
                            KeyValueStore.mmkv().putString(
                                "username",
                                if (it.name.isEmpty()) "Acme" else it.name
                            )
                            KeyValueStore.mmkv().putString("userNumber", it.id)
                            KeyValueStore.mmkv().putString("userPhoto", it.photo)
                            KeyValueStore.mmkv().putInt("maptype", it.map)
                            KeyValueStore.mmkv().putInt("alarmflag", it.alarmflag)
                            KeyValueStore.mmkv().putInt("statusflag", it.statusflag)
                            KeyValueStore.mmkv().putInt("actionflag", it.actionflag)
                            KeyValueStore.mmkv().putInt("fenceflag", it.fenceflag)
                            KeyValueStore.mmkv().putInt("dh_switch", it.dh_switch)
                            KeyValueStore.mmkv().putInt("dhalarmflag", it.dhalarmflag)
                            KeyValueStore.mmkv().putInt("dx_switch", it.dx_switch)
                            KeyValueStore.mmkv().putInt("dxalarmflag", it.dxalarmflag)
                            KeyValueStore.mmkv().putInt("dxstatusflag", it.dxstatusflag)
                            KeyValueStore.mmkv().putInt("dxactionflag", it.dxactionflag)
                            KeyValueStore.mmkv().putInt("dxfenceflag", it.dxfenceflag)
                            val bundle = Bundle()
                            // InformationActivity receives type 0 for this entry point.
                            bundle.putInt("type", 0)
                            startActivity(InformationActivity::class.java, bundle)
                            // LoginActivity is finished before this activity, so Back from
                            // InformationActivity does not return to either login screen.
                            finishActivityByClass(LoginActivity::class.java)
                            this@RegisterActivity.finish()
                        }

                        // The reset flow stores the same keys as registration plus "userPhone" and
                        // "userEmail", and only closes screens without opening
                        // InformationActivity.
                        2 -> mViewModel.setUserRestPassword()
                            ?.observe(this@RegisterActivity) {
                                KeyValueStore.mmkv().putBoolean("isLogin", true)
                                KeyValueStore.mmkv().putString("userToken", it.utoken)
                                KeyValueStore.mmkv().putString("userid", it.userid)
                                KeyValueStore.mmkv().putString(
                                    "username",
                                    if (it.name.isNotEmpty()) it.name else "Acme"
                                )
                                KeyValueStore.mmkv().putString("userNumber", it.id)
                                KeyValueStore.mmkv().putString("userPhoto", it.photo)
                                KeyValueStore.mmkv().putString("userPhone", it.phone)
                                KeyValueStore.mmkv().putString("userEmail", it.email)
                                KeyValueStore.mmkv().putInt("maptype", it.map)
                                KeyValueStore.mmkv().putInt("alarmflag", it.alarmflag)
                                KeyValueStore.mmkv().putInt("statusflag", it.statusflag)
                                KeyValueStore.mmkv().putInt("actionflag", it.actionflag)
                                KeyValueStore.mmkv().putInt("fenceflag", it.fenceflag)
                                KeyValueStore.mmkv().putInt("dh_switch", it.dh_switch)
                                KeyValueStore.mmkv().putInt("dhalarmflag", it.dhalarmflag)
                                KeyValueStore.mmkv().putInt("dx_switch", it.dx_switch)
                                KeyValueStore.mmkv().putInt("dxalarmflag", it.dxalarmflag)
                                KeyValueStore.mmkv().putInt("dxstatusflag", it.dxstatusflag)
                                KeyValueStore.mmkv().putInt("dxactionflag", it.dxactionflag)
                                KeyValueStore.mmkv().putInt("dxfenceflag", it.dxfenceflag)
                                finishActivityByClass(LoginActivity::class.java)
                                this@RegisterActivity.finish()
                            }
                    }
                } else {
                    // Covers both mismatched passwords and passwords shorter than 6 characters,
                    // with one message for both.
                    showError(getStringRes(R.string.register_input_error))
                }
            } else {
                // Protocol not accepted yet: point the user at the checkbox
                BottomDialog.DialogBuilder(this@RegisterActivity)
                    .atView(mBind.cbRegisterProtocol)
                    .popupPosition(PopupPosition.Bottom)
                    .hasShadowBg(false)
                    .offsetX(-13)
                    .offsetY((-10).toFloat().dp)
                    .isDestroyOnDismiss(true)
                    .asCustom(PopupProtocolView(this@RegisterActivity))
                    .show()
            }
        }
    }

    /**
     * Ignores the match it receives and returns a new blue HighlightSpan for each call, all
     * sharing the single PolicyClickListener instance.
     */
    private object PolicySpanFactory : (MatchResult) -> HighlightSpan {
        override fun invoke(group: MatchResult): HighlightSpan {
            return HighlightSpan(
                getColorRes(R.color.blue_005),
                onClick = PolicyClickListener,
            )
        }

        /**
         * As a nested object with no activity instance, it calls getStringRes and startActivity
         * without an activity receiver, passing a localized title and a fixed policy URL as
         * extras.
         */
        private object PolicyClickListener : (View) -> Unit {
            override fun invoke(it: View) {
                val bundle = Bundle()
                bundle.putString("title", getStringRes(R.string.login_policy))
                bundle.putString("url", "http://www.acmecloud.example/yinsi")
                startActivity(WebViewActivity::class.java, bundle)
            }
        }
    }

    /**
     * Mirrors PolicySpanFactory for the agreement phrase, with the same color and its own shared
     * click listener.
     */
    private object AgreementSpanFactory : (MatchResult) -> HighlightSpan {
        override fun invoke(group: MatchResult): HighlightSpan {
            return HighlightSpan(
                getColorRes(R.color.blue_005),
                onClick = AgreementClickListener,
            )
        }

        /**
         * Opens WebViewActivity with the agreement title and URL, built the same way as the policy
         * listener.
         */
        private object AgreementClickListener : (View) -> Unit {
            override fun invoke(it: View) {
                val bundle = Bundle()
                bundle.putString("title", getStringRes(R.string.login_agreement))
                bundle.putString("url", "http://www.acmecloud.example/xieyis")
                startActivity(WebViewActivity::class.java, bundle)
            }
        }
    }

    /**
     * Passed as the right-button handler so that taps on the toolbar's right action do nothing.
     */
    private object NoOpToolbarHandler : (CustomToolBar) -> Unit {
        override fun invoke(it: CustomToolBar) {}
    }
}
