/*
 * A list item that shows one X/Y coordinate pair, each with a fixed default, an editable field and
 * a seek bar bounded by the bean's min and max. On bind, listeners left from an earlier bind are
 * dropped, the views are filled from itemBean, and new listeners are attached. Typed text and the
 * seek bar feed each other: typing clamps the value and moves the bar, and moving the bar rewrites
 * the text, which runs the text listener again. Changed values go into updata under the bean's
 * address, and the whole map is passed to onUpData, so getUpdata must be called before any edit.
 */
package com.example.smartgencloud.ui.remotely.item

import android.os.Build
import android.widget.EditText
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatSeekBar
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.coordBean
import com.helper.ext.addAfterTextChanged
import com.helper.ext.removeAfterTextChanged
import com.helper.ext.getTrimmedText
import com.helper.ext.isEqual as isSameText

class RemoteCoordOneItem : DslAdapterItem() {
    lateinit var itemBean: coordBean
    /**
     * Set only through getUpdata; an edit before that throws when this lateinit field is read.
     */
    lateinit var onUpData: UpDataListener

    var title = ""
    var xdef = 0
    /**
     * Current X value in stored units; 0 means unset, so bind replaces it with xdef, and a value
     * the user set to 0 is also replaced on the next bind.
     */
    var xzzdef = 0

    /**
     * Returns the current value xzzdef, not the default xdef.
     */
    val xDef: Int
        @JvmName("getxDef")
        get() = xzzdef
    /**
     * Keeps address to value entries across edits; entries are overwritten but never removed, and
     * this same map is passed to every callback.
     */
    val updata: MutableMap<String, Int> = mutableMapOf()

    init {
        itemLayoutId = R.layout.item_device_remote_two_coord
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onItemBind(
        itemHolder: DslViewHolder,
        itemPosition: Int,
        adapterItem: DslAdapterItem,
        payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        val titleText = itemHolder.tv(R.id.tv_item_remote_two_coord_title) as TextView
        titleText.text = title
        val xTitle = itemHolder.tv(R.id.tv_item_remote_two_coord_one_title) as TextView
        val xValue_one = itemHolder.tv(R.id.tv_item_remote_two_coord_one_value_one) as TextView
        val xValue_two = itemHolder.et(R.id.et_item_remote_two_coord_one_value_two) as EditText
        val xMin = itemHolder.tv(R.id.sb_item_remote_two_coord_one_min) as TextView
        val xMax = itemHolder.tv(R.id.sb_item_remote_two_coord_one_max) as TextView
        val xSeekbar = itemHolder.v<AppCompatSeekBar>(R.id.sb_item_remote_two_coord_one_seekbar) as AppCompatSeekBar

        val yTitle = itemHolder.tv(R.id.tv_item_remote_two_coord_two_title) as TextView
        val yValue_one = itemHolder.tv(R.id.tv_item_remote_two_coord_two_value_one) as TextView
        val yValue_two = itemHolder.et(R.id.et_item_remote_two_coord_two_value_two) as EditText
        val yMin = itemHolder.tv(R.id.sb_item_remote_two_coord_two_min) as TextView
        val yMax = itemHolder.tv(R.id.sb_item_remote_two_coord_two_max) as TextView
        val yseekbar = itemHolder.v<AppCompatSeekBar>(R.id.sb_item_remote_two_coord_two_seekbar) as AppCompatSeekBar
        // The holder may have shown another point: its listeners go before this point's values are set
        xValue_two.removeAfterTextChanged(); yValue_two.removeAfterTextChanged()
        xSeekbar.setOnSeekBarChangeListener(null); yseekbar.setOnSeekBarChangeListener(null)

        if (xzzdef == 0) {
            xzzdef = xdef
        }
        var xShown = xzzdef.toString()
        var dataDef = xdef.toString()
        var dataMin = itemBean.xmin
        var dataMax = itemBean.xmax
        // valaction "1" / "2": X values are stored scaled by 10
        when (itemBean.valaction) {
            "1" -> {
                // With xmin "0", xmax "500" and xdef 125, the labels read 0.0 and 50.0 and the
                // default reads 12.5; for "2" only the default and current value are scaled, not
                // the bounds.
                dataDef = (dataDef.toDouble() / 10).toString()
                dataMin = (dataMin.toDouble() / 10).toString()
                dataMax = (dataMax.toDouble() / 10).toString()
                xShown = (xzzdef / 10.0).toString()
            }
            "2" -> {
                dataDef = (dataDef.toDouble() / 10).toString()
                xShown = (xzzdef / 10.0).toString()
            }
        }
        xTitle.text = "X(${itemBean.xunit})"
        xValue_one.text = dataDef + itemBean.xunit
        xValue_two.setText(xShown)

        xMin.text = dataMin
        xMax.text = dataMax
        // The bar uses the raw, unscaled bounds, so for "1" it moves in stored units; setMin is
        // why the method needs API 26.
        xSeekbar.min = itemBean.xmin.toInt()
        xSeekbar.max = itemBean.xmax.toInt()
        // For "2" the bar gets the stored value divided by 10 in integer math, e.g. 125 gives 12.
        xSeekbar.progress = if (itemBean.valaction == "2") xzzdef / 10 else xzzdef
        xValue_two.addAfterTextChanged {
            // Partial entries such as "." or "0." are left alone so a decimal can still be typed.
            if (!".".isSameText(it) && !"0.".isSameText(it) && !".0".isSameText(it)) {
                if (it.isEmpty()) {
                    // Clearing the field writes the minimum back, e.g. "0.0", which runs this
                    // listener again.
                    xValue_two.setText(dataMin.toDouble().toString())
                    xSeekbar.progress = itemBean.xmin.toInt()
                } else {
                    val xd = it.toDoubleOrNull() ?: return@addAfterTextChanged
                    if (itemBean.valaction == "1") {
                        // For "1" the typed value is scaled up before the check: with xmax "500",
                        // typing 51 gives 510, so the text becomes "50.0".
                        if (xd * 10 > itemBean.xmax.toDouble()) {
                            xValue_two.setText(dataMax.toDouble().toString())
                            xSeekbar.progress = itemBean.xmax.toInt()
                        } else {
                            xSeekbar.progress = (it.toDouble() * 10).toInt()
                        }
                    } else {
                        if (xd > itemBean.xmax.toDouble()) {
                            xValue_two.setText(dataMax.toDouble().toString())
                            xSeekbar.progress = itemBean.xmax.toInt()
                        } else {
                            xSeekbar.progress = it.toDouble().toInt()
                        }
                    }
                    // setText puts the cursor at the start, so it is moved back to the end of the
                    // text.
                    xValue_two.setSelection(xValue_two.text.toString().length)
                    // Only a value that differs from the shown default is reported; the match is
                    // on text, e.g. 12.5 against "12.5".
                    if (!"$xd".isSameText(dataDef)) {
                        val xValue = xValue_two.getTrimmedText().toDouble()
                        if (itemBean.valaction == "1" || itemBean.valaction == "2") {
                            // For valaction "1" and "2" the typed value is stored scaled up by 10,
                            // e.g. 12.5 becomes 125; otherwise the typed value is stored as is.
                            xzzdef = (xValue * 10).toInt()
                        } else {
                            xzzdef = xValue.toInt()
                        }
                        updata[itemBean.xaddress] = xzzdef
                        onUpData.onValuesChanged(updata)
                    }
                }
            }
        }
        // Setting the text here runs the text listener, which parses and may report the value;
        // onSeekChanged gets progress times 10 and the position captured at this bind.
        xSeekbar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                xValue_two.setText(if (itemBean.valaction == "1") (progress / 10.0).toString() else progress.toString())
                onUpData.onSeekChanged(progress * 10, itemPosition)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {}

            // Writes the final progress as text once more when the drag ends.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                xValue_two.setText(if (itemBean.valaction == "1") (seekBar.progress / 10.0).toString() else seekBar.progress.toString())
            }
        })

        yTitle.text = "Y(${itemBean.yunit})"
        // Y values are shown as stored, with no scaling; ydefault must parse as an integer for the
        // bar.
        yValue_one.text = itemBean.ydefault + itemBean.yunit
        yValue_two.setText(itemBean.ydefault)
        yMin.text = itemBean.ymin
        yMax.text = itemBean.ymax
        yseekbar.min = itemBean.ymin.toInt()
        yseekbar.max = itemBean.ymax.toInt()
        yseekbar.progress = itemBean.ydefault.toInt()

        yValue_two.addAfterTextChanged {
            if (!".".isSameText(it) && !"0.".isSameText(it) && !".0".isSameText(it)) {
                if (it.isEmpty()) {
                    yValue_two.setText(itemBean.ymin.toDouble().toString())
                    yseekbar.progress = itemBean.ymin.toInt()
                } else {
                    val yd = it.toDoubleOrNull() ?: return@addAfterTextChanged
                    // E.g. with ymax "100", typing 150 turns the text into "100.0" and puts the
                    // bar at 100.
                    if (yd > itemBean.ymax.toDouble()) {
                        yValue_two.setText(itemBean.ymax.toDouble().toString())
                        yseekbar.progress = itemBean.ymax.toInt()
                    } else {
                        yseekbar.progress = it.toDouble().toInt()
                    }
                    yValue_two.setSelection(yValue_two.text.toString().length)
                    if (!"$yd".isSameText(itemBean.ydefault)) {
                        // The Y value is cut to an Int before storing, e.g. 3.7 becomes 3.
                        updata[itemBean.yaddress] = yValue_two.getTrimmedText().toDouble().toInt()
                        onUpData.onValuesChanged(updata)
                    }
                }
            }
        }
        yseekbar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Unlike X, moving the Y bar sends no onSeekChanged call; only the text listener
                // reports it.
                yValue_two.setText(progress.toString())
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                yValue_two.setText(seekBar.progress.toString())
            }
        })
    }

    /**
     * Despite its name, this stores the listener used by both text listeners and the X seek bar.
     */
    fun getUpdata(up: UpDataListener){
        onUpData = up
    }

    /**
     * onValuesChanged gets the shared address map; onSeekChanged gets scaled X progress and the
     * item position.
     */
    interface UpDataListener{
        fun onValuesChanged(data: Map<String, Int>)
        fun onSeekChanged(data: Int, type: Int)
    }

}
