/*
 * Hands out MMKV's default instance, looked up again on every call rather than kept here, and
 * forwards its read, write and remove calls directly. Every accessor name returns the same store,
 * so a value written through one can be read through any other. MMKV.initialize must have run
 * before the first call.
 */
package storage

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

/**
 * The app's key-value store: MMKV's default instance. The screens reach it through several accessors, or call the
 * store's members on this object directly.
 */
object KeyValueStore {
    @JvmStatic
    fun mmkv(): MMKV = MMKV.defaultMMKV()

    @JvmStatic
    fun instance(): MMKV = mmkv()

    /**
     * The JvmName keeps this getter from clashing with getInstance() below on the JVM.
     */
    val instance: MMKV
        @JvmName("instanceValue") get() = mmkv()

    /**
     * Renamed for the same reason, to avoid a clash with getStore().
     */
    val store: MMKV
        @JvmName("storeValue") get() = mmkv()

    @JvmStatic
    fun getInstance(): MMKV = mmkv()

    @JvmStatic
    fun getDefault(): MMKV = mmkv()

    @JvmStatic
    fun getStore(): MMKV = mmkv()

    @JvmStatic
    fun getMmkv(): MMKV = mmkv()

    @JvmStatic
    fun get(): MMKV = mmkv()

    @JvmStatic
    fun store(): MMKV = mmkv()

    @JvmStatic
    fun defaultInstance(): MMKV = mmkv()

    /**
     * MMKV is its own SharedPreferences.Editor, so edits land in the same store.
     */
    @JvmStatic
    fun edit(): SharedPreferences.Editor = mmkv().edit()

    // the store's own members, on the object
    fun decodeString(key: String, defaultValue: String? = null): String? = mmkv().decodeString(key, defaultValue)
    /**
     * Missing keys give false and 0 unless another default is passed; decodeString above gives
     * null.
     */
    fun decodeBool(key: String, defaultValue: Boolean = false): Boolean = mmkv().decodeBool(key, defaultValue)
    fun decodeInt(key: String, defaultValue: Int = 0): Int = mmkv().decodeInt(key, defaultValue)
    fun encode(key: String, value: Boolean) = mmkv().encode(key, value)
    fun encode(key: String, value: Int) = mmkv().encode(key, value)
    fun encode(key: String, value: String?) = mmkv().encode(key, value)
    /**
     * These SharedPreferences-style names work over the same store as encode and decode, so the
     * two styles see each other's values.
     */
    fun getString(key: String, defaultValue: String?): String? = mmkv().getString(key, defaultValue)
    fun getInt(key: String, defaultValue: Int): Int = mmkv().getInt(key, defaultValue)
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = mmkv().getBoolean(key, defaultValue)
    fun putString(key: String, value: String?) = mmkv().putString(key, value)
    fun putInt(key: String, value: Int) = mmkv().putInt(key, value)
    fun putBoolean(key: String, value: Boolean) = mmkv().putBoolean(key, value)
    fun remove(key: String) = mmkv().remove(key)
    fun removeValueForKey(key: String) = mmkv().removeValueForKey(key)
    fun removeValuesForKeys(keys: Array<String>) = mmkv().removeValuesForKeys(keys)
}

/** The key-value store (storage.KeyValueStore), as a top-level accessor. */
val mmkv: MMKV get() = KeyValueStore.mmkv()

/**
 * A function and a property may share the name mmkv; both return the default store.
 */
fun mmkv(): MMKV = KeyValueStore.mmkv()
