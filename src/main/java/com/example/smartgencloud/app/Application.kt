/*
 * Application class: attachBaseContext replaces the base context with the one returned by
 * ContextWrapperUtil.wrap, and onCreate initializes HelperInit and then starts a task project
 * built from AppStartup.
 */
package com.example.smartgencloud.app

import android.content.Context
import app.startup.task.AppStartup
import com.helper.base.HelperInit
import com.helper.ext.getCurrentProcessName
import language.LanguageUtils as ContextWrapperUtil
import launcher.TaskLauncher
import project.Project

class Application : android.app.Application() {
    fun initRxHttp() {
        //启动初始化任务
        TaskLauncher.getInstance().setDebug(false).addAnchors(
            "1", "3", "2"
        ).start(
            Project.Builder(
                "app",
                AppStartup()
            ).add("1").add("2").add("3").build()
        )
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(ContextWrapperUtil.wrap(base))
    }


    override fun onCreate() {
        super.onCreate()
        HelperInit.instance.init(this, false)
        // Processes whose name differs from the package name still get HelperInit but skip the
        // startup tasks.
        if (getCurrentProcessName() == packageName) {
            initRxHttp()
        }
    }
}
