/*
 * Stands in for Google's map SDK: makes marker images.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		// Needs no maps initialization here, unlike the SDK, which throws.
		return new BitmapDescriptor(resourceId);
	}
}
