package com.norvetra.ex.sdk

import android.view.View

/**
 * One screen of a guide: the views it highlights and the layout shown over the dimmed rest.
 */
class GuidePage {

    val highLights = mutableListOf<HighLight>()
    var layoutResId = 0
        private set

    fun addHighLight(view: View, type: HighLight.Type, round: Int): GuidePage {
        highLights.add(HighLight(view, type, round))
        return this
    }

    fun setLayoutRes(layoutResId: Int): GuidePage {
        this.layoutResId = layoutResId
        return this
    }
}
