/*
 * Receives audio bytes from AVStream; size is the number of valid bytes.
 */
package com.symetia.avstream;

public interface AudioInterface {
	public void onAudioFrame( int channel, byte[] buffer, int size);
}
