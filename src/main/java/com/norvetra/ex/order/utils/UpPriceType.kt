/*
 * Lists order surcharge kinds, each with a nullable integer code and a description; only codes 101
 * to 106 carry non-empty name and description keys. The from method maps a code back to its
 * constant.
 */
package com.norvetra.ex.order.utils

enum class UpPriceType(
    private val value: Int?,
    private val desc: String,
    private val nameKey: String,
    private val descKey: String
) {
    PENDING(10, "待抢单加价", "", ""), //待抢单加价
    RE_PENDING(11, "重推加价", "", ""), //重推加价
    BACK(70, "返程单加价", "", ""), //返程单加价
    WEIGHT(80, "续重加价", "", ""), //续重加价
    DISTANCE(90, "里程错误加价", "", ""), //里程错误加价
    WAIT(100, "等待加价", "", ""), //等待加价
    FARAWAY(101, "半山區及偏遠區域", "addition.fee.faraway", "addition.fee.faraway.desc"), //半山區及偏遠區域
    AIRPORT(102, "機場地區", "addition.fee.airport", "addition.fee.airport.desc"), //機場地區
    ROUND(103, "返程 ", "addition.fee.round", "addition.fee.round.desc"), //返程
    NIGHT(104, "貨物壓夜費", "addition.fee.night", "addition.fee.night.desc"), //貨物壓夜費
    CAR(105, "CBD汽车派送", "addition.fee.car", "addition.fee.car.desc"), //CBD汽车派送
    MOTORCYCLE(106, "CBD摩托车派送", "addition.fee.motorcycle", "addition.fee.motorcycle.desc"); //CBD摩托车派送

    fun value(): Int? = value

    fun desc(): String = desc

    /**
     * Scans the constants in declaration order and returns the first whose code equals s, so
     * from(103) gives ROUND; an unknown code such as 99, or null, matches nothing and throws
     * IllegalArgumentException.
     */
    fun from(s: Int?): UpPriceType {// 遍历枚举类型
        for (status in UpPriceType.values()) {   // 返回值匹配的类型
            if (s == status.value) {
                return status
            }
        }
        throw IllegalArgumentException("非法的用户状态")
    }

}
