package compress

import android.content.Context
import android.net.Uri
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

/** The app's image compressor over Luban: `with(context).load(images).setCompressListener(l).launch()`. */
object CompressHelper {
    class Builder internal constructor(private val luban: Luban.Builder) {
        fun load(images: List<Uri>?) = apply { luban.load(images ?: emptyList<Uri>()) }

        fun setCompressListener(listener: CompressListener) = apply {
            luban.setCompressListener(object : OnNewCompressListener {
                override fun onStart() = listener.onStart()
                override fun onSuccess(source: String, compressFile: File) = listener.onSuccess(source, compressFile)
                override fun onError(source: String, e: Throwable) = listener.onError(source, e)
            })
        }

        fun launch() = luban.launch()
    }

    @JvmStatic
    fun with(context: Context?) = Builder(Luban.with(context))
}
