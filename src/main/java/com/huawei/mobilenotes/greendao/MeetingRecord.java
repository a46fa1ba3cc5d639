/*
 * Plain data holder for one meeting recording: an id, a title, the file path and format, the start
 * time, and two flags for whether the file was imported and whether it has been shown. Values move
 * only through the constructors, getters and setters.
 */
package com.huawei.mobilenotes.greendao;

/**
 * Registered in DaoSession as the entity of TbMeetingRecordDao.
 */
public class MeetingRecord {
    
    private String recordId;
    
    private String title;
    
    private String filePath;
    
    private String fileFormat;
    
    /**
     * Start time is kept as text, with no format check here.
     */
    private String startTime;
    
    private boolean imported;
    
    private boolean haveShow;
    
    /**
     * Leaves both flags false and every string null.
     */
    public MeetingRecord() {
    }

    /**
     * The last parameter, show, fills haveShow.
     */
    public MeetingRecord(String recordId, String title, String filePath,
            String fileFormat, String startTime, boolean imported, boolean show) {
        this.recordId = recordId;
        this.title = title;
        this.filePath = filePath;
        this.fileFormat = fileFormat;
        this.startTime = startTime;
        this.imported = imported;
        this.haveShow = show;
    }
    
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    
    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }
    
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    
    public void setImported(boolean imported) {
        this.imported = imported;
    }
    
    /**
     * The parameter named show sets haveShow.
     */
    public void setHaveShow(boolean show) {
        this.haveShow = show;
    }
    
    public String getRecordId() {
        return recordId;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getFilePath() {
        return filePath;
    }
    
    public String getFileFormat() {
        return fileFormat;
    }
    
    public String getStartTime() {
        return startTime;
    }
    
    public boolean isImported() {
        return imported;
    }
    
    public boolean isHaveShow() {
        return haveShow;
    }
    
}
