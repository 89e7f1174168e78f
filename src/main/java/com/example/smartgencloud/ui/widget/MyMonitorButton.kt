/*
 * A compound monitor button that inflates its item layout into itself and caches the name text,
 * the status view and the image for the setters. setBtStatus is overloaded: the Boolean form shows
 * or hides the status view, and the String form colors its background. act and add are public
 * strings that this class stores but never reads.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.smartgencloud.R
import com.helper.ext.ToastUtils
import com.helper.ext.setVisibleOrGone

/***
 * 监控页面按钮
 */
class MyMonitorButton : ConstraintLayout {
    var act = ""
    var add = ""

    var btName : TextView
    var btStatus : View
    var btImg : ImageView

    /**
     * The three constructors inflate the same layout with attachToRoot true and look up the same
     * three children, so each child must exist in that layout.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_device_monitor_button_item, this, true)
        btName = findViewById(R.id.tv_device_monitor_bt_name)
        btStatus = findViewById(R.id.v_device_monitor_bt_status)
        btImg = findViewById(R.id.iv_device_monitor_bt_img)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_device_monitor_button_item, this, true)
        btName = findViewById(R.id.tv_device_monitor_bt_name)
        btStatus = findViewById(R.id.v_device_monitor_bt_status)
        btImg = findViewById(R.id.iv_device_monitor_bt_img)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_device_monitor_button_item, this, true)
        btName = findViewById(R.id.tv_device_monitor_bt_name)
        btStatus = findViewById(R.id.v_device_monitor_bt_status)
        btImg = findViewById(R.id.iv_device_monitor_bt_img)
    }


    fun setBtName(title: String) {
        btName.text = title
    }

    /**
     * true shows the status view and false removes it from layout, as setVisibleOrGone's name
     * states.
     */
    fun setBtStatus(show: Boolean) {
        btStatus.setVisibleOrGone(show)
    }

    /**
     * 色值非空时(如#FF0000)设置为状态背景色
     */
    fun setBtStatus(showColor: String) {
        // An empty string leaves the current color. A non-empty string that Color.parseColor
        // cannot read throws IllegalArgumentException.
        if (showColor.isNotEmpty()) {
            btStatus.setBackgroundColor(Color.parseColor(showColor))
        }
    }

    /**
     * img is a drawable resource id resolved through ToastUtils.getDrawable.
     */
    fun setBtImg(img: Int) {
        btImg.setImageDrawable(ToastUtils.getDrawable(img))
    }

}
