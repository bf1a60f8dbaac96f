package com.norvetra.rider.sdk.base.module.sdk

import android.os.Bundle
import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Keeps a presenter's own simple fields (primitives and strings, not final/static/transient) in a
 * Bundle, keyed by class and field name, so they survive re-creation.
 */
object DataAutoAccess {

    private fun fields(target: Any): List<Field> = target.javaClass.declaredFields.filter {
        it.modifiers and (Modifier.STATIC or Modifier.FINAL or Modifier.TRANSIENT) == 0 && !it.isSynthetic
                && (it.type.isPrimitive || it.type == String::class.java)
    }.onEach { it.isAccessible = true }

    private fun key(target: Any, field: Field) = target.javaClass.name + "." + field.name

    fun saveData(target: Any, outState: Bundle) {
        for (field in fields(target)) outState.putSerializable(key(target, field), field.get(target) as Serializable?)
    }

    fun getData(target: Any, bundle: Bundle) {
        for (field in fields(target)) {
            val key = key(target, field)
            if (bundle.containsKey(key)) field.set(target, bundle.get(key))
        }
    }
}
