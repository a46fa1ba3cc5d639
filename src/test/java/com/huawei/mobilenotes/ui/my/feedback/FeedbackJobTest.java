/*
 * Checks, through the app driver, the feedback screen reached from the my tab. One test submits a
 * form and reads what the server stored, one feeds it bad input, and one opens a FAQ answer. Each
 * test signs in with its own phone number. The two private helpers are used in order: openForm
 * reaches the form, then submit fills and sends it.
 */
package com.huawei.mobilenotes.ui.my.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.app.AppDriver;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.my.MyJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The FAQ and the feedback form, opened from the my tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NoteApplication.class)
public class FeedbackJobTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        // Stops the driver after every test, so the next test starts without the screens left from
        // this one.
        driver.stop();
    }

    /**
     * Asserts that the tapped row really opened FeedbackActivity before it taps the button that
     * shows the form, so a failure points at the navigation and not at the form.
     */
    private void openForm(String phone) throws Exception {
        MyJobs.openMyTab(driver, phone);
        driver.step("tap:cl_my_feedback");
        assertEquals(FeedbackActivity.class, driver.current().getClass());
        MyJobs.tap(driver.view("btn_my_feedback"));
    }

    /**
     * Fills both fields before tapping my_pop_btn, so every check in the form sees the values of
     * this call.
     */
    private void submit(String suggestion, String email) {
        driver.type("my_feedback_et_suggestion", suggestion);
        driver.type("my_feedback_et_email", email);
        MyJobs.tap(driver.view("my_pop_btn"));
    }

    @Test
    public void goodFeedbackIsStoredByTheServer() throws Exception {
        openForm("13800000071");

        submit("Please add dark mode", "me@mail.example");

        // The send is asynchronous, so the test polls the server's feedback list until exactly one
        // entry has arrived.
        MyJobs.waitFor(() -> driver.server().feedback().size() == 1);
        assertEquals("Please add dark mode", driver.server().feedback().get(0).get("content").getAsString());
        // The email typed into the form is stored under the "mobile" key of the request, not a key
        // named for email.
        assertEquals("me@mail.example", driver.server().feedback().get(0).get("mobile").getAsString());
    }

    @Test
    public void formChecksRefuseBadInputInOrder() throws Exception {
        openForm("13800000072");

        // Each submit keeps the address valid and changes one field, so each toast shows which
        // check ran first. "<b>hello</b>" is long enough, yet it is refused for its <, > and /
        // characters before the length check runs.
        submit("<b>hello</b>", "me@mail.example");
        assertEquals("包含非法字符：<,>,/", driver.latestToast());
        submit("hi", "me@mail.example");
        assertEquals("反馈建议不得少于5个字", driver.latestToast());
        submit("Please add dark mode", "");
        assertEquals("请填写邮箱地址", driver.latestToast());
        submit("Please add dark mode", "not-an-address");
        assertEquals("请填写正确的邮箱地址", driver.latestToast());
        // None of the four refused submits may reach the server.
        assertTrue(driver.server().feedback().isEmpty());
    }

    @Test
    public void faqRowOpensItsAnswer() throws Exception {
        MyJobs.openMyTab(driver, "13800000073");
        driver.step("tap:cl_my_feedback");
        // Goes straight to the FAQ list on FeedbackActivity without opening the form, and checks
        // only the first row.
        RecyclerView faq = (RecyclerView) driver.view("rv_question_and_answer");
        View row = faq.getChildAt(0);
        TextView answer = row.findViewById(R.id.my_tv_answer);
        assertEquals(View.GONE, answer.getVisibility());

        MyJobs.tap(row.findViewById(R.id.my_ll_help));

        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(driver.app().getResources().getStringArray(R.array.my_help_answers)[0], answer.getText().toString());
    }
}
