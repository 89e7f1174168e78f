// Stand-in for the Anchors startup library's task factory (not served): creates each task once by name.
package taskgraph

import startup.Task
import startup.TaskCreator

object TaskGraph {
    open class Factory(private val creator: TaskCreator) {
        private val tasks = HashMap<String, Task>()

        @Synchronized
        fun getTask(name: String): Task = tasks.getOrPut(name) { creator.createTask(name) }
    }
}
