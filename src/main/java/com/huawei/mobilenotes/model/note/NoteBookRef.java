/*
 * Plain holder that links one note id to one notebook id, with getters and setters and no other
 * logic.
 */
package com.huawei.mobilenotes.model.note;

public class NoteBookRef {
    private String noteId;
    private String notebookId;
    public String getNoteId() {
        return noteId;
    }
    public String getNotebookId() {
        return notebookId;
    }
    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }
    public void setNotebookId(String notebookId) {
        this.notebookId = notebookId;
    }
}
