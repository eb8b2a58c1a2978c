package com.baidu.mapapi.map;

import com.baidu.location.StandInPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK (not served): the state of one MapView. Overlays and the info window are kept
 * in lists; status changes call the status listener (start, change, finish); a tap on a marker in the MapView
 * calls the marker listener.
 */
public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    final List<Overlay> overlays = new ArrayList<Overlay>();
    InfoWindow infoWindow;
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(StandInPosition.centre(), 12f);
    private float maxZoom = 21f;
    private float minZoom = 4f;
    OnMarkerClickListener markerClickListener;
    OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlay.map = this;
        overlays.add(overlay);
        view.invalidateMap();
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
        view.invalidateMap();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        view.invalidateMap();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        view.invalidateMap();
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        status = new MapStatus(status.target, clampZoom(status.zoom));
    }

    public void setMapStatus(MapStatusUpdate update) {
        moveTo(update.applyTo(status, view.getWidth(), view.getHeight()));
    }

    /** The stand-in does not animate: the map moves at once, as with setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    void moveTo(MapStatus next) {
        // A map told to show what it shows already does not move, so it reports no change.
        if ((next.target == null || next.target.equals(status.target)) && clampZoom(next.zoom) == status.zoom) {
            return;
        }
        startChange();
        changeTo(next);
        finishChange();
    }

    void startChange() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
        }
    }

    void changeTo(MapStatus next) {
        status = new MapStatus(next.target != null ? next.target : status.target, clampZoom(next.zoom));
        view.invalidateMap();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
        }
    }

    void finishChange() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    private float clampZoom(float zoom) {
        if (Float.isNaN(zoom)) {
            return status.zoom;
        }
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }
}
