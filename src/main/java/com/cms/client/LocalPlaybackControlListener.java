/*
 * Routes clicks on the local playback control bar to the activity and its native player. It can
 * stop, start or pause and resume, step the speed down or up, take a capture, and toggle mute.
 * Playback state is kept in the activity's fields (started, paused, playSpeed, muted), and this
 * listener keeps the icons and speed label in step with those fields before it calls into the
 * player.
 */
package com.cms.client;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.intelbras.client.R;

final class LocalPlaybackControlListener implements View.OnClickListener
{
    final LocalPlaybackActivity activity;

    LocalPlaybackControlListener(LocalPlaybackActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // These are the flags sent to the player, 1 meaning on. mute stays 0 unless the click
        // turns sound off.
        int mute = 0;
        // pause stays 1 unless the click resumes playback.
        int pause = 1;
        switch(view.getId())
        {
        default:
            return;

        case R.id.local_playback_controlbar_stop: 
            activity.stopPlayback();
            return;

        case R.id.local_playback_controlbar_play: 
        {
            ImageView imageview = (ImageView)activity.findViewById(R.id.local_playback_controlbar_play);
            // The first press starts playback of filePath, and later presses toggle pause.
            if(!activity.started)
            {
                imageview.setImageResource(R.drawable.pause);
                activity.startPlayback(activity.filePath);
                return;
            }
            activity.paused = !activity.paused;
            if(activity.paused)
            {
                imageview.setImageResource(R.drawable.play);
            } else
            {
                imageview.setImageResource(R.drawable.pause);
                pause = 0;
            }
            // A handle of 0 means no file is open yet, so the pause call is skipped.
            if(activity.player != null && activity.playHandle != 0)
            {
                activity.player.AVFilePause(activity.playHandle, pause);
            }
            return;
        }

        case R.id.local_playback_controlbar_slow: 
        {
            int newSpeed;
            // The speed steps down from 2 to 1 to -2, and any other value is left as it is. For
            // example, at 1 a slow press gives -2, and the label reads "-2X".
            switch(activity.playSpeed)
            {
            default:
                newSpeed = activity.playSpeed;
                break;

            case 2:
                newSpeed = 1;
                break;

            case 1:
                newSpeed = -2;
                break;
            }
            activity.playSpeed = newSpeed;
            activity.speedText.setText(String.format("%dX", activity.playSpeed));
            if(activity.player != null)
            {
                activity.player.AVFileSetSpeed(activity.playHandle, activity.playSpeed);
            }
            return;
        }

        case R.id.local_playback_controlbar_fast: 
        {
            int newSpeed;
            // This mirrors the slow case upward, from -2 to 1 to 2. At 2 the speed stays at 2.
            switch(activity.playSpeed)
            {
            default:
                newSpeed = activity.playSpeed;
                break;

            case 1:
                newSpeed = 2;
                break;

            case -2:
                newSpeed = 1;
                break;
            }
            activity.playSpeed = newSpeed;
            activity.speedText.setText(String.format("%dX", activity.playSpeed));
            if(activity.player != null)
            {
                activity.player.AVFileSetSpeed(activity.playHandle, activity.playSpeed);
            }
            return;
        }

        case R.id.local_playback_controlbar_capture: 
            // Plays the bundled capture sound, then captures the current picture to a new file
            // named by the current time.
            MediaPlayer mediaplayer = MediaPlayer.create(activity.context, R.raw.capture);
            // The sound player is released once its sound finishes, so each capture press leaves
            // no player open.
            mediaplayer.setOnCompletionListener(MediaPlayer::release);
            mediaplayer.start();
            activity.captureImage(activity.newCapturePath());
            return;

        case R.id.local_playback_controlbar_sound: 
            // Each press flips muted and the icon. Only the muting branch sets the flag sent to
            // the player to 1.
            if(activity.muted)
            {
                activity.muted = false;
                activity.soundIcon.setImageResource(R.drawable.soundopen);
            } else
            {
                activity.muted = true;
                activity.soundIcon.setImageResource(R.drawable.soundclose);
                mute = 1;
            }
            if(activity.player != null)
            {
                activity.player.AVFileSetMute(activity.playHandle, mute);
            }
            return;
        }
    }
}
