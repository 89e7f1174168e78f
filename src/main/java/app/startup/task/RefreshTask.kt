/*
 * Registers SmartRefreshLayout's static defaults for the whole app: scrolling content after a
 * load, the footer trigger point, and a black-accented classic header and footer. These defaults
 * only reach layouts created after this task runs.
 */
package app.startup.task

import android.content.Context
import com.example.smartgencloud.R
import com.helper.ext.ToastUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import startup.Task

/**
 * </刷新任务>
 *
 */
class RefreshTask : Task(TASK_NAME, true) {
    companion object {
        const val TASK_NAME = "2"
    }

    override fun run(name: String) {
        SmartRefreshLayout.setDefaultRefreshInitializer { context, layout ->
            layout.setEnableScrollContentWhenLoaded(true)
            // Loading starts once the pull reaches 0.6 of the footer height, so a 100 px footer
            // fires at 60 px.
            layout.setFooterTriggerRate(0.6f)
        }
        // A fresh header is created for each layout, so every layout gets its own instance.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout -> ClassicsHeader(context).apply { setAccentColor(ToastUtils.getColor(R.color.black)) } }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context)
                .apply { setAccentColor(ToastUtils.getColor(R.color.black)) }
        }
    }
}
