/*
 * Trip order sent to a driver, read from the server and handed between screens as a Parcelable.
 * writeToParcel and the Parcel constructor move the same twelve fields in the same order; a field
 * added to one must go into the other at the same position. The end coordinates have setters but
 * no getters in this class, so they are only carried through the parcel.
 */
package com.seltevel.cctdriver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送给司机的行程订单（专车、快车、代驾）
 */
public class DrivingOrder implements Parcelable {
    private String ordernum;    //订单号
    private String userId;  //乘客id
    private String headUrl; //乘客头像
    private String phone;   //乘客电话
    private int state;  //订单状态，-1:异常
    private int orderType;  //0快车，2专车，3代驾，4洗车
    private int oType;  //快车：1为快车单，其他为顺风单
    private String startAdd;
    private String endAdd;
    private double kilometre;   //与司机的距离（公里）
    private double endLat;
    private double endLon;

    public String getOrdernum() {
        return ordernum;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadUrl() {
        // Returns "" instead of null when the server sends no avatar.
        return headUrl == null ? "" : headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public int getState() {
        return state;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getoType() {
        return oType;
    }

    public String getStartAdd() {
        return startAdd;
    }

    public String getEndAdd() {
        return endAdd;
    }

    public double getKilometre() {
        return kilometre;
    }

    /**
     * Only the end point can be set after parsing; the start has no coordinate fields here.
     */
    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public void setEndLon(double endLon) {
        this.endLon = endLon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ordernum);
        dest.writeString(userId);
        dest.writeString(headUrl);
        dest.writeString(phone);
        dest.writeInt(state);
        dest.writeInt(orderType);
        dest.writeInt(oType);
        dest.writeString(startAdd);
        dest.writeString(endAdd);
        dest.writeDouble(kilometre);
        dest.writeDouble(endLat);
        dest.writeDouble(endLon);
    }

    public DrivingOrder() {
    }

    /**
     * Reads in exactly writeToParcel's order: four strings, three ints, two strings, then three
     * doubles.
     */
    protected DrivingOrder(Parcel in) {
        ordernum = in.readString();
        userId = in.readString();
        headUrl = in.readString();
        phone = in.readString();
        state = in.readInt();
        orderType = in.readInt();
        oType = in.readInt();
        startAdd = in.readString();
        endAdd = in.readString();
        kilometre = in.readDouble();
        endLat = in.readDouble();
        endLon = in.readDouble();
    }

    /**
     * Required by Parcelable; newArray lets the framework allocate typed arrays.
     */
    public static final Creator<DrivingOrder> CREATOR = new Creator<DrivingOrder>() {
        @Override
        public DrivingOrder createFromParcel(Parcel in) {
            return new DrivingOrder(in);
        }

        @Override
        public DrivingOrder[] newArray(int size) {
            return new DrivingOrder[size];
        }
    };
}
