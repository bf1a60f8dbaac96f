/*
 * Forwards initialization and language switching to ImplGlobal without adding any logic.
 */
package com.norvetra.rider.sdk.internation

import android.content.Context

object IntIManager {
  fun init(context: Context) {
    ImplGlobal.init(context)
  }

  fun updateLocalLanguage(context: Context, language: String) {
    return ImplGlobal.updateLocalLanguage(context, language)
  }
}
