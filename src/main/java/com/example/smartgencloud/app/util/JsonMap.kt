/*
 * Reads one JSON object; a top-level array or primitive throws, and nested values come back as
 * their JSON text, so {"b":[1]} maps b to "[1]".
 */
package com.example.smartgencloud.app.util

import com.google.gson.JsonParser

/** The fields of a JSON object as a map: texts and numbers as written, null as null, nested values as their JSON. */
fun parseJsonToMap(json: String): Map<String, Any?> =
    JsonParser.parseString(json).asJsonObject.entrySet().associate { (key, value) ->
        key to when {
            value.isJsonNull -> null
            value.isJsonPrimitive -> value.asString
            else -> value.toString()
        }
    }

@JvmName("parseJsonToMapOf")
fun String.parseJsonToMap(): Map<String, Any?> = parseJsonToMap(this)
