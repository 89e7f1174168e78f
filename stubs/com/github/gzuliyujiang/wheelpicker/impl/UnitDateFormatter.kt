// Stand-in for AndroidPicker (not served): shows the year, month and day wheels as numbers (month and day in two digits).
package com.github.gzuliyujiang.wheelpicker.impl

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter

/**
 * Month and day get only zero-padding here, unlike AndroidPicker's UnitDateFormatter, which adds a
 * unit suffix after each number.
 */
class UnitDateFormatter : DateFormatter {
    override fun formatYear(year: Int) = year.toString()
    override fun formatMonth(month: Int) = String.format("%02d", month)
    override fun formatDay(day: Int) = String.format("%02d", day)
}
