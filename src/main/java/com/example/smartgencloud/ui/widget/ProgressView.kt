/*
 * A compound LinearLayout that inflates layout_device_info_data_progress into itself. It exposes
 * that layout's title text, image, value text and MyProgressView for callers to fill in. Each of
 * the three constructors repeats the same inflate-and-lookup steps, so the four view fields are
 * assigned whichever constructor creates the view.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.example.smartgencloud.R

/**
 * 常规进度条
 */
class ProgressView : LinearLayout {

    /**
     * These views are assigned in every constructor; callers set their content directly.
     */
    var proTitle: TextView
    var proImg: ImageView
    var proValue: TextView
    var proSchedule: MyProgressView

    constructor(context: Context) : super(context) {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_device_info_data_progress, this, true)
        proTitle = findViewById(R.id.tv_device_info_pro_title)
        proImg = findViewById(R.id.tv_device_info_pro_img)
        proValue = findViewById(R.id.tv_device_info_pro_value)
        proSchedule = findViewById(R.id.vw_device_info_pro)
    }
    /**
     * Layout inflation from XML goes through this two-argument constructor.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.layout_device_info_data_progress, this, true)
        proTitle = findViewById(R.id.tv_device_info_pro_title)
        proImg = findViewById(R.id.tv_device_info_pro_img)
        proValue = findViewById(R.id.tv_device_info_pro_value)
        proSchedule = findViewById(R.id.vw_device_info_pro)
    }
    /**
     * defStyleAttr goes only to the superclass; the inflated content is the same as in the other
     * constructors.
     */
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ){
        LayoutInflater.from(context).inflate(R.layout.layout_device_info_data_progress, this, true)
        proTitle = findViewById(R.id.tv_device_info_pro_title)
        proImg = findViewById(R.id.tv_device_info_pro_img)
        proValue = findViewById(R.id.tv_device_info_pro_value)
        proSchedule = findViewById(R.id.vw_device_info_pro)
    }



}
