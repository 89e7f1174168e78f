/*
 * Turns each RemoteDetailBean into a DeviceRemoteOneItem with its name, item list and one shared
 * default value, and appends it to the activity's adapterItem.
 */
package com.example.smartgencloud.ui.remotely

import com.angcyo.dsladapter.DslAdapter
import com.example.smartgencloud.data.response.RemoteDetailBean
import com.example.smartgencloud.ui.remotely.item.DeviceRemoteOneItem

class RenderItemsLambda(
    private val items: ArrayList<RemoteDetailBean>,
    private val activity: DeviceRemoteDetailActivity,
    private val defaultStr: String
) {
    fun render(dslAdapter: DslAdapter) {
        for (deviceRemoteOne in items) {
            // Adds one item per bean in list order, and an empty list adds nothing.
            activity.adapterItem + (
                DeviceRemoteOneItem().apply {
                    title = deviceRemoteOne.name
                    itemlist = deviceRemoteOne.itemlist
                    defaultValue = defaultStr
                    // The tag is the bean name, so beans that share a name give items with the
                    // same tag.
                    itemTag = deviceRemoteOne.name
                }
            )
        }
    }
}
