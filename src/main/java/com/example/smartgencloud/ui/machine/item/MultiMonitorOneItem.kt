/*
 * Renders one multi-device status card as an item of a DSL-based RecyclerView adapter. On bind it
 * casts itemData to MultiDeviceStatus.MultiInfo and looks up readings in itemslist by fixed keys,
 * then writes them into text views, a two-needle dashboard and status images. A view whose key is
 * absent is left untouched. The online dot color comes from isRun, and the status badge from
 * data.status and alarmnum. A click on the title hands gstoken to the listener stored by
 * setMultiOneCheck, which must be set before the first click because the field is lateinit.
 */
package com.example.smartgencloud.ui.machine.item

import android.view.View
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.bumptech.glide.Glide
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.MultiDeviceStatus
import com.example.smartgencloud.ui.widget.MyDashBoardMultiView
import com.helper.ext.ToastUtils
import com.helper.ext.dpToPxFloat as dsp
import com.helper.ext.setDebouncedClickListener
import com.noober.background.drawable.DrawableCreator

class MultiMonitorOneItem : DslAdapterItem() {

    /**
     * Only read inside onItemBind to pick the online dot color, so changing it takes effect only
     * after the item is rebound.
     */
    var isRun = false

    init {
        // Every view id looked up in onItemBind must exist in this layout, because each lookup is
        // forced with !! and a missing view throws during bind.
        itemLayoutId = R.layout.item_device_monitor_multi_one
    }

    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)

        // The cast throws if itemData is null or of another type, so the owner must assign a
        // MultiInfo before the item is bound.
        val data = itemData as MultiDeviceStatus.MultiInfo

        //标题
        val tvTitle = itemHolder.tv(R.id.tv_item_device_multi_one_info)!!
        tvTitle.text = data.gsname

        //点击事件
        tvTitle.setDebouncedClickListener {
            // The listener field is read at click time, not at bind time, so setMultiOneCheck may
            // run after binding but must run before the first tap.
            onMultiOneClick.onItemClick(data.gstoken)
        }

        //运行情况
        val vOnline = itemHolder.v<View>(R.id.v_item_device_multi_one_online)!!

        //设备
        val tvCatImg = itemHolder.img(R.id.tv_item_device_multi_one_cat_img)!!

        //机组状态
        val tvStatusImg = itemHolder.img(R.id.tv_item_device_multi_one_status_img)!!

        val tvStatusOne = itemHolder.tv(R.id.tv_item_device_multi_one_status_one)!!

        val tvStatusTwo = itemHolder.tv(R.id.tv_item_device_multi_one_status_two)!!

        val tvStatusThree = itemHolder.tv(R.id.tv_item_device_multi_one_status_three)!!

        //仪表
        val meterOne = itemHolder.v<MyDashBoardMultiView>(R.id.db_item_device_multi_one_meter)!!

        //机组状态
        val tvStatusFour = itemHolder.tv(R.id.tv_item_device_multi_one_status_four)!!

        //数值信息1
        val tvValueOne = itemHolder.tv(R.id.tv_item_device_multi_one_value_one)!!

        //数值信息2
        val tvValueTwo = itemHolder.tv(R.id.tv_item_device_multi_one_value_two)!!

        //数值信息3
        val tvValueThree = itemHolder.tv(R.id.tv_item_device_multi_one_value_three)!!

        //数值信息4
        val tvValueFour = itemHolder.tv(R.id.tv_item_device_multi_one_value_four)!!

        //数值信息5
        val tvValueFive = itemHolder.tv(R.id.tv_item_device_multi_one_value_five)!!

        //数值信息6
        val tvValueSix = itemHolder.tv(R.id.tv_item_device_multi_one_value_six)!!

        //数值信息7
        val tvValueSeven = itemHolder.tv(R.id.tv_item_device_multi_one_value_seven)!!

        //数值信息8
        val tvValueEight = itemHolder.tv(R.id.tv_item_device_multi_one_value_eight)!!


        // Views are recycled, so when a key is absent the text keeps whatever an earlier bind or
        // the layout set.
        if (data.itemslist["s100"] != null) {
            tvStatusOne.text = data.itemslist["s100"]?.value ?: "---"
        }

        if (data.itemslist["s99"] != null) {
            tvStatusTwo.text = data.itemslist["s99"]?.value ?: "---"
        }

        // g206 drives the first gauge, with max passed through unchanged. A non-null value is
        // parsed with toFloat, so it must be numeric text; the ?: branch only runs when value is
        // null, because apply returns its non-null receiver.
        data.itemslist["g206"]?.apply {
            meterOne.setMaxProgressOne(max)
            unit?.apply {
                meterOne.setUnitOneText(this)
            }
            value?.apply {
                meterOne.setCurrentProgressOne(this.toFloat())
                meterOne.setValueOneText(this)
            } ?: let {
                meterOne.setCurrentProgressOne(0f)
                meterOne.setValueOneText("0")
            }
        }

        // Same handling as g206, but for the dashboard's second needle, unit and value label.
        data.itemslist["g249"]?.apply {
            meterOne.setMaxProgressTwo(max)
            unit?.apply {
                meterOne.setUnitTwoText(this)
            }
            value?.apply {
                meterOne.setCurrentProgressTwo(this.toFloat())
                meterOne.setValueTwoText(this)
            } ?: let {
                meterOne.setCurrentProgressTwo(0f)
                meterOne.setValueTwoText("0")
            }
        }

        data.itemslist["g253"]?.apply {
            // Label and value are joined with no separator, so item "A" with value "12" shows
            // "A12", and a null value shows "---".
            tvStatusThree.text = value?.let { "${item}${value}" } ?: "---"
        }


        if (isRun) {
            vOnline.setBackgroundColor(ToastUtils.getColor(R.color.green_52c))
        } else {
            vOnline.setBackgroundColor(ToastUtils.getColor(R.color.gray_d4d4))
        }

        // Codes 0 and 1 share the offline look, while 2 and 3 both load the online image and
        // switch to a red alarm badge when alarmnum > 0. Any other code leaves the badge, device
        // image and status image as they were.
        when (data.status) {
            0, 1 -> {
                tvStatusFour.text = ToastUtils.getString(R.string.home_device_five)
                tvStatusFour.setTextColor(ToastUtils.getColor(R.color.gray_8e8))
                tvStatusFour.background = DrawableCreator.Builder().setShape(DrawableCreator.Shape.Rectangle)
                    .setSolidColor(ToastUtils.getColor(R.color.gray_1a8e8)).setCornersRadius(2.dsp())
                    .build()
                Glide.with(itemHolder.context).load(R.drawable.ic_device_multi_monitor_one_offline)
                    .into(tvCatImg)
                tvStatusImg.setImageResource(R.drawable.ic_item_device_monitor_multi_status_one)
            }

            2 -> {
                Glide.with(itemHolder.context).load(R.drawable.ic_device_multi_monitor_one_online)
                    .into(tvCatImg)
                if (data.alarmnum > 0) {
                    // With alarmnum 3 the badge reads the home_device_three string followed by "
                    // (3)".
                    tvStatusFour.text = "${ToastUtils.getString(R.string.home_device_three)} (${data.alarmnum})"
                    tvStatusFour.setTextColor(ToastUtils.getColor(R.color.red_ff4))
                    tvStatusFour.background = DrawableCreator.Builder().setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(ToastUtils.getColor(R.color.red_1aff4)).setCornersRadius(2.dsp())
                        .build()
                } else {
                    // Status 2 without alarms shows a yellow home_device_four badge but keeps the
                    // same status image as the offline case.
                    tvStatusFour.text = ToastUtils.getString(R.string.home_device_four)
                    tvStatusFour.setTextColor(ToastUtils.getColor(R.color.yellow_faa))
                    tvStatusFour.background = DrawableCreator.Builder().setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(ToastUtils.getColor(R.color.yellow_1afaa)).setCornersRadius(2.dsp())
                        .build()
                }
                tvStatusImg.setImageResource(R.drawable.ic_item_device_monitor_multi_status_one)
            }

            // Status 3 without alarms shows a green home_device_two badge, and only this branch
            // picks the status image from s104.
            3 -> {
                Glide.with(itemHolder.context).load(R.drawable.ic_device_multi_monitor_one_online)
                    .into(tvCatImg)
                if (data.alarmnum > 0) {
                    tvStatusFour.text = "${ToastUtils.getString(R.string.home_device_three)} (${data.alarmnum})"
                    tvStatusFour.setTextColor(ToastUtils.getColor(R.color.red_ff4))
                    tvStatusFour.background = DrawableCreator.Builder().setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(ToastUtils.getColor(R.color.red_1aff4)).setCornersRadius(2.dsp())
                        .build()
                } else {
                    tvStatusFour.text = ToastUtils.getString(R.string.home_device_two)
                    tvStatusFour.setTextColor(ToastUtils.getColor(R.color.green_52c))
                    tvStatusFour.background = DrawableCreator.Builder().setShape(DrawableCreator.Shape.Rectangle)
                        .setSolidColor(ToastUtils.getColor(R.color.green_1a52c)).setCornersRadius(2.dsp())
                        .build()
                }

                // When s104 is absent the status image is not set here, so a recycled view keeps
                // its previous image.
                data.itemslist["s104"]?.apply {
                    // Value "1" selects status_three, and every other value selects status_two.
                    if (ToastUtils.ismEquals("1", value)) {
                        tvStatusImg.setImageResource(R.drawable.ic_item_device_monitor_multi_status_three)
                    } else {
                        tvStatusImg.setImageResource(R.drawable.ic_item_device_monitor_multi_status_two)
                    }
                }
            }
        }

        data.itemslist["g210"]?.apply {
            // A null value yields a dash plus the unit, so unit "a" gives "-a" and a missing unit
            // gives just "-".
            val monthComplete = if (data.itemslist["g210"]?.value != null) {
                "${data.itemslist["g210"]?.value}${data.itemslist["g210"]?.unit}"
            } else {
                "-${data.itemslist["g210"]?.unit ?: ""}"
            }
            // this row is only filled in when g211 is present
            if (data.itemslist["g211"] != null) {
                // g211 is present at this point, but its value may still be null, which yields a
                // plain "-".
                val monthUseOil =
                    data.itemslist["g211"]?.value?.let { "$it${data.itemslist["g211"]?.unit}" } ?: "-"
                val yearUseOil = if (data.itemslist["g212"] != null) {
                    data.itemslist["g212"]?.value?.let { "$it${data.itemslist["g212"]?.unit}" } ?: "-"
                } else {
                    "-"
                }
                // With item "X", g210 "5" unit "a", g211 "2" unit "b" and no g212, the row reads
                // "X:5a/2b/-".
                tvValueOne.text =
                    "${data.itemslist["g210"]?.item}:${monthComplete}/${monthUseOil}/${yearUseOil}"
            }
        }

        // Row two follows the same "label:first/second/third" pattern, built from g207, g208 and
        // g209, with g207 alone deciding whether the row is filled.
        data.itemslist["g207"]?.apply {
            val monthComplete =
                data.itemslist["g207"]?.value?.let { "$it${data.itemslist["g207"]?.unit}" } ?: "-"
            val monthUseOil = if (data.itemslist["g208"] != null) {
                data.itemslist["g208"]?.value?.let { "$it${data.itemslist["g208"]?.unit}" } ?: "-"
            } else {
                "-"
            }
            val yearUseOil = if (data.itemslist["g209"] != null) {
                data.itemslist["g209"]?.value?.let { "$it${data.itemslist["g209"]?.unit}" } ?: "-"
            } else {
                "-"
            }
            tvValueTwo.text =
                "${data.itemslist["g207"]?.item}:${monthComplete}/${monthUseOil}/${yearUseOil}"
        }

        // This is the single-reading pattern used by rows three, four, six and eight:
        // "item:valueunit", or "item:-unit" when the value is null.
        data.itemslist["g216"]?.apply {
            val monthComplete = if (data.itemslist["g216"]?.value != null) {
                "${data.itemslist["g216"]?.item}:${data.itemslist["g216"]?.value}${data.itemslist["g216"]?.unit}"
            } else {
                "${data.itemslist["g216"]?.item}:-${data.itemslist["g216"]?.unit ?: ""}"
            }

            tvValueThree.text = monthComplete
        }

        data.itemslist["g218"]?.apply {
            val monthUseOil = data.itemslist["g218"]?.value?.let { "${data.itemslist["g218"]?.item}:${data.itemslist["g218"]?.value}${data.itemslist["g218"]?.unit}" } ?: "${data.itemslist["g218"]?.item}:-${data.itemslist["g218"]?.unit ?: ""}"

            tvValueFour.text = monthUseOil
        }

        // g254 alone decides whether row five is written. The g255 half is then built separately
        // and joined after a slash.
        data.itemslist["g254"]?.apply {
            val monthComplete = if (data.itemslist["g254"]?.value != null) {
                "${data.itemslist["g254"]?.item}:${data.itemslist["g254"]?.value}${data.itemslist["g254"]?.unit}"
            } else {
                "${data.itemslist["g254"]?.item}:-${data.itemslist["g254"]?.unit ?: ""}"
            }
            val monthUseOil = if (data.itemslist["g255"]?.value != null) {
                "${data.itemslist["g255"]?.item}:${data.itemslist["g255"]?.value}${data.itemslist["g255"]?.unit}"
            } else {
                "${data.itemslist["g255"]?.item}:-${data.itemslist["g255"]?.unit ?: ""}"
            }

            tvValueFive.text = "$monthComplete/$monthUseOil"
        }

        // Row six shows only g200, in the single-reading pattern.
        data.itemslist["g200"]?.apply {
            val monthComplete = if (data.itemslist["g200"]?.value != null) {
                "${data.itemslist["g200"]?.item}:${data.itemslist["g200"]?.value}${data.itemslist["g200"]?.unit}"
            } else {
                "${data.itemslist["g200"]?.item}:-${data.itemslist["g200"]?.unit ?: ""}"
            }
            tvValueSix.text = monthComplete
        }

        // Row seven is gated on g201, with g202 appended after a slash in the same
        // "item:valueunit" form.
        data.itemslist["g201"]?.apply {
            val monthComplete = if (data.itemslist["g201"]?.value != null) {
                "${data.itemslist["g201"]?.item}:${data.itemslist["g201"]?.value}${data.itemslist["g201"]?.unit}"
            } else {
                "${data.itemslist["g201"]?.item}:-${data.itemslist["g201"]?.unit ?: ""}"
            }
            val monthUseOil = if (data.itemslist["g202"]?.value != null) {
                "${data.itemslist["g202"]?.item}:${data.itemslist["g202"]?.value}${data.itemslist["g202"]?.unit}"
            } else {
                "${data.itemslist["g202"]?.item}:-${data.itemslist["g202"]?.unit ?: ""}"
            }

            tvValueSeven.text = "$monthComplete/$monthUseOil"
        }

        // Row eight shows only g204, written as "item:valueunit" or "item:-unit".
        data.itemslist["g204"]?.apply {
            val monthComplete = if (data.itemslist["g204"]?.value != null) {
                "${data.itemslist["g204"]?.item}:${data.itemslist["g204"]?.value}${data.itemslist["g204"]?.unit}"
            } else {
                "${data.itemslist["g204"]?.item}:-${data.itemslist["g204"]?.unit ?: ""}"
            }

            tvValueEight.text = monthComplete
        }

    }

    /**
     * Receives the gstoken of the card whose title was tapped; each title click passes exactly one
     * token.
     */
    interface OnMultiOneClick {

        fun onItemClick(token: String)
    }

    /*****************操作事件*****************/

    private lateinit var onMultiOneClick: OnMultiOneClick

    /**
     * Replaces any previously stored listener, and every title click on this item reports to the
     * latest one.
     */
    fun setMultiOneCheck(click: OnMultiOneClick) {
        onMultiOneClick = click
    }
}
