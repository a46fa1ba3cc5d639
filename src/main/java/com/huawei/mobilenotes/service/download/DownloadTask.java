/*
 * Holds one download record in memory, loaded from the greenDAO Download entity and its header
 * rows, and decides when the record goes to the executor or to the scanner. Several entity columns
 * are read under other names: the retry-count column is the task status and the status column is
 * the scannable flag. DownloadService calls startDownload and then startScan for every record on
 * each pass; both lock on the task.
 */
package com.huawei.mobilenotes.service.download;

import android.content.Context;
import android.util.Pair;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.Download;
import com.huawei.mobilenotes.greendao.RequestHeaderEntity;
import com.huawei.mobilenotes.greendao.TbRequestHeaderDao;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DownloadManager检索记录
 */
public class DownloadTask {
  public String id;
  public String url;
  public String noteId;
  public String rsid;
  public String attachmentId;
  public String description;
  public String mimeType;
  public String dirPath;
  public String fileName;
  public String tempFileName;
  public String filePath;
  public int status;
  public int scannable;
  public int flags;
  public long totalBytes;
  public long downloadedBytes;
  public String extraInfo;
  public List<Pair<String, String>> headers = new ArrayList<>();
  private Context context;
  /**
   * Result of the last submission; when it is absent or done, startDownload may submit again.
   */
  private Future<?> future;
  private NoteApi noteApi;
  private DaoSession daoSession;
  private OkHttpClient networkClient;

  /**
   * 创建下载任务检索记录
   * @param context
   * @param noteApi
   * @param daoSession
   * @param networkClient
   */
  public DownloadTask(Context context, NoteApi noteApi, DaoSession daoSession, OkHttpClient networkClient) {
    this.context = context;
    this.noteApi = noteApi;
    this.daoSession = daoSession;
    this.networkClient = networkClient;
  }

  /**
   * 查询下载任务当前状态
   * @param daoSession DaoSession
   * @param downloadId 下载任务Id
   * @return
   */
  public static int queryStatus(DaoSession daoSession, String downloadId) {
    Download tbDownload = daoSession.getDownloadDao().load(downloadId);
    // A missing record reports 1, the same value as a pending download.
    return null == tbDownload ? 1 : tbDownload.getRetryCount();
  }

  private boolean isActive() {
    boolean isActive = false;
    // Only statuses 1 and 2 count as active.
    switch (status) {
      case 1:
      case 2:
        isActive = true;
        break;
    }
    return isActive;
  }

  private void loadHeaders(Download tbDownload) {

    // Cleared first so that reloading does not duplicate headers.
    headers.clear();

    QueryBuilder<RequestHeaderEntity> headerQuery = daoSession.getRequestHeaderDao().queryBuilder();
    List<RequestHeaderEntity> requestHeaders = headerQuery
        .where(TbRequestHeaderDao.Properties.downloadId.eq(tbDownload.getName())).list();

    for (RequestHeaderEntity tbHeader : requestHeaders) {
      headers.add(Pair.create(tbHeader.getName(), tbHeader.getValue()));
    }
  }

  public void copyFields(Download download) {
    id = download.getName();
    url = download.getPath();
    description = download.getUrl();
    dirPath = download.getMimeType();
    fileName = download.getEtag();
    mimeType = download.getChecksum();
    scannable = download.getStatus();
    noteId = download.getTempPath();
    attachmentId = download.getErrorMessage();
    rsid = download.getLocalPath();
    status = download.getRetryCount();
    flags = download.getPriority();
    extraInfo = download.getExtra();
    totalBytes = download.getTotalSize();
    downloadedBytes = download.getDownloadedSize();

    // enqueue2 adds a trailing slash to the directory, so "/notes/files/" and "a.png" give
    // "/notes/files/a.png" and the temp file "/notes/files/a.png.dtmp"; an empty directory leaves
    // just the file name.
    filePath = dirPath + fileName;
    tempFileName = dirPath + fileName + ".dtmp";
  }

  /**
   * 加载数据库记录
   * @param download TbDownload
   */
  public void load(Download download) {
    copyFields(download);
    // Headers are read only on first load; later passes call copyFields alone.
    loadHeaders(download);
  }

  /**
   * 判断是否为待扫描状态
   * @return
   */
  public boolean isCompleted() {
    // scannable 0 comes from a request marked scannable in enqueue2, so only such records reach
    // the scanner once status is 8.
    return (scannable == 0) && (status == 8);
  }

  /**
   * Kick off download of this task if not already started.
   *
   * @return Return if actively downloading.
   */
  public boolean startDownload(ExecutorService executor) {
    synchronized (this) {
      boolean isReady = isActive();
      boolean isRunning = (future != null) && !future.isDone();
      if (isReady && !isRunning) {
        // A status of 1 is written back as 2 before submitting, so the record reads as running to
        // later checks.
        if (status != 2) {
          status = 2;
          Download tbDownload = daoSession.getDownloadDao().load(id);
          tbDownload.setRetryCount(status);
          daoSession.getDownloadDao().update(tbDownload);
        }
        future = executor.submit(new DownloadTask2(context, noteApi, daoSession, networkClient, this));
      }
      // Returns true for an active status even while a download is already running, which keeps
      // the service rescheduling.
      return isReady;
    }
  }

  /**
   * Kick off scanning of this task if not already started.
   *
   * @return Return if actively scanning.
   */
  public boolean startScan(DownloadScanner scanner) {
    synchronized (this) {
      boolean iscompleted = isCompleted();
      if (iscompleted) {
        // Called on every pass while the task stays completed.
        scanner.requestScan(this);
      }
      return iscompleted;
    }
  }
}
