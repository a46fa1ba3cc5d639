/*
 * Records uncaught errors in exception.txt, in the Log folder under the notes directory, and lets
 * callers check for, locate and delete that file. e appends each stack trace with a timestamp
 * between separator lines, then also logs the thread details and the trace. The other methods
 * rebuild the same path and act only on whether the file exists.
 */
package com.huawei.mobilenotes.framework.exception;

import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.framework.utils.date.DateUtil;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;

public final class ExceptionUtil {

    private static final String EXCRPTION_FILE = "exception.txt";
    private static final String EXCRPTION_PATH = Global.FULL_NOTE_DIR + File.separator + "Log";
    private static final String BLOCK_SEPARATOR = "********** ********** ********** **********\n";

    private ExceptionUtil() {}

    public static void e(Thread thread, Throwable error) {
        RandomAccessFile raf = null;
        ByteArrayOutputStream buffer = null;
        PrintStream printer = null;
        String exceptionStr = null;
        File exceptionFile = new File(EXCRPTION_PATH + File.separator + EXCRPTION_FILE);
        try {
            buffer = new ByteArrayOutputStream();
            printer = new PrintStream(buffer);
            // The trace is printed into an in-memory buffer and decoded with the platform default
            // charset, so the same text can go to both the file and the log.
            error.printStackTrace(printer);
            byte[] data = buffer.toByteArray();
            exceptionStr = new String(data);

            // Creates only the file, not the Log directory. If that directory is absent,
            // createNewFile throws IOException, the catch logs it, and nothing is written.
            if (!exceptionFile.exists() && !exceptionFile.createNewFile()) return;

            raf = new RandomAccessFile(exceptionFile, "rw");
            // Seeking to the current length makes the write append, so earlier entries are kept.
            raf.seek(exceptionFile.length());// write到文件尾
            StringBuffer sbBuffer = new StringBuffer();
            // 时间
            sbBuffer.append(BLOCK_SEPARATOR).append("\n");
            sbBuffer.append(DateUtil.getCurrentDateTime()).append("\n");
            sbBuffer.append(exceptionStr).append("\n");
            sbBuffer.append(BLOCK_SEPARATOR).append("\n");
            raf.write(sbBuffer.toString().getBytes());
        }
        catch (Exception e) {
            LogUtil.e("ExceptionUtil", e.getMessage());
        }
        finally {
            try {
                if (printer != null) printer.close();
                if (buffer != null) buffer.close();
            }
            catch (Exception e) {
                LogUtil.e("ExceptionUtil", e.getMessage());
            }
            if (raf != null) {
                try {
                    raf.close();
                }
                catch (IOException ignored) {
                }
            }
        }

        // Runs even when writing the file failed; exceptionStr is null only if the failure came
        // before it was set. thread must not be null.
        long threadID = thread.getId();
        LogUtil.e("ExceptionUtil", "Thread.getName()=" + thread.getName() + " id=" + threadID + " state=" + thread.getState());
        LogUtil.e("ExceptionUtil", "Error[" + exceptionStr + "]");
    }

    public static boolean isExceptionExist() {
        File exceptionFile = new File(EXCRPTION_PATH + File.separator + EXCRPTION_FILE);
        return exceptionFile.exists();
    }

    public static void clearException() {
        File exceptionFile = new File(EXCRPTION_PATH + File.separator + EXCRPTION_FILE);
        if (exceptionFile.exists()) {
            if (exceptionFile.delete()) {
            }
            else {
            }
        }
    }

    public static String getExceptionFileName() {
        File exceptionFile = new File(EXCRPTION_PATH + File.separator + EXCRPTION_FILE);
        if (exceptionFile.exists()) {
            // Returns the full path while the file exists, otherwise null.
            return EXCRPTION_PATH + File.separator + EXCRPTION_FILE;
        }
        else {
            return null;
        }
    }

}
