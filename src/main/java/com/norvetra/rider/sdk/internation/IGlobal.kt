/*
 * Declares the contract for initializing language support and switching the app's language.
 */
package com.norvetra.rider.sdk.internation

import android.content.Context

interface IGlobal {
  fun init(context: Context)
  fun updateLocalLanguage(context: Context, language: String)
}
