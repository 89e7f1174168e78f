/*
 * Render helpers that wrap one parameter group's style, items and container into a one-element
 * RemoteDetailBean list and let RenderItemsLambda render it, with the given result, into the
 * activity's adapter. The Ten variant renders exactly as the One variant does.
 */
package com.example.smartgencloud.ui.remotely

import com.example.smartgencloud.data.response.RemoteDetailBean

/**
 * DeviceRemoteDetailActivity's render steps: a parameter group shown as a grid ("0") or as a list
 * ("1") becomes one DeviceRemoteOneItem row of the page, as RenderItemsLambda builds it.
 */
fun DeviceRemoteOneLayoutItems(
    initstyle: String,
    itemlist: ArrayList<RemoteDetailBean.Itemlist>,
    result: String,
    containers: String?,
    mActivity: DeviceRemoteDetailActivity
) = RenderItemsLambda(arrayListOf(RemoteDetailBean(containers, initstyle, itemlist)), mActivity, result)
    .render(mActivity.adapterItem)

fun DeviceRemoteTenLayoutItems(
    initstyle: String,
    itemlist: ArrayList<RemoteDetailBean.Itemlist>,
    result: String,
    containers: String?,
    mActivity: DeviceRemoteDetailActivity
) = DeviceRemoteOneLayoutItems(initstyle, itemlist, result, containers, mActivity)
