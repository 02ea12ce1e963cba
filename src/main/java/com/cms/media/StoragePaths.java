/*
 * Storage paths built once at class load from the external storage root. Both subfolders end in a
 * slash, so callers such as ImageCache append file names directly.
 */
package com.cms.media;

import android.os.Environment;

/**
 * 存储路径常量
 *
 */
public final class StoragePaths
{
    public static final String rootPath = Environment.getExternalStorageDirectory().getPath();
    public static final String recordingPath =
        new StringBuilder(String.valueOf(rootPath)).append("/Intelbras/MobileView/Gravacao/").toString();
    public static final String capturePath = 
        new StringBuilder(String.valueOf(rootPath)).append("/Intelbras/MobileView/Capturar/").toString();
}
