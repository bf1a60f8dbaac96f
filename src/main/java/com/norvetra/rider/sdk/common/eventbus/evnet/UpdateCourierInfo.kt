/*
 * Event with no fields; subscribers respond to its type only.
 */
package com.norvetra.rider.sdk.common.eventbus.evnet

/**
 * 信息修改刷新界面
 */
class UpdateCourierInfo{
    constructor()
}
