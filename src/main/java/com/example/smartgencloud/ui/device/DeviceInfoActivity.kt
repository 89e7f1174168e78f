/*
 * Shows one device's detail screen. The device arrives as JSON in the intent extras and fills the
 * toolbar, the status badge and the name. It also seeds a 19-entry shortcut grid whose map keys 0
 * to 18 are fixed action codes, and a tap on a cell dispatches on that key to open another screen,
 * a permission flow or a bottom sheet. onLoadRetry asks the view model for fresh device and user
 * data by token, and onRequestSuccess observes both results, removing grid entries that the user's
 * permissions or the device's state exclude and refreshing deviceInfo and the photo. isFirst lets
 * onResume reload only after the first load has been requested, and several values are written to
 * mmkv along the way.
 */
package com.example.smartgencloud.ui.device

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setDifferModels
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.RoundedCornersTransform
import com.example.smartgencloud.data.response.CompanyDeptData
import com.example.smartgencloud.data.response.DeviceInfoAlarmData
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.example.smartgencloud.databinding.ActivityDeviceInfoBinding
import com.example.smartgencloud.ui.device.viewmodel.DeviceViewModel
import com.example.smartgencloud.ui.maintenance.DeviceMaintainActivity
import com.example.smartgencloud.ui.map.DeviceMapFenceActivity
import com.example.smartgencloud.ui.map.DeviceMapNavigationActivity
import com.example.smartgencloud.ui.monitor.DeviceMonitorActivity
import com.example.smartgencloud.ui.monitor.DeviceOperateLogActivity
import com.example.smartgencloud.ui.monitor.DeviceTimeAndEnergyActivity
import com.example.smartgencloud.ui.remotely.DeviceRemoteActivity
import com.example.smartgencloud.ui.widget.PopupCompanyPersonDeptView
import com.example.smartgencloud.ui.widget.PopupMapGpsView
import com.google.gson.reflect.TypeToken
import com.helper.ext.DimenExt
import com.helper.ext.isEqual as equalsInt
import com.helper.ext.isEqual as equalsString
import com.helper.ext.getColorExt
import com.helper.ext.getDrawableExt
import com.helper.ext.getGson
import com.helper.ext.getStringExt
import com.helper.ext.logPrint
import com.helper.ext.show
import com.helper.ext.showWarningToast as showError
import com.helper.ext.showSuccessToast as showSuccess
import com.helper.ext.startActivity
import com.helper.ext.toJson
import com.noober.background.drawable.DrawableCreator
import common.initToolbar as bind
import storage.mmkv
import app.api.ApiConfig
import dialog.BottomDialog
import text.TextJoin.join as joinTitle
import state.LoadStatus
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback

/**
 * Uses mBind, mViewModel and mToolbar without declaring them in this class; every data request
 * made here goes through mViewModel, and the views come from ActivityDeviceInfoBinding.
 */
class DeviceInfoActivity : BaseActivity<DeviceViewModel, ActivityDeviceInfoBinding>() {
    /**
     * Alarm count taken from deviceInfo.alarmnum, first from the intent copy and again on each
     * deviceInfoData update. It selects the red badge for statuses 2 and 3 and supplies the badge
     * text of grid entry 2, which is built only once, in initView.
     */
    var alarmNumber = 0
    /**
     * Grid entries keyed by action code; the key, not the cell position, decides what a tap does.
     * mutableMapOf keeps insertion order, so toList yields keys in ascending order, and removing a
     * key drops that cell without shifting the other cells' actions.
     */
    private var navList: MutableMap<Int, DeviceInfoAlarmData> = mutableMapOf()
    /**
     * Must arrive as a JSON extra under "deviceInfo" when the activity starts, because initView
     * reads it right after parsing; each deviceInfoData result later replaces it whole.
     */
    lateinit var deviceInfo: DeviceInfoBean
    /**
     * Cleared by the first onLoadRetry; while it is still true, onResume skips its reload.
     */
    private var isFirst = true
    /**
     * Only assigned when the incoming device has a non-empty token; otherwise it stays empty.
     */
    private var deviceToken: String = ""
    /**
     * JSON of the department list last returned for grid entry 16, parsed back into
     * CompanyDeptData items before the picker is shown.
     */
    var deptistStr = ""
    /**
     * Order matters: deviceInfo must be parsed before anything reads it, navList is filled before
     * the grid is set up, and the first load is requested last, after the grid adapter exists.
     */
    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.run {
            // The same "deviceInfo" key and toJson form are used below when this screen forwards
            // the device to other screens.
            deviceInfo = getGson().fromJson(getString("deviceInfo"), DeviceInfoBean::class.java)
        }
        // The title joins two localized strings; the right toolbar action does nothing.
        mToolbar.bind(
            joinTitle(
                getStringExt(R.string.bottom_title_device),
                getStringExt(R.string.home_matter_info)
            ).toString(),
            onLeftViewClick = {
                finish()
            },
            onRightViewClick = {},
            isShowBack = true
        )

        // An empty token leaves deviceToken empty and writes nothing to mmkv, so onLoadRetry
        // requests the load with an empty string; a non-empty token is stored under the key
        // "deviceToke".
        if (deviceInfo.token.isNotEmpty()) {
            deviceToken = deviceInfo.token
            mmkv().encode("deviceToke", deviceToken)
        }
        // Read before navList[2] is built, because that entry's badge text is this number as text.
        alarmNumber = deviceInfo.alarmnum
        // Each key must match a branch in the onClick dispatch below; most entries are built with
        // only a title and an icon.
        navList[0] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_one),
            R.drawable.ic_device_info_set_status
        )
        navList[1] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_two),
            R.drawable.ic_device_info_set_data
        )
        // The only entry built with alarm flag 1 and a count. onBind shows the badge when the flag
        // is 1 and the count text is not "0", so alarmnum 3 shows "3" and alarmnum 0 keeps the
        // badge hidden.
        navList[2] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_four),
            R.drawable.ic_device_info_set_alarm,
            1,
            alarmNumber.toString()
        )
        navList[3] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_five),
            R.drawable.ic_device_info_set_hisdata
        )
        navList[4] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_three),
            R.drawable.ic_device_info_set_run
        )
        navList[5] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_six),
            R.drawable.ic_device_info_set_operalog
        )
        navList[6] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_seven),
            R.drawable.ic_device_info_set_nav
        )
        navList[7] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_eight),
            R.drawable.ic_device_info_set_share
        )
        navList[8] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_sixteen),
            R.drawable.ic_device_info_set_track
        )
        // The title is two strings joined with a slash.
        navList[9] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_ten) + "/" + getStringExt(R.string.home_device_add_eleven),
            R.drawable.ic_device_info_set_subconcode
        )
        navList[10] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_nine),
            R.drawable.ic_device_info_set_queryflow
        )
        navList[11] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_eleven),
            R.drawable.ic_device_info_set_maintenance
        )
        navList[12] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_fourteen),
            R.drawable.ic_device_info_set_remote
        )
        navList[13] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_fourteen_one),
            R.drawable.ic_device_info_set_diagnosis
        )
        navList[14] = DeviceInfoAlarmData(
            getStringExt(R.string.mine_set_message_five),
            R.drawable.ic_device_info_set_fence
        )
        // onRequestSuccess removes entry 15 again unless the user may update the modem and
        // deviceInfo.updatemodem is "1".
        navList[15] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_fifteen),
            R.drawable.ic_device_info_set_updatemodem
        )
        navList[16] = DeviceInfoAlarmData(
            getStringExt(R.string.device_info_set_seventeen),
            R.drawable.ic_device_info_set_dept
        )
        navList[17] = DeviceInfoAlarmData(
            getStringExt(R.string.home_device_set_eight),
            R.drawable.ic_device_info_set_repair
        )
        navList[18] = DeviceInfoAlarmData(
            getStringExt(R.string.mine_user_setting),
            R.drawable.ic_device_info_set_setting
        )
        // Picks the badge text and colors from status: 0 is gray and 1 is red_d26. For 2 and 3 the
        // badge is red_ff4 whenever alarmNumber is above 0, otherwise yellow for 2 and green for
        // 3; for example, status 3 with two alarms shows home_device_three in red. Any other
        // status leaves the badge as laid out, and each branch uses a tinted rectangle with 2dp
        // corners as the background.
        when (deviceInfo.status) {
            0 -> {
                mBind.tvDeviceInfoStatus.text = getStringExt(R.string.home_device_five)
                mBind.tvDeviceInfoStatus.setTextColor(getColorExt(R.color.gray_8e8))
                val drawable = DrawableCreator.Builder()
                    .setShape(DrawableCreator.Shape.Rectangle)
                    .setSolidColor(getColorExt(R.color.gray_1a8e8))
                    .setCornersRadius(DimenExt.dp(2)).build()
                mBind.tvDeviceInfoStatus.background = drawable
            }
            1 -> {
                mBind.tvDeviceInfoStatus.text = getStringExt(R.string.home_device_six)
                mBind.tvDeviceInfoStatus.setTextColor(getColorExt(R.color.red_d26))
                val drawable = DrawableCreator.Builder()
                    .setShape(DrawableCreator.Shape.Rectangle)
                    .setSolidColor(getColorExt(R.color.red_1ad26))
                    .setCornersRadius(DimenExt.dp(2)).build()
                mBind.tvDeviceInfoStatus.background = drawable
            }
            2 -> {
                if (alarmNumber > 0) {
                    mBind.tvDeviceInfoStatus.text = getStringExt(R.string.home_device_three)
                    mBind.tvDeviceInfoStatus.setTextColor(getColorExt(R.color.red_ff4))
                    val drawable = DrawableCreator.Builder()
                        .setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(getColorExt(R.color.red_1aff4))
                        .setCornersRadius(DimenExt.dp(2)).build()
                    mBind.tvDeviceInfoStatus.background = drawable
                } else {
                    mBind.tvDeviceInfoStatus.text = getStringExt(R.string.home_device_four)
                    mBind.tvDeviceInfoStatus.setTextColor(getColorExt(R.color.yellow_faa))
                    val drawable = DrawableCreator.Builder()
                        .setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(getColorExt(R.color.yellow_1afaa))
                        .setCornersRadius(DimenExt.dp(2)).build()
                    mBind.tvDeviceInfoStatus.background = drawable
                }
            }
            3 -> {
                if (alarmNumber > 0) {
                    mBind.tvDeviceInfoStatus.text = getStringExt(R.string.home_device_three)
                    mBind.tvDeviceInfoStatus.setTextColor(getColorExt(R.color.red_ff4))
                    val drawable = DrawableCreator.Builder()
                        .setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(getColorExt(R.color.red_1aff4))
                        .setCornersRadius(DimenExt.dp(2)).build()
                    mBind.tvDeviceInfoStatus.background = drawable
                } else {
                    mBind.tvDeviceInfoStatus.text = getStringExt(R.string.home_device_two)
                    mBind.tvDeviceInfoStatus.setTextColor(getColorExt(R.color.green_52c))
                    val drawable = DrawableCreator.Builder()
                        .setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(getColorExt(R.color.green_1a52c))
                        .setCornersRadius(DimenExt.dp(2)).build()
                    mBind.tvDeviceInfoStatus.background = drawable
                }
            }
        }
        // Set only here, from the intent copy; later deviceInfoData updates do not rewrite the
        // name or the status badge.
        mBind.tvDeviceInfoName.text = deviceInfo.gsname
        //设置快捷功能
        mBind.brvDeviceInfoSet.grid(4).setup {
            // Models are Pair<Int, DeviceInfoAlarmData>, the shape that navList.toList() produces,
            // shown in a four-column grid.
            addType<Pair<Int, DeviceInfoAlarmData>>(R.layout.layout_device_item_navigation)
            onBind {
                val data = getModel<Pair<Int, DeviceInfoAlarmData>>()
                findView<TextView>(R.id.tv_nav_title).text = data.second.tilte
                findView<ImageView>(R.id.iv_nav_photo).setImageDrawable(
                    getDrawableExt(data.second.icNav)
                )
                // Uses the non-short-circuit and, so both checks run every time; the count badge
                // is shown only when alarm equals 1 and alarmnumber differs from "0".
                if (equalsInt(
                        data.second.alarm,
                        1
                    ) and !equalsString(data.second.alarmnumber, "0")
                ) {
                    val tvNumber =
                        findView<TextView>(R.id.tv_nav_alarm_number)
                    tvNumber.show()
                    tvNumber.text = data.second.alarmnumber
                }
            }
            onClick(R.id.item_home_nav) {
                // The pair's first value is the navList key, so each action stays tied to its
                // entry even after onRequestSuccess removes other entries.
                val position = getModel<Pair<Int, DeviceInfoAlarmData>>().first
                when (position) {
                    // Entries 0 to 3 all open DeviceMonitorActivity, passing their own key as
                    // "type" along with the device JSON.
                    0 -> {
                        val bundle = Bundle()
                        bundle.putInt("type", 0)
                        bundle.putString("deviceInfo", deviceInfo.toJson())
                        startActivity(DeviceMonitorActivity::class.java, bundle)
                    }
                    1 -> {
                        val bundle = Bundle()
                        bundle.putInt("type", 1)
                        bundle.putString("deviceInfo", deviceInfo.toJson())
                        startActivity(DeviceMonitorActivity::class.java, bundle)
                    }
                    2 -> {
                        val bundle = Bundle()
                        bundle.putInt("type", 2)
                        bundle.putString("deviceInfo", deviceInfo.toJson())
                        startActivity(DeviceMonitorActivity::class.java, bundle)
                    }
                    3 -> {
                        val bundle = Bundle()
                        bundle.putInt("type", 3)
                        bundle.putString("deviceInfo", deviceInfo.toJson())
                        startActivity(DeviceMonitorActivity::class.java, bundle)
                    }
                    4 -> {
                        // Entries 4, 5, 9, 11, 17 and 18 open their screens with no extras.
                        startActivity(DeviceTimeAndEnergyActivity::class.java)
                    }
                    5 -> {
                        startActivity(DeviceOperateLogActivity::class.java)
                    }
                    6 -> {
                        // Navigation needs both location permissions. When either is missing, a
                        // GPS sheet is shown instead, and its action starts the request in
                        // requestMapPermission.
                        if (XXPermissions.isGranted(
                                this@DeviceInfoActivity,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                        ) {
                            val bundle = Bundle()
                            bundle.putString("deviceInfo", deviceInfo.toJson())
                            startActivity(DeviceMapNavigationActivity::class.java, bundle)
                        } else {
                            // Inside this click lambda, this is the clicked BindingViewHolder; it
                            // is kept so that requestMapPermission can use its context.
                            val requestPermission = this
                            BottomDialog.DialogBuilder(this@DeviceInfoActivity)
                                .setCancelable(true)
                                .setCustomView(
                                    PopupMapGpsView(this@DeviceInfoActivity) {
                                        requestMapPermission(
                                            this@DeviceInfoActivity,
                                            requestPermission
                                        )
                                    }
                                )
                                .show()
                        }
                    }
                    // Share passes the device name, the address and the hostid, the last under the
                    // key "gsid", and sets "share" to "1".
                    7 -> {
                        val bundle = Bundle()
                        bundle.putString("gsName", deviceInfo.gsname)
                        bundle.putString("address", deviceInfo.gsaddress)
                        bundle.putString("gsid", deviceInfo.hostid)
                        bundle.putString("share", "1")
                        startActivity(DeviceShareActivity::class.java, bundle)
                    }
                    8 -> {
                        val bundle = Bundle()
                        bundle.putString("deviceInfo", deviceInfo.toJson())
                        startActivity(DeviceTrackActivity::class.java, bundle)
                    }
                    9 -> {
                        startActivity(DeviceSubControlActivity::class.java)
                    }
                    10 -> {
                        // With an empty card value a warning is shown instead of the flow query.
                        if (deviceInfo.card.isEmpty()) {
                            showError(getStringExt(R.string.device_info_flow_one))
                        } else {
                            showDeviceFlowInfo()
                        }
                    }
                    11 -> {
                        startActivity(DeviceMaintainActivity::class.java)
                    }
                    12 -> {
                        val bundle = Bundle()
                        bundle.putString("deviceInfo", deviceInfo.toJson())
                        startActivity(DeviceRemoteActivity::class.java, bundle)
                    }
                    13 -> {
                        val bundle = Bundle()
                        bundle.putString("deviceInfo", deviceInfo.toJson())
                        startActivity(DeviceDiagnosisActivity::class.java, bundle)
                    }
                    14 -> {
                        val bundle = Bundle()
                        bundle.putString("deviceInfo", deviceInfo.toJson())
                        startActivity(DeviceMapFenceActivity::class.java, bundle)
                    }
                    15 -> {
                        // If either version string is empty, the tap does nothing.
                        if (deviceInfo.cmmnv.isNotEmpty()
                            && deviceInfo.cmmsw.isNotEmpty()
                        ) {
                            showUpdateModem()
                        }
                    }
                    16 -> {
                        // Fetches the department list, turns it into JSON and parses it back as
                        // ArrayList<CompanyDeptData> for the picker, which opens on the device's
                        // current department id and name.
                        mViewModel.getCompanyDepartmentList()?.observe(this@DeviceInfoActivity) {
                            deptistStr = it.toJson()
                            if (deptistStr.isNotEmpty()) {
                                val compact: ArrayList<CompanyDeptData> =
                                    getGson().fromJson(
                                        deptistStr,
                                        object : TypeToken<ArrayList<CompanyDeptData>>() {}.type
                                    )
                                val deptPop = PopupCompanyPersonDeptView(
                                    deviceInfo.departmentid,
                                    deviceInfo.departmentname,
                                    compact,
                                    this@DeviceInfoActivity
                                )
                                BottomDialog.DialogBuilder(this@DeviceInfoActivity)
                                    .setWidth(DimenExt.dpToPx(350))
                                    .setCancelable(true)
                                    .setCustomView(deptPop)
                                    .show()
                                // The listener is attached right after the sheet is shown, before
                                // the user can make a selection.
                                deptPop.setOnClick(object :
                                    PopupCompanyPersonDeptView.DeptSelectListener {
                                    override fun onDeptSelected(index: Int, deptStr: String) {
                                        // Sends this device's id as a one-item ids array, with the
                                        // selected index as text under departmentid; a success
                                        // toast follows each emitted result.
                                        mViewModel.setDeviceCompany(
                                            mapOf(
                                                "ids" to arrayOf(deviceInfo.id),
                                                "departmentid" to index.toString()
                                            )
                                        )
                                            ?.observe(this@DeviceInfoActivity) {
                                                showSuccess(
                                                    getStringExt(
                                                        R.string.Success
                                                    )
                                                )
                                            }
                                    }
                                })
                            }
                        }
                    }
                    17 -> {
                        startActivity(DeviceRepairActivity::class.java)
                    }
                    18 -> {
                        startActivity(DeviceInfoSetActivity::class.java)
                    }
                }
            }
        }
        // First data load; the results arrive through the observers registered in
        // onRequestSuccess.
        onLoadRetry()
    }

    /**
     * Asks the view model for both the device info and the device user data using deviceToken,
     * then marks the first load as done.
     */
    override fun onLoadRetry() {
        mViewModel.getDeviceInfoAndDeviceUserAll(deviceToken)
        isFirst = false
    }

    /**
     * Requests both location permissions; the holder is used only for its context when the denial
     * sheet is built.
     */
    private fun requestMapPermission(
        activity: DeviceInfoActivity,
        it: BindingAdapter.BindingViewHolder
    ) {
        XXPermissions.with(activity)
            .permission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .request(
                object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        // After location is granted, the navigation screen is opened.
                        val bundle = Bundle()
                        bundle.putString("deviceInfo", deviceInfo.toJson())
                        startActivity(DeviceMapNavigationActivity::class.java, bundle)
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        // On permanent denial another GPS sheet is shown whose action opens the
                        // permission settings page; on a temporary denial nothing happens.
                        if (never) {
                            // The sheet's action sends the user to the settings page for the
                            // denied permissions.
                            BottomDialog.DialogBuilder(it.context)
                                .setCancelable(true)
                                .setCustomView(
                                    PopupMapGpsView(activity) {
                                        launchPermissionRequest(
                                            activity,
                                            permissions
                                        )
                                    }
                                ).show()
                        }
                    }
                }
            )
    }

    /**
     * Registers observers for the two results. Entries removed from navList here stay removed for
     * the life of the activity, because navList is never refilled.
     */
    override fun onRequestSuccess() {
        mViewModel.deviceUserData.observe(this) {
            val perms = it.perms
            val cfStatus = it.configstatus
            // Stores the permission list as JSON under "devicePerms" before any pruning.
            mmkv().encode("devicePerms", it.perms.toJson())
            // Removing an absent key does nothing, so repeated results cause no errors; for
            // example, perms without "genset:update" drop both 10 and 14.
            if (!perms.contains("genset:code")) {
                navList.remove(9)
            }
            if (!perms.contains("genset:update")) {
                navList.remove(10)
            }
            if (!perms.contains("genset:update")) {
                navList.remove(14)
            }
            if (!perms.contains("department:adjusting")) {
                navList.remove(16)
            }
            if (!perms.contains("genset:baoxiu")) {
                navList.remove(17)
            }
            // Remote (12) and diagnosis (13) stay only when the user holds "crewmanage:configure"
            // and configstatus equals 0.
            if (perms.contains("crewmanage:configure")) {
                if (!equalsInt(cfStatus, 0)) {
                    navList.remove(12)
                    navList.remove(13)
                }
            } else {
                navList.remove(12)
                navList.remove(13)
            }
            // Reads deviceInfo.updatemodem as it stands when this observer fires: the intent copy,
            // or the value set by the deviceInfoData observer below if that result arrived first.
            if (perms.contains("genset:updatesetmodem")) {
                if (!equalsString(deviceInfo.updatemodem, "1")) {
                    navList.remove(15)
                }
            } else {
                navList.remove(15)
            }
            // Hands the remaining entries, keys in ascending order, to the grid, which diffs them
            // against the cells already shown.
            mBind.brvDeviceInfoSet.setDifferModels(navList.toList())
        }
        // Replaces deviceInfo, so later taps forward the fresh copy; the name, status badge and
        // grid badge set in initView are not redrawn.
        mViewModel.deviceInfoData.observe(this) {
            deviceInfo = it
            alarmNumber = deviceInfo.alarmnum
            // updatemodem becomes the text before the first "|" of upstr: "1|x" gives "1", text
            // with no "|" is kept whole, and an empty upstr gives an empty string.
            deviceInfo.updatemodem = deviceInfo.upstr.split("|")[0]
            mmkv().encode("genes", deviceInfo.es)
            // The photo then loads from the base URL plus "uploads/gensetimg/" plus gsimg. It is
            // center-cropped and rounded by 5dp, with the same drawable used as placeholder and
            // error image.
            mmkv().encode("lockcode", deviceInfo.lockcode)
            //点位图片
            Glide.with(this@DeviceInfoActivity).load(
                ApiConfig.getBaseUrl() + "uploads/gensetimg/" + deviceInfo.gsimg
            ).transition(
                DrawableTransitionOptions.withCrossFade()
            ).apply(
                RequestOptions().transform(
                    CenterCrop(),
                    RoundedCornersTransform(
                        this@DeviceInfoActivity,
                        DimenExt.dp(5)
                    )
                )
            ).placeholder(
                R.drawable.ic_device_info_genset_img
            ).error(
                getDrawableExt(R.drawable.ic_device_info_genset_img)
            ).into(mBind.ivDeviceInfoPhoto)
        }
    }

    /**
     * Any load error is shown as a warning toast carrying its message.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        showError(loadStatus.message)
    }

    private fun launchPermissionRequest(
        activity: DeviceInfoActivity,
        permissions: List<String>
    ) {
        // Opens the settings page where the given permissions can be granted by hand.
        XXPermissions.startPermissionActivity(activity, permissions)
    }

    @SuppressLint("SetTextI18n")
    private fun showDeviceFlowInfo() {
        // Query parameters are the device id, its card and the stored language. If no language is
        // stored, decodeString gives null and toString turns it into the text "null".
        val strParam: MutableMap<String, String> = mutableMapOf()
        strParam["gensetid"] = deviceInfo.id
        strParam["card"] = deviceInfo.card
        strParam["language"] =
            mmkv().decodeString("language").toString()
        mViewModel.getDeviceFlow(strParam)?.observe(this) {
            // Only the state "ok" shows total, used and remaining data separated by blank lines;
            // any other state shows the reply's info as a warning.
            if (it.state == "ok") {
                BottomDialog.DialogBuilder(this)
                    .setCancelable(true)
                    .setMessage(
                        getStringExt(R.string.device_info_flow_two),
                        getStringExt(R.string.device_info_flow_three) + it.data.total + "\n\n" +
                                getStringExt(R.string.device_info_flow_four) + it.data.used + "\n\n" +
                                getStringExt(R.string.device_info_flow_five) + it.data.left,
                        "",
                        "",
                        null,
                        null,
                        true
                    )
                    .show()
            } else {
                showError(it.info)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showUpdateModem() {
        BottomDialog.DialogBuilder(this)
            .setCancelable(true)
            .setMessage(
                getStringExt(R.string.device_info_set_fifteen),
                getStringExt(R.string.device_info_updatemodem_one) + deviceInfo.cmmsw + "\n\n" +
                        getStringExt(R.string.device_info_updatemodem_two) + deviceInfo.cmmnv, "",
                getStringExt(R.string.device_info_updatemodem_three),
                {
                    if (deviceInfo.cmmnv > deviceInfo.cmmsw) {
                        mViewModel.setDeviceUpdateModem()?.observe(this) {
                            showSuccess(getStringExt(R.string.Success))
                        }
                    } else {
                        logPrint(getStringExt(R.string.device_info_updatemodem_four))
                    }
                },
                null,
                true
            )
            .show()
    }

    @SuppressLint("SetTextI18n")
    private fun showUpdateGenset() {
        BottomDialog.DialogBuilder(this)
            .setCancelable(true)
            .setMessage(
                getStringExt(R.string.device_info_set_fifteen),
                getStringExt(R.string.device_info_updatemodem_one) + deviceInfo.cmmsw + "\n\n" +
                        getStringExt(R.string.device_info_updatemodem_two) + deviceInfo.cmmnv, "",
                getStringExt(R.string.device_info_updatemodem_three),
                {
                    if (deviceInfo.cmmnv > deviceInfo.cmmsw) {
                        mViewModel.setDeviceUpdateModule()?.observe(this) {
                            showSuccess(getStringExt(R.string.Success))
                        }
                    } else {
                        logPrint(getStringExt(R.string.device_info_updatemodem_four))
                    }
                },
                null,
                true
            )
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen once the first load has been requested, which
        // rebuilds the grid from navList and refreshes deviceInfo and the photo.
        if (!isFirst) {
            onLoadRetry()
        }
    }
}
