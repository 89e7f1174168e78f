/*
 * Saves a device user's perms as JSON under the "devicePerms" key in the key-value store.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.data.response.DeviceUserBean
import com.helper.ext.toJson
import storage.KeyValueStore

object DeviceUserObserver {
    fun onDeviceUserChanged(bean: DeviceUserBean) {
        KeyValueStore.getInstance().encode("devicePerms", bean.perms.toJson())
    }
}
