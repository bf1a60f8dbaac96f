/*
 * Lets a component take the three arguments of an activity result and pass them on.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view

import android.content.Intent

/**
 * 用于将Activity的onActivityResult分发给嵌套的fragment
 */
interface OnFragmentResult {
    /**
     * data is nullable, so a result that carries no Intent is still delivered.
     */
    fun dispatchOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
