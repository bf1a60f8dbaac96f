/*
 * Wraps an RxPasswordView and a clear button, inflated from view_security_code into this
 * RelativeLayout. The init block sets a password listener on the password view, turns on its
 * cursor and wires the clear button. Of the listener's callbacks, only passwordComplete does
 * anything: it calls the optional InputCompleteListener. Callers read the typed text with
 * getPasswordStr and reset it with clearPassword.
 */
package com.norvetra.rider.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.norvetra.rider.sdk.ui.R

/**
 * 安全验证输入密码View
 */
class RxSecurityCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        val TAG: String = RxSecurityCodeView::class.java.simpleName
    }

    // 输入完成事件
    private var inputCompleteListener: InputCompleteListener? = null

    private var inputPassword: String? = null

    /**
     * Public, so callers can set up the password view directly.
     */
    val passwordView: RxPasswordView

    private val clearPassword: AppCompatTextView

    init {

        // 绑定View
        val view = View.inflate(context, R.layout.view_security_code, this)

        // 输入框
        passwordView = view.findViewById(R.id.input_code_widget)

        clearPassword = view.findViewById(R.id.clear_password_tv)

        // 设置密码监听
        passwordView.setPasswordListener(object : RxPasswordView.PasswordListener {
            override fun passwordChange(changeText: String) {

            }

            override fun keyEnterPress(password: String, isComplete: Boolean) {


            }

            override fun passwordComplete() {

                // The listener is optional and set later, so a completion that happens before
                // setInputCompleteListener is dropped.
                if (inputCompleteListener != null) {

                    inputCompleteListener!!.inputComplete()

                }

            }
        })

        passwordView.setCursorEnable(true)

        clearPassword.setOnClickListener {
            if (it.id == R.id.clear_password_tv) {
                // The button calls clear(), while clearPassword() below calls clearAllPassWord().
                passwordView.clear()
            }
        }

    }

    /**
     * 获取密码文本
     */
    fun getPasswordStr(): String {
        return passwordView.passwordText
    }

    /**
     * 清空输入框
     */
    fun clearPassword() {

        passwordView.clearAllPassWord()
    }

    /**
     * 输入完成监听
     */
    fun setInputCompleteListener(inputCompleteListener: InputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener
    }

    /**
     * Nothing in this class calls deleteContent; only inputComplete is triggered.
     */
    interface InputCompleteListener {
        /**
         * 完成输入
         */
        fun inputComplete()

        /**
         * 是否删除
         */
        fun deleteContent(isDelete: Boolean)
    }

}
