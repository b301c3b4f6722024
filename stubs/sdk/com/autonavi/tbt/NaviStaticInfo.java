// Stand-in for the AMap navigation engine's NaviStaticInfo (the SDK can't be had): an empty type, never reported here.
package com.autonavi.tbt;

public class NaviStaticInfo {
}
