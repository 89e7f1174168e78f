/*
 * Searches company staff by username and shows the matches in a paged list. Tapping search resets
 * the page index to 1 and requests that page. Pull-to-refresh and load-more reuse the list's own
 * page index with the same trimmed query. The personListData observer, registered in
 * onRequestSuccess, adds each page and decides whether more remain. Errors show the empty state
 * and a toast, and tapping a row opens that person's details.
 */
package com.example.smartgencloud.ui.company

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import com.bumptech.glide.Glide
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.CompanyPersonBean
import com.example.smartgencloud.databinding.ActivityDeviceSearchBinding
import com.example.smartgencloud.ui.company.viewmodel.CompanyManageViewModel
import com.gyf.immersionbar.ImmersionBar
import com.helper.ext.dp
import com.helper.ext.getColorExt
import com.helper.ext.getDrawableExt
import com.helper.ext.getTrimmedText
import com.helper.ext.isEqual
import com.helper.ext.startActivity as navigate
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.toJson
import com.helper.ext.toast
import com.bumptech.glide.load.MultiTransformation
import state.LoadStatus
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * 人员搜索
 */
class CompanyPersonSearchActivity : BaseActivity<CompanyManageViewModel, ActivityDeviceSearchBinding>() {

    override fun showToolBar() = false

    override fun initView(bundle: Bundle?) {
        mBind.brvDeviceSearchSmartRefresh.onRefresh {
            // The query is read again from the edit text on each refresh, so text typed without
            // tapping search still filters the next pull.
            mViewModel.getCompanyPersonList(index, "&username=${mBind.searchEditText.getTrimmedText()}")
        }.onLoadMore {
            mViewModel.getCompanyPersonList(index, "&username=${mBind.searchEditText.getTrimmedText()}")
        }
        mBind.brvDeviceSearchLit.linear().divider {
            setColor(getColorExt(R.color.gray_e2e))
            setDivider(0.5F.dp)
            setMargin(15, 15, true)
        }.setup {
            addType<CompanyPersonBean.PersonData>(R.layout.item_home_matter)
            onBind {
                val item = getModel<CompanyPersonBean.PersonData>()
                val ivPhoto: ImageView = findView(R.id.iv_matter_item_photo)
                val tvDeviceName: TextView = findView(R.id.tv_matter_device_name)
                val tvUserName: TextView = findView(R.id.tv_matter_user_name)
                // Shows "username-name" when name is non-empty, for example "jdoe-Doe", and
                // otherwise the username alone.
                tvDeviceName.text = if (item.name.isNotEmpty()) item.username + "-" + item.name else item.username
                tvUserName.text = item.departmentname
                // The photo value is a file name placed after the userphoto upload path under
                // baseUrl. A null or empty value falls back to the default avatar.
                if (item.photo != null && item.photo.isNotEmpty()) {
                    Glide.with(this@CompanyPersonSearchActivity)
                        .load(ApiConfig.baseUrl + "uploads/userphoto/" + item.photo)
                        .transform(MultiTransformation(CenterCrop(), CircleCrop()))
                        .placeholder(R.drawable.ic_avatar)
                        .error(R.drawable.ic_avatar)
                        .into(ivPhoto)
                } else {
                    // Setting the avatar here also replaces any image left in a recycled row.
                    ivPhoto.setImageDrawable(
                        getDrawableExt(
                            R.drawable.ic_avatar
                        )
                    )
                }
            }
            onClick(R.id.ll_matter_item) {
                val bundle = Bundle()
                // The detail screen gets the whole record as a JSON string under the key
                // "personInfo".
                bundle.putString("personInfo", getModel<CompanyPersonBean.PersonData>().toJson())
                navigate(CompanyPersonInfoActivity::class.java, bundle)
            }
        }
    }

    override fun onBindViewClick() {
        mBind.tvSearch.setDebouncedClickListener {
            // Resetting the index to 1 makes the observer treat the reply as a first page, so an
            // empty result shows the empty layout.
            mBind.brvDeviceSearchSmartRefresh.index = 1
            mViewModel.getCompanyPersonList(1, "&username=${mBind.searchEditText.getTrimmedText()}")
        }
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).titleBar(mBind.tbSearch).init()
    }

    /**
     * 请求错误回调
     * @param loadStatus LoadStatus
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        mBind.brvDeviceSearchSmartRefresh.showEmpty()
        loadStatus.errorMessage.toast()
    }

    /**
     * 观察者设置
     */
    override fun onRequestSuccess() {
        mViewModel.personListData.observe(this) {
            if (it.list.isNullOrEmpty()) {
                // Only an empty first page shows the empty layout. An empty later page just stops
                // load-more.
                if (mBind.brvDeviceSearchSmartRefresh.index.isEqual(1)) {
                    mBind.brvDeviceSearchSmartRefresh.showEmpty()
                }
                mBind.brvDeviceSearchSmartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                mBind.brvDeviceSearchSmartRefresh.addData(it.list) {
                    // More pages remain while the index is below total divided by 20, rounded up.
                    // For example, a total of 45 gives 3, so loading stops once page 3 has been
                    // added.
                    mBind.brvDeviceSearchSmartRefresh.index < Math.ceil(it.total.toDouble() / 20)
                }
            }
        }
    }

}
