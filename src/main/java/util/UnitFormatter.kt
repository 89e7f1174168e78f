/*
 * Appends the unit to the value with nothing between them, so 5 and V give 5V.
 */
package util

/**
 * Formats a reading for display: its value followed by its unit.
 */
object UnitFormatter {
    fun format(value: String, unit: String): String = value + unit
}
