/*
 * Opens one of the More screen's sub-pages by swapping the activity's content view.
 */
package com.cms.client;

import android.view.View;

import com.intelbras.client.R;

final class MoreMenuClickListener
    implements android.view.View.OnClickListener
{

    MoreMenuClickListener(MoreActivity moreactivity)
    {
        activity = moreactivity;
    }

    public final void onClick(View view)
    {
        // The clicked view's id picks the page: system settings, help or about. Any other id is
        // ignored.
        switch(view.getId())
        {
        default:
            return;

        case R.id.system_info_clickview: 
            activity.setContentView(activity.systemSettingView);
            return;

        case R.id.help_clickview: 
            activity.setContentView(activity.helpPageView);
            return;

        case R.id.more_about_view_click: 
            activity.setContentView(activity.aboutPageView);
            break;
        }
    }

    final MoreActivity activity;
}
