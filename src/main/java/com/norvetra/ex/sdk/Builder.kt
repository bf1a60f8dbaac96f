package com.norvetra.ex.sdk

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Collects one guide: its label (the key that remembers it was shown), its pages and whether it
 * shows every time.
 */
class Builder private constructor(private val activity: Activity?, private val fragment: Fragment?) {

    constructor(activity: Activity) : this(activity, null)
    constructor(fragment: Fragment) : this(null, fragment)

    internal var label = ""
    internal var alwaysShow = false
    internal val pages = mutableListOf<GuidePage>()

    internal fun getActivity(): Activity? = activity ?: fragment?.activity

    fun setLabel(label: String): Builder {
        this.label = label
        return this
    }

    fun addGuidePage(page: GuidePage): Builder {
        pages.add(page)
        return this
    }

    fun alwaysShow(alwaysShow: Boolean): Builder {
        this.alwaysShow = alwaysShow
        return this
    }

    fun show(): Controller {
        val controller = Controller(this)
        controller.show()
        return controller
    }
}
