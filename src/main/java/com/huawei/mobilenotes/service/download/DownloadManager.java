/*
 * Persists download requests as greenDAO Download records plus one header row per request header,
 * and starts DownloadService so the stored records get processed. enqueue2 maps a DownloadRequest
 * onto Download columns, pruning some records once more than 50 exist, and returns the generated
 * record id. Each remove method collects the names of matching records and passes them to
 * removeByIds, which deletes both the records and their header rows. The two downloading checks
 * look for records whose retry-count column holds 1 or 2. Several paths start the service only
 * while the application reports downloads as not enabled, a flag DownloadService sets in onCreate
 * and clears on destroy or task removal.
 */
package com.huawei.mobilenotes.service.download;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.Download;
import com.huawei.mobilenotes.greendao.RequestHeaderEntity;
import com.huawei.mobilenotes.greendao.TbDownloadDao;
import com.huawei.mobilenotes.greendao.TbRequestHeaderDao;
import com.huawei.mobilenotes.model.note.Attachment;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Stores download requests in the database and starts {@link DownloadService} to run them.
 */
public class DownloadManager {

  /**
   * Describes a download to enqueue.
   */
  public static class DownloadRequest {

    private String url;

    private String rsid;

    private String noteId;

    private String attachmentId;

    private String dirPath;

    private String fileName;

    private String mimeType;

    /**
     * enqueue2 stores false as 2 and true as 0 in the record's status column.
     */
    private boolean scannable = false;

    /**
     * getHeaders returns this live list, so callers add Pair(name, value) entries to it directly;
     * enqueue2 writes one header row per entry.
     */
    private List<Pair<String, String>> headers = new ArrayList<>();

    /**
     * @param url The HTTP URI to download.
     */
    public DownloadRequest(String url) {
      // Only the URL is given here; the other values come from the chained setters, each of which
      // returns this same request.
      this.url = url;
    }

    /**
     * 笔记Id
     * @param noteId
     * @return DownloadRequest
     */
    public DownloadRequest setNoteId(String noteId) {
      this.noteId = noteId;
      return this;
    }

    /**
     * 资源标识
     * @param attachmentId
     * @return DownloadRequest
     */
    public DownloadRequest setAttachmentId(String attachmentId) {
      this.attachmentId = attachmentId;
      return this;
    }

    /**
     * 资源标识
     * @param rsid
     * @return DownloadRequest
     */
    public DownloadRequest setRsid(String rsid) {
      this.rsid = rsid;
      return this;
    }

    /**
     * 文件保存路径
     * @param dirPath
     * @return DownloadRequest
     */
    public DownloadRequest setDirPath(String dirPath) {
      this.dirPath = dirPath;
      return this;
    }

    /**
     * 文件名称（包含后缀）
     * @param fileName
     * @return DownloadRequest
     */
    public DownloadRequest setFileName(String fileName) {
      this.fileName = fileName;
      return this;
    }

    /**
     * 获取下载任务的地址
     * @return
     */
    public String getUrl() {
      return url;
    }

    /**
     * 获取笔记Id
     * @return
     */
    public String getNoteId() {
      return noteId;
    }

    /**
     * 获取资源标识
     * @return
     */
    public String getAttachmentId() {
      return attachmentId;
    }

    /**
     * 获取资源标识
     * @return
     */
    public String getRsid() {
      return rsid;
    }

    /**
     * 获取存储路径
     * @return
     */
    public String getDirPath() {
      return dirPath;
    }

    /**
     * 获取文件名称
     * @return
     */
    public String getFileName() {
      return fileName;
    }

    /**
     * 获取文件MIME类型
     * @return
     */
    public String getMimeType() {
      return mimeType;
    }

    /**
     * 是否扫描
     * @return
     */
    public boolean isScannable() {
      return scannable;
    }

    /**
     * 获取下载请求中带的Header
     * @return
     */
    public List<Pair<String, String>> getHeaders() {
      return headers;
    }
  }

  /**
   * 本服务的常量Key名称
   */
  private String tag;

  /**
   * DB第三方框架DaoSession
   */
  private DaoSession daoSession;
  /**
   * Used to start DownloadService and to read the download-enabled flag that the service keeps.
   */
  private NoteApplication app;

  /**
   * User agent string in the style of the Android download manager
   */
  public static final String USER_AGENT;

  static {
    // Builds a string such as "AndroidDownloadManager/R (Linux; U; Android R; M Build/I)" from
    // release R, model M and build id I, dropping each part whose value is missing.
    StringBuilder builder = new StringBuilder();
    boolean validRelease = !TextUtils.isEmpty(Build.VERSION.RELEASE);
    boolean validId = !TextUtils.isEmpty(Build.ID);
    // The model is added only when the codename is REL, so on other builds the bracket ends after
    // the build id or the release.
    boolean validCodename = "REL".equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);
    builder.append("AndroidDownloadManager");
    if (validRelease) {
      builder.append("/").append(Build.VERSION.RELEASE);
    }
    builder.append(" (Linux; U; Android");
    if (validRelease) {
      builder.append(" ").append(Build.VERSION.RELEASE);
    }
    // The semicolon is written only when a model or a build id follows it; with neither, the
    // result ends in "Android R)".
    if (validCodename || validId) {
      builder.append(";");
      if (validCodename) {
        builder.append(" ").append(Build.MODEL);
      }
      if (validId) {
        builder.append(" Build/").append(Build.ID);
      }
    }
    builder.append(")");
    USER_AGENT = builder.toString();
  }

  public DownloadManager(NoteApplication app, DaoSession daoSession) {
    this.app = app;
    this.daoSession = daoSession;
    // getTag() fixes the instance tag here, on the first log line.
    LogUtil.debug("DownloadManager", getTag() + "=>DownloadManager()");
  }

  /**
   * Removes the download records and their request headers, then starts the
   * download service if it is not running.
   *
   * @param idArray the IDs of the downloads to remove
   * @return the number of matching downloads
   */
  public long removeByIds(String... idArray) {

    // Counted before deleting, so the returned number is how many records matched at that moment.
    // Ids with no record add nothing, and a repeated id matches its row only once under the IN
    // clause.
    long deleteNumber = 0;

    // 统计删除记录的个数
    QueryBuilder<Download> deleteQuery = daoSession.getDownloadDao().queryBuilder();
    deleteNumber = deleteQuery.where(TbDownloadDao.Properties.id.in((Object[]) idArray)).count();

    // 首先删除Download
    DeleteQuery<Download> downloadDelete = daoSession.getDownloadDao().queryBuilder()
        .where(TbDownloadDao.Properties.id.in((Object[]) idArray))
        .buildDelete();
    // The bulk delete leaves cached entities in the identity scope, so detachAll clears them and
    // later loads do not return deleted rows.
    downloadDelete.executeDeleteWithoutDetachingEntities();
    daoSession.getDownloadDao().detachAll();

    // 再删除RequestHeader
    DeleteQuery<RequestHeaderEntity> headerDelete = daoSession.getRequestHeaderDao().queryBuilder()
        .where(TbRequestHeaderDao.Properties.downloadId.in((Object[])idArray))
        .buildDelete();
    // Header rows are linked by downloadId, which holds the record's name column, so they are
    // removed with the same id array.
    headerDelete.executeDeleteWithoutDetachingEntities();
    daoSession.getRequestHeaderDao().detachAll();

    StringBuilder logBuilder = new StringBuilder(getTag() + "=>remove()，ids=[");

    for (String id : idArray) {
      logBuilder.append(id).append(",");
    }

    boolean isStartService = false;
    // Removes the trailing comma left by the loop before closing the bracket, e.g. "a,b," becomes
    // "a,b]".
    logBuilder = new StringBuilder(StringUtils.trimSuffix(logBuilder.toString(), ",")).append("]，删除")
        .append(deleteNumber).append("条下载记录");

    // 下载服务未运行时启动它
    if (!app.isDownloadEnabled()) {
      app.startService(new Intent(app, DownloadService.class));
      isStartService = true;
    }
    logBuilder.append("，isStartService=").append(isStartService);
    LogUtil.debug("DownloadManager", logBuilder.toString());
    return deleteNumber;
  }

  /**
   * 本服务的常量Key名称
   * @return
   */
  public String getTag() {
    // Derived from the identity hash, e.g. "DownloadManager@1b6d3586", and computed only once.
    if (StringUtils.isEmpty(tag)) {
      tag = "DownloadManager@" + Integer.toHexString(hashCode());
    }
    return tag;
  }

  /**
   * 添加下载记录并启动下载服务
   * @param request DownloadRequest
   * @return 下载记录Id
   */
  public String enqueue2(DownloadRequest request) {

    LogUtil.debug("DownloadManager", getTag() + "=>enqueue()，" +
        "Request.Url=" + request.getUrl() +
        "，Request.DirPath=" + request.getDirPath() +
        "，Request.FileName=" + request.getFileName() +
        "，Request.MimeType=" + request.getMimeType() +
        "，Request.IsScannable=" + request.isScannable() +
        "，Request.NoteId=" + request.getNoteId() +
        "，Request.AttachmentId=" + request.getAttachmentId() +
        "，Request.Rsid=" + request.getRsid());

    // Pruning runs only once the table holds more than 50 records, e.g. 51. It then deletes every
    // record whose status column is 8 or 16, however many there are.
    long downloadCount = daoSession.getDownloadDao().count();
    if (downloadCount > 50) {
      List<Download> downloadList = daoSession.getDownloadDao().queryBuilder()
          .whereOr(TbDownloadDao.Properties.status.eq(8),
              TbDownloadDao.Properties.status.eq(16))
          .build().list();


      if (downloadList.size() > 0) {
        for (Download tbDownload : downloadList) {
          daoSession.getDownloadDao().delete(tbDownload);
          // Each pruned record's header rows are removed by its name, which is the key the header
          // rows were stored under.
          daoSession.getRequestHeaderDao().queryBuilder()
              .where(TbRequestHeaderDao.Properties.downloadId.eq(tbDownload.getName()))
              .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        // Per-record deletes bypass the header identity scope, so cached header entities are
        // detached afterwards.
        daoSession.getRequestHeaderDao().detachAll();

        LogUtil.debug("DownloadManager", getTag() + "=>enqueue()，删除" + downloadList.size() + "条下载记录");
      }
    }

    Download tbDownload = new Download();
    // The random UUID in the name column is the record id that is returned and that header rows
    // point to.
    tbDownload.setName(UUID.randomUUID().toString());
    tbDownload.setPath(request.getUrl());
    // The directory path goes into the mimeType column and gets a trailing slash, e.g.
    // "/notes/files" becomes "/notes/files/". DownloadTask can then form file paths by plain
    // concatenation; null becomes "".
    String mimeType = request.getDirPath();
    if (mimeType == null) {
      mimeType = "";
    } else {
      if (!mimeType.endsWith("/")) {
        mimeType += "/";
      }
    }

    tbDownload.setMimeType(mimeType);
    // Columns are reused under other names: etag holds the file name, checksum the MIME type,
    // status the scannable flag, tempPath the note id, errorMessage the attachment id and
    // localPath the rsid. DownloadTask.copyFields reads them back in the same way.
    tbDownload.setEtag(request.getFileName());
    tbDownload.setChecksum(request.getMimeType());
    tbDownload.setStatus(request.isScannable() ? 0 : 2);
    tbDownload.setTempPath(request.getNoteId());
    tbDownload.setErrorMessage(request.getAttachmentId());
    tbDownload.setLocalPath(request.getRsid());
    // The retry-count column is the task status read by DownloadTask; 1 is one of the two values
    // it treats as active, so the next service pass starts this download.
    tbDownload.setRetryCount(1);
    tbDownload.setTotalSize(0L);
    tbDownload.setDownloadedSize(0L);
    daoSession.getDownloadDao().insert(tbDownload);
    LogUtil.debug("DownloadManager", getTag() + "=>enqueue()，TbDownload.Id=" + tbDownload.getName());

    // Each header becomes its own row keyed by a fresh UUID and linked to the record by its name.
    for (Pair<String, String> header : request.getHeaders()) {
      RequestHeaderEntity tbHeader = new RequestHeaderEntity();
      tbHeader.setId(UUID.randomUUID().toString());
      tbHeader.setDownloadId(tbDownload.getName());
      tbHeader.setName(header.first);
      tbHeader.setValue(header.second);
      daoSession.getRequestHeaderDao().insert(tbHeader);
      // 请求头的值可能含有凭据，不写入日志
      LogUtil.debug("DownloadManager", getTag() + "=>enqueue()，TbRequestHeader.Id=" + tbHeader.getId() + "，TbRequestHeader.DownloadId=" + tbHeader.getDownloadId()
          + "，TbRequestHeader.Name=" + tbHeader.getName() + "，TbRequestHeader.Value=***");
    }

    // Unlike the remove paths, this always starts the service; each start command posts a fresh
    // pass over all records.
    app.startService(new Intent(app, DownloadService.class));
    return tbDownload.getName();
  }

  /**
   * 删除资源对应的所有下载记录
   * @param attachment
   */
  public void removeByAttachment(Attachment attachment)
  {
    // Matches on both note id and attachment id. When nothing matches, removeByIds is not called,
    // so neither a delete nor a service start happens.
    List<Download> downloadList = daoSession.getDownloadDao().queryBuilder()
        .where(TbDownloadDao.Properties.noteId.eq(attachment.getNoteId()),
            TbDownloadDao.Properties.attachmentId.eq(attachment.getAttachmentid())).list();
    if (downloadList.size() > 0) {
      String[] ids = new String[downloadList.size()];
      for (int i = 0; i < downloadList.size(); i ++) {
        Download download = downloadList.get(i);
        // The name column is the record id that removeByIds matches on.
        ids[i] = download.getName();
      }
      removeByIds(ids);
    }
  }

  /**
   * 按照URL删除，同一个URL可能对应多个下载记录，全部删除
   * @param url
   */
  public void removeByUrl(String url)
  {
    // Matches the url column; every matching record goes to removeByIds in a single call.
    List<Download> downloadList = daoSession.getDownloadDao().queryBuilder()
        .where(TbDownloadDao.Properties.url.eq(url)).list();
    if (downloadList.size() > 0) {
      String[] ids = new String[downloadList.size()];
      for (int i = 0; i < downloadList.size(); i ++) {
        Download download = downloadList.get(i);
        ids[i] = download.getName();
      }
      removeByIds(ids);
    }
  }

  /**
   * 删除状态为8或16（已完成）的下载记录
   */
  public void removeCompleted() {
    // Uses the same status-column filter as the pruning in enqueue2, without the 50-record
    // threshold.
    List<Download> downloadList = daoSession.getDownloadDao().queryBuilder()
        .whereOr(TbDownloadDao.Properties.status.eq(8),
            TbDownloadDao.Properties.status.eq(16)).list();
    if (downloadList.size() > 0) {
      String[] ids = new String[downloadList.size()];
      for (int i = 0; i < downloadList.size(); i ++) {
        Download download = downloadList.get(i);
        ids[i] = download.getName();
      }
      removeByIds(ids);
    }
  }

  /**
   * 判断资源是否有正在下载的任务
   * @param attachment
   * @return
   */
  public boolean isAttachmentDownloading(Attachment attachment) {
    List<Download> downloadList = daoSession.getDownloadDao().queryBuilder()
        .where(TbDownloadDao.Properties.noteId.eq(attachment.getNoteId()),
            TbDownloadDao.Properties.attachmentId.eq(attachment.getAttachmentid())).list();
    boolean isAttachmentDownloading = false;
    boolean isStartService = false;
    for (Download download : downloadList) {
      // Retry-count values 1 and 2 are the statuses DownloadTask treats as active. The first such
      // record ends the loop.
      if (download.getRetryCount() == 1
          || download.getRetryCount() == 2) {
        isAttachmentDownloading = true;
        // 下载服务未运行时启动它
        if (!app.isDownloadEnabled()) {
          app.startService(new Intent(app, DownloadService.class));
          isStartService = true;
        }
        break;
      }
    }
    LogUtil.debug("DownloadManager", getTag() + "=>isDownloading()，" +
        "AttachmentId=" + attachment.getAttachmentid() +
        "，isDownloading=" + isAttachmentDownloading +
        "，isStartService=" + isStartService);
    return isAttachmentDownloading;
  }

  /**
   * 判断是否有正在下载的指定URL任务，同一个URL可能对应多个下载记录
   * @return
   */
  public boolean isUrlDownloading(String url) {
    List<Download> downloadList = daoSession.getDownloadDao().queryBuilder()
        .where(TbDownloadDao.Properties.url.eq(url)).list();
    boolean isDownloading = false;
    boolean isStartService = false;
    for (Download download : downloadList) {
      // Same active test as isAttachmentDownloading, but keyed by the url column.
      if (download.getRetryCount() == 1
          || download.getRetryCount() == 2) {
        isDownloading = true;
        // 下载服务未运行时启动它
        if (!app.isDownloadEnabled()) {
          app.startService(new Intent(app, DownloadService.class));
          isStartService = true;
        }
        break;
      }
    }
    LogUtil.debug("DownloadManager", getTag() + "=>isDownloading()，" +
        "url=" + url +
        "，isDownloading=" + isDownloading +
        "，isStartService=" + isStartService);
    return isDownloading;
  }
}
