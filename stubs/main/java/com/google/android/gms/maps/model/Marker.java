/*
 * Stands in for Google's map SDK: a marker on a map, which it leaves when removed.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
	private final List<Marker> map;

	/**
	 * Fixed here; the SDK's Marker can change it with setTitle.
	 */
	public final String title;

	public String snippet;

	public LatLng position;

	public BitmapDescriptor icon;

	public Marker(List<Marker> map, MarkerOptions options) {
		this.map = map;
		title = options.title;
		snippet = options.snippet;
		position = options.position;
		icon = options.icon;
	}

	/** Removes the marker from its map. */
	public final void remove() {
		map.remove(this);
	}

	/** Sets the snippet. */
	public final void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public final void setPosition(LatLng position) {
		this.position = position;
	}

	public final void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}
}
