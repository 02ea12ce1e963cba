/*
 * Handles a dialog button on the main screen. Its click does nothing, so pressing it only closes
 * the dialog.
 */
package com.cms.client;

import android.content.DialogInterface;

final class MainDialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    MainDialogCancelListener(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    }

    final MainActivity activity;
}
