/*
 * Holds one user parameter record as a plain bean with seven fields: an oid, a parameter id, the
 * owning user's phone, an int status, a string value, and creation and modification times. Values
 * are set through the constructor or setters and returned unchanged by the getters.
 */
package com.huawei.mobilenotes.greendao;

/**
 * A user parameter (TB_NOTE_USER_PARAM) as synced with the server; the table has no key.
 */
public class UserParamEntity {

    private String oid;

    private String paramId;

    private String userPhone;

    /**
     * An int with no named states in this class. The no-argument constructor leaves it at 0.
     */
    private int status;

    private String value;

    /**
     * Both times are strings rather than numbers, so sorting them as text matches time order only
     * if every writer uses one fixed-width format.
     */
    private String createTime;

    private String modifyTime;

    public UserParamEntity() {
    }

    /** Arguments follow the column order of the table. */
    public UserParamEntity(String oid, String paramId, String userPhone, int status, String value, String createTime, String modifyTime) {
        this.oid = oid;
        this.paramId = paramId;
        this.userPhone = userPhone;
        this.status = status;
        this.value = value;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getParamId() {
        return paramId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
