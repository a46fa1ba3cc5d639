/*
 * Plain data holder for one meeting summary: an id, a summary text, a title and the content,
 * passed through unchanged by the constructors, getters and setters.
 */
package com.huawei.mobilenotes.greendao;

/**
 * Registered in DaoSession as the entity of TbMeetingSummaryDao.
 */
public class MeetingSummary {
    
    /**
     * A boxed Long, so the id can be null; the no-argument constructor leaves it null.
     */
    private Long meetingId;
    
    private String summary;
    
    private String title;
    
    private String content;
    
    public MeetingSummary() {
    }
    
    public MeetingSummary(Long meetingId, String summary, String title, String content) {
        this.meetingId = meetingId;
        this.summary = summary;
        this.title = title;
        this.content = content;
    }
    
    public void setMeetingId(Long meetingId) {
        this.meetingId = meetingId;
    }
    
    public void setSummary(String summary) {
        this.summary = summary;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public Long getMeetingId() {
        return meetingId;
    }
    
    public String getSummary() {
        return summary;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getContent() {
        return content;
    }
    
}
