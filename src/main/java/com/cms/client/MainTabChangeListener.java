/*
 * Updates the main screen's tab bar whenever the selected tab changes. It highlights the current
 * tab, sets every other tab back to the plain background, and reports each tab's selected state to
 * the activity.
 */
package com.cms.client;

import android.content.pm.ActivityInfo;
import android.widget.TabHost;

import com.intelbras.client.R;

final class MainTabChangeListener
    implements TabHost.OnTabChangeListener
{

    MainTabChangeListener(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    public final void onTabChanged(String tabId)
    {
        // tabViews is indexed by the same position as the widget's children, so it must have at
        // least getChildCount entries.
        for(int i = 0; i < activity.tabWidget.getChildCount(); i++)
        {
            // The same value is set on every pass.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            // Exactly one index matches the current tab, so only that tab gets the selected
            // background.
            if(activity.tabHost.getCurrentTab() == i)
            {
                activity.tabViews[i].setBackgroundResource(R.drawable.maintoolbarselected);
                activity.setTabSelected(i, true);
            } else
            {
                activity.tabViews[i].setBackgroundResource(R.drawable.maintoolbarbackground);
                activity.setTabSelected(i, false);
            }
        }

    }

    final MainActivity activity;
}
