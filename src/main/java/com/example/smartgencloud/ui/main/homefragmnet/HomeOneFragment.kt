/*
 * Shows a home-page card that rotates a count and label through four device states, fading the
 * count out and back in on each tick of a 15-second interval. Each tick advances `number`, sets
 * `deviceStatus`, starts the fade-out and launches a coroutine that writes the next stored count
 * and label, then fades back in. `deviceStatus` holds the state being shown and is sent as an
 * event when the count is tapped. Ticks run only while the host fragment is resumed and end with
 * this fragment's lifecycle.
 */
package com.example.smartgencloud.ui.main.homefragmnet

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.animation.AlphaAnimation
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.drake.channel.sendEvent
import com.drake.interval.Interval
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.databinding.FragmentHomeOneBinding
import com.example.smartgencloud.ui.main.homefragmnet.viewmodel.HomeFragmentViewModel
import com.gyf.immersionbar.ImmersionBar
import com.helper.ext.ToastUtils
import com.helper.ext.logWarn
import com.helper.ext.setDebouncedClickListener
import text.TextJoin as TextFormat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import storage.KeyValueStore
import java.util.concurrent.TimeUnit

class HomeOneFragment (
    var mFragment: Fragment
) : BaseFragment<HomeFragmentViewModel, FragmentHomeOneBinding>() {
    /**
     * The no-argument constructor uses a fresh Fragment as host, so `onlyResumed` falls back to it
     * when there is no parent fragment.
     */
    constructor() : this(Fragment())

    var deviceStatus = "run"

    private val interval = Interval(15,TimeUnit.SECONDS, 5)

    /**
     * Index of the status last shown; `initView` shows the "deviceStatusA" count, so the first
     * tick moves to 2 (standby), then 3 and 4, and 4 resets to 0 so the next tick lands on 1
     * (run).
     */
    var number = 1

    companion object {
        fun newInstance(fragment: Fragment): HomeOneFragment {
            return HomeOneFragment(fragment)
        }
    }

    override fun initObserver() {

        val alIn = AlphaAnimation(0f, 1f)
        alIn.duration = 3000
        // `fillAfter` keeps the final alpha, so the layout stays hidden after the fade-out until
        // the fade-in starts.
        alIn.fillAfter = true

        val alOut = AlphaAnimation(1f, 0f)
        alOut.duration = 3000
        alOut.fillAfter = true

        // Every tick fades the counter out, then after the fade shows the next device status
        interval.subscribe {
            "homeOneFragment".logWarn("定时任务")
            number += 1
            mBind.llHomeOneNumber.startAnimation(alOut)
            when(number){
                1 -> {
                    deviceStatus = "run"
                    lifecycleScope.launch {
                        // Waiting 3300 ms outlasts the 3000 ms fade-out, so the text changes while
                        // the layout is invisible.
                        delay(3300)
                        mBind.tvHomeOneNumber.text = KeyValueStore.instance().decodeInt("deviceStatusA",0).toString()
                        mBind.tvHomeOneStatus.text = ToastUtils.getString(R.string.device_monitor_status_one)
                        mBind.llHomeOneNumber.startAnimation(alIn)
                    }
                }
                2 -> {
                    deviceStatus = "standby"
                    lifecycleScope.launch {
                        delay(3300)
                        mBind.tvHomeOneNumber.text = KeyValueStore.instance().decodeInt("deviceStatusB",0).toString()
                        mBind.tvHomeOneStatus.text = ToastUtils.getString(R.string.home_device_four)
                        mBind.llHomeOneNumber.startAnimation(alIn)
                    }
                }
                3 -> {
                    deviceStatus = "shutdown"
                    lifecycleScope.launch {
                        delay(3300)
                        mBind.tvHomeOneNumber.text = KeyValueStore.instance().decodeInt("deviceStatusC",0).toString()
                        mBind.tvHomeOneStatus.text = ToastUtils.getString(R.string.home_device_six)
                        mBind.llHomeOneNumber.startAnimation(alIn)
                    }
                }
                4 -> {
                    deviceStatus = "offline"
                    lifecycleScope.launch {
                        delay(3300)
                        mBind.tvHomeOneNumber.text = KeyValueStore.instance().decodeInt("deviceStatusD",0).toString()
                        mBind.tvHomeOneStatus.text = ToastUtils.getString(R.string.home_device_five)
                        mBind.llHomeOneNumber.startAnimation(alIn)
                    }
                    // The reset runs at once, while the text update is still waiting in its
                    // coroutine.
                    number = 0
                }
            }

        }.start().onlyResumed(parentFragment ?: mFragment).life(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.tvHomeOneTab.text = TextFormat.join(ToastUtils.getString(R.string.home_device_add_three), ToastUtils.getString(R.string.device_info_maintain_one_five))
        mBind.tvHomeOneNumber.text = KeyValueStore.instance().decodeInt("deviceStatusA",0).toString()
        mBind.tvHomeOneStatus.text = ToastUtils.getString(R.string.home_device_two)
    }

    override fun lazyLoadData() {

        mBind.ivHomeOneRound.setImageDrawable(ToastUtils.getDrawable(R.drawable.home_round))

        val drawable = mBind.ivHomeOneRound.drawable
        //开始播放动画
        (drawable as AnimationDrawable).start()
    }

    override fun onBindViewClick() {
        mBind.llHomeOneNumber.setDebouncedClickListener {
            // During a fade the status sent is the one about to appear, because `deviceStatus`
            // changes before the text does.
            sendEvent(deviceStatus,"homeCheck")
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Light status-bar icons are reapplied each time the fragment resumes.
        ImmersionBar.with(this,false).statusBarDarkFont(false).init()
    }
}
