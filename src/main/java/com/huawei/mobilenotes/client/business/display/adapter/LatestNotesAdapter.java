/*
 * Binds a list of notes to list rows, each showing a trimmed title or text snippet, the update
 * time, a pin marker, a reminder clock, a location marker and up to four attachment-type icons.
 * setList, addList and clear replace, append to or empty the held list. getView reads one note and
 * derives every row field from it, taking text from the first TEXT content part and icons from the
 * attachment list of HTML-type notes. The attachment-type lookup map is static, and each
 * constructor refills it with the same five entries.
 */
package com.huawei.mobilenotes.client.business.display.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.business.editor.NotesUtil;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.core.pojo.ENoteAttachInfo;
import com.huawei.mobilenotes.framework.core.pojo.ENoteContent;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.date.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LatestNotesAdapter extends BaseAdapter {
	/**
	 * Shown as hint text when an untitled note has no contents and status 3.
	 */
	private static final String NULL_NOTE_TIPS = "空白笔记";
    /**
     * Cut-off length applied to both title and content text before display.
     */
    private static final int TEXT_LENGTH = 300;
	/**
	 * Drawable for each attachment type; toString yields the resource id as decimal text, which
	 * setAttachDisplay parses back to an int.
	 */
	enum Image {
		IMAGE(R.drawable.icon_image),
		VIDEO(R.drawable.icon_video),
		AUDIO(R.drawable.icon_audio),
		DEFAULT(R.drawable.icon_file),
		RECORD(R.drawable.icon_record);
		private int id;

		Image(int id) {
			this.id = id;
		}

        @Override
        public String toString() {
			return this.id + "";
        }
	}

	/**
	 * Row slots for attachment icons, filled left to right; the array length caps a row at four
	 * icons.
	 */
	private static final int[] IMAGEID = {R.id.iv_image_first, R.id.iv_image_two, R.id.iv_image_three, R.id.iv_image_four};
    private static final Map<String, Image> ATTACHIMAGE = new HashMap<String, Image>();

	private Context mContext;
    private List<ENote> list = new ArrayList<ENote>();

	public LatestNotesAdapter(Context context) {
		ATTACHIMAGE.put("AUDIO", Image.AUDIO);
		ATTACHIMAGE.put("DEFAULT", Image.DEFAULT);
		ATTACHIMAGE.put("IMAGE", Image.IMAGE);
		ATTACHIMAGE.put("VIDEO", Image.VIDEO);
		ATTACHIMAGE.put("RECORD", Image.RECORD);
		mContext = context;
	}

	/**
	 * Copies the given list into a new one, so later changes to the caller's list do not reach the
	 * adapter. Unlike addList and clear it does not call notifyDataSetChanged, so the view
	 * refreshes only when that is called afterwards.
	 */
	public void setList(List<ENote> list) {
		this.list = new ArrayList<ENote>();
		this.list.addAll(list);
	}

	public void addList(List<ENote> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the held list itself, not a copy; edits made through it skip change notification.
	 */
	public List<ENote> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and shift when items are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ENote eNote = (ENote) getItem(position);
		// A fresh row is inflated on every call and convertView is never reused, so views set in
		// only one branch, such as the navigation icon, start from the layout defaults.
		View view = View.inflate(mContext, R.layout.layout_adapter_latest__item, null);
        String title = null == eNote.getTitle() ? "" : StringUtils.tirmString(eNote.getTitle());
        String content = getENoteContent(eNote);
        int visible = View.GONE;
        // A top value of "1" marks a pinned note and shows the pin icon.
        if ("1".equals(eNote.getTop())) {
            visible = View.VISIBLE;
        }
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(StringUtils.cutString(eNote.getTitle(), TEXT_LENGTH));
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // For an untitled note, the first text part is shown if there is one. Otherwise a note
        // with no contents and status 3 gets the empty-note hint, and an HTML note gets a fixed
        // web-note title; any other untitled note keeps its title hidden.
        if (StringUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            if (null != content && !"".equals(content)) {
                tvContent.setText(StringUtils.cutString(content, TEXT_LENGTH));
			} else if (eNote.getContents().isEmpty() && eNote.getNotestatus() == 3) {
                tvContent.setHint(NULL_NOTE_TIPS);
			} else if (NotesUtil.getNoteType(eNote).equals("HTML")) {
				tvTitle.setText(mContext.getResources().getString(R.string.no_title_web));
				tvTitle.setVisibility(View.VISIBLE);
            } else {
				tvTitle.setVisibility(View.GONE);
            }
        } else {
            tvTitle.setText(StringUtils.cutString(StringUtils.tirmString(eNote.getTitle()), TEXT_LENGTH));
            if (StringUtils.isEmpty(content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setText(StringUtils.cutString(content, TEXT_LENGTH));
            }
        }
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvTime.setText(DateUtil.formatTime(eNote.getUpdatetime()));
        view.findViewById(R.id.iv_top_has_title_content).setVisibility(visible);
		// Attachment icons are set only for notes that NotesUtil treats as HTML text.
		if (NotesUtil.isHtmlText(eNote)) {
			setAttachDisplay(view, eNote);
        }
        if (DateUtil.isDatetimeValid(eNote.getRemindtime(), eNote.getRemindCycle())) {
            view.findViewById(R.id.iv_list_clock).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.iv_list_clock).setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(eNote.getLocation()) || !StringUtils.isEmpty(eNote.getLatlng())) {
            view.findViewById(R.id.iv_navigation).setVisibility(View.VISIBLE);
        }

		return view;
	}

	/**
	 * Returns the trimmed data of the first content part whose type is TEXT in any letter case, or
	 * "" when the note is null or has no such part.
	 */
	private String getENoteContent(ENote note) {
		String content = "";
		if (null != note) {
			for (ENoteContent enotecontent : note.getContents()) {
				if ("TEXT".equals(enotecontent.getType().toUpperCase())) {
					content = StringUtils.tirmString(enotecontent.getData());
					break;
				}
			}
		}
		return content;
	}

	private void setAttachDisplay(View view, ENote notes) {
		List<ENoteAttachInfo> attachinfo = notes.getAttachments();
		if (null != attachinfo && attachinfo.size() != 0) {
			List<String> allType = new ArrayList<String>();
            int index = 0;
            // Each distinct non-TEXT type, compared upper-cased, takes the next free slot until
            // all four are used. For attachments typed IMAGE, image and AUDIO, the row shows an
            // image icon and then an audio icon.
            for (ENoteAttachInfo info : attachinfo) {
				if (null != info 
						&& null != info.getType()
						&& !"TEXT".equals(info.getType().toUpperCase()) 
						&& index != IMAGEID.length  
						&& !allType.contains(info.getType().toUpperCase())) {
                    allType.add(info.getType().toUpperCase());
					ImageView img = (ImageView) view.findViewById(IMAGEID[index++]);
					Image type = ATTACHIMAGE.get(info.getType().toUpperCase());
					// A type with no icon gives its slot back but stays in allType, so later
					// attachments of that type are skipped too.
					if (null == type) {
						index--;
						continue;
					}
					img.setBackgroundResource(Integer.parseInt(type.toString()));
					img.setVisibility(View.VISIBLE);
				}
			}

        }
    }

}
