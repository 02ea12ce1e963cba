/*
 * Stands in for Google's map SDK (which needs Google Play services and a network): a map that
 * keeps its camera target, zoom and markers.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	public LatLng cameraTarget;

	public float zoom;

	public final List<Marker> markers = new ArrayList<Marker>();

	/** Moves the camera. */
	public final void moveCamera(CameraUpdate update) {
		if (update.target != null)
			cameraTarget = update.target;
		// Zoom is unbounded here; the SDK keeps it within the map's zoom limits.
		zoom += update.zoomBy;
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers, options);
		markers.add(marker);
		return marker;
	}
}
