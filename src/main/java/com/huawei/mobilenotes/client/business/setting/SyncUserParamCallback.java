/*
 * Stores user settings returned by the server through DataStoreUtils, one call per config entry,
 * using the context given at construction. A null result is ignored, and a failure is only logged.
 */
package com.huawei.mobilenotes.client.business.setting;

import android.content.Context;

import com.huawei.mobilenotes.framework.core.appserverclient.api.UserConfigResult;
import com.huawei.mobilenotes.framework.core.appserverclient.async.AsyncAppServerClient;
import com.huawei.mobilenotes.framework.core.pojo.ENoteUserParameter;
import com.huawei.mobilenotes.framework.exception.AppServerException;
import com.huawei.mobilenotes.framework.utils.DataStoreUtils;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.util.List;

/**
 * 同步用户设置参数的回调对象。
 */
public class SyncUserParamCallback implements
        AsyncAppServerClient.Callback<UserConfigResult> {

    private Context mContext;

    public SyncUserParamCallback(Context context) {
        mContext = context;
    }

    @Override
    public void requestReturned(UserConfigResult result) {
        if (null != result) {
            List<ENoteUserParameter> enoteUserParameters = result
                        .getConfigList();
            // The config list is iterated directly, so it must not be null when the result is
            // non-null; an empty list stores nothing.
            for (ENoteUserParameter item : enoteUserParameters) {
                DataStoreUtils.setUserParameter(mContext, item);
            }
            // Logs the whole result after all entries are stored.
            LogUtil.e("SyncUserParam", "同步参数成功：" + result.toString());
        }
    }

    @Override
    public void requestFailed(AppServerException e) {
        LogUtil.e("SyncUserParam", "同步参数失败：" + e.toString());
    }
}
