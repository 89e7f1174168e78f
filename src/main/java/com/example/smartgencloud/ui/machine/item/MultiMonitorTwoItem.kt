/*
 * Binds one MultiDeviceStatus.MultiInfo record into a list row: a tappable name, a two-gauge
 * dashboard, a status image and badge, and eight text lines. Each line is built from entries in
 * the record's itemslist, looked up by fixed keys. Every block runs only when its key is present,
 * so a missing key leaves that view showing whatever a recycled row last put there. Taps on the
 * name go through a listener that must be set with setMultiTwoCheck before the user taps.
 */
package com.example.smartgencloud.ui.machine.item

import android.annotation.SuppressLint
import android.view.View
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.bumptech.glide.Glide
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.MultiDeviceStatus
import com.example.smartgencloud.ui.widget.MyDashBoardMultiView
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.setDebouncedClickListener
import com.noober.background.drawable.DrawableCreator

/**
 * Adapter item whose itemData must be a MultiInfo; onItemBind reads it again on every bind, so the
 * row always reflects the current record.
 */
class MultiMonitorTwoItem : DslAdapterItem() {
    init {
        // Every view id looked up in onItemBind must exist in this layout, because each lookup is
        // forced with !! and would throw otherwise.
        itemLayoutId = R.layout.item_device_monitor_multi_two
    }
    /**
     * Callback that receives the record's gstoken when its name is tapped.
     */
    interface OnMultiTwoClickListener{
        fun onTokenClick(token: String)
    }
    /**
     * Assigned only by setMultiTwoCheck and read only inside the click lambda, so binding works
     * without it but a tap before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var onMultiTwoClick: OnMultiTwoClickListener
    @SuppressLint("SetTextI18n")
    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        // Throws ClassCastException if itemData is anything other than a MultiInfo.
        val mData = itemData as MultiDeviceStatus.MultiInfo
        itemHolder.tv(R.id.tv_item_device_multi_two_info)!!.apply {
            text = mData.gsname
            // The lambda captures this bind's mData, so each rebind replaces the listener and
            // sends the token of the record now shown.
            setDebouncedClickListener {
                onMultiTwoClick.onTokenClick(mData.gstoken)
            }
        }
        val catImg = itemHolder.img(R.id.tv_item_device_multi_two_cat_img)!!
        val statusFour = itemHolder.tv(R.id.tv_item_device_multi_two_status_four)!!
        val statusOne = itemHolder.tv(R.id.tv_item_device_multi_two_status_one)!!
        val meter = itemHolder.v<View>(R.id.db_item_device_multi_two_meter)!!
        // The meter view in the layout must be a MyDashBoardMultiView, or this cast throws.
        val meterData = meter as MyDashBoardMultiView

        val tvFive = itemHolder.tv(R.id.tv_item_device_multi_two_value_five)!!
        val tvSix = itemHolder.tv(R.id.tv_item_device_multi_two_value_six)!!
        val tvSeven = itemHolder.tv(R.id.tv_item_device_multi_two_value_seven)!!
        val tvEight = itemHolder.tv(R.id.tv_item_device_multi_two_value_eight)!!

        val tvOne = itemHolder.tv(R.id.tv_item_device_multi_two_value_one)!!
        val tvTwo = itemHolder.tv(R.id.tv_item_device_multi_two_value_two)!!
        val tvThree = itemHolder.tv(R.id.tv_item_device_multi_two_value_three)!!
        val tvFour = itemHolder.tv(R.id.tv_item_device_multi_two_value_four)!!


        //状态
        mData.itemslist["s100"]?.let {  //状态
            // A null status value leaves the label's previous text in place.
            if (it.value != null) {
                statusOne.text = it.value
            }
        }
        //仪表盘第一组数据
        mData.itemslist["g206"]?.let {
            // Gauge one is filled from key g206: the maximum first, then the unit, then the
            // current value.
            meterData.setMaxProgressOne(it.max)
            it.unit?.let { unit ->
                meterData.setUnitOneText(unit)
            }
            val value = it.value
            if (value != null) {
                // The value string is parsed into the progress and also shown as text, e.g. "1500"
                // gives progress 1500f and label "1500". A non-numeric string throws
                // NumberFormatException.
                meterData.setCurrentProgressOne(value.toFloat())
                meterData.setValueOneText(value)
            } else {
                // A null value resets the gauge to zero so that it does not keep a recycled row's
                // reading.
                meterData.setCurrentProgressOne(0f)
                meterData.setValueOneText("0")
            }
        }
        //仪表盘第二组数据
        mData.itemslist["g249"]?.let {
            // Gauge two repeats the same steps using key g249.
            meterData.setMaxProgressTwo(it.max)
            it.unit?.let { unit ->
                meterData.setUnitTwoText(unit)
            }
            val value = it.value
            if (value != null) {
                meterData.setCurrentProgressTwo(value.toFloat())
                meterData.setValueTwoText(value)
            } else {
                meterData.setCurrentProgressTwo(0f)
                meterData.setValueTwoText("0")
            }
        }
        // Status picks the image and badge: 3 and 2 show the online image, 0 and 1 the offline
        // one. Any other value matches no branch and leaves both views unchanged.
        when (mData.status) {
            3 -> {
                Glide.with(itemHolder.context)
                    .load(R.drawable.ic_device_multi_monitor_one_online)
                    .into(catImg)
                // Alarms take priority over the normal online text. For example, alarmnum 2 gives
                // home_device_three followed by " (2)" in red.
                if (mData.alarmnum > 0) {
                    statusFour.text =
                        ToastUtils.getString(R.string.home_device_three) + " (${mData.alarmnum})"
                    statusFour.setTextColor(ToastUtils.getColor(R.color.red_ff4))
                    // Each badge is a rectangle with 2dp corners. Its fill comes from a paired
                    // lighter color resource alongside the text color.
                    statusFour.background = DrawableCreator.Builder()
                        .setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(ToastUtils.getColor(R.color.red_1aff4))
                        .setCornersRadius(DimenExt.dpToPx(2))
                        .build()
                } else {
                    statusFour.text = ToastUtils.getString(R.string.home_device_two)
                    statusFour.setTextColor(ToastUtils.getColor(R.color.green_52c))
                    statusFour.background = DrawableCreator.Builder()
                        .setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(ToastUtils.getColor(R.color.green_1a52c))
                        .setCornersRadius(DimenExt.dpToPx(2))
                        .build()
                }
            }
            // Both 0 and 1 fall into the same gray offline badge. The image is set directly here
            // rather than through Glide.
            0,1 -> {
                statusFour.text = ToastUtils.getString(R.string.home_device_five)
                statusFour.setTextColor(ToastUtils.getColor(R.color.gray_8e8))
                statusFour.background = DrawableCreator.Builder()
                    .setShape(DrawableCreator.Shape.Rectangle)
                    .setSolidColor(ToastUtils.getColor(R.color.gray_1a8e8))
                    .setCornersRadius(DimenExt.dpToPx(2))
                    .build()
                catImg.setImageDrawable(
                    ToastUtils.getDrawable(
                        R.drawable.ic_device_multi_monitor_one_offline
                    )
                )
            }
            // Same as status 3, except that with no alarms the badge uses home_device_four in
            // yellow instead of green.
            2 -> {
                Glide.with(itemHolder.context)
                    .load(R.drawable.ic_device_multi_monitor_one_online)
                    .into(catImg)
                if (mData.alarmnum > 0) {
                    statusFour.text =
                        ToastUtils.getString(R.string.home_device_three) + " (${mData.alarmnum})"
                    statusFour.setTextColor(ToastUtils.getColor(R.color.red_ff4))
                    statusFour.background = DrawableCreator.Builder()
                        .setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(ToastUtils.getColor(R.color.red_1aff4))
                        .setCornersRadius(DimenExt.dpToPx(2))
                        .build()
                } else {
                    statusFour.text = ToastUtils.getString(R.string.home_device_four)
                    statusFour.setTextColor(ToastUtils.getColor(R.color.yellow_faa))
                    statusFour.background = DrawableCreator.Builder()
                        .setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(ToastUtils.getColor(R.color.yellow_1afaa))
                        .setCornersRadius(DimenExt.dpToPx(2))
                        .build()
                }
            }
        }
        // Builds "item:d/v/c" from g210, g211 and g212, taking the label only from g210. For
        // example, values "230"V, null and "231"V give "U:230V/-/231V" when the g210 item is "U".
        mData.itemslist["g210"]?.let {
            var d = if (mData.itemslist["g210"]?.value != null) {
                mData.itemslist["g210"]?.value + mData.itemslist["g210"]?.unit
            } else{
                '-' + (mData.itemslist["g210"]?.unit ?: "")
            }
            var v = if (mData.itemslist["g211"]?.value !=null) {
                mData.itemslist["g211"]?.value + mData.itemslist["g211"]?.unit
            } else  '-'
            var c = if (mData.itemslist["g212"]?.value !=null) {
                mData.itemslist["g212"]?.value + mData.itemslist["g212"]?.unit
            } else  '-'
            tvOne.text = "${mData.itemslist["g210"]?.item}:$d/$v/$c"
        }
        // Same pattern for g207, but the parts are ordered g207/g208/g209 and named d/c/v.
        mData.itemslist["g207"]?.let {
            var d = if (mData.itemslist["g207"]?.value != null) {
                mData.itemslist["g207"]?.value + mData.itemslist["g207"]?.unit
            } else{
                '-' + (mData.itemslist["g207"]?.unit ?: "")
            }
            var c = if (mData.itemslist["g208"]?.value !=null) {
                mData.itemslist["g208"]?.value + mData.itemslist["g208"]?.unit
            } else  '-'
            var v = if (mData.itemslist["g209"]?.value !=null) {
                mData.itemslist["g209"]?.value + mData.itemslist["g209"]?.unit
            } else  '-'
            tvTwo.text = "${mData.itemslist["g207"]?.item}:$d/$c/$v"
        }
        // Unlike the lines above, each part carries its own item label. A missing g216 value shows
        // "item:-unit", while a missing g218 value shows "item:unit" with no dash.
        mData.itemslist["g216"]?.let {
            var d = if (mData.itemslist["g216"]?.value != null) {
                "${mData.itemslist["g216"]?.item}:${mData.itemslist["g216"]?.value}${mData.itemslist["g216"]?.unit}"
            } else{
                "${mData.itemslist["g216"]?.item}:-" + (mData.itemslist["g216"]?.unit ?: "")
            }
            var c = if (mData.itemslist["g218"]?.value !=null) {
                "${mData.itemslist["g218"]?.item}:${mData.itemslist["g218"]?.value}${mData.itemslist["g218"]?.unit}"
            } else  "${mData.itemslist["g218"]?.item}:" + (mData.itemslist["g218"]?.unit ?: "")
            tvThree.text = "$d/$c"
        }
        // The number in the view name does not follow the key order: g200 fills tvFour, g204 fills
        // tvSix, and g201/g202 fill tvFive.
        mData.itemslist["g200"]?.let {
            tvFour.text =
                if (mData.itemslist["g200"]?.value != null) {
                    "${mData.itemslist["g200"]?.item}:${mData.itemslist["g200"]?.value}${mData.itemslist["g200"]?.unit}"
                } else{
                    "${mData.itemslist["g200"]?.item}:" + (mData.itemslist["g200"]?.unit ?: "")
                }
        }
        mData.itemslist["g204"]?.let {
            // A missing value gives "item:unit", with no placeholder between the label and the
            // unit.
            tvSix.text =
                if (mData.itemslist["g204"]?.value != null) {
                    "${mData.itemslist["g204"]?.item}:${mData.itemslist["g204"]?.value}${mData.itemslist["g204"]?.unit}"
                } else{
                    "${mData.itemslist["g204"]?.item}:" + (mData.itemslist["g204"]?.unit ?: "")
                }
        }

        // Two labelled parts joined by "/", as for g216/g218, but neither part gets a dash when
        // its value is missing.
        mData.itemslist["g201"]?.let {
            var d = if (mData.itemslist["g201"]?.value != null) {
                "${mData.itemslist["g201"]?.item}:${mData.itemslist["g201"]?.value}${mData.itemslist["g201"]?.unit}"
            } else{
                "${mData.itemslist["g201"]?.item}:" + (mData.itemslist["g201"]?.unit ?: "")
            }
            var c = if (mData.itemslist["g202"]?.value !=null) {
                "${mData.itemslist["g202"]?.item}:${mData.itemslist["g202"]?.value}${mData.itemslist["g202"]?.unit}"
            } else  "${mData.itemslist["g202"]?.item}:" + (mData.itemslist["g202"]?.unit ?: "")
            tvFive.text = "$d/$c"
        }
        // Keys b400 and b401 fill the last two lines in the same single-entry format as g200.
        mData.itemslist["b400"]?.let {
            tvSeven.text = if (mData.itemslist["b400"]?.value != null) {
                "${mData.itemslist["b400"]?.item}:${mData.itemslist["b400"]?.value}${mData.itemslist["b400"]?.unit}"
            } else {
                "${mData.itemslist["b400"]?.item}:" + (mData.itemslist["b400"]?.unit ?: "")
            }
        }
        mData.itemslist["b401"]?.let {
            tvEight.text = if (mData.itemslist["b401"]?.value != null) {
                "${mData.itemslist["b401"]?.item}:${mData.itemslist["b401"]?.value}${mData.itemslist["b401"]?.unit}"
            } else {
                "${mData.itemslist["b401"]?.item}:" + (mData.itemslist["b401"]?.unit?: "")
            }
        }
    }
    /**
     * Stores the tap listener. The adapter owner must call this before the user can tap the name,
     * though calling it after binding still works because the listener is looked up at tap time.
     */
    fun setMultiTwoCheck(click: OnMultiTwoClickListener){
        this.onMultiTwoClick = click
    }
}
