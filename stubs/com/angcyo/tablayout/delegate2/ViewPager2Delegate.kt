// Stand-in for DslTabLayout's ViewPager2 delegate (not served): keeps a ViewPager2 page and a DslTabLayout tab in step.
package com.angcyo.tablayout.delegate2

import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout

class ViewPager2Delegate(private val viewPager: ViewPager2, private val tabLayout: DslTabLayout) {

    init {
        tabLayout.viewPagerDelegate = this
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (tabLayout.currentItemIndex != position) tabLayout.setCurrentItem(position, notify = true, fromUser = false)
            }
        })
    }

    /** The tab changed: show its page. */
    fun onSetCurrentItem(toIndex: Int) {
        if (viewPager.currentItem != toIndex) viewPager.setCurrentItem(toIndex, false)
    }

    companion object {
        @JvmStatic
        fun install(viewPager: ViewPager2, tabLayout: DslTabLayout): ViewPager2Delegate = ViewPager2Delegate(viewPager, tabLayout)
    }
}
