package com.cms.client;

import android.view.View;
import android.view.View.OnClickListener;

import com.cms.media.ChannelFormats;
import com.cms.media.RemoteCommand;
import com.cms.media.TaskExecutor;
import com.intelbras.client.R;

/**
 * Sends one pan/tilt step for the selected window's channel, then the same action as a remote
 * command. It does nothing while deviceParams is null.
 */
final class PtzClickListener implements OnClickListener {
        final VideoGroup group;
        

        PtzClickListener(VideoGroup videoGroup) {
        	group = videoGroup;
        }

        @Override
        public final void onClick(final View v) {
            if (group.activity.deviceParams != null) {
                String command;
                int ptzCode;
                // Any other view id leaves ptzCode at 0 and command at null, and these values still
                // reach the calls below.
                switch (v.getId()) {
                    case R.id.ptz_control_left: {
                        ptzCode = 8226;
                        ChannelFormats.getInstance(group.activity);
                        // Channel ids are zero-based here and shown one-based, so id 0 is
                        // formatted and sent remotely as 1.
                        command = String.format(ChannelFormats.getPairFormat(), group.channelIds.get(group.selectedIndex) + 1, group.activity.getResources().getString(R.string.left));
                        break;
                    }
                    case R.id.ptz_control_right: {
                        ptzCode = 8227;
                        ChannelFormats.getInstance(group.activity);
                        command = String.format(ChannelFormats.getPairFormat(), group.channelIds.get(group.selectedIndex) + 1, group.activity.getResources().getString(R.string.right));
                        break;
                    }
                    case R.id.ptz_control_up: {
                        ptzCode = 8224;
                        ChannelFormats.getInstance(group.activity);
                        command = String.format(ChannelFormats.getPairFormat(), group.channelIds.get(group.selectedIndex) + 1, group.activity.getResources().getString(R.string.up));
                        break;
                    }
                    case R.id.ptz_control_down: {
                        ptzCode = 8225;
                        ChannelFormats.getInstance(group.activity);
                        command = String.format(ChannelFormats.getPairFormat(), group.channelIds.get(group.selectedIndex) + 1, group.activity.getResources().getString(R.string.down));
                        break;
                    }
                    default: {
                        command = null;
                        ptzCode = 0;
                        break;
                    }
                }
                // The command is sent only with a controller and in view mode 1. Otherwise the
                // click also skips the remote command.
                if (group.ptzController != null && group.viewMode == 1) {
                    // send the direction command, hold it briefly, then send command 8235
                    group.ptzController.PTZControl(group.channelIds.get(group.selectedIndex), ptzCode);
                    try {
                        // This holds the move for 500 ms. onClick runs on the UI thread, so input
                        // waits during the sleep.
                        Thread.sleep(500L);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    group.ptzController.PTZControl(group.channelIds.get(group.selectedIndex), 8235);
                    // The remote command is sent after the 8235 call and carries the one-based
                    // channel and the deviceParams id.
                    TaskExecutor.execute(group.activity.app.client, RemoteCommand.PTZ_CONTROL.getCode(), command, group.channelIds.get(group.selectedIndex) + 1, group.activity.deviceParams.deviceId);
                }
            }
        }
    }
