/*
 * Event with no fields; posting it is the whole signal.
 */
package com.norvetra.rider.sdk.common.eventbus.evnet

/**
 * 运单取消成功
 */
class CancelOrderEvent{
    constructor()
}
