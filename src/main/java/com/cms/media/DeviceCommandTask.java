/*
 * A Runnable that carries one log entry's command code, content, channel index and remark. On run
 * it passes them unchanged to the client's addLog, on whichever thread executes it.
 */
package com.cms.media;

import com.cms.client.WebServiceClient;

final class DeviceCommandTask implements Runnable {
    
	private final int cmdIdent;
	
	private final String content;
	
	private final int channelIndex;
	
	private final String remark;
	
    private final WebServiceClient client;

    DeviceCommandTask(WebServiceClient client, int cmd, String content, int channelIndex, String remark) {
        this.client = client;
        this.cmdIdent = cmd;
        this.content = content;
        this.channelIndex = channelIndex;
        this.remark = remark;
    }

    @Override
    public final void run() {
        client.addLog(cmdIdent, content, channelIndex, remark);
    }

}
