/*
 * Shows a paged, pull-to-refresh list of review records for one review status, and opens a detail
 * screen for the tapped row. The status comes from the fragment arguments set by newInstance, is
 * sent with every list request and also picks which detail activity opens. Refresh and load-more
 * both request the layout's current page; results arrive through the reviewListData observer,
 * which appends rows and decides whether more pages remain. After the first lazy load, every
 * resume reloads the list.
 */
package com.example.smartgencloud.ui.company.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import com.bumptech.glide.Glide
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.data.response.CompanyReviewBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.company.CompanyReviewInfoOneActivity
import com.example.smartgencloud.ui.company.CompanyReviewInfoTwoActivity
import com.example.smartgencloud.ui.company.viewmodel.CompanyManageViewModel
import com.helper.ext.dp
import com.helper.ext.getColorExt as toColor
import com.helper.ext.toJson
import com.helper.ext.startActivity as toStartActivity
import com.helper.ext.getStringExt as toStr
import com.helper.ext.toast
import com.noober.background.drawable.DrawableCreator
import kotlin.math.ceil
import com.bumptech.glide.load.MultiTransformation
import state.LoadStatus
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class CompanyReviewFragment : BaseFragment<CompanyManageViewModel, LayoutBrvGrayBinding>() {
    /**
     * Kept as a string because it is passed to the view model as one and compared against "0" and
     * "1" in the click handler.
     */
    private var status = "0"
    /**
     * Stays true until lazyLoadData runs; while it is true, onResume skips refreshing, so the
     * first load is left to lazyLoadData.
     */
    var fist = true
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // getInt returns 0 when the key is absent, so a missing argument gives status "0".
            status = it.getInt("status").toString()
        }
        // index is the refresh layout's own page counter, so refresh and load-more share one
        // request call and differ only in the page number it holds.
        mBind.brvSmartRefresh.onRefresh {
            mViewModel.getPersonReviewList(index, status)
        }.onLoadMore {
            mViewModel.getPersonReviewList(index, status)
        }
        mBind.brvRecyItem.linear().divider {
            setDivider(0.5f.dp)
            setColor(R.color.gray_e2e.toColor())
            setMargin(15, 15, true)
        }.setup {
            addType<CompanyReviewBean.ReviewData>(R.layout.item_home_matter)
            // Only statuses "0" and "1" open a detail screen, each receiving the row serialized to
            // JSON under "info"; for any other status a tap does nothing.
            onClick(R.id.ll_matter_item) {
                val any = getModel<CompanyReviewBean.ReviewData>()
                if (status == "0") {
                    val bundle = Bundle()
                    bundle.putString("info", any.toJson())
                    toStartActivity(CompanyReviewInfoOneActivity::class.java, bundle)
                } else if (status == "1") {
                    val bundle = Bundle()
                    bundle.putString("info", any.toJson())
                    toStartActivity(CompanyReviewInfoTwoActivity::class.java, bundle)
                }
            }
            onBind {
                val ivPhoto = findView<ImageView>(R.id.iv_matter_item_photo)
                val tvName = findView<TextView>(R.id.tv_matter_device_name)
                val tvAddress = findView<TextView>(R.id.tv_matter_user_name)
                val tvStatus = findView<TextView>(R.id.tv_matter_item_status)
                val model = getModel<CompanyReviewBean.ReviewData>()
                // With a blank photo no load is started; any pending load is cleared and the
                // default avatar is shown instead.
                if (model.photo.isNotBlank()) {
                    Glide.with(this@CompanyReviewFragment).load(
                        ApiConfig.baseUrl + "uploads/userphoto/" + model.photo
                    ).transform(MultiTransformation(CenterCrop(), CircleCrop())).placeholder(R.drawable.ic_avatar).into(ivPhoto)
                } else {
                    Glide.with(this@CompanyReviewFragment).clear(ivPhoto)
                    ivPhoto.setImageResource(R.drawable.ic_avatar)
                }
                tvName.text = model.username
                // Status "0" shows the apply time, while "1" and "2" show the audit time with
                // green or red text and a matching tinted rounded background.
                when (model.status) {
                    "0" -> {
                        tvAddress.text = "${R.string.home_company_two_three.toStr()} ${model.applytime}"
                        tvStatus.text = R.string.home_matter_status_two.toStr()
                        val d = DrawableCreator.Builder()
                            .setSolidColor(R.color.yellow_1afaa.toColor())
                            .setCornersRadius(2.dp)
                            .setShape(DrawableCreator.Shape.Rectangle).build()
                        tvStatus.background = d
                    }
                    "1" -> {
                        tvAddress.text = "${R.string.home_company_two_four.toStr()} ${model.audittime}"
                        tvStatus.text = R.string.home_company_two_two.toStr()
                        tvStatus.setTextColor(R.color.green_52c.toColor())
                        val d = DrawableCreator.Builder()
                            .setSolidColor(R.color.green_1a52c.toColor())
                            .setCornersRadius(2.dp)
                            .setShape(DrawableCreator.Shape.Rectangle).build()
                        tvStatus.background = d
                    }
                    "2" -> {
                        tvAddress.text = "${R.string.home_company_two_four.toStr()} ${model.audittime}"
                        tvStatus.text = R.string.home_company_two_nine.toStr()
                        tvStatus.setTextColor(R.color.red_ff4.toColor())
                        val d = DrawableCreator.Builder()
                            .setSolidColor(R.color.red_1aff4.toColor())
                            .setCornersRadius(2.dp)
                            .setShape(DrawableCreator.Shape.Rectangle).build()
                        tvStatus.background = d
                    }
                }
            }
        }
    }

    /**
     * Loads the first page, then clears fist so that later resumes trigger refreshes.
     */
    override fun lazyLoadData() {
        onLoadRetry()
        fist = false
    }

    override fun onLoadRetry() {
        // Always requests page 1, whatever page the refresh layout is on.
        mViewModel.getPersonReviewList(1, status, true)
    }

    override fun onRequestSuccess() {
        // Each emitted page is handled here: it either appends rows or switches to the empty
        // state.
        mViewModel.reviewListData.observe(this, {
            mBind.brvSmartRefresh.showContent()
            // A null or empty list shows the empty view and disables further load-more, even when
            // it arrives for a later page.
            if (it.list.isNullOrEmpty()) {
                mBind.brvSmartRefresh.showEmpty()
                mBind.brvSmartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                mBind.brvSmartRefresh.addData(it.list) {
                    // More pages remain while the current index is below total divided by 20,
                    // rounded up. For example, a total of 45 gives ceil(2.25) = 3, so load-more
                    // stays enabled after pages 1 and 2 and stops after page 3.
                    mBind.brvSmartRefresh.index < ceil(it.total.toDouble() / 20)
                }
            }

        })
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        // Any failed request replaces the list with the empty view and shows the error message as
        // a toast.
        mBind.brvSmartRefresh.showEmpty()
        loadStatus.errorMessage.toast()
    }

    override fun onResume() {
        super.onResume()
        if (!fist) {
            // Reloads from the first page on every resume after the initial lazy load.
            mBind.brvSmartRefresh.refresh()
        }
    }

    companion object {
        /**
         * Stores status as an Int; initView turns it back into the string form used for requests
         * and comparisons.
         */
        fun newInstance(status: Int): CompanyReviewFragment {
            val fragment = CompanyReviewFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }
}
