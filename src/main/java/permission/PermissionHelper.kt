package permission

import android.content.Context
import androidx.fragment.app.Fragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * The app's permission helper over XXPermissions: check, request, and send the user to the
 * settings page for the ones refused.
 */
object PermissionHelper {
    class Request internal constructor(private val permissions: XXPermissions) {
        fun permission(vararg names: String) = apply { permissions.permission(*names) }
        @JvmName("permissionArray")
        fun permission(names: Array<String>) = apply { permissions.permission(names) }
        fun permission(names: List<String>) = apply { permissions.permission(names) }
        fun permissions(vararg names: String) = permission(*names)
        @JvmName("permissionsArray")
        fun permissions(names: Array<String>) = permission(names)

        fun request(callback: PermissionCallback) = permissions.request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) = callback.onGranted(permissions, allGranted)
            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) = callback.onDenied(permissions, doNotAskAgain)
        })
    }

    @JvmStatic
    fun with(context: Context) = Request(XXPermissions.with(context))

    @JvmStatic
    fun with(fragment: Fragment) = Request(XXPermissions.with(fragment))

    @JvmStatic
    fun isGranted(context: Context, vararg permissions: String) = XXPermissions.isGranted(context, *permissions)

    @JvmStatic
    fun startPermissionActivity(context: Context, permissions: List<String>) = XXPermissions.startPermissionActivity(context, permissions)

    @JvmStatic
    fun startPermissionActivity(fragment: Fragment, permissions: List<String>) = XXPermissions.startPermissionActivity(fragment, permissions)

    @JvmStatic
    fun openPermissionSettings(context: Context, permissions: List<String>) = startPermissionActivity(context, permissions)

    @JvmStatic
    fun openSettings(context: Context, permissions: List<String>) = startPermissionActivity(context, permissions)

    @JvmStatic
    fun showDeniedTips(context: Context, permissions: List<String>) = startPermissionActivity(context, permissions)

    @JvmStatic
    fun requestAgain(fragment: Fragment, permissions: List<String>) = startPermissionActivity(fragment, permissions)
}
