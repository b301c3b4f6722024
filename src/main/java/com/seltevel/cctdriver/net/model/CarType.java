/*
 * A car model as a brand name and a type name, filled by Gson and read through getters.
 */
package com.seltevel.cctdriver.net.model;

/**
 * 车型
 */
public class CarType {
    private String brandName;   //品牌
    private String typeName;    //型号

    public String getBrandName() {
        return brandName;
    }

    public String getTypeName() {
        return typeName;
    }
}
