/*
 * Shared contract of the activity and fragment bases. The bases call initView, initObserver,
 * onRequestSuccess and onBindViewClick in that order, and observeRequests calls onRequestError.
 * Every state switch goes through statusLayout and does nothing while it is null.
 */
package com.helper.base

import android.os.Bundle
import state.LoadStatus

/**
 * What the activity and fragment bases share: the hooks a screen overrides and the status-layout switches it calls.
 */
interface BaseUi {
    /** Sets the screen up once its view and view-model exist. */
    fun initView(savedInstanceState: Bundle?)

    /** Observes the view-model's data. */
    fun initObserver() {}

    /** Called once after initObserver: the screen registers its handling of request results here. */
    fun onRequestSuccess() {}

    /** Sets the screen's click listeners. */
    fun onBindViewClick() {}

    /** A request of this screen's view-model failed (or was answered with code 202). */
    fun onRequestError(loadStatus: LoadStatus) {}

    /** A request came back empty: the empty state is shown. */
    fun onRequestEmpty(loadStatus: LoadStatus) = showEmptyUi()

    /** The empty or error text was tapped. */
    fun onLoadRetry() {}

    /**
     * The bases set this when they build their content; it is null before that.
     */
    val statusLayout: StatusLayout?

    fun showSuccessUi() { statusLayout?.showContent() }
    fun showEmptyUi(message: String = "") { statusLayout?.showEmpty(message) }
    fun showErrorUi(message: String = "") { statusLayout?.showError(message) }
    fun showLoadingUi() { statusLayout?.showLoading() }

    /**
     * These are aliases of the switches above: showContent and hideAllState both show the content,
     * and the others show their state with the default text.
     */
    fun showContent() = showSuccessUi()
    fun hideAllState() = showSuccessUi()
    fun showEmpty() = showEmptyUi()
    fun showError() = showErrorUi()
}

/** Loading type of a request whose loading is the status layout rather than the dialog. */
const val LOADING_XML = 2

/** Loading type of a request that shows the loading dialog. */
const val LOADING_DIALOG = 1
