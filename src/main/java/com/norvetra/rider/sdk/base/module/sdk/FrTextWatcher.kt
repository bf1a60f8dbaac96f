/*
 * An abstract TextWatcher that registers itself with the given EditText as it is constructed and
 * leaves both pre-change callbacks empty.
 */
package com.norvetra.rider.sdk.base.module.sdk

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 构造时自动注册到给定的 EditText，子类只需实现 afterTextChanged
 */


abstract class FrTextWatcher(mEditText: EditText):TextWatcher{
    init {
        // Registration happens during construction, so each new instance adds one more listener to
        // the EditText.
        mEditText.addTextChangedListener(this)
    }
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
    abstract override fun afterTextChanged(s: Editable)
}
