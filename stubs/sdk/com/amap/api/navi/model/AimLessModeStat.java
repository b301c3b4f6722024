// Stand-in for the AMap navigation SDK's AimLessModeStat (the SDK can't be had): an empty type, never reported here.
package com.amap.api.navi.model;

public class AimLessModeStat {
}
