/*
 * Carries one user parameter record: the owning userPhone, a paramId with its value, an int
 * status, an oid and creation and modification times. All seven fields go through plain accessors
 * with no checks, so any string, null included, passes through unchanged.
 */
package com.huawei.mobilenotes.api.model;

public class UserParam {

    /**
     * Both times are kept as Strings, so this class neither parses nor checks their format.
     */
    private String createTime;

    private String modifyTime;

    private String oid;

    private String paramId;

    /**
     * status is an int and reads 0 until set, while the String fields read null.
     */
    private int status;

    private String userPhone;

    private String value;

    public String getCreateTime() {
        return this.createTime;
    }

    public String getModifyTime() {
        return this.modifyTime;
    }

    public String getOid() {
        return this.oid;
    }

    public String getParamId() {
        return this.paramId;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUserPhone() {
        return this.userPhone;
    }

    public String getValue() {
        return this.value;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
