package com.norvetra.ex.sdk.transformer

/**
 * How a horizontal banner animates between pages; Default is the pager's plain slide.
 */
enum class TransitionEffect {
    Default
}
