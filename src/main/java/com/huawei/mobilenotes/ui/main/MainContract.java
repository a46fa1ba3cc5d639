package com.huawei.mobilenotes.ui.main;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.mobilenotes.model.note.TempData;
import com.huawei.mobilenotes.ui.base.Callback;

/**
 * Contract between MainActivity as MainView and its presenter.
 */
public interface MainContract {
    /**
     * MainActivity calls attachView on every onResume and onComplete in onDestroy. loadData is
     * called once per activity instance. selectTab is called on every tab select. saveState and
     * restoreState run before the super calls.
     */
    interface MainPresenter extends Callback<MainView> {

        /**
         * save the state to bundle before exit
         *
         * @param outState data to save
         */
        void saveState(Bundle outState);

        /**
         * restore the saved state from bundle
         *
         * @param savedInstanceState data to restore
         */
        void restoreState(Bundle savedInstanceState);

        /**
         * permission result handle
         *
         * @param requestCode  request code
         * @param permissions  request permissions
         * @param grantResults result of each permission
         */
        void handlePermissionResult(int requestCode, String[] permissions,
                                    int[] grantResults);

        /**
         * handle the new intent
         *
         * @param intent new intent
         */
        void handleNewIntent(Intent intent);

        /**
         * load data
         */
        void loadData();

        /**
         * select the tab
         *
         * @param index tab index
         */
        void selectTab(int index);
    }

    interface MainView {
        /**
         * show toast
         *
         * @param messageId message string res id
         */
        void showToast(int messageId);

        /**
         * show the loading progress
         */
        void showProgress(int messageId);

        /**
         * hide the loading progress
         */
        void hideProgress();

        /**
         * open the search activity
         */
        void openSearch();

        /**
         * open detail activity
         */
        void openDetail(String noteId);

        /**
         * open note edit activity
         *
         * @param tempData          note temp data
         * @param isNewTodo         new todo flag
         * @param isOpenRecognize   whether need to open speech recognize
         * @param isOpenCamera      whether need to open camera
         * @param shareNoteTitle    note share content
         * @param enterLastNoteGuid note guid to enter
         */
        void openNoteEdit(TempData tempData, boolean isNewTodo, boolean isOpenRecognize,
                          boolean isOpenCamera, String shareNoteTitle,
                          String enterLastNoteGuid);

        /**
         * log out and open the login page
         */
        void logout();

        /**
         * show prompt message
         *
         * @param messageId message string res id
         */
        void showPrompt(int messageId);

        /**
         * open record activity
         */
        void openRecord();

        /**
         * switch fragment,type:0 note, type:1 todo, type:2 meeting, type:3 my
         *
         * @param type fragment type
         */
        void switchFragment(int type);

        /**
         * select the tab
         *
         * @param index the tab index to select
         */
        void selectTab(int index);
    }
}
