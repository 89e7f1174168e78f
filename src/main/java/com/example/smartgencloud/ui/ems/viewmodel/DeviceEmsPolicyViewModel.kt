/*
 * Loads and saves energy-management strategy settings over HTTP and hands the results to screens
 * through LiveData. The paged lists and the system info write into MutableLiveData fields owned by
 * the view model, so a screen observes those fields and each finished request replaces their
 * value. The option lists, the updates and the send step each return the holder that
 * rxHttpRequestCallBack supplies, so the caller observes the returned holder instead. The
 * lower-case getters at the end expose the same fields, and two of them start a fresh request each
 * time they are read.
 */
package com.example.smartgencloud.ui.ems.viewmodel

import androidx.lifecycle.MutableLiveData
import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.EmsPolicyBean
import com.example.smartgencloud.data.response.EmsPolicyFiveBean
import com.example.smartgencloud.data.response.EmsPolicyFourBean
import com.example.smartgencloud.data.response.EmsPolicyOneBean
import com.example.smartgencloud.data.response.EmsPolicyThreeBean
import com.example.smartgencloud.data.response.EmsPolicyTwoBean
import com.example.smartgencloud.data.response.EmsTactictimeBean
import com.example.smartgencloud.data.response.tacticBean
import com.example.smartgencloud.data.response.timeBean
import com.helper.base.BaseViewModel
import com.helper.ext.getStringExt as getString
import com.helper.ext.rxHttpRequest
import com.helper.ext.rxHttpRequestCallBack
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwait

/**
 * Its only state is the six result holders at the bottom, and each of them is written by exactly
 * one method.
 */
class DeviceEmsPolicyViewModel : BaseViewModel() {

    /**
     * The caller must observe the returned holder to get the list, and the return type allows
     * null, so the caller has to handle a missing holder.
     */
    fun getTacticSelectTimeList():MutableLiveData<ArrayList<timeBean>>? {
        return  rxHttpRequestCallBack {
            onRequest = {
                // the request only runs when the callback holds a live data to fill
                resultLiveData?.value = RxHttp.get("tacticselecttime/list")
                    .toAwait<ArrayList<timeBean>>()
                    .await()
            }
            loadingMessage = getString(R.string.Loading)
            // The request code is the endpoint path, not a user-facing string, so a failure
            // reports which request broke.
            requestCode = "tacticselecttime/list"
            // A loading type of 0 means no loading is shown for the list load. Compare
            // getTacticsystemInfo, which sets 1 (the loading dialog).
            loadingType = 0
        }

    }

    /**
     * This follows the same pattern as getTacticSelectTimeList, but with a different endpoint and
     * element type.
     */
    fun getTacticSelecteLectricList():MutableLiveData<ArrayList<tacticBean>>?{
        return  rxHttpRequestCallBack {
            onRequest = {
                resultLiveData?.value = RxHttp.get("tacticselectelectric/list")
                    .toAwait<ArrayList<tacticBean>>()
                    .await()
            }
            loadingMessage = getString(R.string.Loading)
            requestCode = "tacticselectelectric/list"
            loadingType = 0
        }

    }

    /**
     * Writes into EmsPolicyFour, so every observer of that field sees the latest strategy parameters for the
     * given token.
     */
    fun getTacticsystemInfo(token:String){
        // Nothing is returned here, so the result reaches screens only through EmsPolicyFour, and
        // a repeated call overwrites the value observers already hold.
        rxHttpRequest {
            onRequest = {
                EmsPolicyFour.value = RxHttp.get("tacticsystem/info")
                    .add("token", token)
                    .toAwait<EmsPolicyFourBean>()
                    .await()
            }
            loadingType = 1
            loadingMessage = getString(R.string.Loading)
            requestCode = "tacticsystem/info"
        }
    }

    /**
     * The map becomes the JSON body as given, so its keys must match the server's field names, and
     * the response is kept untyped as Any.
     */
    fun setTacticsystemUpdate(map:Map<String,Any?>):MutableLiveData<Any>?{
        return  rxHttpRequestCallBack {
            onRequest = {
                resultLiveData?.value = RxHttp.postJson("tacticsystem/update")
                    .addAll(map)
                    .toAwait<Any>()
                    .await()
            }
            requestCode = "tacticsystem/update"
        }
    }

    /**
     * Page and limit travel as query parameters, so pageIndex 2 with the default limit of 20 asks
     * for page=2&limit=20, with the page sent as a string and the limit as an Int.
     */
    fun getTactictimedataList(pageIndex:Int, token:String, isRefresh:Boolean = false, limit:Int = 20){
        rxHttpRequest {
            onRequest = {
                EmsPolicyTwo.value = RxHttp.get("tactictimedata/list")
                    .add("page", pageIndex.toString())
                    .add("limit", limit)
                    .add("token", token)
                    .toAwait<EmsPolicyBean<EmsPolicyTwoBean>>()
                    .await()
            }
            // Passes isRefresh on so the request can be told apart from a load-more. The list
            // result itself always replaces EmsPolicyTwo.value rather than appending to it.
            isRefreshRequest = isRefresh
        }
    }

    /**
     * The date range is sent as two "dateRange[]" values, start first and end second, so swapping
     * the arguments swaps the bounds the server receives.
     */
    fun getTacticlogList(pageIndex:Int, token:String, start:String, end:String, isRefresh:Boolean = false, limit:Int = 20){
            rxHttpRequest {
                onRequest = {
                    EmsPolicyFive.value = RxHttp.get("tacticlog/list")
                        .add("page", pageIndex.toString())
                        .add("limit", limit)
                        .add("token", token)
                        .add("dateRange[]", start)
                        .add("dateRange[]", end)
                        .toAwait<EmsPolicyBean<EmsPolicyFiveBean>>()
                        .await()
                }
                // As in the other paged loaders, the refresh flag only marks the request, and the
                // result still overwrites EmsPolicyFive.
                isRefreshRequest = isRefresh
            }
    }

    /**
     * This is the peak-load list, written into EmsPolicyOne with the same page, limit and token
     * parameters as the other paged loaders.
     */
    fun getTacticpeakloadList(pageIndex:Int, token:String, isRefresh:Boolean = false, limit:Int = 20){
            rxHttpRequest {
                onRequest = {
                    EmsPolicyOne.value = RxHttp.get("tacticpeakload/list")
                        .add("page", pageIndex.toString())
                        .add("limit", limit)
                        .add("token", token)
                        .toAwait<EmsPolicyBean<EmsPolicyOneBean>>()
                        .await()
                }
                isRefreshRequest = isRefresh
            }
    }

    /**
     * This is the price list, written into EmsPolicyThree, and it shares the default limit of 20.
     */
    fun getTacticpriceList(pageIndex:Int, token:String, isRefresh:Boolean = false, limit:Int = 20){
        rxHttpRequest {
            onRequest = {
                EmsPolicyThree.value = RxHttp.get("tacticprice/list")
                    .add("page", pageIndex.toString())
                    .add("limit", limit)
                    .add("token", token)
                    .toAwait<EmsPolicyBean<EmsPolicyThreeBean>>()
                    .await()
            }
            isRefreshRequest = isRefresh
        }
    }

    /**
     * The result goes to EmsTactictime rather than to one of the numbered EmsPolicy fields, even
     * though it uses the same paged EmsPolicyBean wrapper.
     */
    fun getTactictimeList(pageIndex:Int, token:String, isRefresh:Boolean = false, limit:Int = 20){
            rxHttpRequest {
                onRequest = {
                    EmsTactictime.value = RxHttp.get("tactictime/list")
                        .add("page", pageIndex.toString())
                        .add("limit", limit)
                        .add("token", token)
                        .toAwait<EmsPolicyBean<EmsTactictimeBean>>()
                        .await()
                }
                isRefreshRequest = isRefresh
            }
    }

    /**
     * Unlike setTacticsystemUpdate, this sets no loadingMessage or requestCode, so the helper's
     * own defaults apply.
     */
    fun setTactictimedataUpdate(map:Map<String,Any?>):MutableLiveData<Any>?{
        return rxHttpRequestCallBack {
            onRequest = {
                resultLiveData?.value = RxHttp.postJson("tactictimedata/update")
                    .addAll(map)
                    .toAwait<Any>()
                    .await()
            }
        }
    }

    /**
     * Unlike the other update methods, this one takes Map<String, Any>, so a caller cannot put
     * null values in the price update body.
     */
    fun setTacticpriceUpdate(map:Map<String,Any>):MutableLiveData<Any>? {
        return rxHttpRequestCallBack {
            onRequest = {
                resultLiveData?.value = RxHttp.postJson("tacticprice/update")
                    .addAll(map)
                    .toAwait<Any>()
                    .await()
            }
        }
    }
    /**
     * This is the peak-load counterpart of setTacticpriceUpdate, and like it, it sets no loading
     * message or request code.
     */
    fun setTacticpeakloadUpdate(map:Map<String,Any?>):MutableLiveData<Any>? {
        return rxHttpRequestCallBack {
            onRequest = {
                resultLiveData?.value = RxHttp.postJson("tacticpeakload/update")
                    .addAll(map)
                    .toAwait<Any>()
                    .await()
            }
        }
    }
    /**
     * This posts the map to "tactic/send". The response arrives through the returned holder, not
     * through any of the result fields.
     */
    fun setSendTactic(map:Map<String,Any?>):MutableLiveData<Any>? {
        return rxHttpRequestCallBack {
            onRequest = {
                resultLiveData?.value = RxHttp.postJson("tactic/send")
                    .addAll(map)
                    .toAwait<Any>()
                    .await()
            }
        }
    }
    /**
     * These fields are initialized when the view model is constructed, so they already exist
     * before any loader above can write to them.
     */
    val EmsPolicyOne = MutableLiveData<EmsPolicyBean<EmsPolicyOneBean>>()
    val EmsPolicyTwo = MutableLiveData<EmsPolicyBean<EmsPolicyTwoBean>>()
    val EmsPolicyThree = MutableLiveData<EmsPolicyBean<EmsPolicyThreeBean>>()
    /**
     * This holds the paged result of getTactictimeList.
     */
    val EmsTactictime = MutableLiveData<EmsPolicyBean<EmsTactictimeBean>>()
    /**
     * EmsPolicyFour holds a single EmsPolicyFourBean rather than a paged EmsPolicyBean, matching
     * the non-paged "tacticsystem/info" request.
     */
    val EmsPolicyFour = MutableLiveData<EmsPolicyFourBean>()
    /**
     * This holds the paged log list from getTacticlogList, filtered by the date range passed
     * there.
     */
    val EmsPolicyFive = MutableLiveData<EmsPolicyBean<EmsPolicyFiveBean>>()

    /** The holders and option lists under the names the screens and request helpers read them by. */
    @get:JvmName("emsPolicyOneOf") val emsPolicyOne get() = EmsPolicyOne
    /**
     * Each lower-case property would otherwise compile to the same JVM getter name as its
     * capitalized field, for example getEmsPolicyOne. The JvmName annotation gives these getters
     * distinct names so the two do not clash.
     */
    @get:JvmName("emsPolicyTwoOf") val emsPolicyTwo get() = EmsPolicyTwo
    @get:JvmName("emsPolicyThreeOf") val emsPolicyThree get() = EmsPolicyThree
    @get:JvmName("emsTactictimeOf") val emsTactictime get() = EmsTactictime
    @get:JvmName("emsPolicyFourOf") val emsPolicyFour get() = EmsPolicyFour
    @get:JvmName("emsPolicyFiveOf") val emsPolicyFive get() = EmsPolicyFive
    /**
     * This is not a stored value: every read calls getTacticSelectTimeList again, which sends
     * another "tacticselecttime/list" request.
     */
    @get:JvmName("tacticSelectTimeListOf") val tacticSelectTimeList get() = getTacticSelectTimeList()
    /**
     * Like tacticSelectTimeList, every read calls getTacticSelecteLectricList again, so caching
     * the result avoids repeated requests.
     */
    @get:JvmName("tacticSelecteLectricListOf") val tacticSelecteLectricList get() = getTacticSelecteLectricList()
}
