/*
 * Contract for a component that reacts when a back action is delivered to it.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view

/**
 * 用于监听back事件
 */
interface BackHandledInterface {
    fun onBackPressed()
}
