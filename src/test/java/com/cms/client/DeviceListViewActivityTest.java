/*
 * Checks the device list screen end to end against a Fleet: its rows, a refresh, and opening a
 * vehicle in the live view. rows renders every adapter position through getView and writes each
 * holder's plate, info text and status icon as one line per vehicle; position finds the row of a
 * plate. The test logs in through the fleet and builds MainActivity, LiveViewActivity and
 * DeviceListViewActivity in that order. It then checks the order and content of the rows, a
 * refresh after a status change, and that only an online vehicle switches the tab and hands its
 * DeviceInfo to the live view.
 */
package com.cms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.intelbras.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceListViewActivityTest {

    private static DeviceViewHolder row(DeviceListViewActivity list, int position) {
        View view = list.adapter.getView(position, null, list.deviceListView);
        return (DeviceViewHolder) view.getTag();
    }

    private static String rows(DeviceListViewActivity list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            DeviceViewHolder holder = row(list, i);
            // getCreatedFromResId tells which drawable the background was loaded from, and that is
            // mapped to a status word.
            int icon = shadowOf(holder.icon.getBackground()).getCreatedFromResId();
            text.append(holder.nameView.getText()).append(' ').append(holder.infoView.getText()).append(' ')
                .append(icon == R.drawable.dvralarm ? "alarm" : icon == R.drawable.dvronline ? "online" : "offline").append('\n');
        }
        return text.toString();
    }

    private static int position(DeviceListViewActivity list, String plate) {
        for (int i = 0; i < list.adapter.getCount(); i++) {
            if (row(list, i).nameView.getText().toString().equals(plate)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void listsVehiclesByStatusRefreshesAndOpensOnlineOnes() throws Exception {
        Fleet fleet = new Fleet();
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.client = fleet.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starting from tab 0 lets the later asserts tell whether a click switched tabs.
        main.tabHost.setCurrentTab(0);
        LiveViewActivity live = Robolectric.buildActivity(LiveViewActivity.class).setup().get();
        DeviceListViewActivity list = Robolectric.buildActivity(DeviceListViewActivity.class).setup().get();

        String shown = rows(list);
        assertEquals(4, list.adapter.getCount());
        // The alarm vehicle comes first and the offline one last, so the list is ordered by
        // status; the two online rows are only checked for presence.
        assertEquals("CQ-D4004 Address:127.0.0.1,Port:17891 alarm", shown.split("\n")[0]);
        assertEquals("CQ-C3003 Address:127.0.0.1,Port:17891 offline", shown.split("\n")[3]);
        assertEquals(true, shown.contains("CQ-B2002 Address:127.0.0.2,Port:17891 online\n"));
        assertEquals(true, shown.contains("CQ-A1001 Address:127.0.0.1,Port:17891 online\n"));

        fleet.replace("status CQ-A1001 1", "status CQ-A1001 0");
        // The refreshed rows do not appear at once, so the loop polls up to 100 times 50 ms,
        // running queued main-looper work between sleeps.
        list.refreshButton.performClick();
        String offlineRow = "CQ-A1001 Address:127.0.0.1,Port:17891 offline\n";
        for (int i = 0; i < 100 && !rows(list).contains(offlineRow); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, rows(list).contains(offlineRow));

        int offline = position(list, "CQ-A1001");
        // The row view is built fresh for the click, just as rows builds it.
        list.deviceListView.performItemClick(list.adapter.getView(offline, null, list.deviceListView), offline, 0);
        assertEquals(0, main.tabHost.getCurrentTab());
        assertNull(live.deviceParams);

        int online = position(list, "CQ-B2002");
        list.deviceListView.performItemClick(list.adapter.getView(online, null, list.deviceListView), online, 0);
        assertEquals(1, main.tabHost.getCurrentTab());
        // assertSame checks that the live view holds the very DeviceInfo object at the selected
        // index of the client's list, not an equal copy.
        assertSame(app.client.devices.get(list.selectedIndex), live.deviceParams);
        assertEquals("CQ-B2002", live.deviceParams.carLicense);
        fleet.stop();
    }
}
