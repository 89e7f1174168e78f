/*
 * Passes the results of Luban image compression back to a PictureSelector key-value callback, one
 * call per source image. It does nothing when no callback was supplied.
 */
package com.example.smartgencloud.ui.mine

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import top.zibin.luban.OnNewCompressListener
import java.io.File

class CompressResultAdapter(private val listener: OnKeyValueResultCallbackListener?) :
    OnNewCompressListener {
    override fun onStart() {
    }

    override fun onSuccess(source: String, compressFile: File) {
        if (listener != null) {
            listener!!.onCallback(source, compressFile.absolutePath)
        }
    }

    override fun onError(source: String, e: Throwable) {
        if (listener != null) {
            // A failed compression reports the source with a null path, so the caller can tell it
            // apart from a success.
            listener!!.onCallback(source, null)
        }
    }
}
