/*
 * Drives the to-do editor fragment in Robolectric tests the way a user would, then drains the main
 * looper after each step so posted UI work has run before the test checks anything. Title and
 * tasks go straight into the fragment's presenter. Ticking and opening the done list click the
 * rendered RecyclerView rows, so they need tasks added and laid out first. Rows are matched by the
 * exact text of their description field.
 */
package com.huawei.mobilenotes.ui.todo.edit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.huawei.mobilenotes.R;

import java.util.List;

/**
 * Steps on the to-do editor, as the user takes them: title, tasks, tick, back.
 */
public final class TodoEditJobs {

    /**
     * Gives null when no fragment sits in R.id.framelayout, and every caller then fails on
     * getView().
     */
    private static TodoEditFragment fragment(FragmentActivity activity) {
        return (TodoEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    /** Types the title and adds each task the way the editor's input row adds it. */
    public static void addTasks(FragmentActivity activity, String title, List<String> tasks) {
        TodoEditFragment fragment = fragment(activity);
        EditText titleView = fragment.getView().findViewById(R.id.edt_mission_title);
        titleView.requestFocus();
        titleView.setText(title);
        // The title is set on the view and also handed to the presenter directly, so what the
        // presenter holds does not depend on any listener on the text field.
        fragment.presenter.setTitle(title);
        for (String task : tasks) {
            fragment.presenter.addTask(task, true);
        }
        // Running the queued main-thread work here lets the RecyclerView create the new task rows
        // before row() searches them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches only the attached child views, not the adapter's items, so a task scrolled off
     * screen or folded away is not found. The first row whose text equals the description wins,
     * and no match fails the test with that description.
     */
    private static View row(FragmentActivity activity, String description) {
        RecyclerView list = fragment(activity).getView().findViewById(R.id.rv_task);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            EditText text = child.findViewById(R.id.edt_description);
            if (text != null && description.contentEquals(text.getText())) {
                return child;
            }
        }
        throw new AssertionError("no task row " + description);
    }

    /** Ticks the task's check box. */
    public static void tick(FragmentActivity activity, String description) {
        // Idling after the click lets the presenter's reaction be drawn before the next lookup or
        // check.
        row(activity, description).findViewById(R.id.chk_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the folded list of done tasks. */
    public static void showDone(FragmentActivity activity) {
        // isShown() is true only if the button and every ancestor are visible, so a done button in
        // a hidden row is passed over and the first visible one is clicked.
        RecyclerView list = fragment(activity).getView().findViewById(R.id.rv_task);
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(R.id.btn_done);
            if (button != null && button.isShown()) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no done button");
    }

    public static boolean isTicked(FragmentActivity activity, String description) {
        return ((CheckBox) row(activity, description).findViewById(R.id.chk_status)).isChecked();
    }

    /** Leaves the editor the way back does once the keyboard is hidden: the mission is saved. */
    public static void back(FragmentActivity activity) {
        TodoEditFragment fragment = fragment(activity);
        // The title is read back from the view and trimmed, so a title of spaces only is saved as
        // an empty string.
        fragment.presenter.saveMission(
                ((EditText) fragment.getView().findViewById(R.id.edt_mission_title)).getText().toString().trim(),
                "", new java.util.HashMap<String, String>(), true);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
