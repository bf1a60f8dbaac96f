/*
 * Activity base that wraps its context with the app language from ImplGlobal and always moves the
 * whole task to the back.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view.base

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.norvetra.rider.sdk.internation.ImplGlobal

/**
 * Activity的基类
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ImplGlobal.updateAppLanguage(newBase))

    }

    /**
     * Ignores nonRoot and passes true, so the task moves back even when called from a non-root
     * activity.
     */
    override fun moveTaskToBack(nonRoot: Boolean): Boolean {
        return super.moveTaskToBack(true)
    }

}
