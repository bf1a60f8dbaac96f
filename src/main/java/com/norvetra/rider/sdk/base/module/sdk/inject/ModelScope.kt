package com.norvetra.rider.sdk.base.module.sdk.inject

import javax.inject.Scope

/**
 * <P>描述：ModelScope</P>
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ModelScope
