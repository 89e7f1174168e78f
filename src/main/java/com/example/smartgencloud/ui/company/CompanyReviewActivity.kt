/*
 * Shows a two-page review screen made of a tab strip and a ViewPager2 whose pages are
 * CompanyReviewFragment instances. Each entry in titles becomes one tab and one page, so the tab
 * count and getItemCount stay equal. ViewPager2Delegate then ties the two together so that tab
 * selection and the current page follow each other.
 */
package com.example.smartgencloud.ui.company

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import common.initToolbar as binder
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.databinding.LayoutMatterBinding
import com.example.smartgencloud.ui.company.fragment.CompanyReviewFragment
import com.example.smartgencloud.ui.company.viewmodel.CompanyManageViewModel
import com.helper.ext.ToastUtils

/**
 * 审核
 */
class CompanyReviewActivity: BaseActivity<CompanyManageViewModel, LayoutMatterBinding>() {

    /**
     * The order of these labels fixes which position each page gets: index 0 is the first tab and
     * index 1 is the second.
     */
    private val titles = arrayOf(
            ToastUtils.getString(R.string.home_company_two_one),
            ToastUtils.getString(R.string.home_company_two_two))

    override fun initView(savedInstanceState: Bundle?) {

        mToolbar.binder(ToastUtils.getString(R.string.home_company_two), leftClick = { finish() },
                rightClick = ToolbarNoOpHandler, showBack = true)

        titles.forEach {
            mBind.tbMatterTab.addView(TextView(this).apply {
                text = it
                gravity = Gravity.CENTER
            })
        }

        // Pages are created by position, and that position (0 or 1) is passed unchanged to
        // newInstance.
        mBind.vpMatterPage.adapter = object : FragmentStateAdapter(this) {

            override fun createFragment(position: Int): Fragment {
                return CompanyReviewFragment.newInstance(position)
            }

            override fun getItemCount(): Int {
                return titles.size
            }
        }

        // Runs only after both tabs are added and the adapter is set, so it links the finished tab
        // strip to the finished pager.
        ViewPager2Delegate.install(mBind.vpMatterPage, mBind.tbMatterTab)
    }
}
