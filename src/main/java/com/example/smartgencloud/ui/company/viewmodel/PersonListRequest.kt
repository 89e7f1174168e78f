/*
 * Fills in an HttpRequestDsl so that it fetches one page of company users, twenty per page, and
 * puts the parsed CompanyPersonBean into the view model's personListData. Invoking it only sets up
 * the block, and the request runs later when the DSL calls onRequest.
 */
package com.example.smartgencloud.ui.company.viewmodel

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.CompanyPersonBean
import com.helper.ext.HttpRequestDsl
import com.helper.ext.getStringExt as getResString
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitResponse

class PersonListRequest(
    private val showLoading: Boolean,
    private val viewModel: CompanyManageViewModel,
    private val pageIndex: Int,
    private val searchKey: String
) : Function1<HttpRequestDsl, Unit> {
    override fun invoke(requestDsl: HttpRequestDsl) {
        with(requestDsl) {
            onRequest = {
                viewModel.personListData.value =
                    RxHttp.get("companyuser/list?page=${pageIndex}&limit=20${searchKey}")
                        .toAwaitResponse<CompanyPersonBean>()
                        .await()
            }
            // The loading dialog is shown when the caller asks for it.
            loadingType = if (showLoading) 1 else 0
            loadingMessage = getResString(R.string.Loading)
            // Page and search key are left out, so every page and search share one request code.
            requestCode = "companyuser/list?"
        }
    }
}
