// Stand-in for the AMap search SDK's result codes (the SDK can't be had).
package com.amap.api.services.core;

public class AMapException {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
