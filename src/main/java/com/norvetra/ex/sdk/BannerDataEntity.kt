/*
 * Mutable banner record whose numbers default to zero and whose strings default to null.
 */
package com.norvetra.ex.sdk

class BannerDataEntity {
    var endTime: Long = 0
    var id: Int = 0
    var image: String? = null
    var link: String? = null
    var name: String? = null
    var startTime: Long = 0
    var status: Int = 0
}
