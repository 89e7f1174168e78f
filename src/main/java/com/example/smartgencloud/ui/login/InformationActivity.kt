/*
 * Lets the user set or edit a display name and avatar, saves them through LoginViewModel and
 * caches the results in KeyValueStore. initView reads a "type" extra: 0 shows the first title and
 * opens MainActivity after a save, while any other value prefills the stored name and photo.
 * Tapping the avatar checks storage and camera permissions, then opens PictureSelector with Luban
 * compression and UCrop cropping. The cropped path is kept in selectList and previewed.
 * onSubmitClick uploads the photo when one was picked and otherwise sends only a changed name;
 * each branch ends with a success toast and finish().
 */
package com.example.smartgencloud.ui.login

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CropTransform
import com.bumptech.glide.load.resource.bitmap.CircleCrop as ShapeTransform
import com.bumptech.glide.Glide
import com.example.smartgencloud.R
import com.example.smartgencloud.app.base.BaseActivity
import com.example.smartgencloud.app.util.GlideImageEngine
import com.example.smartgencloud.databinding.ActivityInformationBinding
import com.example.smartgencloud.ui.login.viewmodel.LoginViewModel
import com.example.smartgencloud.ui.main.MainActivity
import com.helper.ext.ToastUtils
import com.helper.ext.addAfterTextChanged
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import dialog.BottomDialog
import storage.KeyValueStore
import common.initToolbar
import app.api.ApiConfig
import state.LoadStatus
import form.FormValidator as InputTextHelper
import com.bumptech.glide.load.MultiTransformation as MultiTransform
import java.io.File
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback

class InformationActivity : BaseActivity<LoginViewModel, ActivityInformationBinding>() {
    /**
     * 0 marks first-time setup. It stays 0 when the activity starts without extras.
     */
    var type = 0
    /**
     * Local path of the cropped avatar. Empty means no new photo was picked, and onSubmitClick
     * uses that to choose its branch.
     */
    private var selectList = ""

    override fun initView(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing "type" is treated like
            // first-time setup.
            type = bundle.getInt("type")
        }
        mToolbar.initToolbar(onBackClick = { finish() }, onRightClick = {})
        // The update button is enabled only while the name field has input
        InputTextHelper.with(this).addView(mBind.etInfoName).setMain(mBind.btInfoUpdate)
            .build()
        mBind.click = ClickHandler()
        mBind.viewModel = mViewModel
        // Shows the live character count; typing "Anna" shows 4.
        mBind.etInfoName.addAfterTextChanged {
            mBind.tvUsernameSize.text =
                java.lang.String.valueOf(it!!.toString().length)
        }
        if (type == 0) {
            mBind.tvInfoNameTitle.text = ToastUtils.getString(R.string.user_info_title_one)
        } else {
            mBind.tvInfoNameTitle.text = ToastUtils.getString(R.string.user_info_title_two)
            // Any other type means the user already has a profile, so the cached name and photo
            // are shown for editing.
            mBind.etInfoName.setText(KeyValueStore.store.decodeString("username"))
            // The stored value is a file name appended to the upload folder; a stored "a.jpg"
            // gives baseUrl + "uploads/userphoto/a.jpg".
            loadImage(ApiConfig.baseUrl + "uploads/userphoto/" + KeyValueStore.store.decodeString("userPhoto"))
        }
    }

    /**
     * Center-crops, then circle-crops the image, and shows ic_avatar until it loads. Callers pass
     * either a server URL or a local file path.
     */
    fun loadImage(url: String) {
        Glide.with(this).load(url)
            .transform(MultiTransform(CropTransform(), ShapeTransform()))
            .placeholder(R.drawable.ic_avatar)
            .into(mBind.ivInformationAvatar)
    }

    /**
     * Request failures from the view model reach the user only as a toast with the status message.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        ToastUtils.showToast(loadStatus.message)
    }

    inner class ClickHandler {
        fun onAvatarClick() {
            choicePhotoWrapper()
        }

        fun onSubmitClick() {
            // Without a picked photo, a save happens only when the name changed; otherwise the tap
            // does nothing.
            if (selectList.isEmpty()) {
                // No new photo: only a changed, non-blank name is sent
                if ((mViewModel.userName.get()!!.isNotBlank()) and !ToastUtils.isEqual(
                        KeyValueStore.store.decodeString("username"),
                        mViewModel.userName.get()
                    )
                ) {
                    // The name is cached only after the update result arrives, so a failed request
                    // leaves the old cached name in place.
                    mViewModel.setUpdateUserInfo()?.observe(this@InformationActivity) {
                        KeyValueStore.store.encode("username", mViewModel.userName.get())
                        ToastUtils.showSuccess(ToastUtils.getString(R.string.Success))
                        if (type == 0) {
                            ToastUtils.startActivity(MainActivity::class.java)
                        }
                        finish()
                    }
                }
            } else {
                // With a picked photo, the cropped file is uploaded first; the name is cached only
                // inside the result observer.
                mViewModel.setUserInfoPhoto(File(selectList))?.observe(
                    this@InformationActivity
                ) {
                    // This repeats the name check so the cached name is overwritten only when it
                    // is non-blank and different.
                    if ((mViewModel.userName.get()!!.isNotBlank()) and !ToastUtils.isEqual(
                            KeyValueStore.store.decodeString("username"),
                            mViewModel.userName.get()
                        )
                    ) {
                        KeyValueStore.store.encode(
                            "username",
                            mViewModel.userName.get()
                        )
                    }
                    // Caches whatever updatePhoto holds when the observer runs; initView later
                    // appends this value to the upload URL.
                    KeyValueStore.store.encode(
                        "userPhoto",
                        mViewModel.updatePhoto.get()
                    )
                    ToastUtils.showSuccess(ToastUtils.getString(R.string.Success))
                    if (type == 0) {
                        ToastUtils.startActivity(MainActivity::class.java)
                    }
                    finish()
                }
            }
        }
    }

    /**
     * Lets UCrop draw its images with Glide. The string-URL overload loads straight into the given
     * view.
     */
    class GlideUCropEngine : UCropImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(
            context: Context,
            url: Uri?,
            maxWidth: Int,
            maxHeight: Int,
            call: UCropImageEngine.OnCallbackListener<Bitmap>?
        ) {
        }
    }

    /**
     * Adapts Luban's listener to PictureSelector's key-value callback. Success reports the source
     * with the compressed file's absolute path; an error reports the source with null.
     */
    class CompressCallback(private val listener: OnKeyValueResultCallbackListener?) : OnNewCompressListener {
        override fun onStart() {}

        override fun onSuccess(source: String, compressFile: File) {
            listener?.onCallback(source, compressFile.absolutePath)
        }

        override fun onError(source: String, e: Throwable) {
            listener?.onCallback(source, null)
        }
    }

    private fun choicePhotoWrapper() {
        // The picker opens directly only when both permissions are already granted.
        if (XXPermissions.isGranted(
                this,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        ) {
            showCamera()
        } else {
            // Otherwise a cancelable bottom dialog explains the need, and its action requests both
            // permissions.
            BottomDialog.DialogBuilder(this)
                .setCancelable(true)
                .setPermission("请开启存储权限、相机权限", "开启文件管理权限、相机权限修改头像") {
                    XXPermissions.with(this@InformationActivity).permission(
                        arrayOf(
                            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )
                    )
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: List<String>, all: Boolean) {
                                // The picker opens only when every requested permission was
                                // granted; a partial grant leaves the screen unchanged.
                                if (all) showCamera()
                            }

                            override fun onDenied(permissions: List<String>, never: Boolean) {
                                ToastUtils.showToast(ToastUtils.getString(R.string.permission_dis))
                                // The user is sent to the system permission screen for the
                                // permissions that were denied.
                                XXPermissions.startPermissionActivity(this@InformationActivity, permissions)
                            }
                        })
                }
                .show()
        }
    }

    private fun showCamera() {
        // The picker allows a single image; isMaxSelectEnabledMask greys out other items once one
        // is chosen.
        PictureSelector.create(this@InformationActivity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideImageEngine.getInstance())
            .setMaxSelectNum(1)
            .isMaxSelectEnabledMask(true)
            .setCompressEngine(CompressFileEngine { context, source, listener ->
                Luban.with(context)
                    .load(source)
                    .setCompressListener(CompressCallback(listener))
                    .launch()
            })
            .setCropEngine { fragment: Fragment, srcUri, dstUri, dataSource, requestCode ->
                val uCrop = UCrop.of(srcUri, dstUri, dataSource)
                // UCrop loads its preview through GlideUCropEngine and uses the crop options
                // shared from GlideImageEngine.
                uCrop.setImageEngine(GlideUCropEngine())
                uCrop.withOptions(GlideImageEngine.createCropOptions())
                // Starting from the picker's fragment sends the crop result back to it with the
                // same requestCode.
                uCrop.start(fragment.requireContext(), fragment, requestCode)
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(photos: ArrayList<LocalMedia>) {
                    // With one image allowed, the first entry is the pick; its cropped path is
                    // stored for upload and shown at once.
                    selectList = photos[0].cutPath
                    loadImage(selectList)
                }

                // Cancelling keeps any earlier selection in selectList.
                override fun onCancel() {}
            })
    }

}
