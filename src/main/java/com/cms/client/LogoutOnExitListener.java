/*
 * Handles a dialog button on the main screen in the same way as LogoutConfirmListener. It sends a
 * LOGOUT command with the app's token and then closes the main activity.
 */
package com.cms.client;

import android.content.DialogInterface;

import com.cms.media.RemoteCommand;
import com.cms.media.TaskExecutor;

final class LogoutOnExitListener
    implements android.content.DialogInterface.OnClickListener
{

    LogoutOnExitListener(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        TaskExecutor.execute(activity.app.client, RemoteCommand.LOGOUT.getCode(), activity.app.getToken(), -1, "");
        activity.finish();
    }

    final MainActivity activity;
}
