/*
 * Declares a text translation operation that takes two strings and returns one.
 */
package com.norvetra.rider.sdk.internation

interface ITranslation<T> {
  fun translation(context: String, def: String): String;
}
