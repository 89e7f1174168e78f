/*
 * Binds one policy entry card in the outer BRV list. It reads the entry model from the holder and
 * fills two nested RecyclerViews. One is a vertical DslAdapter of settings rendered by
 * ReviewListRenderer. The other is a horizontal grid of action buttons rendered by
 * BottomItemsRenderer.
 */
package com.example.smartgencloud.ui.ems.policy

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.dsladapter.DslAdapter
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.R
import com.helper.ext.show

class DetailBindAction(
    private val activity: DeviceEmspolicyTwoOneActivity,
) : (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(p1: BindingAdapter.BindingViewHolder) {
        onBind(p1)
    }

    private fun onBind(itemHolder: BindingAdapter.BindingViewHolder) {
        val bean = itemHolder.getModel<EmsPolicyTwoBean.PolicyTwoChildren>()

        //标题
        val title: AppCompatTextView = itemHolder.findView(R.id.tv_item_detail_title)

        //配置项
        val BRV_ITEM_DETAIL_LIST: RecyclerView = itemHolder.findView(R.id.brv_item_detail_list)

        val BRV_ITEM_DETAIL_Botton: RecyclerView = itemHolder.findView(R.id.brv_item_detail_botton)

        //注册默认渲染
        val dslAdapter1 = DslAdapter().apply {
            BRV_ITEM_DETAIL_LIST.adapter = this
        }

        //默认填充数据
        BRV_ITEM_DETAIL_LIST.linear()
        dslAdapter1.render { ReviewListRenderer(activity, bean)(this) }

        //注册默认渲染
        val dslAdapter2 = DslAdapter().apply {
            BRV_ITEM_DETAIL_Botton.adapter = this
        }

        //默认填充数据
        BRV_ITEM_DETAIL_Botton.grid(orientation = RecyclerView.HORIZONTAL)
        // Made visible on every bind, whatever visibility a recycled view had.
        BRV_ITEM_DETAIL_Botton.show()
        dslAdapter2.render { BottomItemsRenderer(bean, activity)(this) }
    }

}
