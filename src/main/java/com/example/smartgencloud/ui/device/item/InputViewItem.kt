/*
 * Builds one row of the add-device form whose behaviour depends on rowType: free text, decimal
 * numbers, a pick-from-list field, a scan field, a map-location field, a photo picker, a date
 * field or a date-time field. onItemBind first resets the recycled views, then fills them from
 * inputText, hit and xplist, and wires each kind's tap to a popup, picker, scanner, map screen or
 * gallery. Those taps write their results into etInput, xid or fileUrl, and getValue later reads
 * one of them according to the same rowType. context must be set before a photo row is bound or
 * any picker, scanner or map is opened, drawable before a scan row is bound, and the select
 * listener before a choice is made in a row of kind 3.
 */
package com.example.smartgencloud.ui.device.item

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.bumptech.glide.Glide
import com.example.smartgencloud.R
import com.example.smartgencloud.app.util.GlideImageEngine
import com.example.smartgencloud.app.util.RoundedCornersTransform
import com.example.smartgencloud.app.util.parseDate
import com.example.smartgencloud.app.util.parseDateTime
import com.example.smartgencloud.app.util.toDateTimeString
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.ui.map.MapSelectActivity
import com.example.smartgencloud.ui.widget.PopupMapGpsView
import com.example.smartgencloud.ui.widget.PopupStatusView
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.helper.ext.ToastUtils
import com.helper.ext.dp
import com.helper.ext.gone
import com.helper.ext.invisible
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.show
import com.huawei.hms.hmsscankit.ScanUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import com.bumptech.glide.request.RequestOptions
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.launch
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.io.File

/**
 * Each instance keeps the state of one row and is bound into whichever recycled holder the adapter
 * supplies, so the fields below outlive any single binding while the views do not.
 */
class InputViewItem : DslAdapterItem() {

    /**
     * Chooses the branch in onItemBind: 0 text, 1 and 3 list, 2 scan, 4 decimal, 5 map, 6 decimal
     * with unit, 7 photo, 8 untitled hint-only, 9 date, 10 read-only text, 11 date-time; any other
     * value keeps the plain text state left by the reset.
     */
    var rowType = 0 //行类型
    var title: CharSequence = "" //输入框标题
    var hit: CharSequence = "" //输入框提示
    /**
     * Read differently per kind: as an id or a name for list rows, as a file name under the upload
     * path for the photo row, and through parseDate or parseDateTime for date rows. User edits
     * never write back here, so a date picker reopens at this value rather than at the text shown.
     */
    var inputText: CharSequence = "" //输入框内容/默认值
    var setUnit: String = "" //单位

    var xpTitle: CharSequence = "" //选择列表类标题
    /**
     * Passed as-is to PopupStatusView on every tap, and scanned on bind to turn inputText into a
     * display name and xid.
     */
    var xplist = ArrayList<DeviceAddBean>() //选择列表类 列表数据

    /**
     * Called only by rows of kind 3 when a choice is made; if it was never set, that call throws
     * because the property is lateinit.
     */
    private lateinit var onSelectClick: OnSelectListener

    /**
     * Used for permission checks, popups, pickers, the gallery and starting other screens; the
     * scanner is started with request code 600 on this Activity, so its result arrives there
     * rather than in this item.
     */
    lateinit var context: Activity

    /**
     * Reassigned to the holder's EditText on each bind; getValue reads it for text kinds, so
     * calling getValue on such a row before its first bind throws.
     */
    lateinit var etInput: EditText
    /**
     * Set on bind to the id of the xplist entry that matches inputText (or of the first entry),
     * and after a popup choice to the position the popup reports; -1 means nothing chosen yet.
     */
    var xid = -1
    /**
     * Read only by rows of kind 2, which throw at bind time if it was never set.
     */
    lateinit var drawable: Drawable

    //内容传出用这个
    var itemValue = ""

    //key传出用这个
    var itemKey = ""

    /**
     * Holds the cropped photo path from toCheckPhoto and stays empty until a photo is picked, so a
     * photo row showing only its server image from inputText returns an empty value.
     */
    var fileUrl = ""

    init {
        // The layout must contain every view id that onItemBind looks up.
        itemLayoutId = R.layout.item_add_device_input
    }

    /**
     * Reports the popup position of a choice; only rows of kind 3 call it.
     */
    interface OnSelectListener {
        fun onSelect(position: Int)
    }

    fun setUpdateSelectClickSend(click: OnSelectListener) {
        onSelectClick = click
    }

    /**
     * Runs on every bind; the order is view lookup, reset of the shared state, then the branch for
     * rowType, which may only add to or narrow the reset state.
     */
    override fun onItemBind(
        itemHolder: DslViewHolder, itemPosition: Int, adapterItem: DslAdapterItem, payloads: List<Any>
    ) {
        super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)

        val llItem: LinearLayout = itemHolder.v<View>(R.id.ll_item_add) as LinearLayout

        val tvTitle: TextView = itemHolder.tv(R.id.tv_input_one_title)!!
        tvTitle.text = title

        etInput = itemHolder.et(R.id.et_input_one_content) as EditText
        var rightIcon: ImageView = itemHolder.img(R.id.iv_input_one_right) as ImageView
        var rightImage: ImageView = itemHolder.img(R.id.iv_input_one_img) as ImageView
        val tvUnit: TextView = itemHolder.tv(R.id.tv_input_one_unit) as TextView

        // Multi-line text is the default; rows of kind 4 and 6 replace it with decimal numbers.
        etInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        // The holder may have shown another kind of row: what those rows hide, disable or make
        // tappable starts again as a plain text row
        etInput.isEnabled = true; etInput.isFocusable = true; etInput.isFocusableInTouchMode = true
        show(etInput); show(tvTitle); show(rightIcon); gone(rightImage); gone(tvUnit)
        etInput.setOnClickListener(null); rightIcon.setOnClickListener(null); llItem.setOnClickListener(null)
        when (rowType) {
            0 -> {
                invisible(rightIcon)
                if (inputText.isNotEmpty()) {
                    etInput.setText(inputText)
                } else {
                    etInput.hint = hit
                }
            }

            // Every entry is checked and later matches overwrite earlier ones: with inputText 2
            // and entries (id 2, A) and (id 5, 2), the field first shows A with xid 2, then shows
            // 2 with xid 5. With no match, the text and xid keep whatever they held.
            1, 3 -> {
                if (inputText.isNotEmpty()) {
                    for (xp in xplist) {
                        if (ToastUtils.isSameText(xp.id.toString(), inputText.toString())) {
                            etInput.setText(xp.name)
                            xid = xp.id
                        } else if (ToastUtils.isSameText(xp.name, inputText.toString())) {
                            etInput.setText(xp.name)
                            xid = xp.id
                        }
                    }
                } else {
                    // Without inputText, a hint takes priority; only when there is no hint is the
                    // first entry preselected, and an empty list with no hint leaves the field
                    // blank and xid unchanged.
                    if (hit.isNotEmpty()) {
                        etInput.hint = hit
                    } else {
                        if (xplist.isNotEmpty()) {
                            etInput.setText(xplist[0].name)
                            xid = xplist[0].id
                        }
                    }
                }
                // Not focusable, so a tap opens the popup instead of the keyboard and the text
                // changes only through a choice.
                etInput.isFocusable = false
                etInput.isFocusableInTouchMode = false
                etInput.setDebouncedClickListener {
                    // A new popup is built on each tap, so it always shows the current xpTitle and
                    // xplist.
                    val popupStatusView = PopupStatusView(itemHolder.context, xpTitle.toString(), xplist)
                    XPopup.Builder(itemHolder.context).moveUpToKeyboard(false).dismissOnTouchOutside(false).isDarkTheme(true).asCustom(popupStatusView).show()
                    // The listener is attached after show(); it is only needed once the user picks
                    // an entry.
                    popupStatusView.setStatusClickSend(object : PopupStatusView.StatusClickListener {
                        override fun onStatusClick(position: Int, statusText: String) {
                            etInput.setText(statusText)
                            // The listener runs before xid is updated, so a listener that calls
                            // getValue still sees the previous choice.
                            if (ToastUtils.isSameValue(rowType, 3)) onSelectClick.onSelect(position)
                            xid = position
                        }
                    })
                }
            }

            // Scan row: the text stays editable and the right icon shows drawable and starts the
            // scanner.
            2 -> {
                if (inputText.isNotEmpty()) {
                    etInput.setText(inputText)
                } else {
                    etInput.hint = hit
                }
                rightIcon.setImageDrawable(drawable)
                rightIcon.setDebouncedClickListener {
                    // Both permissions must be granted to scan at once; otherwise a confirm dialog
                    // asks, and confirming it starts the permission request.
                    var isYes = XXPermissions.isGranted(
                        context, Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                    )
                    if (isYes) {
                        ScanUtil.startScan(context, 600, null)
                    } else {
                        XPopup.Builder(context).isDarkTheme(true).asConfirm(
                            "请开启存储权限、相机权限", "开启文件管理权限、相机权限扫码"
                        ) {
                            XXPermissions.with(context)
                                .permission(arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA))
                                .request(object : com.hjq.permissions.OnPermissionCallback {
                                    override fun onGranted(permissions: List<String>, all: Boolean) {
                                        // A partial grant does nothing here; the scan starts only
                                        // when all requested permissions are granted.
                                        if (all) ScanUtil.startScan(context, 600, null)
                                    }

                                    // Every denial, permanent or not, shows a toast and opens the
                                    // permission settings for the denied permissions.
                                    override fun onDenied(permissions: List<String>, never: Boolean) {
                                        ToastUtils.showToast(ToastUtils.getString(R.string.permission_dis))
                                        XXPermissions.startPermissionActivity(context, permissions)
                                    }
                                })
                        }.show()
                    }
                }
            }

            // Decimal input without a sign flag, so the keyboard allows a decimal point but not a
            // minus sign.
            4 -> {
                invisible(rightIcon)
                etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                if (inputText.isNotEmpty()) {
                    etInput.setText(inputText)
                } else {
                    etInput.hint = hit
                }
            }

            5 -> {
                // Per the Android View contract, clearing focusable also clears
                // focusable-in-touch-mode, so a tap reaches the click listener instead of opening
                // the keyboard.
                etInput.isFocusable = false
                if (inputText.isNotEmpty()) {
                    etInput.setText(inputText)
                } else {
                    etInput.hint = hit
                }
                etInput.setDebouncedClickListener {
                    //此功能需要获取位置权限
                    var isYes = XXPermissions.isGranted(
                        context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    if (isYes) {
                        // Opens MapSelectActivity with request code 8; the chosen location is not
                        // written into this row here.
                        ToastUtils.startForResult(context, Intent(context, MapSelectActivity::class.java), 8)
                    } else {
                        //没权限
                        val popupMapGpsView = PopupMapGpsView(context) {
                            XXPermissions.with(context)
                                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                .request(object : com.hjq.permissions.OnPermissionCallback {
                                    override fun onGranted(permissions: List<String>, all: Boolean) {
                                        if (all) ToastUtils.startForResult(
                                            context, Intent(context, MapSelectActivity::class.java), 8
                                        )
                                    }

                                    override fun onDenied(permissions: List<String>, never: Boolean) {
                                        // After a denial, a second popup of the same kind is
                                        // shown, and its callback opens the permission settings
                                        // instead of asking again.
                                        XPopup.Builder(context).isDarkTheme(true).asCustom(PopupMapGpsView(context) {
                                                XXPermissions.startPermissionActivity(context, permissions)
                                            }).show()
                                    }
                                })
                        }
                        XPopup.Builder(context).isDarkTheme(true).asCustom(popupMapGpsView).show()
                    }
                }
            }

            // Like kind 4, with the unit text shown after the field and no right icon.
            6 -> {
                gone(rightIcon)
                show(tvUnit)
                tvUnit.text = setUnit
                etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                if (inputText.isNotEmpty()) {
                    etInput.setText(inputText)
                } else {
                    etInput.hint = hit
                }
            }

            7 -> {
                // The edit box is disabled and invisible; the row shows only the preview image,
                // and the whole row is the tap target.
                etInput.isEnabled = false
                invisible(etInput)
                show(rightImage)
                if (inputText.isNotEmpty()) {
                    // With inputText the preview loads from the server, e.g. inputText a.jpg gives
                    // baseUrl + uploads/gensetimg/a.jpg; without it a placeholder drawable fills
                    // the same center-cropped, rounded frame.
                    lifecycleScope.launch {
                        Glide.with(context)
                            .load(app.api.ApiConfig.baseUrl + "uploads/gensetimg/" + inputText)
                            .transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions().transform(CenterCrop(), RoundedCornersTransform(context, 2.dp)))
                            .into(rightImage)
                    }
                } else {
                    lifecycleScope.launch {
                        Glide.with(context)
                            .load(R.drawable.ic_device_home_list_img)
                            .transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions().transform(CenterCrop(), RoundedCornersTransform(context, 2.dp)))
                            .into(rightImage)
                    }
                }
                llItem.setDebouncedClickListener {
                    var isYes = XXPermissions.isGranted(
                        context, Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                    )

                    if (isYes) {
                        // rightImage is passed along so the picked photo replaces the preview in
                        // this same holder.
                        toCheckPhoto(rightImage)
                    } else {
                        XPopup.Builder(context).isDarkTheme(true).asConfirm(
                            "请开启文件存储权限、相机权限", "开启文件管理权限、相机权限添加照片"
                        ) {
                            XXPermissions.with(context)
                                .permission(arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA))
                                .request(object : com.hjq.permissions.OnPermissionCallback {
                                    override fun onGranted(permissions: List<String>, all: Boolean) {
                                        if (all) toCheckPhoto(rightImage)
                                    }

                                    override fun onDenied(permissions: List<String>, never: Boolean) {
                                        ToastUtils.showToast(ToastUtils.getString(R.string.permission_dis))
                                        XXPermissions.startPermissionActivity(context, permissions)
                                    }
                                })
                        }.show()
                    }
                }
            }

            // Row without title or icon that only sets the hint; inputText is ignored.
            8 -> {
                gone(rightIcon)
                gone(tvTitle)
                etInput.hint = hit
            }

            // Read-only display: no click listener survives the reset, so taps do nothing, and
            // empty inputText leaves the field blank without a hint.
            10 -> {
                invisible(rightIcon)
                etInput.isFocusable = false
                etInput.isFocusableInTouchMode = false
                if (inputText.isNotEmpty()) {
                    etInput.setText(inputText)
                }
            }

            9 -> {
                etInput.isFocusable = false
                gone(rightIcon)
                if (inputText.isNotEmpty()) {
                    etInput.setText(inputText)
                } else {
                    // Without inputText the field starts with today's date as DateEntity formats
                    // it, so getValue returns a date even if the picker is never opened.
                    etInput.setText(DateEntity.today().toString())
                }
                etInput.setDebouncedClickListener {
                    clickTimeOneDialog()
                }
            }

            11 -> {
                etInput.isFocusable = false
                gone(rightIcon)
                if (inputText.isNotEmpty()) {
                    etInput.setText(inputText)
                } else {
                    // Without inputText the field starts with the current date and time as
                    // DatimeEntity formats it.
                    etInput.setText(DatimeEntity.now().toString())
                }
                etInput.setDebouncedClickListener {
                    clickTimeTwoDialog()
                }
            }
        }
    }

    /**
     * Opens a date wheel seeded from inputText, limited to the range between yearOnFuture(-1) and
     * yearOnFuture(2), and writes the picked date into etInput only.
     */
    private fun clickTimeOneDialog() {
        var myY = 0
        var myM = 0
        var myD = 0

        if (inputText.isNotEmpty()) {
            val date = DateEntity.target(inputText.toString().parseDate())
            myY = date.year
            myM = date.month
            myD = date.day
        }

        val picker = DatePicker(context)

        picker.okView.setTextColor(ToastUtils.getColor(R.color.blue_005))
        picker.okView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        picker.cancelView.setTextColor(ToastUtils.getColor(R.color.gray_666))
        picker.cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        picker.headerView.setBackgroundColor(ToastUtils.getColor(R.color.gray_f9fa))

        picker.setBodyHeight(200)
        picker.bodyView.setPadding(20.dp, 0, 20.dp, 0)

        picker.topLineView.setBackgroundColor(ToastUtils.getColor(R.color.white))
        picker.wheelLayout.setStyle(R.style.WheelStyleDemo)
        picker.wheelLayout.setDateMode(0)
        picker.wheelLayout.setDateFormatter(com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter())
        picker.wheelLayout.setRange(
            DateEntity.yearOnFuture(-1), DateEntity.yearOnFuture(2)
        )

        // A zero part means inputText was empty, e.g. empty text leaves 0,0,0 and the wheel opens
        // on today.
        if (myY == 0 || myM == 0 || myD == 0) {
            picker.wheelLayout.setDefaultValue(DateEntity.today())
        } else {
            picker.wheelLayout.setDefaultValue(DateEntity.target(myY, myM, myD))
        }

        picker.setOnDatePickedListener { year, month, day ->
            myY = year
            myM = month
            myD = day
            // Only the visible text changes; inputText keeps its old value, so the next open is
            // seeded from that value again.
            etInput.setText(DateEntity.target(year, month, day).toString())
        }

        picker.show()
    }

    /**
     * Opens a date-time wheel ranging from yearOnFuture(-5) to yearOnFuture(5), seeded from
     * inputText when present and otherwise from an empty DatimeEntity.
     */
    private fun clickTimeTwoDialog() {
        val picker = DatimePicker(context)
        picker.okView.setTextColor(ToastUtils.getColor(R.color.blue_005))
        picker.okView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        picker.cancelView.setTextColor(ToastUtils.getColor(R.color.gray_666))
        picker.cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        picker.headerView.setBackgroundColor(ToastUtils.getColor(R.color.gray_f9fa))

        picker.setBodyHeight(200)
        picker.bodyView.setPadding(20.dp, 0, 20.dp, 0)

        picker.topLineView.setBackgroundColor(ToastUtils.getColor(R.color.white))
        picker.wheelLayout.setStyle(R.style.WheelStyleDemo)
        picker.wheelLayout.setDateMode(0)
        picker.wheelLayout.setDateFormatter(com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter())
        picker.wheelLayout.setRange(
            DatimeEntity.yearOnFuture(-5), DatimeEntity.yearOnFuture(5)
        )

        val entity = DatimeEntity()

        if (inputText.isNotEmpty()) {
            // Date and time are both taken from the same parseDateTime result of inputText.
            val date = DateEntity.target(inputText.toString().parseDateTime())
            val time = TimeEntity.target(inputText.toString().parseDateTime())
            entity.setDate(date)
            entity.setTime(time)
            picker.wheelLayout.setDefaultValue(entity)
        } else {
            picker.wheelLayout.setDefaultValue(entity)
        }

        picker.setOnDatimePickedListener { year, month, day, hour, minute, second ->
            val t = DatimeEntity()
            t.setDate(DateEntity.target(year, month, day))
            t.setTime(TimeEntity.target(hour, minute, second))

            // The library string is parsed and re-formatted with the app's parseDateTime and
            // toDateTimeString helpers, so the field shows the format those helpers produce.
            etInput.setText(t.toString().parseDateTime().toDateTimeString())
        }

        picker.show()
    }

    /**
     * Opens the gallery for a single image, compresses it with Luban, crops it to a 3:2 ratio with
     * UCrop, then stores the crop path in fileUrl and shows it in b.
     */
    private fun toCheckPhoto(b: ImageView) {
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideImageEngine.getInstance())
            .isMaxSelectEnabledMask(true)
            .setMaxSelectNum(1)
            .setCompressEngine(CompressFileEngine { context, source, call ->
                top.zibin.luban.Luban.with(context).load(source).setCompressListener(object : top.zibin.luban.OnNewCompressListener {
                    override fun onStart() {}
                    override fun onSuccess(source: String, file: File) {
                        // Gives the selector the compressed file's path in place of the source.
                        call?.onCallback(source, file.absolutePath)
                    }

                    override fun onError(source: String, e: Throwable) {
                        // On a compression error the callback receives a null path for the source.
                        call?.onCallback(source, null)
                    }
                }).launch()
            }).setCropEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
                val uCrop = UCrop.of(srcUri, destinationUri, dataSource).withAspectRatio(3F, 2F)
                // UCrop loads its preview through Glide using the path string it is given.
                uCrop.setImageEngine(object : UCropImageEngine {
                    override fun loadImage(context: Context, url: String, imageView: ImageView) {
                        Glide.with(context).load(url).into(imageView)
                    }

                    override fun loadImage(
                        context: Context, url: Uri?, maxWidth: Int, maxHeight: Int,
                        call: UCropImageEngine.OnCallbackListener<Bitmap?>?
                    ) {
                    }
                })
                val options = UCrop.Options()
                options.setHideBottomControls(true)
                options.setToolbarWidgetColor(ToastUtils.getColor(R.color.white))
                options.setToolbarColor(ToastUtils.getColor(R.color.gray_393a))
                options.setStatusBarColor(ToastUtils.getColor(R.color.gray_393a))
                uCrop.withOptions(options)
                // Started against the selector's fragment with its requestCode, so the crop result
                // returns to the selector, which then calls forResult.
                uCrop.start(fragment.requireContext(), fragment, requestCode)
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Only one image can be selected, so the first entry is the whole result;
                    // cutPath is the cropped output file.
                    fileUrl = result[0].cutPath
                    Glide.with(context).load(fileUrl).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions().transform(CenterCrop(), RoundedCornersTransform(context, 2.dp))).into(b)
                }

                override fun onCancel() {}
            })
    }

    fun getKey(): String {
        return itemKey
    }

    /**
     * Writes the value into itemValue before returning it. Row kind 10 matches no branch and
     * returns whatever itemValue already held, which starts empty.
     */
    fun getValue(): String {
        when (rowType) {
            0, 2, 4, 5, 6, 8, 9, 11 -> {
                itemValue = etInput.text.toString().trim()
            }

            1, 3 -> {
                itemValue = xid.toString()
            }

            7 -> {
                itemValue = fileUrl
            }
        }
        // an unset xid (-1) counts as no value
        if (ToastUtils.isSameText(itemValue, "-1")) {
            itemValue = ""
        }
        return itemValue
    }

    /** The Java-style setter and getter forms the form screens call on this row. */
    @JvmName("titleTo") fun setTitle(text: CharSequence) { title = text }
    @JvmName("hitTo") fun setHit(text: CharSequence) { hit = text }
    @JvmName("contextTo") fun setContext(activity: Activity) { context = activity }
    @JvmName("rowTypeTo") fun setRowType(type: Int) { rowType = type }
    @JvmName("itemKeyTo") fun setItemKey(key: String) { itemKey = key }
    @JvmName("itemTagTo") fun setItemTag(tag: String) { itemTag = tag }
    @JvmName("inputTextTo") fun setInputText(text: CharSequence) { inputText = text }
    @JvmName("setUnitTo") fun setSetUnit(unit: String) { setUnit = unit }
    /**
     * Reading value calls getValue, so it has the same side effect on itemValue and the same need
     * for a bound etInput.
     */
    val key: String @JvmName("keyOf") get() = getKey()
    val value: String @JvmName("valueOf") get() = getValue()
    /**
     * Reading this before any listener was set throws, because it returns the lateinit
     * onSelectClick.
     */
    var updateSelectClickSend: OnSelectListener
        @JvmName("selectClickOf") get() = onSelectClick
        @JvmName("selectClickTo") set(click) { onSelectClick = click }
    @JvmName("drawableTo") fun setDrawable(image: Drawable) { drawable = image }
    @JvmName("xpTitleTo") fun setXpTitle(text: CharSequence) { xpTitle = text }
    /**
     * Copies the list, so later changes to the caller's list do not reach this row.
     */
    @JvmName("xplistTo") fun setXplist(list: List<DeviceAddBean>) { xplist = ArrayList(list) }
}
