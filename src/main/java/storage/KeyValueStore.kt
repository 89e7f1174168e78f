package storage

import com.tencent.mmkv.MMKV

/**
 * The app's key-value store: MMKV's default instance.
 */
object KeyValueStore {
    @JvmStatic
    fun mmkv(): MMKV = MMKV.defaultMMKV()
}
