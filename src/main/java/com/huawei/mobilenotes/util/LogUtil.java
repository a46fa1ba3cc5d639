/*
 * Sends log messages to Android's log in 3072-character pieces and writes timestamped exception
 * records to daily log files. debug and error go through logChunks to printLog, which picks the
 * Log method from a level number, 0 for verbose up to 4 for error. writeExceptionLog formats a
 * record and hands it to writeLogFile, which names the file by prefix and day.
 */
package com.huawei.mobilenotes.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Calendar;

/**
 * Log tools: prints long messages in chunks and writes log files.
 */
public class LogUtil
{

    private static void logChunks(int logLevel, String tag, String message)
    {
        // Levels below 1 are dropped, so level 0 is never printed even though printLog maps it to
        // Log.v.
        if (logLevel < 1)
        {
            return;
        }

        if (StringUtils.isEmpty(tag) || StringUtils.isEmpty(message))
        {
            return;
        }

        int chunkSize = 3072; // 每块3k
        // Long messages are split because logcat cuts off long lines; a 7000-character message
        // prints as 3072, 3072 and 856 characters.
        for (int i = 0; i < message.length(); i = i + chunkSize)
        {
            String sub;
            if (message.length() <= i + chunkSize)
            {
                sub = message.substring(i);
            } else
            {
                sub = message.substring(i, i + chunkSize);
            }

            printLog(logLevel, tag, sub);
        }
    }

    private static void printLog(int logLevel, String tag, String msg)
    {
        switch (logLevel)
        {
            case 0:
                Log.v(tag, msg);
                break;
            case 1:
                Log.d(tag, msg);
                break;
            case 2:
                Log.i(tag, msg);
                break;
            case 3:
                Log.w(tag, msg);
                break;
            case 4:
                Log.e(tag, msg);
                break;
            // Any level outside 0 to 4 prints nothing.
            default:
                break;
        }
    }

    public static void init(Context context, String versionName)
    {
    }

    public static void release(Context context, String versionName)
    {
    }

    public static void debug(String tag, String message)
    {
        logChunks(1, tag, message);
    }

    public static void error(String tag, String message)
    {
        logChunks(4, tag, message);
    }

    public static void writeExceptionLog(Context context, String message)
    {
        Calendar calendar = Calendar.getInstance();
        String lineSeparator = System.getProperty("line.separator", "\n");

        StringBuilder builder = new StringBuilder();
        // The record starts with a bracketed timestamp to the millisecond, followed by the message
        // on the next line.
        builder.append("[").append(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss.SSS")).append("]");
        builder.append(lineSeparator).append(message);
        LogUtil.writeLogFile(context, calendar, "ExceptionLog", builder.toString());
    }

    public static void writeLogFile(Context context, Calendar calendar, String prefix, String message)
    {
        try
        {
            // One file per prefix and day, named prefix_yyyy-MM-dd.log.
            String fileName = prefix + "_" + DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd") + ".log";
            String saveDirPath = FileUtils2.getLogDirPath(context);
            File file = new File(saveDirPath + fileName);

            // Cleanup runs only when a day's file is first created, and it removes just the one
            // file dated exactly 30 days earlier; files from other days are not touched.
            if (!file.exists())
            {
                if (!FileUtils2.createFile(saveDirPath, fileName, false))
                {
                    return;
                }

                // 删除三十天前的日志
                calendar.add(Calendar.DATE, -30);
                // The add above moves the caller's Calendar back 30 days, so after a new file is
                // created the calendar passed in no longer holds its original time.
                String oldFileName = prefix + "_" + DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd") + ".log";
                File oldFile = new File(saveDirPath + oldFileName);
                if (oldFile.exists())
                {
                    oldFile.delete();
                }
            }

            FileUtils2.writeStringToFile(file, message);
        } catch (Exception e)
        {
            // Failures are printed and swallowed, so no exception from writing the log reaches the
            // caller.
            e.printStackTrace();
        }
    }
}
