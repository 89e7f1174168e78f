/*
 * Shows a bottom sheet with a title and a list of DeviceAddBean names, each row separated by a
 * thin divider. When the user taps a row's text, the popup closes first, and only then are that
 * row's id and name passed to the listener registered through setStatusClickSend. The close button
 * just dismisses the popup and reports nothing. setStatusClickSend must be called before any row
 * is tapped, because the listener is a lateinit field.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceAddBean
import com.helper.ext.dp as dp2px
import com.helper.ext.getColorExt as getCompatColor
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils

import java.util.ArrayList

class PopupStatusView(
    context: Context,
    private val title: String,
    private val navList: ArrayList<DeviceAddBean>,
) : BottomPopupView(context) {
    lateinit var recy: RecyclerView
    lateinit var ivClose: ImageView
    lateinit var tvPopupTitle: TextView
    /**
     * Reading this before setStatusClickSend has been called throws
     * UninitializedPropertyAccessException, so a row tap on a popup without a listener crashes.
     */
    private lateinit var onClick: StatusClickListener


    override fun getImplLayoutId(): Int = R.layout.layout_popup_status

    /**
     * Caps the popup at half of the value XPopupUtils.getAppHeight returns for this context; longer lists scroll
     * inside the RecyclerView.
     */
    override fun getMaxHeight(): Int {
        return XPopupUtils.getAppHeight(context) / 2
    }

    fun interface StatusClickListener {
        fun onStatusClick(type: Int, name: String)
    }

    fun setStatusClickSend(click: StatusClickListener) {
        onClick = click
    }

    override fun onCreate() {
        super.onCreate()
        recy = findViewById(R.id.rcy_popup_status)
        ivClose = findViewById(R.id.tv_popup_status_cancel)
        tvPopupTitle = findViewById(R.id.tv_popup_status_title)

        tvPopupTitle.text = title

        // Each divider is 0.5dp in gray_e2e; startVisible also draws one above the first row.
        recy.linear().divider {
            setDivider(dp2px(0.5f))
            setColor(getCompatColor(R.color.gray_e2e))
            startVisible = true
        }.setup {
            addType<DeviceAddBean>(R.layout.layout_popup_status_item)
            onBind {
                findView<TextView>(R.id.tv_item_status).text = getModel<DeviceAddBean>().name
            }
            // Only the text view inside each row responds to taps, not the whole row.
            onClick(R.id.tv_item_status) { onItemClick() }
        }.models = navList

        ivClose.setOnClickListener {
            dismiss()
        }
    }





    private fun BindingAdapter.BindingViewHolder.onItemClick() {
        // The model is read while the holder is still bound and is captured for the callback,
        // which runs only after the dismiss finishes.
        val model = getModel<DeviceAddBean>()
        dismissWith {
            sendStatusClick(
                this@PopupStatusView,
                model
            )
        }
    }

    private fun sendStatusClick(popup: PopupStatusView, model: DeviceAddBean) {
        // The model's id arrives as the listener's type argument.
        popup.onClick.onStatusClick(model.id, model.name)
    }
}
