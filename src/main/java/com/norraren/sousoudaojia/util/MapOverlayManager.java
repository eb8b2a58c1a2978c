/*
 * Base class for a group of Baidu map overlays. Subclasses supply OverlayOptions from
 * buildOverlayOptions. drawOverlays clears the previous group, adds each option to the map, and
 * keeps the returned Overlay objects. clearOverlays removes those overlays, and zoomToOverlays
 * fits the camera to the markers among them. The class is also registered as a marker and polyline
 * click listener, with the handlers left to subclasses.
 */
package com.norraren.sousoudaojia.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class MapOverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
	BaiduMap map = null;
	List<Overlay> overlays = null;
	private List<OverlayOptions> overlayOptions = null;

	public MapOverlayManager(BaiduMap baiduMap) {
		map = baiduMap;
		if (overlayOptions == null) {
			overlayOptions = new ArrayList<OverlayOptions>();
		}
		if (overlays == null) {
			overlays = new ArrayList<Overlay>();
		}

	}

	public final void drawOverlays() {
		if (map == null) {
			return;
		}
		// Clearing first removes the previously drawn overlays, so repeated draws replace rather
		// than stack.
		clearOverlays();

		// buildOverlayOptions is called twice, once for the null check and once for the add, so it
		// must return the same content both times.
		if (buildOverlayOptions() != null) {
			overlayOptions.addAll(buildOverlayOptions());
		}

		for (OverlayOptions opt : overlayOptions) {
			Overlay overlay = map.addOverlay(opt);
			overlays.add(overlay);
		}
	}

	public final void clearOverlays() {
		if (map == null) {
			return;
		}
		for (Overlay overlay : overlays) {
			overlay.remove();
		}
		overlayOptions.clear();
		overlays.clear();
	}

	public abstract List<OverlayOptions> buildOverlayOptions();

	public void zoomToOverlays() {
		if (map == null) {
			return;
		}

		// Does nothing when no overlays are drawn; otherwise only Marker overlays add points to
		// the bounds.
		if (overlays.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (Overlay o : overlays) {
				if (o instanceof Marker) {
					builder.include(((Marker) o).getPosition());
				}
			}
			map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder
					.build()));

		}
	}

}
