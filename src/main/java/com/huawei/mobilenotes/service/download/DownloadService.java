/*
 * Runs stored downloads on a pool of five threads. An in-memory map of DownloadTask objects is
 * reconciled with the database records on a dedicated handler thread. Each start command records
 * its startId and posts an update message. The handler reloads every record, starts or refreshes
 * tasks and drops tasks whose records are gone. It then either reschedules itself five minutes
 * later while work remains, or stops the service for the latest startId. The application's
 * download-enabled flag follows the service's lifetime, so DownloadManager can tell whether to
 * start it.
 */
package com.huawei.mobilenotes.service.download;

import dagger.android.DaggerService;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.Download;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.ui.app.NoteApplication;

import okhttp3.OkHttpClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadService extends DaggerService {
  /**
   * Filled in by dagger.android during super.onCreate(), so they are not usable before it; each
   * DownloadTask receives noteApi, daoSession and networkClient.
   */
  NoteApplication app;
  NoteApi noteApi;
  DaoSession daoSession;
  OkHttpClient networkClient;

  private DownloadScanner scanTask;
  private HandlerThread updateThread;
  private Handler updateHandler;
  /**
   * Built during field initialisation; getTag only reads this instance's hash, so it already works
   * at that point.
   */
  private final ExecutorService executor = createExecutor(getTag());
  /**
   * Written on the main thread in onStartCommand and read when messages are posted, hence
   * volatile.
   */
  private volatile int startId;
  /**
   * Keyed by record id and changed only inside updateDownloads, under a lock on this map.
   */
  private final Map<String, DownloadTask> activeDownloads = new HashMap<>();

  private static ExecutorService createExecutor(final String tag) {
    // Core and maximum are both 5 with an unbounded queue, so at most five tasks run and the rest
    // wait; allowCoreThreadTimeOut lets idle threads end after 10 seconds.
    ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 5, 10,
        TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) {
      @Override
      protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Work passed to submit() has its exception kept inside the Future, so t arrives null;
        // calling get() on the finished future recovers the cause for logging.
        if (t == null && r instanceof Future<?>) {
          try {
            ((Future<?>) r).get();
          } catch (CancellationException ignored) {
            // Task was cancelled
            t = ignored;
          } catch (ExecutionException e) {
            // Task threw an exception
            t = e.getCause();
          } catch (InterruptedException ignored) {
            // Worker thread was interrupted
            Thread.currentThread().interrupt();
          }
        }
        if (t != null) {
          LogUtil.debug("DownloadService", tag + "=>afterExecute()，未捕获异常=" + t);
        }
      }
    };
    executor.allowCoreThreadTimeOut(true);
    return executor;
  }

  private void sendUpdateMessage() {
    if (updateHandler != null) {
      // Drops any pending pass so that several start commands collapse into one pass carrying the
      // latest startId.
      updateHandler.removeMessages(1);
      updateHandler.obtainMessage(1, startId, -1).sendToTarget();
    }
  }

  private void scheduleUpdate() {
    if (updateHandler != null) {
      updateHandler.removeMessages(2);
      // 300000 ms is five minutes between re-checks while tasks stay active.
      updateHandler.sendMessageDelayed(updateHandler.obtainMessage(2, startId, -1),
          300000L);
    }
  }

  /**
   * Update {@link #activeDownloads} set and start each download if ready.
   *
   * @return Return true if downloads are considered active.
   */
  private boolean updateDownloads() {
    // Collect UUIDs for all known downloads
    final Set<String> staleUuids = new HashSet<>(activeDownloads.keySet());

    // Every pass reloads all records, so DownloadManager's inserts and deletes show up on the next
    // message.
    List<Download> downloads = daoSession.getDownloadDao().loadAll();

    boolean isActiveAny = false;

    try {
      // Collect UUIDs for all downloads
      for (Download tbDownload : downloads) {
        // Whatever is left in staleUuids after the loop has no record any more.
        staleUuids.remove(tbDownload.getName());

        DownloadTask task = activeDownloads.get(tbDownload.getName());

        if (task != null) {
          // An existing task only has its fields refreshed; its headers and any running future are
          // kept.
          task.copyFields(tbDownload);
          Log.d("DownloadService", getTag() + "=>更新下载信息，Id=" + task.id + "，NoteId=" + task.noteId + "，AttachmentId=" + task.attachmentId + "，Rsid=" + task.rsid + "，Status=" + task.status);
        } else {
          task = new DownloadTask(this, noteApi, daoSession, networkClient);
          task.load(tbDownload);
          activeDownloads.put(task.id, task);
          Log.d("DownloadService", getTag() + "=>添加下载信息，Id=" + task.id + "，NoteId=" + task.noteId + "，AttachmentId=" + task.attachmentId + "，Rsid=" + task.rsid + "，Status=" + task.status);
        }

        // Both calls run for every record. A record keeps the service alive if its status is 1 or
        // 2, or if it is waiting for a scan.
        boolean isActiveDownload = task.startDownload(executor);
        boolean isActiveScan = task.startScan(scanTask);

        Log.d("DownloadService", getTag() + "=>下载信息(Id=" + task.id + ")，ActiveDownload=" + isActiveDownload + "，ActiveScan=" + isActiveScan);
        isActiveAny |= isActiveDownload | isActiveScan;
      }
    } catch (Exception e) {
      e.printStackTrace();
      // After a failure no task counts as stale, so a partial pass never drops tasks or deletes
      // temp files for records it did not reach.
      staleUuids.clear();
    }

    // Clean up any stale downloads that we didn't find in the database
    for (String uuid : staleUuids) {
      DownloadTask task = activeDownloads.get(uuid);
      // A task still marked 2 is set to 490 before it leaves the map.
      if (task.status == 2) {
        task.status = 490;
      }
      // Removes the partial ".dtmp" file of a download whose record was deleted.
      FileUtils2.deleteFile(task.tempFileName);
      activeDownloads.remove(task.id);
      Log.d("DownloadService", getTag() + "=>移除多余的下载，Id=" + task.id + "，TempFileName=" + task.tempFileName);
    }

    return isActiveAny;
  }

  private class UpdateCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message msg) {
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      // The startId stored when the message was posted. stopSelfResult stops the service only if
      // no newer start arrived, e.g. a message carrying 3 after start 4 returns false and the
      // service keeps running.
      final int startId = msg.arg1;
      Log.d("DownloadService", getTag() + "=>handleMessage()，Message.What=" + msg.what + "，Message.Arg1=" + startId);
      // Check if we have any more work to do
      boolean isActive = false;
      synchronized (activeDownloads) {
        isActive |= updateDownloads();
      }
      Log.d("DownloadService", getTag() + "=>handleMessage()，IsActive=" + isActive);
      if (isActive) {
        // Still doing useful work, keep service alive.
        scheduleUpdate();
      } else {
        // No active tasks, stop the service.
        if (stopSelfResult(startId)) {
          // The scanner and handler thread are released only when the stop actually succeeds.
          scanTask.release();
          updateThread.quit();
        }
      }
      return true;
    }
  }

  private String deviceTag;

  public String getTag() {
    if (StringUtils.isEmpty(deviceTag)) {
      deviceTag = "DownloadService@" + Integer.toHexString(hashCode());
    }
    return deviceTag;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Lets DownloadManager see that the service is running, so it skips extra starts.
    app.setDownloadEnabled(true);
    updateThread = new HandlerThread("DownloadService-UpdateThread");
    updateThread.start();
    // All update passes run on this background looper, not on the main thread.
    updateHandler = new Handler(updateThread.getLooper(), new UpdateCallback());
    scanTask = new DownloadScanner(this, daoSession);
    LogUtil.debug("DownloadService", getTag() + "=>DownloadService()");
  }

  @Override
  public void onDestroy() {
    app.setDownloadEnabled(false);
    scanTask.release();
    updateThread.quit();
    LogUtil.debug("DownloadService", getTag() + "=>onDestroy()");
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Stored before the message is posted so that the message carries this id.
    this.startId = startId;
    LogUtil.debug("DownloadService", getTag() + "=>onStartCommand()，startId=" + this.startId);
    sendUpdateMessage();
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    // Clears the flag so the next DownloadManager call starts the service again.
    app.setDownloadEnabled(false);
    LogUtil.debug("DownloadService", getTag() + "=>onTaskRemoved()，rootIntent=" + rootIntent);
    // Clearing the queue drops pending update passes, including the delayed five-minute check.
    updateHandler.removeCallbacksAndMessages(null);
    super.onTaskRemoved(rootIntent);
  }
}
