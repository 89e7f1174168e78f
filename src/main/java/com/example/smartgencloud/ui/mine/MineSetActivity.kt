/*
 * Shows the user settings screen: a list of option rows built in initView, a logout button and a
 * version check. A click on a row branches on its tag. It can open the language screen, open the
 * message settings screen (logged-in users only) or run checkUpdate. Logout and the update check
 * go through MineViewModel, and their failures arrive in onRequestError, keyed by request name.
 * Logout clears the same stored session keys on success and on failure, then restarts at
 * LoginActivity. onResume shows the logout button only while the stored login flag is set.
 */
package com.example.smartgencloud.ui.mine

import android.os.Bundle
import app.api.ApiConfig
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.ActivityMineSetBinding
import com.example.smartgencloud.ui.login.LoginActivity
import com.example.smartgencloud.ui.mine.viewmodel.MineViewModel
import com.example.smartgencloud.ui.widget.UpdateDialogView
import com.example.smartgencloud.ui.widget.item.OptionItem
import com.helper.ext.ToastUtils
import com.helper.ext.finishAllActivities
import com.helper.ext.getVersionCode
import com.helper.ext.getVersionName
import com.helper.ext.isNewerVersionName
import com.helper.ext.gone
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.show
import storage.KeyValueStore as KVStore
import common.initToolbar as bind
import dialog.BottomDialog
import state.LoadStatus

class MineSetActivity : BaseActivity<MineViewModel, ActivityMineSetBinding>() {

    /**
     * Backs the RecyclerView. Its rows are created once in initView, and their click handlers are
     * attached right after that.
     */
    val setListItem = DslAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.apply {
            bind(title = ToastUtils.getStringRes(R.string.mine_user_setting),
                upHidden = true,
                leftClick = {
                    finish()
                },
                rightClick = {
                }
            )
        }
        mBind.brvMineSet.apply {
            adapter = setListItem
            linear()
        }
        // Rows appear in this order: language, message, the two optional rows, then update last.
        setListItem.render {
            OptionItem()() {
                leftText = ToastUtils.getStringRes(R.string.mine_set_six)
                barTag = 0
            }
            OptionItem()() {
                leftText = ToastUtils.getStringRes(R.string.mine_set_seven)
                barTag = 1
            }
            // A missing "isChina" entry reads as 0, so these two rows appear unless a nonzero
            // value was stored.
            if (KVStore.getInt("isChina", 0) == 0) {
                OptionItem()() {
                    leftText = ToastUtils.getStringRes(R.string.mine_set_ten)
                    barTag = 3
                }
                OptionItem()() {
                    leftText = ToastUtils.getStringRes(R.string.mine_set_eleven)
                    barTag = 4
                }
            }
            OptionItem()() {
                leftText = ToastUtils.getStringRes(R.string.mine_set_eight)
                barTag = 2
            }
        }
        // Runs after render so that adapterItems already holds every row. The cast holds because
        // render adds only OptionItem rows.
        setListItem.adapterItems.forEach { item ->
            item as OptionItem
            item.itemClick = {
                when (item.tag) {
                    0 -> ToastUtils.startActivity(SetLanguageActivity::class.java)

                    // Tags 1, 3 and 4 all open SetMessageActivity, and the tag is passed on as
                    // "messageType". That value is the only difference between the three rows.
                    // Without a stored login, only an error toast appears.
                    1, 3, 4 -> {
                        if (KVStore.getBoolean("isLogin", false)) {
                            val bundle = Bundle()
                            bundle.putInt("messageType", item.tag)
                            ToastUtils.startActivityWithBundle(
                                SetMessageActivity::class.java,
                                bundle
                            )
                        } else {
                            ToastUtils.showError(ToastUtils.getStringRes(R.string.please_login))
                        }
                    }

                    2 -> checkUpdate()
                }
            }
        }
    }

    override fun onBindViewClick() {
        mBind.btLogout.setDebouncedClickListener {
            // setLogout() may return null, and then nothing is observed and the screen stays as it
            // is.
            mViewModel.setLogout()?.observe(this@MineSetActivity) {
                // The same key list is used in the logout branch of onRequestError, so keep the
                // two lists in step when session keys change.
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
                        "mapKey",
                        "deviceStatusA",
                        "deviceStatusB",
                        "deviceStatusC",
                        "deviceStatusD",
                        "companyId"

                    )
                )
                // userPhoto is overwritten with an empty string, not removed.
                KVStore.putString("userPhoto", "")
                // These run once the reply is observed, here or in onRequestError, so the user
                // lands on login whether or not the server call succeeded.
                finishAllActivities()
                ToastUtils.startActivity(LoginActivity::class.java)
            }
        }
    }

    /**
     * Fetches the latest release, then opens a bottom dialog if it is newer or shows the no-update
     * toast otherwise. The first test compares the integer version with getVersionCode: for
     * example, server 12 against installed 11 opens the dialog. Only if that test fails do users
     * whose stored "testuser" is 1 get a second test, this time on the version name.
     */
    fun checkUpdate() {
        mViewModel.getUpdata()?.observe(this) {
            if (it.version > getVersionCode(this)) {
                // Neither back nor an outside touch dismisses this dialog. The dialog view
                // receives the force flag, the name, the notes text and a download URL made of the
                // base URL plus the relative address.
                BottomDialog.DialogBuilder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setDraggable(true)
                    .setCustomView(
                        UpdateDialogView(
                            this,
                            it.force,
                            it.versionname,
                            it.text,
                            ApiConfig.getBaseUrl() + it.address
                        )
                    )
                    .show()
            } else {
                // Test users compare the dotted version names as plain numbers
                if (KVStore.getInt("testuser", 0) == 1) {
                    // Names are compared part by part as numbers, so "1.3.0" is newer than
                    // "1.2.10". Non-digit characters in a part are ignored.
                    if (isNewerVersionName(it.versionname, getVersionName(this))) {
                        // The same dialog as above, reached only by test users whose version code
                        // is not behind.
                        BottomDialog.DialogBuilder(this)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setDraggable(true)
                            .setCustomView(
                                UpdateDialogView(
                                    this,
                                    it.force,
                                    it.versionname,
                                    it.text,
                                    ApiConfig.getBaseUrl() + it.address
                                )
                            )
                            .show()
                    } else {
                        // A test user whose version name is not older also gets the no-update
                        // message.
                        ToastUtils.showToast(ToastUtils.getStringRes(R.string.device_info_updatemodem_four))
                    }
                } else {
                    ToastUtils.showToast(ToastUtils.getStringRes(R.string.device_info_updatemodem_four))
                }

            }
        }
    }

    /**
     * Failures are routed by request name. Any name not matched here shows the error message from
     * the load status.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        when (loadStatus.requestName()) {
            "getNewVersion" -> {
                // A failed version check shows the same message as being up to date.
                ToastUtils.showToast(ToastUtils.getStringRes(R.string.device_info_updatemodem_four))
            }

            "logout" -> {
                // Repeats the success path in onBindViewClick step by step, including the order of
                // finishing the activities and then starting login.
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
                        "mapKey",
                        "deviceStatusA",
                        "deviceStatusB",
                        "deviceStatusC",
                        "deviceStatusD",
                        "companyId"
                    )
                )
                KVStore.putString("userPhoto", "")
                finishAllActivities()
                ToastUtils.startActivity(LoginActivity::class.java)
            }

            else -> {
                ToastUtils.showError(loadStatus.errorMessage())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so coming back after signing in elsewhere shows the button
        // again.
        if (KVStore.decodeBool("isLogin", false)) {
            mBind.btLogout.show()
        } else {
            mBind.btLogout.gone()
        }
    }
}
