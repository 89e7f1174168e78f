/*
 * Screen for adding, editing or viewing a parallel device group. It pairs a form of input rows
 * (name, image and two codes) with a list of chosen devices. initView reads the extras, builds the
 * toolbar and both lists, and in edit or view mode asks for the group's details. onRequestSuccess
 * fills the form from those details and then loads the user's devices to rebuild the chosen list.
 * Submitting gathers the form values, the chosen device ids and mmtype into one map, then calls
 * add or update depending on type.
 */
package com.example.smartgencloud.ui.machine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.softinput.setWindowSoftInput
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.parseJsonToMap
import com.example.smartgencloud.data.response.MyDeviceListBean
import com.example.smartgencloud.databinding.ActivityDeviceParallelAddBinding
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.machine.viewmodel.MultiViewModel
import com.google.gson.reflect.TypeToken
import com.helper.ext.dp as dpToPx
import com.helper.ext.dp as dpToPxF
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.gone
import com.helper.ext.gson
import com.helper.ext.isEqual
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.show
import com.helper.ext.showWarningToast as showError
import com.helper.ext.showToast
import com.helper.ext.toJson
import java.io.File
import state.LoadStatus
import common.initToolbar as bind

class DeviceParallelAddActivity : BaseActivity<MultiViewModel, ActivityDeviceParallelAddBinding>() {

    /**
     * Picks the title wording: "1" uses home_machine_one and any other value uses
     * bottom_title_machine.
     */
    var mmtype = "1"
    var type = "1" ///1添加2编辑3查看
    /**
     * Sent with updates. In edit and view modes it is also the key for fetching the group's
     * details. It stays empty when the extra is absent, and so does id.
     */
    var token = ""
    var id = ""

    /**
     * Holds the form rows. On submit every row with an itemTag is scanned, and when loading, rows
     * are matched to response fields by itemTag.
     */
    private val inputListItem = DslAdapter()
    /**
     * The devices shown in the second list. The picker result replaces it, loading appends to it,
     * and the delete icon removes from it.
     */
    private var selectList = arrayListOf<MyDeviceListBean>()

    /**
     * 页面数据
     */
    private fun loadView() {
        mBind.brvDeviceParallelOne.apply {
            adapter = inputListItem
            linear()
            divider {
                setColor(getColorExt(R.color.gray_e2e))
                setMargin(20, 20, true)
                setDivider(0.5f.dpToPxF())
            }
        }
        // itemTag must equal the response field name for the loaded value to reach the row, e.g.
        // "name".
        inputListItem.render {
            InputViewItem()() {
                // With mmtype "1" the title is home_machine_one followed by
                // home_device_add_three_name. Otherwise bottom_title_machine comes first.
                title = if (mmtype.isEqual("1")) getStringExt(R.string.home_machine_one) + getStringExt(R.string.home_device_add_three_name) else getStringExt(
                    R.string.bottom_title_machine
                ) + getStringExt(R.string.home_device_add_three_name)
                hit = getStringExt(R.string.home_device_add_three_hit)
                itemTag = "name"
                itemKey = "name"
            }
            InputViewItem()() {
                title = getStringExt(R.string.home_device_edit_thirteen)
                // Row type 7 is the image field; submission skips the empty-value check for it.
                rowType = 7
                context = this@DeviceParallelAddActivity
                itemTag = "mmimg"
                itemKey = "mmimg"
            }
            InputViewItem()() {
                title = getStringExt(R.string.home_device_add_ten)
                hit = getStringExt(R.string.home_device_add_ten_hit)
                rowType = 4
                itemTag = "subcode"
                itemKey = "subcode"
            }
            InputViewItem()() {
                title = getStringExt(R.string.home_device_add_eleven)
                hit = getStringExt(R.string.home_device_add_ten_hit)
                rowType = 4
                itemTag = "concode"
                itemKey = "concode"
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let {
            // toString() turns a missing extra into the text "null". That value equals neither
            // "1", "2" nor "3", so the non-"1" branches are taken.
            mmtype = it.getString("mmtype").toString()
            type = it.getString("type").toString()
            it.getString("token")?.let { value -> token = value }
            it.getString("id")?.let { value -> id = value }
        }
        // type "1" gives home_machine_three plus the machine word. Every other type, view mode
        // included, gives mine_update plus the machine word.
        mToolbar.bind(
            title = if (type.isEqual("1")) getStringExt(R.string.home_machine_three) + if (mmtype.isEqual(
                    "1"
                )
            ) getStringExt(R.string.home_machine_one) else getStringExt(R.string.bottom_title_machine) else getStringExt(
                R.string.mine_update
            ) + if (mmtype.isEqual("1")) getStringExt(R.string.home_machine_one) else getStringExt(R.string.bottom_title_machine),
            onBackClick = { finish() },
            onRightClick = {},
            showBack = true
        )
        // Adjusts the form list when the soft keyboard opens so focused inputs stay visible.
        setWindowSoftInput(float = mBind.brvDeviceParallelOne, setPadding = true)
        loadView()
        mBind.brvDeviceParallelTwo.linear().divider {
            setColor(getColorExt(R.color.gray_e2e))
            setDivider(0.5f.dpToPxF())
            setMargin(15, 15, true)
            endVisible = true
        }.setup {
            addType<MyDeviceListBean>(R.layout.item_multi_device_add)

            // Every bound row shows its delete icon, whatever the mode.
            onBind {
                val model = getModel<MyDeviceListBean>()
                findView<View>(R.id.iv_multi_device_item_delete).show()
            }
            // Drops the tapped device from selectList and redraws the list.
            onClick(R.id.iv_multi_device_item_delete) {
                val model = getModel<MyDeviceListBean>()
                selectList.remove(model)
                notifyDataSetChanged()
            }
        }
        // Edit and view modes load existing data; view mode "3" also hides the buttons.
        if (type.isEqual("2") || type.isEqual("3")) mViewModel.getParallelDeviceInfo(token)
        if (type.isEqual("3")) {
            mBind.tvDeviceParallelAddOk.gone()
            mBind.tvDeviceParallelItemAddOk.gone()
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private val myActivityLauncher =
        registerForActivityResult(MyActivityResultContract()) { output ->
            if (output != null) {
                // TypeToken keeps the generic element type, so Gson builds MyDeviceListBean
                // objects rather than plain maps.
                val listType = object : TypeToken<ArrayList<MyDeviceListBean>>() {}.type
                selectList = gson().fromJson(output, listType)
                mBind.brvDeviceParallelTwo.models = selectList
                // With more than two devices the scroll view gets 65dp of bottom padding.
                if (selectList.size > 2)mBind.nsDeviceParallelList.setPadding(0,0,0,65.dpToPx())
            }
        }

    /**
     * Sends the current selection as JSON in the "data" extra and reads the reply from the same
     * extra. Any result code other than RESULT_OK yields null, which the launcher callback
     * ignores.
     */
    class MyActivityResultContract : ActivityResultContract<String, String?>() {
        override fun createIntent(context: Context, input: String): Intent {
            return Intent(context, MultiSelectDeviceActivity::class.java).putExtra("data", input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            val result = intent?.getStringExtra("data")
            return if (resultCode == RESULT_OK) result else null
        }
    }

    override fun onBindViewClick() {
        mBind.tvDeviceParallelItemAddOk.setDebouncedClickListener {
            // Passes the current selection as JSON, and the picker's answer replaces the whole
            // list.
            myActivityLauncher.launch(selectList.toJson())
        }
        mBind.tvDeviceParallelAddOk.setDebouncedClickListener {
            var params: MutableMap<String, Any> = mutableMapOf()
            // Rows without an itemTag are skipped, and the image row (rowType 7) adds nothing to
            // params. Any other row with an empty value shows a warning and stops the whole
            // submit. For example, a blank concode sends nothing.
            inputListItem.adapterItems.forEach { item ->
                if (item.itemTag != null) {
                    val inputItem = item as InputViewItem
                    if (inputItem.rowType == 7) {
                        if (inputItem.fileUrl.isNotBlank()) {
                            val file = File(inputItem.fileUrl)
                        }
                    } else {
                        if (inputItem.value.isEmpty()) {
                            showError(getStringExt(R.string.home_device_add_null))
                            return@setDebouncedClickListener
                        } else {
                            params[inputItem.key] = inputItem.value
                        }
                    }
                }
            }
            // Only device ids are sent under "glist". For example, chosen devices with ids 3 and 7
            // give [3, 7].
            var siteLisId = arrayListOf<Int>()
            // An empty device selection is rejected with the same warning as an empty field.
            if (selectList.isEmpty()) {
                showError(getStringExt(R.string.home_device_add_null))
                return@setDebouncedClickListener
            } else {
                selectList.forEach { site ->
                    siteLisId.add(site.id)
                }
                params["glist"] = siteLisId
            }
            params["mmtype"] = mmtype
            // Add mode ("1") sends only the form, glist and mmtype. Edit mode also adds token and
            // id. Either way, the observer shows a success toast and closes the screen.
            if (type.isEqual("1")) {
                mViewModel.setparallelDeviceAdd(params)?.observe(this) {
                    showToast(getStringExt(R.string.Success))
                    finish()
                }
            } else {
                params["token"] = token
                params["id"] = id
                mViewModel.setParallelDeviceUpdate(params)?.observe(this) {
                    showToast(getStringExt(R.string.Success))
                    finish()
                }
            }
        }
    }

    /**
     * Two observers are chained. The details observer stores glist and only then requests the
     * device list. The device list observer reads that stored list, so it must run after the
     * details arrive.
     */
    override fun onRequestSuccess() {
        var multiListId: ArrayList<Int> = arrayListOf()
        mViewModel.parallelDeviceInfo.observe(this) { model ->
            val modelMap = model.toJson().parseJsonToMap()
            modelMap.forEach { entry ->
                inputListItem.adapterItems.forEach { item ->
                    if (entry.key.isEqual(item.itemTag)) {
                        val modelItem = item as InputViewItem
                        modelItem.inputText = entry.value.toString()
                        inputListItem.updateItem(entry.key)
                    }
                }
            }
            multiListId = model.glist
            //请求并联设备列表
            mViewModel.getMyDeviceList()
        }
        // Keeps devices whose id is in glist, in device-list order. For example, glist [7, 3] and
        // devices with ids 1, 3 and 7 give 3 then 7.
        mViewModel.myDeviceListData.observe(this) { deviceList ->
            deviceList.forEach { device ->
                multiListId.forEach { site ->
                    if (device.id.isEqual(site)) selectList.add(device)
                }
            }
            // The list is only bound when at least one device matched.
            if (selectList.isNotEmpty())mBind.brvDeviceParallelTwo.models = selectList
            if (selectList.size > 2)mBind.nsDeviceParallelList.setPadding(0,0,0,65.dpToPx())
        }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        // Any failed request shows its message as a warning toast.
        showError(loadStatus.message)
    }
}
