/*
 * Supplies a task named "0" whose run does nothing, used as the fallback.
 */
package app.startup.task

import startup.Task

/**
 * </空任务>
 *
 */
class EmptyTask : Task("0", true) {
    companion object {
        const val TASK_NAME = "0"
    }

    override fun run(name: String) {
    }
}
