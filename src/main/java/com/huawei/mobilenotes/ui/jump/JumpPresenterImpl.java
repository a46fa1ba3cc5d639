/*
 * Turns a launch intent into a navigation decision in two phases. handleIntent matches the action,
 * then its category, URI or extra, sets one flow flag plus the packet flags, and returns whether
 * anything matched; nothing navigates at this point. The first attachView runs the handler for
 * that flow. The handler looks at whether the application is in the foreground, the stored login
 * flag, and whether a note edit, meeting recording or record conversion is running, then tells the
 * view to show a toast, open login, splash or main, usually with a JumpPacket built from the
 * flags. handleIntent must run before the first attach, because dispatch happens only once.
 */
package com.huawei.mobilenotes.ui.jump;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.model.note.JumpPacket;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.main.MainActivity;
import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class JumpPresenterImpl implements JumpContract.JumpPresenter {
    /**
     * Null until a fragment attaches and again after onComplete; the handlers call it directly, so
     * they only run from attachView.
     */
    private JumpContract.JumpView view;
    /**
     * Set on the first attach so the pending jump is dispatched at most once per presenter, even
     * when the view reattaches on later resumes.
     */
    private boolean started;
    // Fields for JumpPacket.
    private boolean fromNoteAction;
    private boolean isUnused;
    private boolean isMeeting;
    private boolean isNewNote;
    private boolean isRecognize;
    private boolean isCamera;
    private String sharedText;
    private boolean isSearch;
    private boolean isDetail;
    private String noteId;
    private boolean isMeetingRecord;

    /**
     * Set only by a plain notification tap, which sends the user to splash without a packet
     * whatever the foreground or login state.
     */
    private boolean invokeApp;
    /**
     * Read once in the constructor with a default of false, so a missing preference is treated as
     * logged out.
     */
    private boolean isLoggedIn;
    private NoteApplication application;

    /**
     * A successful match sets one of these flags; dispatchPendingJump tests them in the order
     * declared here.
     */
    private boolean isNotificationFlow;
    private boolean isUriFlow;
    private boolean isSendFlow;
    private boolean isWidgetFlow;

    public JumpPresenterImpl(PreferenceHelper prefs, NoteApplication app) {
        application = app;
        isLoggedIn = prefs.getBoolean("is_logined", false);
    }

    /**
     * Collapses the notification shade by reflection on StatusBarManager, calling collapsePanels
     * on API 17 and above and collapse below that; any exception, such as a missing method or a
     * rejected call, is printed and ignored so navigation still goes ahead.
     */
    @SuppressLint({"PrivateApi", "WrongConstant"})
    private void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Method method;
            if (Build.VERSION.SDK_INT >= 17) {
                method = statusBarManager.getMethod("collapsePanels");
            } else {
                method = statusBarManager.getMethod("collapse");
            }
            method.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        // started stays true, so a later attach does not dispatch the jump again.
        view = null;
    }

    @Override
    public void attachView(JumpContract.JumpView v) {
        view = v;
        if (started == false) {
            started = true;
            dispatchPendingJump();
        }
    }

    private void dispatchPendingJump() {
        // When no flow flag is set, the method does nothing.
        if (isNotificationFlow) {
            handleInvokeApp();
        } else if (isUriFlow) {
            handleMeetingUrl();
        } else if (isSendFlow) {
            handleSharedText();
        } else if (isWidgetFlow) {
            handleWidgetJump();
        }
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // Returns false for a null intent or for any action outside the four it recognises, which
        // makes JumpActivity finish.
        if (intent == null) {
            return false;
        }
        if (StringUtils.equals(intent.getAction(), "com.huawei.mobilenotes.action.NOTE_NOTIFICATION")) {
            return matchNoteNotification(intent);
        } else if (StringUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
            return matchUri(intent);
        } else if (StringUtils.equals(intent.getAction(), Intent.ACTION_SEND)) {
            return matchSharedText(intent);
        } else if (StringUtils.equals(intent.getAction(), "com.huawei.mobilenotes.action.NOTE_APP_WIDGET")) {
            return matchWidget(intent);
        }
        return false;
    }

    /**
     * Handles intents sent from the note notification.
     *
     * @return Whether this flow needs to be dealt with.
     */
    private boolean matchNoteNotification(Intent intent) {
        // Categories are checked in order, so an intent carrying several takes the first match;
        // for example, one with both INVOKE_APP and NEW_TEXT_NOTE only sets invokeApp.
        if (intent.hasCategory("com.huawei.mobilenotes.category.INVOKE_APP")) {
            isNotificationFlow = true;
            invokeApp = true;
            return true;
        } else if (intent.hasCategory("com.huawei.mobilenotes.category.NEW_TEXT_NOTE")) {
            isNotificationFlow = true;
            fromNoteAction = true;
            isNewNote = true;
            return true;
        } else if (intent.hasCategory("com.huawei.mobilenotes.category.NEW_RECOGNIZE_NOTE")) {
            isNotificationFlow = true;
            fromNoteAction = true;
            isNewNote = true;
            isRecognize = true;
            return true;
        }
        return false;
    }

    private void handleInvokeApp() {
        // The shade is closed first because this flow starts from a tap in the notification.
        collapseStatusBar(application);
        if (invokeApp) {
            view.goToSplash();
        } else {
            // In the foreground with a login, a running note edit, meeting recording or record
            // conversion blocks the jump: its toast shows, then splash opens without the packet.
            // Otherwise main receives the packet. When logged out, login receives it; when the app
            // is in the background, splash receives it.
            if (application.isInForeground()) {
                if (isLoggedIn) {
                    if (application.isEditingNote()) {
                        view.showToast(R.string.jump_editing_note_prompt);
                    } else if (application.isMeetingRecording()) {
                        view.showToast(R.string.jump_meeting_record_prompt);
                    } else if (application.isConvertingRecord()) {
                        view.showToast(R.string.jump_convert_record_prompt);
                    } else {
                        application.finishActivitiesExcept(null, MainActivity.class);
                        view.goToMain(new JumpPacket(false, fromNoteAction, isMeeting, isUnused, isNewNote,
                                isRecognize, isCamera, sharedText, isSearch, isDetail, noteId, isMeetingRecord));
                        // Returning here skips the splash fallback that follows the blocking
                        // toasts.
                        return;
                    }
                    // Reached only after one of the three blocking toasts.
                    view.goToSplash();
                } else {
                    view.goToLogin(new JumpPacket(false, fromNoteAction, isMeeting, isUnused, isNewNote,
                            isRecognize, isCamera, sharedText, isSearch, isDetail, noteId, isMeetingRecord));
                }
            } else {
                view.goToSplashWithPacket(new JumpPacket(false, fromNoteAction, isMeeting, isUnused, isNewNote,
                        isRecognize, isCamera, sharedText, isSearch, isDetail, noteId, isMeetingRecord));
            }
        }
    }

    private boolean matchUri(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        } else if (StringUtils.equals(uri.getScheme(), "hbj") == false) {
            return false;
        }
        if (StringUtils.equals(uri.getHost(), "open") == false) {
            return false;
        }
        if (StringUtils.isEmpty(uri.getPath())) {
            isUriFlow = true;
            return true;
        }
        if (StringUtils.equals(uri.getPath(), "/meeting")) {
            isUriFlow = true;
            isMeeting = true;
            return true;
        }
        return false;
    }

    private void handleMeetingUrl() {
        // A plain open (isMeeting false) skips the whole tree and falls to the splash call at the
        // end without a packet.
        if (isMeeting) {
            if (application.isInForeground()) {
                if (isLoggedIn) {
                    if (application.isEditingNote()) {
                        view.showToast(R.string.jump_editing_note_prompt);
                    } else if (application.isMeetingRecording()) {
                        view.showToast(R.string.jump_meeting_record_prompt);
                    } else if (application.isConvertingRecord()) {
                        view.showToast(R.string.jump_convert_record_prompt);
                    } else {
                        application.finishActivitiesExcept(null, MainActivity.class);
                        view.goToMain(new JumpPacket(false, fromNoteAction, isMeeting, isUnused, isNewNote,
                                isRecognize, isCamera, sharedText, isSearch, isDetail, noteId, isMeetingRecord));
                        return;
                    }
                } else {
                    view.goToLogin(new JumpPacket(false, fromNoteAction, isMeeting, isUnused, isNewNote,
                            isRecognize, isCamera, sharedText, isSearch, isDetail, noteId, isMeetingRecord));
                    // These returns keep the login and background routes from also reaching the
                    // splash call below.
                    return;
                }
            } else {
                view.goToSplashWithPacket(new JumpPacket(false, fromNoteAction, isMeeting, isUnused, isNewNote,
                        isRecognize, isCamera, sharedText, isSearch, isDetail, noteId, isMeetingRecord));
                return;
            }
        }
        // Reached for a plain open and after any of the three blocking toasts.
        view.goToSplash();
    }

    private boolean matchSharedText(Intent intent) {
        // EXTRA_TEXT takes priority, and the shared stream is read only when the text is null or
        // empty.
        sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (StringUtils.isEmpty(sharedText)) {
            // Fall back to reading the content of the shared stream.
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                // When the URI resolves to a file path, that file is read as UTF-8 unless it lies
                // inside the app's own data directory.
                String srcFilePath = FileUtils2.getPathFromUri(application, uri);
                if (StringUtils.isEmpty(srcFilePath) == false) {
                    if (isInAppDataDir(srcFilePath) == false) {
                        sharedText = FileUtils2.readFileToStringAt(srcFilePath, "UTF-8");
                    }
                } else if (StringUtils.equals(uri.getScheme(), "file") == false
                        || (uri.getPath() != null && isInAppDataDir(uri.getPath()) == false)) {
                    sharedText = FileUtils2.readTextFromUri(application, uri, "UTF-8");
                }
            }
        }
        // Succeeds only when one of the two sources produced non-empty text, and it then marks the
        // flow as a new note.
        if (StringUtils.isEmpty(sharedText) == false) {
            isSendFlow = true;
            fromNoteAction = true;
            isNewNote = true;
            return true;
        }
        return false;
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so a path such as /sdcard/../<dataDir>/x is
     * compared by its real location. Appending the separator keeps a sibling such as <dataDir>2/f
     * from counting as inside. An IOException counts as inside, so the file is not read.
     */
    private boolean isInAppDataDir(String path) {
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(application.getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    private void handleSharedText() {
        // The length is measured after StringUtils.replaceWhitespace; a result of 20000 characters
        // or more shows the limit toast and closes the activity without navigating.
        if (StringUtils.replaceWhitespace(sharedText).length() >= 20000) {
            view.showToast(R.string.jump_note_content_exceed_length_limit_prompt);
            view.closeActivity();
            return;
        }
        // Uses the same decision tree as handleInvokeApp, including the splash fallback after a
        // blocking toast.
        if (application.isInForeground()) {
            if (isLoggedIn) {
                if (application.isEditingNote()) {
                    view.showToast(R.string.jump_editing_note_prompt);
                } else if (application.isMeetingRecording()) {
                    view.showToast(R.string.jump_meeting_record_prompt);
                } else if (application.isConvertingRecord()) {
                    view.showToast(R.string.jump_convert_record_prompt);
                } else {
                    application.finishActivitiesExcept(null, MainActivity.class);
                    view.goToMain(new JumpPacket(false, fromNoteAction, isMeeting, isUnused, isNewNote,
                            isRecognize, isCamera, sharedText, isSearch, isDetail, noteId, isMeetingRecord));
                    return;
                }
                view.goToSplash();
            } else {
                view.goToLogin(new JumpPacket(false, fromNoteAction, isMeeting, isUnused, isNewNote,
                        isRecognize, isCamera, sharedText, isSearch, isDetail, noteId, isMeetingRecord));
            }
        } else {
            view.goToSplashWithPacket(new JumpPacket(false, fromNoteAction, isMeeting, isUnused, isNewNote,
                    isRecognize, isCamera, sharedText, isSearch, isDetail, noteId, isMeetingRecord));
        }
    }

    private boolean matchWidget(Intent intent) {
        // Categories are checked in order and the first match wins; only NOTE_DETAIL reads an
        // extra, and NEW_MEETING_RECORD is the only widget category that leaves fromNoteAction
        // false.
        if (intent.hasCategory("com.huawei.mobilenotes.category.SWITCH_NOTE")) {
            isWidgetFlow = true;
            fromNoteAction = true;
            return true;
        } else if (intent.hasCategory("com.huawei.mobilenotes.category.NEW_TEXT_NOTE")) {
            isWidgetFlow = true;
            fromNoteAction = true;
            isNewNote = true;
            return true;
        } else if (intent.hasCategory("com.huawei.mobilenotes.category.NEW_CAMERA_NOTE")) {
            isWidgetFlow = true;
            fromNoteAction = true;
            isNewNote = true;
            isCamera = true;
            return true;
        } else if (intent.hasCategory("com.huawei.mobilenotes.category.NEW_RECOGNIZE_NOTE")) {
            isWidgetFlow = true;
            fromNoteAction = true;
            isNewNote = true;
            isRecognize = true;
            return true;
        } else if (intent.hasCategory("com.huawei.mobilenotes.category.NOTE_SEARCH")) {
            isWidgetFlow = true;
            fromNoteAction = true;
            isSearch = true;
            return true;
        } else if (intent.hasCategory("com.huawei.mobilenotes.category.NOTE_DETAIL")) {
            isWidgetFlow = true;
            fromNoteAction = true;
            isDetail = true;
            // getStringExtra gives null when the extra is missing, and that null goes into the
            // packet unchanged.
            noteId = intent.getStringExtra("com.huawei.mobilenotes.extra.NOTE_ID");
            return true;
        } else if (intent.hasCategory("com.huawei.mobilenotes.category.NEW_MEETING_RECORD")) {
            isWidgetFlow = true;
            isMeeting = true;
            isMeetingRecord = true;
            return true;
        }
        return false;
    }

    private void handleWidgetJump() {
        // Uses the same decision tree as handleInvokeApp, but it does not close the shade and has
        // no length check.
        if (application.isInForeground()) {
            if (isLoggedIn) {
                if (application.isEditingNote()) {
                    view.showToast(R.string.jump_editing_note_prompt);
                } else if (application.isMeetingRecording()) {
                    view.showToast(R.string.jump_meeting_record_prompt);
                } else if (application.isConvertingRecord()) {
                    view.showToast(R.string.jump_convert_record_prompt);
                } else {
                    application.finishActivitiesExcept(null, MainActivity.class);
                    view.goToMain(new JumpPacket(false, fromNoteAction, isMeeting, isUnused, isNewNote,
                            isRecognize, isCamera, sharedText, isSearch, isDetail, noteId, isMeetingRecord));
                    return;
                }
                view.goToSplash();
            } else {
                view.goToLogin(new JumpPacket(false, fromNoteAction, isMeeting, isUnused, isNewNote,
                        isRecognize, isCamera, sharedText, isSearch, isDetail, noteId, isMeetingRecord));
            }
        } else {
            view.goToSplashWithPacket(new JumpPacket(false, fromNoteAction, isMeeting, isUnused, isNewNote,
                    isRecognize, isCamera, sharedText, isSearch, isDetail, noteId, isMeetingRecord));
        }
    }
}
