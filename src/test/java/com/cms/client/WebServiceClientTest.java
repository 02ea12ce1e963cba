/*
 * Runs WebServiceClient against a local Fleet service. Device fields and status must be read from
 * the returned tables by column name, and a vehicle with no fix must give null. Wrong credentials
 * must give an empty device list and write no log line. AddressValidator must accept only four
 * dotted parts from 0 to 255, returning false rather than throwing for empty or null input.
 */
package com.cms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cms.media.AddressValidator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebServiceClientTest {

    @Test
    public void readsVehiclesStatusAndFixesByColumnName() throws Exception {
        Fleet fleet = new Fleet();
        WebServiceClient client = fleet.login();
        Map<String, DeviceInfo> devices = new HashMap<String, DeviceInfo>();
        // The list is raw, so each item is cast and keyed by deviceId for lookup.
        for (Object device : client.getDevices(false)) {
            devices.put(((DeviceInfo) device).deviceId, (DeviceInfo) device);
        }
        DeviceInfo big = devices.get("10002");
        assertEquals("CQ-B2002", big.carLicense);
        assertEquals(16, big.channelCount);
        assertEquals("127.0.0.2", big.mediaIp);
        assertEquals(17891, big.mediaPort);
        assertEquals(1, big.status);
        // no TransmitIP and port 0: the login address and the default port
        assertEquals("127.0.0.1", devices.get("10004").mediaIp);
        assertEquals(17891, devices.get("10004").mediaPort);
        assertEquals(2, devices.get("10004").status);

        GpsInfo fix = client.getLastGps("10001");
        assertEquals("106.551556", fix.gpsLng);
        assertEquals("29.563009", fix.gpsLat);
        assertEquals("42.5", fix.speed);
        assertEquals("90", fix.direction);
        assertEquals("2024-05-01 08:30:15", fix.gpsTime);
        // A vehicle with no fix gives null rather than an empty GpsInfo.
        assertNull(client.getLastGps("10003"));
        fleet.stop();
    }

    @Test
    public void wrongCredentialsGetNothing() throws Exception {
        Fleet fleet = new Fleet();
        WebServiceClient client = new WebServiceClient("127.0.0.1:" + fleet.port(), "admin", "wrong", "127.0.0.1", fleet.port());
        assertFalse(client.login());
        List devices = client.getDevices(false);
        assertTrue(devices.isEmpty());
        // Logging after a failed login must add nothing to the fleet's log.
        client.addLog(1000, "phone-1", -1, "");
        assertEquals(0, fleet.log.length());
        fleet.stop();
    }

    @Test
    public void acceptsDottedIpv4AddressesOnly() {
        assertTrue(AddressValidator.isValidIp("127.0.0.1"));
        // 255 is the highest value a part may hold, so the 256 below fails, as do three or five
        // parts.
        assertTrue(AddressValidator.isValidIp("255.255.255.0"));
        assertFalse(AddressValidator.isValidIp("256.1.1.1"));
        assertFalse(AddressValidator.isValidIp("127.0.0"));
        assertFalse(AddressValidator.isValidIp("127.0.0.1.5"));
        assertFalse(AddressValidator.isValidIp("host.example"));
        assertFalse(AddressValidator.isValidIp(""));
        assertFalse(AddressValidator.isValidIp(null));
    }
}
