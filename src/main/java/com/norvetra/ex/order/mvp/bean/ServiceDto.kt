/*
 * Nullable service entry whose fields other than fee have private setters, so outside code can
 * change only fee.
 */
package com.norvetra.ex.order.mvp.bean

class ServiceDto {
    var id: Int? = null
        private set
    var type: Int? = null
        private set
    var fee: Double? = null
    var name: String? = null
        private set
    var desc: String? = null
        private set
}
