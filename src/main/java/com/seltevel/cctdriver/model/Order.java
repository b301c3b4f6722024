/*
 * Holds one ride order parsed by Gson, with @SerializedName binding short JSON keys such as
 * ordernum or dstate, and is Serializable. Beyond plain accessors it turns state, dState and
 * isCashPay into display labels: getStateStr and getActionStr read the main state scale, and the
 * shuttle variants read a shorter one. Both action-label methods also write the action code, so
 * getAction is current only after one of them has run on the same instance.
 */
package com.seltevel.cctdriver.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.xilada.xldutils.utils.TimeUtils;

import java.io.Serializable;

/**
 * 订单实体类
 */
public class Order implements Serializable {

    private String orderId;     //订单id
    @SerializedName("ordernum")
    private String orderNum;        //订单号
    private long addTime;       //订单提交时间
    /**
     * On the main scale, below 5 is in progress, 5 is customer unpaid, 6 is awaiting rating, 7 is
     * rated and 8 is cancelled. The shuttle methods read the same field as below 2 in progress, 2
     * unpaid, 3 done and 4 cancelled.
     */
    private int state;  //订单状态
    private double startLon;    //出发地经度
    private double startLat;    //出发地纬度
    private double endLon;      //目的地经度
    private double endLat;      //目的地纬度

    @SerializedName("startAdd")
    private String startAddress;    //出发地地址
    @SerializedName("endAdd")
    private String endAddress;      //目的地地址
    private String userPhone;
    @SerializedName("paymoney")
    private double totalMoney;  //总价
    @SerializedName("cartypename")
    private String carTypeName; //车型
    @SerializedName("seemoney")
    private double seeMoney;    //应收金额
    @SerializedName("carnum")
    private String carNum;  //车牌号
    @SerializedName("dname")
    private String dName;
    private String headUrl;
    private String phone;   //司机电话（服务提供商）
    private String uphone;  //乘客电话
    private String driverId;
    @SerializedName("dstate")
    private int dState; //订单状态（司机）
    private String sname;
    /**
     * 操作类型：0进入行程，1立即支付，2联系客户，3删除订单
     */
    private int action;
    /**
     * Only the value 1 selects the cash branches of the label methods.
     */
    private int isCashPay;  //收款方式
    private String userId;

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

    public long getAddTime() {
        return addTime;
    }

    /**
     * Formats addTime through TimeUtils.formatTime for display.
     */
    public String getTime() {
        return TimeUtils.formatTime(addTime);
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getState() {
        return state;
    }

    /**
     * Starts from the in-progress label and overwrites it only on a match. With state above 5 and
     * isCashPay 1, dState 0 or -1 gives the driver-paid label even for state 8, and dState 1 gives
     * awaiting rating or rated for state 6 or 7. Any other mix keeps the default. Example: state 6
     * with dState 0 yields 司机代付 when isCashPay is 1, but 待评价 when isCashPay is 0.
     */
    public String getStateStr() {
        String str = "行程进行中";
        if (state > 5 && isCashPay == 1) {
            if (dState == 0 || dState == -1) {
                str = "司机代付";
            } else if (dState == 1) {
                if (state == 6) {
                    str = "待评价";
                } else if (state == 7) {
                    str = "已评价";
                }
            }
        } else {
            if (state < 5) {
                str = "行程进行中";
            } else if (state == 5) {
                str = "客户未付款";
            } else if (state == 6) {
                str = "待评价";
            } else if (state == 7) {
                str = "已评价";
            } else if (state == 8) {
                str = "已取消";
            }
        }
        return str;
    }

    /**
     * State values above 4 keep the unknown-status label.
     */
    public String getShuttleStateStr() {
        String str = "未知状态";
        if (state < 2) {
            str = "行程进行中";
        } else if (state == 2) {
            str = "未付款";
        } else if (state == 3) {
            str = "已完成";
        } else if (state == 4) {
            str = "已取消";
        }
        return str;
    }

    /**
     * isCashPay 1 is tested before state, so such an order only gets pay now (1) when dState is 0
     * or -1, and delete (3) otherwise. For other orders, state 5 gives contact customer (2), below
     * 5 gives enter trip (0) and above 5 gives delete (3). Example: state 3, isCashPay 1 and
     * dState 1 yield 删除订单 and action 3.
     */
    public String getActionStr() {
        String str = "";
        if (isCashPay == 1) {
            if (dState == 0 || dState == -1) {
                str = "立即支付";
                action = 1;
            } else {
                str = "删除订单";
                action = 3;
            }
        } else if (state == 5) {
            str = "联系客户";
            action = 2;
        } else if (state < 5) {
            str = "进入行程";
            action = 0;
        } else {
            str = "删除订单";
            action = 3;
        }
        return str;
    }

    /**
     * isDriverPay matters only at state 2, where 1 gives contact customer (2) and any other value
     * gives pay now (1). State below 2 enters the trip (0), and 3 or above deletes (3).
     */
    public String getShuttleActionStr(int isDriverPay) {
        String str = "";
        if (state == 2) {
            if (isDriverPay == 1) {
                str = "联系客户";
                action = 2;
            } else {
                str = "立即支付";
                action = 1;
            }
        } else if (state < 2) {
            str = "进入行程";
            action = 0;
        } else {
            str = "删除订单";
            action = 3;
        }
        return str;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDState() {
        return dState;
    }

    public void setDState(int dState) {
        this.dState = dState;
    }

    public double getStartLon() {
        return startLon;
    }

    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getEndLon() {
        return endLon;
    }

    public void setEndLon(double endLon) {
        this.endLon = endLon;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public String getUserPhone() {
        // Uses uphone when it is neither null nor empty, else userPhone, else an empty string, so
        // it never returns null. setUserPhone writes only userPhone, so a non-empty uphone still
        // wins.
        return TextUtils.isEmpty(uphone) ? (userPhone == null ? "" : userPhone) : uphone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getIsCashPay() {
        return isCashPay;
    }

    public void setIsCashPay(int isCashPay) {
        this.isCashPay = isCashPay;
    }

    public int getAction() {
        return action;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Covers the ids, time, both states, coordinates, userPhone, isCashPay, addresses and
     * seeMoney, and leaves the other fields out.
     */
    @Override
    public String toString() {
        return "Order:" +
                "[orderId:" + orderId +
                ",orderNum:" + orderNum +
                ",addTime:" + addTime +
                ",state:" + state +
                ",dState:" + dState +
                ",startLon:" + startLon +
                ",startLat:" + startLat +
                ",endLon:" + endLon +
                ",endLat:" + endLat +
                ",userPhone:" + userPhone +
                ",isCashPay:" + isCashPay +
                ",startAdd:" + startAddress +
                ",endAdd:" + endAddress +
                ",seeMoney:" + seeMoney +
                "]";
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    /**
     * A null userId becomes an empty string, as in getHeadUrl.
     */
    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getSeeMoney() {
        return seeMoney;
    }

    public void setSeeMoney(double seeMoney) {
        this.seeMoney = seeMoney;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getdName() {
        return dName;
    }

    public void setdName(String dName) {
        this.dName = dName;
    }

    public String getHeadUrl() {
        return headUrl == null ? "" : headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }
}
