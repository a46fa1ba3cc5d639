/*
 * Static subscriber index that RxBus loads by class name. It maps each listed class to the handler
 * names, event types, thread modes and sticky flags it subscribes with, so register needs no
 * reflective scan for those classes. Entries are built once in the static initializer into a
 * HashMap keyed by the exact class, and findSubscriberInfo is a plain lookup. Every entry here is
 * non-sticky, and all use MAIN except RecordService, which uses CURRENT.
 */
package com.huawei.mobilenotes.rxbus;

import com.huawei.mobilenotes.event.AppOfflineEvent;
import com.huawei.mobilenotes.event.DownloadChangedEvent;
import com.huawei.mobilenotes.event.NoteChangedEvent;
import com.huawei.mobilenotes.event.RecognitionChangedEvent;
import com.huawei.mobilenotes.event.RecordConvertCloseEvent;
import com.huawei.mobilenotes.event.RecordConvertFinishEvent;
import com.huawei.mobilenotes.event.RecordConvertingEvent;
import com.huawei.mobilenotes.event.RecordDetailConvertingEvent;
import com.huawei.mobilenotes.event.RecordDetailRenameCallbackEvent;
import com.huawei.mobilenotes.event.RecordDetailRenameEvent;
import com.huawei.mobilenotes.event.RecordMeetingChangedEvent;
import com.huawei.mobilenotes.event.ShowUpgradeDialogEvent;
import com.huawei.mobilenotes.event.UpdateTodoListEvent;
import com.huawei.mobilenotes.service.record.RecordService;
import com.huawei.mobilenotes.ui.meeting.MeetingFragment;
import com.huawei.mobilenotes.ui.meeting.MeetingRecordFragment;
import com.huawei.mobilenotes.ui.meeting.MeetingSummaryFragment;
import com.huawei.mobilenotes.ui.my.MyFragment;
import com.huawei.mobilenotes.ui.note.NoteFragment;
import com.huawei.mobilenotes.ui.note.edit.NoteEditFragment;
import com.huawei.mobilenotes.ui.note.search.NoteSearchFragment;
import com.huawei.mobilenotes.ui.record.detail.RecordDetailFragment;
import com.huawei.mobilenotes.ui.todo.TodoFragment;
import com.huawei.mobilenotes.widget.UpgradeDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 订阅索引，由RxBus按类名加载
 */
public final class a implements SubscriberIndex {
    /**
     * The map is filled only during class initialization and only read afterwards. Class
     * initialization completes before any other thread can use the class, so readers see the full
     * map.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        // Each name must match a method declared directly in the listed class, taking one
        // parameter of exactly the listed event type. Otherwise RxBus logs the failed
        // getDeclaredMethod lookup and skips only that entry.
        addInfo(new SubscriberInfo(MeetingSummaryFragment.class, new SubscriberMethod[] {
                new SubscriberMethod("handleRecordMeetingChanged", RecordMeetingChangedEvent.class,
                        ThreadMode.MAIN, false),
        }));

        // CURRENT maps to the trampoline scheduler, so RecordService handles recognition changes
        // on whichever thread posts the event, not on the main thread.
        addInfo(new SubscriberInfo(RecordService.class, new SubscriberMethod[] {
                new SubscriberMethod("handleRecognitionChanged", RecognitionChangedEvent.class,
                        ThreadMode.CURRENT, false),
        }));

        // NoteFragment, NoteEditFragment and NoteSearchFragment all list handleNoteChanged, so one
        // NoteChangedEvent post, such as the reminder receiver's, reaches each of them that is
        // registered. DownloadChangedEvent also reaches UpgradeDialog.
        addInfo(new SubscriberInfo(NoteFragment.class, new SubscriberMethod[] {
                new SubscriberMethod("handleNoteChanged", NoteChangedEvent.class,
                        ThreadMode.MAIN, false),
                new SubscriberMethod("handleDownloadChanged", DownloadChangedEvent.class,
                        ThreadMode.MAIN, false),
                new SubscriberMethod("handleShowUpgradeDialog", ShowUpgradeDialogEvent.class,
                        ThreadMode.MAIN, false),
        }));

        addInfo(new SubscriberInfo(MyFragment.class, new SubscriberMethod[] {
                new SubscriberMethod("handleAppOffline", AppOfflineEvent.class,
                        ThreadMode.MAIN, false),
        }));

        addInfo(new SubscriberInfo(NoteEditFragment.class, new SubscriberMethod[] {
                new SubscriberMethod("handleNoteChanged", NoteChangedEvent.class,
                        ThreadMode.MAIN, false),
                new SubscriberMethod("handleDownloadChanged", DownloadChangedEvent.class,
                        ThreadMode.MAIN, false),
        }));

        // RecordConvertCloseEvent has a single listener in this index, MeetingFragment.
        addInfo(new SubscriberInfo(MeetingFragment.class, new SubscriberMethod[] {
                new SubscriberMethod("handleRecordConvertCloseChanged", RecordConvertCloseEvent.class,
                        ThreadMode.MAIN, false),
        }));

        // Conversion-finished, detail-converting and rename-callback events all go to
        // RecordDetailFragment on the main thread.
        addInfo(new SubscriberInfo(RecordDetailFragment.class, new SubscriberMethod[] {
                new SubscriberMethod("handleRecordConvertFinishChanged", RecordConvertFinishEvent.class,
                        ThreadMode.MAIN, false),
                new SubscriberMethod("handleRecordDetailConvertingChanged", RecordDetailConvertingEvent.class,
                        ThreadMode.MAIN, false),
                new SubscriberMethod("handleRecordDetailRenameCallbackChanged", RecordDetailRenameCallbackEvent.class,
                        ThreadMode.MAIN, false),
        }));

        addInfo(new SubscriberInfo(NoteSearchFragment.class, new SubscriberMethod[] {
                new SubscriberMethod("handleNoteChanged", NoteChangedEvent.class,
                        ThreadMode.MAIN, false),
                new SubscriberMethod("handleDownloadChanged", DownloadChangedEvent.class,
                        ThreadMode.MAIN, false),
        }));

        // RecordMeetingChangedEvent is listed here and for MeetingSummaryFragment, so one post
        // updates both screens when both are registered.
        addInfo(new SubscriberInfo(MeetingRecordFragment.class, new SubscriberMethod[] {
                new SubscriberMethod("handleRecordMeetingChanged", RecordMeetingChangedEvent.class,
                        ThreadMode.MAIN, false),
                new SubscriberMethod("handleRecordConvertingEventChanged", RecordConvertingEvent.class,
                        ThreadMode.MAIN, false),
                new SubscriberMethod("handleRecordRenameEventChanged", RecordDetailRenameEvent.class,
                        ThreadMode.MAIN, false),
        }));

        addInfo(new SubscriberInfo(TodoFragment.class, new SubscriberMethod[] {
                new SubscriberMethod("handleUpdateTodoList", UpdateTodoListEvent.class,
                        ThreadMode.MAIN, false),
        }));

        // The dialog listens for download progress the same way the note screens do.
        addInfo(new SubscriberInfo(UpgradeDialog.class, new SubscriberMethod[] {
                new SubscriberMethod("handleDownloadChanged", DownloadChangedEvent.class,
                        ThreadMode.MAIN, false),
        }));
    }

    /**
     * A second entry for the same class would replace the first, because put keys on the class.
     */
    private static void addInfo(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo findSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for unlisted classes, including subclasses of listed ones, which sends
        // RxBus to its reflection path.
        return subscriberInfos.get(subscriberClass);
    }
}
