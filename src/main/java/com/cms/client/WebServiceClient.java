/*
 * Talks to the server's cms_service.asmx endpoint. Each call constructs an h with the namespace
 * and a method name, adds values through b, sets it on a j, and passes the namespace-qualified
 * method name with that j to a_2.a. It then reads envelope.a(). Table-shaped results arrive as
 * text, with rows separated by ';' and fields by ','. The first row names the columns, so fields
 * are matched by name rather than by position. getDevices merges a terminal table keyed by id with
 * a status table keyed by car license and caches the result. getLastGps searches that cache, so
 * getDevices must run first.
 */
package com.cms.client;

import android.util.Log;

import com.cms.media.AddressValidator;

import a.a.a.h;
import a.a.a.j;
import a.a.b.a_2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class WebServiceClient {
    private String serverUrl;
    /**
     * Null until the first getDevices call. Afterwards it is always the same list object, cleared
     * and refilled in place.
     */
    public List devices;
    private final String defaultPort;
    /**
     * Formats addLog's logTime as year-month-day with 24-hour time to the second.
     */
    private final SimpleDateFormat dateFormat;
    private String userName;
    private String userPassword;
    /**
     * Media address used for any terminal whose TransmitIP value fails validation.
     */
    private String defaultIp;
    private String serverPort;
    
    public WebServiceClient(String serverip, String user_name, String user_password, String defaultip, String port) {
        defaultPort = "17891";
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        userName = user_name;
        userPassword = user_password;
        defaultIp = defaultip;
        serverPort = port;
        if (serverip.contains("http://")) {
            Log.v("webService", "[serverip]---A");
            serverUrl = serverip;
        } else {
            Log.v("webService", "[serverip]---B");
            serverUrl = "http://" + serverip;
        }
    }

    /**
     * Calls Ver3_GetAllCarStatus and maps each car license to its integer status. For example, the
     * text "CarLicense,Status;ABC,1;XYZ," gives ABC→1 and XYZ→0. The trailing empty field is
     * dropped by split, so the default "0" stays for XYZ. If the call throws IOException or
     * XmlPullParserException, the error is printed and an empty map is returned.
     */
    private HashMap getCarStatusMap()
    {
    	HashMap result = new HashMap();
        String URL = serverUrl + "/cms_service.asmx";
        String NAMESPACE = "cq-video.cn";
        h request = new h(NAMESPACE, "Ver3_GetAllCarStatus");
        request.b("username", userName);
        request.b("userpassword", userPassword);
        j envelope = new j();
        envelope.p = true;
        envelope.b = request;
        a_2 ht = new a_2(URL);
        ht.d = true;
        try
        {
            ht.a(NAMESPACE + "/Ver3_GetAllCarStatus", envelope);
            Object ret = envelope.a();
            if(ret != null)
            {
            	ret = ret.toString();
                Log.v("webService", "[Ver3_GetAllCarStatus]" + ret);
            	String terminals[] = ret.toString().split(";");
            	String columnName[] = terminals[0].split(",");
            	// Row 0 is the header, so data rows start at index 1.
            	for (int i = 1; i < terminals.length; i++) {
            	    String carLicense = null;
            	    String statusStr = "0";
            	    String columnValue[] = terminals[i].split(",");
            	    // Each value is paired with the header name at the same index, so the column
            	    // order in the reply does not matter.
            	    for (int j = 0; j < columnValue.length; j++)
            	        if (columnName[j].compareTo("CarLicense") == 0) {
            	            carLicense = columnValue[j];
                            Log.v("webService", "[CarLicense]" + columnValue[j]);
            	        } else if (columnName[j].compareTo("Status") == 0) {
            	            statusStr = columnValue[j];
                            Log.v("webService", "[Status]" + columnValue[j]);
            	        }

            	    if (carLicense != null) {
            	        if (statusStr == null || statusStr.length() == 0)
            	            statusStr = "0";
            	        // Rows without a CarLicense value are skipped. If two rows share a
            	        // license, the later one's status replaces the earlier one.
            	        result.put(carLicense, Integer.parseInt(statusStr));
            	    }
            	}
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        catch(XmlPullParserException e)
        {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * Calls GetTerminalInfo and builds one DeviceInfo per data row, keyed by its TerminalID, so
     * rows sharing an id leave only the last one. Columns with unrecognised names are ignored. If
     * the call throws IOException or XmlPullParserException, the error is printed and an empty map
     * is returned.
     */
    private Map getTerminalInfos()
    {
        Map map = new HashMap();
        String URL = serverUrl + "/cms_service.asmx";
        String NAMESPACE = "cq-video.cn";
        h request = new h(NAMESPACE, "GetTerminalInfo");
        request.b("username", userName);
        request.b("userpassword", userPassword);
        j envelope = new j();
        envelope.p = true;
        envelope.b = request;
        a_2 ht = new a_2(URL);
        ht.d = true;
        try
        {
            ht.a(NAMESPACE + "/GetTerminalInfo", envelope);
            Object ret = envelope.a();
            if(ret != null)
            {
                String terminals[] = ret.toString().split(";");
                String columnName[] = terminals[0].split(",");
                for(int i = 1; i < terminals.length; i++)
                {
                    DeviceInfo item = new DeviceInfo();
                    String columnValue[] = terminals[i].split(",");
                    for(int j = 0; j < columnValue.length; j++)
                    {
                        if(columnName[j].compareTo("TerminalID") == 0)
                        {
                            item.deviceId = columnValue[j];
                        }
                        else
                        if(columnName[j].compareTo("CarLicense") == 0)
                        {
                            item.carLicense = columnValue[j];
                        }
                        else
                        if(columnName[j].compareTo("TransmitIP") == 0)
                        {
                            // mediaIp falls back to defaultIp when the TransmitIP value fails
                            // AddressValidator.isValidIp.
                            if(AddressValidator.isValidIp(columnValue[j]))
                            {
                                item.mediaIp = columnValue[j];
                            } else {
                                item.mediaIp = defaultIp;
                            }
                        }
                        else
                        if(columnName[j].compareTo("TransmitPort") == 0)
                        {
                            // This reads mediaIp as set so far in the same row, so the result
                            // depends on TransmitIP coming before TransmitPort in the header. With
                            // a valid media IP, the value "6605" keeps 6605, while an empty value
                            // or "0" gives the fixed port 17891.
                            if(!AddressValidator.isValidIp(item.mediaIp) || columnValue[j] == null || columnValue[j].length() == 0 || columnValue[j].equals("0"))
                                item.mediaPort = Integer.parseInt("17891");
                            else
                                item.mediaPort = Integer.parseInt(columnValue[j]);
                        }
                        else
                        if(columnName[j].compareTo("LinkType") == 0)
                        {
                            item.linkType = Integer.parseInt(columnValue[j]);
                        }
                        else if(columnName[j].compareTo("ChannelCount") == 0)
                        {
                            item.channelCount = Integer.parseInt(columnValue[j]);
                        }
                        else if(columnName[j].compareTo("MobilePhone") == 0)
                        {
                            item.mobilePhone = columnValue[j];
                        } else
                        if(columnName[j].compareTo("ShutDownTime") == 0)
                        {
                            item.shutDownTime = columnValue[j];
                        } else
                        if(columnName[j].compareTo("DriverName") == 0)
                        {
                            item.driverName = columnValue[j];
                        }
                    }
                    // The map is keyed by deviceId, so a later row with the same TerminalID
                    // replaces the earlier DeviceInfo.
                    map.put(item.deviceId, item);
                }

            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        catch(XmlPullParserException e)
        {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Finds the car license for the terminal id in the cached devices list, calls
     * getLastGpsIsFiles with that license, and maps the first data row into a GpsInfo by column
     * name. An id missing from the cache is sent with an empty license. Returns null when the
     * result is null, has no data row, or the call throws.
     */
    public final GpsInfo getLastGps(String terminalID)
    {
    	Log.v("webService", "[GetGPS]terminalID = " + terminalID);
    	String carLicense = "";
    	// Linear search that stops at the first matching deviceId. devices must already be filled
    	// by getDevices.
    	for(int i=0; i<devices.size(); i++){
    		if(((DeviceInfo)devices.get(i)).deviceId.equals(terminalID)){
    			carLicense = ((DeviceInfo)devices.get(i)).carLicense;
    			break;
    		}
    	}

    	Log.v("webService", "[GetGPS]carLicense = " + carLicense);
        String URL = serverUrl + "/cms_service.asmx";
        String NAMESPACE = "cq-video.cn";
        h request = new h(NAMESPACE, "getLastGpsIsFiles");
        request.b("carLicenses", carLicense);
        request.b("isfiles",true);
        request.b("_userName", userName);
        request.b("_userPassword", userPassword);

        Log.v("webService", "[getLastGpsIsFiles]request = " + carLicense);
        j envelope = new j();
        envelope.p = true;
        envelope.b = request;
        a_2 ht = new a_2(URL);
        ht.d = true;
        try
        {
            ht.a(NAMESPACE + "/getLastGpsIsFiles", envelope);
            Object ret = envelope.a();
            if(ret != null)
            {
            	ret = ret.toString();
                Log.v("webService", "[getLastGpsIsFiles]result = " + ret);
            	String terminals[] = ret.toString().split(";");
            	// A reply of only a header row gives length 1 and falls through to null. Rows
            	// after the first data row are ignored.
            	if(terminals.length > 1 ){
	            	String columnName[] = terminals[0].split(",");
	            	String columnValue[] = terminals[1].split(",");
	            		GpsInfo gps = new GpsInfo();
	            	for (int i = 0; i < columnValue.length; i++){
	            		
	                    // Header names must match these strings exactly. A column with any other
	                    // name is left unset in the GpsInfo.
	                    if(columnName[i].compareTo("TerinalID") == 0){
	                    	
	                    	gps.terminalId = columnValue[i];
	                    }
	                    else if(columnName[i].compareTo("GpsLnt") == 0){
	                    	
	                    	gps.gpsLng = columnValue[i];
	                    }
	                    else if(columnName[i].compareTo("GpsLat") == 0){
	                    	
	                    	gps.gpsLat = columnValue[i];
	                    }
	                	else if(columnName[i].compareTo("Speed") == 0){
	                		
	                		gps.speed = columnValue[i];
	                    }
	                	else if(columnName[i].compareTo("GpsTime") == 0){
	                		
	                		gps.gpsTime = columnValue[i];
	                    }
	                	else if(columnName[i].compareTo("Direction") == 0){
	                		
	                		gps.direction = columnValue[i];
	                    }
	            	}
	            	return gps;
            	}
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        catch(XmlPullParserException e)
        {
            e.printStackTrace();
        }
		return null;
    }
    
    
    /**
     * Returns the cached list when useCache is true and a list already exists. Otherwise it
     * refills the same list object from two server calls, so anyone holding an earlier returned
     * reference sees the new contents.
     */
    public final List getDevices(boolean useCache)
    {
        // The first call always fetches from the server, whatever useCache says.
        if(devices == null){
        	devices = new ArrayList();
        } else {
        	if (useCache)
        	{
        		return devices;
        	}
        }

        // The list is emptied before the fetch, so it stays empty if the terminal call fails or
        // returns no rows.
        devices.clear();
        //update data from server
        Map devs = getTerminalInfos();
        HashMap statusByLicense = getCarStatusMap();
        Iterator iterator = devs.keySet().iterator();
        DeviceInfo dev;
        Object keyId;
        while(iterator.hasNext()) {
            keyId = iterator.next();
            dev = (DeviceInfo) devs.get(keyId);
            // A terminal whose license has no status entry keeps the status its DeviceInfo already
            // had.
            if (statusByLicense.get(dev.carLicense) != null)
                dev.status = (Integer) statusByLicense.get(dev.carLicense);
            devices.add(dev);
        }
        // Sorted by descending status, so statuses 1, 0, 2 become 2, 1, 0. Devices with equal
        // statuses keep the HashMap iteration order, which is not fixed.
        Collections.sort(devices, new DeviceStatusComparator(this));
        return devices;
    }

    /**
     * Sends one log entry stamped with the current local time via dateFormat, together with the
     * stored credentials. Failures are only logged and nothing is returned, so callers cannot tell
     * whether the entry was stored.
     */
    public final void addLog(int logType, String logContent, int channelIndex, String remark)
    {
        Log.d("webService", "log(" + logType + "," + logContent + "," + channelIndex + "," + remark + ")");
        String URL = serverUrl + "/cms_service.asmx";
        String NAMESPACE = "cq-video.cn";
        h request = new h(NAMESPACE, "addLogInfo");
        request.b("logType", Integer.valueOf(logType));
        request.b("logContent", logContent);
        request.b("channelIndex", Integer.valueOf(channelIndex));
        request.b("logTime", dateFormat.format(new Date()));
        request.b("remark", remark);
        request.b("username", userName);
        request.b("userpassword", userPassword);

        j envelope = new j();
        envelope.p = true;
        envelope.b = request;
        a_2 ht = new a_2(URL);
        ht.d = true;
        try
        {
            ht.a(NAMESPACE + "/addLogInfo", envelope);
            if(envelope.a() != null)
                Log.d("webService", "result = " + envelope.a().toString());
        }
        catch(IOException e)
        {
            Log.e("webService", "Write Log Fail", e);
        }
        catch(XmlPullParserException e)
        {
            Log.e("webService", "Xml Parse Fail", e);
        }
    }

    /**
     * Returns true only when the result text parses as true with Boolean.parseBoolean, which
     * ignores case. A null result, any other text, or an IOException or XmlPullParserException
     * gives false.
     */
    public final boolean login()
    {
        String serviceURL = serverUrl + "/cms_service.asmx";
        Log.v("webService", "serviceURL =" + serviceURL);
        String NAMESPACE = "cq-video.cn";
        h request = new h(NAMESPACE, "Login");
        request.b("_userName", userName);
        request.b("_newPassword", userPassword);
        j envelope = new j();
        envelope.p = true;
        envelope.b = request;
        a_2 httpTransport = new a_2(serviceURL);
        httpTransport.d = true;

        Log.v("webService", "[CheckIn]" + userName);
        try
        {
            httpTransport.a(NAMESPACE + "/Login", envelope);

            // get login result
            Object result = envelope.a();

        	Log.v("webService", "envelope.getResponse().toString() =" + String.valueOf(result));
            // A null result skips the parse and falls through to false.
            if (result != null)
                return Boolean.parseBoolean(envelope.a().toString());
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        catch(XmlPullParserException e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
