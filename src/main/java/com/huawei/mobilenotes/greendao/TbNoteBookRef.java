/*
 * Pairs a note id with a notebook id, plus an owner phone and an int status, as a mutable value
 * object with no checks.
 */
package com.huawei.mobilenotes.greendao;

/**
 * Links a note to its notebook (TB_NOTE_BOOK_REF, key: note id).
 */
public class TbNoteBookRef {

    /**
     * With noteId alone as the key, a note can hold only one such link at a time. notebookId is a
     * plain String, not an object reference.
     */
    private String noteId;

    private String notebookId;

    private String userPhone;

    /**
     * 0 after the no-arg constructor.
     */
    private int status;

    public TbNoteBookRef() {
    }

    /** Arguments follow the column order of the table. */
    public TbNoteBookRef(String noteId, String notebookId, String userPhone, int status) {
        this.noteId = noteId;
        this.notebookId = notebookId;
        this.userPhone = userPhone;
        this.status = status;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getNotebookId() {
        return notebookId;
    }

    public void setNotebookId(String notebookId) {
        this.notebookId = notebookId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
