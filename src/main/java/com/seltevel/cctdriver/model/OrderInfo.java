/*
 * Holds the detail of a finished order as parsed by Gson: fare items, payment, deduction and the
 * passenger's rating. Most fee fields are bound to lowercase JSON keys with @SerializedName, while
 * userId, remark, orderId, score, content, isEvaluate and orderMoney match by field name. The two
 * distance getters divide the stored value by 1000, but their setters store whatever they are
 * given unchanged.
 */
package com.seltevel.cctdriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderInfo implements Serializable{

    private float score;    //分数
    /**
     * This int flag is kept as received, and no getter here interprets it.
     */
    private int isEvaluate; //是否已评价
    private String remark;
    private String content; //评价内容
    private String orderId;
    private double orderMoney;  //已付款
    @SerializedName("ordernum")
    private String orderNum;
    /**
     * Stored as received, and getMileage returns it divided by 1000, so 2500 metres reads back as
     * 2.5.
     */
    private double mileage; //里程（米）
    @SerializedName("mileagemoney")
    private double mileageMoney;    //里程费
    @SerializedName("startmileage")
    private double startMileage;    //起步里程
    @SerializedName("startmoney")
    private double startMoney;      //起步价
    @SerializedName("seemoney")
    private double seeMoney;    //应收
    @SerializedName("waittime")
    private long waitTime;      //等待时间
    @SerializedName("waitmoney")
    private double waitMoney;   //等待费用
    @SerializedName("othermoney")
    private double otherMoney;  //其他费用
    @SerializedName("deducmoney")
    private double deducMoney;  //抵扣金额
    @SerializedName("servermoney")
    private double serverMoney; //服务费
    private String userId;

    public double getDeducMoney() {
        return deducMoney;
    }

    public void setDeducMoney(double deducMoney) {
        this.deducMoney = deducMoney;
    }

    /**
     * Divides on every read rather than at parse time. A caller copying values must pass
     * setMileage the stored figure, not this result, because setMileage(getMileage()) on a stored
     * 2500 leaves 2.5.
     */
    public double getMileage() {
        return mileage/1000;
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

    public double getOtherMoney() {
        return otherMoney;
    }

    public void setOtherMoney(double otherMoney) {
        this.otherMoney = otherMoney;
    }

    public double getSeeMoney() {
        return seeMoney;
    }

    public void setSeeMoney(double seeMoney) {
        this.seeMoney = seeMoney;
    }

    public double getServerMoney() {
        return serverMoney;
    }

    public void setServerMoney(double serverMoney) {
        this.serverMoney = serverMoney;
    }

    /**
     * Uses the same division as getMileage, so a stored 3000 reads back as 3.0, while
     * setStartMileage takes the undivided value.
     */
    public double getStartMileage() {
        return startMileage/1000;
    }

    public void setStartMileage(double startMileage) {
        this.startMileage = startMileage;
    }

    public double getStartMoney() {
        return startMoney;
    }

    public void setStartMoney(double startMoney) {
        this.startMoney = startMoney;
    }

    public double getWaitMoney() {
        return waitMoney;
    }

    public void setWaitMoney(double waitMoney) {
        this.waitMoney = waitMoney;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }
}
