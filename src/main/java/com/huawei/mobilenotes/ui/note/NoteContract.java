package com.huawei.mobilenotes.ui.note;

import android.widget.CheckBox;

import com.huawei.mobilenotes.api.ResultCallback;
import com.huawei.mobilenotes.api.note.response.QueryBoxInfoResponse;
import com.huawei.mobilenotes.api.note.response.UpgradeResponse;
import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.model.note.NoteBook;
import com.huawei.mobilenotes.model.note.NoteSummary;
import com.huawei.mobilenotes.service.sync.SyncTask;
import com.huawei.mobilenotes.ui.base.Callback;

import java.util.List;

/**
 * Contract for the notes screen. NotePresenter declares display operations such as dialogs,
 * prompts, title and list rendering. NoteView declares list, selection, notebook and sync
 * operations.
 */
public interface NoteContract {
    interface NotePresenter {

        void setInputHint(int resId);

        void onStart();

        void showInputDialog(int titleRes, int hintRes, String text);

        void showProgressDialog(int messageRes, boolean cancelable);

        void showSuccessOrFailurePrompt(boolean b, String msg);

        void showStoragePermissionDialog(ResultCallback ias);

        void showOfflineDialog(QueryBoxInfoResponse boxInfo);

        void showUpgradeDialog(UpgradeResponse.Data data);

        /**
         * create chooses between starting a new note and opening noteId; focus and boxId are
         * passed through unchanged.
         */
        void openNoteEdit(boolean create, String noteId, boolean focus, String boxId);

        void scrollListToTop();

        void setAppBarHeight(int height);

        void setTitleMode(boolean edit);

        void setListMode(boolean edit, String boxId);

        void setRefreshing(boolean refreshing);

        void setListHeightToContainer();

        void openNoteDetail();

        void setTitleText(String text);

        void openSearch(String boxId);

        void setSortOrder(int mode);

        void onDestroy();

        void showFailurePrompt(int error);

        void showLockfastDialog(boolean encryptOnly, boolean showList, boolean folderLocker);

        void showOptionDialog(String title, int array, String boxId, ResultCallback ochoice);

        void onStop();

        void setNoteBookPanelVisible(boolean visible);

        /**
         * A page of summaries together with its pageIndex, ordering flag and totalCount, plus a
         * caller string identifying the requester.
         */
        void showNoteList(List<NoteSummary> list, int pageIndex, boolean reverse, int totalCount, String caller);

        void showPrompt(String title, String content, String tag);

        void showToast(int messageRes, Object... args);

        void showConfirmDialog(int messageRes, int requestCode);
    }
    /**
     * Parameterized with NotePresenter through Callback.
     */
    interface NoteView extends Callback<NotePresenter> {

        void setItemBounds(int viewHolder, int offset, int position, int value);

        void bindCheckBox(int position, CheckBox checkBox);

        void showSyncConflict(SyncTask.SyncTaskInfo taskInfo, SyncTask.SyncTaskInfo reason, int flags);

        void finishSync();

        void showSyncTask(SyncTask.SyncTaskInfo taskInfo);

        void removeNoteBook(NoteBook noteBook);

        void setSyncing(boolean syncing);

        void refreshList();

        void setSelectedPosition(int position);

        void showMessage(int addNoteHint);

        void showSyncGuide();

        void hideSyncGuide();

        void hideLoading();

        void hideNoteBookPanel();

        void showLoading();

        void onDownloadChanged(DownloadChangedEvent event);

        void onRequestPermissionsResult(int requestCode, String[] strings, int[] grantResults);

        void showNoteBooks(List<NoteBook> noteBooks);

        void setNoteBookChecked(NoteBook noteBook, boolean checked);

        void exitEditMode();

        void hideEmpty();

        void enterEditMode();

        void clearSelection();

        void setItemChecked(int position, boolean checked);

        void showSyncResult(SyncTask.SyncTaskInfo current, SyncTask.SyncResult results);

        void showPosition(int position);

        /**
         * Unlike most methods here, these queries return a value the caller depends on.
         */
        boolean isItemSelected(int position);

        void showEmpty();

        void showSyncStatus(boolean visible, int count, String text);

        void scrollToPosition(int position);

        void setSortMode(int sortType);

        boolean hasNoteBook(String deletedNoteBooks);

        void onNoteChanged(NoteChangedEvent event);

        void showNoteBook(NoteBook noteBook);

        boolean checkItemState(int checkPosition, boolean checked);
    }
}
