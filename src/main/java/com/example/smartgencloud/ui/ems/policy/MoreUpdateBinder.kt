/*
 * Binds the update button of a policy entry and opens the edit dialog. A click builds a DslAdapter
 * filled by PolicyItemsRenderer from the entry's values and wraps it in a PopupListView titled
 * with the update string. It shows that view in a bottom dialog that cannot be cancelled or
 * dragged. The confirm listener receives the same adapter, so it reads back what the user typed.
 */
package com.example.smartgencloud.ui.ems.policy

import android.view.View
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.ui.widget.PopupListView
import dialog.BottomDialog

class MoreUpdateBinder(
    private val activity: DeviceEmspolicyTwoOneActivity,
    private val children: EmsPolicyTwoBean.PolicyTwoChildren
) : (DslViewHolder, Int, DslAdapterItem, List<Any>) -> Unit {

    override fun invoke(p1: DslViewHolder, p2: Int, p3: DslAdapterItem, p4: List<Any>) {
        bindMoreButton(p1, p2, p3, p4)
    }

    private fun bindMoreButton(
        itemHolder: DslViewHolder,
        position: Int,
        item: DslAdapterItem,
        payloads: List<Any>
    ) {
        // Same view id as the delete button. A null result leaves the button without text or a
        // listener.
        val more = itemHolder.tv(R.id.tv_detail_item_more)

        more?.apply {
            text = activity.getString(R.string.mine_update)
            setOnClickListener {
                onUpdateClick(activity, children, it)
            }
        }
    }

    companion object {
        /**
         * 点击修改，弹出编辑列表
         */
        private fun onUpdateClick(
            activity: DeviceEmspolicyTwoOneActivity,
            children: EmsPolicyTwoBean.PolicyTwoChildren,
            v: View
        ) {
            // A new adapter is built per click, so no input items carry over from an earlier
            // dialog.
            val dslAdapter: DslAdapter = DslAdapter().apply {
                //渲染选择选项
                render { PolicyItemsRenderer(activity, children)(this) }
            }

            val popupListView: PopupListView = PopupListView(
                dslAdapter, activity.getString(R.string.mine_update), activity
            )
            //弹出
            BottomDialog.DialogBuilder(activity)
                .setCancelable(false)
                .setDragEnabled(false)
                .setContentView(popupListView)
                .show()

            // 点击确认
            popupListView.setOnClickListener(
                UpdateSubmitListener(
                    adapter = dslAdapter,
                    children = children,
                    activity = activity
                )
            )
        }
    }
}
