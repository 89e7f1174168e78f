/*
 * Shows a screen with a toolbar and a tab strip of two titled tabs, each paired with a ViewPager2
 * page holding a MatterListFragment for that tab's index. The titles array sets both the number of
 * tab views and the adapter's page count, so the two stay the same length. ViewPager2Delegate
 * links the tab strip and pager so each follows the other.
 */
package com.example.smartgencloud.ui.message

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.LayoutMatterBinding
import com.example.smartgencloud.ui.message.viewmodel.MatterViewModel
import com.helper.ext.ToastUtils
import common.initToolbar as bind

class MatterActivity : BaseActivity<MatterViewModel, LayoutMatterBinding>() {

    /**
     * Both entries are read from string resources once, when the activity is constructed.
     */
    private val titles = arrayOf(ToastUtils.getString(R.string.home_matter_one), ToastUtils.getString(R.string.home_matter_two))

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.bind(ToastUtils.getString(R.string.home_matter), onBack = { finish() }, onRight = {}, showBack = true)

        // Tabs are added in array order, so tab i lines up with page i.
        for (text in titles) {
            mBind.tbMatterTab.addView(TextView(this).apply {
                this.text = text
                gravity = Gravity.CENTER
            })
        }

        //FragmentStateAdapter 构造时需要一个回调为 CreateFragment(int postion),返回ViewPage2的分页Fragment
        mBind.vpMatterPage.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = titles.size
            override fun createFragment(position: Int): Fragment {
                // Position is 0 or 1 here, since getItemCount returns the two titles.
                return MatterListFragment.newInstance(position)
            }
        }

        //将TabLayout和ViewPager2关联起来
        ViewPager2Delegate.install(mBind.vpMatterPage, mBind.tbMatterTab)
    }
}
