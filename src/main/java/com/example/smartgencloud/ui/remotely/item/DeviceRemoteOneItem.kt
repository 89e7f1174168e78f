/*
 * A list row that shows a titled group of remote-control entries as a nested list, with one
 * DeviceRemoteTwoItem child per element of itemlist. Binding builds the children and seeds each
 * child's value from the JSON in defaultValue, or from the entry's own default. It then sets which
 * children are visible through setIsShowTime and setEightShow. Later JSON pushed into
 * deviceTwoData is matched to children by their address tag, and some values are re-sent as the
 * "timeShow" and "eightShow" events, which this item also listens for. Child edits and submits go
 * to the ThreeDataListener, so getThreeData must be called before any child reports a change.
 */
package com.example.smartgencloud.ui.remotely.item

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import storage.KeyValueStore
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.angcyo.dsladapter.findItemByTag
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.channel.receiveEvent
import com.drake.channel.sendEvent
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.RemoteDetailBean
import com.google.gson.reflect.TypeToken
import com.helper.ext.getColorExt as color
import com.helper.ext.dp
import com.helper.ext.getGson as gson
import com.helper.ext.isEqual
import com.helper.ext.show
import com.helper.ext.toJson
import android.widget.TextView

class DeviceRemoteOneItem : DslAdapterItem() {

    var title: String = ""

    var itemlist: ArrayList<RemoteDetailBean.Itemlist> = arrayListOf()

    lateinit var oneBrvList: RecyclerView


    lateinit var oneItemTitle: TextView


    /**
     * Set only by getThreeData; a child update that arrives before then makes the forwarding
     * listener throw UninitializedPropertyAccessException.
     */
    lateinit var upThreeData: ThreeDataListener
    interface ThreeDataListener {
        fun onValuesChanged(values: Map<String, Int>)
        fun onValuesRequested(values: Map<String, Int>)
    }

    fun getThreeData(click: ThreeDataListener) {
        this.upThreeData = click
    }

    /**
     * The nested adapter lives as long as this item and is reused across binds, which is why
     * setItemListView clears its items before adding new ones.
     */
    private val oneListItem = DslAdapter()
    /**
     * A JSON object that maps address strings to ints; when it is empty, each entry's own default
     * string is used instead.
     */
    var defaultValue = ""
    /**
     * Fills the nested list, then hooks up live updates, child callbacks and channel events;
     * onItemBind calls it only when itemlist is not empty.
     */
    private fun setItemListView() {
        oneListItem.render {
            oneListItem.adapterItems.clear()
            // 定义一个 Map 类型
            val type = object : TypeToken<Map<String, Int>>() {}.type

            // 使用 Gson 进行转换
            val map: Map<String, Int>? = gson().fromJson(defaultValue, type)

            // Each child keeps its bean in itemView and its address as itemTag, so later lookups
            // by address find it.
            itemlist.forEach { vaId ->
                oneListItem + DeviceRemoteTwoItem().apply {
                    if (defaultValue.isNotEmpty()) {
                        // Every map key is compared with the entry's address, so only the key that
                        // matches sets the child's value.
                        map?.forEach {
                            when (vaId.valaction) {
                                "3" -> {
                                    if (isEqual(vaId.address, it.key)) {
                                        // Valaction "3" joins three consecutive addresses: for
                                        // address "100" it reads keys "100", "101" and "102",
                                        // giving e.g. "5,0,7"; a missing key throws on the !!.
                                        val index = it.key.toInt()

                                        val intValue1 = map[index.toString()]!!
                                        val intValue2 = map[(index + 1).toString()]!!
                                        val intValue3 = map[(index + 2).toString()]!!
                                        value = "$intValue1,$intValue2,$intValue3"

                                    }
                                }
                                "4" -> {
                                    if (isEqual(vaId.address, it.key)) {
                                        // Valaction "4" appends the value to a JSON int list
                                        // stored under "selectone", and creates the list when
                                        // nothing is stored yet; each render adds one element per
                                        // matching address.
                                        val decodeString = KeyValueStore.getDefault().decodeString("selectone", "")
                                        val newList = arrayListOf<Int>()
                                        if (decodeString!!.isNotEmpty()) {
                                            val gs: java.util.ArrayList<Int> = gson().fromJson(
                                                decodeString,
                                                object : TypeToken<ArrayList<Int?>?>() {}.type
                                            )
                                            gs.add(it.value)
                                            KeyValueStore.getDefault().encode("selectone", gs.toJson())
                                        } else {
                                            newList.add(it.value)
                                            KeyValueStore.getDefault().encode("selectone", newList.toJson())
                                        }
                                        value = it.value.toString()
                                    }
                                }
                                else -> {
                                    // Type "8" works like valaction "3" but joins four consecutive
                                    // addresses, e.g. "100" through "103".
                                    if (isEqual(vaId.type, "8") && isEqual(vaId.address, it.key)) {
                                        val index = it.key.toInt()

                                        val intValue1 = map[index.toString()]!!
                                        val intValue2 = map[(index + 1).toString()]!!
                                        val intValue3 = map[(index + 2).toString()]!!
                                        val intValue4 = map[(index + 3).toString()]!!
                                        value = "$intValue1,$intValue2,$intValue3,$intValue4"

                                    } else if (isEqual(vaId.address, it.key)) {
                                        value = it.value.toString()
                                    }

                                }
                            }


                        }
                    }
                    itemView = vaId
                    itemTag = vaId.address
                }
            }
            // A second pass runs after all children have been added, because setIsShowTime and
            // setEightShow look children up by tag.
            itemlist.forEach {
                if (defaultValue.isNotEmpty()) {
                    if (isEqual(it.valaction, "7")) {
                        // If the address is missing from the map, the argument becomes "null",
                        // which matches no branch, so visibility stays unchanged.
                        setIsShowTime(map?.get(it.address).toString())
                    }
                    if (isEqual(it.type, "8")) {
                        setEightShow(map?.get(it.address).toString())
                    }
                } else {
                    if (isEqual(it.valaction, "7")) {
                        // A default such as "1.0" becomes 1.0, then 1, then "1", so it matches the
                        // string branches of setIsShowTime.
                        setIsShowTime(it.default.toDouble().toInt().toString())
                    }
                    if (isEqual(it.type, "8")) {
                        // For type "8" only the first comma-separated default counts: "2.0,5,5,5"
                        // gives mode "2".
                        setEightShow(it.default.split(",")[0].toDouble().toInt().toString())
                    }
                }
            }
        }
        // The item itself is the lifecycle owner. Each non-empty JSON push is applied to the
        // existing children without rebuilding the list.
        deviceTwoData.observe(this@DeviceRemoteOneItem) {
            if (deviceTwoData.value!!.isNotEmpty()) {
                val map = gson().fromJson(deviceTwoData.value, LinkedHashMap<String, Int>().javaClass)

                 // Keys are addresses; a key with no child of that tag is skipped.
                 map.forEach { (k, v) ->
                    val itemByTag = oneListItem.findItemByTag(k)
                    if (itemByTag is DeviceRemoteTwoItem) {
                        when (itemByTag.itemView.valaction) {
                            "7" -> {
                                // The time mode is also broadcast on "timeShow", so setIsShowTime
                                // re-evaluates the visibility of valaction "6" and "8" rows.
                                sendEvent(v.toString(), "timeShow")
                                itemByTag.value = v.toString()
                            }
                            "6" -> {
                                // Valaction "6" shows a nonzero value one lower, e.g. 3 becomes
                                // "2", while 0 stays "0".
                                val intValue1 = v as Int
                                itemByTag.value = (
                                    if (v == 0) {
                                        intValue1.toString()
                                    } else {
                                        (intValue1 - 1).toString()
                                    }
                                )
                            }
                            "3" -> {
                                // The same three-address join as the initial render, read from the
                                // pushed map.
                                val index = k.toInt()

                                val intValue1 = map[index.toString()]!!
                                val intValue2 = map[(index + 1).toString()]!!
                                val intValue3 = map[(index + 2).toString()]!!
                                itemByTag.value = "$intValue1,$intValue2,$intValue3"
                            }
                            else -> {
                                if (isEqual(itemByTag.itemView.type, "8")) {

                                    val index = k.toInt()
                                    val intValue1 = map[index.toString()]!!
                                    // The first of the four values is the display mode for type
                                    // "8" rows and is broadcast on "eightShow" for setEightShow.
                                    sendEvent(intValue1.toString(), "eightShow")

                                    val intValue2 = map[(index + 1).toString()]!!
                                    val intValue3 = map[(index + 2).toString()]!!
                                    val intValue4 = map[(index + 3).toString()]!!
                                    itemByTag.value = "$intValue1,$intValue2,$intValue3,$intValue4"
                                } else {
                                    itemByTag.value = v.toString()
                                }
                            }
                        }
                        // Only the changed child is refreshed, not the whole nested list.
                        itemByTag.updateAdapterItem()
                    }
                }
            }
        }

        // The cast holds because setItemListView adds only DeviceRemoteTwoItem children. Each
        // child's update goes to onValuesChanged and each submit to onValuesRequested.
        oneListItem.adapterItems.forEach {
            (it as DeviceRemoteTwoItem).getUpdata(object :
                DeviceRemoteTwoItem.OnDataUpdateListener {

                override fun onUpdate(m: MutableMap<String, Int>) {
                    upThreeData.onValuesChanged(m)
                }

                override fun onSubmit(m: MutableMap<String, Int>) {
                    upThreeData.onValuesRequested(m)
                }
            })

        }
        //设备时间
        receiveEvent<String>("timeShow") {
            setIsShowTime(it)
        }
        // Receives the mode sent by the deviceTwoData observer above.
        receiveEvent<String>("eightShow") {
            setEightShow(it)
        }

    }

    /**
     * Carries JSON pushes of address-to-int values; an empty string is ignored by the observer.
     */
    var deviceTwoData = MutableLiveData<String>()

    init {
        itemLayoutId = R.layout.item_device_remote_detail_one
    }

    /**
     * The title view is shown only for a non-empty title. The nested list gets its adapter, layout
     * and divider, and is filled, only when itemlist has entries.
     */
    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>,
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        oneItemTitle = itemHolder.tv(R.id.tv_item_remote_one_title) as TextView
        oneBrvList = itemHolder.view(R.id.brv_item_remote_one_list) as RecyclerView


        if (title.isNotEmpty()) {
            oneItemTitle.show()
            oneItemTitle.text = title
        }
        if (itemlist.isNotEmpty()) {
            oneBrvList.adapter = oneListItem
            oneBrvList.linear()
            oneBrvList.divider(DividerStyle::configureDivider)
            setItemListView()

        }

    }

    /**
     * Toggles timeIsShow on children by valaction. "0" shows "6" rows and hides "8" rows, "1" does
     * the reverse, and "2" hides both; any other value changes nothing.
     */
    fun setIsShowTime(value: String) {
        when (value) {
            "0" -> {
                itemlist.forEach {
                    if (isEqual(it.valaction, "6")) {
                        itemVisible(it.address, true)
                    }
                    if (isEqual(it.valaction, "8")) {
                        itemVisible(it.address, false)
                    }
                }
            }

            "1" -> {
                itemlist.forEach {
                    if (isEqual(it.valaction, "6")) {
                        itemVisible(it.address, false)
                    }
                    if (isEqual(it.valaction, "8")) {
                        itemVisible(it.address, true)
                    }

                }
            }

            "2" -> {
                itemlist.forEach {
                    if (isEqual(it.valaction, "6")) {
                        itemVisible(it.address, false)
                    }
                    if (isEqual(it.valaction, "8")) {
                        itemVisible(it.address, false)
                    }
                }
            }
        }
    }

    /**
     * Applies to all type "8" children. "0" and "3" show them with minimum 0, "1" shows them with
     * minimum -1000, and "2" hides them with minimum 0; other values do nothing. The hard cast
     * throws if an address has no matching child.
     */
    fun setEightShow(value: String) {
        when (value) {
            "0" -> {
                itemlist.forEach {
                    if (isEqual(it.type, "8")) {
                        val itemByTag = oneListItem.adapterItems.findItemByTag(it.address) as DeviceRemoteTwoItem
                        itemByTag.eightMinValue = 0
                        itemByTag.eightIsShow = true
                        itemByTag.updateAdapterItem()
                    }

                }
            }

            "1" -> {
                itemlist.forEach {
                    if (isEqual(it.type, "8")) {
                        val itemByTag = oneListItem.adapterItems.findItemByTag(it.address) as DeviceRemoteTwoItem
                        itemByTag.eightMinValue = -1000
                        itemByTag.eightIsShow = true
                        itemByTag.updateAdapterItem()
                    }

                }
            }

            "2" -> {
                itemlist.forEach {
                    if (isEqual(it.type, "8")) {
                        val itemByTag = oneListItem.adapterItems.findItemByTag(it.address) as DeviceRemoteTwoItem
                        itemByTag.eightMinValue = 0
                        itemByTag.eightIsShow = false
                        itemByTag.updateAdapterItem()
                    }
                }
            }

            "3" -> {
                itemlist.forEach {
                    if (isEqual(it.type, "8")) {
                        val itemByTag = oneListItem.adapterItems.findItemByTag(it.address) as DeviceRemoteTwoItem
                        itemByTag.eightIsShow = true
                        itemByTag.eightMinValue = 0
                        itemByTag.updateAdapterItem()
                    }
                }
            }
        }
    }

    private object DividerStyle {
        fun configureDivider(divider: DefaultDecoration) {
            // The divider is 0.5dp thick, tinted gray_e2e and inset by 20 through setMargin.
            val dimen = 0.5f.dp
            divider.setColor(R.color.gray_e2e.color())
            divider.setDivider(dimen)
            divider.setMargin(20, 20, true)
        }
    }

    private fun itemVisible(tag: String, isShow: Boolean) {
        // A safe cast, so an address with no matching child is silently skipped, unlike the
        // lookups in setEightShow.
        val itemByTag = oneListItem.adapterItems.findItemByTag(tag) as? DeviceRemoteTwoItem
        itemByTag?.timeIsShow = isShow
        itemByTag?.updateAdapterItem()
    }

}
