/*
 * Draws a half-circle gauge: a gray 180° track, a gradient arc whose length follows the progress,
 * and a title, value and unit text in the middle. setCurrentProgress clamps the value, converts it
 * to degrees and starts a ValueAnimator from the angle last shown. On each frame,
 * updateAnimatedValue turns the angle back into units in currentProgress and invalidates. onDraw
 * then recomputes the geometry from the view width and draws the track, the arc and the text in
 * that order, so the arc paints over the track.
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
 * 扇形仪表盘
 */
class MyDashBoardView : View {
    // 画笔
    var circlePaint = Paint()
    var circleBgPaint = Paint()
    var textPaintTitle = Paint()    // 标题名称
    var textPaintNumber = Paint()   // 大字体
    var textPaintUnit = Paint()     // 单位

    /**
     * Held in value units, not degrees. While animating, it is rewritten every frame from the
     * animated angle, and drawGradientArc converts it back to degrees.
     */
    private var currentProgress = 0f
    private var maxProgress = 100f

    /**
     * Assigned only inside animateProgress, so reading it before the first setCurrentProgress
     * throws UninitializedPropertyAccessException.
     */
    lateinit var progressAnimator: ValueAnimator // 动画
    private var animationDuration = 1500 // 动画时长

    private var titleText = ""
    private var valueText = "0"
    private var unitText = ""

    private var strokeWidth: Float = DimenExt.dp2px(5f).toFloat()

    /**
     * Recomputed in every onDraw from the width. centerX also serves as the vertical center, so
     * the circle's top sits near the top of the view and the height is not consulted.
     */
    private var centerX = 0
    private var radius = 0
    private lateinit var oval: RectF

    /**
     * In Android's clockwise-from-3-o'clock angles, 180 is the left edge, so a 180° sweep runs
     * over the top to the right edge.
     */
    var startAngle = 180
    private var sweepAngle = 180
    /**
     * Starts at 180 / 100 = 1.8 degrees per unit; only setMaxProgress changes it.
     */
    private var anglePerUnit = sweepAngle / maxProgress

    var textNumberSize = DimenExt.dp2px(28f).toFloat()
    var textUnitSize = DimenExt.dp2px(10f).toFloat()
    private var titleTextSize = DimenExt.dp2px(12f).toFloat()
    /**
     * Last animated angle in degrees; lastValue copies it so a new animation starts where the arc
     * currently is, even mid-animation.
     */
    private var animatedValue = 0f
    private var lastValue = 0f

    /**
     * All three constructors give both paints the same stroke width and round caps and joins, so
     * both arc ends are rounded.
     */
    constructor(context: Context) : super(context){
        circleBgPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        circlePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        circleBgPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        circlePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr){
        circleBgPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        circlePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@MyDashBoardView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
    }

    fun setCurrentProgress(value: Float) {
        // Negative values are ignored entirely: nothing is stored and no animation starts.
        if (value >= 0) {
            this.currentProgress = value
            // Values above the maximum are clamped for the animation target. currentProgress
            // briefly holds the raw value until the first frame replaces it.
            val validatedValue = if (value > maxProgress) {
                maxProgress
            } else {
                value
            }
            // 设置动画初始刻度值
            lastValue = animatedValue
            // 属性动画->属性值渐变
            val targetValue = validatedValue * anglePerUnit
            // The animation works in degrees, not units. With max 100 and a 180° sweep,
            // anglePerUnit is 1.8, so a value of 50 animates to 90°. If setMaxProgress was never
            // called, anglePerUnit follows the default max of 100.
            animateProgress(lastValue, targetValue)
        }
    }

    fun setMaxProgress(max: Float) {
        // A negative maximum is only logged; it is still stored and used.
        if (max < 0) {
            "max not less than 0".logd()
        }
        maxProgress = max
        // For example, max 50 gives 3.6°/unit. Nothing is re-animated, but the next draw scales
        // the arc with the new maximum.
        anglePerUnit = sweepAngle / max
    }

    /**
     * These setters only store the string and do not invalidate, so the text appears at the next
     * redraw, for example during a progress animation.
     */
    fun setTitleText(text: String) {
        titleText = text
    }

    fun setUnitText(text: String) {
        unitText = text
    }
    fun setValueText(text: String) {
        valueText = text
    }


    /**
     * 当属性值渐变时，更新属性值
     */
    private fun updateAnimatedValue(animator: ValueAnimator) {
        // The value arrives in degrees; with 1.8°/unit, 45° becomes 25 units, which
        // drawGradientArc turns back into 45°.
        animatedValue = animator.animatedValue as Float
        currentProgress = animatedValue / anglePerUnit
        invalidate()
    }


    /**
     * 绘制渐变的弧形进度条
     */
    private fun drawGradientArc(canvas: Canvas) {
        // 渐变色
        val colors = intArrayOf(
            ToastUtils.getColor(R.color.green_82d),
            ToastUtils.getColor(R.color.yellow_f7f),
            ToastUtils.getColor(R.color.yellow_fbb),
            ToastUtils.getColor(R.color.red_ff6)
        )
        // Fractions of a full turn: 0.05, 0.1, 0.35 and 0.5 are 18°, 36°, 126° and 180°. Before
        // the first stop the first color is used, and after 0.5 the last.
        val positions = floatArrayOf(0.05f, 0.1f, 0.35f, 0.5f)

        // 创建一个新的Matrix对象并设置旋转角度
        val matrix = Matrix().apply {
            // The sweep gradient starts at 0° (3 o'clock). Rotating it 178° about the oval center
            // puts its stops at about 196° to 358°, along the visible upper half.
            setRotate(178f, oval.centerX(), oval.centerY())
        }

        // SweepGradient渐变，颜色变换从180开始变换
        val gradient = SweepGradient(
            oval.centerX(), oval.centerY(),
            colors, positions
        )
        // 渐变着色器应用到矩阵
        gradient.setLocalMatrix(matrix)
        circlePaint.shader = gradient
        // Degrees for the current value, e.g. 180 / 100 × 50 = 90°. This local name shadows the
        // full-sweep field.
        val sweepAngle = sweepAngle / maxProgress * currentProgress

        canvas.drawArc(
            oval, startAngle.toFloat(),
            sweepAngle, false, circlePaint
        )
    }

    /**
     * 绘制基础的弧形进度条
     */
    private fun drawBackgroundArc(canvas: Canvas) {
        // Always the full sweep, drawn before the gradient arc so the unfilled part stays gray.
        circleBgPaint.color = ToastUtils.getColor(R.color.gray_e7e7)
        canvas.drawArc(
            oval, startAngle.toFloat(),
            sweepAngle.toFloat(), false, circleBgPaint
        )
    }

    /**
     * 绘制文字
     */
    private fun drawTexts(canvas: Canvas) {
        // 标题
        textPaintTitle.apply {
            isAntiAlias = true
            color = ToastUtils.getColor(R.color.black)
            textSize = titleTextSize
        }
        // Centered horizontally; its baseline is centerX + titleTextSize / 2 − 5dp, just below the
        // circle center.
        val titleWidth= textPaintTitle.measureText(titleText)
        canvas.drawText(titleText,
            (centerX-titleWidth/2),(centerX+titleTextSize/2)-DimenExt.dp2px(5f),
            textPaintTitle)

        // 文字大小
        textPaintNumber.apply {
            isAntiAlias = true
            color = ToastUtils.getColor(R.color.black_232)
            textSize = textNumberSize
        }
        val textWidth = textPaintNumber.measureText(valueText)
        // 单位
        textPaintUnit.apply {
            isAntiAlias = true
            color = ToastUtils.getColor(R.color.black_232)
            textSize = textUnitSize
        }
        val unitWidth = textPaintUnit.measureText(unitText)

        // Value and unit share one baseline and are centered as a group. With centerX 100, value
        // width 60 and unit width 20, the value spans 60–120 and the unit 120–140.
        canvas.drawText(valueText,
            (centerX-textWidth/2)-(unitWidth/2), (centerX-titleTextSize)-DimenExt.dp2px(5f),
            textPaintNumber)
        canvas.drawText(unitText,
            (centerX-unitWidth/2)+(textWidth/2), (centerX-titleTextSize)-DimenExt.dp2px(5f),
            textPaintUnit)

    }

    /**
     * 开始属性值渐变动画
     */
    private fun animateProgress(start: Float, end: Float) {
        // Each call builds a new 1500 ms animator from start to end degrees with the default
        // interpolator; its listener feeds every frame into updateAnimatedValue.
        progressAnimator = ValueAnimator.ofFloat(start, end)
        progressAnimator.duration = animationDuration.toLong()
        progressAnimator.setTarget(animatedValue)
        progressAnimator.addUpdateListener { animator: ValueAnimator -> updateAnimatedValue(animator) }
        progressAnimator.start()
    }

    /**
     * 重写onDraw方法绘制弧形进度条
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        centerX = width / 2
        // With width 200 and a 10px stroke: centerX 100, radius (100 − 5) − 2 = 93, and the oval
        // runs from 6 to 194 on both axes.
        radius = ((centerX.toFloat() - strokeWidth / 2)).toInt()-2
        // 创建一个用于绘制圆弧的椭圆区域对象
        oval = RectF(
            (centerX-radius-1).toFloat(), (centerX-radius-1).toFloat(), (centerX+radius+1).toFloat(), (centerX+radius+1).toFloat()
        )
        // 绘制背景的弧形进度条
        drawBackgroundArc(canvas)
        // 绘制渐变的弧形进度条
        drawGradientArc(canvas)
        // 绘制文字
        drawTexts(canvas)
    }


}
