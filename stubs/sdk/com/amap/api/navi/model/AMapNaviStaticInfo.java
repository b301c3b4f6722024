// Stand-in for the AMap navigation SDK's AMapNaviStaticInfo (the SDK can't be had): an empty type, never reported here.
package com.amap.api.navi.model;

public class AMapNaviStaticInfo {
}
