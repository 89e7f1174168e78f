/*
 * Shows one transfer record, passed in as JSON, and lets the current user act on it while its
 * status is 0. Fields from the parsed record fill the name, time, image, counterpart and status
 * badge. If the record's cuserid matches the stored "userid", the user is the creator and gets a
 * revoke button. Otherwise the user gets accept and reject buttons. Each action sends a map to
 * MatterViewModel, observes the result, shows a success toast and closes the screen. Request
 * failures are routed to onRequestError.
 */
package com.example.smartgencloud.ui.message

import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.RoundedCornersTransform
import com.example.smartgencloud.data.response.MatterListBean
import com.example.smartgencloud.databinding.ActivityMatterInfoBinding
import com.example.smartgencloud.ui.message.viewmodel.MatterViewModel
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.ToastUtils.isEqual
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.show
import com.noober.background.drawable.DrawableCreator
import storage.KeyValueStore
import common.initToolbar as bind
import app.api.ApiConfig
import com.bumptech.glide.request.RequestOptions
import text.TextJoin
import kotlinx.coroutines.launch
import state.LoadStatus
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class MatterInfoActivity : BaseActivity<MatterViewModel, ActivityMatterInfoBinding>() {

    /**
     * Set only from the "info" extra in initView. If that extra is absent, the property stays
     * unassigned and the first read below throws.
     */
    lateinit var matterInfo: MatterListBean.ListData

    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.let { bundle ->
            matterInfo = ToastUtils.gson.fromJson(bundle.getString("info"), MatterListBean.ListData::class.java)
        }

        mToolbar.bind(ToastUtils.getString(R.string.home_matter_info), onBack = { finish() }, onRight = {}, showBack = true)

        // A null name is shown as empty text, not the string "null".
        if (matterInfo.gsname != null) {
            mBind.tvMatterInfoOne.text = matterInfo.gsname
        } else {
            mBind.tvMatterInfoOne.text = ""
        }
        mBind.tvMatterInfoThree.text = matterInfo.addtime

        // The URL is baseUrl + "uploads/gensetimg/" + gsimg, so gsimg "a.jpg" loads baseUrl +
        // "uploads/gensetimg/a.jpg". The image is center-cropped and then given 5 dp rounded
        // corners. The placeholder shows while loading, and the genset drawable shows on error or
        // when gsimg is null.
        if (matterInfo.gsimg != null) {
            lifecycleScope.launch {
                mBind.ivMatterInfoImg.apply {
                    Glide.with(this@MatterInfoActivity)
                        .load(ApiConfig.baseUrl + "uploads/gensetimg/" + matterInfo.gsimg)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions().transform(CenterCrop(), RoundedCornersTransform(this@MatterInfoActivity, DimenExt.dp(5))))
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.ic_device_info_genset_img)
                        .into(this)
                }
            }
        } else {
            mBind.ivMatterInfoImg.setImageDrawable(ToastUtils.getDrawable(R.drawable.ic_device_info_genset_img))
        }

        // A match means the current user created the transfer, so the other party shown is the
        // receiver, ruserid.
        if (matterInfo.cuserid.isEqual(KeyValueStore.instance.decodeString("userid"))) {
            mBind.tvMatterInfoTwo.text = TextJoin.join(ToastUtils.getString(R.string.home_matter_receiver), ":${matterInfo.ruserid}")
            // Only status 0 reveals the button row. Other statuses leave it as the layout defines
            // it.
            if (matterInfo.status.isEqual(0)) {
                mBind.llMatterInfoBt.show()
                mBind.tvMatterInfoOk.show()
                mBind.tvMatterInfoOk.text = ToastUtils.getString(R.string.home_matter_revoke)
                mBind.tvMatterInfoOk.setDebouncedClickListener {
                    // Revoke identifies the record by the creator's cuserid and the record id.
                    val map = mutableMapOf<String, String>()
                    map["cuserid"] = matterInfo.cuserid
                    map["id"] = matterInfo.id
                    // The call may return null, in which case nothing is observed. The observer
                    // toasts and finishes on the value the LiveData delivers.
                    mViewModel.revokeMatterDevice(map)?.observe(this) {
                        ToastUtils.showToast(ToastUtils.getString(R.string.Success))
                        finish()
                    }
                }
            }
        } else {
            // For any other user, the counterpart shown is the transferor, cuserid.
            mBind.tvMatterInfoTwo.text = TextJoin.join(ToastUtils.getString(R.string.home_matter_transferor), ":${matterInfo.cuserid}")
            if (matterInfo.status.isEqual(0)) {
                mBind.llMatterInfoBt.show()
                mBind.tvMatterInfoCancel.show()
                mBind.tvMatterInfoOk.show()
                // Each button gets a 5 dp margin on its inner side, leaving a 10 dp gap between
                // them. The casts require both buttons to sit directly in a LinearLayout.
                mBind.tvMatterInfoCancel.layoutParams = (mBind.tvMatterInfoCancel.layoutParams as LinearLayout.LayoutParams).apply { rightMargin = DimenExt.dp(5) }
                mBind.tvMatterInfoOk.layoutParams = (mBind.tvMatterInfoOk.layoutParams as LinearLayout.LayoutParams).apply { leftMargin = DimenExt.dp(5) }
                mBind.tvMatterInfoOk.text = ToastUtils.getString(R.string.home_matter_over)

                // Built once and shared by accept and reject, so both send the same ruserid and
                // id.
                val map = mutableMapOf<String, String>()
                map["ruserid"] = matterInfo.ruserid
                map["id"] = matterInfo.id

                mBind.tvMatterInfoOk.setDebouncedClickListener {
                    mViewModel.acceptMatterDevice(map)?.observe(this) {
                        ToastUtils.showToast(ToastUtils.getString(R.string.Success))
                        finish()
                    }
                }

                mBind.tvMatterInfoCancel.setDebouncedClickListener {
                    mViewModel.rejectMatterDevice(map)?.observe(this) {
                        ToastUtils.showToast(ToastUtils.getString(R.string.Success))
                        finish()
                    }
                }
            }
        }

        // Only statuses 0, 1 and 2 set the badge. Any other value leaves the badge view as laid
        // out. Status 0 keeps the default text color, while 1 and 2 also recolor the text to match
        // the tinted 2 dp rounded background.
        when(matterInfo.status) {
            0 -> {
                mBind.tvMatterInfoStatus.text = ToastUtils.getString(R.string.home_matter_status_two)
                val resDrawable = DrawableCreator.Builder().apply {
                    setShape(DrawableCreator.Shape.Rectangle)
                    setSolidColor(ToastUtils.getColor(R.color.yellow_1afaa))
                    setCornersRadius(DimenExt.dp(2).toFloat())
                }.build()
                mBind.tvMatterInfoStatus.background = resDrawable
            }
            1 -> {
                mBind.tvMatterInfoStatus.text = ToastUtils.getString(R.string.home_matter_status_one)
                mBind.tvMatterInfoStatus.setTextColor(ToastUtils.getColor(R.color.green_52c))
                val resDrawable = DrawableCreator.Builder().apply {
                    setShape(DrawableCreator.Shape.Rectangle)
                    setSolidColor(ToastUtils.getColor(R.color.green_1a52c))
                    setCornersRadius(DimenExt.dp(2).toFloat())
                }.build()
                mBind.tvMatterInfoStatus.background = resDrawable
            }
            2 -> {
                mBind.tvMatterInfoStatus.text = ToastUtils.getString(R.string.home_matter_status_three)
                mBind.tvMatterInfoStatus.setTextColor(ToastUtils.getColor(R.color.red_ff4))
                val resDrawable = DrawableCreator.Builder().apply {
                    setShape(DrawableCreator.Shape.Rectangle)
                    setSolidColor(ToastUtils.getColor(R.color.red_1aff4))
                    setCornersRadius(DimenExt.dp(2).toFloat())
                }.build()
                mBind.tvMatterInfoStatus.background = resDrawable
            }
        }
    }

    /**
     * Errors from the view model requests above surface here as an error toast with the server's
     * message.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        ToastUtils.showError(loadStatus.errorMessage)
    }
}
