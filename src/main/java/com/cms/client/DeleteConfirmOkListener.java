/*
 * Handles the confirm button of the delete confirmation dialog. It removes the selected record
 * files and then makes the file list redraw.
 */
package com.cms.client;

import android.content.DialogInterface;

final class DeleteConfirmOkListener
    implements android.content.DialogInterface.OnClickListener
{

    DeleteConfirmOkListener(PlaybackTitleClickListener playbacktitleclicklistener)
    {
        super();
        clickListener = playbacktitleclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    	// The selection is read from the shared list model at click time, so it reflects every
    	// checkbox change made since the dialog opened.
    	clickListener.activity.localRecordFileList.deleteSelected();
    	// The refresh must come after the delete, or the list would still show rows for removed
    	// entries.
    	clickListener.activity.localRecordFileList.adapter.notifyDataSetChanged();
    }

    final PlaybackTitleClickListener clickListener;
}
