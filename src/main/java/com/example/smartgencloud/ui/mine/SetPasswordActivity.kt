/*
 * Change-password screen. Three input fields are registered with FormValidator, which controls the
 * submit button. The view model is bound to the layout. On submit, the second and third values
 * must match and be at least six characters before MineViewModel.setPassWord is called. Request
 * failures come back through onRequestError.
 */
package com.example.smartgencloud.ui.mine

import android.os.Bundle
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.ActivitySetPasswordBinding
import com.example.smartgencloud.ui.mine.viewmodel.MineViewModel
import com.helper.ext.getStringExt as getStringRes
import com.helper.ext.isEqual
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.showSuccessToast as showSuccess
import com.helper.ext.showToast
import common.initToolbar as bind
import form.FormValidator
import state.LoadStatus

class SetPasswordActivity : BaseActivity<MineViewModel, ActivitySetPasswordBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.bind(onBack = { finish() }, onMore = {})
        // The validator watches the three fields, and the submit button is bound to it.
        FormValidator.with(this)
            .add(mBind.etSetPasswordOne)
            .add(mBind.etSetPasswordTwo)
            .add(mBind.etSetPasswordThree)
            .bindSubmit(mBind.btSetPasswordSuccess)
            .start()
        mBind.viewModel = mViewModel
    }

    override fun onBindViewClick() {
        mBind.btSetPasswordSuccess.setDebouncedClickListener {
            // Both conditions are always evaluated because they are joined with `and`, not `&&`.
            // For example, "abc123" entered twice passes, while "abc12" entered twice fails the
            // length check.
            if (mViewModel.two.get().isEqual(mViewModel.three.get()) and (mViewModel.two.get().length >= 6)) {
                // If setPassWord returns null, nothing is observed and the screen stays open with
                // no message.
                mViewModel.setPassWord()?.observe(this) {
                    showSuccess(getStringRes(R.string.Success));
                    finish()
                }
            } else {
                showToast(getStringRes(R.string.register_input_error));
            }
        }
    }

    /**
     * Any failed request shows the error message from the load status as a toast.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        showToast(loadStatus.errorMessage);
    }
}
