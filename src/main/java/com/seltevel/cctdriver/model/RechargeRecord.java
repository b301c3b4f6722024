/*
 * Holds one recharge history entry parsed by Gson, with applyTime bound to time. getMoney formats
 * the amount to two decimals under Locale.CHINA, so 12.5 becomes "12.50", and getTypeStr returns
 * "+" whatever type holds.
 */
package com.seltevel.cctdriver.model;

import com.google.gson.annotations.SerializedName;
import com.xilada.xldutils.utils.TimeUtils;

import java.util.Locale;

public class RechargeRecord {
    private double money;
    @SerializedName("applyTime")
    private long time;
    private int type;

    public String getTime() {
        return TimeUtils.formatTime(time);
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public String getTypeStr(){
        return "+";
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMoney() {
        return String.format(Locale.CHINA,"%.2f",money);
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
