/*
 * Declares an empty class with no members or behavior.
 */
package com.norvetra.rider.sdk.common.router

class FrArouter
