/*
 * Shows an EMS device monitor as two horizontal lists of device cards and keeps their status and
 * readings current. When the view model's emsMonitorData arrives, onRequestSuccess sizes and
 * scales the llZoom container. It then builds shangItemAdapter from shangtubiao and xiaItemAdapter
 * from xiatubiao, tags each card with its device id, and applies any cached status snapshot. Later
 * snapshots arrive as JSON on the "monitorEmsStatus" event, and handleData patches the existing
 * cards in place by device id and protocol id, so the lists must exist before a patch can land.
 * Tapping an actionable card, or an "emsItemMoreClick" event, opens a bottom-sheet action picker
 * through itemModelControl.
 */
package com.example.smartgencloud.ui.ems.fragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.findItemByTag
import com.drake.brv.utils.linear
import com.drake.channel.receiveEventLive
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.data.response.EmsDeviceMonitorStatusBean
import com.example.smartgencloud.data.response.EmsStatusInfo.ItemStatusData
import com.example.smartgencloud.databinding.LayoutEmsDeviceMonitorBinding
import com.example.smartgencloud.ui.ems.item.DeviceEmsMonitorOneItem
import com.example.smartgencloud.ui.ems.item.DeviceEmsMonitorTwoItem
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsViewModel
import com.example.smartgencloud.ui.ems.widget.PopupEmsDeviceControlView
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import storage.KeyValueStore
import dialog.BottomDialog
import state.LoadStatus

class DeviceEmsMonitorFragment :
    BaseFragment<DeviceEmsViewModel, LayoutEmsDeviceMonitorBinding>() {

    companion object {
        /**
         * Creates the fragment with deviceInfo stored in its arguments under the "deviceInfo" key.
         */
        fun newInstance(deviceInfo: String): DeviceEmsMonitorFragment {
            val fragment = DeviceEmsMonitorFragment()
            val bundle = Bundle()
            bundle.putString("deviceInfo", deviceInfo)
            fragment.arguments = bundle
            return fragment
        }
    }



    /**
     * Adapter behind brvListOne, holding DeviceEmsMonitorOneItem cards tagged with the device id;
     * handleData relies on both the type and the tag when it casts and looks items up.
     */
    val shangItemAdapter = DslAdapter()

    /**
     * Adapter behind brvListTwo, holding DeviceEmsMonitorTwoItem cards tagged the same way.
     */
    val xiaItemAdapter = DslAdapter()


    /**
     * Rebuilds brvListOne from scratch. Earlier cards are cleared first, so calling this again
     * replaces the row rather than appending to it, and an empty list leaves the row empty.
     */
    private fun handDataOne(list: ArrayList<ItemStatusData>) {
        this@DeviceEmsMonitorFragment.shangItemAdapter.clearAllItems()

        this@DeviceEmsMonitorFragment.mBind.brvListOne.linear(RecyclerView.HORIZONTAL)
        this@DeviceEmsMonitorFragment.mBind.brvListOne.adapter =shangItemAdapter
        if (list.isNotEmpty()) {
            this@DeviceEmsMonitorFragment.shangItemAdapter.render {
                for (item in list) {
                    DeviceEmsMonitorOneItem()() {
                        itemData = item
                        // The tag is the device id as a string, which matches the keys handleData
                        // builds from status and monitor entries; two entries with the same
                        // device_id would share a tag.
                        itemTag = "${item.device_id}"
                        // Only cards whose exist_action is 1 get a click handler; all other cards
                        // ignore taps.
                        if(item.exist_action == 1 ){
                            itemClick = {
                                itemModelControl(item.device_id,item.site_id,item.module_id)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like handDataOne, but for brvListTwo and xiaItemAdapter with DeviceEmsMonitorTwoItem
     * cards.
     */
    private fun handDataTwo(list: ArrayList<ItemStatusData>) {
        this@DeviceEmsMonitorFragment.xiaItemAdapter.clearAllItems()

        this@DeviceEmsMonitorFragment.mBind.brvListTwo.linear(RecyclerView.HORIZONTAL)
        this@DeviceEmsMonitorFragment.mBind.brvListTwo.adapter = xiaItemAdapter
        if (list.isNotEmpty()) {
            this@DeviceEmsMonitorFragment.xiaItemAdapter.render{
                for (item in list) {
                    DeviceEmsMonitorTwoItem()() {
                        itemData = item
                        itemTag = "${item.device_id}"
                        if(item.exist_action == 1 ){
                            itemClick = {
                                itemModelControl(item.device_id,item.site_id,item.module_id)
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Patches cards already in the two adapters instead of rebuilding them, so nothing visible
     * changes while the lists are empty. status is indexed by device id, and a later entry with
     * the same id wins. monitor is grouped by device id because one device reports many readings.
     * Example: readings for device 12 with protocol ids 3 and 7 update the sub-items tagged "3"
     * and "7" inside card "12".
     */
    private fun handleData(model: EmsDeviceMonitorStatusBean) {
        val statusMap = model.status.associateBy { "${it.deviceId}" }
        val valueMap = model.monitor.groupBy { "${it.deviceId}" }

        if(this.shangItemAdapter.adapterItems.isNotEmpty()){
            shangItemAdapter.adapterItems.forEach {
                val itemStatus = statusMap[it.itemTag]
                val itemValue = valueMap[it.itemTag]
                // The cast holds because handDataOne only adds DeviceEmsMonitorOneItem to this
                // adapter.
                it as DeviceEmsMonitorOneItem
                itemStatus?.let { i->
                    it.itemStatus = i.status!!
                }
                // Each reading sets the matching sub-item's MonitorData value in place; a reading
                // whose protocol id has no sub-item is skipped.
                itemValue?.forEach { ii ->
                    val valueItem = it.moreItemValueAdapter.adapterItems.findItemByTag("${ii.protocolId}")
                    valueItem?.let { item ->
                        (item.itemData as ItemStatusData.MonitorData).value = ii.value
                    }
                }
                // Refreshes the card so the changed status and values are redrawn.
                it.updateAdapterItem()
            }
        }


        // For brvListTwo cards, the card itself and two nested levels of moreItemAdapter children
        // are patched. Children get status and flowState written into their ItemStatusData.
        this.xiaItemAdapter.adapterItems.forEach {
            val itemStatus = statusMap[it.itemTag]
            val itemValue = valueMap[it.itemTag]
            it as DeviceEmsMonitorTwoItem
            itemStatus?.let { i->
                it.itemStatus = i.status
            }
            itemValue?.forEach { ii ->
                val valueItem = it.moreItemValueAdapter.adapterItems.findItemByTag("${ii.protocolId}")
                valueItem?.let { item ->
                    (item.itemData as ItemStatusData.MonitorData).value = ii.value
                }
            }
            // First nested level: each child is matched by its own tag against the same two maps.
            it.moreItemAdapter.adapterItems.forEach {
                val itemStatus = statusMap[it.itemTag]
                val itemValue = valueMap[it.itemTag]
                it as DeviceEmsMonitorTwoItem
                itemStatus?.let { i->
                    (it.itemData as ItemStatusData).status = i.status
                    (it.itemData as ItemStatusData).flowState = i.flowState
                }
                itemValue?.forEach { ii ->
                    val valueItem = it.moreItemValueAdapter.adapterItems.findItemByTag("${ii.protocolId}")
                    valueItem?.let { item ->
                        (item.itemData as ItemStatusData.MonitorData).value = ii.value
                    }
                }
                // Second nested level; children below this level are not visited.
                it.moreItemAdapter.adapterItems.forEach {
                    val itemStatus = statusMap[it.itemTag]
                    val itemValue = valueMap[it.itemTag]
                    it as DeviceEmsMonitorTwoItem

                    itemStatus?.let { i->
                        (it.itemData as ItemStatusData).status = i.status
                        (it.itemData as ItemStatusData).flowState = i.flowState
                    }
                    itemValue?.forEach { ii ->
                        val valueItem = it.moreItemValueAdapter.adapterItems.findItemByTag("${ii.protocolId}")
                        valueItem?.let { item ->
                            (item.itemData as ItemStatusData.MonitorData).value = ii.value
                        }
                    }
                }
            }
            // Only the top-level card is refreshed; its nested children were changed through their
            // data objects.
            it.updateAdapterItem()
        }
    }

    /**
     * Starts the monitor request, whose result reaches onRequestSuccess. It also listens for
     * "emsItemMoreClick" events that carry an ItemStatusData as JSON and ignores blank messages.
     */
    override fun initView(savedInstanceState: Bundle?) {

        mViewModel.getEmsMonitor()
        receiveEventLive("emsItemMoreClick"){ message: String ->
            if(message.isNotBlank()){
                val data = ToastUtils.getGson().fromJson(message,ItemStatusData::class.java)
                itemModelControl(data.device_id,data.site_id,data.module_id)
            }
        }
    }

    /**
     * Subscribes to live status snapshots on "monitorEmsStatus". A message that fails to parse or
     * apply is printed, and its exception does not leave the handler.
     */
    override fun lazyLoadData() {
        receiveEventLive("monitorEmsStatus"){ message: String ->
            if(message.isNotBlank()){
                try {
                    val data = ToastUtils.getGson().fromJson(message,EmsDeviceMonitorStatusBean::class.java)
                    handleData(data)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        // Shows the request's error message as a toast.
        ToastUtils.toastError(loadStatus.errorMessage)
    }

    override fun onRequestSuccess() {
        // All the work below runs inside the observer, so each new emsMonitorData value resizes
        // llZoom and rebuilds both lists.
        mViewModel.emsMonitorData.observe(this){

            // 计算需要的总项目数
            val totalItems = if (it.shangtubiao.size > it.xiatubiao.size) {
                // totalItems estimates how many 130dp columns llZoom needs. Example: 3 shangtubiao
                // entries and 2 xiatubiao groups whose second gzlist has 4 entries give 3 + 4 = 7.
                if (it.xiatubiao.size <= 1) {
                    it.shangtubiao.size
                } else if(it.xiatubiao[1].gzlist == null){
                    // When the second group has no gzlist, 8 slots are reserved.
                    it.shangtubiao.size+8
                }else{
                    it.shangtubiao.size + it.xiatubiao[1].gzlist.size
                }
            } else {
                // When xiatubiao is at least as long, its group count is added too: 2 shangtubiao,
                // 3 xiatubiao and a 4-entry gzlist give 2 + 4 + 3 = 9.
                if (it.xiatubiao.size <= 1) {
                    it.shangtubiao.size
                } else {
                    // As in the other branch, a missing gzlist in the second lower group reserves
                    // a fixed 8 slots.
                    it.shangtubiao.size + (it.xiatubiao[1].gzlist?.size ?: 8) + it.xiatubiao.size
                }
            }.let {
                // At least 5 columns are laid out, so 2 shangtubiao and 1 xiatubiao, a total of 2,
                // become 5.
                if (it < 5) 5 else it
            }

            // Wider layouts are shrunk more: 9 columns draw at 0.2 scale, and 7 or fewer draw at
            // 0.4.
            val scaleFactor = if (totalItems>7) 0.2f else 0.4f

            // 设置缩放比例
            mBind.llZoom.scaleX = scaleFactor
            mBind.llZoom.scaleY = scaleFactor
            val layoutParams = mBind.llZoom.layoutParams
            // 计算总宽度
            val itemWidth = DimenExt.dp2px(130)
            // The width is set unscaled: 9 columns give 9 × 130dp = 1170dp before the scale
            // applies.
            layoutParams.width = totalItems * itemWidth
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT // 或者设置固定高度
            mBind.llZoom.layoutParams = layoutParams
            val itemPadding = DimenExt.dp2px(10)
            mBind.llZoom.setPadding(
                itemPadding,
                DimenExt.dp2px(0),
                itemPadding,
                DimenExt.dp2px(0)
            )

            // The lists are built before the cached snapshot below is applied, because handleData
            // only patches cards that already exist.
            handDataOne(it.shangtubiao)
            handDataTwo(it.xiatubiao)


            // 从缓存中取出数据显示
            val deviceEmsSocketMonitorStatus = "${KeyValueStore.instance().decodeString("deviceEmsSocketMonitorStatus", "")}"
            // The snapshot cached under "deviceEmsSocketMonitorStatus" shows the last known status
            // at once, before any new "monitorEmsStatus" event arrives.
            if(deviceEmsSocketMonitorStatus.isNotEmpty()){
                val data = ToastUtils.getGson().fromJson(deviceEmsSocketMonitorStatus,EmsDeviceMonitorStatusBean::class.java)
                handleData(data)
            }



        }
    }

    /**
     * Opens the action picker for one device. The request map carries tokens, language and time
     * zone from KeyValueStore plus deviceId. It is created once per call and shared by every
     * action click in that dialog, and actionId is overwritten on each click.
     */
    private fun itemModelControl(deviceId:Int,siteId:Int,moduleId:Int){
        val map = mutableMapOf<String,Any>()
        map["token"] = "${KeyValueStore.instance().decodeString("EmsToke")}"
        map["language"] = "${KeyValueStore.instance().decodeString("language")}"
        map["utoken"] = "${KeyValueStore.instance().decodeString("userToken")}"
        map["timezone"] = "${KeyValueStore.instance().decodeString("TimeZone")}"
        map["deviceId"] = deviceId
        // getEmsAction may return null, and then nothing is shown; each value it emits opens a new
        // bottom dialog filled through setItemBt.
        mViewModel.getEmsAction(siteId,moduleId)?.observe(this) {
            val view = PopupEmsDeviceControlView(requireContext())
            view.setItemBt(it)
            BottomDialog.DialogBuilder(this.requireContext())
                .setCustomView(view)
                .show()
                .let {
                    view.setSendActionClick(object : PopupEmsDeviceControlView.ActionClickListener{
                        override fun onActionClick(acionId: Int) {
                            // Each click also registers a new observer on the send result; when it
                            // emits, a success toast is shown and the popup is dismissed.
                            map["actionId"] = acionId
                            mViewModel.setEmsSendAction(map)?.observe(this@DeviceEmsMonitorFragment) {
                                ToastUtils.toast(ToastUtils.getString(R.string.Success))
                                view.dismiss()
                            }
                        }

                    })
                }
        }
    }

}
