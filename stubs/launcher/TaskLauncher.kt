// Stand-in for the Anchors startup library's launcher (not served): runs a project's tasks, the sync ones on the
// calling thread and the async ones on a worker pool, and returns once every anchor task has finished.
package launcher

import android.util.Log
import project.Project
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

class TaskLauncher private constructor() {
    companion object {
        private val INSTANCE = TaskLauncher()

        @JvmStatic
        fun getInstance(): TaskLauncher = INSTANCE
    }

    private val executor = Executors.newCachedThreadPool()
    private val anchors = LinkedHashSet<String>()
    private var debug = false

    /** Names of the tasks that have finished, for whoever wants to know what start-up has done. */
    val finished: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun setDebug(debug: Boolean): TaskLauncher = apply { this.debug = debug }

    fun addAnchors(vararg names: String): TaskLauncher = apply { anchors.addAll(names) }

    fun start(project: Project) {
        val waits = project.tasks.filter { it.name in anchors || !it.isAsync }.map { it.name to CountDownLatch(1) }.toMap()
        val (async, sync) = project.tasks.partition { it.isAsync }
        val run = { task: startup.Task ->
            try {
                task.run(task.name)
                finished.add(task.name)
                if (debug) Log.d("TaskLauncher", "${project.name}: task ${task.name} done")
            } finally {
                waits[task.name]?.countDown()
            }
        }
        async.forEach { task -> executor.execute { run(task) } }
        sync.forEach(run)
        waits.values.forEach { it.await() }
        anchors.clear()
    }
}
