/*
 * Shows one settable value as a list row and turns the user's edits into writes keyed by address.
 * onItemBind reads itemView.type, and for type "6" also itemView.valaction, shows the matching
 * layout group, fills it from the raw string in value, and wires switches, pickers, text fields
 * and seek bars. Each accepted edit puts an address-to-integer entry into the shared updata map
 * and passes the whole map to onUpData.onUpdate. The Set buttons of types "7" and "8" instead pass
 * smaller per-group maps to onSubmit. The two edit/seek helpers convert between shown decimals and
 * scaled 16-bit integers, then hand results through changeDataValue or changeTwoDataValue to
 * observers registered during bind. itemView, value and onUpData must all be assigned before the
 * row is bound.
 */
package com.example.smartgencloud.ui.remotely.item

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.drake.channel.sendEvent
import com.example.smartgencloud.R
import com.example.smartgencloud.app.util.parseDate
import com.example.smartgencloud.app.util.toDateString
import com.example.smartgencloud.data.response.RemoteDetailBean
import com.example.smartgencloud.ui.remotely.DeviceRemoteSensorCoordinateActivity
import com.example.smartgencloud.ui.widget.PopupDeviceRemoteStatusView
import com.example.smartgencloud.ui.widget.SettingBar
import com.example.smartgencloud.ui.widget.SwitchButton
import com.example.smartgencloud.ui.widget.view.PasswordEditText
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.google.gson.reflect.TypeToken
import com.helper.ext.addAfterTextChanged
import com.helper.ext.removeAfterTextChanged
import com.helper.ext.dp
import com.helper.ext.isEqual as equalsTo
import com.helper.ext.getGson
import com.helper.ext.getTrimmedText
import com.helper.ext.startActivity as launchActivity
import com.helper.ext.getColorExt as resColor
import com.helper.ext.getStringExt as resString
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.setVisibleOrGone
import com.helper.ext.show
import com.helper.ext.showToast
import com.helper.ext.toJson

import storage.KeyValueStore

import dialog.BottomDialog

import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter as YearMonthDayFormatter

import java.util.Calendar
import kotlin.math.roundToInt

class DeviceRemoteTwoItem : DslAdapterItem() {
    /**
     * Receives every write this row produces. It is lateinit, so getUpdata must run before any
     * listener below fires, or the access throws UninitializedPropertyAccessException.
     */
    lateinit var onUpData: OnDataUpdateListener
    /**
     * Holds everything the bind reads: type, valaction, formula, min, max, unit, address, name,
     * addindex and selectlist. It must be set before binding, because every branch reads it.
     */
    lateinit var itemView: RemoteDetailBean.Itemlist
    /**
     * Raw current value as a string, and its form depends on the type. It is a plain integer for
     * types "0", "1" and "2", a "year,month,day" triple for dates, and comma-separated fields for
     * type "8".
     */
    var value: String = ""
    /**
     * Pending writes, keyed by address as a decimal string. Entries pile up across all edits of
     * this row and are never cleared here. The whole map goes to onUpdate each time, so an address
     * always carries its last written number.
     */
    val updata: MutableMap<String, Int> = mutableMapOf()
    //控制第一个item可见
    var timeIsShow = true
    //控制第五个item可见
    var eightIsShow = true
    //第五个item第一个滑动条的最小值
    var eightMinValue = 0

    /**
     * Carries the scaled integer produced by changeEditAndSeek to the observer registered in
     * onItemBind. That observer is registered for types "2" and "7" and for the first group of
     * type "8".
     */
    val changeDataValue = MutableLiveData<Int>()
    /**
     * Same role for changeTwoEditAndSeek, which is used only by the second group of type "8". Its
     * observer writes to address + 3 rather than address + 1.
     */
    val changeTwoDataValue = MutableLiveData<Int>()
    /**
     * Every instance inflates this one layout, and onItemBind shows the group that belongs to the
     * current type.
     */
    init {
        itemLayoutId = R.layout.item_device_remote_detail_two
    }

    /**
     * Callbacks to the owner. onUpdate gets the cumulative updata map after each accepted edit.
     * onSubmit gets the map that belongs to one Set button.
     */
    interface OnDataUpdateListener {
        fun onUpdate(map:MutableMap<String, Int>)
        fun onSubmit(map:MutableMap<String, Int>)
    }

    /**
     * Only stores the listener that every branch calls, so it must be called before the row is
     * bound.
     */
    fun getUpdata(up: OnDataUpdateListener) {
        this.onUpData = up
    }

    /**
     * 联动赋值
     */
    private fun EditText.changeEditAndSeek(seekBar: SeekBar) {
        // formula sets the scale between the shown number and the raw one. "0" shows the raw
        // number as is, "1" means raw = shown × 10, and "2" means raw = shown × 100. Any other
        // formula skips every when block below.
        val format =itemView.formula
        this.addAfterTextChanged {
            // These partial decimals are skipped, so text such as "0." moves no bar and writes
            // nothing until a digit follows.
            if (!".".equalsTo(it) && !"0.".equalsTo(it) && !".0".equalsTo(it)){
                // An emptied field is refilled with min in the shown scale, and the bar goes to
                // min. The setText call re-enters this listener with the new, non-empty text.
                if (it.isEmpty()) {
                    when(format) {
                        "0"->{this.setText(itemView.min)}
                        "1"->{this.setText((itemView.min.toDouble()/10f).toString())}
                        "2"->{this.setText((itemView.min.toDouble()/100f).toString())}
                    }
                    seekBar.progress = itemView.min.toInt()
                }else{
                    // Text that is not a number, such as "-", stops here with no change to the bar
                    // or the data.
                    val seekMaxNum=it.toDoubleOrNull() ?: return@addAfterTextChanged
                    when(format) {
                        "0"->{
                            // Format "0" clamps to max directly. With max "100", typing "150"
                            // replaces the text with "100" and sets progress 100.
                            if (seekMaxNum > itemView.max.toDouble()) {
                                this.setText(itemView.max)
                                seekBar.progress = itemView.max.toInt()
                            } else {
                                seekBar.progress = seekMaxNum.toInt()
                            }
                            //单位用0则直接赋值
                            //改变了的话才执行，否则单纯改变view位置会直接执行
                            if (!seekMaxNum.toString().equalsTo(value)){
                                // The text is read again instead of using seekMaxNum, because the
                                // clamp above may have replaced it. A negative result is stored in
                                // unsigned 16-bit form: -5 + 65536 = 65531.
                                var seekNum = this.getTrimmedText().toDouble().toInt()//保存滑动的值，先转double在int来改变正负
                                if (seekNum < 0) {
                                    seekNum += 65536
                                }
                                // Assigning the value notifies the observer set in onItemBind,
                                // which writes the number into updata and calls onUpdate.
                                changeDataValue.value = seekNum
                            }
                        }
                        "1"->{
                            // Format "1" compares the shown number × 10 against the raw max. With
                            // max "500", typing "60.5" gives 605 > 500, so the text becomes "50.0"
                            // and progress 500.
                            if ((seekMaxNum*10f) > itemView.max.toDouble()) {
                                this.setText((itemView.max.toDouble()/10f).toString())
                                seekBar.progress = itemView.max.toInt()
                            } else {
                                //用1代表要扩大十倍
                                seekBar.progress = (it.toDouble()*10.0).toInt()
                            }
                            // A write happens only when the raw integer's string differs from
                            // value. With value "120" and text "12.0", the result 120 matches, so
                            // nothing is emitted.
                            if (!(seekMaxNum*10).toInt().toString().equalsTo(value)){
                                var seekNum = (this.getTrimmedText().toDouble()*10).toInt()//保存滑动的值，先转double在int来改变正负
                                if (seekNum < 0) {
                                    seekNum += 65536
                                }
                                changeDataValue.value = seekNum
                            }

                        }
                        "2"->{
                            // Format "2" follows the same flow with a factor of 100. With max
                            // "1000", typing "12.5" gives 1250 > 1000, so the text becomes "10.0".
                            if ((seekMaxNum*100f) > itemView.max.toDouble()) {
                                this.setText((itemView.max.toDouble()/100f).toString())
                                seekBar.progress = itemView.max.toInt()
                            } else {
                                //用2代表要扩大100倍
                                seekBar.progress = (it.toDouble()*100.0).roundToInt()
                            }
                            if (!(seekMaxNum*100).roundToInt().toString().equalsTo(value)){
                                // roundToInt is used instead of toInt because 0.29 × 100 is
                                // 28.999999999999996 in floating point. toInt would cut that to
                                // 28, while rounding gives 29.
                                var seekNum = (this.getTrimmedText().toDouble()*100).roundToInt()//保存滑动的值，先转double在int来改变正负
                                if (seekNum < 0) {
                                    seekNum += 65536
                                }
                                changeDataValue.value = seekNum
                            }
                        }

                    }
                    // Moves the cursor back to the end, because the setText calls above reset the
                    // selection.
                    this.setSelection(this@changeEditAndSeek.getText().toString().length)
                }
            }
        }
        // This replaces any earlier listener on the bar. Progress is written back as text in the
        // formula's scale, so format "2" with progress 1250 shows "12.5". That text then runs the
        // text listener above, which sets the bar and may emit the value.
        seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {

            /**
             * progressChanged 当前进度
             * user 是否为用户触发的进度
             */
            override fun onProgressChanged(
                seekBar: SeekBar,
                progressChanged: Int,
                user: Boolean
            ) {
                // The user flag is ignored, so progress set from code also rewrites the text, as
                // long as this listener is attached.
                when(format){
                    "0"->{
                        this@changeEditAndSeek.setText(progressChanged.toString())
                    }
                    "1"->{
                        this@changeEditAndSeek.setText((progressChanged/10f).toString())
                    }
                    "2"->{
                        this@changeEditAndSeek.setText((progressChanged/100f).toString())
                    }
                }
            }

            //滑动开始
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            //滑动结束
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // On release, the text is rewritten once more from the final progress, using the
                // same scaling as onProgressChanged.
                when(format){
                    "0"->{
                        this@changeEditAndSeek.setText(seekBar.progress.toString())
                    }
                    "1"->{
                        this@changeEditAndSeek.setText((seekBar.progress/10f).toString())
                    }
                    "2"->{
                        this@changeEditAndSeek.setText((seekBar.progress/100f).toString())
                    }
                }
            }
        })
    }

    /**
     * 第二组输入框与滑动条联动赋值
     */
    private fun EditText.changeTwoEditAndSeek(seekBar: SeekBar) {
        // Same clamping, scaling and 16-bit wrapping as changeEditAndSeek. The only difference is
        // the target: the result goes to changeTwoDataValue, so the two bars of type "8" feed
        // separate observers.
        val format =itemView.formula
        this.addAfterTextChanged {
            if (!".".equalsTo(it) && !"0.".equalsTo(it) && !".0".equalsTo(it)){
                if (it.isEmpty()) {
                    when(format) {
                        "0"->{this.setText(itemView.min)}
                        "1"->{this.setText((itemView.min.toDouble()/10f).toString())}
                        "2"->{this.setText((itemView.min.toDouble()/100f).toString())}
                    }
                    seekBar.progress = itemView.min.toInt()
                }else{
                    val seekMaxNum=it.toDoubleOrNull() ?: return@addAfterTextChanged
                    when(format) {
                        "0"->{
                            if (seekMaxNum > itemView.max.toDouble()) {
                                this.setText(itemView.max)
                                seekBar.progress = itemView.max.toInt()
                            } else {
                                seekBar.progress = seekMaxNum.toInt()
                            }
                            //单位用0则直接赋值
                            //改变了的话才执行，否则单纯改变view位置会直接执行
                            if (!seekMaxNum.toString().equalsTo(value)){
                                var seekNum = this.getTrimmedText().toDouble().toInt()//保存滑动的值，先转double在int来改变正负
                                if (seekNum < 0) {
                                    seekNum += 65536
                                }
                                // The value goes to changeTwoDataValue, whose observer in the type
                                // "8" branch writes it to address + 3.
                                changeTwoDataValue.value = seekNum
                            }
                        }
                        "1"->{
                            if ((seekMaxNum*10f) > itemView.max.toDouble()) {
                                this.setText((itemView.max.toDouble()/10f).toString())
                                seekBar.progress = itemView.max.toInt()
                            } else {
                                //用1代表要扩大十倍
                                seekBar.progress = (it.toDouble()*10.0).toInt()
                            }
                            if (!(seekMaxNum*10).toInt().toString().equalsTo(value)){
                                var seekNum = (this.getTrimmedText().toDouble()*10).toInt()//保存滑动的值，先转double在int来改变正负
                                if (seekNum < 0) {
                                    seekNum += 65536
                                }
                                changeTwoDataValue.value = seekNum
                            }

                        }
                        "2"->{
                            if ((seekMaxNum*100f) > itemView.max.toDouble()) {
                                this.setText((itemView.max.toDouble()/100f).toString())
                                seekBar.progress = itemView.max.toInt()
                            } else {
                                //用2代表要扩大100倍
                                seekBar.progress = (it.toDouble()*100.0).roundToInt()
                            }
                            if (!(seekMaxNum*100).roundToInt().toString().equalsTo(value)){
                                var seekNum = (this.getTrimmedText().toDouble()*100).roundToInt()//保存滑动的值，先转double在int来改变正负
                                if (seekNum < 0) {
                                    seekNum += 65536
                                }
                                changeTwoDataValue.value = seekNum
                            }
                        }

                    }
                    this.setSelection(this@changeTwoEditAndSeek.getText().toString().length)
                }
            }
        }
        // As in changeEditAndSeek, this replaces the bar's listener and mirrors the progress into
        // the text in the formula's scale.
        seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {

            /**
             * progressChanged 当前进度
             * user 是否为用户触发的进度
             */
            override fun onProgressChanged(
                seekBar: SeekBar,
                progressChanged: Int,
                user: Boolean
            ) {
                when(format){
                    "0"->{
                        this@changeTwoEditAndSeek.setText(progressChanged.toString())
                    }
                    "1"->{
                        this@changeTwoEditAndSeek.setText((progressChanged/10f).toString())
                    }
                    "2"->{
                        this@changeTwoEditAndSeek.setText((progressChanged/100f).toString())
                    }
                }
            }

            //滑动开始
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            //滑动结束
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                when(format){
                    "0"->{
                        this@changeTwoEditAndSeek.setText(seekBar.progress.toString())
                    }
                    "1"->{
                        this@changeTwoEditAndSeek.setText((seekBar.progress/10f).toString())
                    }
                    "2"->{
                        this@changeTwoEditAndSeek.setText((seekBar.progress/100f).toString())
                    }
                }
            }
        })
    }

    /**
     * context must be an Activity, or the cast throws. ca is the same Calendar the date row was
     * bound with. It supplies the picker's starting date and is updated after each accepted pick.
     */
    private fun  showTimeSelectDialog(context: Context, bar: SettingBar, ca: Calendar) {
        (context as Activity).apply {
            //选择年月日
            val picker = DatePicker(this)
            val okView: TextView = picker.okView
            okView.setTextColor(resColor(R.color.blue_005))
            okView.textSize = 18f
            val cancelView: TextView = picker.cancelView
            cancelView.textSize = 18f
            cancelView.setTextColor(resColor(R.color.gray_666))
            picker.headerView.setBackgroundColor(resColor(R.color.gray_f9fa))
            picker.setBodyHeight(200)
            picker.bodyView.setPadding(20.dp, 0, 20.dp, 0)
            picker.topLineView.setBackgroundColor(resColor(R.color.white))
            val dateWheelLayout = picker.wheelLayout
            dateWheelLayout.setStyle(R.style.WheelStyleDemo)
            //年月日模式
            dateWheelLayout.setDateMode(0)
            dateWheelLayout.setDateFormatter(YearMonthDayFormatter())
            // The selectable range is given as DateEntity.yearOnFuture(-10) to yearOnFuture(10),
            // relative to the current year.
            picker.wheelLayout.setRange(
                DateEntity.yearOnFuture(-10),
                DateEntity.yearOnFuture(10)
            )
            // The wheels open on the date currently held in ca.
            dateWheelLayout.setDefaultValue(DateEntity.target(ca))

            picker.setOnDatePickedListener { year: Int, month: Int, day: Int ->
                val timeNow=DateEntity.target(year, month, day).toString().parseDate()
                // The picked date is passed through parseDate and toDateString so it can be
                // compared with ca in the same string form.
                val pickedDate = timeNow.toDateString()
                // Picking the date that is already shown updates nothing and sends nothing.
                if (!ca.time.toDateString().equalsTo(pickedDate)) {
                    bar.setRightText(pickedDate)
                    ca.time = pickedDate.parseDate()
                    //开启批量发送
                    val address = itemView.address.toInt()
                    updata[address.toString()] = ca[Calendar.YEAR] - 2000
                    // Calendar months start at 0, so 1 is added before writing.
                    updata[(address + 1).toString()] = ca[Calendar.MONTH] + 1
                    updata[(address + 2).toString()] = ca[Calendar.DAY_OF_MONTH]
                    onUpData.onUpdate(updata)
                }
            }
            picker.show()
        }
    }

    /**
     * 用0补齐4位
     */
    private fun zeroPadding(it: String):String{
        // Pads to four characters with leading zeros: "7" gives "0007" and "" gives "0000".
        // Strings of four or more characters, such as "12345", are returned unchanged.
        return if (it.length<=3){
            var temp=""
            if (it.length<4){
                for (i in 1..(4-it.length)){
                    temp+="0"
                }
            }
            temp+it
        }else{
            it
        }
    }

    /**
     * Collects every view, clears what an earlier bind attached, then branches on itemView.type
     * and shows that branch's group. Each branch sets its values before attaching listeners, so
     * loading the row writes nothing.
     */
    override fun onItemBind(
        itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)
        // Each lookup is forced with !!, so a layout missing any of these ids makes the bind
        // throw.
        val zeroLayout =  itemHolder.view(R.id.ll_remote_two_item_zero)!!
        val zeroTitle = itemHolder.tv(R.id.tv_item_remote_two_zero_title)!!
        val zeroSwitch:SwitchButton =  itemHolder.v<SwitchButton>(R.id.sb_item_remote_two_zero_switch)!!

        val oneLayout =itemHolder.view(R.id.ll_remote_two_item_one)!!
        val oneFirst:SettingBar =  itemHolder.v<SettingBar>(R.id.sb_item_remote_two_one_one)!!
        val oneSecond:SettingBar = itemHolder.v<SettingBar>(R.id.sb_item_remote_two_one_two)!!

        val twoLayout = itemHolder.view(R.id.ll_remote_two_item_two)!!
        val twoTitle =  itemHolder.tv(R.id.tv_item_remote_two_two_title)!!
        val twoValueLabel=  itemHolder.tv(R.id.tv_item_remote_two_two_value_one)!!
        val twoValueEdit =  itemHolder.et(R.id.et_item_remote_two_two_value_two)!!
        val twoMinLabel =  itemHolder.tv(R.id.tv_item_remote_two_two_seekbar_min)!!
        val twoSeekBar:SeekBar = itemHolder.v<SeekBar>(R.id.sb_item_remote_two_two_seekbar)!!
        val twoMaxLabel =  itemHolder.tv(R.id.tv_item_remote_two_two_seekbar_max)!!

        val threeLayout =  itemHolder.view(R.id.ll_remote_two_item_three)!!

        val threeTitle =  itemHolder.tv(R.id.tv_item_remote_two_three_title)!!
        val threeValueEdit =  itemHolder.et(R.id.tv_item_remote_two_three_value)!!
        val threePassEdit:PasswordEditText =itemHolder.v<PasswordEditText>(R.id.pt_item_remote_two_three_value_pass)!!

        val fourLayout = itemHolder.view(R.id.ll_remote_two_item_four)!!
        val fourTitle =  itemHolder.tv(R.id.tv_item_remote_two_four_title)!!
        val fourValueLabel =  itemHolder.tv(R.id.tv_item_remote_two_four_value_one)!!
        val fourValueEdit =  itemHolder.et(R.id.et_item_remote_two_four_value_two)!!
        val fourMinLabel =  itemHolder.tv(R.id.tv_item_remote_two_four_seekbar_min)!!
        val fourSeekBar:SeekBar = itemHolder.v<SeekBar>(R.id.sb_item_remote_two_four_seekbar)!!
        val fourMaxLabel =  itemHolder.tv(R.id.tv_item_remote_two_four_seekbar_max)!!
        val fourCurrent =  itemHolder.tv(R.id.tv_item_remote_two_four_current)!!
        val fourSet =  itemHolder.tv(R.id.tv_item_remote_two_four_set)!!

        val fiveLayout =  itemHolder.view(R.id.ll_remote_two_item_five)!!
        val fiveChoose:SettingBar = itemHolder.v<SettingBar>(R.id.sb_item_remote_two_five_choose)!!
        val fiveChooseValue =  itemHolder.tv(R.id.tv_item_remote_two_five_choose_value)!!
        val fiveChooseSet =  itemHolder.tv(R.id.tv_item_remote_two_five_choose_set)!!
        val fiveValueLayout:LinearLayout = itemHolder.v<LinearLayout>(R.id.ll_item_remote_two_five_value)!!
        val fiveOneValue =  itemHolder.tv(R.id.tv_item_remote_two_five_one_value_one)!!
        val fiveOneEdit =  itemHolder.et(R.id.et_item_remote_two_four_one_value_two)!!
        val fiveOneSeekBar:SeekBar = itemHolder.v<SeekBar>(R.id.sb_item_remote_two_five_one_seekbar)!!
        val fiveOneCurrent =  itemHolder.tv(R.id.tv_item_remote_two_five_one_current)!!
        val fiveOneSet =  itemHolder.tv(R.id.tv_item_remote_two_five_one_set)!!
        val fiveTwoValue =  itemHolder.tv(R.id.tv_item_remote_two_five_two_value_one)!!
        val fiveTwoEdit =  itemHolder.et(R.id.et_item_remote_two_four_two_value_two)!!
        val fiveTwoSeekBar:SeekBar = itemHolder.v<SeekBar>(R.id.sb_item_remote_two_five_two_seekbar)!!
        val fiveTwoCurrent =  itemHolder.tv(R.id.tv_item_remote_two_five_two_current)!!
        val fiveTwoSet =  itemHolder.tv(R.id.tv_item_remote_two_five_two_set)!!
        // The holder may have shown another row: the listeners and observers of its last bind go
        // before this row's values are set
        listOf(twoValueEdit, threeValueEdit, threePassEdit, fourValueEdit, fiveOneEdit, fiveTwoEdit).forEach { it.removeAfterTextChanged() }
        // Clearing the bar listeners before progress is set below keeps the previous row's
        // listener from rewriting the reused edit texts.
        listOf(twoSeekBar, fourSeekBar, fiveOneSeekBar, fiveTwoSeekBar).forEach { it.setOnSeekBarChangeListener(null) }
        changeDataValue.removeObservers(this); changeTwoDataValue.removeObservers(this)
        //type 0：开关；1：listbox；2：inputbox
        when (itemView.type){
            "0" -> {
                zeroLayout.apply {
                    show()
                }
                zeroTitle.apply {
                    text=itemView.name
                }
                zeroSwitch.apply {
                    // Detaching first keeps the isChecked assignment below from writing a value.
                    // Only the string "1" counts as on.
                    setOnCheckedChangeListener(null)
                    isChecked=value.equalsTo("1")
                    setOnCheckedChangeListener { _, isChecked ->
                        val litmp=if (isChecked) "1" else "0"
                        // The switch state is written as 1 or 0 at the row's address.
                        updata[this@DeviceRemoteTwoItem.itemView.address]=litmp.toInt()
                        onUpData.onUpdate(updata)
                    }
                }

            }
            "1" -> {
                oneLayout.apply {
                    // The selection row is shown only while timeIsShow is true, so that flag must
                    // be set before binding.
                    setVisibleOrGone(timeIsShow)
                }
                oneFirst.apply {
                    setLeftText(itemView.name)

                    // value is the selected index and must be a whole number, or toInt throws.
                    val tempInt =
                        value.toInt()

                    // An index past the end of selectlist leaves the right text as it was.
                    if (itemView.selectlist.size > tempInt) {
                        this@apply.setRightText(itemView.selectlist[tempInt].name)
                    }

                    // Each click opens a new bottom popup over selectlist, and the chosen index g
                    // is written unchanged.
                    setOnClickListener {
                        fun callback(g: Int, name: String) {
                            setRightText(name)
                            updata[this@DeviceRemoteTwoItem.itemView.address] = g
                            onUpData.onUpdate(updata)
                        }
                        BottomDialog.DialogBuilder(itemHolder.context)
                            .asCustom(
                                PopupDeviceRemoteStatusView(itemHolder.context,itemView.name, itemView.selectlist,itemView.addindex)
                                    .setOnSelectListener { g, name ->
                                        callback(g, name)
                                    }
                            )
                            .show()
                    }
                }

            }

            "2" -> {
                twoLayout.apply {
                    show()
                }
                // Raw values are treated as unsigned 16-bit, where 32768 and above stand for
                // negatives. For example, "65526" − 65536 = −10, which shows as "-1.0" with
                // formula "1".
                val seekMaxNum = "32768"
                val format =itemView.formula
                var valueTemp = value

                if (value.toInt()>=seekMaxNum.toInt()){
                    valueTemp=(value.toInt()-65536).toString()//值太大后溢出
                }
                // min and max stay as raw numbers for the bar; only their labels are scaled below.
                var minTemp = itemView.min
                var maxTemp = itemView.max

                // This branch scales for formula "1" and "2"; the text and labels shown are the raw
                // value divided by 10 or 100.
                if(format.equalsTo("1")){
                    valueTemp=(valueTemp.toDouble()/10).toString()
                    minTemp=(itemView.min.toDouble()/10).toString()
                    maxTemp=(itemView.max.toDouble()/10).toString()
                }else if(format.equalsTo("2")){
                    valueTemp=(valueTemp.toDouble()/100).toString()
                    minTemp=(itemView.min.toDouble()/100).toString()
                    maxTemp=(itemView.max.toDouble()/100).toString()
                }
                // A non-empty unit is appended in parentheses to both the title and the value
                // label.
                if (itemView.unit.isNotEmpty()) {
                    twoTitle.text = itemView.name + "(${itemView.unit})"
                    twoValueLabel.text = "$valueTemp(${itemView.unit})"
                } else {
                    twoTitle.text=itemView.name
                    twoValueLabel.text=valueTemp

                }
                // The text is set before changeEditAndSeek attaches its listener, so showing the
                // loaded value does not emit it.
                twoValueEdit.setText(valueTemp)
                twoMinLabel.text=minTemp
                twoMaxLabel.text=maxTemp
                twoSeekBar.apply {
                    // The bar works in raw units between min and max, while the text shows the
                    // same number divided by the formula's factor.
                    min=itemView.min.toInt()
                    max=itemView.max.toInt()
                    // The progress uses the signed raw value, so a wrapped negative is shown as
                    // negative.
                    progress = if (value.toInt()>=seekMaxNum.toInt()) value.toInt()-65536 else value.toInt()

                }
                twoValueEdit.changeEditAndSeek(twoSeekBar)
                // The observer is tied to this item as lifecycle owner; each bind replaces it.
                changeDataValue.observe(this@DeviceRemoteTwoItem){
                    // The number arrives already in raw unsigned form and replaces any earlier
                    // entry for this address.
                    updata[itemView.address] = it
                    onUpData.onUpdate(updata)
                }
            }
            //类型6：按valaction区分
            "6"->{
                //1 文本 2 密码 3 日期选择 4 数据选择 5 监控或传感器类型
                when(itemView.valaction){
                    //文本输入框
                    "1"->{
                        // Text entry: value is shown padded to four digits. Each non-empty change
                        // that differs from that padded form is written as an integer, so "0042"
                        // writes 42. Text that is not an integer writes nothing.
                        threeLayout.show()
                        threeTitle.text=itemView.name
                        threeValueEdit.show()
                        threeValueEdit.setText(zeroPadding(value))
                        threeValueEdit.addAfterTextChanged {
                            //要改变的值不为空且不等于之前的值
                            if (it.isNotEmpty() and(!it.equalsTo(zeroPadding(value)))) {
                                updata[itemView.address] = threeValueEdit.getTrimmedText().toIntOrNull() ?: return@addAfterTextChanged
                                onUpData.onUpdate(updata)
                            }
                        }
                    }
                    //密码输入框
                    "2"->{
                        // Password entry follows the same flow as the text field, but the change
                        // is compared with value unpadded.
                        threeLayout.show()
                        threeTitle.text=itemView.name
                        threePassEdit.show()
                        threePassEdit.setText(zeroPadding(value))
                        threePassEdit.addAfterTextChanged {
                            //要改变的值不为空且不等于之前的值
                            if (it.isNotEmpty() and(!it.equalsTo(value))) {
                                updata[itemView.address] = threePassEdit.getTrimmedText().toIntOrNull() ?: return@addAfterTextChanged
                                onUpData.onUpdate(updata)
                            }
                        }
                    }
                    //日期选择，数据格式为 年,月,日
                    "3"->{
                        oneLayout.apply {
                            show()
                        }
                        oneFirst.apply {
                            setLeftText(itemView.name)
                            // value is "year,month,day" with the year counted from 2000, so
                            // "24,3,15" shows "2024-03-15". Only the month is padded to two
                            // digits. Fewer than three fields throw on indexing.
                            val dateN = value.split(",")
                            val yearString = "${2000 + dateN[0].toInt()}"
                            var monthString = dateN[1]
                            if (monthString.length <= 1) {
                                monthString = "0$monthString"
                            }
                            val dayString = dateN[2]
                            val tempTime = "$yearString-$monthString-$dayString"
                            // This Calendar lives in the click closure and is updated by each
                            // pick, so the next dialog opens on the last chosen date.
                            val ca: Calendar = Calendar.getInstance()
                            ca.time=tempTime.parseDate()
                            this.setRightText(tempTime)
                            setOnClickListener {
                                showTimeSelectDialog(itemHolder.context,this,ca)
                            }
                        }
                    }
                    //数据选择
                    "4"->{
                        // value is the selected index. With addindex "1", the label gets a
                        // two-digit number prefix, so index 3 shows "03 " followed by the name.
                        oneFirst.apply {
                            var tempInt = value.toInt()
                            oneLayout.show()
                            setLeftText(itemView.name)
                            if (itemView.addindex.equalsTo("1")){
                                setRightText(
                                    (if(tempInt < 10) "0" + tempInt else value) + " "+itemView.selectlist[tempInt].name
                                )
                            }else{
                                setRightText(itemView.selectlist[tempInt].name)
                            }
                            setOnClickListener {
                                fun callback(
                                    g: Int,
                                    name: String
                                ) {
                                    // Indices that are already taken are kept as a JSON array of
                                    // Ints under the key "selectone". Any row bound to this branch
                                    // reads and writes that same key.
                                    val temp= KeyValueStore.getInstance().decodeString("selectone","")
                                    val typeToken = object :
                                        TypeToken<ArrayList<Int>>() {}.type
                                    val list = getGson().fromJson<ArrayList<Int>>(
                                        temp,
                                        typeToken
                                    )
                                    // This row's current index is removed before the check, so
                                    // picking it again is not refused.
                                    list.remove(tempInt)
                                    //已被选过且不是可重复的选项
                                    if (list.contains(g)&&!itemView.selectlist[g].valaction.equalsTo("5")) {
                                        showToast(R.string.device_remotely_module_seven.resString())
                                    } else {
                                        // tempInt follows the accepted pick, so the next click
                                        // removes the right index before checking.
                                        tempInt=g
                                        list.add(g)
                                        //保存已选项到本地
                                        KeyValueStore.getInstance().encode(
                                            "selectone",
                                            list.toJson()
                                        )
                                        setRightText(name)
                                        updata[itemView.address] = g
                                        onUpData.onUpdate(updata)
                                    }
                                }
                                BottomDialog.DialogBuilder(itemHolder.context)
                                    .asCustom(
                                        PopupDeviceRemoteStatusView(itemHolder.context, itemView.name, itemView.selectlist,itemView.addindex)
                                            .setOnSelectListener { g, name ->
                                                callback(g, name)
                                            }
                                    )
                                    .show()
                            }

                        }
                    }
                    //数据选择，并且有子项
                    "5"->{
                        oneFirst.apply {
                            oneLayout.show()
                            oneSecond.show()
                            setLeftText(itemView.name)
                            // tempMap is the selected entry, and the second bar's click reads its
                            // id and valaction.
                            var tempMap=(itemView.selectlist[value.toInt()])
                            if (itemView.addindex.equalsTo("1")){
                                setRightText(
                                    (if(value.toInt() < 10) "0" + value else value.toString()) + " "+itemView.selectlist[value.toInt()].name
                                )
                            }else {
                                setRightText(itemView.selectlist[value.toInt()].name)
                            }
                            // On bind, an entry whose valaction is "1" greys out the second bar
                            // and makes it unclickable.
                            var valaction=itemView.selectlist[value.toInt()].valaction
                            //子项不可选时置灰
                            if (valaction.equalsTo("1")){
                                oneSecond.apply {
                                    this.isClickable = false
                                    this.setLeftTextColor(resColor(R.color.gray_e2e))
                                }
                            }
                            setOnClickListener {
                                fun callback(
                                    g: Int,
                                    name: String
                                ) {
                                    // A new pick updates tempMap and decides again whether the
                                    // second bar can be used.
                                    tempMap=itemView.selectlist[g]
                                    valaction=itemView.selectlist[g].valaction
                                    if (valaction.equalsTo("1")){
                                        oneSecond.apply {
                                            this.isClickable = false
                                            this.setLeftTextColor(resColor(R.color.gray_e2e))
                                        }
                                    }else{
                                        oneSecond.apply {
                                            this.setClickable(true)
                                            this.setLeftTextColor(resColor(R.color.black_121))
                                        }
                                    }
                                    setRightText(name)
                                    updata[itemView.address] = g
                                    onUpData.onUpdate(updata)
                                }

                                BottomDialog.DialogBuilder(itemHolder.context)
                                    .asCustom(
                                        PopupDeviceRemoteStatusView(itemHolder.context, itemView.name, itemView.selectlist,itemView.addindex)
                                            .setOnSelectListener { g, name ->
                                                callback(g, name)
                                            }
                                    )
                                    .show()
                            }

                            //点击子项跳转到传感器坐标页
                            oneSecond.setDebouncedClickListener {
                                // Opens the coordinate screen with the chosen entry's id and
                                // valaction, the row's name and address, and the first bar's
                                // current right text.
                                val bundle = Bundle().apply {
                                    putString("curveid", tempMap.id)
                                    putString("title", itemView.name)
                                    putString("address", itemView.address)
                                    putString("type", oneFirst.getRightText().toString())
                                    putString("valaction", tempMap.valaction)


                                }
                                launchActivity(
                                    DeviceRemoteSensorCoordinateActivity::class.java,
                                    bundle
                                )
                            }
                        }
                    }
                    //选择项，上传时下标加1
                    "6"->{
                        oneLayout.setVisibleOrGone(timeIsShow)
                        oneFirst.apply {
                            setLeftText(itemView.name)
                            val tempInt = value.toInt()
                            if (itemView.selectlist.size > tempInt) {
                                this@apply.setRightText(itemView.selectlist[tempInt].name)
                            }

                            setOnClickListener {
                                fun callback(g: Int, name: String) {
                                    setRightText(name)
                                    // This variant stores the chosen index plus one, so the first
                                    // entry writes 1.
                                    updata[this@DeviceRemoteTwoItem.itemView.address] = g.plus(1)
                                    onUpData.onUpdate(updata)
                                }
                                BottomDialog.DialogBuilder(itemHolder.context)
                                    .asCustom(
                                        PopupDeviceRemoteStatusView(itemHolder.context,itemView.name, itemView.selectlist,itemView.addindex)
                                            .setOnSelectListener { g, name ->
                                                callback(g, name)
                                            }
                                    )
                                    .show()
                            }
                        }
                    }
                    //选择后发送timeShow事件
                    "7"->{
                        oneLayout.apply {
                            show()
                        }
                        oneFirst.apply {
                            setLeftText(itemView.name)
                            val tempInt = value.toInt()
                            if (itemView.selectlist.size > tempInt) {
                                this@apply.setRightText(itemView.selectlist[tempInt].name)
                            }

                            setOnClickListener {
                                fun callback(g: Int, name: String) {
                                    setRightText(name)
                                    updata[this@DeviceRemoteTwoItem.itemView.address] = g
                                    onUpData.onUpdate(updata)
                                    // After the write, the chosen index is posted as a string
                                    // under the tag "timeShow".
                                    sendEvent(g.toString(), "timeShow")
                                }
                                BottomDialog.DialogBuilder(itemHolder.context)
                                    .asCustom(
                                        PopupDeviceRemoteStatusView(itemHolder.context,itemView.name, itemView.selectlist,itemView.addindex)
                                            .setOnSelectListener { g, name ->
                                                callback(g, name)
                                            }
                                    )
                                    .show()
                            }
                        }
                    }
                }

            }
            "8" -> {
                fiveLayout.apply {
                    show()
                }
                // value holds comma-separated fields: field 0 is the choice, and fields 1 and 3
                // are raw 16-bit numbers in tenths. For example, "2,150,0,65486" gives choice 2,
                // first value 15.0 and second value (65486 − 65536) / 10 = −5.0. Fewer than four
                // fields throw.
                val fiveList = value.split(",")
                val chooseIndex = fiveList[0]
                val oneValue = if (fiveList[1].toDouble() >= 32768.0) {
                    (fiveList[1].toDouble() - 65536) / 10//值太大后溢出
                } else {
                    fiveList[1].toDouble() / 10
                }
                val twoValue = if (fiveList[3].toDouble() >= 32768.0) {
                    (fiveList[3].toDouble() - 65536) / 10//值太大后溢出
                } else {
                    fiveList[3].toDouble() / 10
                }
                fiveChoose.setLeftText(itemView.name)
                fiveChoose.setRightText(itemView.selectlist[chooseIndex.toInt()].name)
                fiveChooseValue.text = R.string.device_remotely_module_item_five_three.resString() + "：" +
                        itemView.selectlist[chooseIndex.toInt()].name
                // oneMap holds only the choice address and is what the choice Set button submits.
                // It starts with the loaded index and follows each pick.
                val oneMap = mutableMapOf<String, Int>()
                oneMap[itemView.address] = chooseIndex.toInt()
                fiveChoose.setOnClickListener {
                    fun callback(g: Int, name: String) {
                        fiveChoose.setRightText(name)
                        updata[itemView.address] = g
                        oneMap[itemView.address] = g
                        onUpData.onUpdate(updata)
                        // Each pick is also posted as a string under the tag "eightShow".
                        sendEvent(g.toString(), "eightShow")
                    }
                    BottomDialog.DialogBuilder(itemHolder.context)
                        .asCustom(
                            PopupDeviceRemoteStatusView(itemHolder.context,itemView.name, itemView.selectlist,itemView.addindex)
                                .setOnSelectListener { g, name ->
                                    callback(g, name)
                                }
                        )
                        .show()
                }
                fiveChooseSet.setDebouncedClickListener {
                    onUpData.onSubmit(oneMap)
                }
                // Both value groups are visible only while eightIsShow is true.
                fiveValueLayout.setVisibleOrGone(eightIsShow)

                //第一组：地址加1
                fiveOneValue.text = "$oneValue%"
                fiveOneEdit.setText(oneValue.toString())
                // The bar runs in tenths from eightMinValue up to 1000, so a value of 15.0 sets
                // progress 150.
                fiveOneSeekBar.apply {
                    min = eightMinValue
                    max = 1000
                    progress = (oneValue * 10).toInt()
                }
                // The helper clamps with itemView.max and scales by itemView.formula, not by the
                // 0..1000 range set here. Its results reach the observer below through
                // changeDataValue.
                fiveOneEdit.changeEditAndSeek(fiveOneSeekBar)
                fiveOneCurrent.text = R.string.device_remotely_module_item_five_three.resString() + "：" + oneValue + "%"
                val twoMap = mutableMapOf<String, Int>()
                // twoMap holds only address + 1, for the first group's Set button. It starts as
                // the shown text × 10, so "15.0" gives 150, and the observer replaces it after
                // each change.
                twoMap[(itemView.address.toInt() + 1).toString()] = (fiveOneEdit.getTrimmedText().toDouble() * 10).toInt()
                changeDataValue.observe(this@DeviceRemoteTwoItem){
                    updata[(itemView.address.toInt() + 1).toString()] = it
                    twoMap[(itemView.address.toInt() + 1).toString()] = it
                    onUpData.onUpdate(updata)
                }
                fiveOneSet.setDebouncedClickListener {
                    onUpData.onSubmit(twoMap)
                }

                //第二组：地址加3
                fiveTwoValue.text = "$twoValue%"
                // The second group mirrors the first at address + 3. It uses a fixed minimum of 0
                // and changeTwoEditAndSeek, which feeds changeTwoDataValue.
                fiveTwoEdit.setText(twoValue.toString())
                fiveTwoSeekBar.apply {
                    min = 0
                    max = 1000
                    progress = (twoValue * 10).toInt()
                }
                fiveTwoEdit.changeTwoEditAndSeek(fiveTwoSeekBar)
                fiveTwoCurrent.text = R.string.device_remotely_module_item_five_three.resString() + "：" + twoValue + "%"
                val threeMap = mutableMapOf<String, Int>()
                threeMap[(itemView.address.toInt() + 3).toString()] = (fiveTwoEdit.getTrimmedText().toDouble() * 10).toInt()
                changeTwoDataValue.observe(this@DeviceRemoteTwoItem){
                    updata[(itemView.address.toInt() + 3).toString()] = it
                    threeMap[(itemView.address.toInt() + 3).toString()] = it
                    onUpData.onUpdate(updata)
                }
                fiveTwoSet.setDebouncedClickListener {
                    onUpData.onSubmit(threeMap)
                }
            }

            "7" -> {
                // Same wrapping, scaling and bar setup as type "2", plus a current-value line and
                // a Set button that submits only this row's change.
                fourLayout.apply {
                    show()
                }
                val seekMaxNum = "32768"
                val format =itemView.formula
                var valueTemp = value

                if (value.toInt()>=seekMaxNum.toInt()){
                    valueTemp=(value.toInt()-65536).toString()//值太大后溢出
                }
                var minTemp = itemView.min
                var maxTemp = itemView.max
                when(format){
                    "1"->{
                        valueTemp=(valueTemp.toDouble()/10).toString()
                        minTemp=(itemView.min.toDouble()/10).toString()
                        maxTemp=(itemView.max.toDouble()/10).toString()
                    }
                    "2"->{
                        valueTemp=(valueTemp.toDouble()/100).toString()
                        minTemp=(itemView.min.toDouble()/100).toString()
                        maxTemp=(itemView.max.toDouble()/100).toString()
                    }
                }

                if (itemView.unit.isNotEmpty()) {
                    fourTitle.text = itemView.name + "(${itemView.unit})"
                    fourValueLabel.text = "$valueTemp(${itemView.unit})"
                } else {
                    fourTitle.text=itemView.name
                    fourValueLabel.text=valueTemp

                }
                fourValueEdit.setText(valueTemp)
                fourMinLabel.text=minTemp
                fourMaxLabel.text=maxTemp
                fourSeekBar.apply {
                    min=itemView.min.toInt()
                    max=itemView.max.toInt()
                    progress = if (value.toInt()>=seekMaxNum.toInt()) value.toInt()-65536 else value.toInt()
                }
                fourValueEdit.changeEditAndSeek(fourSeekBar)
                // fourChangeMap starts empty and is filled only by the observer, so pressing Set
                // before any change submits an empty map.
                val fourChangeMap= mutableMapOf<String, Int>()

                changeDataValue.observe(this@DeviceRemoteTwoItem){
                    updata[itemView.address] = it
                    fourChangeMap[itemView.address] = it
                    onUpData.onUpdate(updata)
                }

                // Shows the loaded value in the formula's scale, without the unit.
                fourCurrent.text = R.string.device_remotely_module_eight.resString() + valueTemp
                fourSet.setDebouncedClickListener {
                    onUpData.onSubmit(fourChangeMap)
                }
            }

        }

    }

}
