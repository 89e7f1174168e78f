/*
 * A compound indicator light that inflates its item layout into itself and keeps its title text
 * and image for two setters. setStTitle calls show() on the title before setting its text, and
 * setStImg loads a drawable by resource id. add is a public string that this class stores but does
 * not read.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.smartgencloud.R
import com.helper.ext.ToastUtils
import com.helper.ext.show

/**
 * 监控页面指示灯
 */
class MyMonitorLight : ConstraintLayout {
    var add: String = ""

    var stTitle : TextView
    var stImg : ImageView

    /**
     * Each constructor inflates the same layout with attachToRoot true and looks up the same two
     * children.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_device_monitor_light_item, this, true)
        stTitle = findViewById(R.id.tv_device_monitor_st_title)
        stImg = findViewById(R.id.iv_device_monitor_st_img)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_device_monitor_light_item, this, true)
        stTitle = findViewById(R.id.tv_device_monitor_st_title)
        stImg = findViewById(R.id.iv_device_monitor_st_img)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_device_monitor_light_item, this, true)
        stTitle = findViewById(R.id.tv_device_monitor_st_title)
        stImg = findViewById(R.id.iv_device_monitor_st_img)
    }




    /**
     * Always calls show() on the title first, then assigns the text.
     */
    fun setStTitle(title: String) {
        stTitle.show()
        stTitle.text = title
    }
    fun setStImg(img: Int) {
        stImg.setImageDrawable(ToastUtils.getDrawable(img))
    }

}
