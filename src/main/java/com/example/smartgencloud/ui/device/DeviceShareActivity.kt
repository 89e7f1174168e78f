/*
 * Shows a device's name, address and id taken from intent extras, together with a QR code that
 * encodes the id. The "share" extra selects one of two captions. The toolbar's right button turns
 * the share panel into a bitmap and offers it through a bottom share dialog. onActivityResult
 * passes results on to the UMeng share API so that share callbacks can complete.
 */
package com.example.smartgencloud.ui.device

import android.content.Intent
import android.os.Bundle
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.BitmapUtil
import com.example.smartgencloud.databinding.ActivityDeviceShareBinding
import com.example.smartgencloud.ui.device.viewmodel.DeviceViewModel
import com.example.smartgencloud.ui.widget.PopupShareView
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.logDebug
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScanBase
import com.umeng.socialize.UMShareAPI
import dialog.BottomDialog
import common.initToolbar as toolbarBinder

/**
 * 分享
 */
class DeviceShareActivity : BaseActivity<DeviceViewModel, ActivityDeviceShareBinding>() {

    /**
     * These fields start empty and are filled once from the extras in initView.
     */
    private var gsName = ""
    private var address = ""
    private var gsid = ""
    private var share = ""

    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let {
            // Only address falls back to an empty string when its extra is absent; the other three
            // go through a string template with no fallback.
            gsName = "${it.getString("gsName")}"
            address = "${it.getString("address") ?: ""}"
            gsid = "${it.getString("gsid")}"
            share = "${it.getString("share")}"
        }
        // "1" and "2" select a caption; any other value keeps the text from the layout.
        when (share) {
            "1" -> {
                mBind.tvShareMore.text = getStringExt(R.string.device_info_share_two)
            }

            "2" -> {
                mBind.tvShareMore.text = getStringExt(R.string.device_info_share_three)
            }

            else -> {}
        }
        mToolbar.toolbarBinder(
            getStringExt(R.string.device_info_set_eight),
            rightImage = R.drawable.ic_device_maintenance_item_more,
            onLeftClick = {
                this@DeviceShareActivity.finish()
            },
            onRightClick = {
                val view = BitmapUtil().viewToBitmap(mBind.llShareOne)
                BottomDialog.DialogBuilder(this@DeviceShareActivity)
                    .setCancelable(true)
                    .setContentView(
                        PopupShareView(
                            context = this@DeviceShareActivity,
                            title = getStringExt(R.string.device_info_set_eight),
                            description = getStringExt(R.string.device_info_set_eight),
                            type = 1,
                            bitmap = view
                        )
                    )
                    .show()
            }
        )
        mBind.tvDeviceShareName.text = gsName
        mBind.tvDeviceShareAddress.text = address
        mBind.tvDeviceShareCatId.text = gsid
        // The QR code is 400 by 400 pixels with a margin of 2 and a white_000 background.
        val type: Int = HmsScanBase.QRCODE_SCAN_TYPE
        val options: HmsBuildBitmapOption? = HmsBuildBitmapOption.Creator()
            .setBitmapBackgroundColor(getColorExt(R.color.white_000))
            .setBitmapMargin(2)
            .create()
        // If building the code throws, the exception is only logged and the image view keeps
        // whatever it already showed.
        try {
            val bitmap = ScanUtil.buildBitmap(gsid, type, 400, 400, options)
            mBind.ivDeviceShareCode.setImageBitmap(bitmap)
        } catch (e: Exception) {
            e.logDebug()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first, then the result is handed to UMShareAPI so it receives the outcome
        // from the external sharing app.
        UMShareAPI.get(this@DeviceShareActivity).onActivityResult(requestCode, resultCode, data)
    }
}
