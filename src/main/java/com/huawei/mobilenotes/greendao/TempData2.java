/*
 * Holds one row of unsaved user data as a plain bean: a user phone, an int type code, text content
 * and a long creation time. It is filled either all at once through the four-argument constructor
 * or field by field through the setters, and the getters return the stored values with no checks
 * or conversion.
 */
package com.huawei.mobilenotes.greendao;

/**
 * Unsaved data of a user kept across restarts (TB_TEMP_DATA, key: user phone).
 */
public class TempData2 {

    private String userPhone;

    private int dataType;

    private String dataContent;

    /**
     * Kept as a long with no unit fixed in this class. The no-argument constructor leaves it, like
     * dataType, at 0 until a setter runs.
     */
    private long createTime;

    public TempData2() {
    }

    /** Arguments follow the column order of the table. */
    public TempData2(String userPhone, int dataType, String dataContent, long createTime) {
        this.userPhone = userPhone;
        this.dataType = dataType;
        this.dataContent = dataContent;
        this.createTime = createTime;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDataContent() {
        return dataContent;
    }

    public void setDataContent(String dataContent) {
        this.dataContent = dataContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
