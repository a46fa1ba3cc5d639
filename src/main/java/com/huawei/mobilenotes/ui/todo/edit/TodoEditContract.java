/*
 * Defines how the to-do edit screen's view and presenter talk to each other. The presenter keeps
 * the mission and task state and sends the title, sorted task lists, progress and result messages
 * back to the view.
 */
package com.huawei.mobilenotes.ui.todo.edit;

import com.huawei.mobilenotes.model.todo.TodoTask;
import com.huawei.mobilenotes.ui.base.Callback;

import java.util.List;
import java.util.Map;

/**
 * 编辑代办页面MVP中V和P的契约定义
 */
public interface TodoEditContract {

    interface TodoEditView {
        void showTitle(String title);
        /**
         * The presenter passes true for updateListView only after an intermediate save; edits made
         * in place pass false.
         */
        void showTasks(List<TodoTask> undoneTasks, List<TodoTask> doneTasks, boolean updateListView);
        void showSavingPrompt(int resourceId);
        void resetEditor();
        void hideProgress();
        void showSuccessMessage(int resourceId);
    }

    interface TodoEditPresenter extends Callback<TodoEditView> {
        void addTask(String desc, boolean updateListView);
        /**
         * Returns true only when the task was created during this session and was removed
         * outright, not marked deleted.
         */
        boolean deleteTask(TodoTask task, boolean updateListView);
        boolean updateTaskDescription(TodoTask task, String desc, boolean updateListView);
        void setTaskDone(TodoTask task, boolean done, String desc);
        void setTaskStarred(TodoTask task, boolean starred, String desc);
        void setTitle(String title);
        /**
         * modifiedTasks maps a task oid to its new description; isFinishEditing decides whether
         * the activity closes after saving.
         */
        void saveMission(String title, String newTaskDesc, Map<String, String> modifiedTasks, boolean isFinishEditing);
    }
}
