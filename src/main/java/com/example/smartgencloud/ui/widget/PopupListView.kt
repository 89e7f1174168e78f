/*
 * Centered dialog that shows a DslAdapter supplied by the caller in a divided list, with cancel
 * and confirm buttons. Cancel only dismisses. Confirm first calls the ConfirmListener registered
 * through setOnClickListener, then dismisses.
 */
package com.example.smartgencloud.ui.widget

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.lxj.xpopup.core.CenterPopupView

//弹窗 列表类型
class PopupListView(
    var inputListItem: DslAdapter, var title: String, context: Context
) : CenterPopupView(context) {
    private lateinit var brvList: RecyclerView
    /**
     * Because this is lateinit, pressing confirm before setOnClickListener has been called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOnClickListener: ConfirmListener // 弹窗中 确认按钮监听器
    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_list
    }

    override fun onCreate() {
        super.onCreate()
        brvList = findViewById(R.id.brv_list)
        brvList.adapter = inputListItem
        // Separators use ListDividerDecorator, inset at both ends.
        brvList.linear().divider(ListDividerDecorator)
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)

        tvCancel.setOnClickListener {
            dismiss()
        }
        tvConfirm.setOnClickListener {
            mOnClickListener.onConfirm()
            dismiss()
        }
    }

    interface ConfirmListener {
        fun onConfirm()

    }

    /**
     * Replaces any earlier listener and returns the popup for chaining.
     */
    fun setOnClickListener(
        Listener: ConfirmListener,
    ): CenterPopupView {
        mOnClickListener = Listener
        return this
    }
}
