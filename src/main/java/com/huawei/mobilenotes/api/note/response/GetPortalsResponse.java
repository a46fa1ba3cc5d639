/*
 * A portal list response that does not extend BaseResponse, so it has no error code and no
 * isSuccess.
 */
package com.huawei.mobilenotes.api.note.response;

import com.google.gson.annotations.SerializedName;
import com.huawei.mobilenotes.model.note.Portal;

import java.util.List;

/**
 * 获取门户列表返回的数据模型
 */
public class GetPortalsResponse {
    /**
     * Neither key is referenced in this class.
     */
    public static final String KEY_CREDIT = "credit";

    public static final String KEY_MEMBER = "member";

    private
    @SerializedName("portals")
	List<Portal> mPortals;

    public List<Portal> getPortals() {
        return mPortals;
    }

    public void setPortals(List<Portal> portals) {
        mPortals = portals;
    }
}
