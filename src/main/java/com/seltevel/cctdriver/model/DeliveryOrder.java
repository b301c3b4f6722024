/*
 * Delivery order parsed from JSON, with display helpers: state maps to a label through STATES,
 * timestamps go through TimeUtils, and lat and lon become a LatLng. The JSON key ordernum fills
 * orderNum through SerializedName.
 */
package com.seltevel.cctdriver.model;

import com.amap.api.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.xilada.xldutils.utils.TimeUtils;

import java.util.Locale;

/**
 * 配送订单
 */
public class DeliveryOrder {
    /**
     * Indexed by state, so the order must match the codes 0 to 3.
     */
    private static final String[] STATES = {"待配送", "配送中", "待评价", "已评价"};

    private String orderId;
    @SerializedName("ordernum")
    private String orderNum;
    private int state;  //0待配送，1配送中，2待评价，3已评价
    private long addTime;   //下单时间
    private long confirmTime;   //完成时间
    private String address; //收货地址
    private double lat;
    private double lon;
    private String name;    //收货人
    private String phone;
    private String pro; //货品名称
    private int count;  //件数
    private double orderMoney;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 超出0到3的状态显示“未知状态”
     */
    public String getStateStr() {
        // For example state 1 gives "配送中", while 4 or -1 gives the fallback; the bounds check
        // keeps out-of-range codes from throwing.
        return state >= 0 && state < STATES.length ? STATES[state] : "未知状态";
    }

    public String getAddTimeStr() {
        return TimeUtils.formatTime(addTime);
    }

    public String getConfirmTimeStr() {
        return TimeUtils.formatTime(confirmTime);
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return new LatLng(lat, lon);
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * 例：pro 为“文件”，count 为 2 时得到“文件 共2件”
     */
    public String getProStr() {
        // Locale.CHINA fixes the number formatting; a null pro becomes empty, so null and 3 give "
        // 共3件" with a leading space.
        return String.format(Locale.CHINA, "%s 共%d件", pro == null ? "" : pro, count);
    }

    public double getOrderMoney() {
        return orderMoney;
    }
}
