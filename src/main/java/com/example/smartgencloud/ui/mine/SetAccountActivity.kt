/*
 * Lets the user either change the account id (type 0) or delete the account (type 1), as chosen by
 * the "type" extra. The cvSetGetCode button calls setSendMessage, and the confirm button then runs
 * the update or delete request for the current type. The view model's one starts out holding the
 * stored "userid", and the layout's binding is given the view model. A successful update writes
 * one back as the stored id. A successful delete clears the session keys and restarts at
 * LoginActivity.
 */
package com.example.smartgencloud.ui.mine

import android.os.Bundle
import storage.KeyValueStore as KVStore
import common.initToolbar as bind
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.ActivitySetAccountBinding
import com.example.smartgencloud.ui.login.LoginActivity
import com.example.smartgencloud.ui.mine.viewmodel.MineViewModel
import com.helper.ext.ToastUtils
import com.helper.ext.finishAllActivities
import com.helper.ext.setDebouncedClickListener as setOnClickListeners
import com.helper.ext.show
import form.FormValidator as InputWatcher
import state.LoadStatus

class SetAccountActivity : BaseActivity<MineViewModel, ActivitySetAccountBinding>() {

    /**
     * Stays 0 when the extra is missing, and Bundle.getInt also gives 0 for a missing key. Only 0
     * and 1 have a confirm action.
     */
    var type = 0

    override fun initView(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        bundle?.also {
            type = bundle.getInt("type")
        }
        mToolbar.apply {
            bind(
                leftClick = {
                    finish()
                },
                rightClick = {
                }
            )
        }
        InputWatcher.bind(this).addEditText(mBind.etSetAcc).addEditText(mBind.etSetAccountCode)
            .addButton(mBind.btSetAccountSuccess)
            .build()
        mBind.viewModel = mViewModel
        // Any nonzero type gets the second title and reveals tvSetAccountDel.
        when (type) {
            0 -> {
                mBind.tvSetAccountTitle.text =
                    ToastUtils.getStringRes(R.string.mine_set_five)
            }

            else -> {
                mBind.tvSetAccountTitle.text =
                    ToastUtils.getStringRes(R.string.mine_set_four)
                mBind.tvSetAccountDel.show()
            }
        }
        // With focus turned off, the user cannot type into this field directly.
        mBind.etSetAcc.isFocusable = false
        mViewModel.one.set(KVStore.decodeString("userid"))
    }

    override fun onBindViewClick() {
        setOnClickListeners(mBind.cvSetGetCode, mBind.btSetAccountSuccess) {
            when (it) {
                mBind.cvSetGetCode -> {
                    // start() runs inside the observer, so it runs only once the send request
                    // replies. A failed request goes to onRequestError instead.
                    mViewModel.setSendMessage()?.observe(this@SetAccountActivity) {
                        mBind.cvSetGetCode.start()
                        ToastUtils.showToast(
                            ToastUtils.getStringRes(R.string.Success)
                        )
                    }
                }

                mBind.btSetAccountSuccess -> {
                    when (type) {
                        0 -> {
                            // one.get() is read after the reply, so whatever it holds at that
                            // moment becomes the stored userid.
                            mViewModel.setUpdateUserId()?.observe(this@SetAccountActivity) {
                                ToastUtils.showToast(
                                    ToastUtils.getStringRes(R.string.Success)
                                )
                                KVStore.encode("userid", mViewModel.one.get())
                                finish()
                            }
                        }

                        1 -> {
                            mViewModel.setUserDel()?.observe(this@SetAccountActivity) {
                                ToastUtils.showToast(
                                    ToastUtils.getStringRes(R.string.Success)
                                )
                                // Clears the session keys much as logout does. Here LoginActivity
                                // is started before every open activity is finished.
                                KVStore.removeValuesForKeys(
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
                                KVStore.putString("userPhoto", "")
                                ToastUtils.startActivity(LoginActivity::class.java)
                                finishAllActivities()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed request of any kind only shows its error message. Nothing is cleared and the screen
     * stays open.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        ToastUtils.showError(loadStatus.errorMessage())
    }


}
