/*
 * Draws a driving route on an AMap map. The constructor converts the route's polyline points and
 * the start and end points from LatLonPoint to LatLng once. addToMap adds a text marker for each
 * end and the route line, and keeps them so removeFromMap can take them off again. zoomToSpan
 * moves the camera to the bounding box of every route point plus both ends.
 */
package com.seltevel.cctdriver.ui.view.map.overlay;

import android.content.Context;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：起点、终点标记和路线折线
 */
public class DriveRouteOverlay {
    private final Context context;
    private final AMap aMap;
    private final LatLng start;
    private final LatLng end;
    private final List<LatLng> points = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private Polyline polyline;

    public DriveRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.aMap = aMap;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
        // path.getPolyline() must not be null. An empty polyline gives a line with no points, but
        // the two markers are still drawn.
        for (LatLonPoint point : path.getPolyline()) {
            points.add(toLatLng(point));
        }
    }

    /** 唯一的调用者隐藏中间节点，本图层不画节点标记 */
    public void setNodeIconVisibility(boolean visible) {
    }

    public void addToMap() {
        // Markers are recorded so removeFromMap can remove them, since the map does not clear them
        // by itself.
        markers.add(addMarker(start, "起"));
        markers.add(addMarker(end, "终"));
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Clearing the list and nulling the line make a second removeFromMap call do nothing. The
        // null check also covers a removal before addToMap has run.
        markers.clear();
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    /** 移动视野到能容下整条路线和起终点 */
    public void zoomToSpan() {
        List<LatLng> all = new ArrayList<>(points);
        all.add(start);
        all.add(end);
        // Each bound starts beyond its valid range, so the first point replaces all four. For
        // example, points (30, 120) and (31, 121) give south 30, north 31, west 120 and east 121.
        double south = 90, west = 180, north = -90, east = -180;
        for (LatLng p : all) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
        }
        // The box is passed as its south-west corner and its north-east corner.
        aMap.moveCamera(new LatLng(south, west), new LatLng(north, east));
    }

    private Marker addMarker(LatLng position, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        // fromView turns the TextView into a bitmap, so the label appears as the marker's icon.
        return aMap.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromView(view)));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
