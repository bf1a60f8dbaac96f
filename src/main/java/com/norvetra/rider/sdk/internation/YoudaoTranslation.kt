/*
 * Implements ITranslation by ignoring both arguments and returning an empty string.
 */
package com.norvetra.rider.sdk.internation

import android.annotation.SuppressLint

@SuppressLint("LogNotTimber")
class YoudaoTranslation : ITranslation<Any> {
  override fun translation(context: String, def: String): String {
    return ""
  }
}
