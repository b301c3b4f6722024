// Stand-in for the AMap map SDK's UI settings (the SDK can't be had; a renderer).
package com.amap.api.maps;

public class UiSettings {

    /** The stand-in map draws no zoom controls, so there is nothing to show or hide. */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
