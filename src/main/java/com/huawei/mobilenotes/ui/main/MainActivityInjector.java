/*
 * Static setters fill MainActivity's package-private collaborator fields, one field each, with no
 * checks, so a null passed in is stored as it is. They must run before initViews and onResume use
 * the fields: initFragments calls get() on the Lazy fragment holders, and initTabs reads
 * preferences and mainPresenter.
 */
package com.huawei.mobilenotes.ui.main;

import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.greendao.DaoSession;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.meeting.MeetingContract;
import com.huawei.mobilenotes.ui.meeting.MeetingFragment;
import com.huawei.mobilenotes.ui.my.MyContract;
import com.huawei.mobilenotes.ui.my.MyFragment;
import com.huawei.mobilenotes.ui.note.NoteContract;
import com.huawei.mobilenotes.ui.note.NoteFragment;
import com.huawei.mobilenotes.ui.todo.TodoContract;
import com.huawei.mobilenotes.ui.todo.TodoFragment;
import com.huawei.mobilenotes.util.PreferenceHelper;

import dagger.Lazy;

/**
 * Being in the same package is what lets these setters write the fields directly; the class holds
 * no state of its own.
 */
public final class MainActivityInjector {

    /**
     * initFragments calls get() on these holders only for fragments the FragmentManager has not
     * restored.
     */
    public static void setNoteFragments(MainActivity app, Lazy<NoteFragment> value) {
        app.noteFragments = value;
    }

    public static void setNoteApi(MainActivity app, NoteApi value) {
        app.noteApi = value;
    }

    public static void setPreferences(MainActivity app, PreferenceHelper value) {
        app.preferences = value;
    }

    public static void setDaoSession(MainActivity app, DaoSession value) {
        app.daoSession = value;
    }

    public static void setApplication(MainActivity app, NoteApplication value) {
        app.app = value;
    }

    /**
     * The main presenter is used from onResume through onDestroy and in every state, permission
     * and intent callback, so it has to be set for the activity's whole life.
     */
    public static void setMainPresenter(MainActivity app, MainContract.MainPresenter value) {
        app.mainPresenter = value;
    }

    public static void setMeetingPresenter(MainActivity app, MeetingContract.MeetingPresenter value) {
        app.meetingPresenter = value;
    }

    public static void setMyPresenter(MainActivity app, MyContract.MyPresenter value) {
        app.myPresenter = value;
    }

    public static void setNotePresenter(MainActivity app, NoteContract.NoteView value) {
        app.notePresenter = value;
    }

    public static void setTodoPresenter(MainActivity app, TodoContract.TodoView value) {
        app.todoPresenter = value;
    }

    public static void setTodoFragments(MainActivity app, Lazy<TodoFragment> value) {
        app.todoFragments = value;
    }

    public static void setMeetingFragments(MainActivity app, Lazy<MeetingFragment> value) {
        app.meetingFragments = value;
    }

    public static void setMyFragments(MainActivity app, Lazy<MyFragment> value) {
        app.myFragments = value;
    }
}
