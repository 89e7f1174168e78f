// Stand-in for AndroidPicker (not served): the date, time and date-time values its pickers take and give.
package com.github.gzuliyujiang.wheelpicker.entity

import java.util.Calendar
import java.util.Date

/** A calendar day; [month] counts from 1. */
class DateEntity(val year: Int, val month: Int, val day: Int) {
    fun toCalendar(): Calendar = Calendar.getInstance().apply { clear(); set(year, month - 1, day) }

    override fun toString() = String.format("%04d-%02d-%02d", year, month, day)

    companion object {
        @JvmStatic
        fun target(year: Int, month: Int, day: Int) = DateEntity(year, month, day)

        @JvmStatic
        fun target(calendar: Calendar) =
            DateEntity(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])

        @JvmStatic
        fun target(date: Date) = target(Calendar.getInstance().apply { time = date })

        @JvmStatic
        fun today() = target(Calendar.getInstance())

        /** Today, [years] years on (back when negative). */
        @JvmStatic
        fun yearOnFuture(years: Int) = target(Calendar.getInstance().apply { add(Calendar.YEAR, years) })
    }
}

class TimeEntity(val hour: Int, val minute: Int, val second: Int) {
    override fun toString() = String.format("%02d:%02d:%02d", hour, minute, second)

    companion object {
        @JvmStatic
        fun target(hour: Int, minute: Int, second: Int) = TimeEntity(hour, minute, second)

        @JvmStatic
        fun target(date: Date): TimeEntity {
            val c = Calendar.getInstance().apply { time = date }
            return TimeEntity(c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE], c[Calendar.SECOND])
        }

        @JvmStatic
        fun now() = target(Date())
    }
}

/** A day and a time of day; either may be unset. */
class DatimeEntity {
    private var date: DateEntity? = null
    private var time: TimeEntity? = null

    fun getDate() = date

    fun setDate(date: DateEntity?) { this.date = date }

    fun getTime() = time

    fun setTime(time: TimeEntity?) { this.time = time }

    fun toTimeInMillis(): Long {
        val d = date ?: DateEntity.today()
        val t = time ?: TimeEntity(0, 0, 0)
        return d.toCalendar().apply { set(Calendar.HOUR_OF_DAY, t.hour); set(Calendar.MINUTE, t.minute); set(Calendar.SECOND, t.second) }.timeInMillis
    }

    override fun toString() = "${date ?: ""} ${time ?: ""}".trim()

    companion object {
        @JvmStatic
        fun now() = DatimeEntity().apply { setDate(DateEntity.today()); setTime(TimeEntity.now()) }

        @JvmStatic
        fun yearOnFuture(years: Int) = DatimeEntity().apply { setDate(DateEntity.yearOnFuture(years)); setTime(TimeEntity.now()) }
    }
}
