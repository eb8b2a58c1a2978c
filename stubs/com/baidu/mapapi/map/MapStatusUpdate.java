package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/** Stand-in for the Baidu Map SDK (not served): a change of centre, zoom or both, or a fit to bounds. */
public final class MapStatusUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** The status after this update, for a map showing {@code current} on a view of the size given. */
    MapStatus applyTo(MapStatus current, int width, int height) {
        if (bounds != null) {
            LatLng centre = bounds.getCenter();
            float fit = current.zoom;
            if (width > 0 && height > 0) {
                double latSpan = Math.max(1e-6, bounds.northeast.latitude - bounds.southwest.latitude);
                double lngSpan = Math.max(1e-6, bounds.northeast.longitude - bounds.southwest.longitude);
                double degPerPixel = Math.max(latSpan / height, lngSpan / width);
                fit = (float) Math.floor(MapView.zoomForDegreesPerPixel(degPerPixel));
            }
            return new MapStatus(centre, fit);
        }
        return new MapStatus(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
    }
}
