/*
 * Gives access to the shared DateUtils object through one accessor.
 */
package com.norvetra.ex.order.utils

object SSUtils {

    fun dateUtils(): DateUtils {
        return DateUtils
    }
}
