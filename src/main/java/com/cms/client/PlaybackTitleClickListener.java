/*
 * Handles the title-bar buttons of the playback activity's image viewer and local file list. It
 * switches back to the playback page, toggles the thumbnail mode of the image viewer, and toggles
 * select mode on the file list. For a delete request it opens a dialog. The dialog listeners
 * receive this instance and reach the activity through its activity field.
 */
package com.cms.client;

import android.app.AlertDialog;
import android.view.View;

import com.intelbras.client.R;

final class PlaybackTitleClickListener
    implements android.view.View.OnClickListener
{

    PlaybackTitleClickListener(PlaybackActivity playbackactivity)
    {
        super();
        activity = playbackactivity;
    }

    public final void onClick(View view)
    {
        // Three different buttons (the two playback buttons and the local playback cancel button)
        // all return to the playback page.
        switch(view.getId())
        {
        default:
        	break;

        case R.id.imageviewer_title_button_playback: 
            activity.setContentView(activity.playbackPage);
            break;

        case R.id.imageviewer_title_button_edit: 
            // Edit hides itself, shows cancel and turns edit mode on;
            // cancel reverses that.
            activity.imageViewer.findViewById(R.id.imageviewer_title_button_canel).setVisibility(View.VISIBLE);
            activity.imageViewer.findViewById(R.id.imageviewer_title_button_edit).setVisibility(View.GONE);
            activity.imageViewer.setThumbnailMode(true);
            break;

        case R.id.imageviewer_title_button_canel: 
            activity.imageViewer.findViewById(R.id.imageviewer_title_button_edit).setVisibility(View.VISIBLE);
            activity.imageViewer.findViewById(R.id.imageviewer_title_button_canel).setVisibility(View.GONE);
            activity.imageViewer.setThumbnailMode(false);
            break;

        case R.id.localfile_title_delete: 
            // If no file is selected, a single-button prompt asking for a selection is shown.
            // Otherwise the user must confirm before anything is deleted.
            if(activity.localRecordFileList.fileModel.selectedCount == 0)
            {
                (new AlertDialog.Builder(activity)).setIcon(R.drawable.icon).setTitle(R.string.app_name).setMessage(R.string.pleaseselectfile).setPositiveButton(R.string.confirm, new NoSelectionDialogListener(this)).show();
                return;
            } else
            {
                (new AlertDialog.Builder(activity)).setIcon(R.drawable.icon).setTitle(R.string.app_name).setMessage(R.string.confirm_delete).setNegativeButton(R.string.cancel, new DeleteCancelListener(this)).setPositiveButton(R.string.confirm, new DeleteConfirmOkListener(this)).show();
                return;
            }

        case R.id.localfile_title_playback: 
            activity.setContentView(activity.playbackPage);
            break;

        case R.id.localfile_title_edit: 
            // Edit mode hides edit and playback, shows delete and confirm, and turns on row
            // checkboxes through select mode.
            activity.localFileSelectView.findViewById(R.id.localfile_title_edit).setVisibility(View.GONE);
            activity.localFileSelectView.findViewById(R.id.localfile_title_playback).setVisibility(View.GONE);
            activity.localFileSelectView.findViewById(R.id.localfile_title_delete).setVisibility(View.VISIBLE);
            activity.localFileSelectView.findViewById(R.id.localfile_title_confirm).setVisibility(View.VISIBLE);
            activity.localRecordFileList.setSelectMode(true);
            break;

        case R.id.localfile_title_confirm: 
            // Confirm reverses edit mode exactly, restoring the normal title buttons and hiding
            // the checkboxes.
            activity.localFileSelectView.findViewById(R.id.localfile_title_edit).setVisibility(View.VISIBLE);
            activity.localFileSelectView.findViewById(R.id.localfile_title_playback).setVisibility(View.VISIBLE);
            activity.localFileSelectView.findViewById(R.id.localfile_title_delete).setVisibility(View.GONE);
            activity.localFileSelectView.findViewById(R.id.localfile_title_confirm).setVisibility(View.GONE);
            activity.localRecordFileList.setSelectMode(false);
            break;

        case R.id.local_playback_title_cancel: 
            activity.setContentView(activity.playbackPage);
            break;
        }
    }

    final PlaybackActivity activity;
}
