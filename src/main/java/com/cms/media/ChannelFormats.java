/*
 * Lazily creates one shared instance and, on that first call only, builds format strings from the
 * localized channel label. The getters are static and return null until getInstance has run once.
 */
package com.cms.media;

import android.app.Activity;

import com.intelbras.client.R;

/**
 * 播放通道格式管理类
 *
 */
public final class ChannelFormats {

    private static ChannelFormats instance;
    private static String channelName;
    
    private static String itemFormat;
    private static String itemAltFormat;
    private static String pairFormat;
    
    public static ChannelFormats getInstance(Activity parentActivity) {
    	if (instance == null) {
    		instance = new ChannelFormats();
    		channelName = parentActivity.getResources().getString(R.string.channel);
    		// With label L, the item and alt formats both become L:%s and the pair format becomes
    		// L:%s;%s, ready for String.format.
    		itemFormat = new StringBuilder(String.valueOf(channelName)).append(":%s").toString();
    		itemAltFormat = new StringBuilder(String.valueOf(channelName)).append(":%s").toString();
    		pairFormat = new StringBuilder(String.valueOf(channelName)).append(":%s;%s").toString();
    	}
    	return instance;
    }
    
    public static String getItemFormat() {
        return itemFormat;
    }
    
    public static String getPairFormat() {
        return pairFormat;
    }
    
    public static String getItemAltFormat() {
    	return itemAltFormat;
    }
}
