/*
 * Keeps the Application in a lateinit field that set fills; getApp and appContext throw
 * UninitializedPropertyAccessException if called before set.
 */
package com.helper.base

import android.app.Application
import android.content.Context

/**
 * Holds the application for code that has no context of its own.
 */
object ApplicationHolder {
    private lateinit var app: Application

    fun set(application: Application) {
        app = application
    }

    @JvmStatic
    fun getApp(): Application = app

    @JvmStatic
    fun appContext(): Context = app
}
