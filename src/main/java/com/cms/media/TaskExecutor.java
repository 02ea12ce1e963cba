/*
 * Hands log-entry tasks to one shared cached thread pool. execute returns at once, and addLog runs
 * later on a pool thread, either reusing an idle thread or creating a new one.
 */
package com.cms.media;

import com.cms.client.WebServiceClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 执行器
 *
 */
public final class TaskExecutor {

    public static ExecutorService executor = Executors.newCachedThreadPool();
    
    /**
     * 添加操作日志
     * @param client web服务客户端
     * @param cmdIdent 命令编码
     */
    public static void execute(WebServiceClient client, int cmdIdent, String content, int channelIndex, String remark) {
        // Arguments pass straight into the task; cmdIdent becomes its command code.
        executor.execute(new DeviceCommandTask(client, cmdIdent, content, channelIndex, remark));
    }
}
