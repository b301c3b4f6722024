// Stand-in for the AMap map SDK's polyline (the SDK can't be had): its points, kept in its map's list.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final List<Polyline> mapPolylines;
    private final List<LatLng> points;

    /** Made by AMap.addPolyline; mapPolylines is the list of polylines the map keeps. */
    public Polyline(List<Polyline> mapPolylines, PolylineOptions options) {
        this.mapPolylines = mapPolylines;
        points = options.points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        mapPolylines.remove(this);
    }
}
