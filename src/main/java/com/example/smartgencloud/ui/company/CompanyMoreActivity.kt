/*
 * Lists the user's companies, marks the one whose id matches the stored "companyId" entry and,
 * when a row is tapped, saves that row's id and restarts the app from StartActivity. initView
 * builds the toolbar, turns off pull-to-refresh and load-more, binds the rows, and then observes
 * the view model's company list, handing each emitted list to the recycler as its models. The
 * chosen company is shared only through KeyValueStore, and reads fall back to "1" when no id is
 * stored. If getUserCompanyList returns null, nothing is observed and the list stays empty.
 */
package com.example.smartgencloud.ui.company

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.CompanyBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.company.viewmodel.CompanyManageViewModel
import com.example.smartgencloud.ui.main.StartActivity
import com.helper.ext.dp
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.isEqual as isEqualTo
import com.noober.background.drawable.DrawableCreator
import storage.KeyValueStore
import common.initToolbar

// 公司列表
class CompanyMoreActivity : BaseActivity<CompanyManageViewModel, LayoutBrvGrayBinding>() {

    /**
     * 初始化View
     * @param savedInstanceState Bundle savedInstanceState
     */
    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.initToolbar(title = R.string.home_company_three.getStringExt(), onBack = {finish()}, onRight1 = {}, isRightFour = true)

        // 下拉刷新
        mBind.brvSmartRefresh.setEnableRefresh(false).setEnableLoadMore(false)

        // Only one item type is registered, so every model handed to the list must be a
        // CompanyBean.
        mBind.brvRecyItem.linear().setup {
            //单列表
            addType<CompanyBean>(R.layout.item_home_matter)
            // Runs each time a row is bound, including recycled rows, so every view property set
            // here must be set on every path.
            onBind {
                val model = getModel<CompanyBean>()
                val ivPhoto = findView<ImageView>(R.id.iv_matter_item_photo)
                val tvDeviceName = findView<TextView>(R.id.tv_matter_device_name)
                val tvUserName = findView<TextView>(R.id.tv_matter_user_name)
                val tvStatus = findView<TextView>(R.id.tv_matter_item_status)
                // A blank logo, whether empty or only whitespace, shows the default avatar
                // directly and skips the network load.
                if (model.companylogo.isBlank()) {
                    ivPhoto.setImageDrawable(this@CompanyMoreActivity.getDrawable(R.drawable.ic_avatar))
                } else {
                    // The image URL is the base URL, then "uploads/company/", then the file name.
                    // For example, logo "a.png" gives base + "uploads/company/a.png". The image is
                    // center-cropped and then cut to a circle.
                    Glide.with(this@CompanyMoreActivity).load(ApiConfig.getBaseUrl() + "uploads/company/" + model.companylogo)
                        .transform(MultiTransformation(CenterCrop(), CircleCrop()))
                        .placeholder(R.drawable.ic_avatar)
                        .into(ivPhoto)
                }
                tvDeviceName.text = model.companyname
                tvUserName.text = model.companywebsite

                // 判断公司ID是否一致以显示是否选中
                val currCompanyId = KeyValueStore.getInstance().decodeString("companyId", "1").toString()
                // Only the selected row gets a label and background here. Other rows have both
                // cleared, because recycled views would otherwise keep the earlier highlight.
                if (currCompanyId.isEqualTo(model.companyid)) {
                    // 表示已选中
                    tvStatus.text = R.string.home_company_three_one.getStringExt()
                    // 选中状态
                    tvStatus.background = DrawableCreator.Builder().setShape(
                        DrawableCreator.Shape.Rectangle
                    ).setSolidColor(R.color.yellow_1afaa.getColorExt())
                        .setCornersRadius(2.dp).build()
                } else {
                    tvStatus.text = ""
                    tvStatus.background = null
                }
            }
            // The id is saved before startApp is called, so the new value is already stored when
            // the restart begins.
            onClick(R.id.ll_matter_item) {
                val model = getModel<CompanyBean>()
                //存储公司id
                KeyValueStore.getInstance().putString("companyId", model.companyid)
                startApp()
            }
        }
        //公司列表 返回公司列表
        mViewModel.getUserCompanyList()?.observe(this){
            //加载数据
            mBind.brvRecyItem.models = it
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK clears the existing task. StartActivity becomes its root,
     * and Back cannot return to this list.
     */
    private fun startApp() {
        val intent = Intent(this@CompanyMoreActivity, StartActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out) //淡入淡出动画
    }
}
