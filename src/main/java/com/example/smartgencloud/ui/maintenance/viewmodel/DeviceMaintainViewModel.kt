/*
 * Drives the three-level maintenance screens over HTTP: items, the cycles of one item, and the
 * details of one cycle, each with a list call, an add-or-edit call and a delete call. The three
 * list loads post JSON and write the parsed MaintainBean into the single shared maintainList, so
 * an observer sees whichever response arrived last, whatever level it came from. Writes go through
 * rxHttpRequestCallBack and put their untyped result into that builder's liveData. Every call sets
 * the same loadingType and loading message, plus a requestCode equal to the endpoint path it posts
 * to.
 */
package com.example.smartgencloud.ui.maintenance.viewmodel

import androidx.lifecycle.MutableLiveData
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.MaintainBean
import com.helper.base.BaseViewModel
import com.helper.ext.getStringExt
import com.helper.ext.isEqual
import com.helper.ext.rxHttpRequest
import com.helper.ext.rxHttpRequestCallBack
import app.repository.UserRepository
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toClz

class DeviceMaintainViewModel : BaseViewModel() {

    /**
     * Holds only the most recent list response. Loading cycles replaces the item list held here,
     * and loading details replaces the cycles.
     */
    val maintainList = MutableLiveData<MaintainBean>()

    /**
     * 获取维保项目列表
     * */
    fun getMaintenanceList() {
        rxHttpRequest {
            onRequest {
                // The assignment sits inside onRequest, so it happens only after await returns a
                // parsed response. Unlike the other two loads, this request is built in
                // UserRepository rather than here.
                maintainList.value = UserRepository.getMaintainItems()
                    .await()
            }
            loadingType(1)
            loadMessage(getStringExt(R.string.Loading))
            // The endpoint path is passed as the request code, so a failed load can be traced to the
            // exact request.
            requestCode = "maintainitem/list"
        }
    }

    /**
     * 获取周期列表
     * */
    fun getMaintenancePlanList(itemid: String) {
        rxHttpRequest {
            onRequest {
                // itemid narrows the cycles to one maintenance item, and the result overwrites any
                // item list already held in maintainList.
                maintainList.value =
                    RxHttp.postJson("maintaincycle/list").add("itemid", itemid).toAwait<MaintainBean>()
                        .await()
            }
            loadingType(1)
            loadMessage(getStringExt(R.string.Loading))
            requestCode = "maintaincycle/list"
        }
    }

    /**
     * 获取保养明细列表
     * */
    fun getMaintenanceDetailList(cycleid: String) {
        rxHttpRequest {
            onRequest {
                // cycleid narrows the details to one cycle, the third level below item and cycle.
                maintainList.value =
                    RxHttp.postJson("maintaindetail/list").add("cycleid", cycleid).toAwait<MaintainBean>()
                        .await()
            }
            loadingType(1)
            loadMessage(getStringExt(R.string.Loading))
            requestCode = "maintaindetail/list"
        }
    }

    /**
     * 修改保养状态
     * */
    fun updateMaintenanceStatus(itemid: String, status: String) =
        rxHttpRequestCallBack<Any> {
            onRequest {
                // With a safe-call assignment, Kotlin skips the right side when liveData is null,
                // so in that case no request is built or awaited.
                liveData?.value =
                    RxHttp.postJson("maintainitem/status").add("id", itemid).add("status", status).toClz<Any>()
                        .await()
            }
            loadingType(1)
            loadMessage(getStringExt(R.string.Loading))
            requestCode = "maintainitem/status"
        }

    /**
     * 新增或编辑维护项目
     * @param type 0新增 1 编辑
     * */
    fun handDeviceMaintainOne(
        map: MutableMap<String, String>,
        type: Int
    ) = rxHttpRequestCallBack<Any> {
        onRequest {
            // Each map entry becomes a JSON field. When type.isEqual(0) holds, the call posts to
            // maintainitem/add, and any other value posts to maintainitem/edit, so 1 and also 2 go
            // to edit. The same map shape is sent to both endpoints.
            liveData?.value =
                RxHttp.postJson(if (type.isEqual(0)) "maintainitem/add" else "maintainitem/edit").addAll(map)
                    .toClz<Any>().await()
        }
        loadingType(1)
        loadMessage(getStringExt(R.string.Loading))
        // The request code must follow the same branch as the endpoint, or failures would be reported
        // under the wrong path.
        requestCode = if (type.isEqual(0)) "maintainitem/add" else "maintainitem/edit"
    }

    /**
     * 新增或编辑维保周期
     * @param type 0新增 1 编辑
     * */
    fun handDeviceMaintainTwo(
        map: MutableMap<String, String>,
        type: Int
    ) = rxHttpRequestCallBack<Any> {
        onRequest {
            // This uses the same add-or-edit split as for items: type 0 goes to maintaincycle/add,
            // and any other type goes to maintaincycle/edit.
            liveData?.value =
                RxHttp.postJson(if (type.isEqual(0)) "maintaincycle/add" else "maintaincycle/edit").addAll(map)
                    .toClz<Any>().await()
        }
        loadingType(1)
        loadMessage(getStringExt(R.string.Loading))
        requestCode = if (type.isEqual(0)) "maintaincycle/add" else "maintaincycle/edit"
    }


    /**
     * 新增或编辑保养明细
     * @param type 0新增 1 编辑
     * */
    fun handDeviceMaintainThree(
        map: MutableMap<String, String>,
        type: Int
    ) = rxHttpRequestCallBack<Any> {
        onRequest {
            // Details follow the same rule: type 0 adds, and any other type edits, with the map
            // sent unchanged.
            liveData?.value =
                RxHttp.postJson(if (type.isEqual(0)) "maintaindetail/add" else "maintaindetail/edit").addAll(map)
                    .toClz<Any>().await()
        }
        loadingType(1)
        loadMessage(getStringExt(R.string.Loading))
        requestCode = if (type.isEqual(0)) "maintaindetail/add" else "maintaindetail/edit"
    }

    /**
     * 保养项目删除
     * */
    fun delDeviceMaintainOne(
        id: String
    ) = rxHttpRequestCallBack<Any> {
        onRequest {
            // Only the item id is sent.
            liveData?.value = RxHttp.postJson("maintainitem/del").add("id", id)
                .toClz<Any>().await()
        }
        loadingType(1)
        loadMessage(getStringExt(R.string.Loading))
        requestCode = "maintainitem/del"
    }

    /**
     * 保养周期删除
     * */
    fun delDeviceMaintainTwo(
        id: String,
        itemid: String
    ) = rxHttpRequestCallBack<Any> {
        onRequest {
            // Deleting a cycle sends both its own id and the owning itemid. The item and detail
            // deletes send the id alone.
            liveData?.value =
                RxHttp.postJson("maintaincycle/del").add("id", id)
                    .add("itemid", itemid)
                    .toClz<Any>().await()
        }
        loadingType(1)
        loadMessage(getStringExt(R.string.Loading))
        requestCode = "maintaincycle/del"
    }


    /**
     * 保养明细删除
     * */
    fun delDeviceMaintainThree(
        id: String
    ) = rxHttpRequestCallBack<Any> {
        onRequest {
            // Detail rows are deleted by id alone, with no cycleid.
            liveData?.value =
                RxHttp.postJson("maintaindetail/del").add("id", id)
                    .toClz<Any>().await()
        }
        loadingType(1)
        loadMessage(getStringExt(R.string.Loading))
        requestCode = "maintaindetail/del"
    }
}
