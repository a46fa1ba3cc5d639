/*
 * Turns a locally stored note into the request body for a note update. It copies the note's own
 * fields first, then runs three greenDAO queries on the given session (notebook, content rows,
 * attachments) to fill tags, contents and attachments. Failure is reported by returning an
 * Exception, not by throwing one, so callers must check the result before sending the request.
 */
package com.huawei.mobilenotes.api.note.request;

import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.greendao.TbNoteAttachmentDao;
import com.huawei.mobilenotes.greendao.TbNoteBookDao;
import com.huawei.mobilenotes.greendao.TbNoteBookRefDao;
import com.huawei.mobilenotes.greendao.TbNoteContentDao;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.greendao.TbNote;
import com.huawei.mobilenotes.greendao.TbNoteAttachment;
import com.huawei.mobilenotes.greendao.TbNoteBook;
import com.huawei.mobilenotes.greendao.TbNoteBookRef;
import com.huawei.mobilenotes.greendao.NoteContentRecord;
import com.huawei.mobilenotes.model.note.Attachment;
import com.huawei.mobilenotes.model.note.Content;
import com.huawei.mobilenotes.model.note.Note;
import com.huawei.mobilenotes.model.note.Tag;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * UpdateNote 接口的请求模型
 * 
 */
public class UpdateNoteRequest extends Note {

    /**
     * 从本地笔记记录中获取数据，并读取其标签、正文内容和附件
     * 
     * @param note 本地笔记记录
     * @param daoSession 数据库会话
     * @return 存在未上传的附件时返回对应的异常，否则返回null
     */
    public Exception fromTbNote(TbNote note, DaoSession daoSession) {
    	// The plain fields are copied before any query, so they stay set even when the method
    	// later returns early on an attachment that has not been uploaded.
    	setNoteid(note.getNoteId());
    	setVersion(note.getVersion()); 
    	setCreatetime(note.getCreateTime()); 
    	setUpdatetime(note.getUpdateTime()); 
    	setRevision(note.getRevision()); 
    	setTitle(note.getTitle()); 
    	setAttachmentdir(note.getAttachmentDir());
    	setAttachmentdirid(note.getAttachmentDirId());; 
    	setContentid(note.getContentId()); 
    	setNotestatus(note.getNoteStatus()); 
    	setSystem(note.getSystem()); 
    	setDescription(note.getDescription()); 
    	setLocation(note.getLocation()); 
    	setLatlng(note.getLatlng()); 
    	setVisitTime(note.getVisitTime()); 
    	setUserphone(note.getUserPhone()); 
    	setRemindtime(note.getRemindTime()); 
    	setRemindtype(note.getRemindType()); 
    	setCp(note.getCp()); 
    	setArchived(note.getArchived()); 
    	setTopmost(note.getTopmost());; 
    	setSharestatus(note.getShareStatus()); 
    	setSharecount(note.getShareCount()); 
    	
    	//标签设置
    	List<Tag> lis_tag = new ArrayList<Tag>();
    	// Notebooks are first limited to the note owner's phone, so a notebook of another user
    	// cannot be picked.
    	QueryBuilder<TbNoteBook> ql_nb = daoSession.getNoteBookDao().queryBuilder();
    	ql_nb.where(TbNoteBookDao.Properties.Userphone.eq(note.getUserPhone()));	
    	
    	// The inner join on notebook id keeps only notebooks that have a ref row for this note id.
    	ql_nb.join(TbNoteBookDao.Properties.NotebookId, 
    			TbNoteBookRef.class, 
    			TbNoteBookRefDao.Properties.NotebookId)
    			.where(TbNoteBookRefDao.Properties.NoteId.eq(note.getNoteId()));
    
    	// Only the first matching notebook is used; any others are dropped, and with none the tag
    	// list stays empty (not null).
    	List<TbNoteBook> nbList = ql_nb.list();
    	TbNoteBook nb = null;
    	if(nbList.size()>0)
    		nb =nbList.get(0);
    	if(nb!=null)
    	{
    		Tag tag = new Tag();
    		tag.setText(nb.getText());
    		tag.setId(nb.getNotebookId());
    		// The order index is fixed at "0" because at most one tag is ever added.
    		tag.setOrderIndex("0");
    		lis_tag.add(tag);
    	}
    	setTags(lis_tag);
    	
    	//设置正文内容
    	List<Content> lis_content = new ArrayList<Content>();
    	QueryBuilder<NoteContentRecord> qb = daoSession.getNoteContentDao().queryBuilder();
    	qb.where(TbNoteContentDao.Properties.NoteId.eq(note.getNoteId()));
    	// No order is set on this query, so rows arrive in the database's order; each content
    	// keeps its own sortOrder for ordering later.
    	for(NoteContentRecord nc:qb.build().list())
    	{
    		Content content = new Content();
    		content.setSortOrder(nc.getSortOrder());
    		content.setData(nc.getData());
    		content.setNoteId(nc.getNoteId());
    		content.setType(nc.getType());    			
    		lis_content.add(content);    			
    	}
    	setContents(lis_content);
    	
    	//设置附件
    	List<Attachment> lis_att = new ArrayList<Attachment>();
    	QueryBuilder<TbNoteAttachment> q = daoSession.getNoteAttachmentDao().queryBuilder();
    	q.where(TbNoteAttachmentDao.Properties.NoteId.eq(note.getNoteId()));

    	List<TbNoteAttachment> atl = q.build().list();
    	// An empty result skips the loop and leaves an empty attachment list.
    	if(atl.size()>0)
    	{
    		for(TbNoteAttachment att:atl)
    		{   	    		
    			Attachment attachment = new Attachment();
    			attachment.setAttachmentid(att.getAttachmentId());
    			attachment.setFilename(att.getFileName());
    			//没有rsid说明附件还未上传
    			if(StringUtils.isEmpty(att.getRsid()))		
    				return new Exception("存在未上传的附件(笔记ID="+att.getNoteId()+"，附件ID="+att.getAttachmentId()+"，文件名称="+att.getFileName()+")");
    			attachment.setRsid(att.getRsid());
    			attachment.setRelativepath(att.getRelativePath());
    			attachment.setNoteId(att.getNoteId());					//所属的笔记ID
    			attachment.setType(att.getType());
    			lis_att.add(attachment);
    		}
    	}
    	setAttachments(lis_att);
    	// Null means every attachment had an rsid and all lists were set.
    	return null;
    }
}
