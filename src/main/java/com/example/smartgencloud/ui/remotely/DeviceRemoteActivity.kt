/*
 * Shows a device's remote-setting menu and moves configuration values between the device, MMKV
 * storage and local ".hgm" files. The activity reads the navigation tree from the view model into
 * an expandable list, and each leaf opens DeviceRemoteDetailActivity. The toolbar menu starts a
 * device read, a write of a loaded file, a file load, a save, a save-as or a share, and the choice
 * is recorded in readDeviceType or isSaveAs before the request starts. The view-model observers
 * set up in onRequestSuccess branch on those two fields. MMKV keys carry state between steps:
 * "deviceRemoteOneData" holds the last read, "deviceRemoteThreeData" a loaded file,
 * "deviceFileName" the current file name and "deviceRemoteIsRead" the read flag shown in the
 * title.
 */
package com.example.smartgencloud.ui.remotely

import android.content.Intent
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.FileUtil
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.data.response.RemoteBean
import com.example.smartgencloud.data.response.configRead
import com.example.smartgencloud.databinding.LayoutBrvGrayBinding
import com.example.smartgencloud.ui.remotely.viewmodel.DeviceRemoteViewModel
import com.example.smartgencloud.ui.widget.PopupDeviceRemoteListView
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.google.gson.reflect.TypeToken
import com.helper.ext.dismissLoading
import com.helper.ext.dpToPx
import com.helper.ext.getAppPackageName
import com.helper.ext.getGson
import com.helper.ext.startActivity as jumpTo
import com.helper.ext.getColorExt as resColor
import com.helper.ext.getStringExt as resString
import com.helper.ext.showLoading
import com.helper.ext.showSuccessToast
import com.helper.ext.showToast
import com.helper.ext.toJson
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import storage.KeyValueStore
import common.initToolbar as setStartAndEndLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import state.LoadStatus
import com.drake.spannable.replaceSpan
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.lang.reflect.Type

class DeviceRemoteActivity: BaseActivity<DeviceRemoteViewModel, LayoutBrvGrayBinding>() {
    /**
     * Parsed from the JSON extra "deviceInfo" in initView; its modemid, modulename and seriesname
     * are used by requests, file filtering, default file names and writes.
     */
    private lateinit var deviceInfo: DeviceInfoBean
    /**
     * Picks what the deviceRemoteLengthData observer does: 1 means save to the current file, 2
     * means save as a new file, 0 means neither.
     */
    var isSaveAs: Int = 0
    /**
     * Gson reflective type for Map<String, Int>, used to parse the stored file data while keeping
     * its declared value type.
     */
    val type: Type = object : TypeToken<Map<String, Int>>(){}.type
    /**
     * Picks what the deviceRemoteData observer does: 0 means nothing read yet, 1 means a plain
     * read stored as "deviceRemoteOneData", 2 means a read merged with the loaded file and then
     * written to the device.
     */
    var readDeviceType: Int = 0
    override fun initView(savedInstanceState: Bundle?) {
        val map = intent.extras
        map?.let {
            deviceInfo = getGson().fromJson(it.getString("deviceInfo"), DeviceInfoBean::class.java)
        }
        mToolbar.setStartAndEndLayout(resString(R.string.device_remotely_one_one)+"(${resString(R.string.device_remotely_one_two)})",
            null,
            null,
            R.drawable.ic_home_device_add,
            onBack = {
                finish()
            }, onEnd = {
                showMoreDialog()
            }, isRight = true )

        // Clears the read data, read flag, loaded file data and file name, so every opening of the
        // screen starts with no cached configuration.
        KeyValueStore.mmkv().removeValuesForKeys(arrayOf("deviceRemoteOneData", "deviceRemoteIsRead", "deviceRemoteThreeData", "deviceFileName"))
        mBind.apply {
            brvSmartRefresh.setEnableRefresh(false)
                .setEnableLoadMore(false)
            brvRecyItem.linear().setup {
                // With single-expand mode, opening one group collapses any other open group.
                singleExpandMode = true//只有一项会展开
                addType<RemoteBean>(R.layout.item_device_remote_nav_one)
                addType<RemoteBean.RemoteChildren>(R.layout.item_device_remote_nav_two)
                onBind {
                    when (itemViewType) {
                        R.layout.item_device_remote_nav_one->{
                            val mData = getModel<RemoteBean>()
                            findView<TextView>(R.id.tv_remote_nav_one_title).text = mData.name
                            val arrows = findView<ImageView>(R.id.iv_remote_nav_one_black)
                            // The arrow is rotated from the item's expand state on every bind, so
                            // it turns to 90 degrees when expanded and back to 0 when collapsed,
                            // each over one second.
                            if (mData.itemExpand){
                                //展开的动画
                                ViewCompat
                                    .animate(arrows)
                                    .setDuration(1000)
                                    .setInterpolator(DecelerateInterpolator())
                                    .rotation(90f)
                                    .start()
                            }else{
                                //折叠的动画
                                ViewCompat
                                    .animate(arrows)
                                    .setDuration(1000)
                                    .setInterpolator(DecelerateInterpolator())
                                    .rotation(0f)
                                    .start()
                            }
                        }
                        R.layout.item_device_remote_nav_two->{
                            val mData = getModel<RemoteBean.RemoteChildren>()
                            findView<TextView>(R.id.tv_remote_nav_two_title).text = mData.name
                        }
                    }
                }
                // A child row always opens the detail screen, passing its navid, moduleid and name
                // plus the device info as JSON.
                onClick(R.id.ll_remote_nav_two_function_item) {
                    val mData = getModel<RemoteBean.RemoteChildren>()
                    jumpTo(DeviceRemoteDetailActivity::class.java, Bundle().apply {
                        putString("navid", mData.navid)
                        putString("moduleid", mData.moduleid)
                        putString("title", mData.name)
                        putString("deviceInfo", toJson(deviceInfo))
                    })
                }
                onClick(R.id.ll_remote_nav_one_function_item) {
                    val mData = getModel<RemoteBean>()
                    val subItems = mData.children
                    // A group with children toggles open or closed, and a group without children
                    // acts like a leaf and opens the detail screen directly.
                    val isSubItems = subItems.isNullOrEmpty()
                    if (!isSubItems) {
                        if (mData.itemExpand) {
                            this.collapse()
                        }else{
                            this.expand()
                        }
                        // A full refresh rebinds every group, so each arrow animates to match its
                        // new expand state.
                        this@setup.notifyDataSetChanged()
                    }else {
                        jumpTo(DeviceRemoteDetailActivity::class.java, Bundle().apply {
                            putString("navid", mData.navid)
                            putString("moduleid", mData.moduleid)
                            putString("title", mData.name)
                            putString("deviceInfo", toJson(deviceInfo))
                        })
                    }
                }
            }
        }
        // Loads the navigation tree first, then asks the user whether to read the device's current
        // values.
        onLoadRetry()
        showReadDialog()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The read flag is dropped when the screen closes, so a later screen does not show the
        // device as already read.
        KeyValueStore.mmkv().remove("deviceRemoteIsRead")
    }

    override fun onLoadRetry() {
        // getRemoteNav may return null; in that case no observer is added and the list stays
        // empty.
        mViewModel.getRemoteNav()?.observe(this) { data ->
            mBind.brvRecyItem.models = data
        }
    }

    override fun onRequestSuccess() {
        // Runs after each getDeviceRemote result, and the branch taken depends on readDeviceType
        // as set by the menu or the start-up dialog.
        mViewModel.deviceRemoteData.observe(this){
            when(readDeviceType){
                1->{
                    // A stored earlier read is merged with the new values and the merge result is
                    // written over it, so keys that exist only in the stored copy are kept.
                    val string = KeyValueStore.mmkv().decodeString("deviceRemoteOneData", "")!!
                    if (string.isNotEmpty()){
                        var mDeviceRemote = getGson().fromJson(string, LinkedHashMap::class.java) as MutableMap<String, Int>
                        val deviceRemote = FileUtil().mergeChangedEntries(
                            mDeviceRemote, it, 1
                        )
                        mDeviceRemote.putAll(deviceRemote)
                        KeyValueStore.mmkv().encode("deviceRemoteOneData", toJson(mDeviceRemote))
                    }else{
                        KeyValueStore.mmkv().encode("deviceRemoteOneData", toJson(it))

                    }
                    showSuccessToast(resString(R.string.Success))
                }
                2->{
                    // Case 2 is only reached after the menu has checked that
                    // "deviceRemoteThreeData" is not empty; the device read and the file data are
                    // merged and the result is sent to the device.
                    val mDeviceRemoteThreeData = getGson().fromJson<Map<String, Int>>(KeyValueStore.mmkv().decodeString("deviceRemoteThreeData"), type)
                    val deviceRemote = FileUtil().mergeChangedEntries(
                        it, mDeviceRemoteThreeData, 1
                    )
                    mViewModel.setDeviceRemote(deviceRemote)
                }

            }
            // Set after any result, including readDeviceType 0; onResume reads the same flag to
            // choose the title suffix.
            KeyValueStore.mmkv().encode("deviceRemoteIsRead", true)
            mToolbar.setCenterTitle(resString(R.string.device_remotely_one_one)+"(${resString(R.string.device_remotely_one_three)})")
        }
        mViewModel.setDeviceRemoteData.observe(this) {
            // Only code 200 clears the loaded file data, so after a failed write the file stays
            // loaded and can be sent again.
            if (it.code == 200){
                KeyValueStore.mmkv().remove("deviceRemoteThreeData")
                showSuccessToast(it.msg)
            }else{
                showToast(it.msg)
            }
        }
        mViewModel.deviceRemoteLengthData.observe(this){
            // The save path re-reads both stored maps instead of using fields, because the read
            // and the file load each store their data in MMKV.
            val mDeviceRemoteThreeData = getGson().fromJson(KeyValueStore.mmkv().decodeString("deviceRemoteThreeData"), LinkedHashMap<String, Int>().javaClass)
            val mDeviceRemoteOneData = getGson().fromJson(KeyValueStore.mmkv().decodeString("deviceRemoteOneData"), LinkedHashMap<String, Int>().javaClass)
            // If a file is loaded, its values are merged over the stored read before saving, so
            // the saved file holds the device values with the file's values applied.
            if (!mDeviceRemoteThreeData.isNullOrEmpty()) {
                val deviceRemote = FileUtil().mergeChangedEntries(
                    mDeviceRemoteOneData, mDeviceRemoteThreeData, 1
                )
                mDeviceRemoteOneData.putAll(deviceRemote)
            }

            // The configRead list from getDeviceConfigRead is passed along unchanged with the
            // merged map; isSaveAs 0 writes nothing.
            when(isSaveAs){
                1->{
                    saveDeviceConfigure(mDeviceRemoteOneData, it)
                }
                2->{
                    saveAsDeviceConfigure(mDeviceRemoteOneData, it)
                }
            }

        }

    }

    override fun onRequestError(loadStatus: LoadStatus) {
        showToast(loadStatus.errorMessage)
    }

    /**
     * Builds a six-entry bubble menu anchored below the toolbar's right icon; entry positions map
     * one-to-one onto the branches in onItemClick.
     */
    private fun showMoreDialog(){
        val mList = listOf(resString(R.string.device_remotely_module_one),
            resString(R.string.device_remotely_module_two),
            resString(R.string.device_remotely_module_three),
            resString(R.string.device_remotely_module_four),
            resString(R.string.device_remotely_module_five),
            resString(R.string.device_remotely_module_six))
        val mPop = PopupDeviceRemoteListView(mList,this)
        XPopup.Builder(this)
            .atView(mToolbar.baseToolBar.rightView)
            .popupPosition(PopupPosition.Bottom)
            .hasShadowBg(false)
            .offsetY(dpToPx(-8))
            .offsetX(dpToPx(-3))
            .isViewMode(true)
            .isDarkTheme(true)
            .asCustom(mPop.setBubbleBgColor(resColor(R.color.black_606)).setArrowWidth(dpToPx(10)).setArrowHeight(dpToPx(7)))
            .show()
        mPop.setOnClick(object : PopupDeviceRemoteListView.ItemClickListener {
            override fun onItemClick(position: Int) {
                when(position){
                    0-> {
                        readDeviceType = 1
                        mViewModel.getDeviceRemote()
                    }
                    1->{
                        // Writing requires a loaded file; the device is read first with
                        // readDeviceType 2, and the deviceRemoteData observer then merges and
                        // sends.
                        val string = KeyValueStore.mmkv().decodeString("deviceRemoteThreeData", "")!!
                        if (string.isNotEmpty()){
                            readDeviceType = 2
                            mViewModel.getDeviceRemote()
                        }else{
                            showToast(resString(R.string.device_remotely_module_nine))
                        }

                    }
                    2-> { //本地文件
                        // Opens the local file list in load mode.
                        getLocalData(0)
                    }
                    3->{ //保存到本地
                        isSaveAs = 1
                        // If nothing has been read yet, the device's default configuration is
                        // fetched and stored as "deviceRemoteOneData" before requesting the config
                        // list; otherwise the earlier read is reused.
                        if (readDeviceType == 0){
                            mViewModel.getDeviceRemoteConfigDefault(deviceInfo.modemid)?.observe(this@DeviceRemoteActivity){
                                KeyValueStore.mmkv().encode("deviceRemoteOneData",toJson(it))
                                mViewModel.getDeviceConfigRead(deviceInfo.modemid)
                            }
                        }else{
                            mViewModel.getDeviceConfigRead(deviceInfo.modemid)  //读取设备配置
                        }

                    }
                    4->{
                        // Same flow as Save, but isSaveAs 2 makes the length observer always ask
                        // for a new file name.
                        isSaveAs = 2
                        if (readDeviceType == 0){
                            mViewModel.getDeviceRemoteConfigDefault(deviceInfo.modemid)?.observe(this@DeviceRemoteActivity){
                                KeyValueStore.mmkv().encode("deviceRemoteOneData",toJson(it))
                                mViewModel.getDeviceConfigRead(deviceInfo.modemid)
                            }
                        }else{
                            mViewModel.getDeviceConfigRead(deviceInfo.modemid)  //读取设备配置
                        }

                    }
                    // Opens the local file list in share mode.
                    5-> getLocalData(1)
                }
            }
        })
    }


    /**
     * type 0 loads the chosen file as pending device data, and any other value shares it; only
     * names ending in ".hgm" are listed, with pathMap mapping each name back to its full path.
     */
    private fun getLocalData(type: Int){
        val fileDir = FileUtil().getConfigDir()!!
        val listField = fileDir.listFiles()!!
        val maps = mutableListOf<String>()
        val pathMap = mutableMapOf<String, String>()
        listField.forEach {
            if (it.name.endsWith(".hgm")){
                maps.add(it.name)
                pathMap[it.name] = it.path
            }
        }
        fun getLocalFile(position: Int, text: String){
            when(type){
                0->{
                    // Only files whose name starts with the device's module name are accepted, for
                    // example "ABC_123.hgm" when modulename is "ABC".
                    if (text.startsWith(deviceInfo.modulename)){
                        FileUtil().loadConfigMap(pathMap[text].toString()).let { map ->
                            lifecycleScope.launch {
                                showLoading(this@DeviceRemoteActivity, resString(R.string.Loading))
                                // loadConfigMap has already returned before the coroutine starts;
                                // the 3-second wait only keeps the loading indicator visible.
                                delay(3000)
                                dismissLoading(this@DeviceRemoteActivity)
                                // An empty map leaves the earlier state as it was; a non-empty one
                                // stores the name without its extension, so "ABC_123.hgm" becomes
                                // "ABC_123", and a later Save overwrites that file.
                                if (map.isNotEmpty()) {
                                    KeyValueStore.mmkv().encode("deviceFileName", text.substringBeforeLast("."))
                                    KeyValueStore.mmkv().encode("deviceRemoteThreeData", toJson(map))
                                    showSuccessToast(resString(R.string.device_remotely_module_eleven))

                                }
                            }

                        }
                    }else{
                        // The message passes through replaceSpan, which replaces each match of "1"
                        // in it with an empty string.
                        showToast(resString(R.string.device_remotely_module_twelve).replaceSpan("1") { "" })
                    }
                }
                else->{
                    shareFile(pathMap[text].toString())
                }
            }
        }

        val mDialog = XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .isDarkTheme(true)
            .asBottomList(resString(R.string.device_remotely_module_ten),maps.toTypedArray()){ position, text ->
                getLocalFile(position, text)
            }
            .show()
        // Allows the list title to wrap onto a second line instead of being cut at one.
        mDialog.getPopupImplView().findViewById<TextView>(R.id.tv_title).maxLines = 2
    }

    private fun shareFile(filePath: String) {
        // 分享文件信息
        val mUrl = FileUtil().getFileUri(this, getAppPackageName(this) + ".fileprovider", File(filePath))
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // The read grant lets the receiving app open the content URI without any file permission
        // of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.type = "application/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, mUrl)
        val chooser = Intent.createChooser(shareIntent, resString(R.string.Share))
        startActivity(chooser)
    }

    private fun saveDeviceConfigure(
        mDeviceRemoteOneData: MutableMap<String, Int>,
        it: ArrayList<configRead>
    ) {
        var mSuccess = false
        var saveFileDate = KeyValueStore.mmkv().decodeString("deviceFileName", "")!!
        // An empty "deviceFileName" means no file was loaded or saved on this screen, so the user
        // is asked for a name; otherwise the same file is overwritten with no prompt.
        val isSave = if (saveFileDate.isEmpty()){
            true
        } else {
            false
        }
        if (isSave) {
            // Hides any loading indicator that is still showing so it does not cover the name
            // dialog.
            dismissLoading(this)
            // The suggested name is the module name, an underscore and the current time in
            // milliseconds, which keeps each suggestion distinct.
            saveFileDate = deviceInfo.modulename + "_" + DatimeEntity.now().toTimeInMillis()
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asInputConfirm(resString(R.string.device_remotely_module_thirteen),
                    "",
                    saveFileDate,
                    ""){ fileName ->
                    KeyValueStore.mmkv().encode("deviceFileName", fileName)
                    mSuccess = FileUtil().writeConfigFile(deviceInfo.seriesname, fileName, mDeviceRemoteOneData, it)
                    showLoading(this, resString(R.string.Loading))
                    lifecycleScope.launch {
                        // writeConfigFile runs before the coroutine, so the delay only holds the
                        // loading indicator; a failed write shows no message.
                        delay(3000)
                        dismissLoading(this@DeviceRemoteActivity)
                        if (mSuccess){
                            showSuccessToast(resString(R.string.Success))
                        }
                    }
                }.show()
        }else{
            showLoading(this, resString(R.string.Loading))
            // Overwrites the remembered file directly, using the same delayed confirmation as the
            // prompted path.
            mSuccess = FileUtil().writeConfigFile(deviceInfo.seriesname, saveFileDate, mDeviceRemoteOneData, it)
            lifecycleScope.launch {
                delay(3000)
                dismissLoading(this@DeviceRemoteActivity)
                if (mSuccess){
                    showSuccessToast(resString(R.string.Success))
                }
            }
        }

    }

    /**
     * Always asks for a new name, prefilled with module name plus timestamp, and stores the choice
     * as the current file name for later saves.
     */
    private fun saveAsDeviceConfigure(
        mDeviceRemoteOneData: MutableMap<String, Int>,
        it: ArrayList<configRead>
    ) {
        var mSuccess = false
        val saveFileDate = deviceInfo.modulename + "_" + DatimeEntity.now().toTimeInMillis()
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .isDarkTheme(true)
            .asInputConfirm(resString(R.string.device_remotely_module_thirteen),
                "",
                saveFileDate,
                ""){ fileName ->
                KeyValueStore.mmkv().encode("deviceFileName", fileName)
                showLoading(this, resString(R.string.Loading))
                mSuccess = FileUtil().writeConfigFile(deviceInfo.seriesname, fileName, mDeviceRemoteOneData, it)
                lifecycleScope.launch {
                    delay(3000)
                    dismissLoading(this@DeviceRemoteActivity)
                    if (mSuccess){
                        showSuccessToast(resString(R.string.Success))
                    }
                }
            }.show()
    }

    /**
     * Shown once from initView; confirming starts a plain device read, and cancelling leaves
     * readDeviceType at 0, so a later Save fetches the defaults first.
     */
    private fun showReadDialog() {
        XPopup.Builder(this)
            .setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView) {
                    // The confirm button is recoloured in onCreated, once the popup's views exist
                    // and can be found.
                    popupView.findViewById<TextView>(R.id.tv_confirm).setTextColor(resColor(R.color.blue_005))
                }
            })
            .asConfirm(
                "",
                resString(R.string.device_remotely_module_fourteen)
            ){
                readDeviceType = 1
                mViewModel.getDeviceRemote()
            }
            .show()
    }

    override fun onResume() {
        super.onResume()
        // The title is rebuilt on every resume from the stored read flag, so it shows the "read"
        // suffix after returning from the detail screen when a read has completed.
        mToolbar.setCenterTitle(if (KeyValueStore.mmkv().decodeBool("deviceRemoteIsRead", false)){
            resString(R.string.device_remotely_one_one)+"(${resString(R.string.device_remotely_one_three)})"
        }else{
            resString(R.string.device_remotely_one_one)+"(${resString(R.string.device_remotely_one_two)})"
        })
    }

}
