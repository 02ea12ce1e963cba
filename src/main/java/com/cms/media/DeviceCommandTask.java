package com.cms.media;

import com.cms.client.WebServiceClient;

/**
 * Holds one log entry's arguments so addLog runs on the executor thread.
 */
final class DeviceCommandTask implements Runnable {
    
	private final int cmdIdent;
	
	private final String trigger;
	
	private final int id;
	
	private final String channel;
	
    private final WebServiceClient client;

    DeviceCommandTask(WebServiceClient client, int cmd, String trigger, int id, String channel) {
        this.client = client;
        this.cmdIdent = cmd;
        this.trigger = trigger;
        this.id = id;
        this.channel = channel;
    }

    @Override
    public final void run() {
        // Runs once per task; the arguments are fixed at construction.
        client.addLog(cmdIdent, trigger, id, channel);
    }

}
