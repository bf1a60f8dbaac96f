/*
 * Stores, resolves and applies the app's display language as a singleton. A language code passes
 * through LanguageFilter, is saved in GlobalPreference, then is turned into a Locale and pushed
 * into a context's Resources configuration. init must run first, because the filter is created
 * there and every path that filters dereferences it with !!. Switching languages saves and
 * reapplies the language and, for an Activity context, restarts that Activity.
 */
package com.norvetra.rider.sdk.internation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import androidx.annotation.RequiresApi
import com.norvetra.rider.sdk.utils.RxActivityTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import java.util.Locale

@SuppressLint("LogNotTimber")
object ImplGlobal : IGlobal {
  /**
   * Null until init; setLanguage, getCurrentLanguage and getLocale throw if they are called
   * earlier.
   */
  private var mFilter: LanguageFilter? = null

  val TAG: String = "ImplGlobal"

  fun getCityLanguage(): String {
    // An empty string means no language has been saved.
    return GlobalPreference.get(GlobalPreference.KEY.GLOBAL_LOCAL_LANGUAGE, "")!!
  }

  fun setLanguage(language: String) {
    val filterLanguage = mFilter!!.filterLanguage(language)
    GlobalPreference.set(GlobalPreference.KEY.GLOBAL_LOCAL_LANGUAGE, filterLanguage)
  }

  /**
   * The null check means repeated calls keep the first filter and initialize GlobalPreference only
   * once.
   */
  override fun init(context: Context) {
    if (mFilter == null) {
      mFilter = LanguageFilter()
      GlobalPreference.init(context)
    }
  }

  override fun updateLocalLanguage(context: Context, language: String) {
    setLanguage(language)
    updateAppLanguage(context)
    if (context is Activity) {
      RxActivityTool.reStartActivity(context)
    }
  }

  fun updateAppLanguage(context: Context): Context {
    var language = getCurrentLanguage(context)
    if (language!!.contains("-")) language = language.replace("-", "_")
    Log.d(TAG, "updateAppLanguage: $language")
    // The legacy update runs on every API level and also saves the language; on N and above a
    // configured context is returned for the caller to use, otherwise the application's own
    // resources are updated and the original context is returned.
    updateResourcesLegacy(context, language)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return updateResources(context, language)
    }
    setApplicationLanguage(context, language)
    return context
  }

  private fun setApplicationLanguage(context: Context, lang: String) {
    Log.d(TAG, "setApplicationLanguage: $lang")
    try {
      val res: Resources = context.applicationContext.resources
      val dm: DisplayMetrics = res.displayMetrics
      val conf: Configuration = res.configuration
      val locale: Locale = getLocale(lang)
      conf.locale = locale
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val localeList = LocaleList(locale)
        LocaleList.setDefault(localeList)
        conf.setLocales(localeList)
        context.applicationContext.createConfigurationContext(conf)
        Locale.setDefault(locale)
      }
      res.updateConfiguration(conf, dm)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun getCurrentLanguage(context: Context): String? {
    // An empty saved value falls back to the system locale; for example, with nothing saved and a
    // system locale of zh/TW this gives "zh-TW", which is filtered to "zh_HK".
    var localLanguage: String = getCityLanguage()
    if (TextUtils.isEmpty(localLanguage)) localLanguage = localLanguage(context)
    localLanguage = mFilter!!.filterLanguage(localLanguage)
    Log.d(TAG, "getCurrentLanguage: $localLanguage")
    return localLanguage
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  private fun updateResources(context: Context, language: String): Context {
    val locale = getLocale(language)
    Locale.setDefault(locale)
    val res = context.resources
    val configuration = res.configuration
    configuration.setLocale(locale)
    // Persists the language again, so applying a locale also overwrites the saved preference.
    setLanguage(language)
    return context.createConfigurationContext(configuration)
  }

  private fun updateResourcesLegacy(context: Context, language: String) {
    val locale = getLocale(language)
    Locale.setDefault(locale)
    Log.d(TAG, "updateResourcesLegacy: ${locale.language}")
    val resources = context.resources
    val configuration = resources.configuration
    configuration.locale = locale
    setLanguage(language)
    resources.updateConfiguration(configuration, resources.displayMetrics)
  }

  private fun getLocale(language: String): Locale {
    val localLanguage = mFilter!!.filterLanguage(language)
    Log.d(TAG, "getLocale localLanguage=$localLanguage")
    // For "zh_HK" the split gives two parts and Locale("zh", "HK"); for "en" there is one part and
    // Locale("en") is kept.
    val languageDefs = localLanguage.split("_".toRegex()).dropLastWhile { it.isEmpty() }
        .toTypedArray()
    var locale: Locale = Locale(localLanguage)
    if (languageDefs.size > 1) locale = Locale(languageDefs[0], languageDefs[1])
    return locale
  }

  /**
   * 获取系统语言
   */
  fun localLanguage(context: Context): String {
    // Reads the single locale from the configuration and joins language and country with a hyphen,
    // e.g. "en-US".
    val locale = context.resources.configuration.locale
    val language = locale.language
    val country = locale.country
    return "$language-$country"
  }

}
