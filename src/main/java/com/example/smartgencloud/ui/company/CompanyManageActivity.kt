/*
 * Shows a company's header (logo, name, website) and a four-column grid of management shortcuts.
 * initView reads the company id from the launching intent, asks the view model for the company
 * info and fills the header when the observed result arrives, storing it in companyInfo. The
 * shortcut entries are built in a map keyed by action id, pruned by the permission strings saved
 * under "userPerms", and handed to the grid as key–entry pairs. A tile click dispatches on that
 * key, and the share tile acts only once companyInfo has been set by the observer.
 */
package com.example.smartgencloud.ui.company

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import storage.KeyValueStore
import com.bumptech.glide.Glide
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.CompanyInfoBean
import com.example.smartgencloud.data.response.DeviceInfoAlarmData
import com.example.smartgencloud.databinding.ActivityCompanyManageBinding
import com.example.smartgencloud.ui.company.viewmodel.CompanyManageViewModel
import com.helper.ext.ToastUtils
import com.helper.ext.setDebouncedClickListener

/**
 * 企业管理Activity
 */
class CompanyManageActivity : BaseActivity<CompanyManageViewModel, ActivityCompanyManageBinding>() {

    /**
     * Keys 0 to 4 are action ids, not grid positions; the map keeps insertion order, so toList
     * yields the tiles in key order even after removals.
     */
    private var navList = mutableMapOf<Int, DeviceInfoAlarmData>()
    /**
     * Stays empty when the intent has no extras; if extras exist but lack companyId, the string
     * template turns the null into the text "null".
     */
    private var companyInId:String = ""
    /**
     * Set only by the company-info observer and read by the share tile after an isInitialized
     * check.
     */
    lateinit var companyInfo: CompanyInfoBean

    override fun showToolBar(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        val extras = intent.extras
        if (extras != null) {
            companyInId = "${extras.getString("companyId")}"
        }
        // The result arrives asynchronously, so the header and companyInfo are filled only when
        // the observed value comes in, which may be after the grid is already shown.
        mViewModel.getCompanyInfo(companyInId)?.observe(
            this
        ) { bean ->
            companyInfo = bean
            companyInfo.logo?.let {
                // The image URL is the API base URL, then "uploads/company/", then the logo file
                // name; the avatar drawable shows while loading and on failure.
                Glide.with(this).load(
                    ApiConfig.baseUrl + "uploads/company/"+companyInfo.logo)
                    .placeholder(R.drawable.ic_avatar)
                    .error(R.drawable.ic_avatar)
                    .into(mBind.ivCompanyManagePhoto)
            }
            companyInfo.name?.let {
                mBind.tvCompanyManageName.text = it
            }
            companyInfo.website?.let {
                mBind.tvCompanyManageUrl.text = it
            }
        }
        // Every tile is added first, then tiles the user has no rights for are removed below.
        navList[0] =
            DeviceInfoAlarmData(ToastUtils.getStringExt(R.string.home_company_one), R.drawable.ic_company_one)
        navList[1] =
            DeviceInfoAlarmData(ToastUtils.getStringExt(R.string.home_company_two), R.drawable.ic_company_two)
        navList[2] = DeviceInfoAlarmData(
            ToastUtils.getStringExt(R.string.home_company_three),
            R.drawable.ic_company_three
        )
        navList[3] =
            DeviceInfoAlarmData(ToastUtils.getStringExt(R.string.home_company_four), R.drawable.ic_company_four)
        navList[4] =
            DeviceInfoAlarmData(ToastUtils.getStringExt(R.string.device_info_set_eight), R.drawable.ic_company_six)
        val userPerms: ArrayList<String> =
            ToastUtils.getGson().fromJson(
                KeyValueStore.instance().decodeString("userPerms"),
                ArrayList<String>().javaClass
            )
        // The "*:*" permission grants everything; otherwise the specific permission is needed.
        // Example: perms ["userapply:review"] remove key 0 but keep key 1.
        if (!userPerms.contains("*:*") && !userPerms.contains("companyuser:update")) {
            //企业用户更新权限
            navList.remove(0)
        }
        if (!userPerms.contains("*:*") && !userPerms.contains("userapply:review")) {
            //申请审核权限
            navList.remove(1)
        }
        // Four columns; each model is a Pair of action id and tile data.
        mBind.brvCompanyManageList.grid(4).setup {
            addType<Pair<Int, DeviceInfoAlarmData>>(R.layout.layout_device_item_navigation)
            onBind {
                val navList = getModel<Pair<Int, DeviceInfoAlarmData>>()
                findView<TextView>(R.id.tv_nav_title).text = navList.second.tilte
                findView<ImageView>(R.id.iv_nav_photo).setImageDrawable(
                    ToastUtils.getDrawableExt(navList.second.icNav)
                )
            }
            onClick(R.id.item_home_nav) {
                val item = getModel<Pair<Int, DeviceInfoAlarmData>>()
                // Dispatches on the pair's key rather than the adapter position: if key 0 was
                // removed, the first tile holds key 1 and still opens the review screen.
                when (item.first) {
                    0 -> {
                        ToastUtils.toStartActivity(CompanyPersonActivity::class.java)
                    }
                    1 -> {
                        ToastUtils.toStartActivity(CompanyReviewActivity::class.java)
                    }
                    2 -> {
                        ToastUtils.toStartActivity(CompanyMoreActivity::class.java)
                    }
                    3 -> {
                        ToastUtils.toStartActivity(CompanyAddActivity::class.java)
                    }
                    4 ->{
                        // A tap before the company info has arrived does nothing.
                        if (!this@CompanyManageActivity::companyInfo.isInitialized) return@onClick
                        val bundle = Bundle()
                        bundle.putString("cName",companyInfo.name)
                        bundle.putString("cWeb",companyInfo.website)
                        bundle.putString("cId",companyInfo.identifie)
                        ToastUtils.toStartActivityWithBundle(CompanyShareActivity::class.java, bundle)
                    }
                }
            }
        }.models = this.navList.toList()
    }

    override fun onBindViewClick() {
        // The back image closes this screen.
        mBind.ivCompanyManageBlack.setDebouncedClickListener {
            finish()
        }
    }
}
