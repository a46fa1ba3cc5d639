/*
 * Writes SyncService's noteOperator and manager fields from outside the class, letting
 * same-package code replace either collaborator.
 */
package com.huawei.mobilenotes.service.sync;

import com.huawei.mobilenotes.util.AttachmentPaths;

public final class SyncServiceAccess {

    public static void setNoteOperator(SyncService service, AttachmentPaths noteOperator) {
        service.noteOperator = noteOperator;
    }

    public static void setManager(SyncService service, SyncManager manager) {
        service.manager = manager;
    }


}
