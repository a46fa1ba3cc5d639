/*
 * Shows the audio files in a swipe-menu recycler view and lets the user add one through the system
 * content picker. View setup creates an empty adapter and a progress dialog. The presenter is
 * attached in onResume and pushes lists through showAudios and progress or toast messages through
 * the other view methods. Picking starts from the title bar, and only a successful result with
 * request code 5 goes on to the presenter. Row clicks reach the presenter with the adapter
 * position reduced by one, and onDestroy calls onComplete on the presenter.
 */
package com.huawei.mobilenotes.ui.audio;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.model.record.Audio;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.widget.ProgressDialog;
import com.huawei.mobilenotes.widget.TitleBar;
import com.zhouyou.recyclerview.swipemenu.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AudioListFragment extends BaseFragment implements AudioListContract.View2 {
    @BindView(R.id.rv_audio)
    SwipeMenuRecyclerView mRvAudio;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.txt_support_desc)
    TextView mTxtSupportDesc;
    @BindView(R.id.empty_view)
    View mEmptyView;
    AudioListContract.Presenter presenter;
    private AudioListAdapter adapter;
    private ProgressDialog progressDialog;
    AudioListActivity activity;

    @Override
    public void showAudios(List<Audio> audios) {
        // Bound views are null before binding and after unbind, so a list that arrives then is
        // dropped.
        if (this.mRvAudio == null) {
            return;
        }

        // Creates the adapter here if initViews has not already done so.
        if (this.adapter == null) {
            this.adapter = new AudioListFragment.AudioListAdapter(audios);
            this.mRvAudio.setAdapter(this.adapter);
        }

        this.adapter.setAudios(audios);
        this.adapter.notifyDataSetChanged();
        // The empty view is set up and attached only once, on the first list delivered, with its
        // text replaced by the empty-list prompt.
        if (this.mRvAudio.getEmptyView() == null) {
            TextView mTextView = (TextView)this.mEmptyView.findViewById(R.id.tv_content);
            mTextView.setText(R.string.audio_list_empty_view_prompt);
            this.mRvAudio.setEmptyView(this.mEmptyView);
        }

    }

    @Override
    public void showProgress(int msgResId) {
        // progressDialog is created in initViews, so these calls need view setup to have run
        // first.
        this.progressDialog.setMessage(msgResId);
        this.progressDialog.show();
    }

    @Override
    public void dismissProgress() {
        this.progressDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        // The injected host activity serves as the toast's context.
        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_list_frag;
    }

    @Override
    protected void initViews() {
        this.notifyVisible();
        // The support description is formatted with the fixed value 90, passed as a Long.
        this.mTxtSupportDesc.setText(this.getString(R.string.audio_list_support_desc_format, new Object[]{Long.valueOf(90L)}));
        this.mRvAudio.setPullRefreshEnabled(false);
        this.mRvAudio.setLoadingMoreEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        this.mRvAudio.setLayoutManager(layoutManager);
        // Starting with an empty list gives the recycler view an adapter before the presenter
        // delivers any data.
        this.adapter = new AudioListFragment.AudioListAdapter(new ArrayList());
        this.mRvAudio.setAdapter(this.adapter);
        this.progressDialog = new ProgressDialog(this.activity);
    }

    @Override
    protected boolean handleKeyUp(int keyCode, KeyEvent event) {
        // Returning false reports that the key was not handled here.
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 matches the one used when the picker is launched from the title bar.
        // Cancelled results, and results for other requests, are ignored.
        if(resultCode == Activity.RESULT_OK && 5 == requestCode) {
            this.presenter.onAudioPicked(data);
        }

    }

    /**
     * The presenter is handed this view only after super.onResume() has run.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.presenter.attachView(this);
    }

    /**
     * The presenter is notified before super.onDestroy(), the reverse of the order in onResume().
     */
    @Override
    public void onDestroy() {
        this.presenter.onComplete();
        super.onDestroy();
    }

    private void notifyVisible() {
        // Routes every title bar click to onTitleBarClick.
        this.mTitleBar.setOnTitleBarClickListener((position, view) -> {
            this.onTitleBarClick(position, view);
        });
    }

    private void onTitleBarClick(int position, View view) {
        // Position 0 goes back through the activity and position 4 opens the audio picker. Every
        // other position does nothing.
        switch (position) {
            case 0:
                this.activity.onBackPressed();
                break;
            case 4:
                // Asks for any audio type from a source that can be opened and is local to the
                // device. The result is delivered to onActivityResult with request code 5.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                intent.setType("audio/*");
                this.startActivityForResult(intent, 5);
        }

    }

    /**
     * Backs the recycler view with a replaceable list. setAudios swaps the reference, and the
     * caller must then notify the adapter, as showAudios does.
     */
    private class AudioListAdapter extends RecyclerView.Adapter {
        private List<Audio> audios;

        public AudioListAdapter(List<Audio> audios) {
            this.audios = audios;
        }

        public AudioViewHolder createAudioViewHolder(ViewGroup parent, int viewType) {
            View itemView = AudioListFragment.this.layoutInflater.inflate(R.layout.audio_list_rv_item_audio, parent, false);
            AudioListFragment.AudioViewHolder holder = new AudioListFragment.AudioViewHolder(itemView);
            return holder;
        }

        public void bindAudioViewHolder(AudioViewHolder holder, int position) {
            // Indexes the list directly, so position must be below the list's size.
            Audio audio = this.audios.get(position);
            holder.mTxtFileName.setText(audio.getFileName());
            holder.mTxtLastModified.setText(audio.getLastModified());
            holder.mTxtFileSize.setText(audio.getFileSizeString());
            holder.mTxtDuration.setText(audio.getDurationString());
        }

        public void setAudios(List<Audio> audios) {
            this.audios = audios;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return this.audios != null?this.audios.size():0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates AudioViewHolder
            // instances.
            this.bindAudioViewHolder((AudioViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return this.createAudioViewHolder(parent, viewType);
        }
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_file_name)
        TextView mTxtFileName;
        @BindView(R.id.txt_last_modified)
        TextView mTxtLastModified;
        @BindView(R.id.txt_file_size)
        TextView mTxtFileSize;
        @BindView(R.id.txt_duration)
        TextView mTxtDuration;

        public AudioViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated text view fields from this row's view through the generated row
            // binding.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.cl_mainview})
        public void handleClick(View view) {
            // getAdapterPosition returns -1 (NO_POSITION) while the holder has no current adapter
            // position, and such clicks are ignored.
            int position = this.getAdapterPosition();
            if(position == -1) {
                return;
            }

            if(view.getId() == R.id.cl_mainview) {
                // The position is shifted down by one before it reaches the presenter. For
                // example, adapter position 3 is reported as 2.
                AudioListFragment.this.presenter.onAudioClicked(position - 1);
            }

        }
    }
}
