/*
 * Stand-in for the DVR network SDK (native library RMNetSDK) behind com.symetia.net.DvrNet, as a
 * Robolectric shadow of DvrNet's native methods. Logins give session handles; RealPlay delivers one
 * solid-colour I frame of the channel through DvrNet's own frame callback (the picture itself is
 * made by the decoder stand-in, ShadowAVStream, from frameColor); sound and PTZ calls answer 0, and
 * the PTZ commands are kept for a test to read.
 */
package com.symetia.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(DvrNet.class)
public class ShadowDvrNet {
    public static final int WIDTH = 352, HEIGHT = 288;

    private static int lastHandle = 0;
    private static final List<int[]> ptzCommands = new ArrayList<>();

    @RealObject
    private DvrNet realNet;

    /** What SetStreamSound was last told, by channel. */
    public final Map<Integer, Boolean> sound = new ConcurrentHashMap<>();

    /** The RGB565 colour of a channel's test picture (channels 0 to 15 differ in blue: 31 - channel). */
    public static int frameColor(int channel) {
        return ((channel & 3) * 10 + 1) << 11 | ((channel >> 2) * 20 + 3) << 5 | (31 - channel);
    }

    /** {channel, command} of each PTZControl call, oldest first. */
    public static synchronized List<int[]> ptzCommands() {
        return new ArrayList<>(ptzCommands);
    }

    @Resetter
    public static synchronized void reset() {
        ptzCommands.clear();
    }

    @Implementation
    protected int CMSLogin(int mode, String url, int port, String user, String pw, String number, int channel) {
        return nextHandle();
    }

    @Implementation
    protected int login(String url, int port, String id, String pw) {
        return nextHandle();
    }

    @Implementation
    protected int Logout(int regId) {
        return 0;
    }

    @Implementation
    protected int RealPlay(int regId, int index, int streamType) {
        ReflectionHelpers.callInstanceMethod(DvrNet.class, realNet, "MyFrameCallbackFunc",
                ClassParameter.from(int.class, regId), ClassParameter.from(int.class, WIDTH),
                ClassParameter.from(int.class, HEIGHT), ClassParameter.from(int.class, index),
                ClassParameter.from(int.class, 1), ClassParameter.from(int.class, WIDTH * HEIGHT * 2),
                ClassParameter.from(long.class, System.currentTimeMillis()));
        return 0;
    }

    @Implementation
    protected int StopRealPlay(int regId, int index) {
        return 0;
    }

    @Implementation
    protected int SetStreamSound(int regId, int index, int streamType, boolean enable) {
        sound.put(index, enable);
        return 0;
    }

    @Implementation
    protected int PTZControl(int regId, int index, int command) {
        synchronized (ShadowDvrNet.class) {
            ptzCommands.add(new int[] {index, command});
        }
        return 0;
    }

    private static synchronized int nextHandle() {
        return ++lastHandle;
    }
}
