/*
 * Sends a message to standard output; a null message prints as null.
 */
package console

/** Prints straight to standard output, outside the app's log. */
object ConsolePrinter {
    @JvmStatic
    fun print(msg: String?) = println(msg)
}
