/*
 * Builds one scrolling screen for a single device, made of a meter card, at most one St card, one
 * Bt card and titled Pv lists, all chosen by deviceInfo.template. initView parses deviceInfo from
 * the fragment arguments, and loadView puts the cards into itemList and renders them into
 * monitorListItem. lazyLoadData calls onLoadRetry, which fetches the static address map into
 * monitorInfoData and then calls handleView. handleView configures each card from that map,
 * listens for "monitorData" channel strings and replays the cached socket string. Each string goes
 * through handleData into statusData, and live values are pushed into cards found by itemTag; Bt
 * presses end in showWarningPopup, which sends a restart or control request. deviceInfo must be
 * set before loadView, monitorInfoData before handleView, and statusData before any handleOne*Data
 * call.
 */
package com.example.smartgencloud.ui.monitor.fragment

import android.os.Bundle
import storage.KeyValueStore
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.findItemByTag
import com.bumptech.glide.Glide
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.channel.receiveEventLive
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseFragment
import com.example.smartgencloud.app.util.isNumeric
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.data.response.DeviceMonitorStatusDataBean
import com.example.smartgencloud.data.response.DeviceMonitorStatusInfoBean
import com.example.smartgencloud.data.response.HaveUtilBean
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.monitor.item.DeviceMonitorItemFiveBt
import com.example.smartgencloud.ui.monitor.item.DeviceMonitorItemFourBt
import com.example.smartgencloud.ui.monitor.item.DeviceMonitorItemFourSt
import com.example.smartgencloud.ui.monitor.item.DeviceMonitorItemOneBt
import com.example.smartgencloud.ui.monitor.item.DeviceMonitorItemOneDb
import com.example.smartgencloud.ui.monitor.item.DeviceMonitorItemOnePv
import com.example.smartgencloud.ui.monitor.item.DeviceMonitorItemOneSt
import com.example.smartgencloud.ui.monitor.item.DeviceMonitorItemSixBt
import com.example.smartgencloud.ui.monitor.item.DeviceMonitorItemThreeBt
import com.example.smartgencloud.ui.monitor.item.DeviceMonitorItemThreeSt
import com.example.smartgencloud.ui.monitor.item.DeviceMonitorItemTwoBt
import com.example.smartgencloud.ui.monitor.item.DeviceMonitorItemTwoSt
import com.example.smartgencloud.ui.monitor.viewmodel.DeviceDataViewModel
import com.example.smartgencloud.ui.widget.PopupDeviceMonitorWarningView
import com.example.smartgencloud.ui.widget.item.TextViewItem
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.logWarn
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.visible
import dialog.BottomDialog
import com.lxj.xpopup.interfaces.OnConfirmListener as ConfirmListener

/**
 * The type parameters bind the fragment to DeviceDataViewModel, used as mViewModel for every
 * request, and to LayoutBrvGrayBinding, used as mBind for the refresh layout and the RecyclerView.
 */
class DeviceMonitorOneFragment : BaseFragment<DeviceDataViewModel, LayoutBrvGrayBinding>() {

    //后台获取数据原始信息
    lateinit var monitorInfoData: Map<String, DeviceMonitorStatusInfoBean.UtilBean>

    /**
     * Parsed once in initView from the "deviceInfo" argument. loadView reads its template and
     * handleOneView its modulename, so initView must have run with arguments present, otherwise
     * the first lateinit read throws.
     */
    private lateinit var deviceInfo: DeviceInfoBean

    companion object {
        /**
         * Stores the device description as a JSON string under the key "deviceInfo". initView
         * turns it back into DeviceInfoBean with Gson, so the string must be readable by Gson as
         * that class.
         */
        fun newInstance(deviceInfo: String): DeviceMonitorOneFragment {
            val fragment = DeviceMonitorOneFragment()
            val args = Bundle()
            args.putString("deviceInfo", deviceInfo)
            fragment.arguments = args
            return fragment
        }
    }

    //构造adapter
    private val itemList = arrayListOf<DslAdapterItem>()
    /**
     * This is the one adapter for the whole screen, and every handle method finds its card in it
     * by itemTag. A tag renamed in loadView must be renamed in every matching lookup too,
     * including the capital F in "FourStState".
     */
    private val monitorListItem = DslAdapter()

    /**
     * Copies add, item, max and unit of one static entry into a new HaveUtilBean, and sets state
     * to the lookup key itself. For example, getItemPv("g204") yields state "g204" whatever add
     * the entry carries. It returns null when the map has no entry for the key, and that is how
     * the Pv builders skip absent readings.
     */
    private fun getItemPv(add: String): HaveUtilBean? {
        return if (monitorInfoData[add] != null) {
            HaveUtilBean(
                add = monitorInfoData[add]!!.add,
                item = monitorInfoData[add]!!.item,
                max = monitorInfoData[add]!!.max,
                unit = monitorInfoData[add]!!.unit,
                state = add
            )
        } else {
            null
        }
    }

    //视图数据
    lateinit var statusData: DeviceMonitorStatusDataBean

    /**
     * An empty string ends in a plain adapter refresh and parses nothing. An offline flag updates
     * the meter's status and then refreshes the adapter. Only a monitorflag equal to 1 pushes
     * new values into the St, Bt and Pv items.
     */
    private fun handleData(deviceSocket: String) {
        if (deviceSocket.isNotEmpty()) {
            // Gson parses the whole socket string into the shared statusData, which every
            // handleOne*Data method reads. If the string is not valid JSON, fromJson throws, and
            // nothing here catches it.
            statusData =
                ToastUtils.gson.fromJson(deviceSocket, DeviceMonitorStatusDataBean::class.java)
            //判断monitorflag是否为在线1-在线0-离线
            if (ToastUtils.equalsValue(statusData.monitorflag, 1)) {
                //监控数据在线，更新各个页面数据
                handleOneViewData()
                // The meter is updated first, then the status, control and Pv cards, each reading
                // the statusData that was just assigned.
                handleOneStData()
                handleOneBtData()
                handleOnePvOneData()
            } else {
                //监控数据离线，刷新adapter重新显示
                handleOneViewData()
                // The offline path changes only the meter's line image and status text. St, Bt and
                // Pv cards keep the values they last received and are just redrawn.
                monitorListItem.updateAllItem()
            }
        } else {
            // Empty input leaves statusData untouched (it may never have been assigned) and only
            // redraws the existing items.
            monitorListItem.updateAllItem()
        }
    }

    //Bt页面数据更新
    private fun handleOneBtData() {
        //更新第一组视图
        monitorListItem.adapterItems.findItemByTag("oneBtControl")?.apply {
            // The casts assume each tag was given to exactly this card class in loadView. A tag
            // reused on another class would make this cast throw ClassCastException.
            val item = this as DeviceMonitorItemOneBt
            // An empty monitor list keeps the card's previous dataList, so a frame without
            // readings does not blank the card. The redraw below runs either way.
            if (statusData.monitor.isNotEmpty()) {
                item.dataList = statusData.monitor
            }
            // Rebinds only this card so it renders the new dataList.
            updateAdapterItem()
        }
        //更新第二组视图
        monitorListItem.adapterItems.findItemByTag("twoBtControl")?.apply {
            // loadView adds a single Bt card per template, so only one of these Bt tags exists at
            // a time. The other lookups return null and their blocks are skipped.
            val item = this as DeviceMonitorItemTwoBt
            if (statusData.monitor.isNotEmpty()) {
                item.dataList = statusData.monitor
            }
            updateAdapterItem()
        }
        //更新第六组视图
        monitorListItem.adapterItems.findItemByTag("sixBtControl")?.apply {
            // Same handling for the SixBt card, which loadView adds only for template 5.
            val item = this as DeviceMonitorItemSixBt
            if (statusData.monitor.isNotEmpty()) {
                item.dataList = statusData.monitor
            }
            updateAdapterItem()
        }
        //更新第七组视图
        monitorListItem.adapterItems.findItemByTag("threeBtControl")?.apply {
            // Same handling for the ThreeBt card, which is added only for template 7.
            val item = this as DeviceMonitorItemThreeBt
            if (statusData.monitor.isNotEmpty()) {
                item.dataList = statusData.monitor
            }
            updateAdapterItem()
        }
        //更新第八组视图
        monitorListItem.adapterItems.findItemByTag("fourBtControl")?.apply {
            // Same handling for the FourBt card, which is added only for template 8.
            val item = this as DeviceMonitorItemFourBt
            if (statusData.monitor.isNotEmpty()) {
                item.dataList = statusData.monitor
            }
            updateAdapterItem()
        }
        //更新第十组视图
        monitorListItem.adapterItems.findItemByTag("fiveBtControl")?.apply {
            // Same handling for the FiveBt card, which is added only for template 10.
            val item = this as DeviceMonitorItemFiveBt
            if (statusData.monitor.isNotEmpty()) {
                item.dataList = statusData.monitor
            }
            updateAdapterItem()
        }
    }

    //Pv页面数据更新
    private fun handleOnePvOneData() {
        //更新第一组视图
        monitorListItem.adapterItems.findItemByTag("catPvOne")?.apply {
            //已保存显示过的静态数据
            val item = this as DeviceMonitorItemOnePv
            // itemData is the same list that handleOnePvView built and stored in dataList. Values
            // are overwritten in place, and each row's static item, unit and max stay as they
            // were.
            val itemData = (item).dataList
            if (statusData.monitor.isNotEmpty()) {
                // For each live entry, every row whose add equals the entry's add takes the new
                // value, and rows whose value already matches are not written. Example: a row with
                // add X and value "0", given a live entry with add X and value "12", ends as "12".
                // Rows with no matching live entry keep their old value. The work grows as live
                // entries times rows.
                statusData.monitor.forEach {
                    itemData.forEach { otherItem ->
                        if (ToastUtils.equalsText(it.add, otherItem.add) && !ToastUtils.equalsText(otherItem.value, it.value)) {
                            otherItem.value = it.value
                        }
                    }
                }
            }
            // Hands the same list back to the inner RecyclerView through BRV's models extension so
            // its rows rebind. Unlike the St and Bt paths, no updateAdapterItem is called on the
            // outer card.
            item.brv.models = itemData
        }
        //更新第二组视图
        monitorListItem.adapterItems.findItemByTag("onePvOne")?.apply {
            //已保存显示过的静态数据
            val item = this as DeviceMonitorItemOnePv
            // Same in-place merge for the onePvOne list. This block and the seven after it repeat
            // the catPvOne logic with only the tag changed, so a change to the matching rule has
            // to be made in all nine.
            val itemData = (item).dataList
            if (statusData.monitor.isNotEmpty()) {
                statusData.monitor.forEach {
                    itemData.forEach { otherItem ->
                        if (ToastUtils.equalsText(it.add, otherItem.add) && !ToastUtils.equalsText(otherItem.value, it.value)) {
                            otherItem.value = it.value
                        }
                    }
                }
            }
            // Reassigning models is what makes the rows show the merged values; the mutation alone
            // does not redraw them.
            item.brv.models = itemData
        }
        //更新第三组视图
        monitorListItem.adapterItems.findItemByTag("onePvTwo")?.apply {
            //已保存显示过的静态数据
            val item = this as DeviceMonitorItemOnePv
            // The onePvTwo list exists for templates 0, 1, 2, 7 and for every template that takes
            // the else branch in loadView.
            val itemData = (item).dataList
            if (statusData.monitor.isNotEmpty()) {
                statusData.monitor.forEach {
                    itemData.forEach { otherItem ->
                        if (ToastUtils.equalsText(it.add, otherItem.add) && !ToastUtils.equalsText(otherItem.value, it.value)) {
                            otherItem.value = it.value
                        }
                    }
                }
            }
            item.brv.models = itemData
        }
        //更新第四组视图
        monitorListItem.adapterItems.findItemByTag("onePvPump")?.apply {
            //已保存显示过的静态数据
            val item = this as DeviceMonitorItemOnePv
            // The onePvPump list exists only for templates 0, 1 and the else branch; other
            // templates skip this block.
            val itemData = (item).dataList
            if (statusData.monitor.isNotEmpty()) {
                statusData.monitor.forEach {
                    itemData.forEach { otherItem ->
                        if (ToastUtils.equalsText(it.add, otherItem.add) && !ToastUtils.equalsText(otherItem.value, it.value)) {
                            otherItem.value = it.value
                        }
                    }
                }
            }
            item.brv.models = itemData
        }
        //更新第五组视图
        monitorListItem.adapterItems.findItemByTag("onePvThree")?.apply {
            //已保存显示过的静态数据
            val item = this as DeviceMonitorItemOnePv
            // The onePvThree list exists for templates 0, 1, 2 and the else branch.
            val itemData = (item).dataList
            if (statusData.monitor.isNotEmpty()) {
                statusData.monitor.forEach {
                    itemData.forEach { otherItem ->
                        if (ToastUtils.equalsText(it.add, otherItem.add) && !ToastUtils.equalsText(otherItem.value, it.value)) {
                            otherItem.value = it.value
                        }
                    }
                }
            }
            item.brv.models = itemData
        }
        //更新第六组视图
        monitorListItem.adapterItems.findItemByTag("twoPvOne")?.apply {
            //已保存显示过的静态数据
            val item = this as DeviceMonitorItemOnePv
            // The twoPvOne list is added only for templates 3 and 5.
            val itemData = (item).dataList
            if (statusData.monitor.isNotEmpty()) {
                statusData.monitor.forEach {
                    itemData.forEach { otherItem ->
                        if (ToastUtils.equalsText(it.add, otherItem.add) && !ToastUtils.equalsText(otherItem.value, it.value)) {
                            otherItem.value = it.value
                        }
                    }
                }
            }
            item.brv.models = itemData
        }
        //更新第七组视图
        monitorListItem.adapterItems.findItemByTag("threePvOne")?.apply {
            //已保存显示过的静态数据
            val item = this as DeviceMonitorItemOnePv
            // The threePvOne list is added only for template 4.
            val itemData = (item).dataList
            if (statusData.monitor.isNotEmpty()) {
                statusData.monitor.forEach {
                    itemData.forEach { otherItem ->
                        if (ToastUtils.equalsText(it.add, otherItem.add) && !ToastUtils.equalsText(otherItem.value, it.value)) {
                            otherItem.value = it.value
                        }
                    }
                }
            }
            item.brv.models = itemData
        }
        //更新第八组视图
        monitorListItem.adapterItems.findItemByTag("fourPvOne")?.apply {
            //已保存显示过的静态数据
            val item = this as DeviceMonitorItemOnePv
            // The fourPvOne and fourPvTwo tags are used by both template 8 and template 10, so
            // both merge through these two blocks.
            val itemData = (item).dataList
            if (statusData.monitor.isNotEmpty()) {
                statusData.monitor.forEach {
                    itemData.forEach { otherItem ->
                        if (ToastUtils.equalsText(it.add, otherItem.add) && !ToastUtils.equalsText(otherItem.value, it.value)) {
                            otherItem.value = it.value
                        }
                    }
                }
            }
            item.brv.models = itemData
        }
        //更新第九组视图
        monitorListItem.adapterItems.findItemByTag("fourPvTwo")?.apply {
            //已保存显示过的静态数据
            val item = this as DeviceMonitorItemOnePv
            val itemData = (item).dataList
            if (statusData.monitor.isNotEmpty()) {
                statusData.monitor.forEach {
                    itemData.forEach { otherItem ->
                        if (ToastUtils.equalsText(it.add, otherItem.add) && !ToastUtils.equalsText(otherItem.value, it.value)) {
                            otherItem.value = it.value
                        }
                    }
                }
            }
            item.brv.models = itemData
        }
    }

    //更新仪表页面数据
    private fun handleOneViewData() {
        // Nothing happens until loadView has added the "meter" card. handleOneView must have run
        // first, because the loop below matches against the address tags it sets on deviceStatus,
        // dbOne and dbTwo.
        monitorListItem.adapterItems.findItemByTag("meter")?.apply {
            val item = this as DeviceMonitorItemOneDb
            //更新状态监控数据(monitorflag = 1则描述为在线状态，0则为离线)
            when (statusData.monitorflag) {
                0 -> {
                    // The offline state sets a plain drawable directly on catLine.
                    item.catLine.setImageDrawable(ToastUtils.getDrawable(R.drawable.ic_device_monitor_one_offline))
                    item.catStatus.text = ToastUtils.getString(R.string.home_device_five)
                }
                1 -> {
                    // The online drawable is loaded through Glide into catLine. requireActivity
                    // throws if the fragment is not attached at this point.
                    Glide.with(requireActivity()).load(R.drawable.ic_device_monitor_one_online)
                        .into(item.catLine)
                    item.catStatus.text = ToastUtils.getString(R.string.device_monitor_status_one)
                }
            }
            //更新仪表板数据s100,g200,g206,g221
            if (statusData.monitor.isNotEmpty()) {
                // Each live entry is compared with the address stored in each view's tag. A view
                // whose tag was never set, because its key was missing from monitorInfoData, keeps
                // a null tag and is skipped.
                statusData.monitor.forEach {
                    if (item.deviceStatus.tag != null && ToastUtils.equalsText(
                            item.deviceStatus.tag.toString(),
                            it.add
                        )
                    ) {
                        item.deviceStatus.text = it.value
                    }
                    if (item.dbOne.tag != null && ToastUtils.equalsText(
                            item.dbOne.tag.toString(),
                            it.add
                        )
                    ) {
                        // The gauge progress moves only when isNumeric accepts the text, which
                        // keeps toFloat from being reached with input it cannot parse. The raw
                        // text is displayed in both cases.
                        if (it.value.isNumeric()) {
                            item.dbOne.setCurrentProgress(it.value.toFloat())
                        }
                        item.dbOne.setValueText(it.value)
                    }
                    if (item.dbTwo.tag != null && ToastUtils.equalsText(
                            item.dbTwo.tag.toString(),
                            it.add
                        )
                    ) {
                        if (it.value.isNumeric()) {
                            item.dbTwo.setCurrentProgress(it.value.toFloat())
                        }
                        item.dbTwo.setValueText(it.value)
                    }
                }
            }
        }
    }

    //更新仪表页面视图
    private fun handleOneView() {
        monitorListItem.adapterItems.findItemByTag("meter")?.apply {
            val item = this as DeviceMonitorItemOneDb
            // The model name comes from the parsed arguments, not from the status map.
            item.deviceModel.text = deviceInfo.modulename
            //回显当前设备状态所在g地址
            if (monitorInfoData["s100"] != null) {
                // deviceStatus keeps the s100 entry's add as its tag. handleOneViewData writes a
                // live value into it only when that value's add equals this tag.
                item.deviceStatus.tag = monitorInfoData["s100"]!!.add
            }
            //回显当前数据信息
            if (monitorInfoData["g200"] != null) {
                // dbOne stays hidden unless g200 exists. When it does, the tag, title, unit and
                // max all come from that entry, and the max sets the gauge's full scale before any
                // live progress arrives.
                item.dbOne.visible()
                item.dbOne.tag = monitorInfoData["g200"]!!.add
                item.dbOne.setTitleText(ToastUtils.getString(R.string.device_monitor_status_two))
                item.dbOne.setUnitText(monitorInfoData["g200"]!!.unit)
                item.dbOne.setMaxProgress(monitorInfoData["g200"]!!.max)
            }
            // g206 and g221 both configure dbTwo. If both keys exist, g221 runs second and
            // replaces g206's tag, title, unit and max, so dbTwo then follows only the g221
            // address.
            if (monitorInfoData["g206"] != null) {
                item.dbTwo.visible()
                item.dbTwo.tag = monitorInfoData["g206"]!!.add
                item.dbTwo.setTitleText(ToastUtils.getString(R.string.device_monitor_status_four))
                item.dbTwo.setUnitText(monitorInfoData["g206"]!!.unit)
                item.dbTwo.setMaxProgress(monitorInfoData["g206"]!!.max)
            }
            if (monitorInfoData["g221"] != null) {
                item.dbTwo.visible()
                item.dbTwo.tag = monitorInfoData["g221"]!!.add
                item.dbTwo.setTitleText(ToastUtils.getString(R.string.device_monitor_status_three))
                item.dbTwo.setUnitText(monitorInfoData["g221"]!!.unit)
                item.dbTwo.setMaxProgress(monitorInfoData["g221"]!!.max)
            }
            // Rebinds the meter card once its views are configured.
            updateAdapterItem()
            //重启按钮点击事件
            item.deviceReStart.setDebouncedClickListener {
                //拼接共同请求数据
                val params = mapOf(
                    "token" to KeyValueStore.getDefault().decodeString("deviceToke").toString(),
                    "language" to KeyValueStore.getDefault().decodeString("language").toString(),
                    "utoken" to KeyValueStore.getDefault().decodeString("userToken").toString(),
                )
                // Mode 0 goes through a confirmation dialog to setModemRestart, using the token,
                // language and user token read from KeyValueStore. The map is built inside the
                // click, so stored values are read fresh on each press.
                showWarningPopup(0, params)
            }
        }
    }

    //更新Bt页面视图
    private fun handleOneControlView() {
        //更新第一组视图
        monitorListItem.adapterItems.findItemByTag("oneBtControl")?.apply {
            // Every Bt card is fed the same way. The static map is split by key prefix into cMap
            // and sMap for the card to build its buttons from, and then a click callback is
            // installed.
            val item = this as DeviceMonitorItemOneBt
            // Keys starting with c go to cMap and keys starting with s go to sMap; others, such as
            // g200, are left out. linkedMapOf keeps monitorInfoData's iteration order. Example:
            // keys c1, s100 and g200 give cMap {c1} and sMap {s100}.
            val jsonDataTwo = linkedMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            val jsonDataThree = linkedMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            // 使用Map遍历、过滤和添加
            monitorInfoData.forEach { key, utilBean ->
                if (key.startsWith("c")) {
                    jsonDataTwo[key] = utilBean
                } else if (key.startsWith("s")) {
                    jsonDataThree[key] = utilBean
                }
            }
            item.cMap = jsonDataTwo
            item.sMap = jsonDataThree
            // Rebinds so the card draws with both new maps.
            updateAdapterItem()
            // The card reports a press as address addA, action actA, dialog mode num and password
            // pwd. num is passed straight to showWarningPopup, which chooses between
            // confirm-then-send and send-now.
            item.getBtClick(object : DeviceMonitorItemOneBt.OnBtClickListener {
                override fun onBtClick(addA: String, actA: String, num: Int, pwd: String) {
                    //拼接共同请求数据
                    val params = mutableMapOf<String, String>()
                    params["token"] =
                        KeyValueStore.getDefault().decodeString("deviceToke").toString()
                    params["language"] =
                        KeyValueStore.getDefault().decodeString("language").toString()
                    params["utoken"] =
                        KeyValueStore.getDefault().decodeString("userToken").toString()
                    // act and address come from the pressed button, and the three common keys are
                    // read again on every press.
                    params["act"] = actA
                    params["address"] = addA
                    // lockcode is sent only for a non-blank pwd, so an empty or whitespace-only
                    // password produces a request without that key.
                    if (pwd.isNotBlank()) {
                        params["lockcode"] = pwd
                    }
                    showWarningPopup(num, params)
                }
            })
        }
        //更新第二组视图
        monitorListItem.adapterItems.findItemByTag("twoBtControl")?.apply {
            // Same wiring for the card used by templates 4 and 6; only the callback interface and
            // its method name, onClick, differ.
            val item = this as DeviceMonitorItemTwoBt
            val jsonDataTwo = linkedMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            val jsonDataThree = linkedMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            // 使用Map遍历、过滤和添加
            monitorInfoData.forEach { key, utilBean ->
                if (key.startsWith("c")) {
                    jsonDataTwo[key] = utilBean
                } else if (key.startsWith("s")) {
                    jsonDataThree[key] = utilBean
                }
            }
            item.cMap = jsonDataTwo
            item.sMap = jsonDataThree
            updateAdapterItem()
            item.getBtClick(object : DeviceMonitorItemTwoBt.OnBtClickListener {
                override fun onClick(addA: String, actA: String, num: Int, pwd: String) {
                    //拼接共同请求数据
                    val params = mutableMapOf<String, String>()
                    params["token"] =
                        KeyValueStore.getDefault().decodeString("deviceToke").toString()
                    params["language"] =
                        KeyValueStore.getDefault().decodeString("language").toString()
                    params["utoken"] =
                        KeyValueStore.getDefault().decodeString("userToken").toString()
                    params["act"] = actA
                    params["address"] = addA
                    if (pwd.isNotBlank()) {
                        params["lockcode"] = pwd
                    }
                    showWarningPopup(num, params)
                }
            })
        }
        //更新第六组视图
        monitorListItem.adapterItems.findItemByTag("sixBtControl")?.apply {
            // Template 5 card, with the same split and the same callback body, including lockcode.
            val item = this as DeviceMonitorItemSixBt
            val jsonDataTwo = linkedMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            val jsonDataThree = linkedMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            // 使用Map遍历、过滤和添加
            monitorInfoData.forEach { key, utilBean ->
                if (key.startsWith("c")) {
                    jsonDataTwo[key] = utilBean
                } else if (key.startsWith("s")) {
                    jsonDataThree[key] = utilBean
                }
            }
            item.cMap = jsonDataTwo
            item.sMap = jsonDataThree
            updateAdapterItem()
            item.getBtClick(object : DeviceMonitorItemSixBt.ControlCallback {
                override fun onBtClick(addA: String, actA: String, num: Int, pwd: String) {
                    //拼接共同请求数据
                    val params = mutableMapOf<String, String>()
                    params["token"] =
                        KeyValueStore.getDefault().decodeString("deviceToke").toString()
                    params["language"] =
                        KeyValueStore.getDefault().decodeString("language").toString()
                    params["utoken"] =
                        KeyValueStore.getDefault().decodeString("userToken").toString()
                    params["act"] = actA
                    params["address"] = addA
                    if (pwd.isNotBlank()) {
                        params["lockcode"] = pwd
                    }
                    showWarningPopup(num, params)
                }
            })
        }
        //更新第七组视图
        monitorListItem.adapterItems.findItemByTag("threeBtControl")?.apply {
            // Template 7 card, with the same prefix split as above.
            val item = this as DeviceMonitorItemThreeBt
            val jsonDataTwo = linkedMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            val jsonDataThree = linkedMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            // 使用Map遍历、过滤和添加
            monitorInfoData.forEach { key, utilBean ->
                if (key.startsWith("c")) {
                    jsonDataTwo[key] = utilBean
                } else if (key.startsWith("s")) {
                    jsonDataThree[key] = utilBean
                }
            }
            item.cMap = jsonDataTwo
            item.sMap = jsonDataThree
            updateAdapterItem()
            item.getBtClick(object : DeviceMonitorItemThreeBt.BtClickCallback {
                override fun onBtClick(addA: String, actA: String, num: Int, pwd: String) {
                    //拼接共同请求数据
                    val params = mutableMapOf<String, String>()
                    params["token"] =
                        KeyValueStore.getDefault().decodeString("deviceToke").toString()
                    params["language"] =
                        KeyValueStore.getDefault().decodeString("language").toString()
                    params["utoken"] =
                        KeyValueStore.getDefault().decodeString("userToken").toString()
                    params["act"] = actA
                    params["address"] = addA
                    // This callback, like the FourBt and FiveBt ones, never adds lockcode, so any
                    // pwd the card passes is not sent.
                    showWarningPopup(num, params)
                }
            })
        }
        //更新第八组视图
        monitorListItem.adapterItems.findItemByTag("fourBtControl")?.apply {
            // Template 8 card, with the same split and the same callback shape without lockcode.
            val item = this as DeviceMonitorItemFourBt
            val jsonDataTwo = linkedMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            val jsonDataThree = linkedMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            // 使用Map遍历、过滤和添加
            monitorInfoData.forEach { key, utilBean ->
                if (key.startsWith("c")) {
                    jsonDataTwo[key] = utilBean
                } else if (key.startsWith("s")) {
                    jsonDataThree[key] = utilBean
                }
            }
            item.cMap = jsonDataTwo
            item.sMap = jsonDataThree
            updateAdapterItem()
            item.getBtClick(object : DeviceMonitorItemFourBt.OnBtClickListener {
                override fun onBtClick(addA: String, actA: String, num: Int, pwd: String) {
                    //拼接共同请求数据
                    val params = mutableMapOf<String, String>()
                    params["token"] =
                        KeyValueStore.getDefault().decodeString("deviceToke").toString()
                    params["language"] =
                        KeyValueStore.getDefault().decodeString("language").toString()
                    params["utoken"] =
                        KeyValueStore.getDefault().decodeString("userToken").toString()
                    params["act"] = actA
                    params["address"] = addA
                    showWarningPopup(num, params)
                }
            })
        }
        //更新第十组视图
        monitorListItem.adapterItems.findItemByTag("fiveBtControl")?.apply {
            // Template 10 card, wired the same way as the FourBt card.
            val item = this as DeviceMonitorItemFiveBt
            val jsonDataTwo = linkedMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            val jsonDataThree = linkedMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            // 使用Map遍历、过滤和添加
            monitorInfoData.forEach { key, utilBean ->
                if (key.startsWith("c")) {
                    jsonDataTwo[key] = utilBean
                } else if (key.startsWith("s")) {
                    jsonDataThree[key] = utilBean
                }
            }
            item.cMap = jsonDataTwo
            item.sMap = jsonDataThree
            updateAdapterItem()
            item.getBtClick(object : DeviceMonitorItemFiveBt.OnBtClickListener {
                override fun onBtClick(addA: String, actA: String, num: Int, pwd: String) {
                    //拼接共同请求数据
                    val params = mutableMapOf<String, String>()
                    params["token"] =
                        KeyValueStore.getDefault().decodeString("deviceToke").toString()
                    params["language"] =
                        KeyValueStore.getDefault().decodeString("language").toString()
                    params["utoken"] =
                        KeyValueStore.getDefault().decodeString("userToken").toString()
                    params["act"] = actA
                    params["address"] = addA
                    showWarningPopup(num, params)
                }
            })
        }
    }

    //更新Pv页面视图
    //按地址是否存在填充各Pv列表，不存在则移除对应标题和列表
    private fun handleOnePvView() {
        // If g258 is present, the catPvOne title and list stay and the list is filled with that
        // single reading; if not, both are removed. The removals in this block and the next go
        // through itemList, the list given to the adapter in loadView, while later removals go
        // through adapterItems.
        if (monitorInfoData.containsKey("g258")) {
            monitorListItem.adapterItems.findItemByTag("catPvOne")?.apply {
                val item = this as DeviceMonitorItemOnePv
                val itemData = arrayListOf<HaveUtilBean>()
                // getItemPv is called twice, once to test and once to add. The non-null assertion
                // relies on the map not changing between the two calls.
                if (getItemPv("g258") != null) itemData.add(getItemPv("g258")!!)
                item.dataList = itemData
                updateAdapterItem()
            }
        } else {
            itemList.findItemByTag("catPvOneTitle")?.apply {
                removeIt()
            }
            itemList.findItemByTag("catPvOne")?.apply {
                removeIt()
            }
        }
        // g204 decides whether the onePvOne group stays. The list then takes each of nine keys
        // that is present, in the fixed order written, and that order is the row order on screen.
        // For example, with only g204 and g205 present, the list has two rows: g204, then g205.
        if (monitorInfoData.containsKey("g204")) {
            monitorListItem.adapterItems.findItemByTag("onePvOne")?.apply {
                val item = this as DeviceMonitorItemOnePv
                val itemData = arrayListOf<HaveUtilBean>()
                if (getItemPv("g204") != null) itemData.add(getItemPv("g204")!!)
                if (getItemPv("g260") != null) itemData.add(getItemPv("g260")!!)
                if (getItemPv("g205") != null) itemData.add(getItemPv("g205")!!)
                if (getItemPv("g201") != null) itemData.add(getItemPv("g201")!!)
                if (getItemPv("g202") != null) itemData.add(getItemPv("g202")!!)
                if (getItemPv("g203") != null) itemData.add(getItemPv("g203")!!)
                if (getItemPv("g226") != null) itemData.add(getItemPv("g226")!!)
                if (getItemPv("g227") != null) itemData.add(getItemPv("g227")!!)
                if (getItemPv("g228") != null) itemData.add(getItemPv("g228")!!)
                item.dataList = itemData
                updateAdapterItem()
            }
        } else {
            // Removes the title tagged motorPvOneTitle together with the onePvOne list.
            itemList.findItemByTag("motorPvOneTitle")?.apply {
                removeIt()
            }
            itemList.findItemByTag("onePvOne")?.apply {
                removeIt()
            }
        }
        // Titles are removed separately from their lists but are keyed on the same address. Titles
        // created without a tag, as for templates 2 and 7, are not found by this lookup and stay
        // even when the list is removed.
        monitorListItem.adapterItems.findItemByTag("onePvTwoTitle")?.apply {
            if (!monitorInfoData.containsKey("g210")) {
                removeIt()
            }
        }
        // g210 keeps onePvTwo and fills it with up to eight rows in the order written; without
        // g210 the list is removed.
        if (monitorInfoData.containsKey("g210")) {
            monitorListItem.adapterItems.findItemByTag("onePvTwo")?.apply {
                val item = this as DeviceMonitorItemOnePv
                val itemData = arrayListOf<HaveUtilBean>()
                if (getItemPv("g210") != null) itemData.add(getItemPv("g210")!!)
                if (getItemPv("g207") != null) itemData.add(getItemPv("g207")!!)
                if (getItemPv("g211") != null) itemData.add(getItemPv("g211")!!)
                if (getItemPv("g208") != null) itemData.add(getItemPv("g208")!!)
                if (getItemPv("g212") != null) itemData.add(getItemPv("g212")!!)
                if (getItemPv("g209") != null) itemData.add(getItemPv("g209")!!)
                if (getItemPv("g216") != null) itemData.add(getItemPv("g216")!!)
                if (getItemPv("g218") != null) itemData.add(getItemPv("g218")!!)
                item.dataList = itemData
                updateAdapterItem()
            }
        } else {
            monitorListItem.adapterItems.findItemByTag("onePvTwo")?.apply {
                removeIt()
            }
        }
        // Same title-then-list rule for onePvPump, keyed on g219, with up to two rows.
        monitorListItem.adapterItems.findItemByTag("onePvPumpTitle")?.apply {
            if (!monitorInfoData.containsKey("g219")) {
                removeIt()
            }
        }
        if (monitorInfoData.containsKey("g219")) {
            monitorListItem.adapterItems.findItemByTag("onePvPump")?.apply {
                val item = this as DeviceMonitorItemOnePv
                val itemData = arrayListOf<HaveUtilBean>()
                if (getItemPv("g219") != null) itemData.add(getItemPv("g219")!!)
                if (getItemPv("g220") != null) itemData.add(getItemPv("g220")!!)
                item.dataList = itemData
                updateAdapterItem()
            }
        } else {
            monitorListItem.adapterItems.findItemByTag("onePvPump")?.apply {
                removeIt()
            }
        }
        // Same rule for onePvThree, keyed on g213, with up to four rows.
        monitorListItem.adapterItems.findItemByTag("onePvThreeTitle")?.apply {
            if (!monitorInfoData.containsKey("g213")) {
                removeIt()
            }
        }
        if (monitorInfoData.containsKey("g213")) {
            monitorListItem.adapterItems.findItemByTag("onePvThree")?.apply {
                val item = this as DeviceMonitorItemOnePv
                val itemData = arrayListOf<HaveUtilBean>()
                if (getItemPv("g213") != null) itemData.add(getItemPv("g213")!!)
                if (getItemPv("g217") != null) itemData.add(getItemPv("g217")!!)
                if (getItemPv("g214") != null) itemData.add(getItemPv("g214")!!)
                if (getItemPv("g215") != null) itemData.add(getItemPv("g215")!!)
                item.dataList = itemData
                updateAdapterItem()
            }
        } else {
            monitorListItem.adapterItems.findItemByTag("onePvThree")?.apply {
                removeIt()
            }
        }
        // Same rule for twoPvOne, keyed on g221. The same key also configures dbTwo on the meter
        // in handleOneView.
        monitorListItem.adapterItems.findItemByTag("twoPvOneTitle")?.apply {
            if (!monitorInfoData.containsKey("g221")) {
                removeIt()
            }
        }
        if (monitorInfoData.containsKey("g221")) {
            monitorListItem.adapterItems.findItemByTag("twoPvOne")?.apply {
                val item = this as DeviceMonitorItemOnePv
                val itemData = arrayListOf<HaveUtilBean>()
                if (getItemPv("g221") != null) itemData.add(getItemPv("g221")!!)
                if (getItemPv("g222") != null) itemData.add(getItemPv("g222")!!)
                item.dataList = itemData
                updateAdapterItem()
            }
        } else {
            monitorListItem.adapterItems.findItemByTag("twoPvOne")?.apply {
                removeIt()
            }
        }
        // threePvOne, fourPvOne and fourPvTwo have no presence test. They are always filled, with
        // an empty list if none of their keys exist, and are never removed.
        monitorListItem.adapterItems.findItemByTag("threePvOne")?.apply {
            val item = this as DeviceMonitorItemOnePv
            val itemData = arrayListOf<HaveUtilBean>()
            if (getItemPv("g204") != null) itemData.add(getItemPv("g204")!!)
            if (getItemPv("g205") != null) itemData.add(getItemPv("g205")!!)
            if (getItemPv("g201") != null) itemData.add(getItemPv("g201")!!)
            if (getItemPv("g202") != null) itemData.add(getItemPv("g202")!!)
            if (getItemPv("g203") != null) itemData.add(getItemPv("g203")!!)
            if (getItemPv("g223") != null) itemData.add(getItemPv("g223")!!)
            if (getItemPv("g224") != null) itemData.add(getItemPv("g224")!!)
            if (getItemPv("g225") != null) itemData.add(getItemPv("g225")!!)
            item.dataList = itemData
            updateAdapterItem()
        }
        // fourPvOne and fourPvTwo each take seven keys in the interleaved order written here, and
        // that order is the row order shown.
        monitorListItem.adapterItems.findItemByTag("fourPvOne")?.apply {
            val item = this as DeviceMonitorItemOnePv
            val itemData = arrayListOf<HaveUtilBean>()
            if (getItemPv("g232") != null) itemData.add(getItemPv("g232")!!)
            if (getItemPv("g229") != null) itemData.add(getItemPv("g229")!!)
            if (getItemPv("g233") != null) itemData.add(getItemPv("g233")!!)
            if (getItemPv("g230") != null) itemData.add(getItemPv("g230")!!)
            if (getItemPv("g234") != null) itemData.add(getItemPv("g234")!!)
            if (getItemPv("g231") != null) itemData.add(getItemPv("g231")!!)
            if (getItemPv("g235") != null) itemData.add(getItemPv("g235")!!)
            item.dataList = itemData
            updateAdapterItem()
        }
        monitorListItem.adapterItems.findItemByTag("fourPvTwo")?.apply {
            val item = this as DeviceMonitorItemOnePv
            val itemData = arrayListOf<HaveUtilBean>()
            if (getItemPv("g239") != null) itemData.add(getItemPv("g239")!!)
            if (getItemPv("g236") != null) itemData.add(getItemPv("g236")!!)
            if (getItemPv("g240") != null) itemData.add(getItemPv("g240")!!)
            if (getItemPv("g237") != null) itemData.add(getItemPv("g237")!!)
            if (getItemPv("g241") != null) itemData.add(getItemPv("g241")!!)
            if (getItemPv("g238") != null) itemData.add(getItemPv("g238")!!)
            if (getItemPv("g242") != null) itemData.add(getItemPv("g242")!!)
            item.dataList = itemData
            updateAdapterItem()
        }
    }

    //St页面数据更新
    private fun handleOneStData() {
        //更新第一组视图
        monitorListItem.adapterItems.findItemByTag("oneStState")?.apply {
            // St cards get the full live monitor list, and an empty list keeps the previous data.
            // Each template has at most one St tag, and template 9 has none.
            val item = this as DeviceMonitorItemOneSt
            if (statusData.monitor.isNotEmpty()) {
                item.dataList = statusData.monitor
            }
            updateAdapterItem()
        }
        //更新第二组视图
        monitorListItem.adapterItems.findItemByTag("twoStState")?.apply {
            val item = this as DeviceMonitorItemTwoSt
            if (statusData.monitor.isNotEmpty()) {
                item.dataList = statusData.monitor
            }
            updateAdapterItem()
        }
        //更新第七组视图
        monitorListItem.adapterItems.findItemByTag("threeStState")?.apply {
            val item = this as DeviceMonitorItemThreeSt
            if (statusData.monitor.isNotEmpty()) {
                item.dataList = statusData.monitor
            }
            updateAdapterItem()
        }
        //更新第八组视图
        monitorListItem.adapterItems.findItemByTag("FourStState")?.apply {
            // The lookup uses the same capital F as the tag set in loadView.
            val item = this as DeviceMonitorItemFourSt
            if (statusData.monitor.isNotEmpty()) {
                item.dataList = statusData.monitor
            }
            updateAdapterItem()
        }
    }

    //更新St页面视图
    private fun handleOneStView() {
        //更新第一组视图
        monitorListItem.adapterItems.findItemByTag("oneStState")?.apply {
            val item = this as DeviceMonitorItemOneSt
            // Status cards receive only keys starting with s. mutableMapOf creates a
            // LinkedHashMap, so the source iteration order is kept.
            val filteredMap = mutableMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            monitorInfoData.forEach { (key, utilBean) ->
                if (key.startsWith("s")) {
                    filteredMap[key] = utilBean
                }
            }
            item.stateMap = filteredMap
            updateAdapterItem()
        }
        //更新第二组视图
        monitorListItem.adapterItems.findItemByTag("twoStState")?.apply {
            val item = this as DeviceMonitorItemTwoSt
            val filteredMap = mutableMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            monitorInfoData.forEach { (key, utilBean) ->
                if (key.startsWith("s")) {
                    filteredMap[key] = utilBean
                }
            }
            item.stateMap = filteredMap
            updateAdapterItem()
        }
        //更新第七组视图
        monitorListItem.adapterItems.findItemByTag("threeStState")?.apply {
            val item = this as DeviceMonitorItemThreeSt
            val filteredMap = mutableMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            monitorInfoData.forEach { (key, utilBean) ->
                if (key.startsWith("s")) {
                    filteredMap[key] = utilBean
                }
            }
            item.stateMap = filteredMap
            updateAdapterItem()
        }
        //更新第八组视图
        monitorListItem.adapterItems.findItemByTag("FourStState")?.apply {
            val item = this as DeviceMonitorItemFourSt
            val filteredMap = mutableMapOf<String, DeviceMonitorStatusInfoBean.UtilBean>()
            monitorInfoData.forEach { (key, utilBean) ->
                if (key.startsWith("s")) {
                    filteredMap[key] = utilBean
                }
            }
            item.stateMap = filteredMap
            updateAdapterItem()
        }
    }

    /**
     * Must run after monitorInfoData is set, which onLoadRetry does just before calling it. Static
     * configuration comes first, so the address tags and Pv lists exist before any live string is
     * merged into them.
     */
    private fun handleView() {
        handleOneView()
        handleOneStView()
        handleOneControlView()
        handleOnePvView()

        // 接收socket串
        receiveEventLive<String>("monitorData") { data ->
            logWarn(data, "socket")
            // Every string posted on the "monitorData" channel is logged and then parsed. Each
            // call of handleView registers one more receiver.
            handleData(data)
        }
        // Replays the last socket string cached under deviceSocketMonitor, so the cards show the
        // most recent values without waiting for the next channel event. An empty cache skips the
        // replay.
        val deviceSocket =
            KeyValueStore.getDefault().decodeString("deviceSocketMonitor", "").toString()
        if (deviceSocket.isNotEmpty()) {
            handleData(deviceSocket)
        }
    }

    /**
     * Builds the item list once from deviceInfo.template: the meter, an St card, a Bt card, then
     * titled Pv lists. The tags set here are the keys every later lookup depends on.
     */
    private fun loadView() {
        //仪表盘
        val cardF = DeviceMonitorItemOneDb()
        // The "meter" tag is what handleOneView and handleOneViewData look up.
        cardF.itemTag = "meter"
        itemList.add(cardF)
        // St card by template: 0, 1, 2, 7 and unlisted values get OneSt with the module name; 3, 5
        // and 8 get TwoSt; 10 gets ThreeSt; 11 gets FourSt; 9 gets none.
        when (deviceInfo.template) {
            0, 1, 2, 7 -> {
                val cardA = DeviceMonitorItemOneSt()
                cardA.itemTag = "oneStState"
                cardA.moduleName = deviceInfo.modulename
                itemList.add(cardA)
            }
            3, 5, 8 -> {
                val cardA = DeviceMonitorItemTwoSt()
                cardA.itemTag = "twoStState"
                itemList.add(cardA)
            }
            // Template 9 adds no St card, so the St lookups in handleOneStView and handleOneStData
            // find nothing for it.
            9 -> {

            }
            10 -> {
                val cardA = DeviceMonitorItemThreeSt()
                cardA.itemTag = "threeStState"
                itemList.add(cardA)
            }
            11 -> {
                val cardA = DeviceMonitorItemFourSt()
                cardA.itemTag = "FourStState"
                itemList.add(cardA)
            }
            else -> {
                val cardA = DeviceMonitorItemOneSt()
                cardA.itemTag = "oneStState"
                cardA.moduleName = deviceInfo.modulename
                itemList.add(cardA)
            }
        }
        // Bt card by template: 0, 1, 2, 3, 11 and unlisted values get OneBt with the module name;
        // 4 and 6 get TwoBt; 5 gets SixBt; 7 gets ThreeBt; 8 gets FourBt; 10 gets FiveBt. Template
        // 9 falls into else here, so it gets a Bt card but no St card.
        when (deviceInfo.template) {
            0, 1, 2, 3, 11 -> {
                val cardB = DeviceMonitorItemOneBt()
                cardB.itemTag = "oneBtControl"
                cardB.moduleName = deviceInfo.modulename
                itemList.add(cardB)
            }
            4, 6 -> {
                val cardB = DeviceMonitorItemTwoBt()
                cardB.itemTag = "twoBtControl"
                itemList.add(cardB)
            }
            5 -> {
                val cardB = DeviceMonitorItemSixBt()
                cardB.itemTag = "sixBtControl"
                itemList.add(cardB)
            }
            7 -> {
                val cardB = DeviceMonitorItemThreeBt()
                cardB.itemTag = "threeBtControl"
                itemList.add(cardB)
            }
            8 -> {
                val cardB = DeviceMonitorItemFourBt()
                cardB.itemTag = "fourBtControl"
                itemList.add(cardB)
            }
            10 -> {
                val cardB = DeviceMonitorItemFiveBt()
                cardB.itemTag = "fiveBtControl"
                itemList.add(cardB)
            }
            else -> {
                val cardB = DeviceMonitorItemOneBt()
                cardB.itemTag = "oneBtControl"
                cardB.moduleName = deviceInfo.modulename
                itemList.add(cardB)
            }
        }
        // Template 4 skips this whole block. Template 8 gets two lists tagged fourPvOne and
        // fourPvTwo under untagged "1#" and "2#" titles. Every other template gets catPvOne and
        // onePvOne under tagged titles, so handleOnePvView can remove those by tag.
        if (deviceInfo.template != 4) {
            if (deviceInfo.template != 8) {
                val oneRealTitle = TextViewItem()
                oneRealTitle.setTitle = ToastUtils.getString(R.string.device_monitor_realtime_fourteen)
                oneRealTitle.itemTag = "catPvOneTitle"
                itemList.add(oneRealTitle)
                val oneRealData = DeviceMonitorItemOnePv()
                oneRealData.itemTag = "catPvOne"
                itemList.add(oneRealData)
                val twoRealTitle = TextViewItem()
                twoRealTitle.setTitle = ToastUtils.getString(R.string.home_device_edit_engine_one)
                twoRealTitle.itemTag = "motorPvOneTitle"
                itemList.add(twoRealTitle)
                val twoRealData = DeviceMonitorItemOnePv()
                twoRealData.itemTag = "onePvOne"
                itemList.add(twoRealData)
            } else {
                val fourOneTitle = TextViewItem()
                fourOneTitle.setTitle = "1#"
                itemList.add(fourOneTitle)
                val fourOneData = DeviceMonitorItemOnePv()
                fourOneData.itemTag = "fourPvOne"
                itemList.add(fourOneData)
                val fourTwoTitle = TextViewItem()
                fourTwoTitle.setTitle = "2#"
                itemList.add(fourTwoTitle)
                val fourTwoData = DeviceMonitorItemOnePv()
                fourTwoData.itemTag = "fourPvTwo"
                itemList.add(fourTwoData)
            }
        }
        // Adds more Pv groups by template. Values not listed, such as 6, 8, 9 and 11, take the
        // else branch, which matches the 0 and 1 case. Template 8 therefore ends with fourPvOne
        // and fourPvTwo plus the onePvTwo, onePvPump and onePvThree groups.
        when (deviceInfo.template) {
            0, 1 -> {
                val oneRealTitle = TextViewItem()
                oneRealTitle.setTitle =
                    ToastUtils.getString(R.string.device_info_set_three_span) + "/" + ToastUtils.getString(
                        R.string.device_monitor_realtime_three
                    )
                oneRealTitle.itemTag = "onePvTwoTitle"
                itemList.add(oneRealTitle)
                val oneRealData = DeviceMonitorItemOnePv()
                oneRealData.itemTag = "onePvTwo"
                itemList.add(oneRealData)
                val twoRealTitle = TextViewItem()
                twoRealTitle.setTitle = ToastUtils.getString(R.string.device_monitor_realtime_five)
                twoRealTitle.itemTag = "onePvPumpTitle"
                itemList.add(twoRealTitle)
                val twoRealData = DeviceMonitorItemOnePv()
                twoRealData.itemTag = "onePvPump"
                itemList.add(twoRealData)
                val threeRealTitle = TextViewItem()
                threeRealTitle.setTitle =
                    ToastUtils.getString(R.string.device_monitor_realtime_two) + "/" + ToastUtils.getString(R.string.device_monitor_realtime_one)
                threeRealTitle.itemTag = "onePvThreeTitle"
                itemList.add(threeRealTitle)
                val threeRealData = DeviceMonitorItemOnePv()
                threeRealData.itemTag = "onePvThree"
                itemList.add(threeRealData)
            }
            // Template 2 leaves its first title untagged, so handleOnePvView can remove the
            // onePvTwo list but not this title.
            2 -> {
                val oneRealTitle = TextViewItem()
                oneRealTitle.setTitle = ToastUtils.getString(R.string.device_monitor_realtime_two)
                itemList.add(oneRealTitle)
                val oneRealData = DeviceMonitorItemOnePv()
                oneRealData.itemTag = "onePvTwo"
                itemList.add(oneRealData)
                val twoRealTitle = TextViewItem()
                twoRealTitle.setTitle = ToastUtils.getString(R.string.device_monitor_realtime_one)
                twoRealTitle.itemTag = "onePvThreeTitle"
                itemList.add(twoRealTitle)
                val twoRealData = DeviceMonitorItemOnePv()
                twoRealData.itemTag = "onePvThree"
                itemList.add(twoRealData)
            }
            // Templates 3 and 5 get only the twoPvOne group, which is kept or removed on g221.
            3, 5 -> {
                val oneRealTitle = TextViewItem()
                oneRealTitle.setTitle = ToastUtils.getString(R.string.device_monitor_realtime_six)
                oneRealTitle.itemTag = "twoPvOneTitle"
                itemList.add(oneRealTitle)
                val oneRealData = DeviceMonitorItemOnePv()
                oneRealData.itemTag = "twoPvOne"
                itemList.add(oneRealData)
            }
            // Template 4 gets only threePvOne here, and handleOnePvView fills it without any
            // presence check.
            4 -> {
                val oneRealTitle = TextViewItem()
                oneRealTitle.setTitle = ToastUtils.getString(R.string.home_device_edit_engine_one)
                itemList.add(oneRealTitle)
                val oneRealData = DeviceMonitorItemOnePv()
                oneRealData.itemTag = "threePvOne"
                itemList.add(oneRealData)
            }
            // Template 7 gets onePvTwo under an untagged title, so that title stays even if g210
            // is missing.
            7 -> {
                val oneRealTitle = TextViewItem()
                oneRealTitle.setTitle =
                    ToastUtils.getString(R.string.device_info_set_three_span) + "/" + ToastUtils.getString(R.string.device_monitor_realtime_three)
                itemList.add(oneRealTitle)
                val oneRealData = DeviceMonitorItemOnePv()
                oneRealData.itemTag = "onePvTwo"
                itemList.add(oneRealData)
            }
            // Template 10 reuses the fourPvOne and fourPvTwo tags, so its lists are filled from
            // the same keys as template 8's lists.
            10 -> {
                val oneRealTitle = TextViewItem()
                oneRealTitle.setTitle = ToastUtils.getString(R.string.device_monitor_chart_one)
                itemList.add(oneRealTitle)
                val oneRealData = DeviceMonitorItemOnePv()
                oneRealData.itemTag = "fourPvOne"
                itemList.add(oneRealData)
                val twoRealTitle = TextViewItem()
                twoRealTitle.setTitle = ToastUtils.getString(R.string.device_monitor_chart_two)
                itemList.add(twoRealTitle)
                val twoRealData = DeviceMonitorItemOnePv()
                twoRealData.itemTag = "fourPvTwo"
                itemList.add(twoRealData)
            }
            else -> {
                val oneRealTitle = TextViewItem()
                oneRealTitle.setTitle =
                    ToastUtils.getString(R.string.device_info_set_three_span) + "/" + ToastUtils.getString(
                        R.string.device_monitor_realtime_three
                    )
                oneRealTitle.itemTag = "onePvTwoTitle"
                itemList.add(oneRealTitle)
                val oneRealData = DeviceMonitorItemOnePv()
                oneRealData.itemTag = "onePvTwo"
                itemList.add(oneRealData)
                val twoRealTitle = TextViewItem()
                twoRealTitle.setTitle = ToastUtils.getString(R.string.device_monitor_realtime_five)
                twoRealTitle.itemTag = "onePvPumpTitle"
                itemList.add(twoRealTitle)
                val twoRealData = DeviceMonitorItemOnePv()
                twoRealData.itemTag = "onePvPump"
                itemList.add(twoRealData)
                val threeRealTitle = TextViewItem()
                threeRealTitle.setTitle =
                    ToastUtils.getString(R.string.device_monitor_realtime_two) + "/" + ToastUtils.getString(R.string.device_monitor_realtime_one)
                threeRealTitle.itemTag = "onePvThreeTitle"
                itemList.add(threeRealTitle)
                val threeRealData = DeviceMonitorItemOnePv()
                threeRealData.itemTag = "onePvThree"
                itemList.add(threeRealData)
            }
        }
        // Adds all collected items in one render pass; until this call the adapter shows none of
        // them.
        monitorListItem.render { monitorListItem.addLastItem(itemList) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // Gson turns the argument back into DeviceInfoBean. With no arguments, deviceInfo
            // stays unset and loadView below fails on its first read.
            deviceInfo = ToastUtils.gson.fromJson(it.getString("deviceInfo"), DeviceInfoBean::class.java)
        }
        mBind.llBrvLayout.setBackgroundColor(ToastUtils.getColor(R.color.white))
        // Pull-to-refresh and load-more are both off, so data arrives only through onLoadRetry and
        // the channel.
        mBind.brvSmartRefresh.setEnableRefresh(false).setEnableLoadMore(false)
        mBind.brvRecyItem.apply {
            setPadding(0, 0, 0, DimenExt.dpToPx(20))
            linear()
            // Keeps up to 20 off-screen card views cached for reuse without rebinding. The meter
            // update writes into the card's views directly.
            setItemViewCacheSize(20)
            adapter = monitorListItem
            // loadView runs after the adapter is attached, so its render goes straight into this
            // RecyclerView.
            loadView()
        }
    }

    //加载数据
    override fun lazyLoadData() {
        // The lazy first load sends the same request as a retry.
        onLoadRetry()
    }

    override fun onLoadRetry() {
        //拼接共同请求数据
        val params = mutableMapOf<String, String>()
        params["token"] = KeyValueStore.getDefault().decodeString("deviceToke").toString()
        params["utoken"] = KeyValueStore.getDefault().decodeString("userToken").toString()
        params["language"] = KeyValueStore.getDefault().decodeString("language").toString()
        // Observed with the fragment as lifecycle owner; the ?. skips everything if the view model
        // returns no LiveData. Only state "ok" stores the static map and builds the views. Any
        // other state shows the failure toast, leaves monitorInfoData as it was and does not run
        // handleView.
        mViewModel.getMonitorStatus(params)?.observe(this) {
            if (ToastUtils.equalsText(it.state, "ok")) {
                monitorInfoData = it.data
                handleView()
            } else {
                ToastUtils.showToast(ToastUtils.getString(R.string.Fail))
            }
        }
    }

    //弹窗确认
    private fun showWarningPopup(num: Int, data: Map<String, String>) {
        // num picks the flow. 0 asks for confirmation and then calls setModemRestart, 1 asks and
        // then calls setDeviceControl, 2 calls setDeviceControl at once, and any other value does
        // nothing. In every case the returned LiveData is observed with an empty body, so the
        // result is not shown.
        when (num) {
            0 -> {
                // The bottom dialog is built with setAutoDismiss(true) and hosts
                // PopupDeviceMonitorWarningView; the request runs only from its onConfirm.
                val b = BottomDialog.DialogBuilder(context)
                    .setAutoDismiss(true)
                    .custom(
                        PopupDeviceMonitorWarningView(requireContext(), confirmListener = object :
                            ConfirmListener {
                            // data is captured from the caller, so the request sends the map
                            // exactly as it was built when the button was pressed.
                            override fun onConfirm() {
                                //拼接request
                                mViewModel.setModemRestart(
                                    data
                                )?.observe(this@DeviceMonitorOneFragment) {
                                }
                            }
                        })
                    )
                b.show()
            }
            // Mode 1 uses the same dialog, but confirming sends a device control request instead
            // of a restart.
            1 -> {
                val b = BottomDialog.DialogBuilder(context)
                    .setAutoDismiss(true)
                    .custom(
                        PopupDeviceMonitorWarningView(requireContext(), confirmListener = object :
                            ConfirmListener {
                            override fun onConfirm() {
                                //拼接request
                                mViewModel.setDeviceControl(
                                    data
                                )?.observe(this@DeviceMonitorOneFragment) {
                                }
                            }
                        })
                    )
                b.show()
            }
            // Mode 2 sends the control request without any dialog.
            2 -> {
                mViewModel.setDeviceControl(
                    data
                )?.observe(this@DeviceMonitorOneFragment) {
                }
            }
        }

    }
}
