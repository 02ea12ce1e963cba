/*
 * Receives the frames that AVStream's FileDisplayOneFrame delivers during file playback.
 */
package com.symetia.avstream;

public interface FilePlaybackInterface {
	
	public void onFrame( byte[] buffer, int size, int width, int height, int frame);
	
}
