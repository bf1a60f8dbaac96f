package com.norvetra.rider.sdk.internation

import android.annotation.SuppressLint
import android.util.Log
import com.google.cloud.translate.Translate
import com.google.cloud.translate.TranslateOptions

@SuppressLint("LogNotTimber")
class GoogleTranslation : ITranslation<Any> {
  companion object {
    private val TAG = GoogleTranslation::class.java.simpleName
  }

  /**
   * Translates the given text (context) from English to Chinese and returns the translation; def
   * is not used.
   */
  override fun translation(context: String, def: String): String {
    // A client is built from default options on every call, and translate() is a blocking network
    // request.
    val translate = TranslateOptions.getDefaultInstance().service; /**
     * @Param sourceLanguage 源语言
     * @Param targetLanguage 目标语言
     */
    val translation = translate.translate(context,
        Translate.TranslateOption.sourceLanguage("en"),
        Translate.TranslateOption.targetLanguage("zh"))
    Log.d(TAG, "translation: ${translation.translatedText}")
    return translation.translatedText;
  }
}
