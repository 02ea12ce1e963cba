package com.cms.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Applies positions sent by VehiclePollTask. Code 1 places the first marker, code 2 moves it, and
 * any other code is only passed to super.
 */
final class VehicleMapHandler extends Handler {
        final VehicleMapActivity activity;

        VehicleMapHandler(final VehicleMapActivity mapActivity) {
            activity = mapActivity;
        }

        @Override
        public final void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1: {
                    Bundle b = msg.getData();
                    String s = b.getString("CarLicense");
                    Bundle b2 = msg.getData();
                    Bundle b3 = msg.getData();
                    Bundle b4 = msg.getData();
                    Bundle b5 = msg.getData();
                    Bundle b6 = msg.getData();
                    // Longitude is passed before latitude, so keep this order matched to
                    // addCarMarker's parameters. A key missing from the bundle arrives as null.
                    activity.addCarMarker(s, b2.getString("Lng"), b3.getString("Lat"), b4.getString("Direction"), b5.getString("Time"), b6.getString("Speed"));
                    break;
                }
                case 2: {
                    VehicleMapActivity target = activity;
                    Bundle b8 = msg.getData();
                    b8.getString("CarLicense");
                    Bundle b9 = msg.getData();
                    Bundle b10 = msg.getData();
                    Bundle b11 = msg.getData();
                    Bundle b12 = msg.getData();
                    Bundle b13 = msg.getData();
                    target.updateCarMarker(b9.getString("Lng"), b10.getString("Lat"), b11.getString("Direction"), b12.getString("Time"), b13.getString("Speed"));
                    break;
                }
            }
            super.handleMessage(msg);
        }
    }
