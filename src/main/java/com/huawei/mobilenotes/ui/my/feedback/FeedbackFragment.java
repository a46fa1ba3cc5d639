/*
 * Runs the feedback screen, where a button slides up a popup with a suggestion box and an email
 * box, and a list below shows questions whose answers expand on tap. On submit, onClick checks the
 * text against forbidden tokens and a five-character minimum, then validates the email through
 * notifyInvisible, and only then hands both to the injected presenter. The presenter reports back
 * through the View2 methods, driving the progress dialog, toasts and a prompt whose dismissal
 * clears and closes the popup. The fragment attaches to the presenter in onResume and detaches in
 * onDestroy.
 */
package com.huawei.mobilenotes.ui.my.feedback;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.PromptDialog;
import com.huawei.mobilenotes.widget.TitleBar;
import com.phillipcalvin.iconbutton.IconButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class FeedbackFragment extends BaseFragment
        implements View.OnClickListener, FeedbackContract.View2 {
    @Inject
    FeedbackContract.Presenter presenter;

    @Inject
    FeedbackActivity activity;

    private TranslateAnimation slideAnimation;

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.btn_my_feedback)
    IconButton mIconButton;

    @BindView(R.id.my_pop_feedback)
    LinearLayout mPopLinearLayout;

    @BindView(R.id.my_pop_btn)
    Button mPopButton;

    @BindView(R.id.my_feedback_et_suggestion)
    EditText mFeedbacksug;
    @BindView(R.id.my_feedback_et_email)
    EditText mEmail;
    @BindView(R.id.my_pop_feedback_main)
    LinearLayout mLinearPopMain;
    @BindView(R.id.rv_question_and_answer)
    RecyclerView mRvFAQ;

    private FaqAdapter faqAdapter;
    private PromptDialog promptDialog;
    private ProgressDialog progressDialog;

    /**
     * These are substrings that block submission, matched with a case-sensitive contains check, so
     * for example any '.' or '/' anywhere in the suggestion rejects it.
     */
    private static final String[] forbiddenTokens = {
            "javascript", "script", "src", "img", "onerror",
            "{", "}", "(", ")", "<", ">", "=", ".", "#", "\\", "/", "*"
    };

    /**
     * Only type 0 is acted on, and it goes through handleBackPressed, so an open popup is closed
     * first and the activity finishes only otherwise.
     */
    private void onTitleBarClick(int type, View view) {
        if (type == 0) {
            handleBackPressed();
        }
    }

    /**
     * showPromptDialog is reached from the presenter's success path, so closing that prompt clears
     * both inputs and hides the popup, but only while the popup is still shown.
     */
    private void onPromptDismiss(DialogInterface dialog) {
        if (mPopLinearLayout.getVisibility() == View.VISIBLE) {
            mFeedbacksug.setText("");
            mEmail.setText("");
            mLinearPopMain.setVisibility(View.GONE);
            mPopLinearLayout.setVisibility(View.GONE);
        }
    }

    private void notifyVisible() {
        mTitleBar.setOnTitleBarClickListener(this::onTitleBarClick);
    }

    private String notifyInvisible() {
        // 验证邮箱正则表达式
        String regex = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        String phone = mEmail.getText().toString();
        if (!phone.isEmpty()) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(phone);
            return matcher.matches() ? phone : "0";
        }
        return null;
    }

    /**
     * Joins every forbidden token found in content with commas, in table order, and returns "" for
     * null, empty or clean input. For example "a<b>" matches "<" and ">", which builds "<,>,"
     * before the trailing comma is cut, giving "<,>".
     */
    private String findIllegalChars(String content) {
        if (content == null || content.isEmpty()) {
            return "";
        }
        String result = "";
        int i = 0;
        while (i < forbiddenTokens.length) {
            if (content.contains(forbiddenTokens[i])) {
                result = result + forbiddenTokens[i] + ",";
            }
            i = i + 1;
        }
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * slideAnimation is created in initViews, so this must not run before initViews.
     */
    private void showWithAnimation(View view) {
        view.startAnimation(slideAnimation);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // The dialog only exists after initViews, so the guard lets the presenter call this
        // earlier without failing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_feedback_frag;
    }

    /**
     * Wires the three click listeners and builds the animation, both dialogs and the FAQ list,
     * because later handlers use these fields without creating them.
     */
    @Override
    protected void initViews() {
        notifyVisible();
        mIconButton.setOnClickListener(this);
        mPopButton.setOnClickListener(this);
        mPopLinearLayout.setOnClickListener(this);

        // The Y offset starts at one full own height below and ends at zero with no horizontal
        // shift, so the panel slides up from below over 400 ms.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slideAnimation.setDuration(400);

        promptDialog = new PromptDialog(activity);
        promptDialog.setTitle(R.string.my_feedback_dialog_title);
        promptDialog.setButtonText(R.string.my_feedback_dialog_btn);
        promptDialog.setOnDismissListener(this::onPromptDismiss);

        progressDialog = new ProgressDialog(activity);
        faqAdapter = new FaqAdapter();
        mRvFAQ.setLayoutManager(new LinearLayoutManager(activity));
        mRvFAQ.setAdapter(faqAdapter);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean handleBackPressed() {
        // While the popup is shown, back only hides it and its inner panel and returns true, so a
        // second back is needed to finish the activity.
        if (mPopLinearLayout.getVisibility() == View.VISIBLE) {
            mLinearPopMain.setVisibility(View.GONE);
            mPopLinearLayout.setVisibility(View.GONE);
            return true;
        }
        activity.finish();
        return false;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPromptDialog(int message) {
        // Unlike the progress dialog there is no null check here, so this depends on initViews
        // having run.
        promptDialog.setMessage(message);
        promptDialog.show();
    }

    @Override
    public void showProgressDialog(int message) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_my_feedback:
                //点击feedback能弹出反馈界面
                if (mPopLinearLayout.getVisibility() == View.GONE) {
                    mPopLinearLayout.setVisibility(View.VISIBLE);
                    showWithAnimation(mLinearPopMain);
                }
                break;
            case R.id.my_pop_btn:
                // Forbidden tokens are checked first, then length, then email. The first failure
                // becomes the toast, and only input that passes all three reaches the presenter.
                String feedbacksug = mFeedbacksug.getText().toString();
                String text = findIllegalChars(feedbacksug);
                String msg = "";
                if (!text.isEmpty()) {
                    msg = "包含非法字符：" + text;
                } else if (feedbacksug.isEmpty() || feedbacksug.length() <= 4) {
                    msg = "反馈建议不得少于5个字";
                } else {
                    String email = notifyInvisible();
                    if (email == null) {
                        msg = "请填写邮箱地址";
                    } else {
                        if (email.equals("0")) {
                            msg = "请填写正确的邮箱地址";
                        } else {
                            presenter.submitFeedback(feedbacksug, email);
                            // No toast is shown here, because the presenter reports the outcome
                            // through the progress and prompt dialogs.
                            return;
                        }
                    }
                }
                showToast(msg);
                break;

            // A tap on the outer popup layout hides it together with its inner panel.
            case R.id.my_pop_feedback:
                if (mPopLinearLayout.getVisibility() == View.VISIBLE) {
                    mLinearPopMain.setVisibility(View.GONE);
                    mPopLinearLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Shows the question and answer string arrays as rows, pairing each question with the answer
     * at the same index. The count comes from questions, so answers needs at least as many
     * entries.
     */
    class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {
        private String[] questions;
        private String[] answers;

        public FaqAdapter() {
            // getResources needs the fragment to be attached, which holds because the adapter is
            // built in initViews.
            Resources resources = getResources();
            questions = resources.getStringArray(R.array.my_help_questions);
            answers = resources.getStringArray(R.array.my_help_answers);
        }

        @Override
        public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contentView = layoutInflater.inflate(R.layout.question_and_answer_list_item_layout,
                    parent, false);
            return new FaqViewHolder(contentView);
        }

        @Override
        public void onBindViewHolder(FaqViewHolder holder, int position) {
            holder.questionView.setText(questions[position]);
            holder.answerView.setText(answers[position]);
            // The arrow is chosen from the answer view's current visibility, so the icon follows
            // whatever state that holder's answer is in.
            if (holder.answerView.getVisibility() == View.VISIBLE) {
                holder.arrowIcon.setImageResource(R.drawable.ic_down_help_my);
            } else {
                holder.arrowIcon.setImageDrawable(getResources().
                        getDrawable(R.drawable.ic_up_help_my));
            }
        }

        @Override
        public int getItemCount() {
            return questions.length;
        }

        /**
         * Each position gets its own view type, so RecyclerView never reuses a holder for a
         * different row, and each row keeps its own expanded or collapsed answer.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up the row's views once and listens for taps on the whole help layout rather than
         * on the arrow alone.
         */
        class FaqViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView arrowIcon;
            LinearLayout helpLayout;
            TextView questionView, answerView;

            public FaqViewHolder(View contentView) {
                super(contentView);
                arrowIcon = (ImageView) contentView.findViewById(R.id.my_iv_arrow);
                questionView = (TextView) contentView.findViewById(R.id.my_tv_question);
                answerView = (TextView) contentView.findViewById(R.id.my_tv_answer);
                helpLayout = (LinearLayout) contentView.findViewById(R.id.my_ll_help);
                helpLayout.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.my_ll_help:
                        // Toggle the answer and switch the arrow icon accordingly
                        if (answerView.getVisibility() == View.GONE) {
                            answerView.setVisibility(View.VISIBLE);
                            arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_down_help_my));
                        } else {
                            answerView.setVisibility(View.GONE);
                            arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_up_help_my));
                        }
                        break;
                }
            }
        }
    }

    /**
     * The fragment is attached on every resume because submitFeedback uses the view immediately
     * and needs it set.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    /**
     * Calling onComplete clears the presenter's view reference before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        presenter.onComplete();
        super.onDestroy();
    }
}
