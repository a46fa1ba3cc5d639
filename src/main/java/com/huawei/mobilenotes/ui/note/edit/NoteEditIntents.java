/*
 * Reads the note editor's launch options from NoteEditActivity's intent extras. The string and
 * parcel readers replace a missing extra with an empty string or a new TempData, and the two flags
 * default to false, so no reader returns null. That is why the not-null checks in this package's
 * factories always pass.
 */
package com.huawei.mobilenotes.ui.note.edit;

import com.huawei.mobilenotes.model.note.TempData;

/**
 * 从Intent中获有用的数据的解析器
 */
public abstract class NoteEditIntents {
    /**
     * 从Intent中获取临时数据
     */
    static TempData getTempData(NoteEditActivity noteEditActivity) {
        // Each call reads the activity's current intent, so after setIntent later calls see the
        // new extras.
        TempData tempData = noteEditActivity.getIntent().getParcelableExtra("com.huawei.mobilenotes.extra.NOTE_TEMP_DATA");
        if (tempData == null) {
            // A new default TempData on each call, so callers never share one default instance.
            tempData = new TempData();
        }
        return tempData;
    }

    /**
     * 获取便签本ID
     */
    static String getNoteBookId(NoteEditActivity noteEditActivity) {
        String noteBookId = noteEditActivity.getIntent().getStringExtra("com.huawei.mobilenotes.extra.NOTE_BOOK_ID");
        if (noteBookId == null) {
            // An empty string also comes back when the extra was stored under another type, since
            // getStringExtra then returns null.
            noteBookId = "";
        }
        return noteBookId;
    }

    /**
     * 是否打开语音识别
     */
    static boolean isOpenRecognize(NoteEditActivity noteEditActivity) {
        return noteEditActivity.getIntent().getBooleanExtra("com.huawei.mobilenotes.extra.IS_OPEN_RECOGNIZE", false);
    }

    /**
     * 是否打开相机
     */
    static boolean isOpenCamera(NoteEditActivity noteEditActivity) {
        return noteEditActivity.getIntent().getBooleanExtra("com.huawei.mobilenotes.extra.IS_OPEN_CAMERA", false);
    }

    /**
     * 获取分享的文本内容
     */
    static String getShareText(NoteEditActivity noteEditActivity) {
        String text = noteEditActivity.getIntent().getStringExtra("com.huawei.mobilenotes.extra.SHARE_TEXT");
        if (text == null) {
            text = "";
        }
        return text;
    }

    /**
     * 获取便签ID
     */
    static String getNoteId(NoteEditActivity noteEditActivity) {
        String noteId = noteEditActivity.getIntent().getStringExtra("com.huawei.mobilenotes.extra.NOTE_ID");
        if (noteId == null) {
            noteId = "";
        }
        return noteId;
    }
}
