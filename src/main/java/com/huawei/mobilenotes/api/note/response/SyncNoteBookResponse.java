/*
 * Response for notebook sync, carrying the notebooks and the refs that link notes to notebooks as
 * two separate lists.
 */
package com.huawei.mobilenotes.api.note.response;

import com.huawei.mobilenotes.model.note.NoteBook;
import com.huawei.mobilenotes.model.note.NoteBookRef;

import java.util.List;

public class SyncNoteBookResponse extends BaseResponse<SyncNoteBookResponse.Data> {

    // 数据
    public static class Data {

        private List<NoteBookRef> notebookRefs;

        private List<NoteBook> notebooks;

        /**
         * Null when the key was missing; callers should check before iterating.
         */
        public List<NoteBookRef> getNotebookRefs() {
            return notebookRefs;
        }

        public List<NoteBook> getNotebooks() {
            return notebooks;
        }

        public void setNotebookRefs(List<NoteBookRef> notebookRefs) {
            this.notebookRefs = notebookRefs;
        }

        public void setNotebooks(List<NoteBook> notebooks) {
            this.notebooks = notebooks;
        }

    }

}
