/*
 * Holds one notebook row as plain mutable fields: a Long local key, five Strings and two ints.
 * They are set by the constructor or setters and read by getters, with no checks or derived state.
 */
package com.huawei.mobilenotes.greendao;

/**
 * A notebook row of TB_NOTE_BOOK; id is the local autoincrement key, notebookId the notebook's own id.
 */
public class TbNoteBook {

    /**
     * Boxed, so it stays null until set. It is separate from notebookId, and matching notebooks by
     * one where the other is meant gives wrong results.
     */
    private Long id;

    private String notebookId;

    private String text;

    /**
     * Named userphone here but userPhone in SyncStateEntity, TbNote and TbNoteBookRef, so the
     * accessors differ: getUserphone versus getUserPhone.
     */
    private String userphone;

    /**
     * An int rather than a boolean, so any value is accepted; the no-arg constructor leaves it 0.
     */
    private int isDefault;

    /**
     * sourceNotebookId and parentName are free Strings; nothing here checks that they name an
     * existing notebook.
     */
    private String sourceNotebookId;

    private String parentName;

    private int noteBookStatus;

    public TbNoteBook() {
    }

    /** Arguments follow the column order of the table. */
    public TbNoteBook(Long id, String notebookId, String text, String userphone, int isDefault, String sourceNotebookId, String parentName, int noteBookStatus) {
        this.id = id;
        this.notebookId = notebookId;
        this.text = text;
        this.userphone = userphone;
        this.isDefault = isDefault;
        this.sourceNotebookId = sourceNotebookId;
        this.parentName = parentName;
        this.noteBookStatus = noteBookStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNotebookId() {
        return notebookId;
    }

    public void setNotebookId(String notebookId) {
        this.notebookId = notebookId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getSourceNotebookId() {
        return sourceNotebookId;
    }

    public void setSourceNotebookId(String sourceNotebookId) {
        this.sourceNotebookId = sourceNotebookId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getNoteBookStatus() {
        return noteBookStatus;
    }

    public void setNoteBookStatus(int noteBookStatus) {
        this.noteBookStatus = noteBookStatus;
    }
}
