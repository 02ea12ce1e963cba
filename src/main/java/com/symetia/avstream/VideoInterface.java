/*
 * Receives live video pixel arrays and the frame size from AVStream's DisplayOneFrame.
 */
package com.symetia.avstream;

public interface VideoInterface {
	
	public void onVideoFrame( int nChannel, byte[] mPixels, int nWidth, int nHeight);
	
}
