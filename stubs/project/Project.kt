// Stand-in for the Anchors startup library's project (not served): the ordered task names of one start-up.
package project

import startup.Task
import taskgraph.TaskGraph

class Project private constructor(val name: String, val tasks: List<Task>) {
    class Builder(private val name: String, private val factory: TaskGraph.Factory) {
        private val names = ArrayList<String>()

        fun add(taskName: String): Builder = apply { names.add(taskName) }

        fun build(): Project = Project(name, names.map { factory.getTask(it) })
    }
}
