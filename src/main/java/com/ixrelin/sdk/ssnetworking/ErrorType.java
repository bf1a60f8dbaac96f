/*
 * Enumerates failure kinds, each pairing a numeric code with a user-facing message. SERVER and
 * URL_NOT_EXIST reuse HTTP status numbers, and the rest use codes from 10004 up.
 */
package com.ixrelin.sdk.ssnetworking;

public enum ErrorType {
    /**
     * NET uses -1, so it cannot collide with any HTTP status.
     */
    NET(-1, "网络未连接!"),

    SERVER(500, "服务端出错了!"),
    URL_NOT_EXIST(404, "地址不存在!"),

    PARSE(10004, "解析失败!"),
    CANCEL(10005, "请求已取消!"),
    NO_FILE_TO_UPLOAD(10006, "上传文件不存在!"),
    FILE_NOT_FOUND(10007, "文件不存在，请检查文件读写权限是否开启！"),
    METHOD_NOT_ALLOWED(10008, "不允许的请求方法!");

    public int value() {
        return value;
    }

    public String desc() {
        return desc;
    }

    public int value;
    public String desc;

    ErrorType(int value, String desc) {
        this.desc = desc;
        this.value = value;
    }
}
