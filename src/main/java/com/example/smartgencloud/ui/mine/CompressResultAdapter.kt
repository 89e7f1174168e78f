package com.example.smartgencloud.ui.mine

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import compress.CompressListener
import java.io.File

class CompressResultAdapter(private val listener: OnKeyValueResultCallbackListener?) :
    CompressListener {
    override fun onStart() {
    }

    override fun onCompressSuccess(source: String, compressFile: File) {
        if (listener != null) {
            listener!!.onCallback(source, compressFile.absolutePath)
        }
    }

    override fun onCompressError(source: String, e: Throwable) {
        if (listener != null) {
            listener!!.onCallback(source, null)
        }
    }
}
