// Stand-in for RxHttp (not served): how far a download has come.
package rxhttp.wrapper.entity

/** [progress] in percent of [totalSize] bytes (-1 when unknown), [currentSize] bytes done. */
class Progress(val progress: Int, val currentSize: Long, val totalSize: Long)
