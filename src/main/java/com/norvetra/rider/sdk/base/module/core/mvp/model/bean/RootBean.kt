/*
 * Open, empty base that makes each subclass Java Serializable.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.bean

import java.io.Serializable

open class RootBean : Serializable
