/*
 * Feedback screen. The user enters a description and, through the photo picker, can attach up to
 * six compressed images. Before the picker opens, storage and camera permissions are requested
 * with XXPermissions. The picker then compresses the chosen images with Luban, using
 * CompressResultAdapter to report each result. Submitting calls MineViewModel.setSuggestionInfo
 * and closes the screen once it responds.
 */
package com.example.smartgencloud.ui.mine

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.GlideImageEngine
import com.example.smartgencloud.databinding.ActivitySuggestionBinding
import com.example.smartgencloud.ui.mine.viewmodel.MineViewModel
import com.helper.ext.getStringExt as getStringRes
import com.helper.ext.setDebouncedClickListener
import com.helper.ext.showSuccessToast as showSuccess
import com.helper.ext.showToast
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import common.initToolbar as bind
import top.zibin.luban.Luban
import form.FormValidator
import state.LoadStatus
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback

class SuggestionActivity : BaseActivity<MineViewModel, ActivitySuggestionBinding>() {
    /**
     * The current selection is shared with the picker. It is handed in as setSelectedData so those
     * images show as already chosen, and each picker result is appended to it.
     */
    var selectList: ArrayList<LocalMedia> = ArrayList();
    private fun choicePhotoWrapper() {
        // Both permissions are requested together. If onGranted reports that only some were
        // granted, the picker is not opened.
        XXPermissions.with(this)
            .permission(
                arrayOf(
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            ).request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        PictureSelector.create(this@SuggestionActivity)
                            .openGallery(SelectMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .setImageEngine(GlideImageEngine.getInstance())
                            .isMaxSelectEnabledMask(true)//达到最大图片选择数时候 颜色是否显示蒙层。
                            .setMaxSelectNum(6)// 最大图片选择数
                            .setSelectedData(selectList)
                            .setCompressEngine(object : CompressFileEngine {
                                override fun onStartCompress(
                                    context: Context?,
                                    source: ArrayList<Uri>?,
                                    call: OnKeyValueResultCallbackListener?
                                ) {
                                    Luban.with(context)
                                        .load(source)
                                        .setCompressListener(CompressResultAdapter(call))
                                        .launch()
                                }
                            })
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                // Results are appended, not substituted, so images already in
                                // selectList remain in it.
                                override fun onResult(result: ArrayList<LocalMedia>) {
                                    selectList.addAll(result);
                                }

                                override fun onCancel() {}
                            })
                    }
                }

                // When permission is denied, a toast is shown and the system permission settings
                // page is opened for the denied permissions.
                override fun onDenied(permissions: List<String>, never: Boolean) {
                    showToast(getStringRes(R.string.permission_dis))
                    XXPermissions.startPermissionActivity(this@SuggestionActivity, permissions)
                }
            })
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.bind(
            getStringRes(R.string.home_nav_feedback),
            showBack = true,
            onBack = { finish() },
            onMore = {})
        // Only the description field is validated before the submit button is enabled.
        FormValidator.with(this)
            .add(mBind.edSuggDes)
            .bindSubmit(mBind.btSuggSubmit)
            .start()
        mBind.viewModel = mViewModel
    }

    override fun onBindViewClick() {
        mBind.btSuggSubmit.setDebouncedClickListener {
            // An empty description makes the click do nothing, with no message shown.
            if (mViewModel.one.get().isNotEmpty()) {
                mViewModel.setSuggestionInfo()?.observe(this) {
                    showSuccess(getStringRes(R.string.Success))
                    finish()
                }
            }
        }
    }

    /**
     * Any failed request shows the error message from the load status as a toast.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        showToast(loadStatus.errorMessage)
    }
}
