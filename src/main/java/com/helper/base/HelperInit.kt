/*
 * A lazily created singleton whose init stores the application, starts tracking its activities and
 * records the debug flag; anything that reads ApplicationHolder must run after init.
 */
package com.helper.base

import android.app.Application

/**
 * Initialises the helper module: remembers the application and whether logs are printed.
 */
class HelperInit private constructor() {
    companion object {
        val instance by lazy { HelperInit() }
    }

    var isDebug = false
        private set

    fun init(application: Application, debug: Boolean) {
        ApplicationHolder.set(application)
        ActivityStack.watch(application)
        isDebug = debug
    }
}
