/*
 * Shows the remote-setting items for one device module and keeps two value maps in MMKV: pending
 * edits under deviceRemoteThreeData and the values last read from or written to the device under
 * deviceRemoteOneData. Item definitions come from getRemoteItem. handleItemList turns them into an
 * address-to-value map, and setDefaultView renders them. Menu actions set readDeviceType or
 * isSaveAs before asking the view model for data. The observers registered in onRequestSuccess
 * branch on those fields when the reply arrives, so each field must be set before its request
 * starts. Results go back to the rendered items as a JSON string through dataSet.
 */
package com.example.smartgencloud.ui.remotely

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.linear
import com.drake.channel.receiveEventLive
import com.drake.softinput.setWindowSoftInput
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.FileUtil
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.data.response.RemoteDetailBean
import com.example.smartgencloud.data.response.configRead
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.remotely.item.DeviceRemoteOneItem
import com.example.smartgencloud.ui.remotely.viewmodel.DeviceRemoteViewModel
import com.example.smartgencloud.ui.widget.PopupDeviceRemoteListView
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.google.gson.reflect.TypeToken
import com.helper.ext.dismissLoading
import com.helper.ext.dpToPx
import com.helper.ext.getAppPackageName
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.gson
import com.helper.ext.logd as logD
import com.helper.ext.isEqual as matchesKey
import com.helper.ext.showWarningToast as showErrorToast
import com.helper.ext.showLoading
import com.helper.ext.showSuccessToast
import com.helper.ext.toJson
import com.lxj.xpopup.enums.PopupPosition
import common.initToolbar
import storage.mmkv
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dialog.BottomDialog
import com.drake.spannable.replaceSpan
import java.io.File
import java.lang.reflect.Type

class DeviceRemoteDetailActivity : BaseActivity<DeviceRemoteViewModel, LayoutBrvGrayBinding>() {
    /**
     * Read from the launching Intent in initView; sent to getRemoteItem and getDeviceConfigRead,
     * so both must be set before onLoadRetry runs.
     */
    lateinit var moduleid: String
    lateinit var navid: String
    var title: String = ""
    val adapterItem = DslAdapter()
    lateinit var deviceInfo: DeviceInfoBean

    /**
     * Values that a single item asked to write (readDeviceType 3). After a successful write they
     * are copied into deviceRemoteOneData, and then the map is cleared.
     */
    val oneMap: MutableMap<String, Int> = mutableMapOf()
    /**
     * Gson target type for MutableMap<String, Int>, used when case 2 reloads the pending edits
     * from MMKV.
     */
    val type: Type = object : TypeToken<MutableMap<String, Int>>() {}.type
    /**
     * JSON of an address-to-value map. setDefaultView forwards each new value to every rendered
     * item's deviceTwoData.
     */
    var dataSet = MutableLiveData<String>()

    /*
     *readDeviceType = 1 一键读获取最新的数据更新
     *readDeviceType = 2 发送修改数据
     *readDeviceType = 3 条目写入下发配置
     */
    var readDeviceType: Int = 0
    /**
     * 1 means save to the remembered file name and 2 means save-as with a name prompt. It is read
     * by the deviceRemoteLengthData observer; with 0 that observer writes nothing.
     */
    var isSaveAs = 0

    /**
     * In-memory copy of the pending edits. Each writer first reloads it from deviceRemoteThreeData
     * and then puts the new values, so edits from different sources accumulate.
     */
    var threeData = mutableMapOf<String, Int>()
    override fun initView(initData: Bundle?) {
        // deviceInfo is lateinit and set only here, so an Intent without extras leaves it unset
        // for the save and share paths.
        intent.extras?.let { bundle ->
            deviceInfo = gson.fromJson(
                bundle.getString("deviceInfo"),
                DeviceInfoBean::class.java
            )
            moduleid =
                bundle.getString("moduleid").toString()
            navid =
                bundle.getSerializable("navid").toString()
            title =
                bundle.getSerializable("title").toString()
        }
        // The title suffix shows whether a device read has ever succeeded, using the
        // deviceRemoteIsRead flag that onRequestSuccess sets.
        mToolbar.initToolbar(
            title + if (mmkv.decodeBool("deviceRemoteIsRead", false)) "(${
                getStringExt(R.string.device_remotely_one_three)
            })" else "(${getStringExt(R.string.device_remotely_one_two)})",
            rightImage = R.drawable.ic_home_device_add,
            backClick = { finish() },
            rightImageClick = {
                showMoreDialog()
            }, closePage = true
        )

        // Refresh and load-more are turned off, so the list changes only through onLoadRetry and
        // dataSet.
        mBind.brvSmartRefresh.setEnableRefresh(false).setEnableLoadMore(false)
        // Moves the refresh layout when the soft keyboard opens, so input fields in the items stay
        // visible.
        setWindowSoftInput(float = mBind.brvSmartRefresh, setPadding = true)
        mBind.brvRecyItem.apply {
            adapter = adapterItem
            linear()
            // A larger view cache keeps more off-screen item views alive instead of rebinding them
            // while scrolling.
            setItemViewCacheSize(20)
        }
        // Address-to-value maps posted on coordMapEvent are added to the pending edits without
        // changing dataSet, so the items are not refreshed.
        receiveEventLive<Map<String, Int>>("coordMapEvent") { data ->
            val threeData = mmkv.decodeString("deviceRemoteThreeData", "")
            if (threeData?.isNotEmpty() == true) {
                // Stored edits are reloaded first; without this, edits saved by another path since
                // the last load would be dropped on the next encode.
                this@DeviceRemoteDetailActivity.threeData = gson.fromJson(
                    threeData,
                    LinkedHashMap::class.java
                ) as MutableMap<String, Int>
            }
            this@DeviceRemoteDetailActivity.threeData.putAll(data)
            mmkv.encode(
                "deviceRemoteThreeData",
                this@DeviceRemoteDetailActivity.threeData.toJson()
            )
        }
        receiveEventLive<String>("customizeEvent") { data ->
            val dataMap = mutableMapOf<String, Int>()
            // A customizeEvent marks the posted address with value 1 and pushes just that
            // one-entry map to the items before storing it as a pending edit.
            dataMap[data] = 1
            dataSet.value = dataMap.toJson()
            val threeData = mmkv.decodeString("deviceRemoteThreeData", "")
            if (threeData?.isNotEmpty() == true) {
                this@DeviceRemoteDetailActivity.threeData = gson.fromJson(
                    threeData,
                    LinkedHashMap::class.java
                ) as MutableMap<String, Int>
            }
            this@DeviceRemoteDetailActivity.threeData.putAll(dataMap)
            mmkv.encode(
                "deviceRemoteThreeData",
                this@DeviceRemoteDetailActivity.threeData.toJson()
            )
        }
        // The first load runs at the end of initView, after both event receivers are registered
        // and the list has its adapter.
        onLoadRetry()

    }

    /**
     * Also used as the retry action. Loading stays visible until handleItemList dismisses it one
     * second after rendering.
     */
    override fun onLoadRetry() {
        showLoading(getStringExt(R.string.Loading))
        // A new observer is attached on each call to the LiveData returned by getRemoteItem.
        mViewModel.getRemoteItem(navid, moduleid)?.observe(this) { data ->
            handleItemList(data)
        }
    }

    override fun onRequestSuccess() {
        // Receives the values read from the device. What happens next depends on readDeviceType,
        // which the menu or an item sets before calling getDeviceRemote.
        mViewModel.deviceRemoteData.observe(this) { data ->
            when (readDeviceType) {
                // One-key read: merges the read values into the stored read values instead of
                // replacing them, and then refreshes the items.
                1 -> {
                    mmkv.apply {
                        var savedData =
                            mmkv.decodeString("deviceRemoteOneData", "")
                        // With no stored read values, the whole read result is stored as it is.
                        if (savedData.isNotEmpty()) {
                            val savedMap =
                                gson.fromJson(savedData, LinkedHashMap::class.java)
                                        as MutableMap<String, Int> // 现有数据
                            val newMap = data              // 新数据
                            val mergedMap =
                                FileUtil().mergeChangedEntries(savedMap, newMap, 1)
                            savedMap.putAll(mergedMap)
                            encode("deviceRemoteOneData", savedMap.toJson())
                        } else {
                            // 无历史数据，直接存储
                            encode("deviceRemoteOneData", data.toJson())
                        }

                    }
                    showSuccessToast(getStringExt(R.string.Success))
                    // The stored map is pushed to the items even when this read changed nothing.
                    dataSet.value = mmkv.decodeString("deviceRemoteOneData")
                    dismissLoading()
                }

                // One-key write. The menu enters this case only when deviceRemoteThreeData is
                // non-empty. The fresh read replaces the stored values, and then the pending edits
                // are compared against it.
                2 -> {
                    mmkv.encode("deviceRemoteOneData", data.toJson())
                    // The pending edits are reloaded from MMKV here, so edits kept only in memory
                    // are not used.
                    threeData = gson.fromJson(
                        mmkv.decodeString("deviceRemoteThreeData"),
                        type
                    )
                    // The map from mergeChangedEntries(read values, pending edits) is what gets
                    // written. An empty result shows a toast and sends nothing.
                    val sendData: MutableMap<String, Int> =
                        FileUtil().mergeChangedEntries(data, threeData, 1)
                    if (sendData.isNotEmpty()) {
                        mViewModel.setDeviceRemote(sendData)
                    } else {
                        showErrorToast(getStringExt(R.string.device_remotely_module_nine))
                    }
                }

                // Single-item write. oneMap is compared against the fresh read in the same way
                // that case 2 compares the pending edits.
                3 -> {
                    mmkv.encode("deviceRemoteOneData", data.toJson())
                    val sendData: MutableMap<String, Int> =
                        FileUtil().mergeChangedEntries(data, oneMap, 1)
                    if (sendData.isNotEmpty()) {
                        mViewModel.setDeviceRemote(sendData)
                    } else {
                        showErrorToast(getStringExt(R.string.device_remotely_module_nine))
                    }
                }
            }
            // Set after every branch, including the branches that send nothing, so the title
            // switches to the read suffix.
            mmkv.encode("deviceRemoteIsRead", true)
            mToolbar.setCenterTitle(title + ("(${getStringExt(R.string.device_remotely_one_three)})"))
        }
        // Write result. On code 200 the values that were sent are copied into the stored read
        // values so that the items show what the device now holds.
        mViewModel.setDeviceRemoteData.observe(this) { data ->
            if (data.code == 200) {
                // The stored read values are re-encoded by case 2 or 3 of the read observer before
                // setDeviceRemote runs, so this JSON is the device state just read.
                val dataStr = mmkv.decodeString("deviceRemoteOneData", "")
                val savedMap =
                    gson.fromJson(dataStr, LinkedHashMap::class.java)
                            as MutableMap<String, Int> // 现有数据
                // For readDeviceType 1 or 0 no values are copied, and savedMap is stored again
                // unchanged.
                when (readDeviceType) {
                    2 -> {
                        for ((keyO, valueO) in savedMap) {
                            for ((keyT, valueT) in threeData) {
                                if (keyO.matchesKey(keyT)) {
                                    savedMap[keyO] = valueT
                                }
                            }
                        }
                        // The pending edits are cleared in memory and in MMKV only after a
                        // successful write, so a failed write keeps them for the next try.
                        threeData.clear()
                        mmkv.remove("deviceRemoteThreeData")
                    }

                    // The same key-matching copy as case 2, but from oneMap. oneMap is emptied
                    // here and in no other place.
                    3 -> {
                        for ((keyO, valueO) in savedMap) {
                            for ((keyT, valueT) in oneMap) {
                                if (keyO.matchesKey(keyT)) {
                                    savedMap[keyO] = valueT
                                }
                            }
                        }
                        oneMap.clear()
                    }
                }
                // The result is stored and pushed to the items on both branches of readDeviceType.
                mmkv.encode("deviceRemoteOneData", savedMap.toJson())
                dataSet.value = mmkv.decodeString("deviceRemoteOneData")
                showSuccessToast(data.msg)
            } else {
                showErrorToast(data.msg)
            }
        }
        //生成配置文件
        mViewModel.deviceRemoteLengthData.observe(this) { data ->
            val threeData = mmkv.decodeString("deviceRemoteThreeData").let {
                // A missing or empty stored edit map becomes an empty map, so the merge below is
                // skipped.
                if (it.isNullOrEmpty()) mutableMapOf<String, Int>() else gson.fromJson(
                    it,
                    LinkedHashMap::class.java
                )
            } as MutableMap<String, Int>
            val oneData = gson.fromJson(
                mmkv.decodeString("deviceRemoteOneData"),
                LinkedHashMap::class.java
            ) as MutableMap<String, Int>


            // Changed pending edits are laid over the stored read values, so the file holds unsent
            // edits as well.
            if (threeData.isNotEmpty()) {
                oneData.putAll(FileUtil().mergeChangedEntries(oneData, threeData, 1))
            }
            // isSaveAs is set by menu entries 3 and 4 before they request data, and it stays set
            // for later replies.
            when (isSaveAs) {
                1 -> {//保存
                    saveDeviceConfigure(oneData, data)
                }

                2 -> {//另存为弹窗
                    saveAsDeviceConfigure(oneData, data)
                }
            }
        }
    }

    /**
     * Builds one address-to-value map for all items and renders it. Precedence runs from item
     * defaults, to pending edits, to stored read values, so a value that was read wins over an
     * unsent edit for the same address.
     */
    private fun handleItemList(itemList: ArrayList<RemoteDetailBean>) {
        val threeMap = mmkv.decodeString("deviceRemoteThreeData", "")
        val oneData = mmkv.decodeString("deviceRemoteOneData", "")
        var dataMap = mutableMapOf<String, Int>()
        // Each pass of the inner loop fills the defaults for one item and then reparses and
        // overlays both stored maps for it.
        itemList.forEach { item ->
            item.itemlist.forEach { itemlist ->
                if (itemlist.valaction == "3") {
                    // An item with valaction 3 holds several registers. Its comma-separated
                    // default fills consecutive addresses.
                    var address = itemlist.address.toInt()
                    itemlist.default.split(",").forEach { item ->
                        dataMap[address.toString()] = item.toInt()
                        // For example, address "100" with default "4,5,6" gives 100→4, 101→5 and
                        // 102→6.
                        address += 1
                    }
                } else {
                    dataMap[itemlist.address] = itemlist.default.toInt()
                }
                // Pending edits overlay the defaults. For a valaction 3 item, three registers are
                // copied.
                if (threeMap.isNotEmpty()) {
                    val data =
                        gson.fromJson(threeMap, mutableMapOf<String, Int>()::class.java)
                    for ((key, value) in data) {
                        if (itemlist.valaction == "3") {
                            if (itemlist.address.matchesKey(key)) {
                                dataMap[itemlist.address] = value
                                // The !! requires that the stored map also holds address+1 and
                                // address+2 whenever it holds the base address of a valaction 3
                                // item.
                                dataMap[(itemlist.address.toInt() + 1).toString()] =
                                    data[(itemlist.address.toInt() + 1).toString()]!!
                                dataMap[(itemlist.address.toInt() + 2).toString()] =
                                    data[(itemlist.address.toInt() + 2).toString()]!!
                            }
                        } else {
                            if (itemlist.address.matchesKey(key)) {
                                dataMap[itemlist.address] = value
                            }
                        }
                    }
                }
                // Stored read values are applied after the pending edits, so they overwrite the
                // pending edits for matching addresses.
                if (oneData.isNotEmpty()) {
                    val data =
                        gson.fromJson(oneData, mutableMapOf<String, Int>()::class.java)
                    for ((key, value) in data) {
                        if (itemlist.valaction == "3") {
                            if (itemlist.address.matchesKey(key)) {
                                dataMap[itemlist.address] = value
                                dataMap[(itemlist.address.toInt() + 1).toString()] =
                                    data[(itemlist.address.toInt() + 1).toString()]!!
                                dataMap[(itemlist.address.toInt() + 2).toString()] =
                                    data[(itemlist.address.toInt() + 2).toString()]!!
                            }
                        } else {
                            if (itemlist.address.matchesKey(key)) {
                                dataMap[itemlist.address] = value
                            }
                        }
                    }
                }

            }
        }
        // The final merged map is written to the debug log before the list is rendered.
        dataMap.toJson().logD()
        setDefaultView(itemList, dataMap.toJson())
        // The one-second delay keeps the loading indicator up while the adapter lays out the new
        // items.
        lifecycleScope.launch {
            delay(1000)
            dismissLoading()
        }
    }

    /**
     * Renders one group per RemoteDetailBean according to its initstyle, passing every group the
     * same merged JSON. Then it wires the items to dataSet and to this activity's edit and write
     * handling.
     */
    private fun setDefaultView(
        it: ArrayList<RemoteDetailBean>,
        result: String
    ) {
        // Beans with initstyle "2" or any other unmatched value add no item.
        adapterItem.render {
            it.forEach { res ->
                when (res.initstyle) {
                    "0" -> {//展示样式为表格（GridView）
                        res.containerStyle.let { containers ->
                            DeviceRemoteTenLayoutItems(
                                res.initstyle, res.itemlist, result, containers,
                                mActivity = this@DeviceRemoteDetailActivity
                            )
                        }
                    }

                    "1" -> {//展示样式列表（RecyclerView）
                        res.containerStyle.let { containers ->
                            DeviceRemoteOneLayoutItems(
                                res.initstyle, res.itemlist, result, containers,
                                mActivity = this@DeviceRemoteDetailActivity
                            )
                        }

                    }

                    "2" -> {//模板样式
                    }
                }
            }
        }
        // Each call adds another observer to dataSet.
        dataSet.observe(this) { res ->
            adapterItem.adapterItems.forEach { baseItem ->
                (baseItem as DeviceRemoteOneItem).deviceTwoData.value = res
            }
        }
        // The casts here and above require every adapter item to be a DeviceRemoteOneItem,
        // otherwise they throw ClassCastException.
        adapterItem.adapterItems.forEach { baseItem ->
            (baseItem as DeviceRemoteOneItem).getThreeData(object :
                DeviceRemoteOneItem.ThreeDataListener {
                // Edits made inside an item are merged into the stored pending edits, using the
                // same reload-then-put order as the event receivers.
                override fun onValuesChanged(values: Map<String, Int>) {
                    val threeData = mmkv.decodeString("deviceRemoteThreeData", "")
                    if (threeData?.isNotEmpty() == true) {
                        this@DeviceRemoteDetailActivity.threeData = gson.fromJson(
                            threeData,
                            LinkedHashMap::class.java
                        ) as MutableMap<String, Int>
                    }
                    this@DeviceRemoteDetailActivity.threeData.putAll(values)
                    mmkv
                        .encode(
                            "deviceRemoteThreeData",
                            this@DeviceRemoteDetailActivity.threeData.toJson()
                        )
                }

                // An item asked to write its values. The write goes through a fresh read (case 3)
                // so that only changed entries are sent.
                override fun onValuesRequested(values: Map<String, Int>) {
                    readDeviceType = 3
                    oneMap.putAll(values)
                    // oneMap is never empty after putAll with a non-empty map. An empty request
                    // shows the nothing-to-send toast and hides the loading indicator.
                    if (oneMap.isNotEmpty()) {
                        mViewModel.getDeviceRemote()
                    } else {
                        showErrorToast(getStringExt(R.string.device_remotely_module_nine))
                        dismissLoading()
                    }
                }
            })
        }
    }


    /**
     * 另存为设备配置文件
     */
    private fun saveAsDeviceConfigure(
        data: Map<String, Int>,
        grents: ArrayList<configRead>
    ) {
        var writeResult = false
        // The suggested name is the module name plus the current time in milliseconds.
        // getLocalData later requires file names to start with this module name.
        val newFileName = "${deviceInfo.modulename}_${DatimeEntity.now().toTimeInMillis()}"
        BottomDialog.DialogBuilder(this)
            .destroyOnDismiss(true)
            .darkTheme(true)
            .inputConfirm(
                getStringExt(R.string.device_remotely_module_thirteen),
                "",
                newFileName,
                ""
            ) { input ->
                showLoading(getStringExt(R.string.Loading))
                // The chosen name is remembered, so a later plain save writes to the same file
                // without asking.
                mmkv.encode("deviceFileName", input)
                writeResult = FileUtil().writeConfigFile(
                    deviceInfo.seriesname,
                    input,
                    data,
                    grents
                )
                // The loading indicator is hidden after a fixed three seconds whatever the write
                // returned, and a toast appears only when the write returned true.
                lifecycleScope.launch {
                    delay(3000)
                    dismissLoading()
                    if (writeResult) {
                        showSuccessToast(getStringExt(R.string.Success))
                    }
                }
            }
            .show()
    }

    /**
     * 保存设备配置文件
     */
    private fun saveDeviceConfigure(
        data: Map<String, Int>,
        grents: ArrayList<configRead>
    ) {
        var writeResult = false
        // The decoded name is compared with isEmpty, so there is no prompt once deviceFileName
        // holds a non-empty name.
        val dialogFileName = mmkv.decodeString("deviceFileName", "")
        // The loading indicator from the request is hidden before the name prompt opens.
        if (dialogFileName.isEmpty()) {
            dismissLoading()
            val newFileName = "${deviceInfo.modulename}_${DatimeEntity.now().toTimeInMillis()}"
            BottomDialog.DialogBuilder(this)
                .destroyOnDismiss(true)
                .inputConfirm(
                    getStringExt(R.string.device_remotely_module_thirteen),
                    "",
                    newFileName,
                    ""
                ) { input ->
                    mmkv.encode("deviceFileName", input)
                    writeResult = FileUtil().writeConfigFile(
                        deviceInfo.seriesname,
                        input,
                        data,
                        grents
                    )
                    showLoading(getStringExt(R.string.Loading))
                    lifecycleScope.launch {
                        delay(2000)
                        if (writeResult) {
                            dismissLoading()
                            showSuccessToast(getStringExt(R.string.Success))
                        }
                    }

                }
                .show()
        } else {
            showLoading(getStringExt(R.string.Loading))
            // With a name already stored, the file is written at once without a dialog.
            writeResult = FileUtil().writeConfigFile(
                deviceInfo.seriesname,
                dialogFileName,
                data,
                grents
            )
            lifecycleScope.launch {
                delay(3000)
                dismissLoading()
                if (writeResult) {
                    showSuccessToast(getStringExt(R.string.Success))
                }
            }
        }
    }

    private fun getLocalData(type: Int) {
        // The !! throws if FileUtil returns no configuration directory.
        val rootDir = FileUtil().getConfigDir()!!
        val files = rootDir.listFiles()
        val displayNames = mutableListOf<String>()
        val pathMap = mutableMapOf<String, String>() // 映射表：displayName -> fullPath

        files.forEach { file ->
            if (file.name.endsWith(".hgm")) {
                displayNames.add(file.name)
                pathMap[file.name] = file.path
            }
        }
        BottomDialog.DialogBuilder(this@DeviceRemoteDetailActivity)
            .destroyOnDismiss(true)
            .darkTheme(true)
            .selectList(
                getStringExt(R.string.device_remotely_module_ten),
                displayNames.toTypedArray()
            ) { _: Int, name: String ->
                if (type == 0) {
                    // type 0 loads a file into the device view, but only files whose names start
                    // with this module's name. type 1 shares the chosen file.
                    if (name.startsWith(deviceInfo.modulename)) {
                        val fullPath = pathMap[name].toString()
                        val map = FileUtil().loadConfigMap(fullPath)
                        lifecycleScope.launch {
                            // The loaded map and the file name go to SaveRemoteDataCoroutine,
                            // which is invoked inside lifecycleScope.
                            SaveRemoteDataCoroutine(
                                this@DeviceRemoteDetailActivity,
                                map = map.toMutableMap(),
                                text = name
                            )()
                        }
                    } else {
                        showErrorToast(
                            getStringExt(R.string.device_remotely_module_twelve).replaceSpan(
                                "1"
                            ) { it.value }
                        )
                    }
                } else {
                    // pathMap holds every listed name, so the shared path is the full path of the
                    // chosen file.
                    shareFile(pathMap[name].toString())
                }
            }.show().getPopupImplView().findViewById<TextView>(R.id.tv_title).maxLines = 2
    }


    private fun shareFile(path: String) {
        // The content URI comes from the FileProvider whose authority is this package name
        // followed by .fileprovider.
        val uri = FileUtil().getFileUri(this, getAppPackageName() + ".fileprovider", File(path))
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // The read grant lets the app chosen from the chooser open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "application/*"
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        startActivity(Intent.createChooser(shareIntent, getStringExt(R.string.Share)))

    }

    /**
     * Shows the six toolbar actions in a bubble popup below the right toolbar icon. The listener's
     * index maps to the order of dataList.
     */
    private fun showMoreDialog() {
        val dataList = listOf(
            getStringExt(R.string.device_remotely_module_one),
            getStringExt(R.string.device_remotely_module_two),
            getStringExt(R.string.device_remotely_module_three),
            getStringExt(R.string.device_remotely_module_four),
            getStringExt(R.string.device_remotely_module_five),
            getStringExt(R.string.device_remotely_module_six)
        )
        val remoteDialog = PopupDeviceRemoteListView(dataList, this)
        BottomDialog.DialogBuilder(this)
            .attachView(mToolbar.baseToolBar.rightView)
            .popupPosition(PopupPosition.Bottom)
            .shadowBackground(false)
            .offsetY(dpToPx(-8))
            .offsetX(dpToPx(-3))
            .viewMode(true)
            .darkTheme(true)
            .custom(
                remoteDialog
                    .setBubbleBgColor(getColorExt(R.color.black_606))
                    .setArrowWidth(dpToPx(10))
                    .setArrowHeight(dpToPx(7))
            )
            .show()
        // The listener is attached after show(), so it is in place before the user can tap an
        // entry.
        remoteDialog.setOnClick(object : PopupDeviceRemoteListView.ItemClickListener {
            override fun onItemClick(index: Int) {
                when (index) {
                    0 -> {//一键读取
                        readDeviceType = 1
                        mViewModel.getDeviceRemote()
                    }

                    1 -> {//一键写
                        val threeData = mmkv.decodeString("deviceRemoteThreeData", "")
                        if (threeData.isNotEmpty()) {
                            readDeviceType = 2
                            mViewModel.getDeviceRemote()
                        } else {
                            showErrorToast(getStringExt(R.string.device_remotely_module_nine))
                        }
                    }

                    2 -> {//读取本地数据
                        getLocalData(0)
                    }

                    3 -> {//保存
                        isSaveAs = 1
                        // readDeviceType stays 0 until a read or write has been started in this
                        // activity. Until then, save uses the device's default configuration
                        // instead of reading the module configuration.
                        if (readDeviceType == 0) {
                            mViewModel.getDeviceRemoteConfigDefault(deviceInfo.modemid)
                                ?.observe(this@DeviceRemoteDetailActivity) { data ->
                                    SaveRemoteDataAndRead(this@DeviceRemoteDetailActivity).storeAndRequestRead(
                                        data
                                    )
                                }
                        } else {
                            mViewModel.getDeviceConfigRead(moduleid)
                        }
                    }

                    4 -> {//另存为
                        isSaveAs = 2
                        if (readDeviceType == 0) {
                            mViewModel.getDeviceRemoteConfigDefault(deviceInfo.modemid)
                                ?.observe(this@DeviceRemoteDetailActivity) { data ->
                                    SaveRemoteDataAndReadCopy(this@DeviceRemoteDetailActivity).storeAndRequestRead(
                                        data
                                    )
                                }
                        } else {
                            mViewModel.getDeviceConfigRead(moduleid)
                        }
                    }

                    5 -> {//分享本地配置文件
                        getLocalData(1)
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The selectone key is cleared each time the activity resumes, and the title is refreshed
        // because deviceRemoteIsRead may have changed.
        mmkv.removeValueForKey("selectone")
        mToolbar.setCenterTitle(title + (if (mmkv
                .decodeBool("deviceRemoteIsRead", false)
        ) "(${getStringExt(R.string.device_remotely_one_three)})" else "(${
            getStringExt(R.string.device_remotely_one_two)
        })"))

    }


}
