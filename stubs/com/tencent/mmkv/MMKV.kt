// Stand-in for MMKV (served, but its native library cannot load on the JVM): the same key-value calls, kept in
// SharedPreferences. Writes are applied at once, as MMKV's are.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

/**
 * Change listeners are registered with the SharedPreferences and do fire here, whereas MMKV throws
 * UnsupportedOperationException when one is registered.
 */
class MMKV private constructor(private val prefs: SharedPreferences) :
    SharedPreferences by prefs, SharedPreferences.Editor {

    companion object {
        private var context: Context? = null
        private var default: MMKV? = null

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            default = null
            return this.context!!.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        @Synchronized
        fun defaultMMKV(): MMKV = default ?: MMKV(
            (context ?: error("MMKV.initialize() first")).getSharedPreferences("mmkv.default", Context.MODE_PRIVATE)
        ).also { default = it }
    }

    private fun edited(block: SharedPreferences.Editor.() -> Unit): MMKV {
        prefs.edit().apply(block).apply()
        return this
    }

    /**
     * These always return true, while MMKV's encode reports whether the write succeeded.
     */
    fun encode(key: String, value: Boolean) = true.also { edited { putBoolean(key, value) } }
    fun encode(key: String, value: Int) = true.also { edited { putInt(key, value) } }
    fun encode(key: String, value: Long) = true.also { edited { putLong(key, value) } }
    fun encode(key: String, value: Float) = true.also { edited { putFloat(key, value) } }
    fun encode(key: String, value: String?) = true.also { edited { putString(key, value) } }

    fun decodeBool(key: String, defaultValue: Boolean = false) = prefs.getBoolean(key, defaultValue)
    fun decodeInt(key: String, defaultValue: Int = 0) = prefs.getInt(key, defaultValue)
    fun decodeLong(key: String, defaultValue: Long = 0) = prefs.getLong(key, defaultValue)
    fun decodeString(key: String, defaultValue: String? = null): String? = prefs.getString(key, defaultValue)

    fun removeValueForKey(key: String) {
        edited { remove(key) }
    }

    fun removeValuesForKeys(keys: Array<String>) {
        edited { keys.forEach { remove(it) } }
    }

    override fun edit(): SharedPreferences.Editor = this
    override fun putString(key: String, value: String?) = edited { putString(key, value) }
    override fun putStringSet(key: String, values: MutableSet<String>?) = edited { putStringSet(key, values) }
    override fun putInt(key: String, value: Int) = edited { putInt(key, value) }
    override fun putLong(key: String, value: Long) = edited { putLong(key, value) }
    override fun putFloat(key: String, value: Float) = edited { putFloat(key, value) }
    override fun putBoolean(key: String, value: Boolean) = edited { putBoolean(key, value) }
    override fun remove(key: String) = edited { remove(key) }
    override fun clear() = edited { clear() }
    override fun commit() = true
    override fun apply() {}

    /** With a non-null default the answer is never null, as callers of MMKV's Java API use it. */
    @JvmName("decodeStringOrDefault")
    fun decodeString(key: String, defaultValue: String): String = prefs.getString(key, defaultValue) ?: defaultValue
}
