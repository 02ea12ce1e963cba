/*
 * Logs into a device through the native network library and keeps one login handle for all later
 * commands. That handle is used to start and stop live streams, toggle stream sound and send PTZ
 * commands. MyFrameCallbackFunc routes frame notifications by channel to the AVStream objects
 * registered with SetAVStream, which pass them to their decoders. GetDeviceHandle must succeed
 * first, because every command returns 0 until then; CloseDeviceHandle logs out and resets the
 * handle.
 */
package com.symetia.net;

import android.util.Log;

import com.symetia.avstream.AVStream;

public class DvrNet {
	
	private final static String TAG = "DvrNet" ;
	
	static {
		System.loadLibrary("ffmpeg");
		System.loadLibrary("RMNetSDK");
	}
	
	/**
	 * Command codes passed unchanged to PTZControl as nPTZCommand.
	 */
	public final static int 
		PTZ_UP = 0x2020, 
		PTZ_DOWN = 0x2021,
		PTZ_LEFT = 0x2022,
		PTZ_RIGHT = 0x2023,
		PTZ_ZOOM_IN = 0x2014,  //调大
		PTZ_ZOOM_OUT = 0x2015,  //调小
		PTZ_STOP = 0x202B;
	
	private native int Logout( int nRegID) ;
	private native int login( String url, int port, String id, String pw) ;		
	private native int CMSLogin( int mode, String url, int port, String user, String pw, String number, int channel) ;
	private native int RealPlay( int nRegID, int nIndex, int nStreamType) ;			
	private native int SetStreamSound( int nRegID, int nIndex, int nStreamType, boolean enable) ;
	private native int StopRealPlay( int nRegID, int nIndex) ;
	private native int PTZControl( int nRegID, int nIndex, int nPTZCommand) ;
	
	/**
	 * One stream per channel, from 0 to 15. SetAVStream and the frame callback index this array
	 * directly, so any other channel throws ArrayIndexOutOfBoundsException.
	 */
	private AVStream[] av = new AVStream[16];

	/**
	 * Login handle; 0 means not logged in, and each command method then returns 0 without a native
	 * call.
	 */
	private int handle = 0 ;
	
	private final int FRAMETYPE_NONE = 0;
	private final int FRAMETYPE_I = 1;
	private final int FRAMETYPE_P = 2;
	private final int FRAMETYPE_VIDEO = 3;
	
	
	private final int FRAMETYPE_A = 4;

	public int CloseDeviceHandle() {
		if ( handle != 0 ) {
			Logout( handle) ;
			handle = 0 ;
		}
	
		return 0 ;
	}
	
	/**
	 * A native result of -1 means login failed; it is stored as 0 so that later commands return
	 * early.
	 */
	public boolean GetDeviceHandle( int nMode, String url, int port, String id, String pw, String userID, int copyright) {
		boolean bResult = false ;
		handle = CMSLogin( nMode, url, port, id, pw, userID, copyright) ;
		if( handle == -1 ) {
			handle = 0 ;
		} else {
			bResult = true ;
		}
		
		return bResult ;
	}
	
	public boolean GetDeviceHandle( String url, int port, String id, String pw) {
		boolean bResult = false ;
		handle = login( url, port, id, pw) ;
		if( handle == -1 ) {
			handle = 0 ;
			Log.v(TAG, "login failed...") ;
		} else {
			Log.v(TAG, "GetDeviceHandle_handle =" + handle) ;
			bResult = true ;
		}
		
		return bResult ;
	}
	
	public void SetAVStream( int nChannel, AVStream stream) {
		av[nChannel] = stream ;
	}
	
	public int StartRealAv( int nIndex, int nStreamType) {
		if ( handle == 0 ) {
			return 0 ;
		}
		
		int nResult = 0 ;
		nResult = RealPlay( handle, nIndex, nStreamType) ;
		return nResult ;
	}

	/**
	 * Overload resolution picks the private native method with the extra handle argument, so this
	 * call is not recursive.
	 */
	public int SetStreamSound( int nIndex, int nStreamType, boolean enable) {
		if (handle == 0)
			return 0 ;

		return SetStreamSound( handle, nIndex, nStreamType, enable) ;
	}
	
	public int StopRealAv( int nStreamIndex) {
		if ( handle == 0 ) {
			return 0 ;
		}
		
		int nResult = 0 ;
		nResult = StopRealPlay( handle, nStreamIndex) ;
		return nResult ;
	}
		
	public int PTZControl( int nIndex, int nPTZCommand) {
		if (handle == 0)
			return 0 ;
		// As with SetStreamSound, the three-argument call resolves to the private native
		// PTZControl.
		return PTZControl( handle, nIndex, nPTZCommand) ;		
	}
	
	// Called from native code for every received frame.
	private int MyFrameCallbackFunc( int realHandle, int width, int height, int channel, int framType, int nDataLen, long timestamp) {
		// Frames for a channel with no registered stream are dropped and report 0.
		if( av[channel] != null ) {
			return av[channel].InputFrame( width, height, framType, nDataLen, timestamp) ;
		}
		
		return 0 ;
	}
}
