/*
 * A push message whose payload under the JSON key "con" is exposed as data. The other keys in the
 * message have no field here.
 */
package com.seltevel.cctdriver.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * 推送消息：{"method","code","msg","con"}，con 为消息内容
 */
public class PushData<T> {
    @SerializedName("con")
    private T data;

    public T getData() {
        return data;
    }
}
