/*
 * Host stand-in (Robolectric plays the phone): Robolectric's TabHost records each tab (and its
 * Intent) without starting its activity; this one also puts the tab's indicator into the TabWidget,
 * as on a phone, so the indicators show and a click on one selects its tab.
 */
package com.cms.host;

import android.view.View;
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
        host.getTabWidget().addView(indicator);
    }
}
