/*
 * Listens for package-replaced broadcasts and acts only on this app's own package. In that case it
 * reloads, on an AsyncTask, the notes the database returns as having reminders, and sets each
 * reminder again through RemindUtil.
 */
package com.huawei.mobilenotes.client.business.display.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.huawei.mobilenotes.client.business.editor.RemindUtil;
import com.huawei.mobilenotes.framework.core.db.DBObjectQuery;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.util.List;

public class PackageReplaceReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        
        String action = intent.getAction();
        //apk 覆盖安装成功
        if (action.equals(Intent.ACTION_PACKAGE_REPLACED) && intent.getDataString().trim().equals("package:com.huawei.mobilenotes")) {
            LogUtil.e("PackageReceiverReplace", "mobilenotes:PACKAGE_REPLACE" + intent.getDataString());
            BootComplTask task = new BootComplTask(context);
            task.execute();
        }

    }
    
    
    private class BootComplTask extends AsyncTask<Void, Integer, Boolean> {
        
        private Context context;
        public BootComplTask(final Context context) {
            super();
            this.context = context;
        }

        
        @Override
        protected Boolean doInBackground(Void... params) {
            List<ENote> eNoteList = DBObjectQuery.getRemindNotes(context);
            // If the query returns null, no reminders are set and the task returns false; an empty
            // list returns true with nothing set.
            if (eNoteList != null) {
                RemindUtil remindUtil = RemindUtil.getInstance(context);
                for (int i = 0; i < eNoteList.size(); i++) {
                    remindUtil.setRemind(eNoteList.get(i), context);
                }
                return true;
            }else{
                return false;
            }

        }
        
    }

}
