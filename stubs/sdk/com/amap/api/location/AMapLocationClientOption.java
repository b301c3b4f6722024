// Stand-in for the AMap location SDK's options (the SDK can't be had): only the report interval is used.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode { Hight_Accuracy }

    private long interval = 2000;

    /** The stand-in has one source, the GPS provider, whatever the mode. */
    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    long getInterval() {
        return interval;
    }
}
