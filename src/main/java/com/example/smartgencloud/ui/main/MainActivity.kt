/*
 * Builds the main screen: a bottom tab bar linked to a ViewPager2 with swiping turned off, whose
 * pages come from the route list the view model returns. fragments and titles are parallel lists
 * filled in the same order. Route entries come first, or a fixed Home and Device pair when the
 * route request fails. Then iniTabView appends the Website and Mine tabs and connects the pager to
 * the tabs. On start the screen also checks for an app update, may open device details for a token
 * passed in the intent, and listens for channel events that switch tabs. Back goes through web
 * view history first, then needs a second press within two seconds to close all activities.
 */
package com.example.smartgencloud.ui.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.api.ApiConfig
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.drake.channel.receiveEvent
import com.drake.channel.receiveTag
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.ActivityMainBinding
import com.example.smartgencloud.ui.device.DeviceInfoActivity
import com.example.smartgencloud.ui.main.fragment.DeviceEmsFragment
import com.example.smartgencloud.ui.main.fragment.DeviceFragment
import com.example.smartgencloud.ui.main.fragment.HomeFragment
import com.example.smartgencloud.ui.main.fragment.MachineFragment
import com.example.smartgencloud.ui.main.fragment.UserFragment
import com.example.smartgencloud.ui.main.fragment.WebsiteFragment
import com.example.smartgencloud.ui.main.viewmodel.MainViewModel
import com.example.smartgencloud.ui.widget.UpdateDialogView
import com.helper.ext.finishAllActivities
import com.helper.ext.getDrawableExt
import com.helper.ext.getStringExt
import com.helper.ext.getVersionCode
import com.helper.ext.getVersionName
import com.helper.ext.isNewerVersionName
import com.helper.ext.logPrint
import com.helper.ext.startActivity
import com.helper.ext.toJson
import com.umeng.analytics.MobclickAgent
import dialog.BottomDialog
import state.LoadStatus
import storage.KeyValueStore

class MainActivity : BaseActivity<MainViewModel, ActivityMainBinding>() {
    /**
     * Set by the first back press and cleared by a post delayed 2000 ms; a back press while it is
     * true closes every activity.
     */
    private var mIsExit = false
    /**
     * Page i here belongs to tab i in titles. The adapter takes its count from titles.size and its
     * pages from this list, so both lists must stay the same length and in the same order.
     */
    val fragments: MutableList<Fragment> = ArrayList()
    val titles: MutableList<TextView> = ArrayList()
    /**
     * Filled from the "deviceToken" intent extra; left empty, no device details screen is opened.
     */
    var deviceToken: String = ""

    override fun initView(bundle: Bundle?) {
        intent.extras?.apply {
            deviceToken = getString("deviceToken", "").toString()
        }
        // Each known route url adds one page and its tab; unknown urls add nothing. For routes
        // ["index", "crew"] the tabs become Home, Device, Website, Mine at indices 0 to 3.
        mViewModel.getUserRoute()?.observe(this) {
            for (route in it) {
                when (route.url) {
                    "site/index" -> {
                        // The "site/index" route uses the EMS device page but shares the device
                        // tab icon.
                        fragments.add(DeviceEmsFragment.newInstance())
                        titles.add(TextView(this@MainActivity).apply {
                            textSize = 11f
                            text = getStringExt(R.string.home_device_ems_three)
                            setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                getDrawableExt(R.drawable.home_device_selector),
                                null,
                                null
                            )
                            gravity = Gravity.CENTER
                        })
                    }
                    "crew" -> {
                        fragments.add(DeviceFragment.newInstance())
                        titles.add(TextView(this@MainActivity).apply {
                            textSize = 11f
                            text = getStringExt(R.string.bottom_title_device)
                            setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                getDrawableExt(R.drawable.home_device_selector),
                                null,
                                null
                            )
                            gravity = Gravity.CENTER
                        })
                    }
                    "index" -> {
                        fragments.add(HomeFragment.newInstance())
                        titles.add(TextView(this@MainActivity).apply {
                            textSize = 11f
                            text = getStringExt(R.string.bottom_title_home)
                            setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                getDrawableExt(R.drawable.home_home_selector),
                                null,
                                null
                            )
                            gravity = Gravity.CENTER
                        })
                    }
                    "multimachine" -> {
                        fragments.add(MachineFragment.newInstance())
                        titles.add(TextView(this@MainActivity).apply {
                            textSize = 11f
                            text = getStringExt(R.string.bottom_title_machine)
                            setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                getDrawableExt(R.drawable.home_device_selector),
                                null,
                                null
                            )
                            gravity = Gravity.CENTER
                        })
                    }
                }
            }
            // Runs after the loop, so the fixed Website and Mine tabs always come after the route
            // tabs.
            iniTabView()
        }
        // Moves by position rather than by page type, so the tab that opens at index 1 depends on
        // the order of the routes received.
        receiveEvent<String>("homeCheck") {
            mBind.dlMainMonitorTab.setCurrentItem(1, true, true)
        }
        receiveTag("userCheck") {
            // Index 3 is the Mine tab only when exactly two route tabs come before Website and
            // Mine, as in the fallback from onRequestError.
            mBind.dlMainMonitorTab.setCurrentItem(3, true, true)
        }
        checkUpdate()
        // The device info result is turned into JSON and passed to DeviceInfoActivity under
        // "deviceInfo".
        if (deviceToken.isNotEmpty()) {
            mViewModel.getDeviceInfo(deviceToken)?.observe(this) {
                startActivity(
                    DeviceInfoActivity::class.java, Bundle().apply {
                        putString("deviceInfo", toJson(it))
                    })
            }
        }
    }

    /**
     * 检测新版本
     */
    private fun checkUpdate() {
        // The update dialog appears when the server's version code is higher than the installed
        // one. Otherwise, for a user stored with "testuser" set to 1, it appears when the server's
        // version name is newer. The dialog ignores back presses and outside touches, and its
        // download link is the API base URL joined with address.
        mViewModel.getUpdata()?.observe(this@MainActivity) {
            it?.apply {
                if (version > getVersionCode(this@MainActivity)) {
                    BottomDialog.Builder(this@MainActivity)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(
                            UpdateDialogView(
                                this@MainActivity,
                                force,
                                versionname,
                                text,
                                ApiConfig.instance.baseUrl + address
                            )
                        ).show()
                } else {
                    // The version-name check runs only when the stored flag is exactly 1; the
                    // default of 0 skips it.
                    if (KeyValueStore.instance.getInt("testuser", 0) == 1) {
                        // Version names are compared part by part as numbers, so "1.3.0" outranks
                        // "1.2.10"; non-digit characters in a part are ignored.
                        if (isNewerVersionName(versionname, getVersionName(this@MainActivity))) {
                            BottomDialog.Builder(this@MainActivity)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .isDestroyOnDismiss(true)
                                .asCustom(
                                    UpdateDialogView(
                                        this@MainActivity,
                                        force,
                                        versionname,
                                        text,
                                        ApiConfig.instance.baseUrl + address
                                    )
                                ).show()
                        }

                    }
                }
            }
        }
    }

    /**
     * Must run once all route tabs are in the lists, because it adds the tab views and creates the
     * adapter from the lists as they are at that moment.
     */
    fun iniTabView() {
        titles.add(TextView(this@MainActivity).apply {
            textSize = 11f
            text = getStringExt(R.string.bottom_title_website)
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                getDrawableExt(R.drawable.home_website_selector),
                null,
                null
            )
            gravity = Gravity.CENTER
        })
        titles.add(TextView(this@MainActivity).apply {
            textSize = 11f
            text = getStringExt(R.string.bottom_title_mine)
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                getDrawableExt(R.drawable.home_my_selector),
                null,
                null
            )
            gravity = Gravity.CENTER
        })
        fragments.add(WebsiteFragment.newInstance())
        fragments.add(UserFragment.newInstance())
        // Tab views go into the layout in list order, so tab position i lines up with
        // fragments[i].
        titles.forEach {
            mBind.dlMainMonitorTab.addView(it)
        }
        mBind.vpMain.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size
            // Returns the instance created earlier instead of building a new one, so the lists are
            // the only source of pages.
            override fun createFragment(position: Int) = fragments[position]
        }
        // Links the pager and the tab layout so that selecting one moves the other.
        ViewPager2Delegate.install(mBind.vpMain, mBind.dlMainMonitorTab)
        // With swiping turned off, the page changes only through tab taps or setCurrentItem calls.
        mBind.vpMain.isUserInputEnabled = false

    }

    /**
     * Tells BaseActivity not to show its toolbar on this screen.
     */
    override fun showToolBar(): Boolean = false

    /**
     * Passes each activity result on to every fragment the fragment manager currently holds.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (supportFragmentManager.fragments.size > 0) {
            supportFragmentManager.fragments.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The current tab index picks the page from fragments; getOrNull returns null when the
        // index is out of range, so the check simply fails then.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragments.getOrNull(mBind.dlMainMonitorTab.currentItemIndex) is WebsiteFragment) {
            // Back makes a WebsiteFragment whose web view has history go back one page and
            // consumes the event.
            if ((fragments[mBind.dlMainMonitorTab.currentItemIndex] as WebsiteFragment).mBind.wvWeb.canGoBack()) {
                //当前页面可以回退
                (fragments[mBind.dlMainMonitorTab.currentItemIndex] as WebsiteFragment).mBind.wvWeb.goBack()
                // Returning true stops the exit logic below from running on this press.
                return true
            }
        }
        // Example: a press at 0 s logs the again_exit text and sets the flag. A press at 1.5 s
        // exits. A press at 2.5 s finds the flag already cleared and starts over.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                // Tells the analytics agent the process is ending before all activities are
                // closed.
                MobclickAgent.onKillProcess(this)
                finishAllActivities()
            } else {
                logPrint(getStringExt(R.string.again_exit))
                mIsExit = true
                Handler(Looper.getMainLooper()).postDelayed({
                    mIsExit = false
                }, 2000)
            }
            // Back is always consumed here, so the default handling never finishes the activity on
            // its own.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * When the route request fails, Home and Device pages stand in for the routes, which gives the
     * Home, Device, Website, Mine layout. Failures of other requests, including the version check,
     * change nothing.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        when (loadStatus.requestName) {
            "getRoute" -> {
                fragments.add(HomeFragment.newInstance())
                titles.add(TextView(this@MainActivity).apply {
                    textSize = 11f
                    text = getStringExt(R.string.bottom_title_home)
                    setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        getDrawableExt(R.drawable.home_home_selector),
                        null,
                        null
                    )
                    gravity = Gravity.CENTER
                })
                fragments.add(DeviceFragment.newInstance())
                titles.add(TextView(this@MainActivity).apply {
                    textSize = 11f
                    text = getStringExt(R.string.bottom_title_device)
                    setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        getDrawableExt(R.drawable.home_device_selector),
                        null,
                        null
                    )
                    gravity = Gravity.CENTER
                })
                iniTabView()
            }
            "getNewVersion" -> {

            }
            else -> {

            }
        }
    }
}
