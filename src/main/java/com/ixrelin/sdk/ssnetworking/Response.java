/*
 * Plain result holder; isSuccess stays false until something sets it.
 */
package com.ixrelin.sdk.ssnetworking;

public class Response {
    public int code;
    public Object data;
    public String errMsg;
    public boolean isSuccess = false;
}
