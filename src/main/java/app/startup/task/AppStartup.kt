/*
 * Builds the task graph factory from TaskFactory, which supplies every task by name.
 */
package app.startup.task

import taskgraph.TaskGraph

class AppStartup : TaskGraph.Factory(TaskFactory)
