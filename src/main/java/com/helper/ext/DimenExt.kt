/*
 * Converts between dp, sp and pixels, and reads screen, status bar and navigation bar sizes. Every
 * read goes through the application context from ApplicationHolder, except the two functions that
 * take an Activity for its window. The Int converters round differently: dpToPx rounds to the
 * nearest pixel, while the TypedValue-based ones truncate. getNavigationBarHeight is computed from
 * two other reads. The DimenExt object forwards to these functions under more names.
 */
package com.helper.ext

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.helper.base.ApplicationHolder
import kotlin.math.roundToInt

/**
 * Rounds to nearest. At density 2.75, 10 dp is 27.5, which becomes 28. On the same screen,
 * dipFloatToPx(10f) truncates it to 27.
 */
fun dpToPx(dpValue: Int): Int {
    return (dpValue * getDensity()).roundToInt()
}

/**
 * Density is the factor that dp values are multiplied by, for example 2.0 on an xhdpi screen. It
 * is read fresh on each call.
 */
fun getDensity(): Float {
    return ApplicationHolder.appContext().resources.displayMetrics.density
}

/**
 * Adding 0.5 before toInt rounds positive results to the nearest value. At density 2.75, 28 px is
 * 10.18 dp; adding 0.5 gives 10.68, which truncates to 10.
 */
fun pxToDp(pxValue: Float): Int {
    return (pxValue / getDensity() + 0.5f).toInt()
}

/**
 * Divides by scaledDensity, which includes the user's font-size setting. The fractional sp is
 * returned without rounding.
 */
fun pxToSp(pxVal: Float): Float {
    return pxVal / ApplicationHolder.appContext().resources.displayMetrics.scaledDensity
}

/**
 * applyDimension scales by scaledDensity and toInt truncates. At scale 2.75, 14 sp is 38.5, which
 * gives 38.
 */
fun spToPx(spVal: Float): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
        ApplicationHolder.appContext().resources.displayMetrics
    ).toInt()
}

/**
 * Truncates, so results can be one pixel below dpToPx for the same value.
 */
fun dipFloatToPx(dpValue: Float): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
        ApplicationHolder.appContext().resources.displayMetrics).toInt()
}

fun dipIntToPx(dp: Int): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
        ApplicationHolder.appContext().resources.displayMetrics).toInt()
}

/**
 * Keeps the fraction: 0.5 dp at density 3 gives 1.5 px.
 */
fun dpToPxFloat(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        ApplicationHolder.appContext().resources.displayMetrics)
}

/**
 * Display.getSize reports the usable app area, which can leave out system decorations such as the
 * navigation bar.
 */
fun getScreenHeight(): Int {
    val outMetrics = Point()
    val mWm = ApplicationHolder.appContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    mWm.defaultDisplay.getSize(outMetrics)
    return outMetrics.y
}

/**
 * This usable height is what getNavigationBarHeight subtracts from the real height.
 */
fun getDisplayHeight(): Int {
    val dm = DisplayMetrics()
    val mWm = ApplicationHolder.appContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    mWm.defaultDisplay.getMetrics(dm)
    return dm.heightPixels
}

fun getScreenWidth(): Int {
    val outMetrics = Point()
    val mWm = ApplicationHolder.appContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    mWm.defaultDisplay.getSize(outMetrics)
    return outMetrics.x
}

fun getDisplayWidth(): Int {
    val dm = DisplayMetrics()
    val mWm = ApplicationHolder.appContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    mWm.defaultDisplay.getMetrics(dm)
    return dm.widthPixels
}

// Full physical height including system bars, read through reflection; 0 on failure.
fun getRealScreenHeight(): Int {
    // invoke fills realMetrics in place, so heightPixels is read from that same object after the
    // call.
    val windowManager = ApplicationHolder.appContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    return try {
        val realMetrics = DisplayMetrics()
        Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics::class.java)
            .invoke(display, realMetrics)
        realMetrics.heightPixels
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

fun getStatusBarHeight(): Int {
    var statusBarHeight = 0
    // getIdentifier returns 0 when the framework dimen is missing. The guard then leaves the
    // height at 0 instead of asking for an invalid id.
    val resourceId = ApplicationHolder.appContext().resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        statusBarHeight = ApplicationHolder.appContext().resources.getDimensionPixelSize(resourceId)
    }
    return statusBarHeight
}

fun getVisibleTopOffset(activity: Activity): Int {
    // The visible frame excludes the area under the status bar. Its top is therefore the status
    // bar's height when that bar is shown.
    val r = Rect()
    activity.window.decorView.getWindowVisibleDisplayFrame(r)
    return r.top
}

fun getTitleBarHeight(activity: Activity): Int {
    // The content view must already be laid out. Example: a top of 210 with an 80 px status bar
    // gives 130.
    return activity.window.findViewById<View>(Window.ID_ANDROID_CONTENT).top - getStatusBarHeight()
}

fun getNavigationBarHeight(): Int {
    // Real height minus usable height, for example 2400 − 2280 = 120 px.
    return getRealScreenHeight() - getDisplayHeight()
}

/**
 * The dp-to-pixel conversions above, called through one object.
 */
object DimenExt {
    /**
     * Int inputs go to the rounding converter and Float inputs to the truncating one. So dp2px(10)
     * and dp2px(10f) can differ by a pixel: 28 and 27 at density 2.75.
     */
    fun dpToPx(dp: Int): Int = com.helper.ext.dpToPx(dp)
    /**
     * Returns a Float. The top-level dpToPx(Float) returns a truncated Int instead.
     */
    fun dpToPx(dp: Float): Float = com.helper.ext.dpToPxFloat(dp)
    fun dp2px(dp: Int): Int = dpToPx(dp)
    fun dp2px(dp: Float): Int = dipFloatToPx(dp)
    fun dp(dp: Int): Int = dpToPx(dp)
    fun dp(dp: Float): Int = dipFloatToPx(dp)
    fun toPx(dp: Int): Int = dpToPx(dp)
    fun dpToPxFloat(dp: Int): Float = com.helper.ext.dpToPxFloat(dp.toFloat())
    fun toPxF(dp: Float): Float = com.helper.ext.dpToPxFloat(dp)
}

/** The Float form that the list dividers call: `dpToPx(0.5f)`. */
fun dpToPx(dp: Float): Int = dipFloatToPx(dp)
