/*
 * Shows one membership application and lets the reviewer choose a department, a role and an
 * approve or reject result before submitting. initView reads the application from the "info" extra
 * and fills the header. It builds three tagged selector rows in moreList, gives each row a click
 * handler that opens a popup, then calls onLoadRetry to load the department and role lists and
 * preselect the first entry of each. The popups and the load callbacks write the shared fields
 * departmentid, roleid and status. The confirm button reads those fields, so whatever was last
 * preloaded or picked is what gets sent.
 */
package com.example.smartgencloud.ui.company

import android.os.Bundle
import app.api.ApiConfig
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.findItemByTag
import com.bumptech.glide.Glide
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.CompanyDeptData
import com.example.smartgencloud.data.response.CompanyReviewBean
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.databinding.ActivityCompanyReviewInfoOneBinding
import com.example.smartgencloud.ui.company.item.CompanyReviewOneItem
import com.example.smartgencloud.ui.company.viewmodel.CompanyManageViewModel
import com.example.smartgencloud.ui.widget.PopupCompanyPersonDeptView
import com.example.smartgencloud.ui.widget.PopupStatusView
import com.google.gson.reflect.TypeToken
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.setDebouncedClickListener
import common.initToolbar as ToolbarBinder
import com.lxj.xpopup.XPopup
import com.bumptech.glide.load.MultiTransformation
import state.LoadStatus
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class CompanyReviewInfoOneActivity : BaseActivity<CompanyManageViewModel, ActivityCompanyReviewInfoOneBinding>() {

    /**
     * Assigned only from the "info" extra in initView, and read for the avatar, name, apply time
     * and the id sent on confirm.
     */
    private lateinit var reviewInfo: CompanyReviewBean.ReviewData // 审核详情
    val moreList =  DslAdapter()// more

    /**
     * Stays 0 until the role list loads and its first id is copied in, or until the user picks a
     * role in the popup.
     */
    var roleid = 0 // 职务id
    private var roleList =  ArrayList<DeviceAddBean>() // 职务列表对象
    var departmentid = 0 // 部门id
    /**
     * Starts as "1", so confirming without opening the status popup sends the approve value.
     */
    var status = "1" // 审核结果：1 通过，2 拒绝
    private var deptist = ArrayList<CompanyDeptData>() // 部门列表对象
    /**
     * JSON copy of the loaded department list, parsed again on each department click so every
     * popup gets a newly built list.
     */
    private var deptistStr = ""

    override fun onBindViewClick() {
        // 点击确定
        mBind.tvDeviceAddOk.setDebouncedClickListener {
            // All request values are strings, so the Int ids are converted with toString before
            // sending.
            val params = mutableMapOf<String, String>()
            params["id"] = reviewInfo.id
            params["departmentid"] = departmentid.toString()
            params["roleid"] = roleid.toString()
            params["status"] = status
            // The safe call skips observing when no LiveData is returned; once it emits, the
            // screen shows a success toast and closes.
            mViewModel.setPersonReview(params)?.observe(this){
                ToastUtils.toast(ToastUtils.getString(R.string.Success))
                finish()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 获取 审核详情对象
        val bundle = intent.extras
        if (bundle != null) {
            val jsonStr = bundle.getString("info")
            // Gson maps the extra to ReviewData; everything below reads reviewInfo, so this parse
            // has to come before the header is filled.
            reviewInfo = ToastUtils.gson().fromJson(jsonStr, CompanyReviewBean.ReviewData::class.java)
        }

        mToolbar.ToolbarBinder(
            ToastUtils.getString(R.string.home_company_two_five),
            onBack = { finish() },
            onRight = {},
            showBack = true
        )

        // 头像
        if (reviewInfo.photo.isNotBlank()){
            // The image URL is baseUrl + "uploads/userphoto/" + the photo file name; CenterCrop
            // then CircleCrop gives a round avatar, with ic_avatar shown while it loads.
            Glide.with(this)
                .load(ApiConfig.baseUrl+"uploads/userphoto/"+reviewInfo.photo)
                .transform(MultiTransformation(CenterCrop(), CircleCrop()))
                .placeholder(R.drawable.ic_avatar)
                .into(mBind.ivCompanyReviewOnePhoto)
        }
        // 名称
        reviewInfo.username?.let { mBind.tvCompanyReviewOneName.text = it }
        // 时间
        mBind.tvCompanyReviewOneTime.text = ToastUtils.getString(R.string.home_company_two_three)+"："+reviewInfo.applytime

        // The three rows carry tags "0", "1" and "2", which both the click dispatch below and
        // findItemByTag in onLoadRetry use to tell them apart.
        mBind.brvCompanyReviewOneMore.run {

            linear()
            divider {
                setDivider(10,true)
            }
            adapter = moreList

            moreList.render {
                //所在部门
                CompanyReviewOneItem()() {
                    setImg(R.drawable.ic_company_person_review_nav_one)
                    setOne(ToastUtils.getString(R.string.home_company_one_two))
                    // The second text starts as the hint string followed by the row title, and is
                    // replaced once a value is preloaded or picked.
                    setTwo(ToastUtils.getString(R.string.home_device_add_two_hit)+ToastUtils.getString(R.string.home_company_one_two))
                    itemTag = "0"
                }
                //入集团职务
                CompanyReviewOneItem()() {
                    setImg(R.drawable.ic_company_person_review_nav_two)
                    setOne(ToastUtils.getString(R.string.home_company_one_three))
                    setTwo(ToastUtils.getString(R.string.home_device_add_two_hit)+ToastUtils.getString(R.string.home_company_one_three))
                    itemTag = "1"
                }
                //申请状态
                CompanyReviewOneItem()() {
                    setImg(R.drawable.ic_company_person_review_nav_three)
                    setOne(ToastUtils.getString(R.string.home_company_two_eight))
                    setTwo(ToastUtils.getString(R.string.home_device_add_two_hit)+ToastUtils.getString(R.string.home_company_two_eight))
                    itemTag = "2"
                }
            }

            // Runs after render, so all three rows already exist; the cast holds because every
            // rendered item is a CompanyReviewOneItem.
            moreList.adapterItems.forEach { item->
                item as CompanyReviewOneItem
                // 点击
                item.itemClick = {
                    when (item.itemTag) {
                        // 所在部门
                        "0" -> {
                            // 每次从保存的 JSON 重新取一份部门列表
                            deptist = ToastUtils.gson().fromJson<ArrayList<CompanyDeptData>>(deptistStr, object : TypeToken<ArrayList<CompanyDeptData>>() {}.type) ?: ArrayList()
                            val popu = PopupCompanyPersonDeptView(0,"", deptist,this@CompanyReviewInfoOneActivity)
                            XPopup.Builder(this@CompanyReviewInfoOneActivity)
                                .maxHeight(DimenExt.dp(350))
                                .isDarkTheme(true)
                                .asCustom(popu)
                                .show()
                            // The picked department's id goes into departmentid, its name replaces
                            // the row text, and updateAdapterItem redraws only that row.
                            popu.setOnClick {id,name->
                                item.setTwo(name)
                                departmentid = id
                                item.updateAdapterItem()
                            }
                        }
                        // 入集团职务
                        "1"->{
                            // Uses roleList as it is at click time, which is the empty initial
                            // list until the role request has returned.
                            val roleFourStr = PopupStatusView(this@CompanyReviewInfoOneActivity,ToastUtils.getString(R.string.home_company_one_three), roleList)
                            XPopup.Builder(this@CompanyReviewInfoOneActivity)
                                .isDarkTheme(true)
                                .asCustom(roleFourStr)
                                .show()
                            // value is the picked role's id and text its name; both are kept so
                            // confirm sends the id while the row shows the name.
                            roleFourStr.setStatusClickSend { value,text->
                                item.setTwo(text)
                                roleid = value
                                item.updateAdapterItem()
                            }
                        }
                        // 申请状态
                        "2"->{
                            // isDestroyOnDismiss discards this popup when it closes, and a new one
                            // is built on every click of the status row.
                            val builder = XPopup.Builder(this@CompanyReviewInfoOneActivity)
                                .isDestroyOnDismiss(true)
                                .isDarkTheme(true)
                            // Status options are fixed: value 0 (approve) shows the first text in green and
                            // value 1 (reject) the second in red; the confirm sends them as status 1 and 2.
                            val statusList= arrayListOf(DeviceAddBean(0, ToastUtils.getString(R.string.home_company_two_eight_one)) , DeviceAddBean(1, ToastUtils.getString(R.string.home_company_two_eight_two)))
                            val roleFourStr = PopupStatusView(this@CompanyReviewInfoOneActivity,ToastUtils.getString(R.string.home_company_two_eight), statusList)
                            roleFourStr.setStatusClickSend { value,text->
                                when (value) {
                                    // Only the values 0 and 1 change the text colour; the list
                                    // below offers no others.
                                    0 -> item.setColorTwo(ToastUtils.getColor(R.color.green_52c))
                                    1 -> item.setColorTwo(ToastUtils.getColor(R.color.red_ff4))
                                }
                                item. setTwo(text)
                                // Overwrites the "1" default, so the last pick made in this popup
                                // is what confirm sends.
                                status = (value + 1).toString()
                                item.updateAdapterItem()
                            }
                            builder
                                .asCustom(roleFourStr)
                                .show()
                        }
                    }
                }
            }

        }

        // Called after the rows are rendered, because the load callbacks look the rows up by tag
        // and update them.
        onLoadRetry()

    }

    // 所在部门
    override fun onLoadRetry() {
        // The department list is stored both as JSON and as objects, and its first entry is
        // preselected for the row and for departmentid.
        mViewModel.getCompanyDepartmentList()?.observe(this){ list->
            deptistStr = ToastUtils.toJson(list)
            deptist = list
            departmentid = deptist[0].id
            val item = moreList.adapterItems.findItemByTag("0") as CompanyReviewOneItem
            item.setTwo(deptist[0].name)
            item.updateAdapterItem()
        }
        // 入集团职务 列表
        mViewModel.getUserRoleList("2")?.observe(this@CompanyReviewInfoOneActivity){ list->
            roleid = list[0].id
            val item = moreList.adapterItems.findItemByTag("1") as CompanyReviewOneItem
            item.setTwo(list[0].name)
            item.updateAdapterItem()
            // Saved last, so the role popup opened from row "1" offers this loaded list.
            roleList = list
        }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        // Compares the failed request's code with the department list route.
        if (loadStatus.requestCode == "department/list"){

        }
    }
}
