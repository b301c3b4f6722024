/*
 * Bill line from the server; getTime formats addTime through TimeUtils, and callers tell income
 * from expense by getType() == 1.
 */
package com.seltevel.cctdriver.model;

import com.xilada.xldutils.utils.TimeUtils;

/**
 * 账单明细
 */
public class Bill {
    private long addTime;   //时间
    private int type;   //1:收入，其他:支出
    private double money;

    public String getTime() {
        return TimeUtils.formatTime(addTime);
    }

    public int getType() {
        return type;
    }

    public double getMoney() {
        return money;
    }
}
