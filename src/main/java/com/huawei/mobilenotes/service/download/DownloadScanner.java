/*
 * Queues downloaded files for the Android media scanner and, when a scan finishes, sets the
 * matching stored download record's status to 1. requestScan records a pending entry keyed by file
 * path, then either scans at once or opens the scanner connection. Once connected,
 * onMediaScannerConnected scans every entry still pending. onScanCompleted removes the entry for
 * the reported path and updates the record through the DAO session. The map is only read or
 * changed while holding the connection's lock, so requests and scanner callbacks see a consistent
 * map.
 */
package com.huawei.mobilenotes.service.download;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.Download;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.StringUtils;

import java.util.HashMap;

public class DownloadScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection connection;

    /**
     * Keyed by file path, so a second request for the same path replaces the first, and only the
     * newer download id gets updated.
     */
    private final HashMap<String, PendingScan> pendingScans;

    private final DaoSession session;

    private String tag;

    public DownloadScanner(Context context, DaoSession session) {
        this.pendingScans = new HashMap<>();
        this.session = session;
        this.connection = new MediaScannerConnection(context, this);
        LogUtil.debug("DownloadScanner", getLogTag() + "=>DownloadScanner()");
    }

    /**
     * Builds the tag lazily from the identity hash in hex, for example "DownloadScanner@1a2b3c",
     * and reuses it for later log lines.
     */
    public String getLogTag() {
        if (StringUtils.isEmpty(this.tag)) {
            this.tag = "DownloadScanner" + '@' + Integer.toHexString(hashCode());
        }
        return tag;
    }

    public void release() {
        this.connection.disconnect();
    }

    @Override
    public void onMediaScannerConnected() {
        final MediaScannerConnection connection = this.connection;
        synchronized (connection) {
            // Entries leave the map only when their completion arrives, so each connect scans
            // every unfinished entry again.
            for (final PendingScan pending : this.pendingScans.values()) {
                pending.scan(connection);
            }
        }
    }

    @Override
    public void onScanCompleted(final String path, final Uri uri) {
        LogUtil.debug("DownloadScanner", getLogTag() + "=>onScanCompleted()，path=" + path + "，uri=" + uri);

        final PendingScan pending;
        synchronized (this.connection) {
            // The reported path must equal the stored key exactly; any other path finds no entry
            // and is only logged.
            pending = this.pendingScans.remove(path);
        }

        if (pending == null) {
            LogUtil.debug("DownloadScanner", getLogTag() + "=>onScanCompleted()，找不到扫描请求");
            return;
        }

        // The lookup runs after the lock is released, and a record that no longer exists is
        // skipped.
        final Download download = this.session.getDownloadDao().load(pending.downloadId);
        if (download != null) {
            download.setStatus(1);
            this.session.getDownloadDao().update(download);
        }
    }

    public void requestScan(final DownloadTask task) {
        LogUtil.debug("DownloadScanner", getLogTag() + "=>requestScan()，FileName=" + task.filePath);
        final MediaScannerConnection connection = this.connection;
        synchronized (connection) {
            final PendingScan pending = new PendingScan(task.id, task.filePath, task.mimeType);
            this.pendingScans.put(pending.filePath, pending);

            // Scan right away when connected; otherwise the scan starts in onMediaScannerConnected.
            if (connection.isConnected()) {
                pending.scan(connection);
            } else {
                connection.connect();
            }
        }
    }

    private static class PendingScan {

        public final String downloadId;

        public final String filePath;

        public final String mimeType;

        public PendingScan(final String downloadId, final String filePath, final String mimeType) {
            this.downloadId = downloadId;
            this.filePath = filePath;
            this.mimeType = mimeType;
        }

        public void scan(final MediaScannerConnection connection) {
            connection.scanFile(this.filePath, this.mimeType);
        }
    }
}
