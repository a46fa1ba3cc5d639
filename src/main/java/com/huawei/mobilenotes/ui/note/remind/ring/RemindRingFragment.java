package com.huawei.mobilenotes.ui.note.remind.ring;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseFragment;

/**
 * View that shows the reminded note's text. The presenter is attached in onResume() and released
 * in onPause().
 */
public class RemindRingFragment extends BaseFragment implements RemindRingContract.View2 {
    RemindRingContract.Presenter presenter;
    RemindRingActivity activity;

    @BindView(R.id.txt_content)
    TextView mTxtContent;

    @Override
    protected boolean handleKeyUp(final int keyCode, final KeyEvent event) {
        // Returns false for every key.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.remind_ring_frag;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @OnClick(R.id.btn_close)
    public void handleClick(final View view) {
        // Closing finishes the host activity. Any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_close:
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showContent(final String content) {
        mTxtContent.setText(content);
    }

    // attach the presenter to this view
    @Override
    public void onResume() {
        // super.onResume() runs first, then the presenter gets this view.
        super.onResume();
        presenter.attachView(this);
    }

    // release the presenter before the fragment goes away
    @Override
    public void onPause() {
        // presenter.onComplete() runs before super.onPause().
        presenter.onComplete();
        super.onPause();
    }
}
