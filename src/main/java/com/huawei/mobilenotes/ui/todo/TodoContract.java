/*
 * Declares the contract between the to-do screen's view and its presenter. The presenter receives
 * loaded missions and tasks, user edits, tab changes and sync events. The view exposes the
 * rendering calls the presenter can answer with, such as task counts, per-mission task lists,
 * loading and empty states, prompts and sync status.
 */
package com.huawei.mobilenotes.ui.todo;

import com.huawei.mobilenotes.model.todo.TodoMission;
import com.huawei.mobilenotes.model.todo.TodoTask;
import com.huawei.mobilenotes.service.sync.SyncTask;
import com.huawei.mobilenotes.ui.base.Callback;

import java.util.List;

public interface TodoContract {
    interface TodoView extends Callback<TodoPresenter> {
        void showTaskCount(int count);

        void showMissionTasks(TodoMission mission, List<TodoTask> tasks);

        void setMissionCompleted(TodoMission mission, boolean completed);

        void setLoading(boolean isLoading);

        void showEmpty();

        void showPrompt(int updateStatus, int syncStatus, int colorRId, int themeColorRId);

        void showSuccessPrompt();

        void showFailurePrompt();

        void showHandlePrompt();

        void hidePrompts();

        void showSyncStatus(SyncTask.SyncTaskInfo syncTaskInfo);

        void showSyncDetail(SyncTask.SyncTaskInfo taskInfo, SyncTask.SyncResult syncResult);

        /**
         * Mirrors the parameters of Android's permission-result callback, where permissions and
         * grantResults line up by index.
         */
        void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults);

        void showSelectedIndex(int index);
    }

    interface TodoPresenter {
        void onDataLoaded(List<TodoMission> missions, List<TodoTask> tasks);

        /**
         * Carries only the new checked state, with no task id, unlike updateTaskStatus.
         */
        void onCheckChanged(boolean b);

        void onSyncResult(boolean result, String message);

        void loadTodos();

        void createTodo(String currentText);

        void refresh();

        void updateTaskStatus(int id, int status, boolean isLocal);

        void clearCompleted();

        void deleteTask(int id);

        void onTitleChanged(String message);

        void onTabChanged(int index);

        void setSyncEnabled(boolean enabled);
    }
}
