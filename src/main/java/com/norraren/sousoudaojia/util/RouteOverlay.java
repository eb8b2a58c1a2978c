package com.norraren.sousoudaojia.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route found by a route search on a map: a marker at its start and one at its end, with
 * the icons and drawing level a subclass gives, and zooms the map to show both.
 */
public class RouteOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap baiduMap;
    private final List<Overlay> overlays = new ArrayList<>();
    private RouteLine routeLine;

    public RouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(RouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public BitmapDescriptor getStartIcon() {
        return null;
    }

    public BitmapDescriptor getEndIcon() {
        return null;
    }

    public int getRouteZIndex() {
        return 0;
    }

    /** Replaces what this overlay drew before with the start and end of the current route. */
    public void addToMap() {
        removeFromMap();
        if (routeLine == null) {
            return;
        }
        addMarker(start(), getStartIcon());
        addMarker(end(), getEndIcon());
    }

    public void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /** Moves and zooms the map so the route's start and end are in view. */
    public void zoomToSpan() {
        if (start() == null || end() == null) {
            return;
        }
        LatLngBounds bounds = new LatLngBounds.Builder().include(start()).include(end()).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
    }

    /** A tap on one of this route's markers is taken as handled. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return overlays.contains(marker);
    }

    private LatLng start() {
        return routeLine == null || routeLine.getStarting() == null ? null : routeLine.getStarting().getLocation();
    }

    private LatLng end() {
        return routeLine == null || routeLine.getTerminal() == null ? null : routeLine.getTerminal().getLocation();
    }

    private void addMarker(LatLng position, BitmapDescriptor icon) {
        if (position == null || icon == null) {
            return;
        }
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(position).icon(icon).zIndex(getRouteZIndex())));
    }
}
