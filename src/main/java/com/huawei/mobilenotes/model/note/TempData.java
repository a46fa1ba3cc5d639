/*
 * Holds the working state of a note while it is being edited: the note itself, its id, type and
 * summary, the reminder, pin, archive and notebook values currently chosen, three attachment lists
 * for existing, added and deleted items, and counters and flags about title and content input and
 * changes. Both constructors start with three empty attachment lists, and every other field is
 * only changed through its setter. It is Parcelable, and writeToParcel and the Parcel constructor
 * must keep the same field order, with each boolean sent as one byte.
 */
package com.huawei.mobilenotes.model.note;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: TempData
 * @Description: TODO(便签编辑的临时数据)
 */
public class TempData implements Parcelable {
    private Note mNote; // 便签
    private String mNoteId; // 便签id
    private String mType; // 便签类型
    private String mSummary; // 便签摘要

    private int mCurrentRemindType; // 提醒类型
    private String mCurrentRemindTime; // 提醒时间
    /**
     * The pinned state is kept as a String, not a boolean, so callers compare its text.
     */
    private String mCurrentTopmost; // 是否置顶
    private int mCurrentArchived; // 归档状态
    private String mSourceNoteBookId; // 便签原先所在的便签本id
    private String mCurrentNoteBookId; // 当前的便签本id

    private String mCurrentNoteBookText; // 便签本名称

    private List<Attachment> mOtherAttachments; // 其他附件集合
    private List<Attachment> mAddAttachments; // 新增的附件集合
    private List<Attachment> mDeleteAttachments; // 删除的附件集合
    private boolean mIsCreateNote; // 是否已经创建便签
    /**
     * The explicit 0 only matters for the no-arg constructor; the Parcel constructor overwrites it
     * with the parcelled value.
     */
    private int mSaveCount = 0; // 便签保存次数

    private int mImageNumber; // 图片附件个数
    private long mTotalSize; // 附件总长度
    private String mCurrentTitle; // 当前便签标题内容
    private String mCurrentContent; // 当前便签内容
    private boolean mIsInputTitle; // 便签是否输入标题
    private boolean mIsInputContent; // 便签是否输入内容
    private String mContentText; // 便签内容文本
    private boolean mIsStyleChanged; // 样式是否修改
    private boolean mIsNoteChanged; // 便签是否修改

    /**
     * Starts all three attachment lists empty so callers can add to them without a null check; the
     * other fields stay null, 0 or false until set.
     */
    public TempData() {
        mOtherAttachments = new ArrayList<>();
        mAddAttachments = new ArrayList<>();
        mDeleteAttachments = new ArrayList<>();
    }

    /**
     * Reads every field in the same order writeToParcel writes them; adding a field means adding
     * it at the same position in both, or all later values are misread.
     */
    protected TempData(Parcel in) {
        mNote = in.readParcelable(Note.class.getClassLoader());
        mNoteId = in.readString();
        mType = in.readString();
        mSummary = in.readString();
        mCurrentRemindType = in.readInt();
        mCurrentRemindTime = in.readString();
        mCurrentTopmost = in.readString();
        mCurrentArchived = in.readInt();
        mSourceNoteBookId = in.readString();
        mCurrentNoteBookId = in.readString();
        mCurrentNoteBookText = in.readString();
        // readList fills a list it is given rather than returning one, so a fresh list is created
        // before each read.
        mOtherAttachments = new ArrayList<>();
        in.readList(mOtherAttachments, Attachment.class.getClassLoader());
        mAddAttachments = new ArrayList<>();
        in.readList(mAddAttachments, Attachment.class.getClassLoader());
        mDeleteAttachments = new ArrayList<>();
        in.readList(mDeleteAttachments, Attachment.class.getClassLoader());
        // Booleans travel as one byte; any nonzero byte reads as true, matching the 1 or 0 that
        // writeToParcel writes.
        mIsCreateNote = in.readByte() != 0;
        mSaveCount = in.readInt();
        mImageNumber = in.readInt();
        // Read as a long because it was written with writeLong; reading an int here would misalign
        // every field after it.
        mTotalSize = in.readLong();
        mCurrentTitle = in.readString();
        mCurrentContent = in.readString();
        mIsInputTitle = in.readByte() != 0;
        mIsInputContent = in.readByte() != 0;
        mContentText = in.readString();
        mIsStyleChanged = in.readByte() != 0;
        mIsNoteChanged = in.readByte() != 0;
    }

    /**
     * Android finds this public static field to rebuild TempData from a Parcel; it delegates to
     * the Parcel constructor.
     */
    public static final Creator<TempData> CREATOR = new Creator<TempData>() {
        @Override
        public TempData createFromParcel(Parcel in) {
            return new TempData(in);
        }

        @Override
        public TempData[] newArray(int size) {
            return new TempData[size];
        }
    };

    public Note getNote() {
        return mNote;
    }

    public void setNote(Note note) {
        mNote = note;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing through it changes this
     * object's state directly.
     */
    public List<Attachment> getAddAttachments() {
        return mAddAttachments;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here too.
     */
    public void setAddAttachments(List<Attachment> addAttachments) {
        mAddAttachments = addAttachments;
    }

    public List<Attachment> getDeleteAttachments() {
        return mDeleteAttachments;
    }

    public void setDeleteAttachments(List<Attachment> deleteAttachments) {
        mDeleteAttachments = deleteAttachments;
    }

    public String getNoteId() {
        return mNoteId;
    }

    public void setNoteId(String noteId) {
        mNoteId = noteId;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    public String getCurrentTopmost() {
        return mCurrentTopmost;
    }

    public void setCurrentTopmost(String currentTopmost) {
        mCurrentTopmost = currentTopmost;
    }

    public String getCurrentNoteBookId() {
        return mCurrentNoteBookId;
    }

    public void setCurrentNoteBookId(String currentNoteBookId) {
        mCurrentNoteBookId = currentNoteBookId;
    }

    public List<Attachment> getOtherAttachments() {
        return mOtherAttachments;
    }

    public void setOtherAttachments(List<Attachment> otherAttachments) {
        mOtherAttachments = otherAttachments;
    }

    public int getSaveCount() {
        return mSaveCount;
    }

    /**
     * A plain overwrite; nothing here increments the count, so whoever saves must set the new
     * value.
     */
    public void setSaveCount(int saveCount) {
        mSaveCount = saveCount;
    }

    public String getCurrentTitle() {
        return mCurrentTitle;
    }

    public void setCurrentTitle(String currentTitle) {
        mCurrentTitle = currentTitle;
    }

    public String getCurrentContent() {
        return mCurrentContent;
    }

    public void setCurrentContent(String currentContent) {
        mCurrentContent = currentContent;
    }

    public int getCurrentRemindType() {
        return mCurrentRemindType;
    }

    public void setCurrentRemindType(int currentRemindType) {
        mCurrentRemindType = currentRemindType;
    }

    public String getCurrentRemindTime() {
        return mCurrentRemindTime;
    }

    public void setCurrentRemindTime(String currentRemindTime) {
        mCurrentRemindTime = currentRemindTime;
    }

    public int getCurrentArchived() {
        return mCurrentArchived;
    }

    public void setCurrentArchived(int currentArchived) {
        mCurrentArchived = currentArchived;
    }

    public String getSourceNoteBookId() {
        return mSourceNoteBookId;
    }

    public void setSourceNoteBookId(String sourceNoteBookId) {
        mSourceNoteBookId = sourceNoteBookId;
    }

    public boolean isStyleChanged() {
        return mIsStyleChanged;
    }

    public void setStyleChanged(boolean styleChanged) {
        mIsStyleChanged = styleChanged;
    }

    public String getContentText() {
        return mContentText;
    }

    public void setContentText(String contentText) {
        mContentText = contentText;
    }

    public boolean isCreateNote() {
        return mIsCreateNote;
    }

    public void setCreateNote(boolean createNote) {
        mIsCreateNote = createNote;
    }

    public String getCurrentNoteBookText() {
        return mCurrentNoteBookText;
    }

    public void setCurrentNoteBookText(String currentNoteBookText) {
        mCurrentNoteBookText = currentNoteBookText;
    }

    public boolean isNoteChanged() {
        return mIsNoteChanged;
    }

    public void setNoteChanged(boolean noteChanged) {
        mIsNoteChanged = noteChanged;
    }

    public boolean isInputTitle() {
        return mIsInputTitle;
    }

    public void setInputTitle(boolean inputTitle) {
        mIsInputTitle = inputTitle;
    }

    public boolean isInputContent() {
        return mIsInputContent;
    }

    public void setInputContent(boolean inputContent) {
        mIsInputContent = inputContent;
    }

    public int getImageNumber() {
        return mImageNumber;
    }

    public void setImageNumber(int imageNumber) {
        this.mImageNumber = imageNumber;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long totalSize) {
        this.mTotalSize = totalSize;
    }

    /**
     * 0 signals that the parcelled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested Note is written with its class name so readParcelable can rebuild it with
        // Note's class loader; the flags are passed on unchanged.
        dest.writeParcelable(mNote, flags);
        dest.writeString(mNoteId);
        dest.writeString(mType);
        dest.writeString(mSummary);
        dest.writeInt(mCurrentRemindType);
        dest.writeString(mCurrentRemindTime);
        dest.writeString(mCurrentTopmost);
        dest.writeInt(mCurrentArchived);
        dest.writeString(mSourceNoteBookId);
        dest.writeString(mCurrentNoteBookId);
        dest.writeString(mCurrentNoteBookText);
        // writeList writes the size and then each element with writeValue, so every Attachment
        // must be a type Parcel can write; the three lists go out in the same order the
        // constructor reads them back.
        dest.writeList(mOtherAttachments);
        dest.writeList(mAddAttachments);
        dest.writeList(mDeleteAttachments);
        // Each boolean is written as a 1 or 0 byte, and the constructor reads it back with a
        // nonzero test.
        dest.writeByte((byte) (mIsCreateNote ? 1 : 0));
        dest.writeInt(mSaveCount);
        dest.writeInt(mImageNumber);
        dest.writeLong(mTotalSize);
        dest.writeString(mCurrentTitle);
        dest.writeString(mCurrentContent);
        dest.writeByte((byte) (mIsInputTitle ? 1 : 0));
        dest.writeByte((byte) (mIsInputContent ? 1 : 0));
        dest.writeString(mContentText);
        dest.writeByte((byte) (mIsStyleChanged ? 1 : 0));
        dest.writeByte((byte) (mIsNoteChanged ? 1 : 0));
    }
}
