/*
 * Shows one EMS site's detail screen. It reads the site bean from the launching intent as JSON,
 * stores its token and permissions in MMKV, sets a status label, loads the site photo and lays out
 * a four-column grid of twelve shortcut tiles. Each tile is a map entry whose integer key sets its
 * place in the grid and is the value the click handler switches on, so the keys, the insertion
 * order and the `when` branches must stay in step. Most tiles forward the same bean as JSON under
 * "deviceInfo" or the token under "token". The navigation tile first checks location permissions
 * and, if they are missing, asks for them through a bottom dialog and XXPermissions before it
 * opens the map.
 */
package com.example.smartgencloud.ui.ems

import android.Manifest
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import com.bumptech.glide.Glide
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.RoundedCornersTransform
import com.example.smartgencloud.data.response.DeviceEmsInfoBean
import com.example.smartgencloud.data.response.DeviceInfoAlarmData
import com.example.smartgencloud.databinding.ActivityDeviceInfoBinding
import com.example.smartgencloud.ui.ems.viewmodel.DeviceEmsViewModel
import com.example.smartgencloud.ui.device.DeviceInfoSetActivity
import com.example.smartgencloud.ui.device.DeviceTrackActivity
import com.example.smartgencloud.ui.maintenance.DeviceMaintainActivity
import com.example.smartgencloud.ui.map.DeviceMapNavigationActivity
import com.example.smartgencloud.ui.widget.PopupMapGpsView
import com.helper.ext.ToastUtils
import com.helper.ext.dp
import com.helper.ext.show
import com.noober.background.drawable.DrawableCreator
import dialog.BottomDialog
import common.initToolbar as bind
import storage.mmkv
import com.bumptech.glide.request.RequestOptions as ImageOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CropTransform
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback

/**
 * Setup happens in initView. onLoadRetry and onResume only track whether that first pass has run.
 */
class DeviceEmsInfoActivity : BaseActivity<DeviceEmsViewModel, ActivityDeviceInfoBinding>() {

    /**
     * Starts true and is cleared by the onLoadRetry call at the end of initView. After that, every
     * onResume calls onLoadRetry again.
     */
    private var isFirst: Boolean = true
    /**
     * Keys 0 to 11 identify the tiles. mutableMapOf keeps insertion order, so toList yields Pairs
     * in key order, and each Pair's first value is what the click handler reads back.
     */
    private val navList: MutableMap<Int, DeviceInfoAlarmData> = mutableMapOf()
    /**
     * Copied from emsInfo.alarm_num. For statuses 2 and 3 it decides whether the label turns red,
     * and its string form becomes the badge text of tile 2.
     */
    var alarmNumber = 0

    /**
     * The bean parsed from the intent. handlePermissionResult reads it back through its activity
     * parameter when it opens the map.
     */
    lateinit var emsInfo: DeviceEmsInfoBean
    internal var deviceToken: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        // The screen needs extras carrying the bean as JSON under "deviceInfo". Without extras,
        // emsInfo is never assigned, and the first read of emsInfo.token below throws because the
        // property is lateinit.
        val bundle = intent.extras
        bundle?.let {
            emsInfo = ToastUtils.gson().fromJson(
                it.getString("deviceInfo"), DeviceEmsInfoBean::class.java
            )
        }
        // Back closes the screen. The right-hand action is an empty lambda.
        mToolbar.bind(
            title = ToastUtils.getString(R.string.home_device_ems_info),
            onBack = { finish() },
            onRightClick = {},
            showBack = true)
        // deviceToken is assigned only when the token is non-empty; branches 4 and 5 of the click
        // handler read it, so it starts empty.
        if(emsInfo.token.isNotEmpty()){
            deviceToken = emsInfo.token
        }
        val mmkv = mmkv()
        // The token is also saved under the key "EmsToke", so it can be read outside this
        // screen, and with the site's permissions where the maintenance and settings screens read them.
        // A site without a token stores it empty, so no earlier site's token or permissions stay.
        mmkv.putString("EmsToke",deviceToken)
        // The same token is written a second time under "deviceToke". Both keys are overwritten
        // each time initView runs.
        mmkv.putString("deviceToke", deviceToken)
        mmkv.putString("devicePerms", ToastUtils.toJson(emsInfo.perms))

        alarmNumber = emsInfo.alarm_num
        navList[0] = DeviceInfoAlarmData(
            ToastUtils.getString(R.string.device_info_set_one),
            R.drawable.ic_device_info_set_status
        )
        navList[1] = DeviceInfoAlarmData(
            ToastUtils.getString(R.string.device_info_set_two),
            R.drawable.ic_device_info_set_data
        )
        // Only this entry passes alarm flag 1 and the count as a string, so it is the only tile
        // whose badge can appear. With alarm_num 3 the badge reads "3". With 0 the string "0"
        // keeps it hidden.
        navList[2] = DeviceInfoAlarmData(
            ToastUtils.getString(R.string.device_info_set_four),
            R.drawable.ic_device_info_set_alarm,1,alarmNumber.toString()
        )
        navList[3] = DeviceInfoAlarmData(
            ToastUtils.getString(R.string.device_info_set_five),
            R.drawable.ic_device_info_set_hisdata
        )
        navList[4] = DeviceInfoAlarmData(
            ToastUtils.getString(R.string.device_info_set_six),
            R.drawable.ic_device_info_set_operalog
        )
        navList[5] = DeviceInfoAlarmData(
            ToastUtils.getString(R.string.device_info_set_nineteen),
            R.drawable.ic_device_info_set_queryflow
        )
        navList[6] = DeviceInfoAlarmData(
            ToastUtils.getString(R.string.device_info_set_seven),
            R.drawable.ic_device_info_set_nav
        )
        navList[7] = DeviceInfoAlarmData(
            ToastUtils.getString(R.string.device_info_set_sixteen),
            R.drawable.ic_device_info_set_track
        )
        navList[8] = DeviceInfoAlarmData(
            ToastUtils.getString(R.string.device_info_set_eleven),
            R.drawable.ic_device_info_set_maintenance
        )
        navList[9] = DeviceInfoAlarmData(
            ToastUtils.getString(R.string.mine_set_message_five),
            R.drawable.ic_device_info_set_fence
        )
        navList[10] = DeviceInfoAlarmData(
            ToastUtils.getString(R.string.device_info_set_twenty),
            R.drawable.ic_device_info_set_fence
        )
        navList[11] = DeviceInfoAlarmData(
            ToastUtils.getString(R.string.mine_user_setting),
            R.drawable.ic_device_info_set_setting
        )
        // The status selects the label's text and colours. For statuses 2 and 3, any alarmNumber
        // above 0 switches to the red home_device_three style. For example, status 3 with 2 alarms
        // shows red, while status 3 with 0 alarms shows the green home_device_two. Any other
        // status leaves the label as the layout sets it.
        when (emsInfo.status) {
            0 -> {
                mBind.tvDeviceInfoStatus.text = ToastUtils.getString(R.string.home_device_five)
                mBind.tvDeviceInfoStatus.setTextColor(ToastUtils.getColor(R.color.gray_8e8))
                // Each branch builds a new rectangle with 2dp corners, filled with a colour paired
                // with its text colour, and sets it as the label background.
                val drawable = DrawableCreator.Builder()
                    .setShape(DrawableCreator.Shape.Rectangle)
                    .setSolidColor(ToastUtils.getColor(R.color.gray_1a8e8))
                    .setCornersRadius(dp(2).toFloat()).build()
                mBind.tvDeviceInfoStatus.background = drawable
            }

            1 -> {
                mBind.tvDeviceInfoStatus.text = ToastUtils.getString(R.string.home_device_six)
                mBind.tvDeviceInfoStatus.setTextColor(ToastUtils.getColor(R.color.red_d26))
                val drawable = DrawableCreator.Builder()
                    .setShape(DrawableCreator.Shape.Rectangle)
                    .setSolidColor(ToastUtils.getColor(R.color.red_1ad26))
                    .setCornersRadius(dp(2).toFloat()).build()
                mBind.tvDeviceInfoStatus.background = drawable
            }

            2 -> {
                if (alarmNumber > 0) {
                    mBind.tvDeviceInfoStatus.text = ToastUtils.getString(R.string.home_device_three)
                    mBind.tvDeviceInfoStatus.setTextColor(ToastUtils.getColor(R.color.red_ff4))
                    val drawable = DrawableCreator.Builder()
                        .setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(ToastUtils.getColor(R.color.red_1aff4))
                        .setCornersRadius(dp(2).toFloat()).build()
                    mBind.tvDeviceInfoStatus.background = drawable
                } else {
                    mBind.tvDeviceInfoStatus.text = ToastUtils.getString(R.string.home_device_four)
                    mBind.tvDeviceInfoStatus.setTextColor(ToastUtils.getColor(R.color.yellow_faa))
                    val drawable = DrawableCreator.Builder()
                        .setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(ToastUtils.getColor(R.color.yellow_1afaa))
                        .setCornersRadius(dp(2).toFloat()).build()
                    mBind.tvDeviceInfoStatus.background = drawable
                }

            }

            3 -> {
                if (alarmNumber > 0) {
                    mBind.tvDeviceInfoStatus.text = ToastUtils.getString(R.string.home_device_three)
                    mBind.tvDeviceInfoStatus.setTextColor(ToastUtils.getColor(R.color.red_ff4))
                    val drawable = DrawableCreator.Builder()
                        .setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(ToastUtils.getColor(R.color.red_1aff4))
                        .setCornersRadius(dp(2).toFloat()).build()
                    mBind.tvDeviceInfoStatus.background = drawable
                } else {
                    mBind.tvDeviceInfoStatus.text = ToastUtils.getString(R.string.home_device_two)
                    mBind.tvDeviceInfoStatus.setTextColor(ToastUtils.getColor(R.color.green_52c))
                    val drawable = DrawableCreator.Builder()
                        .setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(ToastUtils.getColor(R.color.green_1a52c))
                        .setCornersRadius(dp(2).toFloat()).build()
                    mBind.tvDeviceInfoStatus.background = drawable
                }

            }
            else -> {}
        }

        mBind.tvDeviceInfoName.text = emsInfo.name
        // The image path is built from the API base URL plus the image name; the drawable passed
        // to error is used as the image fallback.
        Glide.with(this).load(
            ApiConfig.baseUrl
                    + "uploads/gensetimg/" + emsInfo.image
        )
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(
                ImageOptions().transform(
                    CropTransform(),
                    RoundedCornersTransform(
                        this@DeviceEmsInfoActivity,
                        dp(5)
                    )
                )
            )
            .error(ToastUtils.getDrawable(R.drawable.ic_device_info_genset_img))
            .into(mBind.ivDeviceInfoPhoto)
        // With four columns, the twelve entries fill three rows in key order, from 0 to 11.
        mBind.brvDeviceInfoSet.grid(4).setup {
            addType<Pair<Int, DeviceInfoAlarmData>>(R.layout.layout_device_item_navigation)

            onBind {
                val pair = getModel<Pair<Int, DeviceInfoAlarmData>>()
                findView<TextView>(R.id.tv_nav_title).text = pair.second.tilte
                findView<ImageView>(R.id.iv_nav_photo).setImageDrawable(
                    ToastUtils.getDrawable(
                        pair.second.icNav
                    )
                )
                // Infix `and` evaluates both sides. The badge is set visible only when the tile's
                // alarm flag is 1 and its count is not the string "0".
                if (ToastUtils.intEquals(pair.second.alarm,1) and !ToastUtils.strEquals(pair.second.alarmnumber,"0")){
                   val tvAlarm = findView<TextView>(R.id.tv_nav_alarm_number)
                    tvAlarm.show()
                    tvAlarm.text = pair.second.alarmnumber
                }

            }

            // Dispatch is on pair.first, the map key, not on the adapter position. A tile keeps
            // its action as long as its key is kept, even if entries are added around it.
            onClick(R.id.item_home_nav) {
                val pair = getModel<Pair<Int, DeviceInfoAlarmData>>()
                var bundle: Bundle
                when (pair.first) {
                    // Keys 0 and 1 open the same monitor screen. The key itself is passed as
                    // "type", so that screen can tell which of the two tiles was tapped.
                    0, 1 -> {
                        bundle = Bundle()
                        bundle.putInt("type", pair.first)
                        bundle.putString("deviceInfo", ToastUtils.toJson(emsInfo))
                        ToastUtils.startActivity(
                            DeviceEmsMonitorActivity::class.java,
                            bundle
                        )
                    }

                    2 -> {
                        bundle = Bundle()
                        bundle.putString("deviceInfo", ToastUtils.toJson(emsInfo))
                        ToastUtils.startActivity(
                            DeviceEmsAlarmActivity::class.java,
                            bundle
                        )
                    }

                    3 -> {
                        bundle = Bundle()
                        bundle.putString("deviceInfo", ToastUtils.toJson(emsInfo))
                        ToastUtils.startActivity(
                            DeviceEmsHisDataActivity::class.java,
                            bundle
                        )
                    }

                    // The operation log and income screens receive only deviceToken. This is an
                    // empty string when the bean carried no token.
                    4 -> {
                        bundle = Bundle()
                        bundle.putString("token", deviceToken)
                        ToastUtils.startActivity(
                            DeviceEmsOperateLogActivity::class.java,
                            bundle
                        )
                    }

                    5 -> {
                        bundle = Bundle()
                        bundle.putString("token", deviceToken)
                        ToastUtils.startActivity(
                            DeviceEmsIncomeActivity::class.java,
                            bundle
                        )
                    }

                    6 -> {
                        val permissions = arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                        // isGranted is true only when both the coarse and the fine location
                        // permissions are held. If it is true, the map opens without any prompt.
                        val isPermission: Boolean =
                            XXPermissions.isGranted(context, *permissions)
                        if (isPermission) {
                            bundle = Bundle()
                            bundle.putString("deviceInfo", ToastUtils.toJson(emsInfo))
                            ToastUtils.startActivity(
                                DeviceMapNavigationActivity::class.java,
                                bundle
                            )
                        } else {
                            // If either permission is missing, a cancelable bottom sheet is shown
                            // first. Its callback starts the system request, so dismissing the
                            // sheet leaves the user on this screen with nothing requested.
                            val mDialog = BottomDialog.DialogBuilder(context).setCancelable(true)
                            val popup = PopupMapGpsView(this@DeviceEmsInfoActivity) {
                                requestLocationThenNavigate(this@DeviceEmsInfoActivity)

                            }
                            mDialog.setContent(popup).show()
                        }
                    }

                    7 -> {
                        bundle = Bundle()
                        bundle.putString("deviceInfo", ToastUtils.toJson(emsInfo))
                        ToastUtils.startActivity(DeviceTrackActivity::class.java, bundle)
                    }

                    8 -> {
                        // Started with no bundle. The settings tile (key 11) is the only other
                        // tile that passes none.
                        ToastUtils.startActivity(DeviceMaintainActivity::class.java)
                    }
                    10 -> {
                        bundle = Bundle()
                        bundle.putString("deviceInfo", ToastUtils.toJson(emsInfo))
                        ToastUtils.startActivity(DeviceEmsPolicyActivity::class.java, bundle)
                    }
                    11 -> {
                        ToastUtils.startActivity(DeviceInfoSetActivity::class.java)
                    }
                }
            }
        }.models = navList.toList()
        // Called here so that isFirst is false once setup has finished.
        onLoadRetry()
    }

    /** 申請定位權限，授權後進入導航 */
    private fun requestLocationThenNavigate(activity: DeviceEmsInfoActivity) {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // Both location permissions are requested together. The callback result is routed to
        // handlePermissionResult, which either opens the map or sends the user to the permission
        // settings.
        XXPermissions.with(activity)
            .permission(permissions.toList())
            .request(object : OnPermissionCallback {
                // A partial grant, where all is false, calls nothing, so the map opens only when
                // both permissions are granted.
                override fun onGranted(permissions: List<String>, all: Boolean) { if (all) handlePermissionResult(activity, permissions, true) }
                // Any denial is forwarded as false, whether or not the never flag is set.
                override fun onDenied(permissions: List<String>, never: Boolean) = handlePermissionResult(activity, permissions, false)
            })
    }
    /**
     * When granted is true, it opens the map with the same "deviceInfo" JSON that the direct path
     * in the click handler sends, then returns. Otherwise, it hands the permission list it
     * received to XXPermissions.startPermissionActivity to open the permission settings.
     */
    private fun handlePermissionResult(activity: DeviceEmsInfoActivity,
                                       permissions: List<String>, granted: Boolean) {
        // 授權成功
        if (granted) {
            val bundle = Bundle()
            bundle.putString("deviceInfo", ToastUtils.toJson(activity.emsInfo))
            ToastUtils.startActivity(DeviceMapNavigationActivity::class.java, bundle)
            return
        }
        // 被拒絕
        XXPermissions.startPermissionActivity(activity, permissions)

    }

    /**
     * Its only effect is to clear isFirst. No data is reloaded here.
     */
    override fun onLoadRetry() {
        isFirst = false
    }

    override fun onResume() {
        super.onResume()
        // Once initView has called onLoadRetry, each resume calls it again, which leaves isFirst
        // false.
        if (!isFirst) {
            onLoadRetry()
        }
    }
}
