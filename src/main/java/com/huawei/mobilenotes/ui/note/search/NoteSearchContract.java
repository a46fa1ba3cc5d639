/*
 * Defines the contract between the note-search presenter and its view. The presenter takes in note
 * and download change events, sync start, progress and finish notices, keyword, option and tab
 * changes, editor actions, permission results and restored state. The view exposes display
 * operations for keyword text, note results, search history, title, keyboard and error messages.
 * Presenter extends Callback with View2 as its view type.
 */
package com.huawei.mobilenotes.ui.note.search;

import android.os.Bundle;

import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.model.note.NoteSummary;
import com.huawei.mobilenotes.service.sync.SyncTask.SyncResult;
import com.huawei.mobilenotes.service.sync.SyncTask.SyncTaskInfo;
import com.huawei.mobilenotes.ui.base.Callback;

import java.util.List;

public interface NoteSearchContract {
    interface Presenter extends Callback<View2> {
        void onNoteChanged(NoteChangedEvent event);
        void onDownloadChanged(DownloadChangedEvent event);
        void onSyncStart(SyncTaskInfo taskInfo);
        /**
         * NoteSearchActivity passes the sub-task position here as progress.
         */
        void onSyncProgress(SyncTaskInfo taskInfo, SyncTaskInfo subTaskInfo, int progress);
        void onSyncFinished(SyncTaskInfo synctaskInfo, SyncResult result);
        void onKeywordChanged(String keyword);
        void onOptionChanged(boolean fromUser, int category);
        /**
         * Its boolean can act as an editor-action listener's result, which Android treats as
         * whether the action was consumed.
         */
        boolean onEditorAction(int actionId, String keyword);
        void onClearClicked();
        void onTabChanged(int tabIndex);
        void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
        /**
         * NoteSearchActivity calls this before the superclass restores its own state.
         */
        void onRestoreState(Bundle savedInstanceState);
    }

    interface View2 {
        void showToast(String message);

        void setVisibility(int visibility);

        void setKeyword(String keyword);

        void clearKeyword(String noteId);

        void setTitleRes(int titleRes);

        void hideKeyboard();

        void showNotes(List<NoteSummary> notes, String keyword, boolean clear);

        void showHistory(List<String> history, boolean clear);

        void hideHistory();

        void showError(int errorCode);

        void showErrorRes(int stringId);
    }
}
