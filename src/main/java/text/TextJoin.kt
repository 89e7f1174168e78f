/*
 * Concatenates two strings with no separator; format only delegates to join, so both return the
 * same text.
 */
package text

/**
 * Joins two already-resolved strings, such as a prompt and a field name, into one title, hint or
 * label.
 */
object TextJoin {
    fun join(first: String, second: String): String = first + second
    fun format(first: String, second: String): String = join(first, second)
}
