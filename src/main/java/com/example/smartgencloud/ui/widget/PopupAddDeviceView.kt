/*
 * Shows a bubble popup attached to an anchor with four tappable rows. A tap reports the row's
 * index, 0 to 3, to the listener and then closes the popup. setOnListener must be called before
 * any row is tapped.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.widget.LinearLayout
import com.example.smartgencloud.R
import com.helper.ext.setDebouncedClickListener
import com.lxj.xpopup.core.BubbleAttachPopupView

class PopupAddDeviceView(context: Context): BubbleAttachPopupView(context) {
    lateinit var one:LinearLayout
    lateinit var two:LinearLayout
    lateinit var three:LinearLayout
    lateinit var four:LinearLayout
    /**
     * Uninitialized until setOnListener runs, so a tap before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOnClickListener:ItemClickListener

    override fun getImplLayoutId(): Int {
        return  R.layout.layout_popup_add_device
    }

    override fun onCreate() {
        super.onCreate()
        one  =  findViewById(R.id.sb_add_device_one)
        two  =  findViewById(R.id.sb_add_device_two)
        three = findViewById(R.id.sb_add_device_three)
        four =  findViewById(R.id.sb_add_device_four)
        // One debounced handler serves all four rows and tells them apart by identity.
        setDebouncedClickListener(one, two,three,four) {
            if (it == one) {
                mOnClickListener.onItemClick(0)
            }else if (it == two) {
                mOnClickListener.onItemClick(1)
            }else if (it == three) {
                mOnClickListener.onItemClick(2)
            }else if (it == four) {
                mOnClickListener.onItemClick(3)
            }
            // Runs after every tap, even one that matched no row.
            dismiss()
        }
    }

    /**
     * Returns the popup itself so the call can be chained before it is shown.
     */
    fun setOnListener(Listener:ItemClickListener):BubbleAttachPopupView{
        mOnClickListener = Listener
        return this
    }

    interface ItemClickListener{
        fun onItemClick(position:Int)
    }
}
