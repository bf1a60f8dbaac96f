/*
 * Login result holding a token that outside code reads but cannot set.
 */
package com.norvetra.ex.user.mvp.mode.dto

/**
 *
 * @Description 登录成功obj
 */
class LoginSuccess {
    var token: String? = null
        private set
}
