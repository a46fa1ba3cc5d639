/*
 * Holds one search entry as three strings (time, phone and the searched text); the one-argument
 * constructor sets only the text, leaving the other two null.
 */
package com.huawei.mobilenotes.model.record;

/**
 * 搜索记录
 *
 */
public class SearchHistory {
    /** 时间 */
    private String time;
    /** 手机号 */
    private String phone;
    /** 搜索记录 */
    private String history;

    public SearchHistory() {
    }

    public SearchHistory(String history) {
        this.history = history;
    }

    public String getHistory() {
        return history;
    }

    public String getPhone() {
        return phone;
    }

    public String getTime() {
        return time;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
