package com.norvetra.ex.sdk

import android.util.Log

object LogUtil {
    private val NONE = Log.ASSERT + 1

    /**
     * 日志前缀
     */
    private val tagPrefix = NewbieGuide.TAG

    /**
     * 当前日志级别
     */
    var level = NONE
        /**
         * Only this object can change the level and nothing sets it, so it stays NONE.
         */
        private set

    /**
     * 日志级别:V
     *
     * @param msg 需要打印的日志
     */
    fun v(msg: String) {
        // Android levels run from VERBOSE 2 to ERROR 6; a call prints only when level is at or
        // below its own.
        if (level <= Log.VERBOSE) {
            Log.v(generateTag(), msg)
        }
    }

    /**
     * 日志级别:V
     *
     * @param msg 需要打印的日志
     * @param tr 需要打印日志的异常类
     */
    fun v(msg: String, tr: Throwable) {
        if (level <= Log.VERBOSE) {
            Log.v(generateTag(), msg, tr)
        }
    }

    /**
     * 日志级别:D
     *
     * @param msg 需要打印的日志
     */
    fun d(msg: String) {
        if (level <= Log.DEBUG) {
            Log.d(generateTag(), msg)
        }
    }

    /**
     * 日志级别:D
     *
     * @param msg 需要打印的日志
     * @param tr 需要打印日志的异常类
     */
    fun d(msg: String, tr: Throwable) {
        if (level <= Log.DEBUG) {
            Log.d(generateTag(), msg, tr)
        }
    }

    /**
     * 日志级别:I
     *
     * @param msg 需要打印的日志
     */
    fun i(msg: String) {
        if (level <= Log.INFO) {
            Log.i(generateTag(), msg)
        }
    }

    /**
     * 日志级别:I
     *
     * @param msg 需要打印的日志
     * @param tr 需要打印日志的异常类
     */
    fun i(msg: String, tr: Throwable) {
        if (level <= Log.INFO) {
            Log.i(generateTag(), msg, tr)
        }
    }

    /**
     * 日志级别:W
     *
     * @param msg 需要打印的日志
     */
    fun w(msg: String) {
        if (level <= Log.WARN) {
            Log.w(generateTag(), msg)
        }
    }

    /**
     * 日志级别:W
     *
     * @param msg 需要打印的日志
     * @param tr 需要打印日志的异常类
     */
    fun w(msg: String, tr: Throwable) {
        if (level <= Log.WARN) {
            Log.w(generateTag(), msg, tr)
        }
    }

    /**
     * 日志级别:E
     *
     * @param msg 需要打印的日志
     */
    fun e(msg: String) {
        if (level <= Log.ERROR) {
            Log.e(generateTag(), msg)
        }
    }

    /**
     * 日志级别:E
     *
     * @param msg 需要打印的日志
     * @param tr 需要打印日志的异常类
     */
    fun e(msg: String, tr: Throwable) {
        if (level <= Log.ERROR) {
            Log.e(generateTag(), msg, tr)
        }
    }

    /**
     * 生成Tag
     */
    private fun generateTag(): String {
        // Every message goes under this one fixed tag.
        return "sdk_guide"
    }
}
