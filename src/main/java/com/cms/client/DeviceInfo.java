/*
 * Plain data holder for one vehicle's fields, filled and read by other classes; it has no behavior
 * of its own.
 */
package com.cms.client;

/**
 * One vehicle (terminal) as the web service describes it. status is 0 offline, 1 online, any other
 * value alarm.
 */
public final class DeviceInfo {
    public String deviceId;
    public String carLicense;
    public String mediaIp;
    public int mediaPort;
    public int channelCount;
    public int linkType;
    public String mobilePhone;
    public String shutDownTime;
    public String driverName;
    public int status;
}
