/*
 * Shows the account screen as four option rows, two of which display the stored username and user
 * id, and opens an edit screen for the tapped row. Rows are built once in initView and get click
 * handlers right after. onResume re-reads the two stored values so the rows catch up when the
 * screen comes back. Logout asks the view model to log out, then wipes the stored session and
 * opens the login screen.
 */
package com.example.smartgencloud.ui.mine

import android.os.Bundle
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.findItemByTag
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.ActivityMineSetBinding
import com.example.smartgencloud.ui.login.InformationActivity
import com.example.smartgencloud.ui.login.LoginActivity
import com.example.smartgencloud.ui.mine.viewmodel.MineViewModel
import com.example.smartgencloud.ui.widget.item.OptionItem
import com.helper.ext.finishAllActivities
import com.helper.ext.getStringExt
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.startActivity as startActivityOf
import com.helper.ext.startActivity as startActivityWithExtras
import common.initToolbar
import storage.mmkv

class MineAccountActivity : BaseActivity<MineViewModel, ActivityMineSetBinding>() {

    /**
     * Holds the four rows in render order; onResume finds two of them by their itemTag strings, so
     * those tags must stay as set here.
     */
    val accoutListItem: DslAdapter = DslAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.initToolbar(
            getStringExt(R.string.mine_user_security),
            onBack = { finish() },
            onRight = {},
            isShowBack = true
        )
        mBind.brvMineSet.apply {
            adapter = accoutListItem
            linear()
        }
        accoutListItem.render {
            // Each OptionItem()() call creates a row and adds it to the adapter; setBarTag gives
            // it the number the click handler below switches on.
            OptionItem()() {
                leftText = getStringExt(R.string.mine_set_one)
                setBarTag(0)
                rightText = mmkv().decodeString("username").toString()
                itemTag = "username"
            }
            OptionItem()() {
                leftText = getStringExt(R.string.mine_set_two)
                setBarTag(1)
                rightText = mmkv().decodeString("userid").toString()
                itemTag = "userid"
            }
            OptionItem()() {
                leftText = getStringExt(R.string.mine_set_three)
                setBarTag(2)
            }
            OptionItem()() {
                leftText = getStringExt(R.string.mine_set_four)
                setBarTag(3)
            }
        }
        // Runs after render so all four rows exist; the cast holds because every row added above
        // is an OptionItem.
        for (item in accoutListItem.adapterItems) {
            val optionItem = item as OptionItem
            optionItem.itemClick = {
                when (optionItem.tag) {
                    0 -> {
                        val bundle = Bundle()
                        bundle.putInt("type", 1)
                        startActivityWithExtras(InformationActivity::class.java, bundle)
                    }
                    1 -> {
                        val bundle = Bundle()
                        bundle.putInt("type", 0)
                        startActivityWithExtras(SetAccountActivity::class.java, bundle)
                    }
                    2 -> startActivityOf(SetPasswordActivity::class.java)
                    3 -> {
                        val bundle = Bundle()
                        bundle.putInt("type", 1)
                        startActivityWithExtras(SetAccountActivity::class.java, bundle)
                    }
                }
            }
        }
    }

    override fun onBindViewClick() {
        mBind.btLogout.setDebouncedClickListener {
            // Clear the stored session once the logout request answers
            mViewModel.setLogout()?.observe(this) {
                // The same keys are cleared when MineCloudActivity switches servers; the photo
                // entry is overwritten with an empty string rather than removed.
                mmkv().removeValuesForKeys(
                    arrayOf(
                        "isLogin", "userNumber", "userToken", "userid", "username",
                        "userPhone", "userEmail", "alarmflag", "statusflag", "actionflag", "fenceflag", "deviceStatusA",
                        "deviceStatusB", "deviceStatusC", "deviceStatusD", "companyId"
                    )
                )
                mmkv().putString("userPhoto", "")
                finishAllActivities()
                startActivityOf(LoginActivity::class.java)
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        // onResume also runs right after initView; the guard skips the lookups when the list is
        // empty, since the casts would then fail.
        if (accoutListItem.adapterItems.isNotEmpty()) {
            (accoutListItem.adapterItems.findItemByTag("username") as OptionItem).rightText =
                mmkv().decodeString("username").toString()
            (accoutListItem.adapterItems.findItemByTag("userid") as OptionItem).rightText =
                mmkv().decodeString("userid").toString()
            // The rows are changed in place, so updateItem with both tags is needed for the list
            // to redraw them.
            accoutListItem.updateItem("username", "userid")
        }
    }
}
