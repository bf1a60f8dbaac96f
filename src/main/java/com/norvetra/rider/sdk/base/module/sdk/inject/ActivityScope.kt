package com.norvetra.rider.sdk.base.module.sdk.inject

import javax.inject.Scope

/**
 * <P>描述：ActivityScope</P>
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class ActivityScope
