// Stand-in for the Anchors startup library's task (not served): a named unit of start-up work.
package startup

abstract class Task(val name: String, val isAsync: Boolean) {
    abstract fun run(name: String)
}
