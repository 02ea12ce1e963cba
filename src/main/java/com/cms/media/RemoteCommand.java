/*
 * Remote commands, each bound to a numeric code from 1000 for login to 1005 for PTZ control, which
 * getCode returns.
 */
package com.cms.media;

/**
 * 命令定义
 *
 */
public enum RemoteCommand {
    /**
     * 登录
     */
    LOGIN(1000),
    
    /**
     * 登出
     */
    LOGOUT(1001),
    
    /**
     * 打开视频
     */
    OPEN_VIDEO(1002),
    
    /**
     * 关闭视频
     */
    CLOSE_VIDEO(1003),
    
    /**
     * 截屏
     */
    SCREENSHOT(1004),
    
    /**
     * 云台控制
     */
    PTZ_CONTROL(1005);

    private int code;

    RemoteCommand(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
