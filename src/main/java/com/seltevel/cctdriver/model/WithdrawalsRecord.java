/*
 * Holds one withdrawal entry parsed by Gson, binding applyTime and state to time and status. Money
 * is shown to two decimals, and getTypeStr is fixed at "-".
 */
package com.seltevel.cctdriver.model;

import com.google.gson.annotations.SerializedName;
import com.xilada.xldutils.utils.TimeUtils;

import java.util.Locale;

public class WithdrawalsRecord {

    public final String[] statusStrs = {"审核中","已完成","已驳回"};
    @SerializedName("applyTime")
    private long time;
    @SerializedName("state")
    private int status; //审核进度 0:审核中；1:审核通过；2:失败
    private double money;
    private int type;

    public int getType() {
        return type;
    }

    public String getTypeStr(){
        return "-";
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public String getTime() {
        return TimeUtils.formatTime(time);
    }



    public void setTime(long time) {
        this.time = time;
    }

    public String getMoney() {
        return String.format(Locale.CHINA,"%.2f",money);
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * Indexes statusStrs by status, so 0 gives 审核中, 1 gives 已完成 and 2 gives 已驳回. Any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    public String getStatusStr() {
        return statusStrs[status];
    }
}
