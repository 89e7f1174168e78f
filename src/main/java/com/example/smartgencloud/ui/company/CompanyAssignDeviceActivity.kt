/*
 * Shows the devices assigned to one sub-user in a paged list and lets the user add, edit or remove
 * those assignments through bottom popups. The sub-user id read from the intent is added as
 * "companyuserid" to every add and update request. The role list is fetched once and handed to
 * every popup. Page data arrives through assignDeviceData, which onRequestSuccess observes and
 * feeds into the refresh layout. Each successful change, and each resume after the first load has
 * started, calls refresh() to reload the list.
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
import com.example.smartgencloud.data.response.CompanyDeviceBean
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.company.viewmodel.CompanyManageViewModel
import com.example.smartgencloud.ui.widget.PopupCompanyAssignView
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import dialog.BottomDialog
import common.ToolbarBinder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * Description:子用户绑定设备管理
 */
class CompanyAssignDeviceActivity : BaseActivity<CompanyManageViewModel, LayoutBrvGrayBinding>() {

    /**
     * Sub-user id for every list request and every add or update map; if the "userId" extra is
     * missing, toString() on the null result stores the text "null".
     */
    var userId: String = ""

    /**
     * Starts empty and is replaced when getUserRoleList emits, so a popup opened before then
     * receives an empty role list.
     */
    private var roleList: ArrayList<DeviceAddBean> = arrayListOf()

    /**
     * Stays true until onLoadRetry has issued the first request; onResume reads it to decide
     * whether to refresh.
     */
    var fist: Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        val data = intent.extras
        data?.let { userId = it.getString("userId").toString() }

        ToolbarBinder.bindDefault(
            toolbar = mToolbar,
            title = ToastUtils.getString(R.string.home_company_one_four),
            onBackClick = { finish() },
            showRightBtn = true,
            rightResId = R.drawable.ic_home_device_add,
            onRightClick = {
                //弹窗添加设备
                mViewModel.getCompanyAssignDeviceList()?.observe(this) {
                    // Each toolbar click adds a new observer on the returned LiveData; the popup
                    // gets the assignable device list and the roles, with null where the edit path
                    // passes the tapped row.
                    PopupCompanyAssignView(it.list, roleList, null, this).let { mPop ->
                        BottomDialog.DialogBuilder(this)
                            .setDestroyOnDismiss(true)
                            .asPopup(mPop)
                            .show()

                        // The listener is attached after show(); the popup fills the map that
                        // onConfirm receives.
                        mPop.setStatusClickSend(object : PopupCompanyAssignView.ActionListener {
                            override fun onConfirm(map: MutableMap<String, String>) {
                                // The popup's map is completed with the sub-user id before it is
                                // sent.
                                map["companyuserid"] = userId
                                //接口
                                mViewModel.setCompanyAssignDeviceAdd(map)?.observe(this@CompanyAssignDeviceActivity) {
                                    // Reloads the list through onRefresh so the change becomes
                                    // visible.
                                    mBind.brvSmartRefresh.refresh()
                                    ToastUtils.toast(ToastUtils.getString(R.string.Success))
                                }
                            }

                            override fun onCancel() {}
                        })
                    }
                }
            }
        )

        // Refresh and load-more send the same request, and the layout's index selects the page.
        mBind.brvSmartRefresh.onRefresh {
            mViewModel.getCompanyAssignDevice(this.index, userId)
        }.onLoadMore {
            mViewModel.getCompanyAssignDevice(this.index, userId)
        }

        //设置下布局参数
        mBind.brvRecyItem.linear()
            .divider {
                setColor(ToastUtils.getColor(R.color.gray_e2e))
                setDivider(DimenExt.dp2px(0.5f))
                setMargin(15, 15, true)
            }
            .setup {
                // The list has a single row type, bound to item_home_matter.
                addType<CompanyDeviceBean.DeviceData>(R.layout.item_home_matter)

                onBind {
                    val itemModel = getModel<CompanyDeviceBean.DeviceData>()
                    val uImg = findView<ImageView>(R.id.iv_matter_item_photo)
                    val deviceName = findView<TextView>(R.id.tv_matter_device_name)
                    val userName = findView<TextView>(R.id.tv_matter_user_name)

                    deviceName.text = itemModel.gsname
                    userName.text = itemModel.rolename
                    //加载设备图片
                    if (itemModel.gsimg.isNotBlank()) {
                        // The URL is baseUrl + "uploads/gensetimg/" + gsimg; CenterCrop runs
                        // before CircleCrop, giving a round thumbnail, and the same default image
                        // covers loading and failure.
                        Glide.with(this@CompanyAssignDeviceActivity)
                            .load(ApiConfig.baseUrl + "uploads/gensetimg/" + itemModel.gsimg)
                            .transform(MultiTransformation(CenterCrop(), CircleCrop()))
                            .placeholder(R.drawable.ic_device_home_list_img)
                            .error(R.drawable.ic_device_home_list_img)
                            .into(uImg)
                    } else {
                        // A blank image name skips the network and shows the default image
                        // straight away.
                        uImg.setImageDrawable(ToastUtils.getDrawable(R.drawable.ic_device_home_list_img))
                    }
                }

                onClick(R.id.ll_matter_item) {
                    // This is the row that was tapped; its id is used to delete the assignment.
                    val itemMaterManage = getModel<CompanyDeviceBean.DeviceData>()
                    //编辑或删除
                    PopupCompanyAssignView(null, roleList, itemMaterManage, this@CompanyAssignDeviceActivity).let { mPop ->
                        BottomDialog.DialogBuilder(this@CompanyAssignDeviceActivity)
                            .setDestroyOnDismiss(true)
                            .asPopup(mPop)
                            .show()

                        mPop.setStatusClickSend(object : PopupCompanyAssignView.ActionListener {
                            override fun onConfirm(map: MutableMap<String, String>) {
                                // Edits carry the same sub-user id as adds.
                                map["companyuserid"] = userId
                                //接口
                                mViewModel.setCompanyAssignDeviceUpdate(map)?.observe(this@CompanyAssignDeviceActivity) {
                                    mBind.brvSmartRefresh.refresh()
                                    ToastUtils.toast(ToastUtils.getString(R.string.Success))
                                }
                            }

                            // In this edit popup, cancel deletes the assignment, while cancel in
                            // the add popup does nothing.
                            override fun onCancel() {
                                //接口
                                mViewModel.setCompanyAssignDeviceDel(itemMaterManage.id)?.observe(this@CompanyAssignDeviceActivity) {
                                    mBind.brvSmartRefresh.refresh()
                                    ToastUtils.toast(ToastUtils.getString(R.string.Success))
                                }
                            }

                        })
                    }
                }
            }

        // Issues the first request and clears fist.
        onLoadRetry()

        //设置下用户角色
        mViewModel.getUserRoleList("1")?.observe(this) {
            // Replaces the whole list, so later popups get the new roles.
            roleList = it
        }
    }

    override fun onRequestSuccess() {
        // The observer shows content first and then switches to the empty view if the page has no
        // rows.
        mViewModel.assignDeviceData.observe(this) {
            mBind.brvSmartRefresh.showContent()
            //判断是否是空的
            if (it.list.isNullOrEmpty()) {
                mBind.brvSmartRefresh.showEmpty()
                // An empty page also stops further load-more calls.
                mBind.brvSmartRefresh.finishLoadMoreWithNoMoreData()
            } else {
                // The lambda says whether more pages exist, with 20 rows per page: for total 45,
                // ceil(2.25)=3, so at index 2 it returns true and at index 3 it returns false.
                mBind.brvSmartRefresh.addData(it.list) {
                    //最后一页了就不回调
                    mBind.brvSmartRefresh.index < kotlin.math.ceil(it.total.toDouble() / 20)
                }
            }
        }
    }

    override fun onLoadRetry() {
        //初始化
        mViewModel.getCompanyAssignDevice(1, userId, true)
        fist = false
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only after onLoadRetry has run, so that resuming reloads changes made
        // elsewhere.
        if (!fist) {
            mBind.brvSmartRefresh.refresh()
        }
    }

}
