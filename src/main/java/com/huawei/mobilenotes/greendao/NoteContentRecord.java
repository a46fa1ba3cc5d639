/*
 * Plain holder for one content part of a note. It has six fields, and each getter and setter
 * stores or returns its value unchanged. The part belongs to its note only through the noteId
 * string.
 */
package com.huawei.mobilenotes.greendao;

/**
 * One content part of a note (TB_NOTE_CONTENT); sortOrder orders the parts of a note.
 */
public class NoteContentRecord {

    /**
     * A Long and not a long, so a record can carry a null id.
     */
    private Long id;

    /**
     * sortOrder is an int that defaults to 0, so parts left unnumbered all sort as equal.
     */
    private int sortOrder;

    private String data;

    private String dataContent;

    private String noteId;

    private String type;

    /**
     * Leaves every field null, except sortOrder, which is 0.
     */
    public NoteContentRecord() {
    }

    /** Arguments follow the column order of the table. */
    public NoteContentRecord(Long id, int sortOrder, String data, String dataContent, String noteId, String type) {
        // data, dataContent, noteId and type are all Strings, so swapping two of them still
        // compiles.
        this.id = id;
        this.sortOrder = sortOrder;
        this.data = data;
        this.dataContent = dataContent;
        this.noteId = noteId;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDataContent() {
        return dataContent;
    }

    public void setDataContent(String dataContent) {
        this.dataContent = dataContent;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
