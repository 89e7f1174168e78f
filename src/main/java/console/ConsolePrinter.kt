package console

/**
 * Prints a line to the console (standard output).
 */
object ConsolePrinter {
    fun print(msg: String?) = println(msg)
}
