/*
 * Holds the fee breakdown of one trip as parsed by Gson. Only waitTime and waitMoney are bound to
 * lowercase JSON keys through @SerializedName, while the other five fields match by their own
 * names. It has no logic beyond accessors, and nothing here ties totalMoney to the sum of the
 * parts.
 */
package com.seltevel.cctdriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderExpense implements Serializable{
    private double totalMoney;
    private double startMoney;  //起步价
    private double mileage; //里程
    private double mileageMoney;    //里程费用
    /**
     * No unit conversion happens here, so getWaitTime returns the value as received.
     */
    @SerializedName("waittime")
    private long waitTime;
    @SerializedName("waitmoney")
    private double waitMoney;
    private double serverMoney;

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getStartMoney() {
        return startMoney;
    }

    public void setStartMoney(double startMoney) {
        this.startMoney = startMoney;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public double getMileageMoney() {
        return mileageMoney;
    }

    public void setMileageMoney(double mileageMoney) {
        this.mileageMoney = mileageMoney;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    public double getWaitMoney() {
        return waitMoney;
    }

    public void setWaitMoney(double waitMoney) {
        this.waitMoney = waitMoney;
    }

    public double getServerMoney() {
        return serverMoney;
    }

    public void setServerMoney(double serverMoney) {
        this.serverMoney = serverMoney;
    }

    /**
     * Lists all seven fields in declaration order.
     */
    @Override
    public String toString() {
        return "[OrderExpense: " +
                "{totalMoney:" + totalMoney +
                ",startMoney:" + startMoney +
                ",mileage:" + mileage +
                ",mileageMoney:" + mileageMoney +
                ",waitTime:" + waitTime +
                ",waitMoney:" + waitMoney +
                ",serverMoney:" + serverMoney +
                "}]";
    }
}
