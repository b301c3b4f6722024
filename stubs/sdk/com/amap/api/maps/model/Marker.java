// Stand-in for the AMap map SDK's marker (the SDK can't be had): an icon at a position, kept in its map's list.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Marker {
    private final List<Marker> mapMarkers;
    private final ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
    private LatLng position;

    /** Made by AMap.addMarker; mapMarkers is the list of markers the map keeps. */
    public Marker(List<Marker> mapMarkers, MarkerOptions options) {
        this.mapMarkers = mapMarkers;
        setIcon(options.icon);
        position = options.position;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public void setIcon(BitmapDescriptor icon) {
        icons.clear();
        if (icon != null) {
            icons.add(icon);
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void remove() {
        mapMarkers.remove(this);
    }
}
