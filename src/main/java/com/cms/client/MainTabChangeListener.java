package com.cms.client;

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

    /**
     * On every tab change, all tab backgrounds are repainted so only the current tab looks
     * selected. The activity is told each tab's state.
     */
    public final void onTabChanged(String s)
    {
        for(int i = 0; i < activity.tabWidget.getChildCount(); i++)
        {
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which lets the system choose the orientation
            // again. The same value is set on every pass.
            activity.setRequestedOrientation(-1);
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
