package com.helper.ext

import android.os.Build

/**
 * Brand, e.g. Xiaomi
 */
inline val brand: String
    get() = Build.BRAND

/**
 * Get the primary ABI, e.g. arm64-v8a, armeabi-v7a
 */
inline val primaryAbi: String
    get() = Build.SUPPORTED_ABIS[0]

/**
 * User-visible [Build.MODEL], e.g. MI 10 Pro
 */
inline val model: String
    get() = Build.MODEL

/**
 * System version, e.g. 11
 */
inline val osRelease: String
    get() = Build.VERSION.RELEASE
