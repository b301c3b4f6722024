/*
 * The generic response envelope for OrderApi calls. The field names match the JSON keys exactly,
 * and the type of data is set by each call's type parameter.
 */
package com.seltevel.cctdriver.net.model;

/**
 * 接口返回：{"result_code":0,"message":"...","data":...}，result_code 为 0 表示成功
 */
public class ResultData<T> {
    private int result_code;
    private String message;
    private T data;

    public int getResult_code() {
        return result_code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
