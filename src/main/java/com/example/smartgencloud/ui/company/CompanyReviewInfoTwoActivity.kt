/*
 * Displays one review record that arrives as JSON in the "info" intent extra. initView first
 * decodes that JSON with Gson into reviewInfo. It then fills the header: the avatar, the name, the
 * company and a coloured status badge. Last, it renders five title and content rows into moreList
 * on a vertical list. The decode has to come first, because every later step reads reviewInfo.
 * Only status values "1" and "2" get a label and colour in the badge and in the status row.
 */
package com.example.smartgencloud.ui.company

import android.os.Bundle
import app.api.ApiConfig
import common.initToolbar as binder
import com.angcyo.dsladapter.DslAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.CompanyReviewBean
import com.example.smartgencloud.databinding.ActivityCompanyReviewInfoTwoBinding
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem
import com.example.smartgencloud.ui.company.viewmodel.CompanyManageViewModel
import com.helper.ext.ToastUtils
import com.helper.ext.dp
import com.noober.background.drawable.DrawableCreator

class CompanyReviewInfoTwoActivity: BaseActivity<CompanyManageViewModel, ActivityCompanyReviewInfoTwoBinding>() {

    /**
     * Adapter for the detail rows under the header; render fills it once in initView.
     */
    val moreList = DslAdapter()

    /**
     * This is assigned only when the intent carries extras. Because it is lateinit, reading it
     * before that assignment throws.
     */
    private lateinit var reviewInfo: CompanyReviewBean.ReviewData

    override fun initView(savedInstanceState: Bundle?) {

        val bundle = intent.extras
        if (bundle != null) {
            reviewInfo = ToastUtils.getGson()
                .fromJson(bundle.getString("info"), CompanyReviewBean.ReviewData::class.java)
        }

        mToolbar.binder(ToastUtils.getString(R.string.home_company_two_five), leftClick = { finish() },
            rightClick = InfoToolbarNoOpHandler, showBack = true)

        // A photo is loaded only when its name is not blank. For example, the name "a.jpg"
        // requests baseUrl + "uploads/userphoto/a.jpg", which is centre-cropped and then
        // circle-cropped. ic_avatar shows while the image loads.
        if (!reviewInfo.photo.isBlank()) {
            Glide.with(this).load(ApiConfig.baseUrl + "uploads/userphoto/" + reviewInfo.photo)
                .transform(MultiTransformation(CenterCrop(), CircleCrop()))
                .placeholder(R.drawable.ic_avatar).into(mBind.ivCompanyReviewTwoPhoto)
        }

        // When username is null, the name view keeps whatever text the layout gives it.
        if (reviewInfo.username != null) {
            mBind.tvCompanyReviewTwoName.text = reviewInfo.username
        }
        mBind.tvCompanyReviewTwoYun.text = ToastUtils.getString(R.string.home_company_two_six) + ": " + reviewInfo.companyname
        val status = reviewInfo.status
        // Status "1" gets green text on a light green rectangle with 2dp corners, and "2" gets red
        // text on a light red one. Any other value leaves the badge as the layout defines it.
        if (status == "1") {
            mBind.tvCompanyReviewTwoStatus.text = ToastUtils.getString(R.string.home_company_two_seven)
            mBind.tvCompanyReviewTwoStatus.setTextColor(ToastUtils.getColor(R.color.green_52c))
            val statusB = DrawableCreator.Builder().setShape(DrawableCreator.Shape.Rectangle)
                .setSolidColor(ToastUtils.getColor(R.color.green_1a52c))
                .setCornersRadius(2.dp.toFloat())
                .build()
            mBind.tvCompanyReviewTwoStatus.background = statusB
        } else if (status == "2") {
            mBind.tvCompanyReviewTwoStatus.text = ToastUtils.getString(R.string.home_company_two_nine)
            mBind.tvCompanyReviewTwoStatus.setTextColor(ToastUtils.getColor(R.color.red_ff4))
            val statusB = DrawableCreator.Builder().setShape(DrawableCreator.Shape.Rectangle)
                .setSolidColor(ToastUtils.getColor(R.color.red_1aff4))
                .setCornersRadius(2.dp.toFloat())
                .build()
            mBind.tvCompanyReviewTwoStatus.background = statusB
        }

        // The rows use a vertical layout with the 10dp divider from DividerDecorator.
        mBind.tvCompanyReviewTwoMore.linear().divider(DividerDecorator).adapter = moreList
        moreList.render {
            // Each block appends one row, in this order: apply time, company and department,
            // status text, auditor, audit time.
            CompanyReviewTwoItem()() {
                setTitle = ToastUtils.getString(R.string.home_company_two_three)
                setContent = reviewInfo.applytime
            }
            CompanyReviewTwoItem()() {
                setTitle = ToastUtils.getString(R.string.home_company_two_ten)
                // The two names are joined with a hyphen, so companyname "A" and departmentname
                // "B" give "A-B".
                setContent = reviewInfo.companyname + '-' + reviewInfo.departmentname
            }
            CompanyReviewTwoItem()() {
                setTitle = ToastUtils.getString(R.string.home_company_two_eight)

                val status = reviewInfo.status

                if (status == "1") {
                    setContent = ToastUtils.getString(R.string.home_company_two_eight_one)
                } else if (status == "2") {
                    setContent = ToastUtils.getString(R.string.home_company_two_eight_two)
                } else {
                    // Any status other than "1" or "2" gives this row empty content instead of a
                    // label.
                    setContent = ""
                }
            }

            CompanyReviewTwoItem()() {
                setTitle = ToastUtils.getString(R.string.home_company_two_eleven)
                val auditname = reviewInfo.auditname
                // When auditname is null, setContent is never assigned for this row; the audit
                // time row below does the same when audittime is null.
                if (auditname != null) {
                    setContent = auditname
                }
            }

            CompanyReviewTwoItem()() {
                setTitle = ToastUtils.getString(R.string.home_company_two_four)
                val audittime = reviewInfo.audittime
                if (audittime != null) {
                    setContent = audittime
                }
            }
        }
    }
}
