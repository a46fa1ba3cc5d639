/*
 * Only a list of wrapped note ids, set as a whole; a null or empty list is passed on as it stands.
 */
package com.huawei.mobilenotes.api.note.request;

import java.util.List;

/**
 * 删除笔记请求：要移入回收站的笔记ID列表
 */
public class MoveToRecycleBinRequest
{
    private List<NoteId> noteids;

    public void setNoteids(List<NoteId> noteids)
    {
        this.noteids = noteids;
    }

    /**
     * Each id is wrapped in an object with a noteid field rather than stored as a bare string.
     */
    public static class NoteId
    {
        private String noteid;

        public NoteId(String noteid)
        {
            this.noteid = noteid;
        }
    }
}
