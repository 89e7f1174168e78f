/*
 * Bubble popup, attached to an anchor, that lists the given strings styled by BindItemAction; it
 * reports the tapped row's position to clickListener once the popup has closed.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.helper.ext.DimenExt
import com.lxj.xpopup.core.BubbleAttachPopupView

class PopupDeviceRemoteListView(
    var arrayList: List<String>,
    context: Context,
) : BubbleAttachPopupView(context) {

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    private lateinit var brvList: RecyclerView

    /**
     * Must be set via setOnClick before a row is tapped, or reading it throws.
     */
    lateinit var clickListener: ItemClickListener

    override fun getImplLayoutId(): Int {
        return R.layout._xpopup_attach_impl_list
    }

    override fun onCreate() {
        super.onCreate()
        brvList = findViewById(R.id.recyclerView)
        brvList.setPadding(DimenExt.dpToPx(30), DimenExt.dpToPx(13), DimenExt.dpToPx( 30), DimenExt.dpToPx(13))
        brvList.linear().setup {
            addType<String>(R.layout.layout_popup_status_item)
            onBind(BindItemAction.instance)
            R.id.tv_item_status.onClick {
                // dismissWith runs the block after dismissal; modelPosition is the row's index in
                // arrayList, so tapping the second string reports 1.
                dismissWith {
                    clickListener.onItemClick(modelPosition)
                }
            }
        }.models = arrayList
    }

    fun setOnClick(click: ItemClickListener) {
        this.clickListener = click
    }
}
