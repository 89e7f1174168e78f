// Stand-in for the Anchors startup library's task creator (not served): makes a task from its name.
package startup

interface TaskCreator {
    fun createTask(taskName: String): Task
}
