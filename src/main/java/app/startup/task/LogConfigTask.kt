/*
 * Runs one-time global library setup: BRV model id, RxHttp's HTTP client, the tools initializer
 * and AutoSize logging, all process-wide singletons.
 */
package app.startup.task

import network.HttpClientProvider
import com.drake.brv.utils.BRV
import com.helper.base.ApplicationHolder
import me.jessyan.autosize.AutoSizeConfig
import rxhttp.RxHttpPlugins
import startup.Task
import tools.initialize

/**
 * </日志配置>
 *
 */
class LogConfigTask : Task(TASK_NAME, true) {
    companion object {
        const val TASK_NAME = "1"
    }

    override fun run(name: String) {
        BRV.modelId = 1
        // Hands the shared OkHttp client from HttpClientProvider to RxHttp.
        RxHttpPlugins.init(HttpClientProvider.client)
        initialize(ApplicationHolder.getApp())
        // AutoSize keeps settings in one shared instance, so this silences its logging app-wide.
        AutoSizeConfig.getInstance().setLog(false)
    }
}
