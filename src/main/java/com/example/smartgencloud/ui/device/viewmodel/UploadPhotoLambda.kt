package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DevicePhoto
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import j4.y_2
import java.io.File
import kotlin.reflect.typeOf
import app.repository.UserRepository
import rxhttp.a_2
import rxhttp.wrapper.param.c_2
import rxhttp.wrapper.param.o_2

/**
 * Configures a two-step request: upload the file, then update the genset with the returned image
 * name. The caller's map is modified in place.
 */
class UploadPhotoLambda(
    private val file: File,
    private val map: MutableMap<String, String>
) : ((HttpRequestCallBackDsl<Any>) -> Unit) {
    fun HttpRequestCallBackDsl<Any>.configureRequest() {

        onRequest {
            // The image is uploaded first; its stored name is then sent with the genset data
            val photoResult = a_2.b(
                o_2.j.m("genset/uploadGensetImage")
                    .Y0("file", file), c_2.a.a(
                    y_2.f(typeOf<DevicePhoto>())
                )
            ).d()
            // Overwrites any existing "gsimg" entry; the update below depends on it, so it must
            // follow the upload.
            map["gsimg"] = photoResult.name
            // If liveData is null, the upload and map change still happen but the update is never
            // sent.
            liveData?.let {
                it.value = UserRepository.updateGenset(map).d()
            }
        }
        retryCount = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        // The endpoint path is used as the error message text.
        errorMessage = "genset/uploadGensetImage"
    }

    override fun invoke(callBack: HttpRequestCallBackDsl<Any>) {
        callBack.configureRequest()
    }
}
