/*
 * Shows a company's name, web address and id, draws the id as a QR code, and lets the user share a
 * snapshot of the card. initView reads the extras first because the text views, the QR code and
 * the share action all use the three fields. The toolbar's right button captures llShareOne as a
 * bitmap and passes it to a share popup in a bottom dialog. Results from that sharing flow come
 * back through onActivityResult and are passed to UMShareAPI.
 */
package com.example.smartgencloud.ui.company

import android.content.Intent
import android.os.Bundle

import common.initToolbar as bind

import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.BitmapUtil
import com.example.smartgencloud.databinding.ActivityDeviceShareBinding
import com.example.smartgencloud.ui.company.viewmodel.CompanyManageViewModel
import com.example.smartgencloud.ui.widget.PopupShareView
import com.helper.ext.getColorExt
import com.helper.ext.getStringExt
import com.helper.ext.logError
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScanBase
import com.umeng.socialize.UMShareAPI

import dialog.BottomDialog

class CompanyShareActivity : BaseActivity<CompanyManageViewModel, ActivityDeviceShareBinding>(){
    lateinit var cWeb: String
    lateinit var cName: String
    lateinit var cId: String

    override fun initView(savedInstanceState: Bundle?) {
        val bundle: Bundle? = intent.extras
        if(bundle!=null){
            // If a key is missing, getString returns null and toString turns it into the text
            // "null", so the field is still assigned.
            cName= bundle.getString("cName").toString()
            cWeb= bundle.getString("cWeb").toString()
            cId= bundle.getString("cId").toString()
        }

        // The snapshot is taken on each tap, so it shows whatever the card displays at that
        // moment, including the QR image.
        mToolbar.bind(title = getStringExt(R.string.device_info_set_eight),
            rightDrawable = R.drawable.ic_device_maintenance_item_more,
            leftClickEvent = { finish() },
            rightClickEvent = {
                val bitmapUtil= BitmapUtil()
                val bitmap=bitmapUtil.viewToBitmap(mBind.llShareOne)

                BottomDialog.DialogBuilder(this)
                    .setCancelable(true)
                    .setCustomView(
                        PopupShareView(
                            this,
                            title = getStringExt(R.string.device_info_set_eight),
                            description = getStringExt(R.string.device_info_set_eight),
                            type = 1,
                            bitmap = bitmap,
                        )
                    )
                    .show()
            }
        )

        mBind.tvDeviceShareName.text=cName
        mBind.tvDeviceShareAddress.text=cWeb
        mBind.tvDeviceShareCatId.text=cId

        // Render the company id as a QR code
        val format = HmsScanBase.QRCODE_SCAN_TYPE
        val options = HmsBuildBitmapOption.Creator().setBitmapBackgroundColor(
            getColorExt(R.color.white_000)
        ).setBitmapMargin(2).create()
        // If buildBitmap throws, the error is logged and the image view keeps its earlier content.
        try {
            val qrBitmap = ScanUtil.buildBitmap(cId, format, 400, 400, options)
            mBind.ivDeviceShareCode.setImageBitmap(qrBitmap)
        }catch (e: Exception){
            e.logError()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to the share SDK so it can finish a share started from the popup.
        val umShareAPI=UMShareAPI.get(this)
        umShareAPI.onActivityResult(requestCode, resultCode, data)
    }


}
