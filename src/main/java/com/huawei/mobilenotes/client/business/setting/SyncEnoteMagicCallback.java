/*
 * Reacts to a server reply for the countdown note data by rebuilding the notes_magic table. The
 * table is cleared first, logoOutRecoveryMagic runs next, and then each returned EnoteMagic is
 * written into a row found by getNoteCoumKeyIsNull with "oid". A failure is only logged.
 */
package com.huawei.mobilenotes.client.business.setting;

import android.content.Context;

import com.huawei.mobilenotes.framework.core.appserverclient.async.AsyncAppServerClient;
import com.huawei.mobilenotes.framework.core.db.DBMagicNoteUtil;
import com.huawei.mobilenotes.framework.core.db.DBUtils;
import com.huawei.mobilenotes.framework.core.pojo.EnoteMagic;
import com.huawei.mobilenotes.framework.exception.AppServerException;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.util.List;

public class SyncEnoteMagicCallback implements AsyncAppServerClient.Callback<Object> {

    private Context mContext;

    public SyncEnoteMagicCallback(Context context) {
        mContext = context;
    }

    @Override
    public void requestFailed(AppServerException e) {
        LogUtil.e("SyncEnoteMagicCallback", "sysncEnoteMagic-->fail");
    }

    @Override
    public void requestReturned(Object result) {
        // The result must be an EnoteCountDownResult; a null result skips all database work.
        if (null != result) {
            // The delete passes no selection, so rows are removed before any returned data is
            // written.
            DBUtils.delete(mContext, "notes_magic",
                    null, null);
            DBMagicNoteUtil.logoOutRecoveryMagic(mContext);
			List<EnoteMagic> enoteList = ((EnoteCountDownResult) result)
					.getEnoteList();
			if (null != enoteList && enoteList.size() != 0) {
				for (int i = 0; i < enoteList.size(); i++) {
					EnoteMagic enote = enoteList.get(i);
					// The lookup is repeated for each entry, and an entry is written only when a
					// row is found, matched by that row's id.
					EnoteMagic enoteTemp = DBMagicNoteUtil
							.getNoteCoumKeyIsNull(mContext,
									"oid");
					if (null != enoteTemp) {
						DBMagicNoteUtil.updateMagicNote(mContext, enote,
								" _id=?",
								new String[] { enoteTemp.geteNoteId() });
					}
				}
			}
        }
    }

}
