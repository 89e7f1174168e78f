/*
 * Uploads a genset image, then updates the genset record with the image name the server returns.
 * Inside onRequest the file upload must finish first, because its result fills the gsimg entry
 * that UserRepository.updateGenset sends. The reply from that update goes into the callback's
 * liveData.
 */
package com.example.smartgencloud.ui.device.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DevicePhoto
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import kotlin.reflect.javaType
import java.io.File
import kotlin.reflect.typeOf
import app.repository.UserRepository
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

class UploadPhotoLambda(
    private val file: File,
    private val map: MutableMap<String, String>
) : ((HttpRequestCallBackDsl<Any>) -> Unit) {
    @OptIn(ExperimentalStdlibApi::class)
    fun HttpRequestCallBackDsl<Any>.configureRequest() {

        onRequest {
            // The image is uploaded first; its stored name is then sent with the genset data
            val photoResult = RxHttp.postForm("genset/uploadGensetImage")
                    .addFile("file", file).toAwait(
                BaseRxHttp.wrapResponseParser<DevicePhoto>(
                    typeOf<DevicePhoto>().javaType
                )
            ).await()
            // Writes into the map given to the constructor, so the caller's map gains or replaces
            // its gsimg entry.
            map["gsimg"] = photoResult.name
            // Unlike the upload, only the update is skipped when liveData is null.
            liveData?.let {
                it.value = UserRepository.updateGenset(map).await()
            }
        }
        loadingType = 1
        loadingMessage = ToastUtils.getString(R.string.Loading)
        // The endpoint path is used as the request code.
        requestCode = "genset/uploadGensetImage"
    }

    override fun invoke(callBack: HttpRequestCallBackDsl<Any>) {
        callBack.configureRequest()
    }
}
