/*
 * Lists the peak-load tactic records of one energy-storage device and lets the user edit or send
 * each record. initView reads the device from the intent extras, sets up a paged list with refresh
 * and load-more, and then calls onLoadRetry, which requests the first page of records plus the
 * price and time lists. onRequestSuccess observes three view-model streams: records go into the
 * paged list, while price and time entries fill priceList and timeList, which the update dialog
 * offers as choices. Each row shows a four-line detail list and a horizontal button row, where
 * update posts the chosen ids and refreshes the list, and send appears only when change is 1.
 */
package com.example.smartgencloud.ui.ems.policy

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import storage.KeyValueStore
import common.initToolbar as setToolbar
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.dslItem
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.data.response.DeviceEmsInfoBean
import com.example.smartgencloud.data.response.EmsPolicyOneBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsPolicyViewModel
import com.example.smartgencloud.ui.widget.PopupDeviceMonitorWarningView
import com.example.smartgencloud.ui.widget.PopupListView
import com.helper.ext.gson
import com.helper.ext.logDebug
import com.helper.ext.show
import com.helper.ext.showWarningToast as showErrorToast
import com.helper.ext.showSuccessToast
import com.helper.ext.getStringExt as string
import dialog.BottomDialog
import state.LoadStatus
import kotlin.math.ceil

/***************
** 功能:峰荷策略
***************/
class DeviceEmspolicyOneActivity : BaseActivity<DeviceEmsPolicyViewModel, LayoutBrvGrayBinding>() {
    //上个页面的储能信息
    lateinit var emsInfo: DeviceEmsInfoBean

    //电价列表
    var priceList = arrayListOf<DeviceAddBean>()

    //时间列表
    var timeList = arrayListOf<DeviceAddBean>()
    /**
     * emsInfo is lateinit and is only assigned when extras exist, so the "deviceInfo" extra must
     * be present before onLoadRetry and the refresh callbacks read its token.
     */
    override fun initView(savedInstanceState: Bundle?){
        //参数获取
        intent.extras?.let {
            emsInfo = gson.fromJson(it.getString("deviceInfo"), DeviceEmsInfoBean::class.java)
        }

        mToolbar.setToolbar(
            title = R.string.device_ems_policy_one.string(),
            leftClick = { finish() },
            rightClick = {},
            showBack = true
        )
        //刷新监听
        mBind.brvSmartRefresh.onRefresh {
            // index is the refresh layout's current page, so this single call serves both
            // pull-to-refresh and load-more.
            mViewModel.getTacticpeakloadList(index,emsInfo.token)
        }.onLoadMore {
            mViewModel.getTacticpeakloadList(index,emsInfo.token)
        }
        // Each EmsPolicyOneBean row is inflated from layout_view_item_list, and every bind builds
        // two fresh DslAdapters for the nested lists in that row.
        mBind.brvRecyItem.linear().setup {

            addType<EmsPolicyOneBean>(R.layout.layout_view_item_list)
            onBind {

                val datas = getModel<EmsPolicyOneBean>()
                val detailTitle = findView<AppCompatTextView>(R.id.tv_item_detail_title)
                val recyItemDetail = findView<RecyclerView>(R.id.brv_item_detail_list)
                val recyItemBotton = findView<RecyclerView>(R.id.brv_item_detail_botton)
                // The detail list shows month, time, price and time stamp as title/content pairs;
                // a null field leaves its content unset while the title still shows.
                DslAdapter().apply {
                    recyItemDetail.adapter = this
                    recyItemDetail.linear()
                    render {
                        //月份
                        CompanyReviewTwoItem()() {
                            setSetTitle(getString(R.string.device_ems_policy_one_one))
                            datas.month_cn?.let { setSetContent(it)  }
                        }
                        //时间
                        CompanyReviewTwoItem()() {
                            setSetTitle(getString(R.string.device_ems_policy_one_two))
                            datas.time_name?.let { setSetContent(it)  }
                        }
                        //价格
                        CompanyReviewTwoItem()() {
                            setSetTitle(getString(R.string.device_ems_policy_one_three))
                            datas.price_name?.let { setSetContent(it)  }
                        }
                        //时间戳
                        CompanyReviewTwoItem()() {
                            setSetTitle(getString(R.string.device_ems_policy_one_four))
                            datas.time_stamp?.let { setSetContent(it)  }
                        }
                    }
                }
                // The buttons sit in a horizontal grid; the update button is always added, the
                // send button only when change equals 1.
                DslAdapter().apply {
                    recyItemBotton.adapter = this
                    recyItemBotton.grid(orientation = RecyclerView.HORIZONTAL)
                    recyItemBotton.show()
                    render {
                        writeBottomList(datas)
                        //是否显示下发按钮
                        if (datas.change == 1){
                            writeBottomSend(datas)
                        }
                    }
                }
            }
        }


        // Called directly here so the first requests go out as soon as the view is set up, not
        // only on retry.
        onLoadRetry()
    }

    override fun onLoadRetry() {
        //获取策略
        mViewModel.getTacticpeakloadList(1,emsInfo.token,true)

        // The price and time lists are fetched once here and are not reloaded on refresh, so the
        // dialog's choices stay as first loaded.
        mViewModel.getTacticpriceList(1,emsInfo.token,false,999)

        mViewModel.getTactictimeList(1,emsInfo.token,false,999)
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        showErrorToast(loadStatus.errorMessage)
    }
    override fun onRequestSuccess() {
        //策略列表data的获取
        mViewModel.emsPolicyOne.observe(this){
            // An empty or null first result shows the empty state and stops further load-more
            // requests.
            if (it.list.isNullOrEmpty()){
                mBind.brvSmartRefresh.showEmpty()
                mBind.brvSmartRefresh.finishLoadMoreWithNoMoreData()
            }else{
                mBind.brvSmartRefresh.addData(it.list){
                    // More pages are assumed while index is below total divided by a page size of
                    // 20, rounded up; for example, total 45 gives 3 pages, so pages 1 and 2 allow
                    // more and page 3 stops.
                    mBind.brvSmartRefresh.index < ceil(it.total / 20.toDouble())
                }
            }
        }

        //电价
        mViewModel.emsPolicyThree.observe(this){
            if (it.list.isNullOrEmpty().not()){
                for (bean in it.list){
                    bean.logDebug()
                    priceList.add(DeviceAddBean(bean.price_id,bean.name))
                }
            }
        }
        //时段
        mViewModel.emsTactictime.observe(this){
            if (it.list.isNullOrEmpty().not()){
                for (bean in it.list){
                    bean.logDebug()
                    timeList.add(DeviceAddBean(bean.time_id,bean.name))
                }
            }
        }

    }

    /**
     * 写入下发按钮
     */
    private fun DslAdapter.writeBottomSend(datas: EmsPolicyOneBean) {
        // The send button opens a bottom dialog holding PopupDeviceMonitorWarningView; its
        // callback runs only when the user confirms inside that view.
        dslItem(R.layout.layout_view_item_botton) {
            itemBindOverride = { itemHolder, _, _, _ ->
                val tv: TextView? = itemHolder.tv(R.id.tv_detail_item_more)
                tv?.apply {
                    text = getString(R.string.device_ems_policy_one_five)
                    setOnClickListener {
                        BottomDialog.DialogBuilder(this@DeviceEmspolicyOneActivity)
                            .setDismissOnTouchOutside(true)
                            .setCustomView(PopupDeviceMonitorWarningView(this@DeviceEmspolicyOneActivity) {
                                // The request carries the device token, the record id as sendId, a
                                // fixed type of 1, and the user token, language and time zone read
                                // from KeyValueStore.
                                val mutableMapOf = mutableMapOf<String,Any>()
                                mutableMapOf["token"] = emsInfo.token
                                mutableMapOf["sendId"] = datas.id
                                mutableMapOf["type"] = 1
                                mutableMapOf["utoken"] = "${KeyValueStore.getDefault().decodeString("userToken")}"
                                mutableMapOf["language"] = "${KeyValueStore.getDefault().decodeString("language")}"
                                mutableMapOf["timezone"] = "${KeyValueStore.getDefault().decodeString("TimeZone")}"

                                // setSendTactic may return null, in which case nothing is observed
                                // and no toast appears.
                                mViewModel.setSendTactic(mutableMapOf)?.observe(this@DeviceEmspolicyOneActivity){
                                    showSuccessToast(R.string.Success.string())
                                }
                            })
                            .show()
                    }}
            }
        }
    }

    /**
     * 写入底部更新按钮
     */
    private fun DslAdapter.writeBottomList(datas: EmsPolicyOneBean) {
        // The update button opens a form whose two InputViewItem rows use row type 1 and take
        // their choices from timeList and priceList.
        dslItem(R.layout.layout_view_item_botton) {
            itemBindOverride = { itemHolder, _, _, _ ->
                val tv: TextView? = itemHolder.tv(R.id.tv_detail_item_more)
                tv?.apply {
                    text = getString(R.string.mine_update)
                    setOnClickListener {
                        val updateAdapter = DslAdapter().apply {
                            render {
                                //时段
                                InputViewItem()() {
                                    setTitle(getString(R.string.device_ems_policy_one_two))
                                    setRowType(1)
                                    setXpTitle(getString(R.string.device_ems_policy_one_two))
                                    setXplist(timeList)
                                    // The current id is passed as text so the form opens with the
                                    // record's existing selection.
                                    setInputText(datas.time_id.toString())
                                    // A non-null itemTag marks the row for collection in
                                    // onConfirm, and the item key becomes the parameter name sent
                                    // to the server.
                                    itemTag = "time_id"
                                    setItemKey("time_id")
                                }
                                //电价
                                InputViewItem()() {
                                    setTitle(getString(R.string.device_ems_policy_one_three))
                                    setRowType(1)
                                    setXpTitle(getString(R.string.device_ems_policy_one_three))
                                    setXplist(priceList)
                                    setInputText(datas.price_id.toString())
                                    itemTag = "price_id"
                                    setItemKey("price_id")
                                }
                            }
                        }

                        val view = PopupListView(updateAdapter, getString(R.string.mine_update), this@DeviceEmspolicyOneActivity)

                        // setCancelable(false) keeps the dialog open until the popup's own
                        // controls close it.
                        BottomDialog.DialogBuilder(this@DeviceEmspolicyOneActivity)
                            .setCancelable(false)
                            .setCustomView(view)
                            .show()

                        // The listener is attached after show, and it reads values from
                        // updateAdapter at confirm time, so it picks up whatever the user
                        // selected.
                        view.setOnClickListener(object : PopupListView.ConfirmListener {
                            override fun onConfirm() {
                                //获取所有的数据
                                val parameter = mutableMapOf<String, Any?>()
                                //收集各输入项的值
                                for (param in updateAdapter.adapterItems)
                                    // Only tagged items are read and cast to InputViewItem; for
                                    // example, the map becomes time_id and price_id from the form
                                    // plus id from the record.
                                    if (param.itemTag != null)
                                        parameter[(param as InputViewItem).key] = param.value

                                parameter["id"] = datas.id
                                //更改页面逻辑实现
                                mViewModel.setTacticpeakloadUpdate(parameter)?.observe(this@DeviceEmspolicyOneActivity){
                                    showSuccessToast(R.string.Success.string())
                                    mBind.brvSmartRefresh.refresh()
                                }
                            }
                        })

                    }}
            }
        }
    }

}
