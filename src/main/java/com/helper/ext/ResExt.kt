/*
 * Short helpers for resources, units, clicks, toasts, navigation, JSON and versions, most of them
 * delegating to other functions of the helper module. Where a top-level function and an extension
 * of the same name would compile to the same static signature, the extension gets a JvmName.
 */
package com.helper.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.helper.R
import com.helper.base.ActivityStack
import com.helper.base.ApplicationHolder
import java.util.Locale

// One function per synonym group of the helper module (the callers' other names are import aliases of these).

/** The text of the string resource [id]. */
fun getStringExt(id: Int): String = ApplicationHolder.appContext().getString(id)

/**
 * Without this JvmName, Int.getStringExt() would compile to the same static getStringExt(int) as
 * the function above.
 */
@JvmName("stringOfId")
fun Int.getStringExt(): String = getStringExt(this)

val Int.getStringExt: String
    @JvmName("stringOfIdValue") get() = getStringExt(this)

/** The colour of the colour resource [id]. */
fun getColorExt(id: Int): Int = getColor(id)

@JvmName("colorOfId")
fun Int.getColorExt(): Int = getColorExt(this)

/** The drawable of the drawable (or colour) resource [id]. */
fun getDrawableExt(id: Int): Drawable? = getDrawable(id)

@JvmName("drawableOfId")
fun Int.getDrawableExt(): Drawable? = getDrawableExt(this)

/** [value] dp in pixels. */
fun dp(value: Int): Int = dpToPx(value)

fun dp(value: Float): Int = dipFloatToPx(value)

val Int.dp: Int get() = dp(this)

val Float.dp: Int get() = dp(this)

/**
 * Int.dp() and Float.dp() share the JVM name dpOf but differ in parameter type, so they do not
 * clash.
 */
@JvmName("dpOf")
fun Int.dp(): Int = dp(this)

@JvmName("dpOf")
fun Float.dp(): Int = dp(this)

/** [this] dp in pixels, not rounded. */
val Number.dpToPxFloat: Float
    @JvmName("dpToPxFloatValue") get() = dpToPxFloat(toFloat())

@JvmName("dpToPxFloatOf")
fun Number.dpToPxFloat(): Float = dpToPxFloat(toFloat())

/** Calls [onClick] on a click, but not for a click within [interval] ms of the last one it took. */
fun View.setDebouncedClickListener(interval: Long = 500, onClick: (View) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        // The last accepted click time is kept as a tag on the view, so each view is timed
        // separately; before the first click it counts as 0.
        val last = getTag(R.id.base_click_time) as? Long ?: 0L
        // With interval 500, clicks at 1000, 1300 and 1600 ms run, are skipped and run. An ignored
        // click leaves the stored time at 1000.
        if (now - last >= interval) {
            setTag(R.id.base_click_time, now)
            onClick(it)
        }
    }
}

/** [setDebouncedClickListener] on each of [views]. */
fun setDebouncedClickListener(vararg views: View?, interval: Long = 500, onClick: (View) -> Unit) =
    views.forEach { it?.setDebouncedClickListener(interval, onClick) }

/** Equal as values, or as texts (a number and its digits are equal). */
@JvmName("isEqualTo")
infix fun Any?.isEqual(other: Any?): Boolean =
    this == other || (this != null && other != null && toString() == other.toString())

/**
 * isEqual(5, "5") is true through the texts and isEqual(null, null) is true through ==.
 * isEqual(null, "null") is false, because the text test needs both values non-null.
 */
fun isEqual(a: Any?, b: Any?): Boolean = a.isEqual(b)

/** Shows [message] in a short toast. */
fun toast(message: Any?) = showToast(message)

@JvmName("toastText")
fun Any?.toast() = showToast(this)

@JvmName("showSuccessToastOf")
fun Any?.showSuccessToast() = showSuccessToast(this)

@JvmName("showWarningToastOf")
fun Any?.showWarningToast() = showWarningToast(this)

/** Starts the activity [activity] with the [extras]. */
fun startActivity(activity: Class<*>, extras: Bundle? = null) {
    // The top open activity is preferred so the new activity joins its task; with none open, the
    // application context is used.
    val context = ActivityStack.top() ?: ApplicationHolder.appContext()
    val intent = Intent(context, activity)
    extras?.let { intent.putExtras(it) }
    // A context that is not an activity can only start an activity in a new task; Android rejects
    // the call without this flag.
    if (context !is Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}

/**
 * Renamed on the JVM because Class<*>.startActivity(Bundle?) would otherwise share the static
 * signature of startActivity(Class, Bundle) above.
 */
@JvmName("startClass")
fun Class<*>.startActivity(extras: Bundle? = null) = startActivity(this, extras)

/** Closes every open activity. */
fun finishAllActivities() = ActivityStack.finishAll()

/** Closes the open activities of class [clz]. */
fun finishActivityByClass(clz: Class<*>) = ActivityStack.finish(clz)

/** The object as JSON. */
@JvmName("toJsonOf")
fun Any?.toJson(): String = gson.toJson(this)

fun toJson(obj: Any?): String = obj.toJson()

fun getGson(): Gson = gson

/** The text of the view without surrounding blanks. */
fun TextView.getTrimmedText(): String = text.toString().trim()

/** Logs the object at debug level. */
fun Any?.logd(tag: String? = null) = logDebug(tag)

fun Locale.logLocale() = logd("locale")

fun View?.visible() = show()

/**
 * versionName can be null in the package info, and an empty string is returned then.
 */
@Suppress("DEPRECATION")
fun getVersionName(context: Context = ApplicationHolder.appContext()): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

/** Whether version name [remote] is newer than [local], compared part by part as numbers; non-digits in a part are ignored. */
fun isNewerVersionName(remote: String, local: String): Boolean {
    // Each part keeps only its digits, and a part with no digits, or with too many to fit an Int,
    // counts as 0. So "1.2-beta" reads as [1, 2].
    val r = remote.split(".").map { p -> p.filter { it.isDigit() }.toIntOrNull() ?: 0 }
    val l = local.split(".").map { p -> p.filter { it.isDigit() }.toIntOrNull() ?: 0 }
    // The shorter list is padded with zeros. "1.10" against "1.9" is newer at the second part (10
    // > 9), while "2.0" against "2" is equal and gives false.
    for (i in 0 until maxOf(r.size, l.size)) {
        val a = r.getOrElse(i) { 0 }
        val b = l.getOrElse(i) { 0 }
        if (a != b) return a > b
    }
    return false
}

@Suppress("DEPRECATION")
fun getVersionCode(context: Context = ApplicationHolder.appContext()): Long {
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    // On API 28 and later the long code is read; older versions widen the int versionCode.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
}

/** Logs the error's stack trace as an error. */
@JvmName("logThrowable")
fun Throwable?.logError(logTag: String? = null) = this?.stackTraceToString().logError(logTag)

/** The call forms `text.showToast()` and `gson()` (monitor screens). */
fun Any?.showToast() = showToast(this)
fun gson(): Gson = gson

/** getStringExt under the name the home screen calls it by, fully qualified. */
fun getString(id: Int): String = getStringExt(id)

/** The package name in the call form the update dialog uses: `context.getAppPackageName()`. */
fun Context.getAppPackageName(): String = packageName
