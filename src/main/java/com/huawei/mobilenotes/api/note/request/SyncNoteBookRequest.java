/*
 * Body for syncNotebook that batches notebook changes into added, updated and deleted lists, plus
 * the note-to-notebook links in notebookRefs. All four lists start null, and a list left unset
 * stays null rather than empty. The setters store the caller's list itself without copying, so
 * later edits to that list change the request.
 */
package com.huawei.mobilenotes.api.note.request;

import com.huawei.mobilenotes.model.note.NoteBook;
import com.huawei.mobilenotes.model.note.NoteBookRef;

import java.util.List;

public class SyncNoteBookRequest
{
    private List<NoteBook> addNotebooks;

    private List<NoteBook> delNotebooks;

    private List<NoteBookRef> notebookRefs;

    private List<NoteBook> updateNotebooks;

    public List<NoteBook> getAddNotebooks()
    {
        return this.addNotebooks;
    }

    public List<NoteBook> getDelNotebooks()
    {
        return this.delNotebooks;
    }

    public List<NoteBookRef> getNotebookRefs()
    {
        return this.notebookRefs;
    }

    public List<NoteBook> getUpdateNotebooks()
    {
        return this.updateNotebooks;
    }

    public void setAddNotebooks(List<NoteBook> addNotebooks)
    {
        this.addNotebooks = addNotebooks;
    }

    public void setDelNotebooks(List<NoteBook> delNotebooks)
    {
        this.delNotebooks = delNotebooks;
    }

    public void setNotebookRefs(List<NoteBookRef> notebookRefs)
    {
        this.notebookRefs = notebookRefs;
    }

    public void setUpdateNotebooks(List<NoteBook> updateNotebooks)
    {
        this.updateNotebooks = updateNotebooks;
    }
}
