/*
 * Fills in an HttpRequestDsl so that it fetches one page of review entries with the given status,
 * twenty per page, and puts the parsed CompanyReviewBean into the view model's reviewListData.
 */
package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.CompanyReviewBean
import com.helper.ext.HttpRequestDsl
import com.helper.ext.getStringExt as getResString
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class ReviewListRequest(
    private val showLoading: Boolean,
    private val viewModel: CompanyManageViewModel,
    private val pageIndex: Int,
    private val status:String
) : Function1<HttpRequestDsl, Unit> {
    override fun invoke(requestDsl: HttpRequestDsl) {
        with(requestDsl) {
            // With pageIndex 3 and status "1", the path is
            // userapply/list?page=3&limit=20&status=1.
            onRequest = {
                viewModel.reviewListData.value =
                    RxHttp.get("userapply/list?page=${pageIndex}&limit=20&status=${status}")
                        .toAwaitResponse<CompanyReviewBean>()
                        .await()
            }
            // The loading dialog is shown when the caller asks for it.
            loadingType = if (showLoading) 1 else 0
            loadingMessage = getResString(R.string.Loading)
            // Page and status are left out, so every page and status share one request code.
            requestCode = "userapply/list?"
        }
    }
}
