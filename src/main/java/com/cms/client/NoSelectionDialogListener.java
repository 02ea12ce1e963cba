/*
 * Handles a dialog button in the same way as DeleteConfirmOkListener. It deletes the selected
 * record files and then makes the list redraw.
 */
package com.cms.client;

import android.content.DialogInterface;

final class NoSelectionDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    NoSelectionDialogListener(PlaybackTitleClickListener playbacktitleclicklistener)
    {
        super();
    	clickListener = playbacktitleclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    	// The deletion acts on whatever the list model marks as selected at the moment of the
    	// click.
    	clickListener.activity.localRecordFileList.deleteSelected();
    	clickListener.activity.localRecordFileList.adapter.notifyDataSetChanged();
    }

    final PlaybackTitleClickListener clickListener;
}
