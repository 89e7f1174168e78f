/*
 * Reports the current process name and the app's package name, using the application context when
 * no context is given.
 */
package com.helper.ext

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.helper.base.ApplicationHolder

/**
 * The name of the process this code runs in (the package name in the app's main process).
 */
fun getCurrentProcessName(): String? {
    // On API 28 and later the framework is asked directly. Older versions search the running
    // processes for this process id, and the result is null when none matches.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
    val manager = ApplicationHolder.appContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
}

fun getAppPackageName(context: Context = ApplicationHolder.appContext()): String = context.packageName
