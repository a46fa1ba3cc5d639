/*
 * Applies one note to local storage. insert and update write the note with status 3, then fetch
 * any missing image thumbnails and CSS attachments. delete removes the database row and then the
 * note's folder. sync sets the note's stored status to 3 and the notebook status to 2. The note
 * and a Context are fixed at construction. The methods use their Context argument for database
 * calls, while attachment downloads use the stored Context.
 */
package com.huawei.mobilenotes.client.business.sync.tasks;

import android.content.Context;

import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.client.business.editor.NotesUtil;
import com.huawei.mobilenotes.client.business.editor.service.AttachDownloader;
import com.huawei.mobilenotes.framework.core.db.DBObjectQuery;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.core.pojo.ENoteAttachInfo;
import com.huawei.mobilenotes.framework.utils.codec.MD5;
import com.huawei.mobilenotes.framework.utils.file.FileUtil;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class NoteHandler implements ResultEntity<ENote> 
{

	private ENote note = null;
	private Context context;

	public NoteHandler(ENote note, Context context) 
	{
		this.note = note;
		this.context = context;
	}

	/**
	 * note insert to db
	 * 
	 * @param context
	 */
	public void insert(Context context)
	{
		
		note.setNotestatus(3);
		DBObjectQuery.saveENote(context, note);
		downLoadThumbnail(note);
	}

	/**
	 * note update to db
	 * 
	 * @param context
	 * 
	 */
	public void update(Context context)
	{
		note.setNotestatus(3);
		DBObjectQuery.updateEnote(context, note);
		
		downLoadThumbnail(note);
	}

	/**
	 * note delete from db
	 * 
	 * @param context
	 */
	public void delete(Context context)
	{
		// The database row is removed first. The boolean returned by deleteNoteDir is not checked
		// here.
		DBObjectQuery.deleteEnote(context, note.getNoteid());
		// 删除note文件夹
		deleteNoteDir(note.getNoteid());
	}

	/**
	 * note update sync status to db
	 * 
	 * @param context
	 */
	public void sync(Context context)
	{
		// 更新Note状态
		int result = DBObjectQuery.updateNoteStatus(context, note.getNoteid(),
				3);
		// 更新NoteBook状态
		int result1 = DBObjectQuery.updateNoteBookStatus(context,
				note.getNoteid(), 2);
		// A failed update is only logged; sync neither throws nor retries. An update count of 0 in
		// either table leaves those records as they were.
		if (result <= 0 || result1 <= 0)
		{
			LogUtil.e("NoteHandler", "sync updateStatus faily");
		}
	}

	/**
	 * note read status
	 */
	public int getStatus() 
	{
		return note.getNotestatus();
	}

	/**
	 * Returns true when the folder does not exist or was deleted. Returns false when deletion
	 * fails or when the resolved path lies outside the notes root.
	 */
	protected boolean deleteNoteDir(String noteid)
	{
		String path = Global.FULL_NOTE_DIR + File.separator + noteid;
		boolean flag = true;
		if (FileUtil.isDirExist(path)) 
		{
			File noteidDir = new File(path);
			if (!isInsideNoteDir(noteidDir))
			{
				return false;
			}
			flag = FileUtil.deleteDir(noteidDir);
		}
		return flag ? true : false;
	}

	private static boolean isInsideNoteDir(File dir)
	{
		try
		{
			// Compares canonical paths, so ".." segments and symbolic links are resolved first.
			// The trailing separator stops a sibling folder such as notes2 from matching a root
			// named notes. A noteid of "../x" resolves beside the root, so the check returns
			// false.
			String base = new File(Global.FULL_NOTE_DIR + File.separator).getCanonicalPath();
			if (!base.endsWith(File.separator))
			{
				base = base + File.separator;
			}
			return dir.getCanonicalPath().startsWith(base);
		}
		catch (IOException e)
		{
			// If either path cannot be resolved, the folder is treated as outside the root and
			// nothing is deleted.
			return false;
		}
	}
	
	/**
     * 判断是否有附件下载缩略图
     * 
     * @param note
     */
    private void downLoadThumbnail(ENote note)
    {
        List<ENoteAttachInfo> attachList = note.getAttachments();
        if (attachList!=null && !attachList.isEmpty())
        {
	        for(ENoteAttachInfo eNoteAttachInfo : attachList)
	        {
	            if(eNoteAttachInfo.getType().equals("IMAGE"))
	            {
	            	String localPath = eNoteAttachInfo.getRelativepath()+"/"+eNoteAttachInfo.getFilename();
	            	String tempName = String.format(Global.ATTACH_FLODER_DIR, note.getNoteid())+"/"+eNoteAttachInfo.getFilename();
	            	// The cached thumbnail's name is the MD5 of the attachment folder path plus
	            	// the file name, so a given attachment always maps to the same breviary file.
	            	String thumbnailName = MD5.getMD5String(tempName);
	            	File localFile = new File(localPath);
	            	File breviaryFile = new File(Global.BREVIARY_PATH+thumbnailName+".png");
	            	File thumbnailFile = new File(Global.DOWNLOAD_THUMBNAIL_PATH+eNoteAttachInfo.getAttachmentid()+".png");
	            	// A download starts only when none of three copies exists: the original image,
	            	// the locally generated thumbnail, or a thumbnail downloaded earlier under the
	            	// attachment id.
	            	if (!localFile.exists() && !breviaryFile.exists() && !thumbnailFile.exists()) 
	            	{
	            		startDownloadThumbnail(eNoteAttachInfo);
	            		LogUtil.i("wzh","网络获取缩略图  "+eNoteAttachInfo.getFilename());
	            		LogUtil.i("thread", "downLoadThumbnail"+Thread.currentThread().getId());
					}
	            }
	            // Checked separately from the IMAGE branch. CSS attachments are downloaded whole,
	            // not as thumbnails, whenever NotesUtil reports them missing.
	            if (eNoteAttachInfo.getType().equals("CSS")) 
	            {
					if (!NotesUtil.isAttachExist(eNoteAttachInfo)) 
					{
						AttachDownloader.getInstance(context).downLoadAttachCSS(eNoteAttachInfo);
						LogUtil.i("wzh","下载CSS附件  "+eNoteAttachInfo.getFilename());
						LogUtil.i("thread", "downLoadCSS"+Thread.currentThread().getId());
					}
				}
	        }
        }
    }
    
    /**
     * 从服务器下载附件缩略图
     */
    private void startDownloadThumbnail(ENoteAttachInfo attach)
    {
    	File file = new File(Global.DOWNLOAD_THUMBNAIL_PATH);
		// 没有文件夹创建文件夹
		if (file.exists() || file.mkdirs()) {
			AttachDownloader.getInstance(context).downLoadAttachThumbnail(attach);
		}
    }

	/**
	 * query note from db
	 * 
	 * @return ENote
	 */
	protected ENote queryNoteFromDB(Context context, String noteId) {
		ENote note = DBObjectQuery.getNotesByNoteId(context, noteId);
		return note;
	}
}
