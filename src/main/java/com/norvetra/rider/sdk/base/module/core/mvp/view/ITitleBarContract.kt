/*
 * Contract for a view that accepts a title string through a single setter.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view

interface ITitleBarContract {
    interface View {
        fun setTitleContext(title: String)
    }
}
