/*
 * Maps TbNoteAttachment objects to rows of the eight-column TB_NOTE_ATTACHMENT table for greenDAO.
 * createTable defines the table. bindValues writes an entity's fields into a prepared insert or
 * update statement. The two readEntity methods turn a cursor row into a new entity or refill an
 * existing one. readKey, getKey, updateKeyAfterInsert and hasKey manage the autoincrement _id.
 * Every column position follows the Properties ordinals, so adding or moving a column means
 * changing createTable, Properties, both bindValues and both readEntity together. Every column
 * except _id is nullable TEXT.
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
 * DAO for table "TB_NOTE_ATTACHMENT".
*/
public class TbNoteAttachmentDao extends AbstractDao<TbNoteAttachment, Long> {

    public static final String TABLENAME = "TB_NOTE_ATTACHMENT";

    /** 
     * Column properties of entity TbNoteAttachment.
    */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset+n and statement parameter n+1; for example, Rsid has
         * ordinal 3, so it is read from offset+3 and bound at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AttachmentId = new Property(1, String.class, "attachmentid", false, "ATTACHMENTID");
        public final static Property FileName = new Property(2, String.class, "filename", false, "FILENAME");
        public final static Property Rsid = new Property(3, String.class, "rsid", false, "RSID");
        public final static Property RelativePath = new Property(4, String.class, "relativepath", false, "RELATIVEPATH");
        public final static Property NoteId = new Property(5, String.class, "noteId", false, "NOTE_ID");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property ThumbnailUrl = new Property(7, String.class, "thumbnailURL", false, "THUMBNAIL_URL");
    };


    public TbNoteAttachmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so calling this twice does no harm; passing false makes
        // SQLite fail if TB_NOTE_ATTACHMENT already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT on _id, SQLite never hands out the row id of a deleted row again, and
        // a NULL _id on insert gets the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"TB_NOTE_ATTACHMENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ATTACHMENTID\" TEXT," + // 1: attachmentid
                "\"FILENAME\" TEXT," + // 2: filename
                "\"RSID\" TEXT," + // 3: rsid
                "\"RELATIVEPATH\" TEXT," + // 4: relativepath
                "\"NOTE_ID\" TEXT," + // 5: noteId
                "\"TYPE\" TEXT," + // 6: type
                "\"THUMBNAIL_URL\" TEXT);"); // 7: thumbnailURL
    }

    /**
     * readKey
     *
     * @param cursor Cursor
     * @param offset int
     * @return Long
     */
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice of the cursor and returns
        // null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /**
     * getKey
     *
     * @param entity TbNoteAttachment
     * @return Long
     */
    public Long getKey(TbNoteAttachment entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * updateKeyAfterInsert
     *
     * @param entity TbNoteAttachment
     * @param rowId  long
     * @return Long
     */
    protected final Long updateKeyAfterInsert(TbNoteAttachment entity, long rowId) {
        // Writes the SQLite-assigned row id back into the entity, so a later update or delete
        // through this DAO targets the row just inserted.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * bindValues
     *
     * @param stmt   stmt
     * @param entity TbNoteAttachment
     */
    protected final void bindValues(SQLiteStatement stmt, TbNoteAttachment entity) {
        // Clearing is needed because a reused statement keeps earlier bindings, and the null
        // checks below skip binding rather than binding NULL.
        stmt.clearBindings();
 
        Long aId = entity.getId();
        if(aId != null) {
            // Leaving _id unbound when the id is null stores NULL, which makes SQLite assign the
            // next row id.
            stmt.bindLong(1, aId);
        }
 
        // Each nullable string is bound only when present; otherwise its cleared slot stays NULL,
        // so an unset field is stored as SQL NULL.
        String attachmentid = entity.getAttachmentId();
        if(attachmentid != null) {
            stmt.bindString(2, attachmentid);
        }
 
        String filename = entity.getFileName();
        if(filename != null) {
            stmt.bindString(3, filename);
        }
 
        String rsid = entity.getRsid();
        if(rsid != null) {
            stmt.bindString(4, rsid);
        }
 
        String relativepath = entity.getRelativePath();
        if(relativepath != null) {
            stmt.bindString(5, relativepath);
        }
 
        String noteId = entity.getNoteId();
        if(noteId != null) {
            stmt.bindString(6, noteId);
        }
 
        String type = entity.getType();
        if(type != null) {
            stmt.bindString(7, type);
        }
 
        String thumbnailURL = entity.getThumbnailUrl();
        if(thumbnailURL != null) {
            // Index 8 is the last column, THUMBNAIL_URL, because bind indexes start at 1 while
            // Property ordinals start at 0.
            stmt.bindString(8, thumbnailURL);
        }
    }


    /**
     * bindValues
     *
     * @param stmt   stmt
     * @param entity TbNoteAttachment
     */
    protected final void bindValues(DatabaseStatement stmt, TbNoteAttachment entity) {
        // Mirrors the SQLiteStatement overload against greenDAO's DatabaseStatement wrapper, with
        // the same indexes and null handling; any change must be made in both.
        stmt.clearBindings();
 
        Long aId = entity.getId();
        if(aId != null) {
            stmt.bindLong(1, aId);
        }
 
        String attachmentid = entity.getAttachmentId();
        if(attachmentid != null) {
            stmt.bindString(2, attachmentid);
        }
 
        String filename = entity.getFileName();
        if(filename != null) {
            stmt.bindString(3, filename);
        }
 
        String rsid = entity.getRsid();
        if(rsid != null) {
            stmt.bindString(4, rsid);
        }
 
        String relativepath = entity.getRelativePath();
        if(relativepath != null) {
            stmt.bindString(5, relativepath);
        }
 
        String noteId = entity.getNoteId();
        if(noteId != null) {
            stmt.bindString(6, noteId);
        }
 
        String type = entity.getType();
        if(type != null) {
            stmt.bindString(7, type);
        }
 
        String thumbnailURL = entity.getThumbnailUrl();
        if(thumbnailURL != null) {
            stmt.bindString(8, thumbnailURL);
        }
    }


    /**
     * readEntity
     *
     * @param cursor Cursor
     * @param offset int
     * @return TbNoteAttachment
     */
    public TbNoteAttachment readEntity(Cursor cursor, int offset) {
        // Passes the eight columns to the constructor in column order, mapping each SQL NULL to
        // null.
        TbNoteAttachment entity = new TbNoteAttachment(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // attachmentid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filename
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rsid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // relativepath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // noteId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // thumbnailURL
        );
        return entity;
    }

    /** Reads the columns starting at offset into an existing entity (used by refresh). */
    @Override
    protected void readEntity(Cursor cursor, TbNoteAttachment entity, int offset) {
        // Overwrites every field of the given entity, including setting a field to null when its
        // column is NULL, so no stale value survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttachmentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRsid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRelativePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNoteId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setThumbnailUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected boolean hasKey(TbNoteAttachment entity) {
        // A null id marks the entity as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this entity type.
        return true;
    }
}
