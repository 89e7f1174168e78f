/*
 * Bottom sheet that shows a titled list of selectBean names and reports which entry was tapped.
 * Callers build it with the title, the list and addindex, then call setOnSelectListener before it
 * is shown. onCreate binds the views, gives navList to a BRV adapter and wires the close icon. A
 * tap passes the position and the shown text to the listener and then dismisses the sheet, so the
 * listener gets exactly what the row displayed.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.RemoteDetailBean
import com.example.smartgencloud.ui.company.DividerDecorator
import com.helper.ext.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.lxj.xpopup.interfaces.OnSelectListener as SelectListener

class PopupDeviceRemoteStatusView(
    context: Context,
    private val title: String,
    private val navList: ArrayList<RemoteDetailBean.Itemlist.selectBean>,
    val addindex: String,
) : BottomPopupView(context) {
    lateinit var tvPopupTitle: TextView
    lateinit var ivClose: ImageView
    lateinit var recy: RecyclerView
    override fun getImplLayoutId() = R.layout.layout_popup_status

    /**
     * Caps the sheet at half of XPopupUtils.getAppHeight(context); longer lists scroll inside recy.
     */
    override fun getMaxHeight(): Int {
        return XPopupUtils.getAppHeight(context) / 2
    }

    /**
     * Set through setOnSelectListener; an item tap dereferences it with !!, so it must be set
     * before the user can tap a row.
     */
    private var selectListener: SelectListener? = null

    override fun onCreate() {
        super.onCreate()
        recy = findViewById(R.id.rcy_popup_status)
        ivClose = findViewById(R.id.tv_popup_status_cancel)
        tvPopupTitle = findViewById(R.id.tv_popup_status_title)
        tvPopupTitle.text = title
        // Separators come from the DividerDecorator in the company package, not the one in this
        // package.
        recy.linear().divider(DividerDecorator).setup {
            addType<RemoteDetailBean.Itemlist.selectBean>(R.layout.layout_popup_status_item)
            // with addindex "1" each item is prefixed with its two-digit position
            onBind {
                if (ToastUtils.isEqual(addindex, "1")) {
                    // Positions below 10 get a leading zero: position 3 with name Run shows "03
                    // Run", and position 12 shows "12 Run".
                    findView<TextView>(R.id.tv_item_status).text =
                        if (modelPosition < 10) "0$modelPosition " + getModel<RemoteDetailBean.Itemlist.selectBean>().name else "$modelPosition " + getModel<RemoteDetailBean.Itemlist.selectBean>().name
                } else {
                    findView<TextView>(R.id.tv_item_status).text =
                        getModel<RemoteDetailBean.Itemlist.selectBean>().name
                }
            }
            onClick(R.id.tv_item_status) {
                if (ToastUtils.isEqual(addindex, "1")) {
                    // Passes the same padded text the row shows, so the caller can display the
                    // choice as it is.
                    selectListener!!.onSelect(
                        modelPosition,
                        if (modelPosition < 10) "0$modelPosition" + " " + getModel<RemoteDetailBean.Itemlist.selectBean>().name else "$modelPosition" + " " + getModel<RemoteDetailBean.Itemlist.selectBean>().name
                    )
                } else {
                    selectListener!!.onSelect(
                        modelPosition,
                        getModel<RemoteDetailBean.Itemlist.selectBean>().name
                    )
                }
                // Closes after reporting, so each opening yields at most one pick.
                dismiss()
            }
        }.models = navList
        ivClose.setOnClickListener {
            dismiss()

        }
    }

    /**
     * Replaces any earlier listener and returns the popup itself so the call can be chained.
     */
    fun setOnSelectListener(selectListener: SelectListener): BottomPopupView {
        this.selectListener = selectListener
        return this
    }

}
