/*
 * Stands in for Google's map SDK: what a new marker is made from.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	LatLng position;

	String title;

	String snippet;

	BitmapDescriptor icon;

	public final MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	/** Sets the title. */
	public final MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	/** Sets the snippet. */
	public final MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public final MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}
}
