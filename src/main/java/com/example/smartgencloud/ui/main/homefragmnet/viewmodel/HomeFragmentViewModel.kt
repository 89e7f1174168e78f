/*
 * Exposes two home chart datasets as LiveData. Each is built by passing a chart-specific callback
 * object to rxHttpRequestCallBack.
 */
package com.example.smartgencloud.ui.main.homefragmnet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.example.smartgencloud.data.response.HomeThreeChartDataBean
import com.example.smartgencloud.data.response.HomeTwoChartDataBean
import com.helper.base.BaseViewModel
import com.helper.ext.rxHttpRequestCallBack

class HomeFragmentViewModel : BaseViewModel() {

    /**
     * This is a custom getter, so every read of the property calls rxHttpRequestCallBack again.
     */
    val twoChart: MutableLiveData<HomeTwoChartDataBean>? get() = rxHttpRequestCallBack(TwoChartCallback)
    val threeChart: MutableLiveData<HomeThreeChartDataBean>? get() = rxHttpRequestCallBack(ThreeChartCallback)

}
