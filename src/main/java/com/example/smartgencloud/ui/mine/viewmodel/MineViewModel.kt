/*
 * Backs the user-account screens with one RxHttp call per action: repair lists, the FAQ guide, the
 * version check, repair updates, logout, notification and message settings, password change,
 * verification codes, feedback, and changing or deleting an account. The two list loaders write
 * their results straight into the public MutableLiveData fields. Every other method builds its
 * request through rxHttpRequestCallBack and stores the result in that builder's liveData. Every
 * request sets a loadingType and uses its endpoint path as requestCode. Methods that read one, two
 * or three need those fields filled before the request runs.
 */
package com.example.smartgencloud.ui.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceRepairBean
import com.example.smartgencloud.data.response.GuideBean
import com.example.smartgencloud.data.response.UserInfoBean
import com.example.smartgencloud.data.response.VersionData
import com.helper.base.BaseViewModel
import com.helper.core.StringObservableField
import com.helper.ext.ToastUtils
import com.helper.ext.rxHttpRequest
import com.helper.ext.rxHttpRequestCallBack
import java.util.ArrayList
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwait
import rxhttp.wrapper.param.toAwaitResponse
import storage.KeyValueStore

class MineViewModel : BaseViewModel() {
    /**
     * one, two and three are shared inputs whose meaning depends on the call. setPassWord sends
     * them as password, newPassword and newPasswords. setSendMessage and setSuggestionInfo send
     * only one, as from and info. setUpdateUserId and setUserDel send one as userid and two as
     * code.
     */
    val one = StringObservableField()
    val two = StringObservableField()
    val three = StringObservableField()
    /**
     * Holds only the latest page of the full repair list, because each load replaces the value
     * rather than appending to it.
     */
    val deviceRepairList = MutableLiveData<DeviceRepairBean>()
    /**
     * Kept separate from deviceRepairList so that pages of the user's own repairs and pages of the
     * full list never overwrite each other.
     */
    val deviceRepairMyList = MutableLiveData<DeviceRepairBean>()

    /**
     * 获取我的维修列表
     */
    fun getDeviceMyRepairList(pageIndex: Int, loadingXml: Boolean = false) {
        rxHttpRequest {
            onRequest {
                // Page size is fixed at 20 and pageIndex is sent unchanged. The awaited result
                // replaces deviceRepairMyList's current value.
                deviceRepairMyList.value = RxHttp.get("baoxiu/my")
                    .add("page", pageIndex)
                    .add("limit", 20)
                    .toAwait<DeviceRepairBean>()
                    .await()
            }
            // The loading dialog is shown only when loadingXml is true; otherwise loadingType is 0.
            loadingType = if (loadingXml)  1 else 0
            loadingMessage = ToastUtils.getString(R.string.Loading)
            // The endpoint path is used as the request code, which tells a failure from one call
            // apart from the others.
            requestCode = "baoxiu/my"
        }
    }


    /**
     * 获取维修列表
     */
    fun getDeviceRepairList(pageIndex: Int, loadingXml: Boolean = false) {
        rxHttpRequest {
            onRequest {
                // Builds the same request as getDeviceMyRepairList, but against baoxiu/list and
                // into deviceRepairList.
                deviceRepairList.value = RxHttp.get("baoxiu/list")
                    .add("page", pageIndex)
                    .add("limit", 20)
                    .toAwait<DeviceRepairBean>()
                    .await()

            }
            loadingType = if (loadingXml)  1 else 0
            loadingMessage = ToastUtils.getString(R.string.Loading)
            requestCode = "baoxiu/list"
        }
    }

    /**
     * 获取指南目录
     */
    fun getGuideData() = rxHttpRequestCallBack<ArrayList<GuideBean>> {
        onRequest {
            // liveData is nullable, and when it is null the apply block is skipped. In that case
            // the request is never sent at all, not merely left unstored. Every
            // rxHttpRequestCallBack method here follows this same pattern.
            liveData?.apply {
                value = RxHttp.get("/getFaqLists").toAwait<ArrayList<GuideBean>>().await()
            }
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode = "/getFaqLists"
    }

    /**
     * 获取更新版本
     */
    fun getUpdata() = rxHttpRequestCallBack<VersionData> {
        onRequest {
            liveData?.apply {
                // Parsed with toAwaitResponse, while the other calls here use toAwait.
                value = RxHttp.get("getNewVersion").toAwaitResponse<VersionData>().await()
            }
        }
        // No loadingMessage is set here, unlike the other calls, and loadingType is 0.
        loadingType = 0
        requestCode = "getNewVersion"
    }

    /**
     * 更新设备报修信息
     */
    fun setDeviceRepair(map:Map<String,Any>)= rxHttpRequestCallBack<Any> {
        onRequest {
            liveData?.apply {
                // Each entry of map is sent as a form field exactly as given, so the caller
                // supplies every key and value.
                value = RxHttp.postForm("baoxiu/update").addAll(map).toAwait<Any>().await()
            }
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode = "baoxiu/update"
    }

    /**
     * 退出登录
     */
    fun setLogout() = rxHttpRequestCallBack<Any> {
        onRequest {
            liveData?.apply {
                // Sends no form fields; the response is kept only as Any.
                value = RxHttp.postForm("logout").toAwait<Any>().await()
            }
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode = "logout"
    }

    /**
     * 修改推送通知
     */
    fun setMessageNotice(map: Map<String,String>)= rxHttpRequestCallBack<UserInfoBean> {
        onRequest {
            liveData?.apply {
                // Like setDeviceRepair, the caller's map becomes the form body unchanged, and the
                // parsed UserInfoBean goes to liveData.
                value = RxHttp.postForm("user/upmessage").addAll(map).toAwait<UserInfoBean>().await()
            }
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode = "user/upmessage"
    }

    /**
     * 提交消息设置，附带当前用户编号
     */
    fun setMessagePhone(map: MutableMap<String,String>)= rxHttpRequestCallBack<UserInfoBean> {
        onRequest {
            // The userid is written into the caller's own map. It replaces any userid the caller
            // put there, and it stays in that map after the call. The stored userNumber is read
            // when the request runs, not when setMessagePhone is called.
            map["userid"] = KeyValueStore.getInstance().getString("userNumber", "").toString()
            liveData?.apply {
                value = RxHttp.postForm("user/setMessage").addAll(map).toAwait<UserInfoBean>().await()
            }
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode = "user/setMessage"
    }

    /**
     * 修改密码
     */
    fun setPassWord() = rxHttpRequestCallBack<Any> {
        onRequest {
            liveData?.apply {
                // one, two and three are read inside onRequest, so whatever they hold when the
                // request is built is what gets sent.
                value = RxHttp.postForm("user/password")
                    .add("password", one.get())
                    .add("newPassword", two.get())
                    .add("newPasswords", three.get())
                    .toAwait<Any>()
                    .await()
            }
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode = "user/password"
    }

    /**
     * 发送验证码
     */
    fun setSendMessage() = rxHttpRequestCallBack<Any> {
        onRequest {
            liveData?.apply {
                // Only one is sent, as the form field from; two and three are ignored.
                value = RxHttp.postForm("sendMessage")
                    .add("from", one.get())
                    .toAwait<Any>()
                    .await()
            }
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode = "sendMessage"
    }

    /**
     * 添加建议信息
     */
    fun setSuggestionInfo() = rxHttpRequestCallBack<Any> {
        onRequest {
            liveData?.apply {
                // Unlike most endpoints here, this path begins with a slash, and requestCode
                // copies it exactly.
                value = RxHttp.postForm("/user/feedbackadd")
                    .add("info", one.get())
                    .toAwait<Any>()
                    .await()
            }
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode = "/user/feedbackadd"
    }

    /**
     * 更换用户账号
     */
    fun setUpdateUserId() = rxHttpRequestCallBack<Any> {
        onRequest {
            liveData?.apply {
                // setUpdateUserId and setUserDel send the same two fields, userid from one and
                // code from two, but to different endpoints.
                value = RxHttp.postForm("user/updateUserid")
                    .add("userid", one.get())
                    .add("code", two.get())
                    .toAwait<Any>()
                    .await()
            }
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode = "user/updateUserid"
    }

    /**
     * 注销账号
     */
    fun setUserDel() = rxHttpRequestCallBack<Any> {
        onRequest {
            liveData?.apply {
                // Shares its field mapping with setUpdateUserId; only the endpoint and requestCode
                // differ.
                value = RxHttp.postForm("/user/delUser")
                    .add("userid", one.get())
                    .add("code", two.get())
                    .toAwait<Any>()
                    .await()
            }
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        requestCode = "/user/delUser"
    }

    /** The FAQ list GuideActivity shows: requested once, when the screen first reads it. */
    @get:JvmName("guideDataOnce")
    val guideData by lazy { getGuideData() }
}
