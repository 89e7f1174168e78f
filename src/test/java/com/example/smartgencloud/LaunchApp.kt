/*
 * Drives one app start from end to end under Robolectric. It resolves the launcher intent from the
 * package manager, starts the server from StandIn, then builds and shows the launcher activity. It
 * lets queued work run, accepts a first-start consent dialog if one is showing, and follows at
 * most one activity that the launcher starts. The final activity's visible texts are printed as an
 * indented tree by dump, and its decor view is drawn into a bitmap saved as PNG. settle runs after
 * each activity is built, so that posted work has filled the views before they are read.
 */
package com.example.smartgencloud

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app as a user would: the manifest's launcher activity, in Robolectric's sandbox.
 * Prints every text on screen and saves a PNG (native graphics).
 * Starts the backend stand-in first and makes it the chosen cloud server.
 * Run: mvn -q -Prun test   (PNG: target/screenshot.png, or -Dscreenshot=path; -Dsettle.ms=1500 waits for async work)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class LaunchApp {
    @Test
    fun start() {
        val context = InstrumentationRegistry.getInstrumentation().targetContext
        // getLaunchIntentForPackage returns null when no activity declares MAIN and LAUNCHER,
        // which ends the run with an error at once instead of a null dereference later.
        val launch: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("no launcher activity in the manifest")
        // the backend stand-in, chosen as the cloud server the way a user chooses one (README)
        val server = com.example.smartgencloud.server.StandIn.start()
        println("Backend stand-in at ${server.host}:${server.port}")
        // The finished task names are sorted so that the printed line is the same from run to run.
        println("Application ${context.applicationContext.javaClass.name} started; startup tasks done: " +
            launcher.TaskLauncher.getInstance().finished.sorted())
        @Suppress("UNCHECKED_CAST")
        val cls = try {
            // The class is loaded by name, so this file compiles and runs even when the launcher
            // activity class is absent; a ClassNotFoundException ends the run early with a message
            // instead of failing it.
            Class.forName(launch.component!!.className) as Class<out Activity>
        } catch (e: ClassNotFoundException) {
            println("The launcher activity ${launch.component!!.className} is not in the build yet (README: the build list)")
            return
        }
        // setup() takes the activity through create, start, post-create and resume, and visible()
        // attaches its window so views are measured and laid out, which the screenshot needs for a
        // non-zero width and height.
        var controller = Robolectric.buildActivity(cls, launch).setup().visible()
        settle()
        // the first start asks for consent (a popup): print it and accept, as a user would; the splash then goes on
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { popup ->
            println("Popup:")
            dump(popup.window!!.decorView, 1)
            // The confirm view is looked up by id and may be absent, in which case nothing is
            // clicked and the popup stays.
            popup.findViewById<View>(com.example.smartgencloud.R.id.tv_confirm)?.performClick()
        }
        // Runs main-looper tasks scheduled up to four seconds ahead, so a splash that navigates
        // after a delay has posted its next activity.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS)
        // Only the first started activity is followed: it replaces controller, and any further
        // start it makes is not opened.
        Shadows.shadowOf(controller.get().application).nextStartedActivity?.let { next ->
            println("${cls.name} opened ${next.component!!.className}")
            @Suppress("UNCHECKED_CAST")
            controller = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().visible()
            settle()
        }
        val activity = controller.get()
        val root = activity.window.decorView
        println("Started ${activity.javaClass.name} (application ${activity.application.javaClass.name})")
        dump(root, 0)
        val out = File(System.getProperty("screenshot") ?: "target/screenshot.png")
        // The size comes from the laid-out decor view, so it follows the qualifier in @Config:
        // 360x640 dp at mdpi gives a 360x640 pixel bitmap.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        out.parentFile?.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect; use closes the stream even if
        // compress throws.
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot ${root.width}x${root.height}: ${out.absolutePath}")
    }

    /** Lets background work (requests, image loading, coroutines) post its results: -Dsettle.ms=N. */
    private fun settle() {
        // The deadline is wall-clock time; without the property settle.ms is 1500, so each call
        // waits about 1.5 seconds, and a non-numeric value throws NumberFormatException.
        val settleUntil = System.currentTimeMillis() + (System.getProperty("settle.ms") ?: "1500").toLong()
        // The main looper is drained every 50 ms, so results that background threads post during a
        // sleep get run; do-while makes at least one pass even with settle.ms=0.
        do { ShadowLooper.idleMainLooper(); Thread.sleep(50) } while (System.currentTimeMillis() < settleUntil)
        // A last drain runs whatever was posted during the final sleep.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Walks the tree depth first, indenting two spaces per level; a view that is not VISIBLE is
     * skipped along with all its children, and TextViews with empty text are not printed.
     */
    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotEmpty()) println("  ".repeat(depth) + "[${v.javaClass.simpleName}] ${v.text}")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
