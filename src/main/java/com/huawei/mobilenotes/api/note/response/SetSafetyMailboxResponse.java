/*
 * Response to setting the safety mailbox. Besides the UserParam in DATA, it declares the parameter
 * fields at the top level, so the same kind of data can be read either from getData() or from the
 * getters here. The two copies are separate fields and are not kept in step by this class.
 */
package com.huawei.mobilenotes.api.note.response;

import com.huawei.mobilenotes.model.note.UserParam;

public class SetSafetyMailboxResponse extends BaseResponse<UserParam> {
    private String createTime;
    private String modifyTime;
    private String oid;
    private String paramId;
    /**
     * An int, so it reads 0 when the key is missing.
     */
    private int status;
    private String userPhone;
    private String value;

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
