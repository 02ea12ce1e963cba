/*
 * Host stand-in (Robolectric plays the phone): a TabActivity whose tab host is the TabHost of its
 * own layout, as on a phone. Robolectric's own shadow hands out a new TabHost outside the window.
 */
package com.cms.host;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabActivity;

@Implements(TabActivity.class)
public class ShadowLayoutTabActivity extends ShadowTabActivity {
    @RealObject
    private TabActivity activity;

    @Implementation
    @Override
    protected TabHost getTabHost() {
        // Before setContentView this gives null; Android first sets a default tab layout.
        return (TabHost) activity.findViewById(android.R.id.tabhost);
    }
}
