/*
 * Wraps one native decoder per instance. GetHandle opens the decoder and creates the built-in PCM
 * audio track. The Java wrappers pass frames and playback, record, capture and mute commands to
 * the native calls, and CloseHandle closes the decoder again. DisplayOneFrame and
 * FileDisplayOneFrame read the shared mPixels and mAudio arrays and hand them to the registered
 * interfaces; live video can also be drawn by DeDraw onto the view given to
 * StartPlay(SurfaceView). Every wrapper returns 0 without a native call until GetHandle has set a
 * nonzero handle.
 */
package com.symetia.avstream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.nio.ByteBuffer;

public class AVStream {
	private static final String TAG = "AVStream";

	static {
		System.loadLibrary( "ffmpeg");
		System.loadLibrary( "RMStreamControl");
		
	}
	
	private boolean
		mbRecord ;
	
	/**
	 * Of these native entry points, only AVOpenDecoder and AVOpenFileDecoder take no handle; all
	 * the others take the int handle that an open call returned.
	 */
	public  native int AVOpenDecoder( int nChannel) ;
	
	public  native int AVCloseDecoder( int hDecode) ;
	
	public  native int AVStartPlay( int hDecode) ;
		
	public  native int AVStopPlay( int hDecode) ;

	public  native int AVStartRecord( int hDecode, byte[] szMediaFile) ;
		
	public  native int AVStopRecord( int hDecode) ;
	
	public  native int AVCaptureImage( int hDecode, byte[] szImageFile) ;
	
	public  native int AVInputFrame( int hDecode, int width, int height, int frameType, int dataLen, long timestamp) ;

	public  native int AVInputFrameByArray( int hDecode, byte[] pData, int nSize) ;
	
	public  native int AVInputStream( int hDecode, byte[] pData, int nSize) ;

	public native int AVInputRawStream( int hDecode, int frameType, int nSize);

	public  native int AVSetMute( int hDecode, int nEnable) ;
	
	public  native int AVOpenFileDecoder( byte[] fileurl) ;
	
	public  native int AVCloseFileDecoder( int hDecode) ;
	
	public  native int AVStartFilePlay( int hDecode) ;
	
	public  native int AVStopFilePlay( int hDecode) ;
	
	public  native int AVFileSeekPos( int hDecode, int nFrameNum) ;
	
	public  native int AVFilePause( int hDecode, int nPause) ;
	
	public  native int AVFileSetSpeed( int hDecode, int nSpeed) ;
	
	public  native int AVFileSetMute( int hDecode, int nEnable) ;
	
	/**
	 * Decoder handle from AVOpenDecoder. The value 0 means no decoder is open, and CloseHandle
	 * sets it back to 0.
	 */
	private  int handle ;	

	private int hMultiplayHandle = 0;
	
	/**
	 * Set by StartPlay(SurfaceView). DeDraw reads its size to scale frames and draws nothing while
	 * it is null; StopPlay and CloseHandle set it back to null.
	 */
	public SurfaceView
		mView ;	

	/**
	 * Reused across frames; DeDraw recreates it only when the frame size changes.
	 */
	public Bitmap
		VideoBlt ;
	public SurfaceHolder mHolder ;

	/**
	 * Frame size that DeDraw draws. It starts at 352x288 and is updated from each live frame drawn
	 * on the holder.
	 */
	public int
		mWidth, 
		mHeight ;

	/**
	 * Zoom applied on top of fit-to-view scaling. Only the constructor sets it, to 1.
	 */
	private float
		mScales ;
	
	/**
	 * Pan offset, which DeDraw divides by the scale to get bitmap units. Only the constructor sets
	 * it, to (0,0).
	 */
	private PointF
		mTranslate ;
	
	/**
	 * Holds 352*288*2 = 202752 bytes: one 352x288 frame at two bytes per pixel, the RGB_565 layout
	 * that DeDraw copies into VideoBlt. Listeners receive this same array, not a copy.
	 */
	public byte[]
				mPixels = new byte[352*288*2] ;
	/**
	 * Holds 4096 bytes. The callbacks pass it along with DataLen, and PCMAudioTrack writes bytes 0
	 * to DataLen from it.
	 */
	public byte[]
				mAudio = new byte[8192/2] ;
	/**
	 * Wraps mPixels on the first draw and is rewound before each copy, because
	 * copyPixelsFromBuffer starts at the buffer's position and advances it.
	 */
	public ByteBuffer
			buffer ;

	public int mInputBufferSize = 0;
	public int mInputBufferDataLen = 0;
	public int mOutputBufferSize = 0;
	public int mOutputBufferDataLen = 0;

	/**
	 * Built-in 8 kHz output created by GetHandle; it is used when no AudioInterface is set.
	 */
	public PCMAudioTrack
				mAudioTrack ;
	
	/**
	 * Frame type codes matched by both display callbacks. Codes 1 and 2 are video and 4 is audio;
	 * FileDisplayOneFrame also treats 0 as video.
	 */
	private final int FRAMETYPE_NONE = 0;
	private final int FRAMETYPE_I = 1;
	private final int FRAMETYPE_P = 2;
	private final int FRAMETYPE_VIDEO = 3;	

	private final int FRAMETYPE_A = 4;
	
	/**
	 * Listeners set through the Set...Interface methods. When one is null, the display callbacks
	 * take their fallback path or drop the frame.
	 */
	public	FilePlaybackInterface fc;

	public VideoInterface rc;

	public AudioInterface ac;

	
	/**
	 * Defaults to a 352x288 frame and zoom 1, with no handle, view or listeners; no native call
	 * happens until GetHandle.
	 */
	public AVStream() {
		mWidth = 352 ;
		mHeight = 288 ;
		mScales = 1.0f ;
		mTranslate = new PointF( 0, 0) ;
		handle = 0 ;
		mView = null ;
		mbRecord = false ;
		rc = null;
		ac = null;
		fc = null;
		
	}
	
	public void SetAudioInterface(AudioInterface audiocb) {
		ac = audiocb;
	}
	
	public void SetVideoInterface(VideoInterface videocb) {
		rc = videocb;
	}
	
	public void SetFilePlaybackInterface(FilePlaybackInterface filecb) {
		fc = filecb;
	}
	
	/**
	 * Video goes to the VideoInterface if one is set. Otherwise it is drawn on mHolder, which only
	 * StartPlay(SurfaceView) assigns, and without either it is dropped. Audio goes to the
	 * AudioInterface if one is set, else to the built-in track. Other frame types are dropped.
	 */
	public void DisplayOneFrame( int nSite, int FramType, int DataLen, int FrameFlag, int width, int height) {
		switch (FramType) {
	        case FRAMETYPE_I:
	        case FRAMETYPE_P:
				if (rc != null) {
					// mChannel is the channel that was given to GetHandle.
					rc.onVideoFrame(mChannel, mPixels, width, height);
				}else if (mHolder != null) {
					// The size is stored before drawing so DeDraw rebuilds VideoBlt when the
					// resolution changes.
					mWidth = width ;
					mHeight = height ;
					// If DeDraw returns early, the canvas is still unlocked and posted, but no new
					// frame is drawn on it.
					Canvas canvas = mHolder.lockCanvas() ;
					DeDraw( canvas) ;
		 			mHolder.unlockCanvasAndPost(canvas); // 解锁Canvas,并渲染当前图像
				}
				break ;
	        case FRAMETYPE_A:
				if (ac != null) {
					ac.onAudioFrame(mChannel, mAudio, DataLen);
				}else{
				    if (mAudioTrack != null) {
					    mAudioTrack.onAudioFrame(mChannel, mAudio, DataLen);
				    }
				}
				break;
	    }
	}
	
	
	
	/**
	 * File-playback counterpart. Types 0, 1 and 2 go to the FilePlaybackInterface along with
	 * duration and current frame, and audio goes only to the AudioInterface. Unlike
	 * DisplayOneFrame, nothing is drawn and nothing is played on the built-in track, so a frame
	 * with no listener is dropped.
	 */
	public void FileDisplayOneFrame( int nSite, int FramType, int DataLen, int FrameFlag, int width, int height, int duration, int curframe) {
		switch (FramType) {
	        case FRAMETYPE_I:
	        case FRAMETYPE_P:
	        case FRAMETYPE_NONE:
				if (fc != null) {
					fc.onFrame(mPixels, width, height, duration, curframe);
				}
				break ;
	        case FRAMETYPE_A:
				if (ac != null) {
					ac.onAudioFrame(mChannel, mAudio, DataLen);
				}
				break;
	    }
	}
	
	/**
	 * Passes one frame's size, type, length and timestamp to the decoder; DvrNet's frame callback
	 * calls this. It returns the native result, or 0 when no decoder is open.
	 */
	public int InputFrame( int width, int height, int FrameType, int DataLen, long timestamp) {
		if (handle == 0)
			return 0 ;
		int result = 0 ;
		result = AVInputFrame( handle, width, height, FrameType, DataLen, timestamp) ;
		return result ;
	}
	
	/**
	 * Same as above, but the frame bytes arrive as the first nSize bytes of pData.
	 */
	public int InputFrame(byte[] pData, int nSize) {
		if (handle == 0)
			return 0 ;
		int result = 0 ;
		result = AVInputFrameByArray( handle, pData, nSize) ;
		return result ;
	}
	
	public int InputStream( byte[] pData, int nSize) {
		if (handle == 0)
			return 0 ;
		int result = 0 ;
		result = AVInputStream( handle, pData, nSize) ;
		return result ;
	}

	/**
	 * Parameters arrive as (length, type), but AVInputRawStream takes (type, length), so the call
	 * below passes them in that swapped order.
	 */
	public int InputRawStream(int DataLen, int FrameType) {
		if (handle == 0) {
			return 0 ;
		}
		int result = 0 ;
		result = AVInputRawStream( handle, FrameType, DataLen) ;
		return result ;
 	}

	

	public int SetFileSetMute( int nChannel, boolean bEnable) {
		if (handle == 0)
			return 0 ;
		int result = 0 ;
		if (bEnable) {
			result = AVFileSetMute( handle, 1) ;
		} else {
			result = AVFileSetMute( handle, 0) ;
		}
		return result ;
	}
	
	public int SetMute( boolean bEnable) {
		if (handle == 0)
			return 0 ;
		int result = 0 ;
		if (bEnable) {
			
			// mAudioTrack exists at this point: handle only becomes nonzero in GetHandle, which
			// also creates it. Only its inner track can still be null, before the first start().
			if ( mAudioTrack.track != null ) {
				if ( mAudioTrack.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
					mAudioTrack.track.pause() ;
			}
			result = AVSetMute( handle, 1) ;
		} else {
			// start() resumes the track, or creates it on first use, before native audio is
			// unmuted.
			mAudioTrack.start() ;
			result = AVSetMute( handle, 0) ;
		}
		return result ;
	}
	
	public int Capture( String filepath) {
		if (handle == 0)
			return 0 ;
		// File resolves a relative path against the process working directory. The native call
		// gets the absolute path encoded in the platform default charset.
		File file = new File( filepath) ;
		String absolutePath = file.getAbsolutePath() ;
		return AVCaptureImage( handle, absolutePath.getBytes()) ;
	}
	
	public int StartRecord( String filepath) {
		if (handle == 0)
			return 0 ;
		// Unlike Capture, the path is passed exactly as given, without being made absolute.
		return AVStartRecord( handle, filepath.getBytes()) ;
	}
	
	public int StopRecord() {
		if (handle == 0)
			return 0 ;
		return AVStopRecord( handle) ;
	}

	public int StartPlay( SurfaceView view) {
		if (handle == 0)
			return 0 ;
		if (view == null)
			return 0 ;
		
		// StopPlay clears mView but keeps mHolder, so it is DeDraw's null check that stops
		// drawing.
		mView = view ;
		mHolder = mView.getHolder() ;

		// onAudioFrame writes only while the track is playing, so the track is started before
		// native playback begins.
		mAudioTrack.start() ;

		return AVStartPlay( handle) ;
	}
	
	/**
	 * Starts native playback without a view and without starting audio. Video then reaches only a
	 * VideoInterface, and the built-in track drops audio unless something started it earlier, such
	 * as SetMute(false).
	 */
	public int StartPlay() {
		Log.v(TAG, "StartPlay");

		if (handle == 0)
			return 0 ;
		
		return AVStartPlay( handle) ;
	}	
	
	public int StopPlay() {
		if (handle == 0)
			return 0 ;

		
		// Recording is stopped before native playback stops; StopRecord is called even when
		// nothing is recording.
		mView = null ;
		StopRecord() ;
		return AVStopPlay( handle) ;
	}

	/**
	 * Copies mPixels into VideoBlt and draws it scaled to the view size minus 2 pixels on each
	 * axis. For a 706x578 view and a 352x288 frame, the scales are 704/352 = 2.0 and 576/288 =
	 * 2.0. With mScales at 1 and no pan, the else branch gives pivot (0,0), so the frame fills
	 * 704x576 from the top-left.
	 */
	public void DeDraw(Canvas canvas) {
		if ((mWidth == 0) || (mHeight == 0)) {
			return;
		}
		
		if (mView == null) {
			return ;
		}

		if (VideoBlt == null || VideoBlt.getWidth() != mWidth || VideoBlt.getHeight() != mHeight) {
			VideoBlt = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
		}

		if (buffer == null){
			buffer = ByteBuffer.wrap(mPixels);
		}
		buffer.rewind();

		VideoBlt.copyPixelsFromBuffer(buffer);

		Matrix matrix = new Matrix() ;
		PointF pivot = new PointF() ;

		// mScales is only ever 1 here, so this branch always runs. With mScales at 2 and a fitted
		// scale of 2.0, the first branch would give pivot.x = (4-2)*352/8 = 88.
		if(mScales >= 0) {
			float scaleWidth = (float)(mView.getWidth() - 2) / (float)mWidth ;
			float scaleHeight = (float)(mView.getHeight() - 2) / (float)mHeight ;
			
			scaleWidth = scaleWidth * mScales ;
			scaleHeight = scaleHeight * mScales ;
			
			float shiftX = mTranslate.x / scaleWidth ;
			float shiftY = mTranslate.y / scaleHeight ;

			if(scaleWidth > (float)(mView.getWidth() - 2) / (float)mWidth)	{
				pivot.x = (float)(scaleWidth-(float)(mView.getWidth() - 2) / (float)mWidth)*(float)mWidth / (2 * scaleWidth) + shiftX ;
				pivot.y = (float)(scaleHeight-(float)(mView.getHeight() - 2) / (float)mHeight)*(float)mHeight / ( 2 * scaleHeight) + shiftY ;
			}	else {
				pivot.x = (float)((float)(mView.getWidth() - 2) / (float)mWidth - scaleWidth)*(float)mWidth / (2 * scaleWidth) + shiftX ;
				pivot.y = (float)((float)(mView.getHeight() - 2) / (float)mHeight - scaleHeight)*(float)mHeight / ( 2 * scaleHeight) + shiftY ;
			}
			
			matrix.postScale(scaleWidth, scaleHeight, pivot.x, pivot.y) ; // 设置缩放倍数
		} 

		canvas.drawColor(Color.BLACK) ; // 清除缓冲区内容
		canvas.drawBitmap(VideoBlt, matrix, null) ; // 写入Canvas，完成一帧的呈现
	}
	
	/**
	 * Opens the decoder for the channel and keeps the handle that the wrappers test against 0. It
	 * also records the channel for the listeners and creates a fresh built-in audio track, which
	 * is not started yet.
	 */
	public int GetHandle( int nChannel) {
		handle = AVOpenDecoder( nChannel) ;
		mChannel = nChannel;
		mAudioTrack = new PCMAudioTrack() ;
		return handle ;
	}


	/**
	 * Closes the decoder at most once, since resetting handle to 0 makes repeat calls skip it. It
	 * stops the audio track but keeps the object, clears mView, and always returns 0.
	 */
	public int CloseHandle() {
		Log.v(TAG, "CloseHandle") ;
		if ( handle != 0 ) {
			AVCloseDecoder( handle) ;
			handle = 0 ;
		}
		
		if ( mAudioTrack != null ) {
			mAudioTrack.onDestroy() ;
		}
		mView = null ;
		return 0 ;
	}
	 
	/**
	 * Channel from GetHandle, passed as the channel argument to the audio and video listeners; it
	 * stays 0 until GetHandle runs.
	 */
	private int mChannel = 0;
}
