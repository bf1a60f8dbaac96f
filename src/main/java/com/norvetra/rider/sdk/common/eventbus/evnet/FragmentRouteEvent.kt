/*
 * Event carrying a path string that stays mutable after construction.
 */
package com.norvetra.rider.sdk.common.eventbus.evnet

class FragmentRouteEvent {
    var path: String
    constructor(path:String){
        this.path = path
    }
}
