/*
 * Declares the two interfaces the note list screen is built on; there is no code here.
 * NotePresenter holds display operations such as dialogs, prompts, list and title modes, and
 * opening edit, detail or search. NoteView extends Callback<NotePresenter> and holds event
 * handlers and actions on list positions, sync progress, downloads, permissions and lifecycle.
 * NoteFragmentInjector stores a NoteView in a NoteFragment field named presenter.
 */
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

public interface NoteContract {
    /**
     * Most methods here take int resource ids (titleRes, messageRes and similar) or ready-made
     * data, and all but none return void, so calls only push state outward.
     */
    interface NotePresenter {

        void showInputError(int resId);

        void showSortPopup();

        void showInputDialog(int titleRes, int hintRes, String text);

        void showProgressDialog(int messageRes, boolean cancelable);

        void showSuccessOrFailurePrompt(boolean b, String msg);

        /**
         * The answer arrives later through the ResultCallback instead of as a return value;
         * showOptionDialog follows the same pattern.
         */
        void showStoragePermissionDialog(ResultCallback ias);

        void showOfflineDialog(QueryBoxInfoResponse boxInfo);

        void showUpgradeDialog(UpgradeResponse.Data data);

        void openNoteEdit(boolean create, String noteId, boolean focus, String boxId);

        void scrollListToTop();

        void setAppBarHeight(int height);

        void setTitleMode(boolean edit);

        void setListMode(boolean edit, String boxId);

        void setRefreshing(boolean refreshing);

        void setListHeightToContainer();

        void openNoteDetail(String noteId);

        void setTitleText(String text);

        void openSearch(String boxId);

        void setSortOrder(int mode);

        void hideUpgrade();

        void showFailurePrompt(int error);

        void showLockfastDialog(boolean encryptOnly, boolean showList, boolean folderLocker);

        void showOptionDialog(String title, int array, String boxId, ResultCallback ochoice);

        void hideProgressDialog();

        void setNoteBookPanelVisible(boolean visible);

        /**
         * Receives one page of summaries together with its page index, order flag, total count and
         * a caller string.
         */
        void showNoteList(List<NoteSummary> list, int pageIndex, boolean reverse, int totalCount, String caller);

        void showPrompt(String title, String content, String tag);

        void showToast(int messageRes, Object... args);

        void showConfirmDialog(int messageRes, int requestCode);
    }
    /**
     * Implementations are stored in NoteFragment's presenter field by
     * NoteFragmentInjector.injectView().
     */
    interface NoteView extends Callback<NotePresenter> {

        void onOffsetChanged(int offset, int titleHeight, int appBarHeight, int titleBarMinHeight);

        void onItemClick(int position, CheckBox checkBox);

        void onSyncItemProgress(SyncTask.SyncTaskInfo taskInfo, SyncTask.SyncTaskInfo subTaskInfo, int progress);

        void onRefresh();

        void onSyncStatusChanged(SyncTask.SyncTaskInfo taskInfo);

        void onNoteBookEdit(NoteBook noteBook);

        void newNote(boolean recognize);

        void refreshList();

        void onItemLongPress(int position);

        void onItemMove(int position);

        void onSearchClick();

        void onSortClick();

        void hideLoading();

        void checkUpgrade();

        void showLoading();

        void onDownloadChanged(DownloadChangedEvent event);

        void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);

        void showNoteBooks(List<NoteBook> noteBooks);

        void onNoteBookToggle(NoteBook noteBook, boolean move);

        /**
         * These three calls follow the fragment lifecycle names, so an implementation can react to
         * resume and teardown.
         */
        void onResume();

        void onDestroyView();

        void onDestroy();

        void onDialogCancel();

        void onItemTop(int position, boolean top);

        void onSyncResult(SyncTask.SyncTaskInfo taskInfo, SyncTask.SyncResult result);

        void showPosition(int position);

        /**
         * isSelected() and onItemCheck() return booleans, letting the caller read selection state
         * back for a position.
         */
        boolean isSelected(int position);

        void onFingerprintUnlock();

        void setSelectMode(boolean selectMode, int position, String noteId);

        void onItemDelete(int position);

        void onSortChanged(int sortType);

        /**
         * Unlike most handlers here, it returns a boolean to its caller for the confirmed text.
         */
        boolean onInputConfirm(String text);

        void onNoteChanged(NoteChangedEvent event);

        void showNoteBook(NoteBook noteBook);

        boolean onItemCheck(int position, boolean checked);

        void scrollToTop();

        void topNote(int position, boolean top);

        void moveNote(int position);

        void deleteNote(int position);
    }
}
