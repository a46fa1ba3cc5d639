/*
 * Downloads one note attachment over HTTP into that note's attachment folder on a background
 * thread, reporting progress and the outcome to a Handler. The constructor takes the expected size
 * from the attachment, and onProgressUpdate uses it to turn byte counts into percentages.
 * doInBackground streams the response to disk and publishes running totals, and onPostExecute
 * sends the result code as the what of an empty message. The URL comes from the constructor; the
 * execute arguments are ignored.
 */
package com.huawei.mobilenotes.client.business.editor.service;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.framework.core.pojo.ENoteAttachInfo;
import com.huawei.mobilenotes.framework.utils.file.FileUtil;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * 此类描述的是： 下载文件
 *
 */
public class DownLoadFile extends AsyncTask<String, Integer, Integer> {

    private static final String TAG = "DownLoadFile";
    /**
     * These codes are both doInBackground's return value and the what of the final message;
     * doInBackground only ever returns the failed and successful codes.
     */
    public static final int DOWNLOAD_ATTACHMENT_FAILED = -1;// 下载失败
    public static final int DOWNLOAD_ATTACHMENT_SUCCESSFUL = 1;// 下载成功
    public static final int DOWNLOAD_ATTACHMENT_CANCLE = 0;// 下载取消
    private Handler mHandler;
    private ENoteAttachInfo eNoteAttachInfo;
    /**
     * The default of 10000 is always replaced in the constructor by the attachment's filesize,
     * which becomes the divisor for progress.
     */
    private long mFileSize = 10000;
    /**
     * The full download URL, opened exactly as given.
     */
    private String getDownloadFileURLResult;
    private String noteId;

    public DownLoadFile(Handler mHandler, String noteId, ENoteAttachInfo eNoteAttachInfo,
            String getDownloadFileURLResult) {
        this.mHandler = mHandler;
        this.eNoteAttachInfo = eNoteAttachInfo;
        this.mFileSize = eNoteAttachInfo.getFilesize();
        this.getDownloadFileURLResult = getDownloadFileURLResult;
        this.noteId = noteId;
        LogUtil.d(TAG, "mFileSize--> " + mFileSize);
    }

    /**
     * This method runs on a background thread. The specified parameters are the
     * parameters passed to {@link #execute} by the caller of this task.
     */
    @Override
    protected Integer doInBackground(String... params) {
        // Starts as success, and only a caught exception changes it to failure.
        Integer result = DOWNLOAD_ATTACHMENT_SUCCESSFUL;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        InputStream is = null;
        // ATTACH_FLODER_DIR is a format string that takes the note id, giving one folder per note;
        // the folder is created if it is missing.
        String pathDir = String.format(Global.ATTACH_FLODER_DIR, noteId);// 获取文件本地路径
        LogUtil.d(TAG, "pathDir--> " + pathDir);
        if(!FileUtil.isDirExist(pathDir))
            FileUtil.createDir(pathDir);  
        String pathFile="";
        try {
            LogUtil.d(TAG, "url---> " + getDownloadFileURLResult);
            URL url = new URL(getDownloadFileURLResult);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout of 5 seconds is set here; no read timeout is set.
            conn.setConnectTimeout(5 * 1000);
            conn.connect();
            int len = 0;
            is = conn.getInputStream();
            pathFile=pathDir+"/"+eNoteAttachInfo.getFilename();
            File downFile = new File(pathFile);
            // The canonical path check rejects a file name such as "../x" that would resolve
            // outside the note folder; the IOException is caught below and the result becomes
            // failure.
            if (!isInDir(new File(pathDir), downFile)) {
                throw new IOException("Attachment path outside attachment folder: " + pathFile);
            }
            // FileOutputStream then truncates a file that already exists, so a repeated download
            // overwrites it.
            downFile.createNewFile();
            fos = new FileOutputStream(downFile);
            bis = new BufferedInputStream(is);
            int total = 0;
            byte[] buf = new byte[1024];
            // Reads 1 KB at a time until end of stream; each written chunk adds to total, and the
            // running byte count is published.
            while (true) {
                len = bis.read(buf);
                if (len == -1) 
                    break;                
                LogUtil.d(TAG, "isCancelled()   " + isCancelled());
                // After cancellation the remaining chunks are still read but not written, and the
                // partial file is deleted on each of those chunks.
                if(!isCancelled()) // 判断用户取消
                {
                    fos.write(buf, 0, len);
                    total += len;
                    LogUtil.d(TAG, "len---> " + len);
                    LogUtil.d(TAG, "total---> " + total);
                    publishProgress(total);
                }else{
                    FileUtil.deleteInternalFile(pathFile); //删除文件
                }                
            }
        } catch (MalformedURLException e) {
            result = DOWNLOAD_ATTACHMENT_FAILED;
            e.printStackTrace();
        } catch (IOException e) {
            result = DOWNLOAD_ATTACHMENT_FAILED;
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Adding the separator makes the prefix test stop at a folder boundary, so /notes/abc2/f does
     * not count as inside /notes/abc.
     */
    private static boolean isInDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * This method runs on the UI thread after {@link #publishProgress} is
     * invoked. The specified values are the values passed to
     * {@link #publishProgress}.
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // The running total of bytes written so far.
        int beiTong = progress[0];
        LogUtil.d(TAG, "value*1.0/mFileSize*1.0  " + beiTong * 1.0 / mFileSize * 1.0);
        Message msg = new Message();
        // arg1 is the percentage still remaining, not the percentage done. For example, with
        // mFileSize 10000 and 2500 bytes written, 2500/10000*100 = 25, so arg1 = 75. what stays 0,
        // which is the same value as DOWNLOAD_ATTACHMENT_CANCLE.
        msg.arg1 = 100 - (int) (beiTong * 1.0 / mFileSize * 1.0 * 100);
        mHandler.sendMessage(msg); // 向Handler发送消息
    }

    /**
     * <p>
     * Runs on the UI thread after {@link #doInBackground}. The specified result
     * is the value returned by {@link #doInBackground}.
     * </p>
     * 
     */
    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        LogUtil.d(TAG, "result ---> " + result);
        // The Integer result is unboxed for these comparisons; any other value sends nothing.
        if (result == DOWNLOAD_ATTACHMENT_SUCCESSFUL) {
            mHandler.sendEmptyMessage(DOWNLOAD_ATTACHMENT_SUCCESSFUL);
        } else if (result == DOWNLOAD_ATTACHMENT_FAILED) {
            mHandler.sendEmptyMessage(DOWNLOAD_ATTACHMENT_FAILED);
        }
    }

    /**
     * Applications should preferably override {@link #onCancelled(Object)}. This
     * method is invoked by the default implementation of
     * {@link #onCancelled(Object)}.
     * 
     * <p>
     * Runs on the UI thread after {@link #cancel(boolean)} is invoked and
     * {@link #doInBackground(Object[])} has finished.
     * </p>
     * 
     */
    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute once the task has been cancelled, so the
        // handler gets no final message in that case.
        super.onCancelled();
    }
}
