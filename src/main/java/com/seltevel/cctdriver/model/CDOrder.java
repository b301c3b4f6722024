/*
 * Passenger or delivery order shared by the car-pool and delivery screens, filled from JSON and
 * passed between screens as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same seventeen fields in the same order, because a Parcel carries no field names; adding a field
 * means changing both. The selected flag also travels in the parcel, so a list choice survives
 * being put in an intent.
 */
package com.seltevel.cctdriver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.xilada.xldutils.utils.TimeUtils;

/**
 * 拼车（orderType 6）或配送（orderType 7）推送的单个订单
 */
public class CDOrder implements Parcelable {
    private String orderId;
    private String plug;    //同一趟拼车的标识
    private long addTime;
    private int count;  //乘车人数
    private String headUrl;
    private String nickName;
    private String phone;
    private String startAdd;
    private String endAdd;
    private double startLat;
    private double startLon;
    private double endLat;
    private double endLon;
    private String land;    //配送领取地
    private String project; //配送件数
    private int orderType;
    private boolean selected;   //列表中是否选中，不来自服务器

    public String getOrderId() {
        return orderId;
    }

    public String getPlug() {
        return plug;
    }

    public String getTime() {
        return TimeUtils.formatTime(addTime);
    }

    public int getCount() {
        return count;
    }

    public String getHeadUrl() {
        // Null becomes an empty string, so callers never receive null for the avatar.
        return headUrl == null ? "" : headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getStartAdd() {
        return startAdd;
    }

    public String getEndAdd() {
        return endAdd;
    }

    public LatLng getStartLatLng() {
        // A fresh LatLng on each call, built from the two raw doubles; coordinates missing from
        // the JSON give 0,0.
        return new LatLng(startLat, startLon);
    }

    public LatLng getEndLatLng() {
        return new LatLng(endLat, endLon);
    }

    public String getLand() {
        return land;
    }

    public String getProject() {
        return project;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Together with setSelected, the only way to change an order after parsing.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        // 0: none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(plug);
        dest.writeLong(addTime);
        dest.writeInt(count);
        dest.writeString(headUrl);
        dest.writeString(nickName);
        dest.writeString(phone);
        dest.writeString(startAdd);
        dest.writeString(endAdd);
        dest.writeDouble(startLat);
        dest.writeDouble(startLon);
        dest.writeDouble(endLat);
        dest.writeDouble(endLon);
        dest.writeString(land);
        dest.writeString(project);
        dest.writeInt(orderType);
        // The boolean is written as one byte, 1 or 0, and read back with != 0.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public CDOrder() {
    }

    protected CDOrder(Parcel in) {
        orderId = in.readString();
        plug = in.readString();
        addTime = in.readLong();
        count = in.readInt();
        headUrl = in.readString();
        nickName = in.readString();
        phone = in.readString();
        startAdd = in.readString();
        endAdd = in.readString();
        startLat = in.readDouble();
        startLon = in.readDouble();
        endLat = in.readDouble();
        endLon = in.readDouble();
        land = in.readString();
        project = in.readString();
        orderType = in.readInt();
        // Any nonzero byte counts as true.
        selected = in.readByte() != 0;
    }

    /**
     * The Parcelable contract requires this static CREATOR field; it rebuilds CDOrder through the
     * Parcel constructor.
     */
    public static final Creator<CDOrder> CREATOR = new Creator<CDOrder>() {
        @Override
        public CDOrder createFromParcel(Parcel in) {
            return new CDOrder(in);
        }

        @Override
        public CDOrder[] newArray(int size) {
            return new CDOrder[size];
        }
    };
}
