/*
 * Shows a centered popup that lists device control buttons in a three-column grid and passes the
 * tapped button's action id to a listener. Callers supply the buttons with setItemBt and the
 * listener with setSendActionClick before the popup is created, because onCreate reads both. The
 * list becomes the grid's models, and each tap on a button row calls onActionClick. OnBindItem
 * sets each button's label and background color from its data and toggles a status view by
 * light_id.
 */
package com.example.smartgencloud.ui.ems.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.dsladapter.gone
import com.angcyo.dsladapter.setBgDrawable
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsItemBtData
import com.helper.ext.DimenExt
import com.lxj.xpopup.core.CenterPopupView
import com.noober.background.drawable.DrawableCreator

class PopupEmsDeviceControlView(context: Context) : CenterPopupView(context) {

    /**
     * Must be set through setSendActionClick before any button is tapped, since reading an unset
     * lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var onClick: ActionClickListener

    //设备控制按钮
    private var itemBt = ArrayList<EmsItemBtData>()

    //获取按钮列表
    fun getModel(): ArrayList<EmsItemBtData> {
        return itemBt
    }

    /**
     * Stores the caller's list reference as is; it reaches the grid only if set before onCreate,
     * where models are assigned once.
     */
    fun setItemBt(bt: ArrayList<EmsItemBtData>) {
        itemBt = bt
    }

    //设置按钮点击回调
    fun setSendActionClick(click: ActionClickListener) {
        onClick = click
    }

    //设备监控界面,控制按钮列表展示
    override fun getImplLayoutId() = R.layout.layout_brv_gray

    override fun onCreate() {
        super.onCreate()

        val llLayout = findViewById<LinearLayout>(R.id.ll_brv_layout)
        val refreshLayout = findViewById<PageRefreshLayout>(R.id.brv_smart_refresh)
        val brvItem = findViewById<RecyclerView>(R.id.brv_recy_item)


        // Padding is given in dp and converted to px: 10 left and right, 15 top and 20 bottom.
        llLayout.setPadding(DimenExt.toPx(10), DimenExt.toPx(15), DimenExt.toPx(10), DimenExt.toPx(20))

        // Refresh and load-more are both switched off, so the list stays static.
        refreshLayout
            .setEnableRefresh(false)
            .setEnableLoadMore(false)

        brvItem
            .grid(3)//横向item个数
            .setup {
                addType<EmsItemBtData>(R.layout.item_ems_device_control_bt)
                onBind(OnBindItem)
                onClick(R.id.ll_ems_device_action) {
                    // This getModel is the clicked holder's model, not the popup's getModel; the
                    // local shadows the itemBt field.
                    val itemBt = getModel<EmsItemBtData>()
                    // The qualified this is needed because a bare onClick inside setup resolves to
                    // the adapter's onClick.
                    this@PopupEmsDeviceControlView.onClick.onActionClick(itemBt.action_id)
                }
            }
            .models = getModel()

    }

    /**
     * A stateless singleton, so one instance binds every row.
     */
    private object OnBindItem : (BindingAdapter.BindingViewHolder) -> Unit {
        override fun invoke(holder: BindingAdapter.BindingViewHolder) {
            holder.getModel<EmsItemBtData>().run {
                val tvControl = holder.findView<TextView>(R.id.tv_ems_device_control_bt)
                tvControl.text = cn
                // Color.parseColor throws IllegalArgumentException unless backgroundcolor is a
                // color string it accepts, such as "#FF0000".
                tvControl.setBgDrawable(
                    DrawableCreator.Builder()
                        .setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(Color.parseColor(backgroundcolor))
                        .setCornersRadius(DimenExt.toPxF(10f))
                        .build()
                )
                // The status view is passed the flag light_id == 0, so only a light_id of exactly
                // 0 yields true; it is hidden then.
                holder.findView<View>(R.id.v_ems_device_monitor_bt_status).gone(light_id == 0)

            }
        }
    }

    /**
     * Receives the action_id of the tapped button.
     */
    interface ActionClickListener {
        fun onActionClick(actionId: Int)
    }

}
