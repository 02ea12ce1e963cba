/*
 * Plain holder for one GPS report, with every value kept as the server's text.
 */
package com.cms.client;

public final class GpsInfo {
    public GpsInfo()
    {
        terminalId = null;
    }

    public String terminalId;
    public String gpsLat;
    public String gpsLng;
    public String gpsTime;
    public String speed;
    public String direction;
}
