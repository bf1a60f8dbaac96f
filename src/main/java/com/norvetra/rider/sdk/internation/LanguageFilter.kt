/*
 * Normalizes a language tag to one of a few supported locale strings, defaulting to English.
 */
package com.norvetra.rider.sdk.internation

import java.util.Locale

class LanguageFilter {
  fun filterLanguage(language: String): String {
    val chinese = Locale("zh", "CN").toString()
    val chineseHk = Locale("zh", "HK").toString()
    val chineseSg = Locale("zh", "SG").toString()
    val eng = Locale("en", "US").toString()
    /**
     * 匹配台湾人 TW Taiwan, Province of China
     * HK Hong Kong
     * MO Macao
     */
    var locale: String = language
    // Hyphens become underscores first, so "zh-TW" and "zh_TW" are handled alike.
    if (locale.contains("-")) locale = locale.replace("-", "_")
    if (locale.contains("_") && locale.startsWith("zh")) {
      val languageDefs =
          locale.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

      if (languageDefs.size > 1) {
        // Taiwan, Hong Kong and Macao regions all map to "zh_HK"; for example, "zh-MO" becomes
        // "zh_HK".
        when (languageDefs[1]) {
          "HK","TW","MO" -> {
            locale = "zh_HK"
          }
        }
      }
    }
    // Any English variant collapses to "en_US"; for example, "en_GB" becomes "en_US".
    if (locale.startsWith("en")) {
      locale = "en_US"
    }
    if (locale == "zh") {
      locale = "zh_CN"
    }

    /**
     * 目前国家包含：
     * 1.香港
     * 2.中国
     * 3.新加坡
     * 4.英文
     *
     */
    if (Locale.TRADITIONAL_CHINESE.toString() != locale && Locale.SIMPLIFIED_CHINESE.toString() != locale && Locale.CHINESE.toString() != locale && Locale.ENGLISH.toString() != locale && chineseHk != locale && chineseSg != locale && eng != locale && chinese != locale) {
      // Anything outside zh_TW, zh_CN, zh, en, zh_HK, zh_SG and en_US becomes "en"; for example,
      // "fr_FR" gives "en".
      locale = Locale.ENGLISH.toString()
    }
    return locale
  }
}
