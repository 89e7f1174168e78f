package com.example.smartgencloud.ui.widget

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.example.smartgencloud.R
import com.example.smartgencloud.app.util.FileUtil
import com.example.smartgencloud.app.util.buildPermissionMessage
import com.helper.ext.ToastUtils
import com.helper.ext.getAppPackageName
import com.helper.ext.gone
import com.helper.ext.show
import com.lxj.xpopup.core.CenterPopupView


import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import rxhttp.toDownloadAwait
import rxhttp.wrapper.param.RxHttp
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback

/**
 * force hides the close button only when it equals "1"; name is shown with a "V" prefix and also
 * ends up in the APK file name.
 */
class UpdateDialogView(context: Context, private val force: String, private val name: CharSequence, private val text: CharSequence, private val mDownloadUrl: String) : CenterPopupView(context) {

    private val mContext: Context = context

    /**
     * Set in onCreate to the cloud download directory plus "SGCP_" and the displayed name; for
     * name "2.1.0" the file is SGCP_V2.1.0.apk, because the view text already carries the "V".
     */
    private var mApkFile: File? = null

    /**
     * Bound by findViewById in onCreate; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mNameView: TextView
    lateinit var mContentView: TextView
    lateinit var line: View
    lateinit var now: LinearLayout

    lateinit var mCloseView: TextView
    lateinit var mUpdateView: TextView
    lateinit var mllProgess: LinearLayout
    lateinit var mTvProgess: TextView
    lateinit var mBackView: TextView

    //下载中标识
    private var mDownloading : Boolean = false
    //下载完成标识
    private var mDownloadComplete : Boolean = false

    /**
     * Both permissions are requested in one call, and the download only starts when every one of
     * them is granted.
     */
    private fun downloadApk(){
        //请求安装权限
        XXPermissions.with(mContext).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE,Manifest.permission.REQUEST_INSTALL_PACKAGES).request(object : OnPermissionCallback {
            override fun onDenied(
                permissions: List<String>,
                all: Boolean
            ) {
                // Both branches send the user to the permission settings page; they differ only in
                // the toast text shown first.
                if(all){
                    ToastUtils.showToast(buildPermissionMessage(permissions))
                    XXPermissions.startPermissionActivity(context,permissions)
                }else{
                    ToastUtils.showToast(ToastUtils.getString(R.string.permission_dis))
                    XXPermissions.startPermissionActivity(context,permissions)
                }
            }

            override fun onGranted(
                permissions: List<String>,
                all: Boolean
            ) {
                // A partial grant is handled like a denial, so nothing is hidden and no download
                // starts.
                if(all){
                    //隐藏更新内容
                    line.gone()
                    now.gone()
                    mContentView.gone()
                    //展示下载框
                    mllProgess.show()
                    //展示隐藏后台按钮
                    mBackView.show()

                    // The progress views are made visible first, because the progress callback
                    // writes to mTvProgess from the first update.
                    toDownPack()
                }else{
                    ToastUtils.showToast(ToastUtils.getString(R.string.permission_dis))
                    XXPermissions.startPermissionActivity(context,permissions)
                }
            }
        })
    }

    /**
     * 点击后台下载
     */
    private fun toDownPack() {

        // Stays empty below Android O, where NotificationCompat does not use a channel id.
        var id = ""
        var notificationManager: NotificationManager? = ContextCompat.getSystemService(
            mContext,
            NotificationManager::class.java
        )
        // The app uid serves as one fixed notification id, so each progress post, the success post
        // and the cancel on failure all act on the same entry instead of stacking.
        val notificationId = context.applicationInfo.uid

        // Channels exist only from Android O; this one has low importance with lights, vibration
        // and sound off, so the many progress posts stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                ToastUtils.getString(R.string.update_notification_channel_id),
                ToastUtils.getString(R.string.update_notification_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.enableLights(false) //LED灯
            channel.enableVibration(false) //震动开关
            channel.vibrationPattern = longArrayOf(0)
            channel.setSound(null, null) //提示音
            notificationManager?.createNotificationChannel(channel)
            id = channel.id
        }


        // One builder is reused for every post; each setter changes it in place, so the success
        // notification keeps the title and icons but overrides text, progress and ongoing state.
        val builder = NotificationCompat.Builder(mContext, id).apply {
            //设置时间发生时间
            setWhen(System.currentTimeMillis())
            //设置通知标题
            setContentTitle(ToastUtils.getString(R.string.app_name))
            //设置通知小ICON
            setSmallIcon(R.mipmap.ic_launcher)
            //设置通知大ICON
            setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_avatar))
            //设置通知样式
            setDefaults(8)
            // An empty vibration pattern and a null sound keep pre-O devices, which have no
            // channel settings, silent as well.
            setVibrate(longArrayOf())
            setSound(null)
            priority = NotificationCompat.PRIORITY_DEFAULT
        }

        // Runs on the main dispatcher so the progress callback can update the dialog's TextView
        // directly.
        CoroutineScope(Dispatchers.Main).launch {
            val call1: RxHttp = RxHttp.get(mDownloadUrl).setUrl(mDownloadUrl)
            // The true flag asks RxHttp to append to an existing file; the update click deletes
            // any existing file first, so each download starts from an empty file.
            val file = mApkFile.toString()
            val download = call1.toDownloadAwait(file, true) { progress ->
                // 进度回调，_0~100_
                mDownloading = true
                mDownloadComplete = false
                // Progress runs from 0 to 100; at 42 the dialog shows "42%" and the notification
                // bar is set to 42 of 100.
                val p = progress.progress
                mTvProgess.text = "$p%"
                //设置通知栏进度
                var mNotification =  builder
                    .setContentText(String.format(ToastUtils.getString(R.string.update_downloading), p))
                    .setProgress(100, p, false)
                    .setAutoCancel(false)
                    .setOngoing(true).build()
                notificationManager!!.notify(notificationId, mNotification)
            }
            // runCatching turns a network or file error from await into a failed Result instead of
            // an exception thrown out of the coroutine.
            val result = kotlin.runCatching {
                download.await()
            }
            // On success the entry stops being ongoing, is removed when tapped, and opens the
            // installer through an immutable PendingIntent with request code 1.
            if (result.isSuccess) {
                //下载完成弹框更新安装

                //更新通知栏内容
                notificationManager!!.notify(
                    notificationId, builder
                        .setContentText(
                            String.format(
                                ToastUtils.getString(R.string.update_status_successful),
                                100
                            )
                        ).setProgress(100, 100, false)
                        //安装新版本文件
                        .setContentIntent(
                            PendingIntent.getActivity(
                                mContext,
                                1,
                                getInstallIntent(),
                                PendingIntent.FLAG_IMMUTABLE
                            )
                        )
                        //设置通知点击后时候自动删除
                        .setAutoCancel(true)
                        //重置常驻通知
                        .setOngoing(false)
                        .build()
                )

                // Installation is offered right away as well, so the user does not have to open
                // the notification.
                mDownloadComplete = true

                //弹框安装
                installApk()

            }
            // The file is deleted on failure, so a later tap never finds a half-written APK.
            if (result.isFailure){
                // 下载失败
                notificationManager!!.cancel(notificationId)
                //删除文件
                mApkFile!!.delete()
                ToastUtils.showToast(ToastUtils.getString(R.string.data_download_error))
                dismiss()
            }

        }
    }

    /**
     * Needs mApkFile to be set, so it may only run after onCreate. The authority is the package
     * name plus ".fileprovider" and must match a FileProvider declared for the app, or
     * getUriForFile throws.
     */
    private fun getInstallIntent(): Intent {
        val intent = Intent()
        intent.setAction(Intent.ACTION_VIEW)
        // 参数一：上下文, 参数二：Provider主机地址 和配置文件中保持一致，参数三：共享的文件，即apk包的file类
        val apkUri = FileProvider.getUriForFile(context, context.getAppPackageName() + ".fileprovider", mApkFile!!)
        // 表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // This MIME type makes the system hand the content URI to the package installer.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        // 由于没有在 Activity 环境下启动 Activity,设置下面的标签
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * 安装apk
     */
    private fun installApk(){
        //请求安装权限
        XXPermissions.with(mContext).permission(Manifest.permission.REQUEST_INSTALL_PACKAGES).request(object : OnPermissionCallback {
            // Denial follows the same rule as in downloadApk: the settings page opens with a toast
            // explaining why.
            override fun onDenied(
                permissions: List<String>,
                all: Boolean
            ) {
                if(all){
                    ToastUtils.showToast(buildPermissionMessage(permissions))
                    XXPermissions.startPermissionActivity(mContext,permissions)
                }else{
                    ToastUtils.showToast(ToastUtils.getString(R.string.permission_dis))
                    XXPermissions.startPermissionActivity(mContext,permissions)
                }
            }

            override fun onGranted(
                permissions: List<String>,
                all: Boolean
            ) {
                if(all){
                    // Only a full grant launches the installer; a partial grant goes to the
                    // permission settings page instead.
                    context.startActivity(getInstallIntent())
                }else{
                    ToastUtils.showToast(ToastUtils.getString(R.string.permission_dis))
                    XXPermissions.startPermissionActivity(mContext,permissions)
                }
            }
        })
    }

    /**
     * Every id looked up in onCreate must exist in this layout.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.layout_update_dialog
    }

    override fun onCreate() {
        super.onCreate()
        mNameView = findViewById(R.id.tv_update_name)
        mContentView = findViewById(R.id.tv_update_content)
        line = findViewById(R.id.v_update_line)
        now = findViewById(R.id.ll_update_now)

        mUpdateView = findViewById(R.id.tv_update_update)
        mCloseView = findViewById(R.id.tv_update_close)
        mllProgess = findViewById(R.id.ll_update_progress)
        mTvProgess = findViewById(R.id.tv_update_progress)
        mBackView = findViewById(R.id.tv_update_back)

        // The "V" prefix set here is also read back when the file name is built below.
        mNameView.setText("V$name")
        mContentView.text = text

        // Only the exact string "1" hides close; any other value leaves the popup closable.
        if (ToastUtils.isEqual(force, "1")){
            mCloseView.gone()
        }

        // Lets long release notes scroll inside the TextView's fixed height.
        mContentView.movementMethod = ScrollingMovementMethod()

        //获取到路径
        mApkFile = File(FileUtil().getCloudDownloadDir(), "SGCP_${mNameView.text}.apk")

        //开始下载
        mUpdateView.setOnClickListener {
            // Removes a leftover APK of the same name before downloading, because the download
            // appends to an existing file.
            if (mApkFile!!.isFile) {
                mApkFile!!.delete()
            }
            //更新按钮
            downloadApk()
        }

        //点击弹窗
        mBackView.setOnClickListener { dismiss() }

        //点击关闭
        mCloseView.setOnClickListener {
            // Close and background buttons both only dismiss the popup; a running download
            // coroutine is not cancelled here and keeps updating the notification.
            dismiss()
        }
    }
}
