/*
 * Polls the client for the tracked device's latest GPS fix as a TimerTask, so it runs on the
 * timer's thread, not the UI thread. It hands the fix to the activity's handler as a Message whose
 * Bundle holds string fields keyed CarLicense, Lat, Lng, Direction, Time and Speed. The activity's
 * initialized flag chooses between placing and moving the marker, and this task sets that flag
 * once the first message is queued.
 */
package com.cms.client;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

final class VehiclePollTask extends TimerTask {
        final VehicleMapActivity activity;
        
        VehiclePollTask(final VehicleMapActivity mapActivity) {
            activity = mapActivity;
        }

        @Override
        public final void run() {
            // trackedDevice is read on every run, so changing the tracked device changes what the
            // next poll asks for.
            final String terminalID = activity.trackedDevice.deviceId;
            Log.v("VehicleMapActivity", "mTerminal.TerminalID = " + terminalID);
            GpsInfo gpsInfo = this.activity.app.client.getLastGps(terminalID);
            // A null fix sends nothing and leaves the marker where it is.
            if (gpsInfo != null) {
                Message msg = new Message();
                // the first position places the marker, later ones move it
                if (!activity.initialized) {
                    msg.what = 1;
                    final Bundle data = new Bundle();
                    data.putString("CarLicense", activity.trackedDevice.carLicense);
                    data.putString("Lat", gpsInfo.gpsLat);
                    data.putString("Lng", gpsInfo.gpsLng);
                    data.putString("Direction", gpsInfo.direction);
                    data.putString("Time", gpsInfo.gpsTime);
                    data.putString("Speed", gpsInfo.speed);
                    msg.setData(data);
                    // sendMessage queues the message for the handler's own thread, where the
                    // marker is touched.
                    this.activity.handler.sendMessage(msg);
                    activity.initialized = true;
                }
                else {
                    msg.what = 2;
                    final Bundle data2 = new Bundle();
                    data2.putString("CarLicense", activity.trackedDevice.carLicense);
                    data2.putString("Lat", gpsInfo.gpsLat);
                    data2.putString("Lng", gpsInfo.gpsLng);
                    data2.putString("Direction", gpsInfo.direction);
                    data2.putString("Time", gpsInfo.gpsTime);
                    data2.putString("Speed", gpsInfo.speed);
                    msg.setData(data2);
                    this.activity.handler.sendMessage(msg);
                }
            }
        }
    }
