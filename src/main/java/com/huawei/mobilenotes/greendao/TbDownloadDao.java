/*
 * Maps Download entities to rows of a fifteen-column SQLite table through greenDAO's AbstractDao,
 * keyed by a text id. Writes go through the two bindValues methods, which copy entity getters into
 * statement parameters 1 to 15. Reads go through readKey and the two readEntity methods, which
 * pull cursor columns offset+0 to offset+14 back into the same fields. Because getter names don't
 * match column names, all four mapping methods must pair the same getter and setter with each
 * column, or a row written and read back lands in the wrong fields. The key is always the entity's
 * name value, never the SQLite row id.
 */
package com.huawei.mobilenotes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TB_DOWNLOAD". The Download entity's field names do not follow the columns: each
 * column below notes the field that holds it (see DownloadManager.enqueue and
 * DownloadTask.copyFields).
 */
public class TbDownloadDao extends AbstractDao<Download, String> {

    /**
     * The same table name is also written out inside createTable's SQL, so a rename has to change
     * both.
     */
    public static final String TABLENAME = "TB_DOWNLOAD";

    /**
     * Properties of entity Download.
     */
    public static class Properties {
        /** Field name: DownloadTask.id; the primary key. */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        /** Field path: where the file is fetched from. */
        public final static Property url = new Property(1, String.class, "url", false, "URL");
        /** Field url: the etag the server last sent. */
        public final static Property description = new Property(2, String.class, "description", false, "DESCRIPTION");
        /** Field mimeType: target directory, "" or ending in "/". */
        public final static Property dirPath = new Property(3, String.class, "dirPath", false, "DIR_PATH");
        /** Field etag. */
        public final static Property fileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        /** Field checksum. */
        public final static Property mimeType = new Property(5, String.class, "mimeType", false, "MIME_TYPE");
        /** Field status: 0: hand to the media scanner when done. */
        public final static Property scannable = new Property(6, int.class, "scannable", false, "SCANNABLE");
        /** Field tempPath. */
        public final static Property noteId = new Property(7, String.class, "noteId", false, "NOTE_ID");
        /** Field errorMessage. */
        public final static Property attachmentId = new Property(8, String.class, "attachmentId", false, "ATTACHMENT_ID");
        /** Field localPath. */
        public final static Property rsid = new Property(9, String.class, "rsid", false, "RSID");
        /** Field retryCount: task status: 1 pending, 2 running, 8 done, 16 failed. */
        public final static Property status = new Property(10, int.class, "status", false, "STATUS");
        /** Field priority: last error code. */
        public final static Property flags = new Property(11, int.class, "flags", false, "FLAGS");
        /** Field extra: last error message. */
        public final static Property extraInfo = new Property(12, String.class, "extraInfo", false, "EXTRA_INFO");
        /** Field totalSize. */
        public final static Property totalBytes = new Property(13, long.class, "totalBytes", false, "TOTAL_BYTES");
        /** Field downloadedSize. */
        public final static Property downloadedBytes = new Property(14, long.class, "downloadedBytes", false, "DOWNLOADED_BYTES");
    }

    /**
     * Adds no state of its own; everything it works with comes from the DaoConfig and session
     * handed to AbstractDao.
     */
    public TbDownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL reads CREATE TABLE IF NOT EXISTS "TB_DOWNLOAD" and does
        // nothing when the table already exists. With false, an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes the bind index (column n binds at n+1) and the cursor offset
        // (column n at offset+n) used below. The five INTEGER NOT NULL columns are the ones bound
        // with bindLong from primitive getters, while every TEXT column except ID may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TB_DOWNLOAD\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"DIR_PATH\" TEXT," + // 3: dirPath
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"MIME_TYPE\" TEXT," + // 5: mimeType
                "\"SCANNABLE\" INTEGER NOT NULL ," + // 6: scannable
                "\"NOTE_ID\" TEXT," + // 7: noteId
                "\"ATTACHMENT_ID\" TEXT," + // 8: attachmentId
                "\"RSID\" TEXT," + // 9: rsid
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"FLAGS\" INTEGER NOT NULL ," + // 11: flags
                "\"EXTRA_INFO\" TEXT," + // 12: extraInfo
                "\"TOTAL_BYTES\" INTEGER NOT NULL ," + // 13: totalBytes
                "\"DOWNLOADED_BYTES\" INTEGER NOT NULL );"); // 14: downloadedBytes
    }

    /**
     * Android-statement twin of the DatabaseStatement overload below. The two must bind the same
     * getter to the same index, or rows differ depending on which one greenDAO calls.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Download entity) {
        // Clearing first matters because each String bind below is skipped when its value is null.
        // A parameter left unbound is NULL, so a null field is stored as SQL NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();

        // The primary key comes from getName. If it is null, nothing is bound at index 1 and the
        // NOT NULL ID column rejects the insert.
        String id = entity.getName();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String url = entity.getPath();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String description = entity.getUrl();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String dirPath = entity.getMimeType();
        if (dirPath != null) {
            stmt.bindString(4, dirPath);
        }

        String fileName = entity.getEtag();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }

        String mimeType = entity.getChecksum();
        if (mimeType != null) {
            stmt.bindString(6, mimeType);
        }
        // SCANNABLE takes getStatus; being a primitive it is always bound, so an unset status
        // writes 0 rather than NULL.
        stmt.bindLong(7, entity.getStatus());

        String noteId = entity.getTempPath();
        if (noteId != null) {
            stmt.bindString(8, noteId);
        }

        String attachmentId = entity.getErrorMessage();
        if (attachmentId != null) {
            stmt.bindString(9, attachmentId);
        }

        String rsid = entity.getLocalPath();
        if (rsid != null) {
            stmt.bindString(10, rsid);
        }
        // STATUS and FLAGS take getRetryCount and getPriority, so a query built on
        // Properties.status compares against what this entity holds as retryCount.
        stmt.bindLong(11, entity.getRetryCount());
        stmt.bindLong(12, entity.getPriority());

        String extraInfo = entity.getExtra();
        if (extraInfo != null) {
            stmt.bindString(13, extraInfo);
        }
        // Byte counts are stored as the longs given. For example, totalSize 5242880 and
        // downloadedSize 1048576 land unchanged in TOTAL_BYTES and DOWNLOADED_BYTES; nothing here
        // computes progress.
        stmt.bindLong(14, entity.getTotalSize());
        stmt.bindLong(15, entity.getDownloadedSize());
    }

    /**
     * Same mapping as the SQLiteStatement overload above, through greenDAO's database abstraction.
     * Any edit to one must be copied to the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Download entity) {
        stmt.clearBindings();

        String id = entity.getName();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String url = entity.getPath();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String description = entity.getUrl();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String dirPath = entity.getMimeType();
        if (dirPath != null) {
            stmt.bindString(4, dirPath);
        }

        String fileName = entity.getEtag();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }

        String mimeType = entity.getChecksum();
        if (mimeType != null) {
            stmt.bindString(6, mimeType);
        }
        stmt.bindLong(7, entity.getStatus());

        String noteId = entity.getTempPath();
        if (noteId != null) {
            stmt.bindString(8, noteId);
        }

        String attachmentId = entity.getErrorMessage();
        if (attachmentId != null) {
            stmt.bindString(9, attachmentId);
        }

        String rsid = entity.getLocalPath();
        if (rsid != null) {
            stmt.bindString(10, rsid);
        }
        stmt.bindLong(11, entity.getRetryCount());
        stmt.bindLong(12, entity.getPriority());

        String extraInfo = entity.getExtra();
        if (extraInfo != null) {
            stmt.bindString(13, extraInfo);
        }
        stmt.bindLong(14, entity.getTotalSize());
        stmt.bindLong(15, entity.getDownloadedSize());
    }

    /**
     * Reads only column 0 relative to offset, so the same code serves cursors where the download
     * columns start at a non-zero position; a NULL ID yields a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Passes columns offset+0 to offset+14 in column order, so the Download constructor's
     * parameters must follow that same order for a row to round-trip. NULL text becomes null, and
     * the integer columns are read without a null check because createTable marks them NOT NULL.
     */
    @Override
    public Download readEntity(Cursor cursor, int offset) {
        return new Download(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dirPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mimeType
            cursor.getInt(offset + 6), // scannable
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // noteId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // attachmentId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rsid
            cursor.getInt(offset + 10), // status
            cursor.getInt(offset + 11), // flags
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extraInfo
            cursor.getLong(offset + 13), // totalBytes
            cursor.getLong(offset + 14) // downloadedBytes
        );
    }

    /**
     * Refills an existing entity using, for each column, the setter that matches the getter
     * bindValues reads. For example, column 6 (SCANNABLE) goes to setStatus and column 10 (STATUS)
     * to setRetryCount.
     */
    @Override
    protected void readEntity(Cursor cursor, Download entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMimeType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEtag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChecksum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setTempPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setErrorMessage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLocalPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRetryCount(cursor.getInt(offset + 10));
        entity.setPriority(cursor.getInt(offset + 11));
        entity.setExtra(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTotalSize(cursor.getLong(offset + 13));
        entity.setDownloadedSize(cursor.getLong(offset + 14));
    }

    /** The key is the text id already held by the entity, not the SQLite row id. */
    @Override
    protected final String updateKeyAfterInsert(Download entity, long rowId) {
        // Because rowId is unused, an insert never assigns a key: the name must be set beforehand,
        // or the insert fails on the NOT NULL ID column.
        return entity.getName();
    }

    @Override
    public String getKey(Download entity) {
        // A null entity gives a null key instead of an exception; otherwise this is the same name
        // value that is bound to the ID column.
        return entity != null ? entity.getName() : null;
    }

    @Override
    protected boolean hasKey(Download entity) {
        // Unlike getKey, this dereferences entity directly, so the entity must not be null; an
        // entity whose name is null reports no key.
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
