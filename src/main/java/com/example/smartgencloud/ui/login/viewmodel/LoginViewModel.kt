/*
 * Backs the login, registration, password-reset and profile screens, turning the observable form
 * fields into HTTP calls. Each method hands a block to rxHttpRequest or rxHttpRequestCallBack:
 * onRequest does the network work, and loadingMessage, requestCode and loadingType configure that
 * helper. Registration and reset post the form and then log in with the same userName and
 * password, so those fields must hold final values before the call. Results land in loadingData or
 * the builder's liveData, and when liveData is null that assignment, including the follow-up
 * login, is skipped. The profile updates read userNumber and username from KeyValueStore.
 */
package com.example.smartgencloud.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.UserRepository
import storage.KeyValueStore
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DevicePhoto
import com.example.smartgencloud.data.response.UserInfoBean
import com.example.smartgencloud.data.response.UserInfoPerBean
import com.helper.base.BaseViewModel
import com.helper.core.StringObservableField
import com.helper.ext.getStringExt
import com.helper.ext.isEqual
import com.helper.ext.rxHttpRequest
import com.helper.ext.rxHttpRequestCallBack
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.awaitResult
import java.io.File

class LoginViewModel : BaseViewModel() {
    val userName = StringObservableField()
    val code = StringObservableField()
    val password = StringObservableField()
    val newPassword = StringObservableField()
    val loginData = MutableLiveData<UserInfoBean>()
    val updatePhoto = StringObservableField()
    /**
     * Uses the plain builder and writes into loadingData directly, unlike the callback variants
     * below, which fill the builder's own liveData.
     */
    fun login() = rxHttpRequest {
        onRequest {
            loginData.value = UserRepository.login(
                userName.get(),
                password.get()
            ).await() //请求体
        }
        loadingMessage = getStringExt(R.string.Loading) //加载框提示语
        requestCode = "user/login" //接口名
        // Shows the loading dialog while the login runs.
        loadingType = 1
    }


    fun setUserAdd() = rxHttpRequestCallBack<UserInfoBean> {
        onRequest {
            // The registration post runs whether or not liveData exists; its result is discarded,
            // and only the login that follows is published.
            RxHttp.postJson("user/register")
                .add("userid", userName.get())
                .add("code", code.get())
                .add("password", password.get())
                .awaitResult<Any>() //请求体
            liveData?.let {
                it.value = UserRepository.login(
                    userName.get(),
                    password.get()
                ).await() //请求体
            }
        }
        loadingMessage = getStringExt(R.string.Loading) //加载框提示语
        requestCode = "user/register" //接口名
        loadingType = 1
    }

    fun setSendMessage() = rxHttpRequestCallBack<Any> {
        onRequest {
            liveData?.let {
                // Only userName is sent; the code field that registration and reset send is filled
                // separately by the screen.
                it.value = RxHttp.postJson("sendMessage").add(
                    "from",
                    userName.get()
                ).awaitResult<Any>() //请求体
            }
        }
        loadingMessage = getStringExt(R.string.Loading) //加载框提示语
        requestCode = "sendMessage" //接口名
        loadingType = 1
    }


    fun setUserRestPassword() = rxHttpRequestCallBack<UserInfoBean> {
        onRequest {
            // Same body as registration but a different endpoint; afterwards the new password in
            // password is used to log in.
            RxHttp.postJson("user/forgetPassword")
                .add("userid", userName.get())
                .add("code", code.get())
                .add("password", password.get())
                .awaitResult<Any>()

            liveData?.let {
                it.value = UserRepository.login(
                    userName.get(),
                    password.get()
                ).await() //请求体
            }

        }
        loadingMessage = getStringExt(R.string.Loading) //加载框提示语
        requestCode = "user/forgetPassword" //接口名
        loadingType = 1
    }

    /**
     * A getter, so each read builds a new request; loadingType 0 means no loading is shown for the
     * info fetch.
     */
    val userInfo
        get() = rxHttpRequestCallBack<UserInfoPerBean> {
            onRequest {
                liveData?.let {
                    // 10 s for each of the three request timeouts
                    it.value = RxHttp.get("user/info").connectTimeout(10000L).readTimeout(10000L).writeTimeout(10000L)
                        .awaitResult<UserInfoPerBean>() //请求体
                }
            }
            // No loadingMessage is set here, matching loadingType 0.
            requestCode = "user/info" //接口名
            loadingType = 0
        }

    fun setUserInfoPhoto(file: File) = rxHttpRequestCallBack<Any> {
        onRequest {
            val upload = RxHttp.postForm("/user/uploadPhoto")
                .addFile("file", file).awaitResult<DevicePhoto>()
            val map = mutableMapOf<String, String?>()
            // Setting updatePhoto exposes the uploaded name to observers before user/update is
            // sent, and the map reads it back from that field.
            updatePhoto.set(upload.name)
            map["photo"] = updatePhoto.get()
            map["id"] = KeyValueStore.instance().decodeString("userNumber").toString()
            // send the entered name only when it is set and differs from the stored one
            if (!userName.get().isBlank() and !KeyValueStore.instance().decodeString("username").isEqual(userName.get())) {
                map["name"] = userName.get()
            } else {
                // Example: entered "Ann" with stored "Bob" sends "Ann", while a blank entry or
                // "Bob" sends the stored "Bob".
                map["name"] = KeyValueStore.instance().decodeString("username").toString()
            }


            liveData?.let {
                it.value = RxHttp.postJson("user/update").addAll(map).awaitResult<Any>() //请求体
            }

        }
        loadingMessage = getStringExt(R.string.Loading) //加载框提示语
        requestCode = "user/update" //接口名
        loadingType = 1
    }

    //更新用户名
    fun setUpdateUserInfo() = rxHttpRequestCallBack<Any> {
        onRequest {
            liveData?.let {
                // Unlike the photo update, this sends userName as it stands, even when blank, with
                // no fallback to the stored name.
                it.value = RxHttp.postJson("user/update").add(
                    "name",
                    userName.get()
                ).add("id", KeyValueStore.instance().decodeString("userNumber")).awaitResult<Any>() //请求体
            }
        }
        loadingMessage = getStringExt(R.string.Loading) //加载框提示语
        requestCode = "user/update" //接口名
        loadingType = 1
    }
}
