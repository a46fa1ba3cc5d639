/*
 * Groups four lists for one notebook sync: notebooks to add, to delete and to update, plus
 * notebook refs. Each list is stored as passed and returned as stored, so later edits to a
 * caller's list show through the getters. A list never set reads null, not empty.
 */
package com.huawei.mobilenotes.api.request;

import com.huawei.mobilenotes.api.model.NoteBook;
import com.huawei.mobilenotes.api.model.NoteBookRef;

import java.util.List;

public class SyncNoteBookRequest {

	private List<NoteBook> addNotebooks;

	private List<NoteBook> delNotebooks;

	private List<NoteBookRef> notebookRefs;

	private List<NoteBook> updateNotebooks;

	public List<NoteBook> getAddNotebooks() {
		return this.addNotebooks;
	}

	public List<NoteBook> getDelNotebooks() {
		return this.delNotebooks;
	}

	public List<NoteBookRef> getNotebookRefs() {
		return this.notebookRefs;
	}

	public List<NoteBook> getUpdateNotebooks() {
		return this.updateNotebooks;
	}

	public void setAddNotebooks(List<NoteBook> addNotebooks) {
		this.addNotebooks = addNotebooks;
	}

	public void setDelNotebooks(List<NoteBook> delNotebooks) {
		this.delNotebooks = delNotebooks;
	}

	public void setNotebookRefs(List<NoteBookRef> notebookRefs) {
		this.notebookRefs = notebookRefs;
	}

	public void setUpdateNotebooks(List<NoteBook> updateNotebooks) {
		this.updateNotebooks = updateNotebooks;
	}
}
