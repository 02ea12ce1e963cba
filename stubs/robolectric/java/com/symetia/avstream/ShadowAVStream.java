/*
 * Stand-in for the DVR stream SDK (native library RMStreamControl) behind
 * com.symetia.avstream.AVStream, as a Robolectric shadow of AVStream's native methods.
 * A live decoder (AVOpenDecoder) turns each frame that DvrNet's callback passes to InputFrame into
 * its channel's solid-colour RGB565 picture (ShadowDvrNet.frameColor) in the AVStream's mPixels and
 * hands it on through DisplayOneFrame. AVCaptureImage writes a decoder's current picture as a PNG;
 * AVStartRecord/AVStopRecord write a record file: the current picture, then each picture received
 * while recording. A file decoder (AVOpenFileDecoder) reads a record file and shows frame 0 on
 * AVStartFilePlay and frame n on AVFileSeekPos through FileDisplayOneFrame (duration = frame count).
 * Mute, pause and speed answer 0 and are kept on the decoder.
 *
 * Record file: the frames one after another, each two big-endian 32-bit ints (width, height)
 * followed by width*height*2 bytes of RGB565 pixels, as in mPixels (each pixel low byte first).
 */
package com.symetia.avstream;

import android.graphics.Bitmap;

import com.symetia.net.ShadowDvrNet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(AVStream.class)
public class ShadowAVStream {
    private static final AtomicInteger lastHandle = new AtomicInteger();

    @RealObject
    private AVStream realStream;

    private final Map<Integer, Decoder> decoders = new HashMap<>();

    /** One picture: RGB565, two bytes a pixel. */
    static final class Picture {
        final int width, height;
        final byte[] pixels;

        Picture(int width, int height, byte[] pixels) {
            this.width = width;
            this.height = height;
            this.pixels = pixels;
        }
    }

    /** One open decoder: a live channel's (channel >= 0) or a record file's (frames). */
    public static final class Decoder {
        final int channel;
        final List<Picture> frames;
        Picture picture;
        DataOutputStream record;
        /** What the decoder was last told: the frame shown, pause, speed and mute. */
        public int current, pause, speed, mute;

        Decoder(int channel, List<Picture> frames) {
            this.channel = channel;
            this.frames = frames;
        }
    }

    /** The decoder behind a handle, or null. */
    public synchronized Decoder decoder(int handle) {
        return decoders.get(handle);
    }

    @Implementation
    protected synchronized int AVOpenDecoder(int channel) {
        return open(new Decoder(channel, null));
    }

    @Implementation
    protected synchronized int AVCloseDecoder(int handle) {
        Decoder decoder = decoders.remove(handle);
        if (decoder != null) {
            stopRecord(decoder);
        }
        return 0;
    }

    @Implementation
    protected int AVStartPlay(int handle) {
        return 0;
    }

    @Implementation
    protected int AVStopPlay(int handle) {
        return 0;
    }

    @Implementation
    protected int AVInputFrame(int handle, int width, int height, int frameType, int dataLen, long timestamp) {
        synchronized (this) {
            Decoder decoder = decoders.get(handle);
            if (decoder == null || decoder.channel < 0) {
                return -1;
            }
            int color = ShadowDvrNet.frameColor(decoder.channel);
            byte[] pixels = new byte[width * height * 2];
            for (int i = 0; i < pixels.length; i += 2) {
                pixels[i] = (byte) color;
                pixels[i + 1] = (byte) (color >> 8);
            }
            decoder.picture = new Picture(width, height, pixels);
            if (decoder.record != null) {
                try {
                    write(decoder.record, decoder.picture);
                } catch (IOException e) {
                    return -1;
                }
            }
            show(decoder.picture);
        }
        realStream.DisplayOneFrame(0, frameType, dataLen, 0, width, height);
        return 0;
    }

    @Implementation
    protected synchronized int AVCaptureImage(int handle, byte[] imageFile) {
        Decoder decoder = decoders.get(handle);
        if (decoder == null || decoder.picture == null) {
            return -1;
        }
        Picture picture = decoder.picture;
        int[] colors = new int[picture.width * picture.height];
        for (int i = 0; i < colors.length; i++) {
            int v = (picture.pixels[2 * i] & 0xff) | (picture.pixels[2 * i + 1] & 0xff) << 8;
            int r = v >> 11 & 0x1f, g = v >> 5 & 0x3f, b = v & 0x1f;
            colors[i] = 0xff000000 | (r << 3 | r >> 2) << 16 | (g << 2 | g >> 4) << 8 | (b << 3 | b >> 2);
        }
        File file = new File(new String(imageFile));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(colors, picture.width, picture.height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    @Implementation
    protected synchronized int AVStartRecord(int handle, byte[] mediaFile) {
        Decoder decoder = decoders.get(handle);
        if (decoder == null) {
            return -1;
        }
        stopRecord(decoder);
        File file = new File(new String(mediaFile));
        file.getParentFile().mkdirs();
        try {
            decoder.record = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            if (decoder.picture != null) {
                write(decoder.record, decoder.picture);
            }
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    @Implementation
    protected synchronized int AVStopRecord(int handle) {
        Decoder decoder = decoders.get(handle);
        if (decoder != null) {
            stopRecord(decoder);
        }
        return 0;
    }

    @Implementation
    protected synchronized int AVSetMute(int handle, int enable) {
        Decoder decoder = decoders.get(handle);
        if (decoder != null) {
            decoder.mute = enable;
        }
        return 0;
    }

    /** 0 if the file is missing or holds no frame. */
    @Implementation
    protected synchronized int AVOpenFileDecoder(byte[] fileUrl) {
        List<Picture> frames = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(new String(fileUrl))))) {
            while (in.available() > 0) {
                int width = in.readInt(), height = in.readInt();
                byte[] pixels = new byte[width * height * 2];
                in.readFully(pixels);
                frames.add(new Picture(width, height, pixels));
            }
        } catch (IOException e) {
            return 0;
        }
        return frames.isEmpty() ? 0 : open(new Decoder(-1, frames));
    }

    @Implementation
    protected synchronized int AVCloseFileDecoder(int handle) {
        decoders.remove(handle);
        return 0;
    }

    @Implementation
    protected int AVStartFilePlay(int handle) {
        return showFrame(handle, 0);
    }

    @Implementation
    protected int AVStopFilePlay(int handle) {
        return 0;
    }

    @Implementation
    protected int AVFileSeekPos(int handle, int frame) {
        return showFrame(handle, frame);
    }

    @Implementation
    protected synchronized int AVFilePause(int handle, int pause) {
        Decoder decoder = decoders.get(handle);
        if (decoder != null) {
            decoder.pause = pause;
        }
        return 0;
    }

    @Implementation
    protected synchronized int AVFileSetSpeed(int handle, int speed) {
        Decoder decoder = decoders.get(handle);
        if (decoder != null) {
            decoder.speed = speed;
        }
        return 0;
    }

    @Implementation
    protected synchronized int AVFileSetMute(int handle, int enable) {
        Decoder decoder = decoders.get(handle);
        if (decoder != null) {
            decoder.mute = enable;
        }
        return 0;
    }

    private int showFrame(int handle, int frame) {
        Picture picture;
        int duration;
        synchronized (this) {
            Decoder decoder = decoders.get(handle);
            if (decoder == null || decoder.frames == null || frame < 0 || frame >= decoder.frames.size()) {
                return -1;
            }
            decoder.current = frame;
            decoder.picture = picture = decoder.frames.get(frame);
            duration = decoder.frames.size();
            show(picture);
        }
        realStream.FileDisplayOneFrame(0, 1, picture.pixels.length, 0, picture.width, picture.height, duration, frame);
        return 0;
    }

    private int open(Decoder decoder) {
        int handle = lastHandle.incrementAndGet();
        decoders.put(handle, decoder);
        return handle;
    }

    private void show(Picture picture) {
        if (realStream.mPixels.length < picture.pixels.length) {
            realStream.mPixels = new byte[picture.pixels.length];
        }
        System.arraycopy(picture.pixels, 0, realStream.mPixels, 0, picture.pixels.length);
    }

    private static void write(DataOutputStream out, Picture picture) throws IOException {
        out.writeInt(picture.width);
        out.writeInt(picture.height);
        out.write(picture.pixels);
    }

    private static void stopRecord(Decoder decoder) {
        if (decoder.record != null) {
            try {
                decoder.record.close();
            } catch (IOException e) {
                // the file keeps what was written
            }
            decoder.record = null;
        }
    }
}
