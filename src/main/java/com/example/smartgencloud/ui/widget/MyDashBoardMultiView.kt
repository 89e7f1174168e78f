/*
 * Draws two concentric half-circle gauges across the top half of the view, an outer yellow ring
 * and an inner blue ring, each with a value and unit text near the centre. Callers set a maximum
 * first, which fixes the degrees-per-unit scale, and then a current value. That value starts a
 * ValueAnimator, and each frame converts the animated angle back into progress and invalidates.
 * onDraw rebuilds the geometry from the current width and then draws the gray background arcs, the
 * gradient progress arcs and the texts, in that order, so the progress arcs paint over the
 * background.
 */
package com.example.smartgencloud.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

import com.example.smartgencloud.R
import com.helper.ext.DimenExt
import com.helper.ext.ToastUtils
import com.helper.ext.logd

/**
 * 双圆合一弧、展示多个数据
 *
 */
class MyDashBoardMultiView : View {

    private var center = 0 // 中心点
    private var radiusOne = 0 // 半径（外圈）
    /**
     * Rebuilt on every onDraw, so drawProgressArcs and drawBackgroundArcs can only run after the
     * view has drawn at least once.
     */
    private lateinit var ovalOne: RectF
    private var radiusTwo = 0 // 半径（内圈）
    private lateinit var ovalTwo: RectF
    private var progressOne = 0f // 当前进度
    private var progressTwo = 0f // 当前进度
    /**
     * Degrees of arc per unit of progress, set only by setMaxProgressOne; for max 200 it is 180 /
     * 200 = 0.9.
     */
    private var scaleOne = 0f // 当前进度合理的相对于圆弧的进度，最终的角度 = sweepAngle / maxProgress * progress
    private var scaleTwo = 0f // 当前进度合理的相对于圆弧的进度，最终的角度 = sweepAngle / maxProgress * progress
    /**
     * Holds an angle in degrees rather than a progress value; the next animation starts from here,
     * so a new value continues from the arc's current position.
     */
    private var animatedValueOne: Float = 0f // 属性动画值（和progress、scale联动）
    private var lastValueOne: Float = 0f // 上一次的属性动画值
    private var animatedValueTwo: Float = 0f // 属性动画值（和progress、scale联动）
    private var lastValueTwo: Float = 0f // 上一次的属性动画值
    /**
     * Replaced by a new animator on every call to animateProgressOne.
     */
    lateinit var progressAnimatorOne: ValueAnimator // 属性动画
    lateinit var progressAnimatorTwo: ValueAnimator // 属性动画
    var circleBgPaintOne = Paint() // 圆环背景画笔（外圈）
    var circlePaintOne = Paint() // 圆环画笔（外圈）
    var circleBgPaintTwo = Paint() // 圆环背景画笔（内圈）
    var circlePaintTwo = Paint() // 圆环画笔（内圈）
    var textPaintNumberOne = Paint() // 文本画笔(数值数字)
    var textPaintUnitOne = Paint() // 文本画笔(数值单位)
    var textPaintNumberTwo = Paint() // 文本画笔(数值数字)
    var textPaintUnitTwo = Paint() // 文本画笔(数值单位)
    private var maxProgressOne = 100f // 最大进度1
    private var maxProgressTwo = 100f // 最大进度2
    private var animationDuration: Int = 1500 // 属性动画，动画持续时间
    private var valueOneText: String = "0" // 数值1文本
    private var unitOneText: String = "kW" // 单位1文本
    private var valueTwoText: String = "0" // 数值2文本
    private var unitTwoText: String = "kvar" // 单位2文本
    /**
     * Shared by all four arc paints and also used in onDraw to size both radii.
     */
    private val strokeWidth = DimenExt.dpToPx(5f) // 圆环宽度
    /**
     * A start of 180 with a sweep of 180 covers the upper half, running clockwise from 9 o'clock
     * through 12 to 3 o'clock.
     */
    private val startAngle = 180 // 开始角度
    private val sweepAngle = 180 // 角度范围
    var textNumberSize = DimenExt.dpToPx(10f)// 数值字体大小
    var textUnitSize = DimenExt.dpToPx(10f)// 单位字体大小

    /**
     * All three constructors set up the same four stroke paints; the text paints are configured on
     * each draw in drawValueTexts instead.
     */
    constructor(context: Context) : super(context) {
        circleBgPaintOne.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardMultiView.strokeWidth
            strokeCap = Paint.Cap.ROUND // 默认为圆角
            strokeJoin = Paint.Join.ROUND // 默认为圆角
        }
        circlePaintOne.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardMultiView.strokeWidth
            strokeCap = Paint.Cap.ROUND // 默认为圆角
            strokeJoin = Paint.Join.ROUND // 默认为圆角
        }
        circleBgPaintTwo.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardMultiView.strokeWidth
            strokeCap = Paint.Cap.ROUND // 默认为圆角
            strokeJoin = Paint.Join.ROUND // 默认为圆角
        }
        circlePaintTwo.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardMultiView.strokeWidth
            strokeCap = Paint.Cap.ROUND // 默认为圆角
            strokeJoin = Paint.Join.ROUND // 默认为圆角
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        circleBgPaintOne.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardMultiView.strokeWidth
            strokeCap = Paint.Cap.ROUND // 默认为圆角
            strokeJoin = Paint.Join.ROUND // 默认为圆角
        }
        circlePaintOne.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardMultiView.strokeWidth
            strokeCap = Paint.Cap.ROUND // 默认为圆角
            strokeJoin = Paint.Join.ROUND // 默认为圆角
        }
        circleBgPaintTwo.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardMultiView.strokeWidth
            strokeCap = Paint.Cap.ROUND // 默认为圆角
            strokeJoin = Paint.Join.ROUND // 默认为圆角
        }
        circlePaintTwo.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardMultiView.strokeWidth
            strokeCap = Paint.Cap.ROUND // 默认为圆角
            strokeJoin = Paint.Join.ROUND // 默认为圆角
        }
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        circleBgPaintOne.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardMultiView.strokeWidth
            strokeCap = Paint.Cap.ROUND // 默认为圆角
            strokeJoin = Paint.Join.ROUND // 默认为圆角
        }
        circlePaintOne.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardMultiView.strokeWidth
            strokeCap = Paint.Cap.ROUND // 默认为圆角
            strokeJoin = Paint.Join.ROUND // 默认为圆角
        }
        circleBgPaintTwo.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardMultiView.strokeWidth
            strokeCap = Paint.Cap.ROUND // 默认为圆角
            strokeJoin = Paint.Join.ROUND // 默认为圆角
        }
        circlePaintTwo.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardMultiView.strokeWidth
            strokeCap = Paint.Cap.ROUND // 默认为圆角
            strokeJoin = Paint.Join.ROUND // 默认为圆角
        }
    }

    fun drawProgressArcs(canvas: Canvas) {
        // 圆弧渐变色比例
        val positions = floatArrayOf(0.05f, 0.1f, 0.35f, 0.5f)
        // Rotating the sweep gradient by 178° moves its zero angle to just above 9 o'clock, where
        // the arcs start. The stops at 0.05 to 0.5 of a turn then fall at roughly 16°, 34°, 124°
        // and 178° along the arc, so the colour stays solid near the start, blends in the middle
        // and is the second colour at the end.
        val matrixOne = Matrix()
        matrixOne.setRotate(178f, ovalOne.centerX(), ovalOne.centerY())
        circlePaintOne.shader = SweepGradient(
            ovalOne.centerX(),
            ovalOne.centerY(),
            intArrayOf(
                ToastUtils.getColor(R.color.yellow_fb9),
                ToastUtils.getColor(R.color.yellow_fb9),
                ToastUtils.getColor(R.color.yellow_ffd9),
                ToastUtils.getColor(R.color.yellow_ffd9)
            ),
            positions // 渐变刻度
        ).apply { setLocalMatrix(matrixOne) }
        // The sweep is 180 / max × progress; for max 200 and progress 50 that is 45°. Progress is
        // not clamped here, only by the setter's animation target.
        canvas.drawArc(
            ovalOne,
            startAngle.toFloat(),
            sweepAngle / maxProgressOne * progressOne,
            false,
            circlePaintOne,
        )

        val matrixTwo = Matrix()
        matrixTwo.setRotate(178f, ovalTwo.centerX(), ovalTwo.centerY())
        circlePaintTwo.shader = SweepGradient(
            ovalTwo.centerX(),
            ovalTwo.centerY(),
            intArrayOf(
                ToastUtils.getColor(R.color.blue_63a),
                ToastUtils.getColor(R.color.blue_63a),
                ToastUtils.getColor(R.color.blue_6ac),
                ToastUtils.getColor(R.color.blue_6ac)
            ),
            positions // 渐变刻度
        ).apply { setLocalMatrix(matrixTwo) }
        canvas.drawArc(
            ovalTwo,
            startAngle.toFloat(),
            sweepAngle / maxProgressTwo * progressTwo,
            false,
            circlePaintTwo
        )
    }

    /**
     * Always draws the full 180° track in gray, whatever the progress.
     */
    private fun drawBackgroundArcs(canvas: Canvas) {
        circleBgPaintOne.color = ToastUtils.getColor(R.color.gray_e7e7)
        canvas.drawArc(
            ovalOne,
            startAngle.toFloat(),
            sweepAngle.toFloat(),
            false,
            circleBgPaintOne
        )
        circleBgPaintTwo.color = ToastUtils.getColor(R.color.gray_e7e7)
        canvas.drawArc(
            ovalTwo,
            startAngle.toFloat(),
            sweepAngle.toFloat(),
            false,
            circleBgPaintTwo
        )
    }

    /**
     * Each value and its unit are centred together on the view's centre. Value one sits above the
     * centre and value two below it.
     */
    private fun drawValueTexts(canvas: Canvas) {
        // 数值数字的宽度
        textPaintNumberOne.apply {
            isAntiAlias = true
            color = ToastUtils.getColor(R.color.yellow_ffd9) // 文本颜色
            textSize = textNumberSize // 文本大小
        }
        val textNumberOneWidth = textPaintNumberOne.measureText(valueOneText)
        // 单位的宽度
        textPaintUnitOne.apply {
            isAntiAlias = true
            color = ToastUtils.getColor(R.color.yellow_ffd9) // 文本颜色
            textSize = textUnitSize // 文本大小
        }
        val textUnitOneWidth = textPaintUnitOne.measureText(unitOneText)
        // The number starts at center − numberWidth/2 − unitWidth/2, and the unit starts where the
        // number ends. For center 100, numberWidth 30 and unitWidth 14, the number starts at 78
        // and the unit spans 108 to 122, so the pair is centred on 100.
        canvas.drawText(
            valueOneText,
            center - (textNumberOneWidth / 2f) - (textUnitOneWidth / 2f),
            center.toFloat() - textNumberSize / 2f - DimenExt.dpToPx(4.5f),
            textPaintNumberOne
        )
        canvas.drawText(
            unitOneText,
            center - (textUnitOneWidth / 2f) + (textNumberOneWidth / 2f),
            center.toFloat() - textNumberSize / 2f - DimenExt.dpToPx(4.5f),
            textPaintUnitOne
        )

        // 数值数字的宽度
        textPaintNumberTwo.apply {
            isAntiAlias = true
            color = ToastUtils.getColor(R.color.blue_68c) // 文本颜色
            textSize = textNumberSize // 文本大小
        }
        val textNumberTwoWidth = textPaintNumberTwo.measureText(valueTwoText)
        // 单位的宽度
        textPaintUnitTwo.apply {
            isAntiAlias = true
            color = ToastUtils.getColor(R.color.blue_68c) // 文本颜色
            textSize = textUnitSize // 文本大小
        }
        val textUnitTwoWidth = textPaintUnitTwo.measureText(unitTwoText)
        // With the default 10 dp number size, this baseline lands on the centre (5 dp − 5 dp),
        // while value one's baseline is 9.5 dp above it.
        canvas.drawText(
            valueTwoText,
            center - (textNumberTwoWidth / 2f) - (textUnitTwoWidth / 2f),
            center.toFloat() + textNumberSize / 2f - DimenExt.dpToPx(5f),
            textPaintNumberTwo
        )
        canvas.drawText(
            unitTwoText,
            center - (textUnitTwoWidth / 2f) + (textNumberTwoWidth / 2f),
            center.toFloat() + textNumberSize / 2f - DimenExt.dpToPx(5f),
            textPaintUnitTwo
        )
    }

    /**
     * 执行属性动画
     */
    private fun animateProgressOne(start: Float, end: Float, duration: Int) {
        // Animates an angle from start to end; each frame stores the angle, converts it back to
        // progress and invalidates so onDraw shows the new arc.
        progressAnimatorOne = ValueAnimator.ofFloat(start, end).apply {
            this.duration = duration.toLong()
            setTarget(animatedValueOne)
            addUpdateListener {
                animatedValueOne = it.animatedValue as Float
                // Dividing by scaleOne turns the angle back into progress units; for scale 0.9, an
                // angle of 90 gives progress 100.
                progressOne = animatedValueOne / scaleOne
                invalidate()
            }
        }
        progressAnimatorOne.start()
    }

    /**
     * 执行属性动画
     */
    private fun animateProgressTwo(start: Float, end: Float, duration: Int) {
        progressAnimatorTwo = ValueAnimator.ofFloat(start, end).apply {
            this.duration = duration.toLong()
            setTarget(animatedValueTwo)
            addUpdateListener {
                animatedValueTwo = it.animatedValue as Float
                progressTwo = animatedValueTwo / scaleTwo
                invalidate()
            }
        }
        progressAnimatorTwo.start()
    }

    /**
     * The geometry depends only on width, so the centre is width/2 on both axes.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 计算中心点、外圈半径
        center = width / 2
        // If the width is 200 px and strokeWidth is 10 px, the centre is 100 and radiusOne is 95 −
        // 2 = 93. The oval adds 1, so the arc radius is 94 and the stroke's outer edge reaches 99,
        // inside the view.
        radiusOne = (center - (strokeWidth / 2)).toInt() - 2
        ovalOne = RectF(
            (center - radiusOne - 1).toFloat(),
            (center - radiusOne - 1).toFloat(),
            (center + radiusOne + 1).toFloat(),
            (center + radiusOne + 1).toFloat()
        )
        // 内圈半径
        radiusTwo = (center - strokeWidth - strokeWidth).toInt() - 2
        // radiusTwo is center − 2·strokeWidth − 2; with the same numbers it is 78, giving an arc
        // radius of 79. The inner ring's outer edge at 84 then leaves a 5 px gap below the outer
        // ring's inner edge at 89.
        ovalTwo = RectF(
            (center - radiusTwo - 1).toFloat(),
            (center - radiusTwo - 1).toFloat(),
            (center + radiusTwo + 1).toFloat(),
            (center + radiusTwo + 1).toFloat()
        )

        // 绘制圆弧背景
        drawBackgroundArcs(canvas)
        // 绘制圆弧进度条
        drawProgressArcs(canvas)
        // 绘制数值
        drawValueTexts(canvas)
    }

    /**
     * Negative values are ignored. setMaxProgressOne must run first: scaleOne stays 0 until then,
     * which makes the target angle 0 and the listener divide by 0.
     */
    fun setCurrentProgressOne(current: Float) {
        if (current >= 0) {
            progressOne = current
            // Only the animation target is clamped. For max 200 and current 250, it animates to
            // 200 × 0.9 = 180°, and the listener reports progress 200.
            val currentFitProgress = if (current > maxProgressOne) maxProgressOne else current

            lastValueOne = animatedValueOne// 前一个属性动画的值
            animateProgressOne(lastValueOne, currentFitProgress * scaleOne, animationDuration)
        }
    }

    /**
     * Same as setCurrentProgressOne, but for the inner ring, using maxProgressTwo and scaleTwo.
     */
    fun setCurrentProgressTwo(current: Float) {
        if (current >= 0) {
            progressTwo = current
            val currentFitProgress = if (current > maxProgressTwo) maxProgressTwo else current

            lastValueTwo = animatedValueTwo// 前一个属性动画的值
            animateProgressTwo(lastValueTwo, currentFitProgress * scaleTwo, animationDuration)
        }
    }

    /**
     * A negative max is only logged; it is still stored and used for the scale.
     */
    fun setMaxProgressOne(max: Float) {
        if (max < 0) {
            "max not less than 0".logd()
        }
        this.maxProgressOne = max
        // For max 200, scaleOne = 180 / 200 = 0.9 degrees per unit. An in-flight animation keeps
        // the angle target it was started with.
        scaleOne = sweepAngle / max // 两个参数任意一个修改了都要重新设置scale
    }

    /**
     * Same as setMaxProgressOne, but for the inner ring.
     */
    fun setMaxProgressTwo(max: Float) {
        if (max < 0) {
            "max not less than 0".logd()
        }
        this.maxProgressTwo = max
        scaleTwo = sweepAngle / max // 两个参数任意一个修改了都要重新设置scale
    }

    /**
     * None of the text setters invalidates the view, so new text appears on the next draw, for
     * example the next animation frame.
     */
    fun setUnitOneText(text: String) {
        unitOneText = text
    }

    fun setUnitTwoText(text: String) {
        unitTwoText = text
    }

    fun setValueOneText(text: String) {
        valueOneText = text
    }

    fun setValueTwoText(text: String) {
        valueTwoText = text
    }
}
