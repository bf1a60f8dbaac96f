/*
 * Runtime-retained marker for functions and property accessors, carrying a Long value that
 * defaults to 1000.
 */
package com.norvetra.rider.sdk.base.module.sdk.aspectj

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleClick(val value: Long = 1000)
