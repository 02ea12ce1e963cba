/*
 * Host stand-in (Robolectric plays the phone): Robolectric's TabHost records each tab (and its
 * Intent) without starting its activity; this one also puts the tab's indicator into the TabWidget
 * and tells the TabWidget the current tab, as on a phone, so the indicators show and a click on one
 * selects its tab.
 */
package com.cms.host;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

@Implements(TabHost.class)
public class ShadowLayoutTabHost extends ShadowTabHost {
    @RealObject
    private TabHost host;

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        super.addTab(spec);
        View indicator = ((ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
        host.removeView(indicator);
        // the tab's share of the TabWidget, as the TabWidget gives a view that comes without one
        indicator.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        host.getTabWidget().addView(indicator);
    }

    @Implementation
    @Override
    protected void setCurrentTab(int index) {
        host.getTabWidget().setCurrentTab(index);
        super.setCurrentTab(index);
    }
}
