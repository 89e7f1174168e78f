/*
 * Gives RxHttp the target Uri for a download named fileName under relativePath, which defaults to
 * Downloads. From Android Q on, it reuses a MediaStore Downloads row with the same name and path,
 * or inserts one with the response's MIME type. Below Q, both methods return a file Uri under
 * external storage. query never creates anything.
 */
package com.example.smartgencloud.app.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.File
import okhttp3.Response
import rxhttp.wrapper.callback.UriFactory
import rxhttp.wrapper.utils.query

/**
 * 自定义File文件输出
 */
 class DownloadOutput @JvmOverloads constructor(context: Context,val fileName:String,val relativePath:String = Environment.DIRECTORY_DOWNLOADS) : UriFactory(context) {
    /**
     * @return 文件保存的Uri
     */
     override fun insert(response: Response): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val existUri = downloadsUri.query(context(),fileName,relativePath)
            existUri ?:  run {
                val values = ContentValues()
                values.put(MediaStore.Downloads.RELATIVE_PATH, relativePath)
                values.put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                values.put(MediaStore.Downloads.MIME_TYPE, response.body?.contentType().toString())
                // A null insert result is raised as a NullPointerException.
                context().contentResolver.insert(downloadsUri, values) ?: throw NullPointerException("Uri insert failed. Try changing filename")
            }
        } else {
            // For example, relativePath Download and fileName a.apk give <external
            // storage>/Download/a.apk. No file is created here.
            val path = "${Environment.getExternalStorageDirectory()}/$relativePath/${fileName}"
            Uri.fromFile(File(path))
        }
    }

     override fun query(): Uri? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
             downloadsUri.query(context(),fileName,relativePath)
        } else {
            val path = "${Environment.getExternalStorageDirectory()}/$relativePath/${fileName}"
            Uri.fromFile(File(path))
        }
    }
    /**
     * Read only inside the Q checks above.
     */
    @get:RequiresApi(Build.VERSION_CODES.Q)
    val downloadsUri: Uri
        get() = MediaStore.Downloads.EXTERNAL_CONTENT_URI
}
