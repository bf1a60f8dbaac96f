/*
 * Three favour states, each paired with an integer code and a description.
 */
package com.norvetra.rider.sdk.base.module.sdk.order.bean

enum class FavorTypeEnum(private val value: Int, private val desc: String){
   NORMAL(0,"正常"), FAVOR(1,"收藏"), BLACKLIST(2,"拉黑");

   fun value():Int?{
      return value
   }
   fun desc():String{
      return desc
   }

   /**
    * Searches the entries one by one for a matching code. Any unmatched value, including null,
    * throws IllegalArgumentException. It is an instance member, so it must be called on an
    * existing entry.
    */
   fun from(s :Int?):FavorTypeEnum{
      for (entry in values()){
         if(s == entry.value()){
            return entry
         }
      }
      throw  IllegalArgumentException("非法的用户状态")
   }
}
