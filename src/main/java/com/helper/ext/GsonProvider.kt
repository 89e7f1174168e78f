/*
 * Builds a Gson that writes characters such as <, >, & and = as they are, not as Unicode escapes.
 */
package com.helper.ext

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Makes the app's shared Gson instance.
 */
object GsonProvider {
    fun createGson(): Gson = GsonBuilder().disableHtmlEscaping().create()
}
