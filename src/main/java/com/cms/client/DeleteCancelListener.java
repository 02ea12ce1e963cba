/*
 * Handles the cancel button of the delete confirmation dialog that PlaybackTitleClickListener
 * builds. Its click does nothing beyond the dialog closing, so no files are touched.
 */
package com.cms.client;

import android.content.DialogInterface;

final class DeleteCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    DeleteCancelListener(PlaybackTitleClickListener playbacktitleclicklistener)
    {
        super();
    	clickListener = playbacktitleclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final PlaybackTitleClickListener clickListener;
}
