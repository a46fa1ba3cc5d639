/*
 * Body for getNote holding only the note id, which has no getter.
 */
package com.huawei.mobilenotes.api.note.request;

public class GetNoteDetailRequest
{
    private String noteId;

    public void setNoteId(String noteId)
    {
        this.noteId = noteId;
    }
}
