/*
 * Orders DeviceInfo objects by descending numeric status, so statuses 0, 2, 1 sort to 2, 1, 0.
 * Equal statuses compare as 0, and Collections.sort keeps such devices in their existing order.
 */
package com.cms.client;

import java.util.Comparator;

final class DeviceStatusComparator implements Comparator {

	/**
	 * deviceinfo sorted by status. status is alarm > online > not online
	 */
	DeviceStatusComparator(WebServiceClient webservice) {
		client = webservice;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		DeviceInfo dev1 = (DeviceInfo) lhs;
		DeviceInfo dev2 = (DeviceInfo) rhs;
		if (dev1.status > dev2.status) {
			return -1;
		} else if (dev1.status == dev2.status) {
			return 0;
		}

		return 1;
	}

	final WebServiceClient client;
}
