/*
 * Turns task names into new Task instances for the startup graph.
 */
package app.startup.task

import startup.Task
import startup.TaskCreator

object TaskFactory : TaskCreator {
    override fun createTask(taskName: String): Task {
        when (taskName) {
            LogConfigTask.TASK_NAME -> return LogConfigTask()
            RefreshTask.TASK_NAME -> return RefreshTask()
            SdkInitTask.TASK_NAME -> return SdkInitTask()
            else -> {
            }
        }
        // Any other name, including "0", gets a fresh EmptyTask.
        return EmptyTask()
    }
}
