/*
 * Fills this Note for an update from a stored NoteRecord plus the rows that reference it through a
 * DaoSession. fromTbNote copies the scalar fields, adds the linked notebook as a single tag when
 * one is found, then collects content and attachment rows by note id. Content copies include
 * dataContent. The result is null on success or a returned, unthrown Exception when some
 * attachment has no rsid.
 */
package com.huawei.mobilenotes.api.request;

import com.google.a.a.a.a.a.a_2;
import com.huawei.mobilenotes.api.model.Attachment;
import com.huawei.mobilenotes.api.model.Content;
import com.huawei.mobilenotes.api.model.Note;
import com.huawei.mobilenotes.api.model.Tag;
import com.huawei.mobilenotes.greendao.AttachmentRecord;
import com.huawei.mobilenotes.greendao.ContentRecord;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.NoteBookRecord;
import com.huawei.mobilenotes.greendao.NoteBookRefRecord;
import com.huawei.mobilenotes.greendao.NoteRecord;
import com.huawei.mobilenotes.greendao.TbNoteAttachmentDao;
import com.huawei.mobilenotes.greendao.TbNoteBookDao;
import com.huawei.mobilenotes.greendao.TbNoteBookRefDao;
import com.huawei.mobilenotes.greendao.TbNoteContentDao;
import com.huawei.mobilenotes.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdateNoteRequest extends Note {
	
	
	/**
	 * Tags, contents and attachments are each built as fresh lists and set whole, so a repeat call
	 * replaces the earlier ones; fields copied before an early return keep their new values.
	 */
	public Exception fromTbNote(NoteRecord noteRecord, DaoSession daoSession) {
		setNoteid(noteRecord.getNoteid());
		setVersion(noteRecord.getVersion());
		setCreatetime(noteRecord.getCreatetime());
		setUpdatetime(noteRecord.getUpdatetime());
		setRevision(noteRecord.getRevision());
		setTitle(noteRecord.getTitle());
		setAttachmentdir(noteRecord.getAttachmentdir());
		setAttachmentdirid(noteRecord.getAttachmentdirid());
		setContentid(noteRecord.getContentid());
		setNotestatus(noteRecord.getNotestatus());
		setSystem(noteRecord.getSystem());
		setDescription(noteRecord.getDescription());
		setLocation(noteRecord.getLocation());
		setLatlng(noteRecord.getLatlng());
		setVisitTime(noteRecord.getVisitTime());
		setUserphone(noteRecord.getUserphone());
		setRemindtime(noteRecord.getRemindtime());
		setRemindtype(noteRecord.getRemindtype());
		setCp(noteRecord.getCp());
		setArchived(noteRecord.getArchived());
		setTopmost(noteRecord.getTopmost());
		setSharestatus(noteRecord.getSharestatus());
		setSharecount(noteRecord.getSharecount());

		List<Tag> tags = new ArrayList<Tag>();

		// The user's notebook that references this note becomes its tag
		org.b.a.d.h<NoteBookRecord> builder = daoSession.getNoteBookDao()
				.h();
		// Candidates are limited to notebooks whose Userphone equals the note's userphone.
		builder.a(
				TbNoteBookDao.Properties.Userphone.a(noteRecord
						.getUserphone()));
		// The notebook Id is matched against NoteBookRefRecord's NotebookId, and the ref's NoteId
		// against this note's id, so the chosen notebook is the one a ref row links to this note.
		builder.a(TbNoteBookDao.Properties.Id, NoteBookRefRecord.class, TbNoteBookRefDao.Properties.NotebookId).a(TbNoteBookRefDao.Properties.NoteId.a(noteRecord.getNoteid()));

		// If anything here throws, the tag is never added because tags.add comes last, and the
		// note proceeds with an empty tag list.
		try {
			NoteBookRecord noteBookRecord = builder.f();
			Tag tag = new Tag();
			tag.setText(noteBookRecord.getText());
			tag.setId(noteBookRecord.getId());
			// "0" is the only order index used, since no more than one tag is ever created.
			tag.setOrderIndex("0");
			tags.add(tag);
		} catch (Exception e) {
			a_2.a(e);
		}
		setTags(tags);

		List<Content> contents = new ArrayList<Content>();
		org.b.a.d.h<ContentRecord> contentQuery = daoSession
				.getNoteContentDao().h();
		// Content rows are picked by NoteId; none found still gives setContents an empty list
		// rather than null.
		List<ContentRecord> contentRecordList = contentQuery.a(
				TbNoteContentDao.Properties.NoteId.a(noteRecord
						.getNoteid())).a().b();

		if (contentRecordList.size() > 0) {
			for (ContentRecord contentRecord : contentRecordList) {
				Content content = new Content();
				content.setSortOrder(contentRecord.getSortOrder());
				content.setData(contentRecord.getData());
				// dataContent is carried over here along with sortOrder, data, noteId and type,
				// which CreateNoteRequest does not do.
				content.setDataContent(contentRecord.getDataContent());
				content.setNoteId(contentRecord.getNoteId());
				content.setType(contentRecord.getType());
				contents.add(content);
			}
		}
		setContents(contents);

		List<Attachment> attachments = new ArrayList<Attachment>();
		org.b.a.d.h<AttachmentRecord> attachmentQuery = daoSession
				.getNoteAttachmentDao().h();
		List<AttachmentRecord> attachmentRecordList = attachmentQuery.a(
				TbNoteAttachmentDao.Properties.NoteId.a(noteRecord
						.getNoteid())).a().b();
		if (attachmentRecordList.size() > 0) {
			for (AttachmentRecord attachmentRecord : attachmentRecordList) {
				Attachment attachment = new Attachment();
				attachment
						.setAttachmentid(attachmentRecord.getAttachmentid());
				attachment.setFilename(attachmentRecord.getFilename());
				// An attachment whose rsid StringUtil.isEmpty flags stops the build: the method
				// returns an Exception saying an unuploaded attachment exists, with note ID,
				// attachment ID and file name, and setAttachments is skipped. E.g. rows X (rsid
				// "r7") and Y (rsid empty) yield the Exception for Y after X was built and
				// discarded.
				if (StringUtil.isEmpty(attachmentRecord.getRsid())) {
					return new Exception("存在未上传的附件(笔记ID="
							+ attachmentRecord.getNoteId() + "，附件ID="
							+ attachmentRecord.getAttachmentid() + "，文件名称="
							+ attachmentRecord.getFilename() + ")");
				}
				attachment.setRsid(attachmentRecord.getRsid());
				attachment.setRelativepath(attachmentRecord
						.getRelativepath());
				attachment.setNoteId(attachmentRecord.getNoteId());
				attachment.setType(attachmentRecord.getType());
				attachments.add(attachment);
			}
		}
		setAttachments(attachments);

		// Returning null marks success; a caller that ignores the result cannot tell whether
		// attachments were set.
		return null;
	}
}
