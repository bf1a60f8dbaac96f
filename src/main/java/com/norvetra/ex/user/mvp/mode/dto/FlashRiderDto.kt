package com.norvetra.ex.user.mvp.mode.dto

/**
 * A flash rider is a favourite courier.
 */
typealias FlashRiderDto = FavorDto
