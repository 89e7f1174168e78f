/*
 * Binds one strategy-three row. An inner vertical list shows a read-only review of the
 * EmsPolicyThreeBean through PolicyThreeReviewRenderer, and a horizontal strip of buttons sits
 * below it. The update button is added on every bind. It opens a bottom dialog of eight input rows
 * seeded from the model, and on confirm it sends their key/value pairs with id and price_id
 * through setTacticpriceUpdate, then refreshes the activity's list. A send button is added only
 * when change is 1; after a confirmation popup, it submits the strategy through setSendTactic.
 * Both requests go through the activity's mViewModel and observe on the activity.
 */
package com.example.smartgencloud.ui.ems.policy

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import storage.KeyValueStore
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.dslItem
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyThreeBean
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.example.smartgencloud.ui.widget.PopupDeviceMonitorWarningView
import com.example.smartgencloud.ui.widget.PopupListView
import com.helper.ext.ToastUtils
import com.helper.ext.show
import dialog.BottomDialog

/*
   策略三列表项绑定：上方为详情列表，下方为修改/下发按钮
 */
class ItemBindCallback(
    private val activity: DeviceEmspolicyThreeoActivity,
) {

    /**
     * Called for each bound holder, so both inner lists get a new DslAdapter on every bind instead
     * of reusing one left on a recycled view.
     */
    fun onBind(holder: BindingAdapter.BindingViewHolder) {
        val model = holder.getModel<EmsPolicyThreeBean>()
        val tvTitle = holder.findView<AppCompatTextView>(R.id.tv_item_detail_title)//标题
        val brv = holder.findView<RecyclerView>(R.id.brv_item_detail_list)
        val brvBotton = holder.findView<RecyclerView>(R.id.brv_item_detail_botton)

        // Replacing the adapter keeps a recycled holder from showing the review rows of the model
        // it held before.
        brv.apply {
            val dslAdapter = DslAdapter()
            adapter = dslAdapter
            linear()
            dslAdapter.render {
                PolicyThreeReviewRenderer(activity, model).invoke(this)
            }
        }
        brvBotton.apply {
            val dslAdapter = DslAdapter()
            adapter = dslAdapter
            // Horizontal grid so the update button and the optional send button sit side by side.
            grid(orientation = RecyclerView.HORIZONTAL)
            this.show()
            dslAdapter.render {
                dslItem(R.layout.layout_view_item_botton) {
                    itemBindOverride = { itemHolder, _, _, _ ->
                        itemHolder.tv(R.id.tv_detail_item_more)?.also {
                            it.text = activity.getString(R.string.mine_update)

                            // The edit adapter is built inside the click, so each opening seeds
                            // the rows from the model's current values, not from input left
                            // unsaved in an earlier dialog.
                            it.setOnClickListener {
                                //修改的时候 展示编辑视图
                                val dslAdapter = DslAdapter()
                                // Rows run pointed, peak, flat and valley, buy before sell; their
                                // order does not affect the request, since values are collected
                                // into a map by key.
                                dslAdapter.render {

                                    var item1 = InputViewItem()
                                    // The second argument configures this row from the activity
                                    // and model; item1 is only the row instance it is applied to.
                                    invoke(
                                        item1,
                                        PolicyThreePointedBuyInputItem(
                                            activity, model
                                        )
                                    )

                                    var item2 = InputViewItem()
                                    invoke(
                                        item2,
                                        PolicyThreePointedSellInputItem(
                                            activity, model
                                        )
                                    )

                                    var item3 = InputViewItem()
                                    invoke(
                                        item3,
                                        PolicyThreePeakBuyInputItem(
                                            activity, model
                                        )
                                    )

                                    var item4 = InputViewItem()
                                    invoke(
                                        item4,
                                        PolicyThreePeakSellInputItem(
                                            activity, model
                                        )
                                    )

                                    var item5 = InputViewItem()
                                    invoke(
                                        item5,
                                        PolicyThreeFlatBuyInputItem(
                                            activity, model
                                        )
                                    )

                                    var item6 = InputViewItem()
                                    invoke(
                                        item6,
                                        PolicyThreeFlatSellInputItem(
                                            activity, model
                                        )
                                    )

                                    var item7 = InputViewItem()
                                    // The two valley rows are configured inline; itemKey names the
                                    // field, here "valley_buy".
                                    invoke(item7) {
                                        title = activity.getString(
                                            R.string.device_ems_policy_three_eight
                                        )
                                        // Valley fields use the same row type value as set here;
                                        // the meaning of 4 is defined by InputViewItem, not in
                                        // this file.
                                        this.rowType = 4
                                        inputText = model.valley_buy
                                        itemKey = "valley_buy"
                                    }

                                    var item8 = InputViewItem()
                                    invoke(item8) {
                                        title = activity.getString(
                                            R.string.device_ems_policy_three_nine
                                        )
                                        this.rowType = 4
                                        inputText = model.valley_sell
                                        itemKey = "valley_sell"
                                    }
                                }
                                val msg = activity.getString(R.string.mine_update)
                                val bottomView = PopupListView(dslAdapter, msg, activity)
                                // Neither drag nor an outside touch closes the dialog, so the user
                                // must use the popup's own controls.
                                BottomDialog.DialogBuilder(activity)
                                    .setDraggable(false)
                                    .setDismissOnTouchOutside(false)
                                    .setContentView(bottomView)
                                    .show()
                                // Registering the listener after show() still works, because
                                // confirm can only fire on a later click.
                                bottomView.setOnClickListener(object :
                                    PopupListView.ConfirmListener {
                                    override fun onConfirm() {
                                        val args = mutableMapOf<String, Any>()
                                        // Every adapter item is cast to InputViewItem, and all
                                        // eight rows above are of that type; any other item type
                                        // would throw here. If two rows share a key, the later
                                        // row's value wins.
                                        dslAdapter.adapterItems.forEach {
                                            it as InputViewItem
                                            args[it.key] = it.value
                                        }
                                        // Set after the loop, so id and price_id override any row
                                        // that uses the same key.
                                        args["id"] = model.id
                                        args["price_id"] = model.price_id
                                        val request =
                                            activity.mViewModel.setTacticpriceUpdate(
                                                args
                                            )
                                        // A null request means nothing is observed and no toast
                                        // appears. Each emitted result shows the success toast
                                        // without its content being checked.
                                        request?.observe(activity) { result ->
                                            ToastUtils.show(ToastUtils.getString(R.string.Success))
                                            // Refreshing reloads the activity's list, so this row
                                            // is rebound with the saved values.
                                            activity.mBind.brvSmartRefresh.refresh()
                                        }

                                    }
                                })
                            }
                        }
                    }
                }


                // Only the exact value 1 adds the send button; any other value leaves the strip
                // with just the update button.
                if (model.change == 1) {
                    dslItem(R.layout.layout_view_item_botton) {
                        itemBindOverride = { itemHolder, _, _, _ ->
                            itemHolder.tv(R.id.tv_detail_item_more)?.also {
                                it.text = activity.getString(R.string.device_ems_policy_one_five)

                                it.setOnClickListener {

                                    // The popup is destroyed when dismissed, so each click builds
                                    // a new confirmation view.
                                    BottomDialog.DialogBuilder(activity)
                                        .setDestroyOnDismiss(true)
                                        .setContentView(PopupDeviceMonitorWarningView(activity, "",
                                            object :
                                                com.lxj.xpopup.interfaces.OnConfirmListener {
                                                override fun onConfirm() {
                                                    val args = mutableMapOf<String, Any>()
                                                    // Arguments are read when the user confirms, so the
                                                    // token and stored settings are current values at
                                                    // that moment, not values from bind time.
                                                    args["token"] = activity.emsInfo.token
                                                    args["sendId"] = model.id
                                                    args["type"] = 4
                                                    // toString() always yields a String; if decodeString
                                                    // returns null, the literal text "null" is sent.
                                                    args["utoken"] = KeyValueStore.instance()
                                                        .decodeString("userToken").toString()
                                                    args["language"] = KeyValueStore.instance()
                                                        .decodeString("language").toString()
                                                    args["timezone"] = KeyValueStore.instance()
                                                        .decodeString("TimeZone").toString()


                                                    val request =
                                                        activity.mViewModel.setSendTactic(
                                                            args
                                                        )
                                                    // Unlike the update path, a result here shows a
                                                    // toast but does not refresh the list.
                                                    request?.observe(activity) { result ->
                                                        //设置成功
                                                        ToastUtils.show(ToastUtils.getString(R.string.Success))
                                                    }

                                                }
                                            }))
                                        .show()


                                }
                            }
                        }
                    }
                }

            }
        }
    }
}
