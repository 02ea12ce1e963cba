/*
 * Switches the More screen back to its main view when clicked, for example to leave a sub-page.
 */
package com.cms.client;

import android.view.View;

final class MoreContentClickListener
    implements android.view.View.OnClickListener
{

    MoreContentClickListener(MoreActivity moreactivity)
    {
        activity = moreactivity;
    }

    public final void onClick(View view)
    {
        activity.setContentView(activity.mainView);
    }

    final MoreActivity activity;
}
