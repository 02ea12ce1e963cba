/*
 * Stands in for Google's map SDK: builds camera moves.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
	public static CameraUpdate newLatLng(LatLng latLng) {
		return new CameraUpdate(latLng, 0);
	}

	/** Zooms in one step, keeping the target. */
	public static CameraUpdate zoomIn() {
		return new CameraUpdate(null, 1);
	}
}
