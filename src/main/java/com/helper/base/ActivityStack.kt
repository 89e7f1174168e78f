/*
 * Tracks live activities through the application's lifecycle callbacks: an activity is appended
 * when it is created and removed when it is destroyed. The last unfinished entry is what top
 * returns, and startActivity in ResExt starts new screens from it.
 */
package com.helper.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's open activities, oldest first (kept from the application's activity callbacks).
 */
object ActivityStack : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    /** Keeps the activities of [application] from now on (and none of an application before it). */
    fun watch(application: Application) {
        activities.clear()
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * This skips activities that are finishing but not yet destroyed, and returns null when none
     * are left.
     */
    fun top(): Activity? = activities.lastOrNull { !it.isFinishing }

    /**
     * It iterates a copy, so the list can change while the activities finish.
     */
    fun finishAll() = activities.toList().forEach { it.finish() }

    /**
     * Only the exact class matches; activities of a subclass of clz stay open.
     */
    fun finish(clz: Class<*>) = activities.filter { it.javaClass == clz }.forEach { it.finish() }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
