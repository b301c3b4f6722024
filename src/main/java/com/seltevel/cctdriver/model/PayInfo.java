/*
 * Holds payment parameters that Gson fills from a server response and exposes only through
 * getters, so nothing in the app sets them after parsing.
 */
package com.seltevel.cctdriver.model;

import com.google.gson.annotations.SerializedName;

/**
 * 支付参数：支付宝用 orderInfo，微信用其余字段
 */
public class PayInfo {
    private String orderInfo;   //支付宝订单串
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    /**
     * The JSON key is "package", which is a Java keyword, so the field gets another name and is
     * mapped back to that key.
     */
    @SerializedName("package")
    private String packageValue;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackageValue() {
        return packageValue;
    }
}
