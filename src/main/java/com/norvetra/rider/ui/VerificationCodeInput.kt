/*
 * Builds a horizontal row of single-digit EditText boxes in its constructor and reads them back as
 * one code. Each box's text watcher moves focus forward and calls checkComplete, which joins the
 * boxes in order and notifies the listener only when no box is empty. Each box's key listener
 * turns backspace in an empty box into clearing the box before it. A listener has to be set before
 * the last digit arrives, or that completion goes unreported.
 */
package com.norvetra.rider.ui

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout

/**
 * A row of one-digit boxes (EditText children; their number is android:maxLength, 4 if unset).
 * Typing moves to the next box, backspace in an empty box goes back, and filling the last box
 * reports the whole code.
 */
class VerificationCodeInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface Listener {
        fun onComplete(content: String)
    }

    private var listener: Listener? = null

    init {
        orientation = HORIZONTAL
        // The box count comes from android:maxLength; coerceAtLeast(1) turns a value of 0 or less
        // into a single box.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxLength))
        val count = a.getInt(0, 4).coerceAtLeast(1)
        a.recycle()
        // 4dp in pixels, applied on both sides of each box, so neighbouring boxes end up 8dp
        // apart.
        val gap = (4 * resources.displayMetrics.density).toInt()
        for (i in 0 until count) {
            val box = EditText(context)
            box.gravity = Gravity.CENTER
            box.inputType = InputType.TYPE_CLASS_NUMBER
            box.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
            box.isSingleLine = true
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // Clearing a box also lands here, including the clear done by backspace below;
                    // returning early keeps focus in place and skips the completeness check.
                    if (s.isEmpty()) return
                    if (i + 1 < childCount) getChildAt(i + 1).requestFocus()
                    checkComplete()
                }
            })
            box.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && box.text.isEmpty() && i > 0) {
                    val previous = getChildAt(i - 1) as EditText
                    previous.setText("")
                    previous.requestFocus()
                    true
                } else false
            }
            // A width of 0 with weight 1 splits the row's width equally among the boxes.
            val lp = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            lp.setMargins(gap, 0, gap, 0)
            addView(box, lp)
        }
    }

    private fun checkComplete() {
        val code = StringBuilder()
        for (i in 0 until childCount) {
            val text = (getChildAt(i) as EditText).text
            // Any empty box ends the check with no call, so with four boxes holding 1, 2, nothing,
            // 4, nothing is reported.
            if (text.isEmpty()) return
            code.append(text)
        }
        // This fires again for every digit typed while all boxes are full, such as when one digit
        // is replaced.
        listener?.onComplete(code.toString())
    }

    fun setOnCompleteListener(listener: Listener) {
        this.listener = listener
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (i in 0 until childCount) getChildAt(i).isEnabled = enabled
    }
}
