/*
 * Holds the three email-binding states, each with a status code, a description and a string key.
 */
package com.norvetra.ex.user.utils

enum class BindEmailEnum (private val value: Int?, private val desc: String, private val email: String){

    //用户未绑定邮箱提示   --->  用户已绑定，但邮箱未验证  --->  用户已绑定，邮箱已验证

    TO_BIND(0,"未绑定","user.email.error"),
    TO_VERIFY(1,"待验证","user.email.status.to.verify"),
    SUCCESS(2,"绑定成功","user.email.status.success");

    fun value() =  value

    fun desc() = desc

    /**
     * Scans every constant by code; null or any code other than 0, 1 or 2 throws
     * IllegalArgumentException.
     */
    fun from(s: Int?): BindEmailEnum{
        for (bee in BindEmailEnum.values()){
            if(s == bee.value()){
                return bee
            }
        }
        throw IllegalArgumentException("非法的用户状态")
    }
}
