/*
 * Helpers for starting activities, showing toasts through ToastHelper, running a countdown that
 * ticks once a second, reading resources, toggling the soft keyboard and the full-screen flag,
 * comparing values, and JSON conversion with one lazily built Gson. Most functions use the
 * application context from ApplicationHolder, so the launches that start from it add
 * FLAG_ACTIVITY_NEW_TASK. The ToastUtils object exposes the same behavior under many alias names,
 * forwarding to these functions and to other helpers in the package.
 */
package com.helper.ext

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.helper.R
import com.helper.base.ApplicationHolder

import java.util.ArrayList

import com.helper.ext.GsonProvider

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

import toast.ToastHelper

/**
 * Built once, on first access, by GsonProvider.createGson. SYNCHRONIZED makes concurrent first
 * callers share that single instance, which parseList, parseObject and toJson2 all use.
 */
val gson: Gson by lazy(
    mode = LazyThreadSafetyMode.SYNCHRONIZED,
    initializer = GsonProvider::createGson
)

/**
 * Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or the platform
 * rejects the launch. Assigning flags replaces any flags already on the intent.
 */
fun startActivityByClass(clz: Class<*>){
    val intent = Intent(ApplicationHolder.appContext(), clz)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    ApplicationHolder.appContext().startActivity(intent)
}

/**
 * Same launch as startActivityByClass, with the bundle's extras copied into the intent first.
 */
fun startActivity2(clz: Class<*>, bundle: Bundle){
    val intent = Intent(ApplicationHolder.appContext(), clz)
    intent.putExtras(bundle)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    ApplicationHolder.appContext().startActivity(intent)
}

fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int) {
    activity.startActivityForResult(intent, requestCode)
}

fun startActivityForResultWithBundle(
    activity: Activity,
    clz: Class<*>,
    requestCode: Int,
    bundle: Bundle
) {
    // The application context only names the target component here. The result still returns to
    // activity, because activity is what calls startActivityForResult.
    val intent =
        Intent(ApplicationHolder.appContext(), clz).putExtras(bundle)
    activity.startActivityForResult(intent, requestCode)
}

fun startFragmentForResult(
    fragment: Fragment, clz: Class<*>,
    requestCode: Int,
    bundle: Bundle
) {
    val intent =
        Intent(ApplicationHolder.appContext(), clz).putExtras(bundle)
    // Launching through the fragment delivers the result to the fragment's own onActivityResult.
    fragment.startActivityForResult(intent, requestCode)
}

fun startForResult(type: Any, clz: Class<*>,requestCode: Int,bundle: Bundle){
    // Picks the launcher by runtime type, checking Activity first. Any other object is ignored and
    // nothing is launched.
    when (type) {
        is Activity -> {
            startActivityForResultWithBundle(type, clz, requestCode, bundle)
        }
        is Fragment -> {
            startFragmentForResult(type, clz, requestCode, bundle)
        }
            else -> {
        }
    }
}

fun showToast(obj: Any?) {
    ToastHelper.show(obj)
}

fun showWarningToast(obj: Any?){
    // The warning layout is set on ToastHelper before show, so this message is drawn with it.
    ToastHelper.setLayout(R.layout.layout_warning_toast)
    ToastHelper.show(obj)
}

fun showSuccessToast(obj: Any?){
    ToastHelper.setLayout(R.layout.layout_success_toast)
    ToastHelper.show(obj)
}

/**
 * Counts down from [total] to 1, one step per second, and returns the running job.
 */
fun countDownCoroutines(
    total: Int,
    onTick: (Int) -> Unit,
    onFinish: () -> Unit,
    scope: CoroutineScope = GlobalScope,
): Job {
    // Each flowOn affects only the operators above it. So the emitter runs on Dispatchers.Default,
    // while onCompletion and onEach run on Main. With total 3, ticks 3, 2 and 1 arrive a second
    // apart, and onFinish runs after the last delay, about 3 s in. A total of 0 or less emits
    // nothing and finishes at once.
    return flow<Int> {
        for (i in total downTo 1) {
            emit(i)
            // The delay follows emit, so the first tick is immediate and a full second passes
            // after the last one.
            delay(1000)
        }
    }.flowOn(Dispatchers.Default)
        .onCompletion {
            // onCompletion also runs when the returned Job or its scope is cancelled, so onFinish
            // fires on an early stop too.
            onFinish()
        }.onEach {
            onTick(it)
        }.flowOn(Dispatchers.Main)
        .launchIn(scope)
}

fun getColor(id: Int): Int {
    // ContextCompat.getColor resolves through the application context, handling older platform
    // versions as well.
    return ContextCompat.getColor(ApplicationHolder.appContext(), id)
}

fun getDimension2(id: Int): Float {
    return ApplicationHolder.appContext().resources.getDimension(id)
}

fun getDrawable(id: Int): Drawable? {
    // Nullable because ContextCompat.getDrawable is declared nullable. An unknown id throws rather
    // than returning null.
    return ContextCompat.getDrawable(ApplicationHolder.appContext(), id)
}

fun getIntArray2(id: Int): IntArray {
    return ApplicationHolder.appContext().resources.getIntArray(id)
}

fun getStringArray2(id: Int): Array<String> {
    return ApplicationHolder.appContext().resources.getStringArray(id)
}

fun getString2(id: Int): String {
    return ApplicationHolder.appContext().resources.getString(id)
}

fun openMarket(packName: String) {
    // Only an installed store app handles the market scheme. If none is present, startActivity
    // throws ActivityNotFoundException and the catch turns the call into a no-op.
    val uri = Uri.parse("market://details?id=$packName")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    try {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ApplicationHolder.appContext().startActivity(intent)
    } catch (ignored: ActivityNotFoundException) {
    }
}

fun EditText.hideKeyboard() {
    // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
    val inputManager = ApplicationHolder.appContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(this.windowToken, 0)
}

fun EditText.focusAndShowKeyboard() {
    // Both focus flags are set first so that requestFocus can succeed on a view that was not
    // focusable. showSoftInput works on the focused view.
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    val inputManager = ApplicationHolder.appContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.showSoftInput(this, 0)
}

fun Activity.hideActivityKeyboard() {
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hides only when the input method is active and a focused view has a window token.
    // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED.
    if (inputManager.isActive && null != currentFocus) {
        if (null != currentFocus?.windowToken) {
            inputManager.hideSoftInputFromWindow(
                (currentFocus)?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }
}

fun enterFullScreen(activity: Activity) {
    // The attributes are read, changed and assigned back. The assignment is what makes the window
    // apply the new flags.
    val attrs: WindowManager.LayoutParams = activity.window.attributes
    attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
    activity.window.attributes = attrs
}

fun exitFullScreen(activity: Activity){
    val attrs: WindowManager.LayoutParams = activity.window.attributes
    // Clears only the full-screen bit and keeps every other window flag.
    attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
    activity.window.attributes = attrs
}

fun isSameValue(value: Int, defaultValue: Int): Boolean {
    return value == defaultValue
}

fun equalsIfNonEmpty(value: String?, defaultValue: String?): Boolean {
    // Both strings must be non-empty. Two nulls or two empty strings give false, while "a" and "a"
    // give true.
    return !value.isNullOrEmpty() && !defaultValue.isNullOrEmpty() && TextUtils.equals(value, defaultValue)
}

fun isLandscape(context: Context): Boolean {
    // Only ORIENTATION_LANDSCAPE counts. Portrait and undefined both give false.
    return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

inline fun <reified T> String.parseList(): ArrayList<T>? {
    // The reified T lets the anonymous TypeToken capture the element type at each call site, so
    // Gson builds T objects rather than generic maps. Malformed JSON or a type mismatch yields
    // null.
    val typeToken = object : TypeToken<ArrayList<T>?>() {}.type
    return try {
        gson.fromJson<ArrayList<T>>(this, typeToken)
    } catch (error: Exception) {
        null
    }
}

inline fun <reified T> String.parseObject(): T? {
    // Single-object form of parseList, with the same type capture. Any exception from Gson yields
    // null.
    val typeToken = object : TypeToken<T>() {}.type
    return try {
        gson.fromJson<T>(this, typeToken)
    } catch (error: Exception) {
        null
    }
}

fun Any?.toJson2(): String {
    // Gson writes a null receiver as the text "null".
    return gson.toJson(this)
}

/**
 * The helper functions above, called through one object.
 */
object ToastUtils {
    @JvmStatic fun getColor(id: Int): Int = com.helper.ext.getColor(id)
    fun getColorRes(id: Int): Int = getColorExt(id)
    fun getColorExt(id: Int): Int = com.helper.ext.getColorExt(id)
    fun getColorById(id: Int): Int = getColorExt(id)
    fun color(id: Int): Int = getColorExt(id)

    /**
     * All the string aliases here forward to getStringExt, including getString2, which does not
     * reach the top-level getString2.
     */
    fun getString(id: Int): String = getStringExt(id)
    fun getStringRes(id: Int): String = getStringExt(id)
    fun getStringExt(id: Int): String = com.helper.ext.getStringExt(id)
    fun getStringById(id: Int): String = getStringExt(id)
    fun getString2(id: Int): String = getStringExt(id)
    fun getText(id: Int): String = getStringExt(id)
    fun string(id: Int): String = getStringExt(id)

    /**
     * These aliases go to getDrawableExt, not to the top-level getDrawable.
     */
    fun getDrawable(id: Int): Drawable? = getDrawableExt(id)
    fun getDrawableExt(id: Int): Drawable? = com.helper.ext.getDrawableExt(id)
    fun getDrawableById(id: Int): Drawable? = getDrawableExt(id)

    /**
     * showToast, toast, show and showMessage use the default toast. The success and error names
     * below set their own layouts.
     */
    fun showToast(obj: Any?) = com.helper.ext.showToast(obj)
    fun toast(obj: Any?) = showToast(obj)
    fun show(obj: Any?) = showToast(obj)
    fun showMessage(obj: Any?) = showToast(obj)
    fun showSuccessToast(obj: Any?) = com.helper.ext.showSuccessToast(obj)
    fun showSuccess(obj: Any?) = showSuccessToast(obj)
    /**
     * The object has no showWarningToast member, so this resolves to the top-level one with the
     * warning layout.
     */
    fun showErrorToast(obj: Any?) = showWarningToast(obj)
    fun showError(obj: Any?) = showWarningToast(obj)
    fun toastError(obj: Any?) = showWarningToast(obj)

    /** Takes down the toast on screen (before [activity] shows its loading dialog). */
    fun cancel(activity: Activity?) = ToastHelper.cancel()

    /**
     * extras defaults to null. The four aliases below forward here.
     */
    fun startActivity(activity: Class<*>, extras: Bundle? = null) = com.helper.ext.startActivity(activity, extras)
    fun toStartActivity(activity: Class<*>, extras: Bundle? = null) = startActivity(activity, extras)
    fun startActivityWithBundle(activity: Class<*>, extras: Bundle?) = startActivity(activity, extras)
    fun toStartActivityWithBundle(activity: Class<*>, extras: Bundle?) = startActivity(activity, extras)
    fun navigateTo(activity: Class<*>, extras: Bundle?) = startActivity(activity, extras)

    /** Starts [clz] for a result from [type], an activity or a fragment. */
    fun startActivityWithBundle(type: Any, clz: Class<*>, requestCode: Int, bundle: Bundle) =
        com.helper.ext.startForResult(type, clz, requestCode, bundle)

    /** Starts [intent] for a result from [context] when it is an activity. */
    fun startForResult(context: Context?, intent: Intent, requestCode: Int) {
        (context as? Activity)?.startActivityForResult(intent, requestCode)
    }

    fun isEqual(a: Any?, b: Any?): Boolean = com.helper.ext.isEqual(a, b)
    /**
     * Without this name, the extension would compile to isEqual(Object, Object) on the object.
     * That is the same JVM signature as the two-argument isEqual above, and the two would clash.
     * Inside, isEqual(this, other) calls that two-argument member.
     */
    @JvmName("isEqualTo")
    infix fun Any?.isEqual(other: Any?): Boolean = isEqual(this, other)
    fun isEquals(a: Any?, b: Any?): Boolean = isEqual(a, b)
    fun equalsText(a: Any?, b: Any?): Boolean = isEqual(a, b)
    fun isEqualInt(a: Any?, b: Any?): Boolean = isEqual(a, b)
    fun isSameText(a: Any?, b: Any?): Boolean = isEqual(a, b)
    fun isSame(a: Any?, b: Any?): Boolean = isEqual(a, b)
    fun strEquals(a: Any?, b: Any?): Boolean = isEqual(a, b)
    fun intEquals(a: Any?, b: Any?): Boolean = isEqual(a, b)
    fun ismEquals(a: Any?, b: Any?): Boolean = isEqual(a, b)
    fun isValue(a: Any?, b: Any?): Boolean = isEqual(a, b)
    fun equalsValue(a: Any?, b: Any?): Boolean = isEqual(a, b)
    fun equalsString(a: Any?, b: Any?): Boolean = isEqual(a, b)
    /**
     * Compares the two Ints with ==.
     */
    fun isSameValue(value: Int, defaultValue: Int): Boolean = com.helper.ext.isSameValue(value, defaultValue)
    fun equalsIfNonEmpty(value: String?, defaultValue: String?): Boolean =
        com.helper.ext.equalsIfNonEmpty(value, defaultValue)

    /** Equal, or one of the two is not known. */
    fun isSameOrNull(a: Any?, b: Any?): Boolean = a == null || b == null || isEqual(a, b)

    val gson: Gson
        /**
         * The getter is renamed because the fun getGson() below would otherwise clash with the
         * property's default getter name. gson() and getGson() return the same lazy instance.
         */
        @JvmName("gsonInstance") get() = com.helper.ext.gson
    fun gson(): Gson = gson
    fun getGson(): Gson = gson
    fun toJson(obj: Any?): String = com.helper.ext.toJson(obj)
}
