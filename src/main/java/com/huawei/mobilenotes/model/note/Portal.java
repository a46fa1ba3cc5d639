/*
 * Gson-mapped pair of strings: the JSON fields "key" and "url" fill mKey and mUrl through the
 * SerializedName annotations.
 */
package com.huawei.mobilenotes.model.note;

import com.google.gson.annotations.SerializedName;

public class Portal {
    @SerializedName("key")
    private String mKey;
    @SerializedName("url")
    private String mUrl;
    public String getKey() {
        return mKey;
    }
    public String getUrl() {
        return mUrl;
    }
    public void setKey(String key) {
        mKey =  key;
    }
    public void setUrl(String url) {
        mUrl =  url;
    }
}
