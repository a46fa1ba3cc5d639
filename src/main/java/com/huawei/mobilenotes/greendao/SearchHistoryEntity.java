/*
 * Plain holder for one search keyword of one user. Its four fields are stored and returned
 * unchanged. Nothing here merges repeated keywords, so a repeat search becomes a second entry
 * unless the caller updates an existing one.
 */
package com.huawei.mobilenotes.greendao;

/**
 * A search keyword of a user (TB_SEARCH_HISTORY); lastTime is in milliseconds.
 */
public class SearchHistoryEntity {

    /**
     * A Long, so an entry can carry a null id.
     */
    private Long id;

    private String keyword;

    private String userPhone;

    /**
     * A long timestamp in milliseconds. It is 0 after the no-argument constructor, so such an
     * entry sorts as the oldest by time.
     */
    private long lastTime;

    public SearchHistoryEntity() {
    }

    /** Arguments follow the column order of the table. */
    public SearchHistoryEntity(Long id, String keyword, String userPhone, long lastTime) {
        this.id = id;
        this.keyword = keyword;
        this.userPhone = userPhone;
        this.lastTime = lastTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
