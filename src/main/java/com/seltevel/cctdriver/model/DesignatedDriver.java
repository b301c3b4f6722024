package com.seltevel.cctdriver.model;

/**
 * 代驾司机订单（只作为接口返回类型出现，没有读取它的代码）
 */
public class DesignatedDriver {
}
