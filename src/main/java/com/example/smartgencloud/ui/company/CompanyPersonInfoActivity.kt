/*
 * Shows one company member's profile, parsed from a JSON "personInfo" extra, and a two-column grid
 * of action tiles keyed 0 to 3: change department, change role, assign devices and delete.
 * initView parses the person, builds navList, trims it by role and type, fills the header and
 * wires the grid; onLoadRetry then fetches the role list that the role popup later receives.
 * Department and role changes send an update map with id, roleid, type and departmentid, then
 * refreshPersonInfo reloads personInfo so the next edit sends current values. navList is shared by
 * the initial setup and the role popup callback, which adds or removes tile 2 and re-diffs the
 * grid.
 */
package com.example.smartgencloud.ui.company

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import com.bumptech.glide.Glide
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.grid
import com.drake.brv.utils.setDifferModels
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.CompanyDeptData
import com.example.smartgencloud.data.response.CompanyPersonBean
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.data.response.DeviceInfoAlarmData
import com.example.smartgencloud.databinding.ActivityCompanyPersonInfoBinding
import com.example.smartgencloud.ui.company.viewmodel.CompanyManageViewModel
import com.example.smartgencloud.ui.widget.PopupCompanyPersonDeptView
import com.example.smartgencloud.ui.widget.PopupCompanyPersonView
import com.google.gson.reflect.TypeToken
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import dialog.BottomDialog
import com.bumptech.glide.load.MultiTransformation as TransformChain
import state.LoadStatus
import common.initToolbar as bind
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleTransform
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CropTransform

class CompanyPersonInfoActivity : BaseActivity<CompanyManageViewModel, ActivityCompanyPersonInfoBinding>() {
    /**
     * Set in initView from the intent extras; if there are no extras it stays uninitialized and
     * the first read throws.
     */
    lateinit var personInfo: CompanyPersonBean.PersonData
    /**
     * Tiles keyed by action id; the click handler switches on this key, so keys stay 0 to 3 even
     * after entries are removed. The grid gets navList.toList(), i.e. Pair<Int,
     * DeviceInfoAlarmData>, matching addType.
     */
    private var navList: MutableMap<Int,DeviceInfoAlarmData> = mutableMapOf()
    private var roleList: ArrayList<DeviceAddBean> = arrayListOf()
    /**
     * JSON of the latest department list, parsed back into a typed list before the popup is built.
     */
    private var deptistStr : String =""
    /**
     * Kept as a field so the same tile can be put back under key 2 when the role popup switches
     * the person to type 1.
     */
    val assign = DeviceInfoAlarmData(
        ToastUtils.getString(R.string.home_company_one_four),R.drawable.ic_company_person_info_nav_three)
    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let {
            personInfo = ToastUtils.getGson().fromJson(it.getString("personInfo"),CompanyPersonBean.PersonData::class.java)
        }
        mToolbar.bind(ToastUtils.getString(R.string.home_company_one_one),
            leftCall = {
                finish()
            },
            rightCall = {},
            showBack = true
        )
        navList[0] = DeviceInfoAlarmData(ToastUtils.getString(R.string.home_company_one_two),R.drawable.ic_company_person_info_nav_one)
        navList[1] = DeviceInfoAlarmData(ToastUtils.getString(R.string.home_company_one_three),R.drawable.ic_company_person_info_nav_two)
        navList[2] = assign
        navList[3] = DeviceInfoAlarmData(ToastUtils.getString(R.string.home_company_one_five),R.drawable.ic_company_person_info_nav_four)
        // Role ids 11 and 1 get no action tiles at all; the removal below is then a no-op on the
        // empty map.
        if (ToastUtils.isEqual(personInfo.roleid, 11) or ToastUtils.isEqual(personInfo.roleid, 1)){
            navList.clear()
        }
        // Only type 1 persons get the device assignment tile, e.g. type 2 leaves keys 0, 1 and 3.
        if (!ToastUtils.isEqual(personInfo.type, 1)){
            navList.remove(2)
        }
        // URL is base URL plus the upload folder plus the stored file name, center-cropped then
        // circle-cropped; with a null photo nothing is loaded.
        if (personInfo.photo!=null){
            Glide.with(this).load(ApiConfig.baseUrl + "uploads/userphoto/"+personInfo.photo)
                .transform(TransformChain(CropTransform(), CircleTransform()))
                .placeholder(R.drawable.ic_avatar)
                .error(R.drawable.ic_avatar)
                .into(mBind.ivCompanyPersonPhoto)
        }
        // Each label is overwritten only when its value is non-null.
        personInfo.username?.let { mBind.tvCompanyPersonUsername.text = it }
        personInfo.departmentname?.let { mBind.tvCompanyPersonCompany.text = it }
        personInfo.rolename?.let { mBind.tvCompanyPersonRole.text = it }
        mBind.brvCompanyPersonList.grid(2).dividerSpace(DimenExt.dp(10), DividerOrientation.GRID).setup {
            addType<Pair<Int, DeviceInfoAlarmData>>(R.layout.layout_company_item_info_nav)
            onBind {
                val model = getModel<Pair<Int, DeviceInfoAlarmData>>()
                findView<ImageView>(R.id.iv_company_info_one).setImageDrawable(ToastUtils.getDrawable(model.second.icNav))
                findView<TextView>(R.id.tv_company_info_two).text = model.second.tilte
            }
            onClick(R.id.item_company_info_nav) {
                // Branches on the pair's key rather than the adapter position, so removing tile 2
                // does not shift the meaning of later tiles.
                when(getModel<Pair<Int, DeviceInfoAlarmData>>().first){
                    0 -> {
                       // Every click observes a fresh LiveData, and each emission builds and shows
                       // its own popup.
                       mViewModel.getCompanyDepartmentList()?.observe(this@CompanyPersonInfoActivity){
                           deptistStr =ToastUtils.toJson(it)
                           // Serializing and reparsing with a TypeToken turns the response into an
                           // ArrayList<CompanyDeptData>.
                           if (deptistStr.isNotEmpty()){
                               val departlist:ArrayList<CompanyDeptData> = ToastUtils.getGson().fromJson(deptistStr,object :
                                   TypeToken<ArrayList<CompanyDeptData>>(){}.type)
                               // The popup receives the current department id and name alongside
                               // the list.
                               val companyDeptView = PopupCompanyPersonDeptView(personInfo.departmentid,personInfo.departmentname,departlist,this@CompanyPersonInfoActivity)
                               //渲染view并显示
                               BottomDialog.DialogBuilder(this@CompanyPersonInfoActivity).maxHeight(DimenExt.dp(350)).autoDismiss(true)
                                   .asCustom(companyDeptView).show()
                               companyDeptView.setOnClick(object : PopupCompanyPersonDeptView.DeptSelectListener {
                                   override fun onDeptSelected(
                                       departmentId: Int,
                                       deptStr: String
                                   ) {
                                       // The label changes at once, before the server answers.
                                       mBind.tvCompanyPersonCompany.text =deptStr
                                       // Only departmentid changes here; role and type are resent
                                       // from personInfo.
                                       val map =mutableMapOf<String,String>()
                                       map["id"] = personInfo.id
                                       map["roleid"] = personInfo.roleid.toString()
                                       map["type"] = personInfo.type.toString()
                                       map["departmentid"] =departmentId.toString()
                                       mViewModel.setCompanyUserUpdate(map)?.observe(this@CompanyPersonInfoActivity) {
                                           ToastUtils.showToast(ToastUtils.getString(R.string.Success))
                                           refreshPersonInfo()
                                       }
                                   }
                               })
                           }
                       }

                    }
                    // roleList comes from onLoadRetry; if that request has not returned yet, the
                    // popup gets an empty list.
                    1 -> {
                    //渲染view并显示
                        val companyRoleView = PopupCompanyPersonView(ToastUtils.toJson(personInfo),roleList,this@CompanyPersonInfoActivity)
                    //渲染view并显示
                        BottomDialog.DialogBuilder(this@CompanyPersonInfoActivity).maxHeight(DimenExt.dp(350)).autoDismiss(true)
                            .asCustom(companyRoleView).show()
                        companyRoleView.setOnClick(object : PopupCompanyPersonView.ClickListener {
                            override fun onConfirm(
                                type: Int,
                                roleId: Int,
                                roleStr: String
                            ) {
                                // navList is insertion-ordered, so a re-added key 2 lands last;
                                // sorting by key restores it, e.g. 0,1,3,2 becomes 0,1,2,3.
                                // Removal keeps the remaining order, so type 2 needs no sort.
                                if (type==1){
                                    navList[2] = assign
                                    mBind.brvCompanyPersonList.setDifferModels(navList.toList().sortedBy { it.first })
                                    mBind.tvCompanyPersonRole.text =ToastUtils.getString(R.string.home_company_one_three_one)
                                }else if (type==2){
                                    navList.remove(2)
                                    mBind.brvCompanyPersonList.setDifferModels(navList.toList())
                                    mBind.tvCompanyPersonRole.text = roleStr
                                }
                            //更新到服务器
                                val map =mutableMapOf<String,String>()
                                map["id"] = personInfo.id
                                map["roleid"] = roleId.toString()
                                map["type"] = type.toString()
                                map["departmentid"] =personInfo.departmentid.toString()
                                mViewModel.setCompanyUserUpdate(map)?.observe(this@CompanyPersonInfoActivity) {
                                    ToastUtils.showToast(ToastUtils.getString(R.string.Success))
                                    refreshPersonInfo()
                                }
                            }
                        })
                    }
                    // The assignment screen receives only the person's id, under "userId".
                    2 ->{
                        val bundle = Bundle().apply {
                            putString("userId", personInfo.id)
                        }
                        ToastUtils.startActivity(CompanyAssignDeviceActivity::class.java,bundle)
                    }
                    3 ->{
                        // On success only a toast is shown; the screen stays open and personInfo
                        // is not reloaded.
                        mViewModel.setCompanyUserDel(personInfo.id)?.observe(this@CompanyPersonInfoActivity) {
                            ToastUtils.showToast(ToastUtils.getString(R.string.Success))
                        }
                    }
                }
            }
        }.models =  navList.toList()
        // Role list is fetched once on open and again whenever the base class triggers a retry.
        onLoadRetry()
    }

    override fun onRequestError(loadStatus: LoadStatus) {
    }

    override fun onLoadRetry() {
        // The argument "2" is passed as is; each result replaces roleList, so popups opened later
        // get the latest list.
        mViewModel.getUserRoleList("2")?.observe(this) {
            roleList =it
        }
    }

    /**
     * Replaces personInfo with the server copy so later update maps carry the current role, type
     * and department.
     */
    private fun refreshPersonInfo() {
        mViewModel.getCompanyPersonUserInfo(personInfo.id)?.observe(this){
            personInfo = it
        }
    }
}
