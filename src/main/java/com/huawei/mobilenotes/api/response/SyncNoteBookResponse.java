/*
 * Response for notebook sync: the data carries a list of notebooks and a separate list of notebook
 * references. The getters hand out the stored lists themselves, so a caller's changes show up in
 * the response.
 */
package com.huawei.mobilenotes.api.response;

import com.huawei.mobilenotes.api.model.NoteBook;
import com.huawei.mobilenotes.api.model.NoteBookRef;

import java.util.List;

/**
 * 同步获取笔记目录
 */
public class SyncNoteBookResponse extends BaseResponse<SyncNoteBookResponse.Data>{
    /**
     * Either list stays null until set, so callers should check before iterating.
     */
    public static class Data {
        private List<NoteBookRef> notebookRefs;
        private List<NoteBook> notebooks;

        /**
         * 笔记关系
         */
        public List<NoteBookRef> getNotebookRefs() {
            return notebookRefs;
        }

        /**
         * 笔记本数组
         */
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
