/*
 * Shows one device in a bottom sheet: its name, host id, address and a status badge, plus two
 * buttons that report to a listener and then close the sheet. The views are looked up and filled
 * once in onCreate from the deviceData passed to the constructor. The status picks the badge's
 * text and colours, and a positive alarm count also reveals the second status view.
 * setOnToListener must be called before either button is tapped, because the lateinit listener is
 * read only inside the click handlers.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceInfoBean
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.showAll as show
import com.lxj.xpopup.core.BottomPopupView
import com.noober.background.drawable.DrawableCreator

class PopupDeviceMapView(context: Context, val deviceData: DeviceInfoBean) :
    BottomPopupView(context) {
    /**
     * Set only through setOnToListener; a tap before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOnToClickListener: OnToClickListener

    /**
     * These are bound in onCreate; reading them before it runs throws.
     */
    lateinit var title: TextView
    lateinit var catId: TextView
    lateinit var address: TextView
    lateinit var statusOne: TextView
    lateinit var statusTwo: TextView
    lateinit var infoTo: LinearLayout
    lateinit var mapTo: LinearLayout

    /**
     * The layout must contain every id looked up in onCreate.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.layout_map_device_info_dialog
    }

    override fun onCreate() {
        super.onCreate()
        title = findViewById(R.id.tv_map_device_info_gsname)
        statusOne = findViewById(R.id.tv_map_device_info_status_one)
        statusTwo = findViewById(R.id.tv_map_device_info_status_two)
        catId = findViewById(R.id.tv_map_device_info_catid)
        address = findViewById(R.id.tv_map_device_info_address)
        infoTo = findViewById(R.id.ll_map_device_info_toinfo)
        mapTo = findViewById(R.id.ll_map_device_info_tomap)
        title.text = deviceData.gsname
        catId.text = deviceData.hostid
        address.text = deviceData.gsaddress
        // statusTwo is only ever revealed here; with zero alarms it is left as the layout leaves
        // it.
        if (deviceData.alarmnum > 0) {
            show(statusTwo)
        }

        // Each case sets the text, the text colour and a rectangle background with 2dp corners
        // filled with a separate colour resource; a status outside 0 to 3 leaves the badge as laid
        // out.
        when (deviceData.status) {
            0 -> {
                statusOne.text = ToastUtils.getString(R.string.home_device_five)
                statusOne.setTextColor(ToastUtils.getColor(R.color.gray_8e8))
                val drawable =
                    DrawableCreator.Builder().setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(ToastUtils.getColor(R.color.gray_1a8e8))
                        .setCornersRadius(
                            DimenExt.dpToPxFloat(
                                2,
                            ),
                        ).build()
                statusOne.background = drawable
            }

            1 -> {
                statusOne.text = ToastUtils.getString(R.string.home_device_six)
                statusOne.setTextColor(ToastUtils.getColor(R.color.red_d26))
                val drawable =
                    DrawableCreator.Builder().setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(ToastUtils.getColor(R.color.red_1ad26))
                        .setCornersRadius(
                            DimenExt.dpToPxFloat(
                                2,
                            ),
                        ).build()
                statusOne.background = drawable
            }

            2 -> {
                statusOne.text = ToastUtils.getString(R.string.home_device_four)
                statusOne.setTextColor(ToastUtils.getColor(R.color.yellow_faa))
                val drawable =
                    DrawableCreator.Builder().setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(ToastUtils.getColor(R.color.yellow_1afaa))
                        .setCornersRadius(
                            DimenExt.dpToPxFloat(
                                2,
                            ),
                        ).build()
                statusOne.background = drawable
            }

            // Status 3 splits on alarmnum: status 3 with alarmnum 2 gets the home_device_three red
            // badge, while status 3 with alarmnum 0 gets the home_device_two green one.
            3 -> {
                if (deviceData.alarmnum > 0) {
                    statusOne.text = ToastUtils.getString(R.string.home_device_three)
                    statusOne.setTextColor(ToastUtils.getColor(R.color.red_ff4))
                    val drawable =
                        DrawableCreator.Builder().setShape(DrawableCreator.Shape.Rectangle)
                            .setSolidColor(ToastUtils.getColor(R.color.red_1aff4))
                            .setCornersRadius(
                                DimenExt.dpToPxFloat(
                                    2,
                                ),
                            ).build()
                    statusOne.background = drawable
                } else {
                    statusOne.text = ToastUtils.getString(R.string.home_device_two)
                    statusOne.setTextColor(ToastUtils.getColor(R.color.green_52c))
                    val drawable =
                        DrawableCreator.Builder().setShape(DrawableCreator.Shape.Rectangle)
                            .setSolidColor(ToastUtils.getColor(R.color.green_1a52c))
                            .setCornersRadius(
                                DimenExt.dpToPxFloat(
                                    2,
                                ),
                            ).build()
                    statusOne.background = drawable
                }
            }
        }

        // The listener is called before dismiss, so it runs while the sheet is still showing.
        infoTo.setOnClickListener {
            mOnToClickListener.onInfoClick()
            dismiss()
        }
        mapTo.setOnClickListener {
            mOnToClickListener.onMapClick()
            dismiss()
        }
    }

    /**
     * Callbacks for the info and map buttons; each one is followed by dismissal.
     */
    interface OnToClickListener {
        fun onInfoClick()
        fun onMapClick()
    }

    /**
     * Returns the popup itself, so the call can be chained where the popup is built.
     */
    fun setOnToListener(selectListener: OnToClickListener): BottomPopupView {
        this.mOnToClickListener = selectListener
        return this
    }
}
