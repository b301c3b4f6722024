/*
 * Wraps one list of CDOrder values, which is exposed only through getList.
 */
package com.seltevel.cctdriver.model;

import java.util.List;

/**
 * 一趟拼车，包含多位乘客的订单
 */
public class CarPoolOrder {
    private List<CDOrder> list;

    public List<CDOrder> getList() {
        return list;
    }
}
