/*
 * Shows a bubble popup attached to an anchor view, holding three tappable rows. A tap on a row
 * reports its index (0, 1 or 2) to the listener and then closes the popup. setOnListener must be
 * called before any row is tapped, because mOnClickListener is lateinit and reading it unset
 * throws.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.example.smartgencloud.R
import com.helper.ext.setDebouncedClickListener as setOnViewsClick
import com.lxj.xpopup.core.BubbleAttachPopupView

class PopupMultiAddDeviceView(context: Context) : BubbleAttachPopupView(context) {
    lateinit var mOnClickListener: OnItemClickListener
    lateinit var one: LinearLayout
    lateinit var two: LinearLayout
    lateinit var three: LinearLayout

    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_multi_add_device
    }

    override fun onCreate() {
        super.onCreate()

        one = findViewById(R.id.sb_multi_add_device_one)
        two = findViewById(R.id.sb_multi_add_device_two)
        three = findViewById(R.id.sb_multi_add_device_three)

        // One handler is registered for all three rows. The when compares the clicked view by
        // reference to choose the index, and every click ends in dismiss().
        setOnViewsClick(one, two, three) {

            when {

                it == one -> {
                    mOnClickListener.onItemClick(0)
                }

                it == two -> {
                    mOnClickListener.onItemClick(1)
                }

                it == three -> {
                    mOnClickListener.onItemClick(2)
                }
            }

            dismiss()
        }
    }

    fun setOnListener(Listener: OnItemClickListener): BubbleAttachPopupView {
        this.mOnClickListener = Listener
        return this
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
