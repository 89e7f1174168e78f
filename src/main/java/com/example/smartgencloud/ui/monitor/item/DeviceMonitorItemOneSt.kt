/*
 * Binds one device-monitoring card in two passes over fields the caller fills before binding. The
 * first pass walks stateMap: each known key shows its widget, gives it a title and an off icon,
 * and copies the entry's add onto the widget (for s107, onto the image tag). The second pass walks
 * dataList, matches each entry's add against those copied values, and switches icons to on
 * variants when the value is "1". The passes must run in this order, since the second finds only
 * widgets the first gave an add. Keys s135 to s141 also build a nested two-column list whose rows
 * ask handleOther for their status.
 */
package com.example.smartgencloud.ui.monitor.item

import androidx.recyclerview.widget.RecyclerView
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.angcyo.dsladapter.dslItem
import com.bumptech.glide.Glide
import com.drake.brv.utils.grid
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceMonitorStatusDataBean.DataBean
import com.example.smartgencloud.data.response.DeviceMonitorStatusInfoBean
import com.example.smartgencloud.ui.widget.MyMonitorLight
import com.helper.ext.ToastUtils
import com.helper.ext.isGone
import com.helper.ext.show
import android.widget.LinearLayout

/**
 * 设备详情监控
 */
class DeviceMonitorItemOneSt : DslAdapterItem() {

    //总状态
    var stateMap: MutableMap<String, DeviceMonitorStatusInfoBean.UtilBean> = mutableMapOf()

    /**
     * Only read through a case-sensitive check for the substring "easYgen", which picks the
     * alternate genset, load and mains drawables.
     */
    var moduleName = ""
    /**
     * Assigned only inside onItemBind when stateMap holds at least one of s135 to s141, and
     * replaced by a fresh adapter on each such bind; reading it before any assignment throws
     * because it is lateinit.
     */
    lateinit var moreOneList: DslAdapter
    /**
     * Entries matched by their add field. The second pass of onItemBind reads it, and so do the
     * nested rows through handleOther, which read the field when each row binds and so see
     * whatever list it holds then.
     */
    var dataList = ArrayList<DataBean>() //数据集合

    /**
     * The layout must contain every view id looked up in onItemBind, because each lookup is
     * force-unwrapped with !! and a missing id throws.
     */
    init {
        itemLayoutId = R.layout.item_device_monitor_one_st
    }

    /**
     * Views are only ever made visible here and no branch hides one, so a widget whose key is
     * absent keeps whatever visibility its view already had.
     */
    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        //发电机组
        val s104 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s104)!!
        //负载
        val s105Img = itemHolder.img(R.id.v_monitor_one_st_s105_light)!!
        // This widget is written by both the s105 and s121 keys below. In the second pass, the
        // s105 and s107 branches both change its icon.
        val s105 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s105)!!
        //流向指示
        val s107Img = itemHolder.img(R.id.v_monitor_one_st_s107_light)!!
        //市电
        val s106 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s106)!!
        //母排
        val s120 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s120)!!
        //指示灯区域
        val allLamp = itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_lamp)!!
        // Only the s111 key shows lamp1 and allLamp, and only the s115 key shows lamp2. The other
        // lamp keys show just their own light.
        val lamp1 = itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_lamp_one)!!
        //指示灯
        val s111 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s111)!!
        val s112 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s112)!!
        val s113 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s113)!!
        val s114 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s114)!!
        val s115 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s115)!!
        val lamp2 = itemHolder.v<LinearLayout>(R.id.ll_device_monitor_one_lamp_two)!!
        val s116 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s116)!!
        val s117 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s117)!!
        val s118 = itemHolder.v<MyMonitorLight>(R.id.mb_monitor_one_st_s118)!!

        // Shown and filled only when stateMap has at least one of the keys s135 to s141.
        val brv = itemHolder.v<RecyclerView>(R.id.brv_device_monitor_one)!!

        //----------------------------------------数据处理----------------------------------------
        if (stateMap.isNotEmpty()) {
            //发电机组
            stateMap["s104"]?.let {
                // Each main widget starts here with its "_false" drawable. Only the dataList pass
                // below switches it to the "_true" variant.
                s104.show()
                s104.setStImg(if (moduleName.contains("easYgen")) R.drawable.ic_device_monitor_st_genset_eas_false
                else R.drawable.ic_device_monitor_st_genset_false)
                s104.setStTitle(ToastUtils.getString(R.string.device_info_set_three_span))
                // The copied add is the key the second pass uses to find this widget. Without it
                // the widget keeps its off icon.
                s104.add = it.add
            }
            //负载
            stateMap["s105"]?.let {
                s105.show()
                //设置图标
                s105.setStImg(if (moduleName.contains("easYgen")) R.drawable.ic_device_monitor_st_load_eas_false
                else R.drawable.ic_device_monitor_st_load_false)
                s105.setStTitle(ToastUtils.getString(R.string.device_monitor_realtime_three))
                s105.add = it.add
                // This block only makes s105Img visible. Its drawable is set later by the s105 and
                // s107 branches of the second pass.
                s105Img.show()
            }
            //市电
            stateMap["s106"]?.let {
                s106.show()
                s106.setStImg(if (moduleName.contains("easYgen")) R.drawable.ic_device_monitor_st_mains_eas_false
                else R.drawable.ic_device_monitor_st_mains_false)
                s106.setStTitle(ToastUtils.getString(R.string.device_monitor_realtime_two))
                s106.add = it.add
            }
            //流向指示
            stateMap["s107"]?.let {
                s107Img.show()
                // The image view has no add property, so the address is kept in its tag and
                // compared against itemData.add in the second pass.
                s107Img.tag = it.add
            }
            //母排
            stateMap["s120"]?.let {
                s120.show()
                // The busbar has a single drawable with no moduleName variant.
                s120.setStImg(R.drawable.ic_device_monitor_st_busbar_false)
                s120.setStTitle(ToastUtils.getString(R.string.device_monitor_realtime_one))
                s120.add = it.add
            }
            //负载
            stateMap["s121"]?.let {
                // This block runs after the s105 block. When both keys exist, the s121 entry's add
                // and the plain load drawable replace what s105 set, whatever moduleName holds.
                s105.show()
                s105.setStImg(R.drawable.ic_device_monitor_st_load_false)
                s105.setStTitle(ToastUtils.getString(R.string.device_monitor_realtime_three))
                s105.add = it.add
                s105Img.show()
            }
            //指示灯
            stateMap["s111"]?.let {
                allLamp.show()
                lamp1.show()
                s111.show()
                s111.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                // Lamp titles come from the entry's item text, while the main widgets use fixed
                // string resources.
                s111.setStTitle(it.item)
                s111.add = it.add
            }
            stateMap["s112"]?.let {
                s112.show()
                s112.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                s112.setStTitle(it.item)
                s112.add = it.add
            }
            stateMap["s113"]?.let {
                s113.show()
                s113.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                s113.setStTitle(it.item)
                s113.add = it.add
            }
            stateMap["s114"]?.let {
                s114.show()
                s114.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                s114.setStTitle(it.item)
                s114.add = it.add
            }
            stateMap["s115"]?.let {
                lamp2.show()
                s115.show()
                s115.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                s115.setStTitle(it.item)
                s115.add = it.add
            }
            stateMap["s116"]?.let {
                s116.show()
                s116.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                s116.setStTitle(it.item)
                s116.add = it.add
            }
            stateMap["s117"]?.let {
                s117.show()
                s117.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                s117.setStTitle(it.item)
                s117.add = it.add
            }
            stateMap["s118"]?.let {
                s118.show()
                s118.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                s118.setStTitle(it.item)
                s118.add = it.add
            }
            //处理other
            if (stateMap.keys.any {
                // Any one of the seven keys is enough to build the list. Keys missing from
                // stateMap produce no row.
                listOf(
                    "s135",
                    "s136",
                    "s137",
                    "s138",
                    "s139",
                    "s140",
                    "s141"
                ).contains(it)
            }) {
                // A new adapter is created on each such bind and replaces the one the RecyclerView
                // held before.
                moreOneList = DslAdapter()
                brv.show()
                brv.adapter = moreOneList
                // The grid has two spans and scrolls vertically, so rows fill left to right in
                // render order.
                brv.grid(2, RecyclerView.VERTICAL)
                // Rows are added in the order s138, s139, s140, s141, then s135, s136, s137, so a
                // row's place in the grid does not follow key numbering.
                moreOneList.render {
                    //其他1
                    stateMap["s138"]?.let {
                        dslItem(R.layout.item_device_monitor_more_one) {
                            // The closure reads stateMap and dataList when the row binds, not when
                            // it is rendered, so it uses the field values current at that moment.
                            // The !! assumes the key is still in stateMap then.
                            itemBindOverride = { itemHolder, _, _, _ ->
                                itemHolder.tv(R.id.tv_item_device_monitor_more_title)?.text =
                                    stateMap["s138"]!!.item
                                if (handleOther(dataList, stateMap["s138"]!!.add)) {
                                    // When handleOther returns true (a matching value of "1"), the
                                    // row shows the running drawable. Any other value, or no
                                    // matching entry, shows the offline one.
                                    itemHolder.img(R.id.iv_item_device_monitor_more_img)?.setImageDrawable(
                                        ToastUtils.getDrawable(R.drawable.device_state_run))
                                } else {
                                    itemHolder.img(R.id.iv_item_device_monitor_more_img)?.setImageDrawable(
                                        ToastUtils.getDrawable(R.drawable.device_state_offline))
                                }
                            }
                        }
                    }
                    //其他2
                    stateMap["s139"]?.let {
                        dslItem(R.layout.item_device_monitor_more_one) {
                            itemBindOverride = { itemHolder, _, _, _ ->
                                itemHolder.tv(R.id.tv_item_device_monitor_more_title)?.text =
                                    stateMap["s139"]!!.item
                                if (handleOther(dataList, stateMap["s139"]!!.add)) {
                                    itemHolder.img(R.id.iv_item_device_monitor_more_img)?.setImageDrawable(
                                        ToastUtils.getDrawable(R.drawable.device_state_run))
                                } else {
                                    itemHolder.img(R.id.iv_item_device_monitor_more_img)?.setImageDrawable(
                                        ToastUtils.getDrawable(R.drawable.device_state_offline))
                                }
                            }
                        }
                    }
                    //其他3
                    stateMap["s140"]?.let {
                        dslItem(R.layout.item_device_monitor_more_one) {
                            itemBindOverride = { itemHolder, _, _, _ ->
                                itemHolder.tv(R.id.tv_item_device_monitor_more_title)?.text =
                                    stateMap["s140"]!!.item
                                if (handleOther(dataList, stateMap["s140"]!!.add)) {
                                    itemHolder.img(R.id.iv_item_device_monitor_more_img)?.setImageDrawable(
                                        ToastUtils.getDrawable(R.drawable.device_state_run))
                                } else {
                                    itemHolder.img(R.id.iv_item_device_monitor_more_img)?.setImageDrawable(
                                        ToastUtils.getDrawable(R.drawable.device_state_offline))
                                }
                            }
                        }
                    }
                    //其他4
                    stateMap["s141"]?.let {
                        dslItem(R.layout.item_device_monitor_more_one) {
                            itemBindOverride = { itemHolder, _, _, _ ->
                                itemHolder.tv(R.id.tv_item_device_monitor_more_title)?.text =
                                    stateMap["s141"]!!.item
                                if (handleOther(dataList, stateMap["s141"]!!.add)) {
                                    itemHolder.img(R.id.iv_item_device_monitor_more_img)?.setImageDrawable(
                                        ToastUtils.getDrawable(R.drawable.device_state_run))
                                } else {
                                    itemHolder.img(R.id.iv_item_device_monitor_more_img)?.setImageDrawable(
                                        ToastUtils.getDrawable(R.drawable.device_state_offline))
                                }
                            }
                        }
                    }
                    //其他5
                    stateMap["s135"]?.let {
                        // This row follows the same pattern as those above. It is fifth in the
                        // grid despite having the lowest key number.
                        dslItem(R.layout.item_device_monitor_more_one) {
                            itemBindOverride = { itemHolder, _, _, _ ->
                                itemHolder.tv(R.id.tv_item_device_monitor_more_title)?.text =
                                    stateMap["s135"]!!.item
                                if (handleOther(dataList, stateMap["s135"]!!.add)) {
                                    itemHolder.img(R.id.iv_item_device_monitor_more_img)?.setImageDrawable(
                                        ToastUtils.getDrawable(R.drawable.device_state_run))
                                } else {
                                    itemHolder.img(R.id.iv_item_device_monitor_more_img)?.setImageDrawable(
                                        ToastUtils.getDrawable(R.drawable.device_state_offline))
                                }
                            }
                        }
                    }
                    //其他6
                    stateMap["s136"]?.let {
                        dslItem(R.layout.item_device_monitor_more_one) {
                            itemBindOverride = { itemHolder, _, _, _ ->
                                itemHolder.tv(R.id.tv_item_device_monitor_more_title)?.text =
                                    stateMap["s136"]!!.item
                                if (handleOther(dataList, stateMap["s136"]!!.add)) {
                                    itemHolder.img(R.id.iv_item_device_monitor_more_img)?.setImageDrawable(
                                        ToastUtils.getDrawable(R.drawable.device_state_run))
                                } else {
                                    itemHolder.img(R.id.iv_item_device_monitor_more_img)?.setImageDrawable(
                                        ToastUtils.getDrawable(R.drawable.device_state_offline))
                                }
                            }
                        }
                    }
                    //其他7
                    stateMap["s137"]?.let {
                        dslItem(R.layout.item_device_monitor_more_one) {
                            itemBindOverride = { itemHolder, _, _, _ ->
                                itemHolder.tv(R.id.tv_item_device_monitor_more_title)?.text =
                                    stateMap["s137"]!!.item
                                if (handleOther(dataList, stateMap["s137"]!!.add)) {
                                    itemHolder.img(R.id.iv_item_device_monitor_more_img)?.setImageDrawable(
                                        ToastUtils.getDrawable(R.drawable.device_state_run))
                                } else {
                                    itemHolder.img(R.id.iv_item_device_monitor_more_img)?.setImageDrawable(
                                        ToastUtils.getDrawable(R.drawable.device_state_offline))
                                }
                            }
                        }
                    }
                }
            }
        }
        // The status pass runs whether or not the extra list is shown.
        if (dataList.isNotEmpty()) {
            //负载状态标记: 1 未运行, 2 运行
            var isCaNtinueFlag = 0
            // Example: for entries [s107 "0", s105 "1"], s107 sees flag 0 and sets the flow image
            // and load icon off, and the flag becomes 1. s105 then sees 1, not 2, so it loads the
            // right flow image and the load-on icon, and the flag becomes 2. Reversed, as [s105
            // "1", s107 "0"], s105 turns everything on and sets 2, so s107 skips its reset.
            dataList.forEach { itemData ->
                if (itemData.add == s104.add) {
                    // The genset icon is "_true" only for value "1". The loop visits every entry,
                    // so a later entry with the same add overrides an earlier one.
                    s104.setStImg(if (ToastUtils.isEqual(
                            itemData.value,
                            "1"
                        )
                    ) R.drawable.ic_device_monitor_st_genset_true else R.drawable.ic_device_monitor_st_genset_false)
                } else if (itemData.add == s105.add) {
                    if (ToastUtils.isEqual(itemData.value, "1")) {
                        if (!ToastUtils.isEqualInt(isCaNtinueFlag, 2)) {
                            // Glide loads the drawable resource into s105Img. Once the flag is 2,
                            // a later load entry with value "1" skips this reload.
                            Glide.with(itemHolder.context).load(R.drawable.ic_device_monitor_st_flow_right_ture).into(s105Img)
                            s105.setStImg(R.drawable.ic_device_monitor_st_load_true)
                        }
                        // The flag is set even when the reload was skipped. The off entry that
                        // follows sees 2 and leaves the icons alone, but it sets the flag back to
                        // 1, so a second off entry after that does reset them.
                        isCaNtinueFlag = 2
                    } else {
                        // The load image is reset to off whenever nothing has set the flag to 2
                        // yet, including on the first entry.
                        if (!ToastUtils.isEqualInt(isCaNtinueFlag, 2)) {
                            s105Img.setImageDrawable(ToastUtils.getDrawable(R.drawable.ic_device_monitor_st_flow_false))
                            s105.setStImg(R.drawable.ic_device_monitor_st_load_false)
                        }
                        isCaNtinueFlag = 1
                    }
                } else if (itemData.add == s106.add) {
                    s106.setStImg(
                        if (ToastUtils.isEqual(itemData.value, "1")) R.drawable.ic_device_monitor_st_mains_true
                        else R.drawable.ic_device_monitor_st_mains_false)
                } else if (itemData.add == s107Img.tag) {
                    if (ToastUtils.isEqual(itemData.value, "1")) {
                        if (!ToastUtils.isEqualInt(isCaNtinueFlag, 2)) {
                            Glide.with(itemHolder.context).load(R.drawable.ic_device_monitor_st_flow_left_ture).into(s107Img)
                            // The left flow image goes into s107Img, but the icon changed is
                            // s105's, so a value of "1" in either flow branch lights the same load
                            // widget.
                            s105.setStImg(R.drawable.ic_device_monitor_st_load_true)
                        }
                        isCaNtinueFlag = 2
                    } else {
                        // Like the s105 branch, this resets to off whenever nothing has set the
                        // flag to 2 yet, including on the first entry.
                        if (!ToastUtils.isEqualInt(isCaNtinueFlag, 2)) {
                            s107Img.setImageDrawable(ToastUtils.getDrawable(R.drawable.ic_device_monitor_st_flow_false))
                            s105.setStImg(R.drawable.ic_device_monitor_st_load_false)
                        }
                        isCaNtinueFlag = 1
                    }
                } else if (itemData.add == s120.add) {
                    // This busbar branch and each lamp branch below map value "1" to the "_true"
                    // drawable and anything else to "_false". None of them reads or writes the
                    // shared flag.
                    if (ToastUtils.isEqual(itemData.value, "1")) {
                        s120.setStImg(R.drawable.ic_device_monitor_st_busbar_true)
                    } else {
                        s120.setStImg(R.drawable.ic_device_monitor_st_busbar_false)
                    }
                } else if (itemData.add == s111.add) {
                    if (ToastUtils.isEqual(itemData.value, "1")) {
                        s111.setStImg(R.drawable.ic_device_monitor_st_lamp_true)
                    } else {
                        s111.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                    }
                } else if (itemData.add == s112.add) {
                    if (ToastUtils.isEqual(itemData.value, "1")) {
                        s112.setStImg(R.drawable.ic_device_monitor_st_lamp_true)
                    } else {
                        s112.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                    }
                } else if (itemData.add == s113.add) {
                    if (ToastUtils.isEqual(itemData.value, "1")) {
                        s113.setStImg(R.drawable.ic_device_monitor_st_lamp_true)
                    } else {
                        s113.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                    }
                } else if (itemData.add == s114.add) {
                    if (ToastUtils.isEqual(itemData.value, "1")) {
                        s114.setStImg(R.drawable.ic_device_monitor_st_lamp_true)
                    } else {
                        s114.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                    }

                } else if (itemData.add == s115.add) {
                    if (ToastUtils.isEqual(itemData.value, "1")) {
                        s115.setStImg(R.drawable.ic_device_monitor_st_lamp_true)
                    } else {
                        s115.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                    }
                } else if (itemData.add == s116.add) {
                    if (ToastUtils.isEqual(itemData.value, "1")) {
                        s116.setStImg(R.drawable.ic_device_monitor_st_lamp_true)
                    } else {
                        s116.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                    }
                } else if (itemData.add == s117.add) {
                    if (ToastUtils.isEqual(itemData.value, "1")) {
                        s117.setStImg(R.drawable.ic_device_monitor_st_lamp_true)
                    } else {
                        s117.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                    }
                } else if (itemData.add == s118.add) {
                    if (ToastUtils.isEqual(itemData.value, "1")) {
                        s118.setStImg(R.drawable.ic_device_monitor_st_lamp_true)
                    } else {
                        s118.setStImg(R.drawable.ic_device_monitor_st_lamp_false)
                    }
                }
            }
        }


    }

    //处理其他
    private fun handleOther(
        dataList: ArrayList<DataBean>,
        add: String
    ): Boolean {
        // An empty list, or a list with no entry whose add equals the given address, falls through
        // to false.
        if (dataList.isNotEmpty()) {
            dataList.forEach {
                // The first matching entry decides the result. Later duplicates in the list are
                // never consulted.
                if (add == it.add) {
                    return ToastUtils.isEqual(it.value, "1")
                }
            }
        }
        return false
    }


}
