/*
 * Draws a round grab-order button and turns touches into tap, long-press, release and
 * progress-finished callbacks on OnProgressTouchListener. onTouchEvent passes every event to a
 * GestureDetectorCompat. A confirmed single tap reports onClick, while a long press sets
 * isLongClick, which switches the drawn colors and turns on the progress arc. start() runs an
 * animator that moves sweepAngle from 0 to 360 over maxSeconds and reports onFinish when it ends;
 * lifting the finger during a long press cancels it through resetParams. One shared Paint is set
 * up again by each draw step, so each step sets its own color and style.
 */
package com.norvetra.rider.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.view.GestureDetectorCompat

import com.norvetra.rider.sdk.ui.R
import com.norvetra.rider.sdk.utils.RxImageTool

/**
 * 点击抢单控件
 */
class GrabOrderWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {
    private var outCircleColor: Int = 0             //外圆背景颜色
    private var outCircleUnClickColor: Int = 0      //外圆背景颜色 (实际没用)
    private var innerCircleColor: Int = 0           //内圆画笔颜色 选中
    private var innerCircleUnClickColor: Int = 0    //内圆画笔颜色 未选中
    private var innerCircleRadius: Int = 0          //内圆半径
    private var outcircleRadius: Int = 0            //外圆半径
    private var progressColor: Int = 0              //进度颜色
    private var maxSeconds: Int = 0                 //最大秒数
    /**
     * True from a detected long press until release, cancel or the end of the animator;
     * drawInnerCircle, drawInnerText and drawProgress all branch on it.
     */
    private var isLongClick: Boolean = false        //是否是长按
    /**
     * Current arc angle in degrees, from 0 to 360, written by the animator in start() and set back
     * to 0 by resetParams.
     */
    private var sweepAngle: Float = 0.0f
    private var paint: Paint? = null
    /**
     * Holds the latest set from start() so resetParams can cancel it; null until start() first
     * runs.
     */
    private var set: AnimatorSet? = null

    private var grabText: String? = null
    private var isClickGrab: Boolean = false        //是否是单击 下单
    private var textColor: Int = 0                  //字体颜色 未选中
    private var textSelectColor: Int = 0            //字体颜色 选中
    private var textSize: Float = 0f                //字体大小
    private var sweepAngleStart = 0f

    private var listener: OnProgressTouchListener? = null
    private val sweepAngleEnd = 360f

    private var detector: GestureDetectorCompat? = null

    companion object {
        private val TAG: String = GrabOrderWidget::class.java.simpleName
    }

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {

        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.grab_widget_style)
        outCircleColor = obtainStyledAttributes.getColor(R.styleable.grab_widget_style_outCircleColor, Color.parseColor("#4E555E"))
        outCircleUnClickColor = obtainStyledAttributes.getColor(R.styleable.grab_widget_style_outCircleUnClickableColor, Color.parseColor("#4E555E"))
        innerCircleColor = obtainStyledAttributes.getColor(R.styleable.grab_widget_style_innerCircleColor, Color.parseColor("#ffffff"))
        innerCircleUnClickColor = obtainStyledAttributes.getColor(R.styleable.grab_widget_style_innerCircleSelectColor, Color.parseColor("#4E555E"))
        // Radius attributes are read as plain ints (default 80 and 100) and then passed through
        // RxImageTool.dip2px before measuring or drawing uses them.
        innerCircleRadius = obtainStyledAttributes.getInt(R.styleable.grab_widget_style_innerCircleWidth, 80)
        innerCircleRadius = RxImageTool.dip2px(innerCircleRadius)
        progressColor = obtainStyledAttributes.getColor(R.styleable.grab_widget_style_progressColor, Color.parseColor("#ffffff"))
        maxSeconds = obtainStyledAttributes.getInt(R.styleable.grab_widget_style_maxSeconds, 3)
        isClickGrab = obtainStyledAttributes.getBoolean(R.styleable.grab_widget_style_grabIsClick, true)
        grabText = obtainStyledAttributes.getString(R.styleable.grab_widget_style_Text) ?: ""
        textColor = obtainStyledAttributes.getColor(R.styleable.grab_widget_style_TextColor, Color.parseColor("#ffffff"))
        textSelectColor = obtainStyledAttributes.getColor(R.styleable.grab_widget_style_TextSelectColor, Color.parseColor("#ffffff"))
        // getDimension returns the attribute already in pixels; the 14f default is used as-is,
        // unscaled.
        textSize = obtainStyledAttributes.getDimension(R.styleable.grab_widget_style_TextSize, 14f)
        outcircleRadius = obtainStyledAttributes.getInt(R.styleable.grab_widget_style_outCircleRadius, 100)
        outcircleRadius = RxImageTool.dip2px(outcircleRadius)
        obtainStyledAttributes.recycle()

        // onSingleTapConfirmed waits until a double tap is ruled out, so onClick arrives slightly
        // after the finger lifts.
        detector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                isLongClick = false
                if (listener != null)
                    listener!!.onClick(this@GrabOrderWidget)

                return super.onSingleTapConfirmed(e)
            }

            // Only sets the flag and notifies; the arc stays at 0 until start() is called.
            override fun onLongPress(e: MotionEvent) {
                isLongClick = true
                postInvalidate()
                if (listener != null)
                    listener!!.onLongClick(this@GrabOrderWidget)
            }
        })
        detector!!.setIsLongpressEnabled(true)

        initPaint(context)
    }

    private fun initPaint(context: Context) {
        paint = Paint()
        paint!!.style = Paint.Style.FILL
        paint!!.isDither = true
        paint!!.textSize = textSize
        paint!!.textAlign = Paint.Align.CENTER
        paint!!.isAntiAlias = true
    }

    /**
     * Ignores the parent's limits whenever outcircleRadius is positive, e.g. a scaled radius of
     * 100 gives a 200 by 200 view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (outcircleRadius > 0) {
            setMeasuredDimension(outcircleRadius * 2, outcircleRadius * 2)
        }
    }

    /**
     * Order sets stacking: filled outer disc first, then inner ring and text, then the progress
     * arc on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawOutCircle(canvas)
        drawInnerCircle(canvas)
        drawInnerText(canvas)
        drawProgress(canvas)
    }

    /**
     * Cancelling a running Animator also fires onAnimationEnd, so the listener added in start()
     * reports onFinish from here too.
     */
    private fun resetParams() {
        sweepAngle = 0f
        if (set != null) {
            if (set!!.isRunning)
                set!!.cancel()
        }
        clearAnimation()
    }

    /**
     * 画进度
     */
    private fun drawProgress(canvas: Canvas) {
        // Draws nothing unless a long press is active, so the arc disappears as soon as
        // isLongClick clears.
        if (isLongClick) {
            paint!!.strokeWidth = 5f
            paint!!.isAntiAlias = true                  //设置抗锯齿

            paint!!.style = Paint.Style.STROKE
            paint!!.color = progressColor
            // Android measures angles clockwise from three o'clock, so a start of 270 puts the
            // arc's start at twelve o'clock; a sweepAngle of 180 draws the right half of the ring.
            val oval = RectF((width / 2 - innerCircleRadius).toFloat(), (height / 2 - innerCircleRadius).toFloat(),
                    (height / 2 + innerCircleRadius).toFloat(), (height / 2 + innerCircleRadius).toFloat())
            //第二个参数是起始角度 第三个参数是扫过的角度
            canvas.drawArc(oval, 270f, sweepAngle, false, paint!!)
            // Requests another frame for as long as the long press lasts, in addition to the
            // redraws from animator updates.
            invalidate()
        }
    }

    /**
     * With the default maxSeconds of 3 the duration is 3000 ms, so the linear sweep grows 120
     * degrees per second and reaches 180 at 1.5 s. Each call builds a new set and replaces the
     * reference held in set.
     */
    fun start() {
        //设置属性
        val valueAnimator = ValueAnimator.ofFloat(sweepAngleStart, sweepAngleEnd)
        //设置插值器，Android 系统给我们提供了很多插值器，LinearInterpolator 是线性插值器
        //效果就是在动画执行的过程中是匀速执行的
        valueAnimator.interpolator = LinearInterpolator()
        // Each frame copies the animated angle into sweepAngle and redraws.
        valueAnimator.addUpdateListener { valueAnimator ->
            sweepAngle = valueAnimator.animatedValue as Float
            Log.e(TAG, "onAnimationUpdate: sweepAngle=$sweepAngle")
            invalidate()
        }

        set = AnimatorSet()
        set!!.playTogether(valueAnimator)
        //设置动画的执行时长
        set!!.duration = (maxSeconds * 1000).toLong()
        set!!.interpolator = LinearInterpolator()
        set!!.start()

        // Runs on a natural end and after a cancel; it clears isLongClick so the next draw goes
        // back to the idle colors before onFinish is reported.
        set!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isLongClick = false
                postInvalidate()
                if (listener != null)
                    listener!!.onFinish()
            }
        })
    }

    /**
     * 画里面的文字
     */
    private fun drawInnerText(canvas: Canvas) {
        if (isLongClick) {
            paint!!.color = textSelectColor
        } else {
            paint!!.color = textColor
        }
        // Style goes back to FILL because drawInnerCircle, which runs just before, leaves the
        // shared paint in STROKE mode.
        paint!!.style = Paint.Style.FILL
        // Fake bold stays set on the shared paint for every later draw step.
        paint!!.isFakeBoldText = true
        // grabText comes only from the Text attribute; a layout that leaves it out draws no text.
        canvas.drawText(grabText!!, (width / 2).toFloat(), (height - innerCircleRadius).toFloat(), paint!!)
    }

    /**
     * 画里面的圆圈
     */
    private fun drawInnerCircle(canvas: Canvas) {
        if (isLongClick) {
            paint!!.color = innerCircleColor
        } else {
            paint!!.color = innerCircleUnClickColor
        }

        paint!!.style = Paint.Style.STROKE
        paint!!.strokeWidth = 2f

        // The center y is outcircleRadius rather than height / 2, matching the center used by
        // drawOutCircle so the ring sits on the disc.
        canvas.drawCircle((width / 2).toFloat(), outcircleRadius.toFloat(), innerCircleRadius.toFloat(), paint!!)
    }

    /**
     * 画外圆背景
     */
    private fun drawOutCircle(canvas: Canvas) {
        paint!!.color = outCircleColor
        paint!!.style = Paint.Style.FILL

        // When onMeasure applied 2 × outcircleRadius, this disc exactly fills the inscribed circle
        // of the view.
        canvas.drawCircle((width / 2).toFloat(), outcircleRadius.toFloat(), outcircleRadius.toFloat(), paint!!)
    }

    /**
     * Every event goes to the detector first so it sees the whole gesture; returning true for all
     * actions keeps MOVE and UP events coming after DOWN.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector!!.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Clears any leftover long-press state at the start of each new touch.
                isLongClick = false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A release after a plain tap does nothing here; only an active long press is
                // cancelled and reported.
                if (isLongClick) {
                    isLongClick = false
                    // The flag is cleared first, then the cancel inside resetParams triggers
                    // onFinish, which reaches the listener before onLongClickUp.
                    resetParams()
                    postInvalidate()
                    if (listener != null)
                        listener!!.onLongClickUp(this@GrabOrderWidget)
                }
            }
            else -> {
            }
        }
        return true
    }

    fun setOnProgressTouchListener(listener: OnProgressTouchListener) {
        this.listener = listener
    }

    /**
     * onClick and onLongClick come from the gesture detector, onLongClickUp from a release during
     * a long press, and onFinish from the animator set built in start().
     */
    interface OnProgressTouchListener {
        /**
         * 点击时的监听
         */
        fun onClick(view: GrabOrderWidget)

        /**
         * 长按时的监听
         */
        fun onLongClick(view: GrabOrderWidget)

        /**
         * 长按后抬起时的监听
         */
        fun onLongClickUp(view: GrabOrderWidget)

        /**
         * 进度动画结束时的监听
         */
        fun onFinish()
    }
}
