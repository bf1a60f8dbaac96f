/*
 * Describes one goods option: a name and a type, plus nullable checked, unchecked and large image
 * references.
 */
package com.norvetra.ex.order.mvp.model.dto

class GoodsDto {
    var name: String = ""
    var type: Int = 0
    var checkedImage: String? = null
    var largeImage: String? = null
    var uncheckedImage: String? = null

    /**
     * Puts type first; any null image field prints as "null".
     */
    override fun toString(): String {
        return "GoodsDto(type=$type, name=$name, checkedImage=$checkedImage, largeImage=$largeImage, uncheckedImage=$uncheckedImage)"
    }

}
