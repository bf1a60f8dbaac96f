/*
 * Declares four parameterless data operations; none returns a value or uses T.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.net

interface IDbDataModel<T> {

    fun delete()

    fun uddate()

    fun add()

    fun qeury()

}
