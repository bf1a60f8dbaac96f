package com.norvetra.rider.sdk.base.module.sdk.inject

import javax.inject.Scope

/**
 * <P>描述：FragmentScope</P>
 */

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class FragmentScope
