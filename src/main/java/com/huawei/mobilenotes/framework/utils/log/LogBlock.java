/*
 * Collects sync log messages into named blocks and writes each block to the sync log file in one
 * piece. A caller opens a block with startLog, adds lines with e, and closes it with endLog, which
 * writes the buffered text through the shared Logger and drops the block. startBlock writes a
 * separator straight to the file. Open blocks live in one static map shared by all callers, keyed
 * by task id.
 */
package com.huawei.mobilenotes.framework.utils.log;

import com.huawei.mobilenotes.client.Global;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 将重要信息输入到指定日志文件
 */

public final class LogBlock {
    /** 输出目录 */
    private static final String LOG_PATH = Global.FULL_NOTE_DIR + File.separator + "Log";

    /** 日志名称标识符 */
    private static final String SYNC_LOG = "SyncLog";

    /** 核心日志输出实例 */
    private static final Logger LOGGER = new Logger(LOG_PATH, SYNC_LOG);

    /** 子日志队列, key: 子日志标识, value: 字符串 */
    private static Map<String, StringBuilder> logQueue = new HashMap<String, StringBuilder>();

    /** 日志块分割 */
    private static final String BLOCK_SEPARATOR = "********** ********** ********** **********\n";

    /** 日志分割 */
    private static final String LINE_SEPARATOR = "---------- ---------- ---------- ----------\n";

    /**
     * 构造函数
     */
    private LogBlock() {
    }

    /**
     * 获取日志文件名
     * 
     * @param date 设定日志生成时间
     * @return 日志文件的完整名称
     */
    public static String getLogFileName(Date date) {
        return LogUtil.getLogFileName(date, SYNC_LOG);
    }

    /**
     * 开始处理日志
     */
    public static void startBlock() {
        LOGGER.e(null, BLOCK_SEPARATOR);
    }

    /**
     * 开始处理某个日志块
     * 
     * @param taskId 日志块标识
     * @param describe 日志块说明
     */
    public static void startLog(String taskId, String describe)
    {
        if (taskId != null)
        {
            StringBuilder sb = logQueue.get(taskId);
            // Starting an id that is already open keeps its earlier text and appends a second
            // header after it.
            if (sb == null)
            {
                sb = new StringBuilder();
            }
            sb.append(LINE_SEPARATOR);
            sb.append("## " + taskId + " ##\n");
            sb.append("## Describe: " + describe + " ##\n");
            logQueue.put(taskId, sb);
        }
    }

    /**
     * 在日志块{@code taskId}中添加{@code msg}纪录
     * 
     * @param tag tag
     * @param taskId 日志块标识
     * @param msg 错误信息
     */
    public static void e(String tag, String taskId, String msg) {
        // Every message reaches the regular log, even when no block is open for taskId.
        LogUtil.e(tag, msg);

        if (taskId != null) {
            StringBuilder sb = logQueue.get(taskId);
            if (sb != null) {
                sb.append(msg + "\n");
            }
        }
    }

    /**
     * 结束某个日志块
     * 
     * @param taskId 日志块标识
     */
    public static void endLog(String taskId) {
        if (taskId != null)
        {
            StringBuilder sb = logQueue.get(taskId);
            if (sb != null)
            {
                LOGGER.e(null, sb.toString());
                // After removal, later e calls for this id go only to the regular log until
                // startLog opens the block again.
                logQueue.remove(taskId);
            }
        }
    }

}
