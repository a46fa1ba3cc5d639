/*
 * Downloads one attachment in three phases that run() calls in order: resolve a download URL
 * through the note API when none is stored, fetch the bytes over HTTP into a temporary file (with
 * a Range request when bytes were saved before), then move that file onto the final path.
 * DownloadState is the working copy of the task and is written back to its Download row at set
 * points, so an interrupted run can resume from the saved offset and ETag. Failures travel as
 * DownloadException codes and are retried while one shared retryCount stays below 3. Progress and
 * the outcome are posted on RxBus.
 */
package com.huawei.mobilenotes.service.download;

import android.content.Context;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.util.Pair;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.GetDownloadFileUrlRequest;
import com.huawei.mobilenotes.api.note.response.GetDownloadFileUrlResponse;
import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.Download;
import com.huawei.mobilenotes.rxbus.RxBus;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.StringUtils;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.util.Locale;

public class DownloadTask2 implements Runnable {
    private NoteApi noteApi;
    private DaoSession daoSession;
    private OkHttpClient httpClient;

    private Context context;

    private String logTag;
    /**
     * Mutable working copy of the task; every phase updates it and persists it through
     * DownloadState.save or saveOrThrow.
     */
    private DownloadState state; // 下载状态
    /**
     * Besides supplying the initial values and the request headers, this object is the lock and
     * the cancellation flag read by checkCancelled.
     */
    private DownloadTask downloadInfo; // 下载任务信息
    /**
     * One counter serves all three phases, so retries spent resolving the URL leave fewer for the
     * transfer and the rename, and no phase starts another attempt once it has reached 3.
     */
    private int retryCount = 1; // 重试次数，从1开始计数

    /**
     * Together with lastNotifyTime this throttles reportProgress; lastNotifyTime starts at 0 and
     * elapsedRealtime counts from boot, so the first report is gated mainly by the byte threshold.
     */
    private long lastNotifiedBytes = 0L; // 上一次通知的已下载大小
    private long lastNotifyTime = 0L; // 上一次通知的时间

    public DownloadTask2(Context context, NoteApi noteApi, DaoSession daoSession, OkHttpClient httpClient, DownloadTask downloadInfo) {
        this.context = context;
        this.noteApi = noteApi;
        this.daoSession = daoSession;
        this.httpClient = httpClient;

        this.downloadInfo = downloadInfo;
        // The fields are snapshotted once here; after this the task reads and writes state, and
        // goes back to downloadInfo only for headers and cancellation.
        this.state = new DownloadState(this.downloadInfo);

        LogUtil.debug("DownloadTask",
                getLogTag() + "=>DownloadTask()，Id=" + downloadInfo.id + "，NoteId=" + downloadInfo.noteId + "，AttachmentId=" + downloadInfo.attachmentId + "，Rsid=" + downloadInfo.rsid + "，Status=" + downloadInfo.status);
    }

    /**
     * Merges the task's stored headers with fixed ones. When resuming it asks for the bytes from
     * currentBytes onward, e.g. currentBytes 4096 gives Range: bytes=4096-, and adds If-Match with
     * the saved ETag so the server refuses the range if the file has changed.
     */
    private Headers buildHeaders(boolean resume) {
        Headers.Builder headersBuilder = new Headers.Builder();
        for (Pair header : downloadInfo.headers) {
            headersBuilder.add((String) header.first, (String) header.second);
        }

        // A default agent is supplied only when the stored headers did not set one.
        if (headersBuilder.get("User-Agent") == null) {
            headersBuilder.add("User-Agent", DownloadManager.USER_AGENT);
        }

        // Identity encoding keeps the body bytes equal to the file bytes, so Content-Length and
        // the Range offset both count stored bytes.
        headersBuilder.add("Accept-Encoding", "identity");
        headersBuilder.add("Connection", "close");
        if (resume) {
            if (state.etag != null) {
                headersBuilder.add("If-Match", state.etag);
            }
            headersBuilder.add("Range", "bytes=" + state.currentBytes + "-");
        }
        return headersBuilder.build();
    }

    /**
     * Trims and lower-cases a Content-Type and drops its parameters, e.g. " Text/HTML;
     * charset=UTF-8" becomes "text/html"; null stays null.
     */
    private String normalizeMimeType(String type) {
        if (type == null) {
            return null;
        } else {
            type = type.trim().toLowerCase(Locale.ROOT);
            int semicolonIndex = type.indexOf(';');
            return semicolonIndex != -1 ? type.substring(0, semicolonIndex) : type;
        }
    }

    /**
     * Called only for a fresh 200 response. Records the final request URL after redirects, creates
     * the temp file, fills contentType if it is not already known, sets totalBytes and the ETag,
     * then persists them so a later run can resume with the same length and ETag.
     */
    private void handleResponseHeaders(Response response) throws DownloadException {
        state.url = response.request().url().toString();

        // A creation failure is code 492, which shouldRetry treats as retryable.
        if (!FileUtils2.createFileAt(state.tempFilePath, false)) {
            throw new DownloadException(492, "创建文件失败，FileName=" + state.tempFilePath);
        }

        if (StringUtils.isEmpty(state.contentType)) {
            state.contentType = normalizeMimeType(response.header("Content-Type"));
        }

        // When any Transfer-Encoding is present, Content-Length is ignored and the size is treated
        // as unknown (-1).
        String transferEncoding = response.header("Transfer-Encoding");
        if (transferEncoding == null) {
            String contentLength = response.header("Content-Length");
            long length = -1L;
            try {
                // A missing header makes parseLong(null) throw NumberFormatException as well, so
                // both an absent and a malformed length leave -1.
                length = Long.parseLong(contentLength);
            } catch (NumberFormatException ex) {
                // 长度未知时保持-1
            }
            state.totalBytes = length;
        } else {
            state.totalBytes = -1L;
        }
        state.etag = response.header("ETag");
        // 保存初始化信息
        state.saveOrThrow();
    }

    /**
     * Copies the body in 8 KB chunks, checking for cancellation before each read and adding every
     * written chunk to currentBytes, so a retry can resume from that point. Read failures map to
     * 495 and write failures to 492; both are retryable.
     */
    private void transferData(InputStream inputStream, OutputStream outputStream) throws DownloadException {
        byte[] readBuf = new byte[8192];
        while (true) {
            // 检测下载是否被取消
            checkCancelled();

            // 读取数据
            int bytesRead;
            try {
                bytesRead = inputStream.read(readBuf);
            } catch (IOException ex) {
                throw new DownloadException(495, "读取响应数据失败: " + ex.getMessage());
            }
            if (bytesRead == -1) {
                break;
            }

            // 保存数据
            try {
                outputStream.write(readBuf, 0, bytesRead);
                // The count advances only after the write has succeeded, so it never includes a
                // chunk whose write failed.
                state.currentBytes += bytesRead;
                // 上报下载进度
                reportProgress();
            } catch (IOException ex) {
                throw new DownloadException(492, "写入数据失败: " + ex.getMessage());
            }
        }

        // Checked only when the size is known. On a resume totalBytes is the full size saved
        // earlier and currentBytes includes the earlier bytes, e.g. total 1000 with 400 already
        // saved and 600 received now gives 1000 and passes.
        if (state.totalBytes != -1L && state.currentBytes != state.totalBytes) {
            throw new DownloadException(495, "内容长度不匹配");
        }
    }

    /**
     * Any code outside this list, including 489, 490 and 491, makes the caller fail at once.
     */
    private boolean shouldRetry(int errorCode) {
        boolean retry;
        // 文件错误、获取下载地址失败、数据读取错误及服务器错误时可以重试
        switch (errorCode) {
            case 492:
            case 493:
            case 495:
            case 500:
            case 503:
                retry = true;
                break;
            default:
                retry = false;
                break;
        }
        return retry;
    }

    /**
     * Asks the note API for a URL only when none is stored; a URL saved by an earlier run is
     * reused as it is. It needs noteId, attachmentId and rsid, and without any of them it fails
     * with 493 before calling the API.
     */
    private void fetchDownloadUrl() throws DownloadException {
        if (StringUtils.isEmpty(state.url)) {
            if (StringUtils.isEmpty(state.noteId) || StringUtils.isEmpty(state.attachmentId) || StringUtils.isEmpty(state.rsid)) {
                throw new DownloadException(493, "获取下载地址失败，NoteId=" + state.noteId + "，AttachmentId=" + state.attachmentId + "，Rsid=" + state.rsid);
            }

            String errorMessage;
            GetDownloadFileUrlRequest request = new GetDownloadFileUrlRequest();
            request.setContentId(state.rsid);
            while (true) {
                // 检测下载是否被取消
                checkCancelled();

                // 获取下载地址
                Call<GetDownloadFileUrlResponse> apiCall = noteApi.getDownloadFileUrl(request);
                LogUtil.debug("DownloadTask", getLogTag() + "=>获取下载地址(第" + retryCount + "次)，Rsid=" + state.rsid);

                try {
                    retrofit2.Response<GetDownloadFileUrlResponse> apiResponse = apiCall.execute();
                    if (apiResponse.isSuccessful()) {
                        GetDownloadFileUrlResponse apiEntity = apiResponse.body();
                        // A successful HTTP reply can still carry a failure in its body, and that
                        // failure is retried in the same way as a transport failure.
                        if (apiEntity.isSuccess()) {
                            state.url = apiEntity.getData().getDownloadFileUrl();
                            // 保存下载地址
                            state.saveOrThrow();
                            return;
                        } else {
                            LogUtil.debug("DownloadTask", getLogTag() + "=>获取下载地址失败(第" + retryCount + "次)，ErrorCode=" + apiEntity.getErrorCode() + "，ErrorMessage=" + apiEntity.getErrorMessage());
                            errorMessage = "获取下载地址失败，ErrorCode=" + apiEntity.getErrorCode() + "，ErrorMessage=" + apiEntity.getErrorMessage();
                        }
                    } else {
                        LogUtil.debug("DownloadTask", getLogTag() + "=>获取下载地址失败(第" + retryCount + "次)，ResponseCode=" + apiResponse.code() + "，ResponseMessage=" + apiResponse.message());
                        errorMessage = "获取下载地址失败，ResponseCode=" + apiResponse.code() + "，ResponseMessage=" + apiResponse.message();
                    }
                } catch (DownloadException ex) {
                    throw ex;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LogUtil.debug("DownloadTask", getLogTag() + "=>获取下载地址失败(第" + retryCount + "次)，ExceptionMessage=" + ex.getMessage());
                    errorMessage = "获取下载地址失败，ExceptionMessage=" + ex.getMessage();
                }

                // 获取下载地址失败，根据需要重试
                if (retryCount < 3 && shouldRetry(493)) {
                    retryCount += 1;
                } else {
                    throw new DownloadException(493, errorMessage);
                }
            }
        }
    }

    /**
     * Accepts only a body whose end can be detected, either through a known totalBytes or a
     * response that ends by closing or by chunked framing; any other body fails with 489, which is
     * not retried.
     */
    private void writeResponseBody(Response response) throws DownloadException {
        // 检查是否能获取到totalBytes
        boolean bytesAvailable = state.totalBytes != -1L;
        // 检查Connection是否是close，或者Transfer-Encoding是否是chunked
        boolean connectionCloseMode = "close".equalsIgnoreCase(response.header("Connection")) || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"));
        if (bytesAvailable || connectionCloseMode) {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                // 获取数据流
                inputStream = response.body().byteStream();
                // 创建输出流
                try {
                    // Append mode places a 206 body after the bytes already in the temp file.
                    outputStream = new FileOutputStream(state.tempFilePath, true);
                } catch (FileNotFoundException ex) {
                    throw new DownloadException(492, "获取数据流失败: " + ex.getMessage());
                }
                // 传输数据
                transferData(inputStream, outputStream);
            } finally {
                // Both streams are closed on every path, including cancellation and errors thrown
                // by transferData.
                FileUtils2.closeAll(inputStream, outputStream);
            }
        } else {
            // 既不能获取到totalBytes，Connection也不是close，也不是chunked
            throw new DownloadException(489, "无法获知下载大小");
        }
    }

    /**
     * Throws 490 when the shared task status is 490. Reading the status under the downloadInfo
     * monitor makes a value written by code that also locks on downloadInfo visible here.
     */
    private void checkCancelled() throws DownloadException {
        synchronized (downloadInfo) {
            if (downloadInfo.status == 490) {
                throw new DownloadException(490, "下载已被取消");
            }
        }
    }

    /**
     * Repeats HTTP attempts until one completes the body or a non-retryable error occurs. Each
     * attempt chooses between a full and a ranged request from currentBytes, so an attempt that
     * failed mid-transfer is followed by a ranged one starting after the bytes already written.
     */
    private void executeDownload() throws DownloadException {
        int httpResponseCode;
        DownloadException errorToLog;
        while (true) {
            LogUtil.debug("DownloadTask", getLogTag() + "=>执行下载(第" + retryCount + "次)，CurrentBytes=" + state.currentBytes + "，TotalBytes=" + state.totalBytes);
            errorToLog = null;
            Response response = null;
            try {
                // Any saved bytes mean a ranged request, and the response code must match: 206 for
                // a resume and 200 for a fresh start.
                boolean resume = state.currentBytes != 0;

                Request request = new Request.Builder()
                        .url(state.url)
                        .headers(buildHeaders(resume))
                        .build();
                response = httpClient.newCall(request).execute();
                httpResponseCode = response.code();
                File file = new File(state.tempFilePath);
                LogUtil.debug("DownloadTask", getLogTag() + "=>ResponseCode=" + httpResponseCode + "，FileLength=" + file.length() + "，ContentLength=" + response.header("Content-Length"));

                switch (httpResponseCode) {
                    case 200:
                        // A 200 answer to a ranged request carries the whole file rather than the
                        // rest, so it is rejected with 489, which is not retried.
                        if (resume) {
                            throw new DownloadException(489, "预期的ResponseCode为HTTP_PARTIAL，但是接收到的是HTTP_OK");
                        } else {
                            // 检查Response Header，并建立下载文件
                            handleResponseHeaders(response);
                            // 获取数据流，并写入文件
                            writeResponseBody(response);
                        }
                        break;
                    case 206:
                        if (resume) {
                            // 获取数据流，并写入文件
                            writeResponseBody(response);
                        } else {
                            throw new DownloadException(489, "预期的ResponseCode为HTTP_OK，但是接收到的是HTTP_PARTIAL");
                        }
                        break;
                    // 412 is the answer to a failed If-Match and 416 to a range the server cannot
                    // satisfy; both end the download as 489 without a retry.
                    case 412:
                        errorToLog = new DownloadException(489, "先决条件失败");
                        break;
                    case 416:
                        errorToLog = new DownloadException(489, "请求范围无法满足");
                        break;
                    case 500:
                        errorToLog = new DownloadException(500, response.message());
                        break;
                    case 503:
                        errorToLog = new DownloadException(503, response.message());
                        break;
                    // Other codes keep the HTTP status as the error code, so for example 404 fails
                    // at once while 500 and 503 are retried.
                    default:
                        errorToLog = new DownloadException(httpResponseCode, response.message());
                        break;
                }
            } catch (DownloadException ex) {
                errorToLog = ex;
            } catch (IOException ex) {
                // A malformed status line becomes 491 and is not retried; every other I/O failure
                // becomes 495 and is retried.
                if (ex instanceof ProtocolException && ex.getMessage().startsWith("Unexpected status line")) {
                    errorToLog = new DownloadException(491, ex.getMessage());
                } else {
                    // 错误原因是发生了异常
                    errorToLog = new DownloadException(495, ex.getMessage());
                }
            } finally {
                // The connection is released after every attempt, whether it succeeded, failed or
                // was rejected by status code.
                if (response != null) {
                    response.body().close();
                }
            }

            // 判断有没有出现异常，并根据需要重试
            if (errorToLog == null) {
                break;
            }
            LogUtil.debug("DownloadTask", getLogTag() + "=>执行下载失败(第" + retryCount + "次)，Code=" + errorToLog.getCode() + "，Message=" + errorToLog.getMessage());
            // Example: a 503 on attempts 1 and 2 raises retryCount to 3, so a third 503 is thrown.
            if (retryCount < 3 && shouldRetry(errorToLog.getCode())) {
                retryCount += 1;
            } else {
                throw errorToLog;
            }
        }
    }

    /**
     * Persists and announces progress only when more than 65536 bytes and more than 2000 ms have
     * passed since the last report, e.g. 70000 new bytes after 2.5 s trigger a report, while 70000
     * after 1.5 s do not. Because it calls saveOrThrow, a deleted row stops the transfer with 490.
     */
    private void reportProgress() throws DownloadException {
        long now = SystemClock.elapsedRealtime();
        long currentBytes = state.currentBytes;
        long currentDeltaBytes = currentBytes - lastNotifiedBytes;     // 当前已下载与上次通知得已下载的差
        long currentDeltaTime = now - lastNotifyTime;                  // 当前时间与上次通知的时间的差
        if (currentDeltaBytes > 65536L && currentDeltaTime > 2000L) {
            // 保存进度
            state.saveOrThrow();
            // 更新变量
            lastNotifiedBytes = currentBytes;
            lastNotifyTime = now;
            // 上报下载进度
            DownloadChangedEvent event = new DownloadChangedEvent(state.id, state.url, state.noteId, state.attachmentId, state.rsid, state.status, state.errorCode, state.errorMessage, state.totalBytes, state.currentBytes, state.filePath);
            RxBus.getDefault().post(event);
            LogUtil.debug("DownloadTask",
                    getLogTag() + "=>发送下载变更事件，Id=" + event.getId() + "，Url=" + event.getUrl() + "，NoteId=" + (event.getNoteId() == null ? "null" : event.getNoteId()) + "，AttachmentId=" + (event.getAttachmentId() == null ? "null" : event.getAttachmentId()) + "，Rsid=" + (event.getRsid() == null ? "null" : event.getRsid()) + "，Status=" + event.getStatus() + "，ErrorCode=" + event.getErrorCode() + "，ErrorMessage=" + event.getErrorMessage() + "，TotalBytes=" + event.getTotalBytes() + "，CurrentBytes=" + event.getCurrentBytes());
        }
    }

    /**
     * Replaces the final file with the completed temp file and deletes any existing target first.
     * Each failed move is retried under the shared counter; on the last failure the temp file is
     * deleted and 492 is thrown.
     */
    private void renameDownloadFile() throws DownloadException {
        while (true) {
            // 检测下载是否被取消
            checkCancelled();

            LogUtil.debug("DownloadTask", getLogTag() + "=>重命名下载文件(第" + retryCount + "次)，FileName=" + state.tempFilePath);
            // 删除已存在的目标文件
            FileUtils2.deleteFile(state.filePath);

            if (FileUtils2.moveFile(new File(state.tempFilePath), new File(state.filePath))) {
                break;
            } else {
                LogUtil.debug("DownloadTask", getLogTag() + "=>重命名下载文件失败(第" + retryCount + "次)，FileName=" + state.tempFilePath);
                if (retryCount < 3 && shouldRetry(492)) {
                    retryCount += 1;
                } else {
                    FileUtils2.deleteFile(state.tempFilePath);
                    throw new DownloadException(492, "重命名下载文件失败，FileName=" + state.tempFilePath);
                }
            }
        }
    }

    /**
     * Built lazily from hashCode, so each task instance logs under one stable tag.
     */
    public String getLogTag() {
        if (StringUtils.isEmpty(logTag)) {
            logTag = "DownloadTask@" + Integer.toHexString(hashCode());
        }
        return logTag;
    }

    /**
     * Worker-thread entry point. It skips a task whose stored status is 8, the success status set
     * below; otherwise it holds a partial wake lock while the three phases run, and their order
     * matters because each phase needs the result of the one before it.
     */
    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // Reads the status from the database rather than from the snapshot, so a success recorded
        // after this object was built still causes the skip.
        int status = DownloadTask.queryStatus(daoSession, state.id);
        if (status == 8) {
            LogUtil.debug("DownloadTask", getLogTag() + "跳过已下载成功的任务");
            return;
        }

        // 获取WakeLock
        PowerManager.WakeLock wakeLock = null;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        try {
            // 下载前获取WakeLock，下载结束后释放，让CPU可以睡眠
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.huawei.mobilenotes:DownloadTask");
            wakeLock.acquire();

            // 准备下载
            LogUtil.debug("DownloadTask", getLogTag() + "=>开始下载，Status=" + state.status);

            // 获取下载地址
            fetchDownloadUrl();

            // 执行下载
            executeDownload();

            // 重命名下载文件
            renameDownloadFile();

            // 结束下载
            state.status = 8;
            // When the length was unknown, the bytes actually received become the total, so the
            // final event reports a size.
            if (state.totalBytes == -1L) {
                state.totalBytes = state.currentBytes;
            }
        } catch (DownloadException ex) {
            state.status = 16;
            state.errorCode = ex.getCode();
            state.errorMessage = ex.getMessage();
            // 删除文件
            FileUtils2.deleteFile(state.tempFilePath);
            LogUtil.debug("DownloadTask", getLogTag() + "=>下载失败，ErrorCode=" + state.errorCode + "，ErrorMessage=" + state.errorMessage);
        } catch (Exception ex) {
            state.status = 16;
            state.errorCode = 491;
            state.errorMessage = ex.getMessage();
            // 删除文件
            FileUtils2.deleteFile(state.tempFilePath);
            LogUtil.debug("DownloadTask", getLogTag() + "=>下载失败，ErrorCode=" + state.errorCode + "，ErrorMessage=" + state.errorMessage);
        } finally {
            LogUtil.debug("DownloadTask", getLogTag() + "=>结束下载，Status=" + state.status);

            // 保存结果
            state.save();

            // 发送下载完成事件
            DownloadChangedEvent event = new DownloadChangedEvent(state.id, state.url, state.noteId, state.attachmentId, state.rsid, state.status, state.errorCode, state.errorMessage, state.totalBytes, state.currentBytes, state.filePath);
            RxBus.getDefault().post(event);
            LogUtil.debug("DownloadTask",
                    getLogTag() + "=>发送下载变更事件，Id=" + event.getId() + "，Url=" + event.getUrl() + "，NoteId=" + (event.getNoteId() == null ? "null" : event.getNoteId()) + "，AttachmentId=" + (event.getAttachmentId() == null ? "null" : event.getAttachmentId()) + "，Rsid=" + (event.getRsid() == null ? "null" : event.getRsid()) + "，Status=" + event.getStatus() + "，ErrorCode=" + event.getErrorCode() + "，ErrorMessage=" + event.getErrorMessage() + "，TotalBytes=" + event.getTotalBytes() + "，CurrentBytes=" + event.getCurrentBytes());

            // wakeLock stays null if creating it failed, and then there is nothing to release.
            if (null != wakeLock) {
                // 释放WakeLock
                wakeLock.release();
            }
        }
    }

    /**
     * 维护了DownloadTask中的关键变量，并在相关方法中自动保存到数据库
     */
    private class DownloadState {
        public String id;
        public String url;
        public String etag;
        public String contentType;
        public String noteId;
        public String attachmentId;
        public String rsid;
        public int status;
        public int errorCode;
        public String errorMessage;
        public long totalBytes;
        public long currentBytes;
        public String filePath;
        public String tempFilePath;

        /**
         * Copies the task's fields into the names used here; etag comes from description,
         * errorCode from flags and errorMessage from extraInfo.
         */
        public DownloadState(DownloadTask downloadInfo) {
            this.id = downloadInfo.id;
            this.url = downloadInfo.url;
            this.etag = downloadInfo.description;
            this.contentType = downloadInfo.mimeType;
            this.noteId = downloadInfo.noteId;
            this.attachmentId = downloadInfo.attachmentId;
            this.rsid = downloadInfo.rsid;
            this.status = downloadInfo.status;
            this.errorCode = downloadInfo.flags;
            this.errorMessage = downloadInfo.extraInfo;
            this.totalBytes = downloadInfo.totalBytes;
            this.currentBytes = downloadInfo.downloadedBytes;
            this.filePath = downloadInfo.filePath;
            this.tempFilePath = downloadInfo.tempFileName;
        }

        /**
         * Writes the mutable fields back onto the stored Download row through the column mapping
         * below; id, noteId, attachmentId, rsid and the file paths are not written. It does
         * nothing when the row no longer exists.
         */
        public void save() {
            Download download = daoSession.getDownloadDao().load(id);
            if (download != null) {
                download.setPath(url);
                download.setUrl(etag);
                download.setChecksum(contentType);
                download.setRetryCount(status);
                download.setPriority(errorCode);
                download.setExtra(errorMessage);
                download.setTotalSize(totalBytes);
                download.setDownloadedSize(currentBytes);
                daoSession.getDownloadDao().update(download);
            }
        }

        /**
         * Performs the same write as save, but a missing row aborts the download with 490, the
         * same code that checkCancelled uses.
         */
        public void saveOrThrow() throws DownloadException {
            Download download = daoSession.getDownloadDao().load(id);
            if(download != null) {
                download.setPath(url);
                download.setUrl(etag);
                download.setChecksum(contentType);
                download.setRetryCount(status);
                download.setPriority(errorCode);
                download.setExtra(errorMessage);
                download.setTotalSize(totalBytes);
                download.setDownloadedSize(currentBytes);
                daoSession.getDownloadDao().update(download);
            } else {
                throw new DownloadException(490, "下载已被删除或丢失");
            }
        }
    }
}
