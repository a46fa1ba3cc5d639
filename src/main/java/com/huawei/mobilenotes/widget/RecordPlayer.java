/*
 * Shows a bar that plays one recorded audio attachment, with a play/pause button, elapsed and
 * total time labels, a seek bar and a close button. load() binds an attachment, opens its file
 * into a prepared MediaPlayer and resets the labels; the play button toggles playback, and while
 * playing a ProgressHandler ticks about once a second to copy the player's position into the label
 * and seek bar. The click handler, the seek listener, the completion callback and the ticker all
 * share duration, position and remaining, which are in milliseconds. A PlayListener hears start,
 * pause and close with the attachment ID, and close() or a new load() releases the player.
 */
package com.huawei.mobilenotes.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.model.note.Attachment;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.ColorUtils;
import com.huawei.mobilenotes.util.FileUtils;
import com.huawei.mobilenotes.util.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;

/**
 * 录制的声音播放器.<br/>
 */
public class RecordPlayer extends ConstraintLayout {
    /**
     * Total length from MediaPlayer.getDuration(), in milliseconds; it is also the seek bar's max.
     */
    private int duration;
    /**
     * Last known playback position in ms; wherever it is read from the player it is clamped to
     * duration.
     */
    private int position;
    /**
     * Equals duration minus position and sets the next tick's delay so the last tick lands on the
     * end: 350 ms left schedules a 350 ms tick instead of 1000.
     */
    private int remaining;
    private MediaPlayer mediaPlayer;
    /**
     * Kept open as long as mediaPlayer reads from its file descriptor, and closed in
     * releasePlayer.
     */
    private FileInputStream fileInputStream;
    /**
     * Non-null only while the tick loop is active; pausing and releasing drop it.
     */
    private ProgressHandler progressHandler;
    /**
     * Attachment currently bound; null means no player is loaded, and reset() then does nothing.
     */
    private Attachment attachment;
    private PlayListener playListener;
    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;
    @BindView(R.id.txt_play_duration)
    TextView mTxtPlayDuration;
    @BindView(R.id.sb_play_progress)
    SeekBar mSbPlayProgress;
    @BindView(R.id.txt_record_duration)
    TextView mTxtRecordDuration;
    @BindView(R.id.ibtn_close)
    ImageButton mIbtnClose;

    /**
     * Each of the three constructors ends in initViews, so the layout and bindings exist however
     * the view is created.
     */
    public RecordPlayer(Context context) {
        super(context);
        initViews();
    }

    public RecordPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RecordPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Completion callback that rewinds the UI to 0 and shows the play icon; the MediaPlayer is
     * kept, and remaining is back to the full duration for the next start.
     */
    private void onPlaybackCompleted(MediaPlayer mp) {
        position = 0;
        remaining = duration - position;
        mTxtPlayDuration.setText(FileUtils.formatDuration(position / 1000));
        mSbPlayProgress.setProgress(position);
        mIbtnPlay.setImageResource(R.drawable.ic_record_player_ibtn_play);
        if (playListener != null) {
            // Completion is reported through onPlayPause, and the player stays loaded.
            playListener.onPlayPause(attachment.getAttachmentid());
        }
    }

    /**
     * Releases the bound player and reports onPlayClose; call decides whether to also hide the
     * view, and load() passes false so the bar stays visible while attachments are swapped.
     */
    private void reset(boolean call) {
        if (attachment != null) {
            // Read before releasePlayer(), which nulls attachment.
            String attachmentId = attachment.getAttachmentid();
            releasePlayer();
            if (playListener != null) {
                playListener.onPlayClose(attachmentId);
            }
            if (call && getVisibility() != GONE) {
                setVisibility(GONE);
            }
        }
    }

    private void onCloseClicked(View v) {
        close();
    }

    /**
     * Toggle behind the play button; startPlaying, pausePlaying and the seek listener all route
     * through it, so listener callbacks and the ticker follow the player's state.
     */
    private void onPlayPauseClicked(View v) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                // Dropping the handler stops the tick loop; handleMessage also stops re-posting
                // once the player is not playing.
                if (progressHandler != null) {
                    progressHandler.removeMessages(0);
                    progressHandler = null;
                }
                mediaPlayer.pause();
                // Re-read and clamped so a later resume schedules its first tick from the real
                // remaining time.
                position = mediaPlayer.getCurrentPosition();
                if (position > duration) {
                    position = duration;
                }
                remaining = duration - position;
                mIbtnPlay.setImageResource(R.drawable.ic_record_player_ibtn_play);
                if (playListener != null) {
                    playListener.onPlayPause(attachment.getAttachmentid());
                }
            } else {
                mediaPlayer.start();
                mIbtnPlay.setImageResource(R.drawable.ic_record_player_ibtn_pause);
                // A fresh handler per start; the first tick is due after min(remaining, 1000) ms,
                // or 1000 when remaining is 0.
                progressHandler = new ProgressHandler(RecordPlayer.this);
                Message msg = progressHandler.obtainMessage();
                msg.what = 0;
                progressHandler.sendMessageDelayed(msg, remaining <= 1000 && remaining > 0 ? remaining : 1000);
                if (playListener != null) {
                    playListener.onPlayStart(attachment.getAttachmentid());
                }
            }
        }
    }

    /**
     * Runs once from each constructor: inflates record_player into this layout, binds the child
     * views, zeroes both time labels and wires the three controls.
     */
    private void initViews() {
        setBackgroundColor(getResources().getColor(R.color.app_accent));
        LayoutInflater.from(getContext()).inflate(R.layout.record_player, this, true);
        // Must follow inflate, since the bound views only exist once the layout is attached.
        ButterKnife.bind(this);
        mTxtPlayDuration.setText(FileUtils.formatDuration(0));
        ColorUtils.tintSeekBar(mSbPlayProgress, false);
        mTxtRecordDuration.setText(FileUtils.formatDuration(0));
        mIbtnPlay.setOnClickListener((v) ->
        {
            onPlayPauseClicked(v);
        });
        mSbPlayProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 这里不使用该回调
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 这里不使用该回调
            }

            // Releasing the thumb seeks to that point and also resumes playback if it was paused.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    // Captured before startPlaying so the seek uses the dragged value.
                    int seekPosition = seekBar.getProgress();
                    startPlaying();
                    // SEEK_CLOSEST, from API 26, seeks to the exact time; the one-argument seekTo
                    // may land on a nearby sync point.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mediaPlayer.seekTo(seekPosition, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        mediaPlayer.seekTo(seekPosition);
                    }
                    // Reads back where the seek landed, then recomputes remaining and the elapsed
                    // label from it.
                    position = mediaPlayer.getCurrentPosition();
                    if (position > duration) {
                        position = duration;
                    }
                    remaining = duration - position;
                    mTxtPlayDuration.setText(FileUtils.formatDuration(position / 1000));
                }
            }
        });
        mIbtnClose.setOnClickListener((v) ->
        {
            onCloseClicked(v);
        });
    }

    /**
     * Tears down in a fixed order: forget the attachment, close the file, cancel ticks, release
     * the MediaPlayer; each step is null-guarded, so repeated calls do nothing more.
     */
    private void releasePlayer() {
        attachment = null;
        if (fileInputStream != null) {
            FileUtils2.closeQuietly(fileInputStream);
            fileInputStream = null;
        }
        if (progressHandler != null) {
            progressHandler.removeMessages(0);
            progressHandler = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Returns true only when the file exists, the player prepares and a duration is known; on
     * false no player or attachment stays bound. Any playing attachment is first paused and
     * closed, firing onPlayPause and onPlayClose for it, without hiding the view.
     */
    public boolean load(AttachmentPaths attachmentPaths,
                        Attachment attachment) {
        pausePlaying();
        reset(false);
        this.attachment = attachment;
        File audioFile = attachmentPaths.resolveExistingFile(attachment);
        if (audioFile == null) {
            releasePlayer();
            return false;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            fileInputStream = new FileInputStream(audioFile);
            // MediaPlayer reads through the stream's descriptor, so the stream stays in a field
            // until release.
            mediaPlayer.setDataSource(fileInputStream.getFD());
            // Synchronous prepare: load() blocks until the player can report its duration.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener((mp) ->
            {
                onPlaybackCompleted(mp);
            });
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
            return false;
        }

        duration = mediaPlayer.getDuration();
        // getDuration returns -1 when no duration is available, and that counts as a failed load.
        if (duration == -1) {
            releasePlayer();
            return false;
        }
        position = 0;
        remaining = duration - position;
        mTxtPlayDuration.setText(FileUtils.formatDuration(position / 1000));
        // The seek bar works in milliseconds: a 65400 ms recording gives max 65400, while the
        // total label is formatted from 65 whole seconds.
        mSbPlayProgress.setMax(duration);
        mSbPlayProgress.setProgress(position);
        mTxtRecordDuration.setText(FileUtils.formatDuration(duration / 1000));
        return true;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Clicks the play button so the same toggle code and callbacks run; the not-playing guard
     * makes the click start playback rather than pause it.
     */
    public void startPlaying() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mIbtnPlay.performClick();
        }
    }

    /**
     * Mirror of startPlaying: the click happens only while playing, so it pauses.
     */
    public void pausePlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mIbtnPlay.performClick();
        }
    }

    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    public void close() {
        reset(true);
    }

    public Attachment getBindAttachment() {
        return attachment;
    }

    /**
     * Consumes every touch that reaches the bar, so it does not fall through to views underneath.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setPlayListener(PlayListener listener) {
        this.playListener = listener;
    }

    /**
     * 录音播放器播放相关回调接口.
     */
    public interface PlayListener {
        /**
         * 开始播放.
         *
         * @param id 播放录音文件的附件ID
         */
        void onPlayStart(String id);

        /**
         * 暂停播放.
         *
         * @param id 播放录音文件的附件ID
         */
        void onPlayPause(String id);

        /**
         * 关闭播放器.
         *
         * @param id 播放录音文件的附件ID
         */
        void onPlayClose(String id);
    }

    /**
     * 播放进度处理回调.
     */
    private static class ProgressHandler extends Handler {
        /**
         * Weak reference so queued tick messages do not keep a closed player view reachable.
         */
        private WeakReference<RecordPlayer> playerRef;

        public ProgressHandler(RecordPlayer player) {
            playerRef = new WeakReference<>(player);
        }

        /**
         * Each tick copies the player's position to the label and seek bar and schedules the next
         * one; the loop ends by itself once the player is gone or paused.
         */
        @Override
        public void handleMessage(Message msg) {
            RecordPlayer player = playerRef.get();
            if (player != null) {
                if (msg.what == 0 && player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
                    player.position = player.mediaPlayer.getCurrentPosition();
                    if (player.position > player.duration) {
                        player.position = player.duration;
                    }
                    player.remaining = player.duration - player.position;
                    player.mTxtPlayDuration.setText(FileUtils.formatDuration(player.position / 1000));
                    player.mSbPlayProgress.setProgress(player.position);
                    Message newMsg = obtainMessage();
                    newMsg.what = 0;
                    sendMessageDelayed(newMsg, player.remaining <= 1000 && player.remaining > 0 ? player.remaining : 1000);
                }
            }
        }
    }
}
