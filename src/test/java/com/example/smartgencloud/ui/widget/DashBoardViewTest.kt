/*
 * Checks how the two gauge views turn values into angles on their 180° arcs. Each angle is read
 * from the view's progress animator after two seconds of looper time let the animation end. A
 * value is placed at value divided by max, times 180, and anything above max is held at 180.
 */
package com.example.smartgencloud.ui.widget

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DashBoardViewTest {
    /**
     * Only serves as the Context the gauges are built with.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun finishAnimation() = shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)

    /** The gauge turns a value into its angle on the 180° arc: in proportion within the range, the full arc above it. */
    @Test
    fun aValueTakesItsPlaceOnTheArcAndIsHeldAtTheTopOfTheRange() {
        val gauge = MyDashBoardView(activity)
        gauge.setMaxProgress(200f)
        gauge.setCurrentProgress(50f)
        finishAnimation()
        // 50 of 200 is a quarter, and a quarter of 180 is 45.
        assertEquals(45f, gauge.progressAnimator.animatedValue as Float, 0.01f)

        gauge.setCurrentProgress(300f)
        finishAnimation()
        // 300 is above the maximum of 200, so the gauge shows the full arc.
        assertEquals(180f, gauge.progressAnimator.animatedValue as Float, 0.01f)

        // a negative value is not shown: the gauge stays where it was
        val before = gauge.progressAnimator
        gauge.setCurrentProgress(-5f)
        // assertSame shows that the negative value created no new animator.
        assertSame(before, gauge.progressAnimator)
    }

    /** Each ring of the two-ring gauge has its own range. */
    @Test
    fun eachRingPlacesItsValueWithinItsOwnRange() {
        val gauge = MyDashBoardMultiView(activity)
        gauge.setMaxProgressOne(100f)
        gauge.setMaxProgressTwo(250f)
        gauge.setCurrentProgressOne(25f)
        gauge.setCurrentProgressTwo(500f)
        finishAnimation()
        // Ring one: 25 of 100 times 180 is 45. Ring two: 500 is above its maximum of 250, so it is
        // held at 180.
        assertEquals(45f, gauge.progressAnimatorOne.animatedValue as Float, 0.01f)
        assertEquals(180f, gauge.progressAnimatorTwo.animatedValue as Float, 0.01f)
    }
}
