/*
 * Shows a paged list of timed EMS policy entries for one device, fetched through
 * DeviceEmsPolicyViewModel using the device token from the launching intent. initView parses the
 * device info, sends refresh and load-more to the same list request, and builds each row from two
 * nested adapters: a two-field detail list and a horizontal strip of action buttons. The edit
 * button opens a bottom dialog whose input is sent as an update, the send button posts a send
 * request, and a row click opens a detail screen. onLoadRetry requests the first page and
 * onRequestSuccess appends results, so emsInfo must be set before either runs.
 */
package com.example.smartgencloud.ui.ems.policy

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import storage.KeyValueStore
import common.initToolbar as bind
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.dslItem
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.data.response.DeviceEmsInfoBean
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.company.item.CompanyReviewTwoItem
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsPolicyViewModel
import com.example.smartgencloud.ui.widget.PopupDeviceMonitorWarningView
import com.example.smartgencloud.ui.widget.PopupListView
import com.helper.ext.getStringExt
import com.helper.ext.gson
import com.helper.ext.show
import com.helper.ext.showToast
import com.helper.ext.startActivity
import com.helper.ext.toJson
import dialog.BottomDialog
import kotlin.math.ceil

class DeviceEmspolicyTwoActivity : BaseActivity<DeviceEmsPolicyViewModel, LayoutBrvGrayBinding>() {
    /**
     * Assigned only when the intent carries extras; refresh, retry and both buttons read
     * emsInfo.token, so the screen needs a "deviceInfo" extra before any request is made.
     */
    lateinit var emsInfo: DeviceEmsInfoBean

    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let {
            // The same object is serialized again with toJson when a row click passes it on to the
            // detail screen.
            emsInfo = gson.fromJson(it.getString("deviceInfo"), DeviceEmsInfoBean::class.java)
        }

        mToolbar.bind(getStringExt(R.string.device_ems_policy_two), finish = {
            finish()
        }, onRight = {}, showBack = true)


        // Refresh and load-more make the identical request with the layout's current index as the
        // page number, so the layout's index decides which page is fetched.
        mBind.brvSmartRefresh.onRefresh {
            mViewModel.getTactictimedataList(index, emsInfo.token)
        }.onLoadMore {
            mViewModel.getTactictimedataList(index, emsInfo.token)
        }

        val rv: RecyclerView = mBind.brvRecyItem
        rv.linear().setup {
            addType<EmsPolicyTwoBean>(R.layout.layout_view_item_list)
            // Runs on every bind, so both inner adapters are rebuilt from the current model each
            // time and nothing set in them survives row recycling.
            onBind {

                val model = getModel<EmsPolicyTwoBean>()
                val tvTitle = findView<AppCompatTextView>(R.id.tv_item_detail_title)
                val rvList = findView<RecyclerView>(R.id.brv_item_detail_list)
                val rvBotton = findView<RecyclerView>(R.id.brv_item_detail_botton)

                val listAdapter = DslAdapter()
                rvList.adapter = listAdapter
                rvList.linear()
                listAdapter.render {
                    CompanyReviewTwoItem().invoke {
                        setTitle = getString(R.string.device_ems_policy_three_one)
                        // A null name or time_stamp leaves setContent unset, so the item keeps
                        // whatever content CompanyReviewTwoItem starts with.
                        model.name?.let { setContent = it }
                    }

                    CompanyReviewTwoItem().invoke {
                        setTitle = getString(R.string.device_ems_policy_one_four)
                        model.time_stamp?.let { setContent = it }
                    }

                }



                val bottonAdapter = DslAdapter()
                rvBotton.adapter = bottonAdapter
                // The strip always holds at least the edit button, so it is made visible on every
                // bind.
                rvBotton.grid(orientation = RecyclerView.HORIZONTAL)
                rvBotton.show()

                bottonAdapter.render {
                    dslItem(R.layout.layout_view_item_botton) {
                        itemBindOverride = { itemHolder, _, _, _ ->
                            itemHolder.tv(R.id.tv_detail_item_more)?.apply {
                                text = getString(R.string.mine_update)
                                setOnClickListener {
                                    val adapter = DslAdapter().apply {
                                        render {
                                            // The dialog holds one InputViewItem prefilled with
                                            // the current name; its non-null itemTag marks it for
                                            // collection on confirm, and its key becomes the
                                            // request field name.
                                            InputViewItem().invoke {
                                                title = getString(R.string.device_ems_policy_three_one)
                                                inputText = model.name
                                                itemTag = "name"
                                                itemKey = "name"

                                            }

                                        }
                                    }

                                    val view = PopupListView(adapter,getString(R.string.mine_update),this@DeviceEmspolicyTwoActivity)
                                    BottomDialog.DialogBuilder(this@DeviceEmspolicyTwoActivity)
                                            .setCancelable(false)
                                            .setCanceledOnTouchOutside(false)
                                            .setCustomView(view)
                                            .show()

                                    view.setOnClickListener(object : PopupListView.ConfirmListener{
                                        override fun onConfirm() {
                                            val params = mutableMapOf<String, Any?>()
                                            // Only items with a non-null itemTag are collected,
                                            // and each one is cast to InputViewItem. For example,
                                            // editing the name to "Peak" yields params {name=Peak,
                                            // id=model.id, type="0"}.
                                            adapter.adapterItems.forEach { data ->
                                                if (data.itemTag != null) {
                                                    params[(data as InputViewItem).key] = data.value
                                                }
                                            }

                                            params["id"] = model.id
                                            // Here type is the string "0", while the send request
                                            // below uses the integer 2.
                                            params["type"] = "0"

                                            // If the view model returns null, nothing is observed.
                                            // On success, refresh() reloads from the first page so
                                            // the edited name shows.
                                            mViewModel.setTactictimedataUpdate(params)?.observe(this@DeviceEmspolicyTwoActivity){
                                                showToast(getStringExt(R.string.Success))
                                                mBind.brvSmartRefresh.refresh()
                                            }
                                        }

                                    })

                                }

                            }

                        }
                    }


                    // The send button is added only when change equals 1; for any other value the
                    // row shows just the edit button.
                    if (model.change == 1){
                        dslItem(R.layout.layout_view_item_botton) {
                            itemBindOverride = { itemHolder, _, _, _ ->
                                itemHolder.tv(R.id.tv_detail_item_more)?.apply {
                                    text = getString(R.string.device_ems_policy_one_five)
                                    setOnClickListener {
                                        // The lambda given to the popup builds the send request
                                        // from the device token, this policy's id and three values
                                        // read from KeyValueStore.
                                        val view = PopupDeviceMonitorWarningView(this@DeviceEmspolicyTwoActivity){
                                            val params = mutableMapOf<String,Any?>()
                                            params["token"] = emsInfo.token
                                            params["sendId"] = model.id
                                            params["type"] = 2
                                            // toString() turns a missing stored value into the
                                            // text "null", so these three fields are never null in
                                            // params.
                                            params["utoken"] = KeyValueStore.instance().decodeString("userToken").toString()
                                            params["language"] = KeyValueStore.instance().decodeString("language").toString()
                                            params["timezone"] = KeyValueStore.instance().decodeString("TimeZone").toString()

                                            mViewModel.setSendTactic(params)?.observe(this@DeviceEmspolicyTwoActivity){
                                                showToast(getStringExt(R.string.Success))
                                            }
                                        }
                                        BottomDialog.DialogBuilder(this@DeviceEmspolicyTwoActivity)
                                                .setFullScreen(true)
                                                .setCustomView(view)
                                                .show()
                                    }

                                }

                            }
                        }
                    }

                }

            }

            //跳转详情
            onClick(R.id.ll_detail_item_item){
                // Reads the model of the row that was clicked, so each click sends that row's
                // entry to the detail screen.
                val data = getModel<EmsPolicyTwoBean>()
                val bundle = Bundle().apply {
                    putString("time", data.toJson())
                    putString("deviceInfo", emsInfo.toJson())
                }
                startActivity(DeviceEmspolicyTwoOneActivity::class.java, bundle)
            }
        }

        // Starts loading only after the adapter and its click handlers are set up, so the first
        // results land in a configured list.
        onLoadRetry()


    }


    override fun onLoadRetry() {
        // Always requests page 1 and is the only call that passes the third argument true; refresh
        // and load-more omit it.
        mViewModel.getTactictimedataList(1, emsInfo.token,true)
    }

    override fun onRequestSuccess() {
        // Each emission either shows the empty state or appends the page to the list already
        // shown.
        mViewModel.emsPolicyTwo.observe(this) {
            if(it.list.isNullOrEmpty()){
                mBind.brvSmartRefresh.showEmpty()
                // A null or empty list shows the empty state and stops any further load-more.
                mBind.brvSmartRefresh.finishLoadMoreWithNoMoreData()
            }else{
                mBind.brvSmartRefresh.addData(it.list) {
                    // The has-more check compares the current page index with the total page
                    // count, assuming 20 items per page. With total 45, ceil(2.25) is 3, so pages
                    // 1 and 2 allow more and page 3 ends paging.
                    mBind.brvSmartRefresh.index < ceil(it.total.toDouble() / 20)
                }
            }
        }
    }
}
