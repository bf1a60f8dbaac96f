/*
 * Routes event posting and subscriber registration through one shared wrapper. It forwards every
 * call to EventBus.getDefault(), so it shares the default bus with other code that uses that
 * default directly.
 */
package com.norvetra.rider.sdk.common.eventbus

import org.greenrobot.eventbus.EventBus

class FrEventBus {

    private object Singleton {
        internal var instance: FrEventBus = FrEventBus()
    }

    companion object {
        /**
         * Returns the same instance held in Singleton on every call; it does not create a new one.
         */
        fun newInstance(): FrEventBus {
            return Singleton.instance
        }
    }

    var mEventBus: EventBus

    init {
        mEventBus = EventBus.getDefault()
    }

    fun post(`object`: Any) {
        mEventBus.post(`object`)
    }

    fun register(subscriber: Any) {
        mEventBus.register(subscriber)
    }

    fun unregister(subscriber: Any) {
        mEventBus.unregister(subscriber)
    }
}
