package permission

/** Answer to a permission request: the granted ones (and whether that is all), then the refused ones. */
fun interface PermissionCallback {
    fun onGranted(permissions: List<String>, all: Boolean)

    fun onDenied(permissions: List<String>, never: Boolean) {}
}
