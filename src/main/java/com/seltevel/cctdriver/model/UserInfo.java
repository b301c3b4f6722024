/*
 * Profile data for the personal center, parsed by Gson. The JSON keys "carnum" and "cartypename"
 * are mapped onto camel-case fields. The score is kept as text.
 */
package com.seltevel.cctdriver.model;

import com.google.gson.annotations.SerializedName;

/**
 * 个人中心信息
 */
public class UserInfo {
    private String name;
    private String phone;
    @SerializedName("carnum")
    private String carNum;  //车牌号
    @SerializedName("cartypename")
    private String carTypeName; //车型
    private String score;   //评分

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getScore() {
        return score;
    }
}
