/*
 * Date helpers built on SimpleDateFormat in the default locale and time zone, plus checks for
 * integer and float text; isNumeric accepts text that either check accepts.
 */
package com.example.smartgencloud.app.util

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 获取第一部分字符串
 */
fun String.firstPart(): String {
    // With no space the whole string is returned; an empty string gives "".
    val parts = this.split(" ")
    return parts.get(0)
}

/**
 * 转换为日期字符串
 */
fun Any.toDateString(): String {
    // A new formatter per call, since SimpleDateFormat is not thread-safe; the receiver must be a
    // Date or Number or format throws.
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
    return dateFormat.format(this)
}

/**
 * 转换对应格式日期字符串
 */
fun Any.formatWithPattern(st: String): String {
    // An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException
    // before anything is formatted.
    val dateFormat: DateFormat = SimpleDateFormat(st)
    return dateFormat.format(this)
}

/**
 * 转换为年月日期字符串
 */
fun Any.toYearMonthString(): String {
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM")
    return dateFormat.format(this)
}

/**
 * 转换为日期时间字符串
 */
fun Any.toDateTimeString(): String {
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return dateFormat.format(this)
}

fun isFloat(str: String): Boolean {
    try {
        // Parsing follows Float.parseFloat, so surrounding spaces are trimmed and forms like "1e3"
        // or "NaN" count as floats.
        str.toFloat()
        return true
    } catch (e: Exception) {
        return false
    }

}

/**
 * 是否为整型
 */
fun isInteger(str: String): Boolean {
    try {
        // Out-of-range text such as "3000000000" fails here, though isNumeric still accepts it
        // through isFloat.
        str.toInt()
        return true
    } catch (e: Exception) {
        return false
    }

}

/**
 * 验证是否是数字型号字符串
 */
fun String.isNumeric(): Boolean {
    // Integer is tried first; "1.5" fails toInt but passes toFloat.
    return isInteger(this) || isFloat(this)
}

/**
 * 转日期类型
 */
fun String.parseDate(): Date {
    // The format is lenient by default, so an out-of-range month or day rolls over rather than
    // failing.
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
    // Throws ParseException when the text does not start with a yyyy-MM-dd date.
    return dateFormat.parse(this)
}
/**
 * 年月
 */
@Throws(ParseException::class)
fun String.parseYearMonth(): Date {
    // Only this parser declares ParseException to Java callers; the others can throw it too, but
    // undeclared.
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM")
    return dateFormat.parse(this)
}
/**
 * 转日期
 */

fun String.parseDateTime(): Date {
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return dateFormat.parse(this)
}

/** The call forms `toDateString(date)` and `parseDate(text)` (the EMS screens). */
@JvmName("toDateStringOf") fun toDateString(date: Any): String = date.toDateString()
/**
 * JvmName keeps these from clashing with the extensions of the same name, which compile to the
 * same static signatures.
 */
@JvmName("parseDateOf") fun parseDate(text: String): Date = text.parseDate()
