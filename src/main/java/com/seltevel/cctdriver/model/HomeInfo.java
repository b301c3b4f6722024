/*
 * Driver home-page summary filled from JSON and read through getters only. Score and cancel rate
 * arrive as strings and are returned unparsed, while isLock and onlineState are coded ints whose
 * meanings are in the field comments.
 */
package com.seltevel.cctdriver.model;

/**
 * 司机首页信息
 */
public class HomeInfo {
    /**
     * The sense is inverted: 0 means locked, so a key absent from the JSON, which leaves the int
     * at 0, reads as locked.
     */
    private int isLock;     //0:账户已锁定
    private long currentTime;
    private int orderTotalCount;    //总接单数
    private String score;   //评分
    private String orderCancelScale;    //取消率
    private int rankingList;    //排名
    private double orderTotalMoney; //总收入
    private int count;  //今日接单数
    private String platPhone;
    private int onlineState;    //2:下班，1:有进行中的单，3:有多个进行中的单
    private String typeId;  //车型id

    public int getIsLock() {
        return isLock;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public int getOrderTotalCount() {
        return orderTotalCount;
    }

    public String getScore() {
        return score;
    }

    public String getOrderCancelScale() {
        return orderCancelScale;
    }

    public int getRankingList() {
        return rankingList;
    }

    public double getOrderTotalMoney() {
        return orderTotalMoney;
    }

    public int getCount() {
        return count;
    }

    public String getPlatPhone() {
        return platPhone;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public String getTypeId() {
        return typeId;
    }
}
