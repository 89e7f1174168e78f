/*
 * Gives each view-model the three LiveData channels that the request helpers write and
 * observeRequests reads.
 */
package com.helper.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import state.ErrorStatus
import state.LoadingState

/**
 * Base of the app's view-models: the request layer posts a request's loading and error states here, and the
 * screen that owns the view-model shows them.
 */
open class BaseViewModel : ViewModel() {
    /**
     * Lazy, so a view-model that never runs a request never creates the holder or its LiveData.
     */
    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    class UiLoadingChange {
        /** A request started (isShow) or ended: the screen shows or hides its loading dialog. */
        val loadingState = MutableLiveData<LoadingState>()

        /** A request failed: the screen's onRequestError. */
        val statusLayoutState = MutableLiveData<ErrorStatus>()

        /** A request was answered with code 202. */
        val code202ErrorState = MutableLiveData<ErrorStatus>()
    }
}
