/*
 * Styles each list row's status text view with white 15sp text and 8dp vertical padding, then
 * shows the row's CharSequence model in it; one shared instance serves as the onBind callback for
 * BindingAdapter lists.
 */
package com.example.smartgencloud.ui.widget

import android.util.TypedValue
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.example.smartgencloud.R
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils

class BindItemAction : (BindingAdapter.BindingViewHolder) -> Unit {
    companion object {
        /**
         * Holds no state, so one instance can be shared by every list that binds with it.
         */
        val instance = BindItemAction()
    }

    override fun invoke(p1: BindingAdapter.BindingViewHolder) {
        bindItem(p1)
    }

    private fun bindItem(holder: BindingAdapter.BindingViewHolder) {
        val itemTv = holder.findView<TextView>(R.id.tv_item_status)
        itemTv.setTextColor(ToastUtils.getColor(R.color.white))
        itemTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        itemTv.setPadding(
            DimenExt.dpToPx(0),
            DimenExt.dpToPx(8),
            DimenExt.dpToPx( 0),
            DimenExt.dpToPx(8),
        )
        itemTv.text = holder.getModel<CharSequence>()
    }
}
