/*
 * Holds one user parameter record: its id, an int status, oid, the owner's phone, the stored
 * value, and the creation and last-modify times. Every field except status is a String, so the
 * times are kept as text with no parsing, and the class offers only plain getters and setters with
 * no validation.
 */
package com.huawei.mobilenotes.model.note;

public class UserParam {
    private String paramId; // 用户参数id
    private int status; // 状态
    private String oid;
    private String userPhone; // 用户手机号
    /**
     * The value is a String whatever the parameter holds, so callers convert it themselves.
     */
    private String value; // 对应的值
    private String createTime; // 创建时间
    private String modifyTime; // 最近一次修改时间

    public String getCreateTime() {
        return createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getOid() {
        return oid;
    }

    public String getParamId() {
        return paramId;
    }

    public int getStatus() {
        return status;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getValue() {
        return value;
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
