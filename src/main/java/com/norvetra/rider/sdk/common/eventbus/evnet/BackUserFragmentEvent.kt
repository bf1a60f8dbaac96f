/*
 * Event with no data; subscribers react to its class alone.
 */
package com.norvetra.rider.sdk.common.eventbus.evnet

/**
 * 跳转到个人界面
 */
class BackUserFragmentEvent{
    constructor()
}
