/*
 * Builds the body of a create-note call from a note stored locally: fromTbNote copies the note's
 * scalar fields, then reads its notebook, content blocks and attachments through the given
 * DaoSession and turns each row into its request model. Failure is reported by returning an
 * Exception rather than throwing it, and null means success, so callers must check the result
 * before sending the request. An attachment with an empty rsid, which the message calls not yet
 * uploaded, stops the build.
 */
package com.huawei.mobilenotes.api.note.request;

import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteAttachment;
import com.huawei.mobilenotes.greendao.TbNoteAttachmentDao;
import com.huawei.mobilenotes.greendao.TbNoteBook;
import com.huawei.mobilenotes.greendao.TbNoteBookDao;
import com.huawei.mobilenotes.greendao.TbNoteBookRef;
import com.huawei.mobilenotes.greendao.TbNoteBookRefDao;
import com.huawei.mobilenotes.greendao.TbNoteContentDao;
import com.huawei.mobilenotes.greendao.NoteContentRecord;
import com.huawei.mobilenotes.model.note.Attachment;
import com.huawei.mobilenotes.model.note.Content;
import com.huawei.mobilenotes.model.note.Note;
import com.huawei.mobilenotes.model.note.Tag;
import com.huawei.mobilenotes.util.StringUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class CreateNoteRequest extends Note
{
    /**
     * When an Exception is returned the instance is only partly filled (tags and contents set,
     * attachments not), so it should be discarded rather than sent.
     */
    public Exception fromTbNote(TbNote note, DaoSession daoSession)
    {
        this.setNoteid(note.getNoteId());
        this.setVersion(note.getVersion());
        this.setCreatetime(note.getCreateTime());
        this.setUpdatetime(note.getUpdateTime());
        this.setRevision(note.getRevision());
        this.setTitle(note.getTitle());
        this.setAttachmentdir(note.getAttachmentDir());
        this.setAttachmentdirid(note.getAttachmentDirId());
        this.setContentid(note.getContentId());
        this.setNotestatus(note.getNoteStatus());
        this.setSystem(note.getSystem());
        this.setDescription(note.getDescription());
        this.setLocation(note.getLocation());
        this.setLatlng(note.getLatlng());
        this.setVisitTime(note.getVisitTime());
        this.setUserphone(note.getUserPhone());
        this.setRemindtime(note.getRemindTime());
        this.setRemindtype(note.getRemindType());
        this.setCp(note.getCp());
        this.setArchived(note.getArchived());
        this.setTopmost(note.getTopmost());
        this.setSharestatus(note.getShareStatus());
        this.setSharecount(note.getShareCount());

        // At most one notebook becomes a tag; a note with no notebook gets an empty tag list,
        // never null.
        List<Tag> requestNoteTagList = new ArrayList<>();
        TbNoteBookDao tbNoteBookDao = daoSession.getNoteBookDao();
        QueryBuilder<TbNoteBook> qb2 = tbNoteBookDao.queryBuilder();
        // Keeps notebooks owned by the note's user phone, then joins the reference table on
        // notebookId so only notebooks linked to this note remain.
        qb2.where(TbNoteBookDao.Properties.Userphone.eq(note.getUserPhone()));
        qb2.join(TbNoteBookDao.Properties.NotebookId, TbNoteBookRef.class, TbNoteBookRefDao.Properties.NotebookId).where(TbNoteBookRefDao.Properties.NoteId.eq(note.getNoteId()));
        List<TbNoteBook> noteBookList = qb2.list();
        TbNoteBook tbNoteBook = null;
        // If several notebooks match, the query's result order decides which one is used and the
        // rest are dropped.
        if (noteBookList.size() > 0)
        {
            tbNoteBook = noteBookList.get(0);
        }

        if (tbNoteBook != null)
        {
            Tag requestTag = new Tag();
            requestTag.setText(tbNoteBook.getText());
            requestTag.setId(tbNoteBook.getNotebookId());
            // Order index is fixed at "0" since the list holds a single tag.
            requestTag.setOrderIndex("0");
            requestNoteTagList.add(requestTag);
        }
        this.setTags(requestNoteTagList);

        List<Content> requestNoteContentList = new ArrayList<>();
        TbNoteContentDao tbNoteContentDao = daoSession.getNoteContentDao();
        QueryBuilder<NoteContentRecord> noteContentQuery = tbNoteContentDao.queryBuilder();
        noteContentQuery.where(TbNoteContentDao.Properties.NoteId.eq(note.getNoteId()));
        // No ordering is applied to this query; each block carries its position in its own
        // sortOrder value.
        List<NoteContentRecord> tbNoteContentList = noteContentQuery.build().list();
        for (NoteContentRecord tbNoteContent : tbNoteContentList)
        {
            Content noteContent = new Content();
            noteContent.setSortOrder(tbNoteContent.getSortOrder());
            noteContent.setData(tbNoteContent.getData());
            noteContent.setNoteId(tbNoteContent.getNoteId());
            noteContent.setType(tbNoteContent.getType());
            requestNoteContentList.add(noteContent);
        }
        this.setContents(requestNoteContentList);

        List<Attachment> requestNoteAttachmentList = new ArrayList<>();
        TbNoteAttachmentDao tbNoteAttachmentDao = daoSession.getNoteAttachmentDao();
        QueryBuilder<TbNoteAttachment> qb = tbNoteAttachmentDao.queryBuilder();
        qb.where(TbNoteAttachmentDao.Properties.NoteId.eq(note.getNoteId()));
        List<TbNoteAttachment> tbAttachmentList = qb.build().list();
        // This check only guards the loop; with no rows the request still gets an empty, non-null
        // attachment list.
        if (tbAttachmentList.size() > 0)
        {
            for (TbNoteAttachment tbNoteAttachment : tbAttachmentList)
            {
                Attachment attachment = new Attachment();
                attachment.setAttachmentid(tbNoteAttachment.getAttachmentId());
                attachment.setFilename(tbNoteAttachment.getFileName());
                // Checked per attachment in list order, so the first one lacking an rsid is
                // reported. Example: note n1 with attachment a1 named x.jpg yields a message
                // listing 笔记ID=n1，附件ID=a1，文件名称=x.jpg.
                if (StringUtils.isEmpty(tbNoteAttachment.getRsid()))
                {
                    return new Exception("存在未上传的附件(笔记ID=" + tbNoteAttachment.getNoteId() + "，附件ID=" + tbNoteAttachment.getAttachmentId() + "，文件名称=" + tbNoteAttachment.getFileName() + ")");
                }
                attachment.setRsid(tbNoteAttachment.getRsid());
                attachment.setRelativepath(tbNoteAttachment.getRelativePath());
                attachment.setNoteId(tbNoteAttachment.getNoteId());
                attachment.setType(tbNoteAttachment.getType());
                requestNoteAttachmentList.add(attachment);
            }
        }
        this.setAttachments(requestNoteAttachmentList);

        // Null signals that every part was filled and the request is ready to send.
        return null;
    }
}
