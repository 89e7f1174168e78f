/*
 * Configures a string request callback to upload one file under the field name file, parse the
 * reply as DevicePhoto and publish only its name. Invoking the instance just installs the request
 * block and loading settings; the upload happens later, when the callback runs that block.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DevicePhoto
import com.helper.ext.HttpRequestCallBackDsl
import com.helper.ext.ToastUtils
import rxhttp.RxHttp
import java.io.File

class UploadDevicePhotoRequest(file: File):(HttpRequestCallBackDsl<String>)->Unit{

    private val file: File=file

    private fun setupUploadDevicePhotoRequest(requestCallBack: HttpRequestCallBackDsl<String>){
        requestCallBack.setOnRequest {
            val result:DevicePhoto = RxHttp.post("genset/uploadGensetImage")
                .addFile("file",file)
                .toClass<DevicePhoto>()
                .await()
            // The upload is sent even when there is no live data; the returned name is then
            // dropped.
            requestCallBack.getLiveData()?.value=result.name
        }
        requestCallBack.loadingType = 1
        requestCallBack.setLoadingMessage(ToastUtils.getString(R.string.Loading))
        // The endpoint path serves as the request code.
        requestCallBack.requestCode = "genset/uploadGensetImage"
    }

    override fun invoke(p1: HttpRequestCallBackDsl<String>) {
        setupUploadDevicePhotoRequest(p1)
    }
}
