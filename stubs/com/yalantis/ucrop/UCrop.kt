// Stand-in for uCrop (LuckSiege fork, not served): no crop screen; the picked image is copied to the destination and handed back as the crop's activity result.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.File
import java.io.FileOutputStream

class UCrop private constructor(private val source: Uri, private val destination: Uri, private val dataSource: ArrayList<String>?) {
    private val extras = Bundle()
    private var engine: UCropImageEngine? = null

    fun withAspectRatio(x: Float, y: Float) = apply {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x)
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y)
    }

    fun withOptions(options: Options) = apply { extras.putAll(options.optionBundle) }

    fun setImageEngine(engine: UCropImageEngine) { this.engine = engine }

    /** Copies the source image to the destination and delivers it to [fragment] as a result for [requestCode]. */
    @Suppress("DEPRECATION")
    fun start(context: Context, fragment: Fragment, requestCode: Int) {
        val data = Intent().putExtras(extras)
        val result = try {
            val out = destination.path?.let { File(it) }
            context.contentResolver.openInputStream(source)!!.use { input ->
                (if (destination.scheme == "file" && out != null) FileOutputStream(out) else context.contentResolver.openOutputStream(destination)!!)
                    .use { input.copyTo(it) }
            }
            data.putExtra(EXTRA_OUTPUT_URI, destination)
            Activity.RESULT_OK
        } catch (e: Exception) {
            data.putExtra(EXTRA_ERROR, e)
            RESULT_ERROR
        }
        // The result arrives through a direct call before start returns, not later as an activity
        // result from uCrop's crop screen; the aspect ratio, the options, the engine and
        // dataSource change nothing about the copy.
        fragment.onActivityResult(requestCode, result, data)
    }

    class Options {
        val optionBundle = Bundle()

        fun setCircleDimmedLayer(circle: Boolean) = optionBundle.putBoolean("$PREFIX.CircleDimmedLayer", circle)
        fun setHideBottomControls(hide: Boolean) = optionBundle.putBoolean("$PREFIX.HideBottomControls", hide)
        fun setToolbarWidgetColor(color: Int) = optionBundle.putInt("$PREFIX.UcropToolbarWidgetColor", color)
        fun setToolbarColor(color: Int) = optionBundle.putInt("$PREFIX.ToolbarColor", color)
        fun setStatusBarColor(color: Int) = optionBundle.putInt("$PREFIX.StatusBarColor", color)
    }

    companion object {
        private const val PREFIX = "com.yalantis.ucrop"
        const val EXTRA_OUTPUT_URI = "$PREFIX.OutputUri"
        const val EXTRA_ERROR = "$PREFIX.Error"
        const val EXTRA_ASPECT_RATIO_X = "$PREFIX.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "$PREFIX.AspectRatioY"
        const val RESULT_ERROR = 96

        @JvmStatic
        fun of(source: Uri, destination: Uri, dataSource: ArrayList<String>?) = UCrop(source, destination, dataSource)
    }
}
