// Stand-in for XXPermissions (not served): asks Android which permissions are granted and reports them; opens the app's settings page.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

fun interface OnPermissionCallback {
    fun onGranted(permissions: List<String>, allGranted: Boolean)

    fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {}
}

class XXPermissions private constructor(private val context: Context) {
    private val wanted = ArrayList<String>()

    fun permission(vararg permissions: String) = apply { wanted.addAll(permissions) }

    fun permission(vararg groups: Array<String>) = apply { groups.forEach { wanted.addAll(it) } }

    fun permission(permissions: List<String>) = apply { wanted.addAll(permissions) }

    /** Reports the granted ones to onGranted and the rest to onDenied, as the system answers for them now. */
    fun request(callback: OnPermissionCallback) {
        // No system prompt is shown in this stub, unlike XXPermissions, which first asks the user
        // for the ungranted permissions and only then calls back.
        val (granted, denied) = wanted.distinct().partition { isGranted(context, it) }
        if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
        // doNotAskAgain is always false in this stub, unlike XXPermissions, where it is true once
        // the user has denied a permission for good.
        if (denied.isNotEmpty()) callback.onDenied(denied, false)
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = XXPermissions(context)

        @JvmStatic
        fun with(fragment: Fragment) = XXPermissions(fragment.requireContext())

        @JvmStatic
        fun isGranted(context: Context, vararg permissions: String): Boolean =
            permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

        @JvmStatic
        fun isGranted(context: Context, permissions: List<String>): Boolean = isGranted(context, *permissions.toTypedArray())

        /** Opens the system settings page of this app, where the user grants them by hand. */
        @JvmStatic
        fun startPermissionActivity(context: Context, permissions: List<String>) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startPermissionActivity(fragment: Fragment, permissions: List<String>) =
            startPermissionActivity(fragment.requireContext(), permissions)
    }
}
