/*
 * Holds one search entry: the searched text, a phone and a time, all strings. The one-argument
 * constructor sets only the text and leaves phone and time null.
 */
package com.huawei.mobilenotes.model;

public class SearchHistory {
    private String history;
    private String phone;
    private String time;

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
