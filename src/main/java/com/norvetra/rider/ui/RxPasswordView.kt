/*
 * Keeps typed digits in a StringBuilder capped at length and draws that many rounded boxes. Input
 * reaches onKeyDown from hardware keys, or from the soft keyboard through a BaseInputConnection
 * made with fullEditor false, which sends single committed characters as key events. Digits
 * append, delete removes the last digit and Enter reports the text. Each change goes through
 * changed, which redraws and tells the listener.
 */
package com.norvetra.rider.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager

/**
 * Code input drawn as a row of boxes (android:maxLength of them, 6 if unset), one digit each,
 * typed through the soft keyboard or keys. Tells its listener of every change, of Enter, and once
 * all boxes are filled.
 */
class RxPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface PasswordListener {
        fun passwordChange(changeText: String)
        fun keyEnterPress(password: String, isComplete: Boolean)
        fun passwordComplete()
    }

    private val length: Int
    private val password = StringBuilder()
    private var listener: PasswordListener? = null
    private var cursorEnable = true
    private val density = resources.displayMetrics.density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = density }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textAlign = Paint.Align.CENTER }
    private val rect = RectF()

    val passwordText: String
        get() = password.toString()

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxLength))
        // Falls back to 6 when android:maxLength is not set, and is at least 1, so the box width
        // never divides by zero.
        length = a.getInt(0, 6).coerceAtLeast(1)
        a.recycle()
        // Focus is needed for key events and for the soft keyboard to attach.
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setPasswordListener(listener: PasswordListener) {
        this.listener = listener
    }

    fun setCursorEnable(enable: Boolean) {
        cursorEnable = enable
        invalidate()
    }

    /**
     * Removes the last digit.
     */
    fun clear() {
        // With nothing typed, nothing changes and the listener is not told.
        if (password.isEmpty()) return
        password.deleteCharAt(password.length - 1)
        changed()
    }

    fun clearAllPassWord() {
        password.setLength(0)
        changed()
    }

    private fun changed() {
        invalidate()
        listener?.passwordChange(password.toString())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the up event opens the keyboard. Returning true, including on down, is what makes
        // the up event arrive.
        if (event.action == MotionEvent.ACTION_UP) {
            requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    /**
     * Marks the view as taking text input, so the keyboard asks onCreateInputConnection for a
     * connection.
     */
    override fun onCheckIsTextEditor() = true

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE
        return BaseInputConnection(this, false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when {
            keyCode == KeyEvent.KEYCODE_DEL -> clear()
            keyCode == KeyEvent.KEYCODE_ENTER ->
                listener?.keyEnterPress(password.toString(), password.length == length)
            Character.isDigit(event.unicodeChar) -> {
                // A digit beyond the last box is consumed and dropped.
                if (password.length >= length) return true
                password.append(event.unicodeChar.toChar())
                changed()
                // passwordComplete fires only on the digit that fills the last box, and can fire
                // again after a digit is removed and retyped.
                if (password.length == length) listener?.passwordComplete()
            }
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val gap = 6 * density
        // Splits the width left after padding and gaps evenly: 300 px wide, no padding and density
        // 2 give a gap of 12 and a box of (300 - 60) / 6 = 40.
        val box = (width - paddingLeft - paddingRight - gap * (length - 1)) / length
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        textPaint.textSize = (bottom - top) * 0.5f
        for (i in 0 until length) {
            val left = paddingLeft + i * (box + gap)
            rect.set(left, top, left + box, bottom)
            // Only the next box to fill is highlighted, and none once every box is full.
            boxPaint.color = if (isFocused && i == password.length) 0xFF4AA3FF.toInt() else Color.LTGRAY
            canvas.drawRoundRect(rect, 4 * density, 4 * density, boxPaint)
            if (i < password.length) {
                canvas.drawText(password[i].toString(), rect.centerX(),
                    rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
            } else if (cursorEnable && isFocused && i == password.length) {
                // The cursor line covers the middle half of the empty box's height.
                canvas.drawLine(rect.centerX(), rect.top + rect.height() / 4, rect.centerX(), rect.bottom - rect.height() / 4, textPaint)
            }
        }
    }
}
