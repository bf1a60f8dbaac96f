/*
 * Event object carrying one read-only integer type value to its subscribers.
 */
package com.norvetra.rider.sdk.common.eventbus

class NetWorkListenerEvnet(val type:Int)
