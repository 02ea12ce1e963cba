/*
 * Applies vehicle position updates on the handler's thread. VehiclePollTask sends what 1 for the
 * first fix, which adds the car marker with its license, and what 2 for later fixes, which moves
 * the marker.
 */
package com.cms.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class VehicleMapHandler extends Handler {
        final VehicleMapActivity activity;

        VehicleMapHandler(final VehicleMapActivity mapActivity) {
            activity = mapActivity;
        }

        @Override
        public final void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1: {
                    Bundle data = msg.getData();
                    String carLicense = data.getString("CarLicense");
                    // Arguments go longitude first, then latitude, unlike the bundle's insertion
                    // order.
                    activity.addCarMarker(carLicense, data.getString("Lng"), data.getString("Lat"), data.getString("Direction"), data.getString("Time"), data.getString("Speed"));
                    break;
                }
                case 2: {
                    Bundle data = msg.getData();
                    activity.updateCarMarker(data.getString("Lng"), data.getString("Lat"), data.getString("Direction"), data.getString("Time"), data.getString("Speed"));
                    break;
                }
            }
            // Any other what value gets no action here and goes straight to the base Handler.
            super.handleMessage(msg);
        }
    }
