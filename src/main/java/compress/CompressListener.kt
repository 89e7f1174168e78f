package compress

import java.io.File

/**
 * Outcome of one image's compression. [onSuccess]/[onError] and [onCompressSuccess]/
 * [onCompressError] are the same events under two names: the first pair hands on to the second.
 */
interface CompressListener {
    fun onStart() {}

    fun onSuccess(source: String, compressFile: File) = onCompressSuccess(source, compressFile)

    fun onError(source: String, e: Throwable) = onCompressError(source, e)

    fun onCompressSuccess(source: String, compressFile: File) {}

    fun onCompressError(source: String, e: Throwable) {}
}
