/*
 * Operations a sync handler performs on one local record: insert, update, delete, mark synced, and
 * read its status.
 */
package com.huawei.mobilenotes.client.business.sync.tasks;

import android.content.Context;

public interface ResultEntity<T> {

    public void insert(Context context);

    public void update(Context context);

    public void delete(Context context);

    public void sync(Context context);

    public int getStatus();

}
