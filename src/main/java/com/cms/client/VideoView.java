/*
 * Image view that renders raw RGB565 video frames for one channel, with a coloured border and a
 * CHn label drawn on top. setFrame copies each frame, under the view's lock, into a reusable byte
 * buffer and posts a redraw. draw copies that buffer into a cached Bitmap sized to the frame and
 * scales it to fit the view, then applies the zoom factor and pan offset. The border is green when
 * highlighted, red when in alarm and grey otherwise. release zeroes the frame size, so only the
 * overlay is drawn until the next frame arrives.
 */
package com.cms.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.nio.ByteBuffer;

public class VideoView extends ImageView {
	private int width = 0;

	private int height = 0;

	private int channel = 0;

	/**
	 * Reused across frames and only ever grown, so a smaller frame fills just its first
	 * width*height*2 bytes.
	 */
	private byte[] frameData;

	/**
	 * Wraps frameData; draw rewinds it before every copy into the bitmap.
	 */
	private ByteBuffer frameBuffer;

	/**
	 * Cached bitmap, rebuilt in draw only when missing or when the frame size changes.
	 */
	private Bitmap bitmap;

	private boolean alarm = false;

	private boolean showLabel = true;

	private boolean locked = false;

	private boolean selected = false;

	private Paint paint;

	// 缩放系数
	private float zoom = 1.0f;

	/**
	 * Pan offset in view pixels, cleared whenever zoomBy accepts a new zoom.
	 */
	private PointF offset = new PointF(0, 0);

	public VideoView(Context context, int channel) {
		super(context);

		this.channel = channel;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1.0f);
	}

	/**
	 * Layout constructor: channel stays 0, so the label reads CH0.
	 */
	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1.0f);
	}

	/**
	 * Runs after the frame is drawn, so the border and label sit on top; it also runs alone when
	 * there is no frame.
	 */
	private void drawOverlay(Canvas canvas) {
		// draw border
		if (selected) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.GREEN);

			Rect rect = new Rect();
			rect.left = 1;
			rect.top = 1;
			rect.right = this.getWidth();
			rect.bottom = this.getHeight();

			canvas.drawRect(rect, paint);
		} else if (alarm) {
			// draw alarm signal
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.RED);

			Rect rect = new Rect();
			rect.left = 1;
			rect.top = 1;
			rect.right = this.getWidth();
			rect.bottom = this.getHeight();

			canvas.drawRect(rect, paint);
		} else {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.rgb(72, 72, 72));

			Rect rect = new Rect();
			rect.left = 1;
			rect.top = 1;
			rect.right = this.getWidth();
			rect.bottom = this.getHeight();

			canvas.drawRect(rect, paint);
		}

		// draw channel number
		if (showLabel) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize(16);
			// Drawn at x 16 with its baseline at y 16, at text size 16, in the top-left corner.
			canvas.drawText("CH" + Integer.toString(channel), 16, 16, paint);
		}
	}

	public final void hideLabel() {
		showLabel = false;
		this.postInvalidate();
	}

	// 手势操作
	public final void zoomBy(float scale) {
		// The new zoom is kept only if the product stays positive. For example, 1.0 times 0.5
		// gives 0.5, while a scale of 0 or less leaves zoom unchanged. invalidate, unlike
		// postInvalidate, must be called on the UI thread.
		float factor_temp = 0.0f;
		factor_temp = zoom * scale;

		if (factor_temp > 0) {
			zoom *= scale;
			offset.set(0, 0);
		}

		this.invalidate();
	}

	public final void panBy(float dx, float dy) {
		if (offset == null)
			offset = new PointF();

		// Offsets add up across calls and are read in draw, where they are divided by the current
		// scale.
		offset.offset(dx, dy);
		this.invalidate();
	}

	public final void setHighlighted(boolean selected) {
		this.selected = selected;
		this.postInvalidate();
	}

	/**
	 * postInvalidate lets frames arrive off the UI thread, and the frame fields are read and
	 * written under the view's lock. Null data, a zero dimension or data shorter than the stated
	 * size is ignored, so the previous frame stays.
	 */
	public final synchronized void setFrame(final byte[] frameData, int width, int height) {
		// For example, a 352x288 frame needs at least 352*288*2 = 202752 bytes.
		if (frameData == null || width == 0 || height == 0 || frameData.length < width * height * 2) {
			Log.v("VideoView", "nWidth = " + width + "nHeight =" + height);
			return;
		}

		// RGB565 frame: two bytes per pixel
		int size = width * height * 2;
		if (this.frameData == null) {
			this.frameData = new byte[size];
			this.frameBuffer = ByteBuffer.wrap(this.frameData);
		} else if (this.frameData.length < size) {
			this.frameData = new byte[size];
			this.frameBuffer = ByteBuffer.wrap(this.frameData);
		}

		if (this.width != width || this.height != height) {
			this.width = width;
			this.height = height;
		}

		if (frameData.length != 0) {
			try {
				System.arraycopy(frameData, 0, this.frameData, 0, size);
			} catch (IndexOutOfBoundsException e) {
				Log.v("VideoView", "数据异常");
			}

			this.postInvalidate();
		}
	}

	public final float getZoom() {
		return this.zoom;
	}

	public final void setAlarm(boolean alarm) {
		this.alarm = alarm;
		this.postInvalidate();
	}

	/**
	 * Unlike zoomBy, this neither clears the pan offset nor requests a redraw; the reset shows on
	 * the next draw.
	 */
	public final void resetZoom() {
		zoom = 1.0f;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
		this.postInvalidate();
	}

	/**
	 * Holds the same lock as setFrame and draw. frameData and frameBuffer are kept, so a later
	 * frame of the same size reuses them.
	 */
	public final synchronized void release() {
		width = 0;
		height = 0;

		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}

		this.postInvalidate();
	}

	@Override
	public synchronized void draw(Canvas canvas) {

		super.draw(canvas);

		// No frame has been set yet, or release cleared the size.
		if (width == 0 || height == 0) {
			drawOverlay(canvas);
			return;
		}

		// RGB_565 matches the two bytes per pixel that setFrame expects.
		if (bitmap == null || bitmap.getWidth() != width
				|| bitmap.getHeight() != height) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		}

		if (frameBuffer != null) {
			if (bitmap != null) {
				// rewind sets the position back to 0, so each copy reads from the first byte.
				frameBuffer.rewind();
				bitmap.copyPixelsFromBuffer(frameBuffer);
			}

			Matrix matrix = new Matrix();
			PointF position = new PointF();

			if (zoom >= 0) {
				// 使用panel窗口的大小
				// 比例缩小
				float fitScaleY = (float) (this.getHeight() - 2)
						/ height;
				float fitScaleX = (float) (this.getWidth() - 2)
						/ width;

				// Fit scales map the frame onto the view less a 2 px margin. A 352x288 frame in a
				// 706x578 view gives 2.0 on both axes, and zoom 1.5 turns both into 3.0.
				float scaleY = zoom * fitScaleY;
				float scaleX = zoom * fitScaleX;

				float offsetX = offset.x / scaleX;
				float offsetY = offset.y / scaleY;

				// Both branches compute |scale - fit| * size / (2 * scale) plus the scaled pan.
				// With fit 2.0, scale 3.0 and a 352-wide frame, x = 352/6 ≈ 58.7 plus
				// offset.x/3.0; at zoom 1 only the pan remains.
				if (scaleX > fitScaleX) {
					position.x = (scaleX - fitScaleX)
							* width / (2 * scaleX) + offsetX;
					position.y = (scaleY - fitScaleY)
							* height / (2 * scaleY) + offsetY;
				} else {
					position.x = (fitScaleX - scaleX)
							* width / (2 * scaleX) + offsetX;
					position.y = (fitScaleY - scaleY)
							* height / (2 * scaleY) + offsetY;
				}

				matrix.postScale(scaleX, scaleY, position.x,
						position.y);
			}
			// The black fill covers whatever the scaled bitmap leaves uncovered.
			canvas.drawColor(Color.BLACK);
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, matrix, null);
			}
		}

		drawOverlay(canvas);
	}

}
