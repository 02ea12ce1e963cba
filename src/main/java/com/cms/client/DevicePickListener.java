/*
 * Handles a pick in the map's device popup: it starts tracking the chosen device, then dismisses
 * and clears the popup.
 */
package com.cms.client;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class DevicePickListener implements AdapterView.OnItemClickListener {
        final DeviceSelectClickListener outer;
        
        DevicePickListener(final DeviceSelectClickListener outer) {
            this.outer = outer;
        }

        @Override
        public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            Log.v("VehicleMapActivity", "position =" + position);
            // The position indexes a fresh getDevices(true) list, the same call that filled the
            // popup, so both lists must come back in the same order.
            DeviceInfo deviceInfo = (DeviceInfo) outer.activity.app.client.getDevices(true).get(position);
            outer.activity.startTracking(deviceInfo);
            outer.activity.popupWindow.dismiss();
            outer.activity.popupWindow = null;
        }
    }
