/*
 * Event carrying a note string that subscribers can read or reassign.
 */
package com.norvetra.rider.sdk.common.eventbus.evnet

/**
 * 备注信息返回
 */
class NoteEvent{
    var note: String
    constructor(note:String){
        this.note = note
    }
}
