// Stand-in for RxHttp (not served): a download of the answer's body to a file, with its progress.
package rxhttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.param.RxHttp
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.coroutineContext

/**
 * Writes the body to [destPath] (after what is there when [append] and the server sends the rest) and answers the
 * path; [progress] runs in the caller's context each time the percentage changes.
 */
fun RxHttp.toDownloadAwait(destPath: String, append: Boolean = false, progress: (suspend (Progress) -> Unit)? = null): Await<String> =
    object : Await<String> {
        override suspend fun await(): String {
            val caller = coroutineContext
            val file = File(destPath)
            val offset = if (append && file.exists()) file.length() else 0L
            if (offset > 0) setHeader("Range", "bytes=$offset-")
            return withContext(Dispatchers.IO) {
                newCall().execute().use { response ->
                    if (!response.isSuccessful) throw HttpStatusCodeException(response)
                    val body = response.body ?: throw HttpStatusCodeException(response)
                    val start = if (response.code == 206) offset else 0L
                    val total = if (body.contentLength() < 0) -1L else start + body.contentLength()
                    file.parentFile?.mkdirs()
                    var done = start
                    var percent = -1
                    FileOutputStream(file, start > 0).use { out ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                out.write(buffer, 0, n)
                                done += n
                                val now = if (total > 0) (done * 100 / total).toInt() else 0
                                if (now != percent && progress != null) {
                                    percent = now
                                    withContext(caller) { progress(Progress(now, done, total)) }
                                }
                            }
                        }
                    }
                    destPath
                }
            }
        }
    }
