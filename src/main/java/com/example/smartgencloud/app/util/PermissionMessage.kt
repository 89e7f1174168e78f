package com.example.smartgencloud.app.util

import com.example.smartgencloud.R
import com.helper.ext.getStringExt

/** The text shown when permissions stay refused for good: the refusal and the permissions' short names. */
fun buildPermissionMessage(permissions: List<String>): String =
    getStringExt(R.string.permission_dis) + ": " + permissions.joinToString(", ") { it.substringAfterLast('.') }
