/*
 * Shows the maintenance plans of one item, identified by the "itemid" extra, in a list whose rows
 * carry a permission-gated action menu. The list is requested through the view model from
 * onLoadRetry, which onResume calls on every resume and the delete action calls after success.
 * onRequestSuccess observes maintainList and swaps the adapter models when the response code is
 * 200. The add button and each row's menu icon are shown only when the "devicePerms" JSON list in
 * MMKV contains "genset:update". Edit and add both open DeviceMaintainPlanAddActivity, told apart
 * by the "type" extra, 1 or 0.
 */
package com.example.smartgencloud.ui.maintenance

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.MaintainBean.MaintainDataBean
import com.example.smartgencloud.databinding.ActivityDeviceAddBinding
import com.example.smartgencloud.ui.maintenance.viewmodel.DeviceMaintainViewModel
import com.helper.ext.ToastUtils
import com.helper.ext.invisible
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.show
import storage.KeyValueStore
import common.initToolbar as showToolbar
import dialog.BottomDialog

/**
 * Description: 设备维护保养计划页面
 */
class DeviceMaintainPlanActivity : BaseActivity<DeviceMaintainViewModel,ActivityDeviceAddBinding>() {

    /**
     * Stays empty when the intent has no extras; if extras exist but lack the key, the null result
     * turns into the text "null" through toString.
     */
    var itemid = ""
    /**
     * One list is shared by every row's menu and changed before each display. Rows with status 0
     * get the update label at index 0, giving [update, details, delete]; other rows get [details,
     * delete].
     */
    private val moreList = arrayListOf(
        ToastUtils.getString(R.string.device_info_maintain_one_eight),
        ToastUtils.getString(R.string.home_device_set_four))

    override fun initView(savedInstanceState: Bundle?) {
        //获取出入的值
        val bundle = intent.extras
        if (bundle != null) {
            itemid = bundle.getString("itemid").toString()
        }

        // The right callback is empty, so only the back action does anything.
        mToolbar.showToolbar(
            ToastUtils.getString(R.string.device_info_set_twelve), finishCallback = {
                this.finish()
            }, rightCallback = {}, showBack = true)

        //获取用户权限,设置添加按钮的显示状态
        val perms: MutableList<String> = ToastUtils.getGson().fromJson(
            KeyValueStore.getMmkv().decodeString("devicePerms"),
            ArrayList<String>().javaClass
        )
        // The stored permission list is parsed again here and in each row bind, not cached, so it
        // reflects MMKV each time the screen or a row is bound.
        if(perms.contains("genset:update")){
            mBind.tvDeviceAddOk.setText(R.string.device_info_maintain_add_two)
        }else{
            mBind.tvDeviceAddOk.invisible()
        }

        // One item type only, MaintainDataBean with item_device_maintenance_one; onBind rewrites
        // every text field so recycled rows carry no stale values.
        mBind.brvDeviceAdd.linear().setup {
            addType<MaintainDataBean>(R.layout.item_device_maintenance_one)
            onBind {
                val data = getModel<MaintainDataBean>()
                val tvTitle = findView<TextView>(R.id.tv_mainte_item_name)
                val tvOneTile = findView<TextView>(R.id.tv_mainte_item_one_title)
                val tvOneContent = findView<TextView>(R.id.tv_mainte_item_one_content)
                val tvTwoTile = findView<TextView>(R.id.tv_mainte_item_two_title)
                val tvTwoContent = findView<TextView>(R.id.tv_mainte_item_two_content)
                val tvThreeTile = findView<TextView>(R.id.tv_mainte_item_three_title)
                val tvThreeContent = findView<TextView>(R.id.tv_mainte_item_three_content)
                val tvFourTile = findView<TextView>(R.id.tv_mainte_item_four_title)
                val tvFourContent = findView<TextView>(R.id.tv_mainte_item_four_content)
                val tvFiveTile = findView<TextView>(R.id.tv_mainte_item_five_title)
                val tvFiveContent = findView<TextView>(R.id.tv_mainte_item_five_content)
                val tvSixTile = findView<TextView>(R.id.tv_mainte_item_six_title)
                val tvSixContent = findView<TextView>(R.id.tv_mainte_item_six_content)

                // The sixth row always shows, as the status line.
                tvSixTile.show()
                tvSixContent.show()
                val ivMore = findView<ImageView>(R.id.iv_mainte_more)
                val perms: MutableList<String> = ToastUtils.getGson().fromJson(
                    KeyValueStore.getMmkv().decodeString("devicePerms"),
                    ArrayList<String>().javaClass
                )
                // The menu icon is only shown here and never hidden, so it depends on the
                // permission staying the same while the list is alive.
                if(perms.contains("genset:update")){
                    ivMore.show()
                }

                //左侧维护项目名称
                tvTitle.text = data.cyclename
                //维护周期
                tvOneTile.text = ToastUtils.getString(R.string.device_info_maintain_one_one)
                // With cycleday 30 and cyclehours 500 this reads 30, the day label, then "/500h".
                tvOneContent.text = data.cycleday + ToastUtils.getString(R.string.device_info_maintain_add_day)+"/"+data.cyclehours+"h"

                //上次保养
                tvTwoTile.text = ToastUtils.getString(R.string.device_info_maintain_one_two)
                // Last and next maintenance show the raw day value with no day label, unlike the
                // cycle and reminder rows.
                tvTwoContent.text = data.recentday +"/"+data.recenthours+"h"

                //提前多久提醒
                tvThreeTile.text = ToastUtils.getString(R.string.device_info_maintain_one_three)
                tvThreeContent.text = data.aheadday + ToastUtils.getString(R.string.device_info_maintain_add_day)+"/"+data.aheadhours+"h"

                //下次保养时间
                tvFourTile.text = ToastUtils.getString(R.string.device_info_maintain_one_four)
                tvFourContent.text = data.nextday + "/"+data.nexthours+"h"

                // This is the status label; its value and colour are set in the branch below.
                tvSixTile.text = ToastUtils.getString(R.string.device_info_maintain_one_five)

                //进行中状态
                if(ToastUtils.isEqual(data.cyclestatus, 0)){
                    tvFiveTile.visibility = View.GONE
                    tvFiveContent.visibility = View.GONE
                    tvSixContent.setTextColor(ToastUtils.getColor(R.color.orange_cced))
                    tvSixContent.text = ToastUtils.getString(R.string.home_matter_status_two)
                }else{
                    // Rows with a nonzero status also show the real maintenance fields. The else
                    // branch shows them and the zero branch hides them again, so a recycled
                    // row follows its own status.
                    tvFiveTile.show()
                    tvFiveContent.show()
                    tvSixContent.setTextColor(ToastUtils.getColor(R.color.green_cc00a))
                    tvSixContent.text = ToastUtils.getString(R.string.device_info_maintain_two_one)
                }


                // The real-maintenance texts are filled in even for status 0 rows, where the
                // branch above hid them.
                tvFiveTile.text = ToastUtils.getString(R.string.device_info_maintain_two_two)
                tvFiveContent.text = data.realday+"/"+data.realhours+"h"

            }

            // Tapping the row body opens the detail with the row's own itemid, while edit and add
            // pass the activity's itemid.
            R.id.item_mainte.onClick {
                val bundle = Bundle()
                bundle.putString("cycleid",getModel<MaintainDataBean>().cycleid)
                bundle.putString("itemid",getModel<MaintainDataBean>().itemid)
                ToastUtils.startActivity(DeviceMaintainDetailActivity::class.java, bundle)
            }

            R.id.iv_mainte_more.onClick {
                val model = getModel<MaintainDataBean>()
                if(ToastUtils.isEqual(model.cyclestatus, 0)){
                    // The contains check keeps repeated taps from inserting the update label
                    // twice.
                    if(!moreList.contains(ToastUtils.getString(R.string.mine_update))){
                        moreList.add(0,ToastUtils.getString(R.string.mine_update))
                    }
                }else{
                    if(moreList.contains(ToastUtils.getString(R.string.mine_update))){
                        moreList.remove(ToastUtils.getString(R.string.mine_update))
                    }
                }
                // The dialog title is empty; each pick is matched by its label text, not its
                // index, so the list order does not matter.
                BottomDialog.DialogBuilder(this@DeviceMaintainPlanActivity).autoDismiss(true)
                    .asList(
                        "",
                        moreList.toTypedArray()
                    ) { index1, ite ->
                        if(ite.equals(ToastUtils.getString(R.string.mine_update))){
                            val bundle = Bundle()
                            bundle.putInt("type",1)
                            bundle.putString("itemid",itemid)
                            // The edit screen gets the whole row as JSON under "twoInfo" alongside
                            // type 1.
                            bundle.putString("twoInfo",ToastUtils.toJson(model))
                            ToastUtils.startActivity(DeviceMaintainPlanAddActivity::class.java, bundle)
                        }else if(ite.equals(ToastUtils.getString(R.string.device_info_maintain_one_eight))){
                            val bundle = Bundle()
                            bundle.putString("cycleid",getModel<MaintainDataBean>().cycleid)
                            bundle.putString("itemid",getModel<MaintainDataBean>().itemid)
                            ToastUtils.startActivity(DeviceMaintainDetailActivity::class.java, bundle)
                        }else if(ite.equals(ToastUtils.getString(R.string.home_device_set_four))){
                              // Observes only when the view model returns a LiveData; each
                              // emission shows a success toast and reloads the list.
                              mViewModel.delDeviceMaintainTwo(model.cycleid,itemid)
                                ?.observe(this@DeviceMaintainPlanActivity) {
                                    ToastUtils.showSuccessToast(ToastUtils.getString(R.string.Success))
                                    onLoadRetry()
                                }
                        }
                    }
                    .show()
            }

        }
    }

    override fun onBindViewClick() {
        // Debounced so a double tap does not open the add screen twice; type 0 marks a new plan.
        mBind.tvDeviceAddOk.setDebouncedClickListener {
            val bundle = Bundle()
            bundle.putInt("type",0)
            bundle.putString("itemid",itemid)
            ToastUtils.startActivity(DeviceMaintainPlanAddActivity::class.java, bundle)
        }
    }

    /**
     * Only issues the request; the result arrives through the maintainList observer set up in
     * onRequestSuccess.
     */
    override fun onLoadRetry() {
        //获取维护保养列表
        mViewModel.getMaintenancePlanList(itemid)
    }

    override fun onRequestSuccess() {
        //设置保养列表
        mViewModel.maintainList.observe(this@DeviceMaintainPlanActivity, Observer {
            // Any code other than 200 keeps the current rows, shows the server message and hides
            // the page state views.
            if(ToastUtils.isEqual(it.code, 200)){
                mBind.brvDeviceAdd.models = it.data
            }else{
                ToastUtils.showErrorToast(it.msg)
                hideAllState()
            }
        })
    }

    /**
     * initView does not load data, so this call also does the first load and refreshes the list
     * after returning from the add, edit or detail screens.
     */
    override fun onResume() {
        super.onResume()
        onLoadRetry()
    }


}
