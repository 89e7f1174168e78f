/*
 * Draws a horizontal progress bar 10dp high: a gray rounded track and a gradient-filled rounded
 * bar whose width is viewWidth × current / max. setCurrentProgress parses a string, clamps it, and
 * animates from the last animated value with a decelerating ValueAnimator. Each frame writes
 * currentProgress and posts a redraw, and onDraw reads it. maxProgress starts at 0, and values are
 * clamped to it, so setMaxProgress must be called before any progress can show.
 */
package com.example.smartgencloud.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.example.smartgencloud.R
import com.example.smartgencloud.app.util.isNumeric
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.logd

class MyProgressView : View {
    var linebgPaint = Paint()
    var linePaint = Paint()

    private var currentProgress = 0f
    private var animatedProgress = 0f
    private var lastProgress = 0f
    /**
     * Starts at 0. Clamping in setCurrentProgress then reduces every value to 0 until
     * setMaxProgress raises it.
     */
    private var maxProgress = 0f

    lateinit var progressAnimator: ValueAnimator
    private var animationDuration = 1500

    private var cornerRadius = 0f
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * The two gradient stops, spread evenly across the bar's full width because no positions are
     * passed.
     */
    var colors =  intArrayOf(ToastUtils.getColor(R.color.blue_38b), ToastUtils.getColor(R.color.blue_3a8))//渐变的两个色值

    constructor(context: Context) : super(context) {
        linebgPaint.isAntiAlias = true // 抗锯齿
        linePaint.isAntiAlias = true
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        linebgPaint.isAntiAlias = true // 抗锯齿
        linePaint.isAntiAlias = true
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        linebgPaint.isAntiAlias = true // 抗锯齿
        linePaint.isAntiAlias = true
    }

    /**
     * 当属性值渐变时，更新属性值
     */
    private fun updateAnimatedProgress(progress: Float, animator: ValueAnimator) {
        // This stores the animator's current value, so the bar eases toward the target.
        animatedProgress = animator.animatedValue as Float
        currentProgress = animatedProgress
        // postInvalidate rather than invalidate, so the redraw request is queued on the UI thread.
        postInvalidate()
    }

    /**
     * 开始属性值渐变动画
     */
    fun animateProgress(start: Float, end: Float) {
        // Each call builds a new 1500 ms animator from start to end in value units. The
        // decelerating interpolator makes the bar slow down as it nears the target.
        progressAnimator = ValueAnimator.ofFloat(start, end)
        progressAnimator.duration = animationDuration.toLong()
        progressAnimator.interpolator = DecelerateInterpolator() // 设置动画插值器，以实现缓慢结束的效果
        progressAnimator.addUpdateListener { animator -> updateAnimatedProgress(end, animator) }
        progressAnimator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the height gives pill-shaped ends; 10dp is converted to pixels, and integer
        // division drops any odd pixel.
        cornerRadius = (viewHeight / 2).toFloat() // 圆角半径

        // 绘制背景矩形
        val backgroundRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        linebgPaint.color = ToastUtils.getColor(R.color.gray_ebe)
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, linebgPaint)

        // 计算宽度与progress的比例
        val progressWidthRatio = currentProgress / maxProgress

        // 根据progress的比例计算前景矩形的宽度
        val progressWidth = viewWidth * progressWidthRatio

        // 创建前景矩形并应用渐变效果
        val progressRect = RectF(0f, 0f, progressWidth, viewHeight.toFloat())
        // The gradient spans the full view width, not the filled width, so a short bar shows only
        // the colors near its left end.
        val gradient = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            viewHeight.toFloat(),
            colors,
            null,
            Shader.TileMode.CLAMP
        )
        linePaint.shader = gradient
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, linePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // EXACTLY and AT_MOST both take the parent's size. UNSPECIFIED gives width 0, so the view
        // draws nothing in that case.
        viewWidth = if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST
        ) { // 精确模式或最大模式，使用父容器给出的宽度
            widthSize
        } else { // 其他模式宽度为0
            0
        }

        // The height is always 10dp, whatever the height spec says.
        viewHeight = DimenExt.dp2px(10f)
        setMeasuredDimension(viewWidth, viewHeight)
    }


    fun setCurrentProgress(value: String) {
        // A numeric, non-negative string is clamped to maxProgress and animated from the last
        // animated value. Negative numbers are ignored. A non-numeric string animates the bar back
        // to 0.
        if (value.isNumeric()) {
            var progress = value.toFloat()
            if(progress>=0){
                // 检查进度值是否在有效范围内
                val validatedProgress = if (progress > maxProgress) {
                    maxProgress
                } else {
                    progress
                }

                // 更新当前进度
                currentProgress = validatedProgress
                lastProgress = animatedProgress
                // 这里开始属性动画
                animateProgress(lastProgress, validatedProgress)
            }
        } else {
            currentProgress = 0f
            lastProgress = animatedProgress
            // 从当前位置 -> 0
            animateProgress(lastProgress, 0f)
        }
    }

    fun setMaxProgress(max: Float) {
        // A negative maximum is only logged; it is still stored. Nothing is redrawn until the next
        // progress change.
        if (max < 0) {
            "max not less than 0".logd()
        }
        maxProgress = max
    }

    /* 进度条渐变颜色 */
    fun setProgressColors(c:IntArray) {
        // Takes effect at the next draw. LinearGradient requires at least two colors and throws
        // IllegalArgumentException with fewer.
        colors = c
    }




}
