/*
 * Full-width popup for editing one text segment tied to a span of a shared MediaPlayer, with play,
 * close and OK buttons. show stores the segment's position and playback range, loads the text with
 * newlines filtered out, opens the soft keyboard and parks the player at the range start. While
 * audio plays, a runnable posted on the play button checks the player once a second and pauses and
 * rewinds it once it leaves the range. OK hands the edited text to the RecordConvertListener.
 * Every dismissal, whatever its cause, runs hideKeyboard, which reports cancel2 and closes the
 * keyboard.
 */
package com.huawei.mobilenotes.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.mobilenotes.R;

public class RecordConvertEditPopup extends PopupWindow {

    @BindView(R.id.edit_txt)
    EditText txtEdit;

    @BindView(R.id.img_play)
    ImageView mPlayBtn;

    private int position;

    /**
     * Start and end of the playback range as MediaPlayer positions in milliseconds; playback is
     * kept inside this span.
     */
    private int startPosition;

    private int endPosition;

    private Context context;

    private MediaPlayer player;

    private RecordConvertListener listener;

    private OnDismissListener dismissListener;

    /**
     * Reschedules itself every 1000 ms while the player plays and the popup shows, and stops once
     * either is false. With a range of 5000 to 8000, a check at 8400 pauses, seeks back to 5000
     * and restores the play icon. Playback can therefore run past the end by up to a second.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player.isPlaying() && isShowing()) {
                int currentPosition = player.getCurrentPosition();
                if (currentPosition < startPosition
                    || currentPosition > endPosition) {
                    player.pause();
                    player.seekTo(startPosition);
                    mPlayBtn.setImageResource(R.drawable.ic_start_toast_record);
                } else {
                    mPlayBtn.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Returning null accepts the input as typed; otherwise newlines are stripped, so pasting
     * "ab\ncd" inserts "abcd".
     */
    InputFilter newlineFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source,
                int start, int end, Spanned dest, int dest_start,
                int dest_end) {
            String sourceString = source.subSequence(start, end).toString();
            if (sourceString.indexOf('\n') < 0) {
                return null;
            }
            return sourceString.replace("\n","");
        }
    };

    public RecordConvertEditPopup(Context context) {
        super(context);
        this.context = context;
        setContentView(LayoutInflater.from(context)
            .inflate(R.layout.record_convert_edit_popup, null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, getContentView());
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        // Focusable, so the EditText inside the popup can receive keyboard input.
        this.setFocusable(true);
    }

    /**
     * txt must not be null. show must also run before any button click, since handleClick uses the
     * player set here.
     */
    public void show(Window window, String txt, int position, MediaPlayer player,
                     int startPosition, int endPosition) {
        this.position = position;
        this.player = player;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        // Keeps only the first existing filter and adds the newline filter. The EditText must
        // already have at least one filter, or indexing 0 throws. Because the array is rebuilt
        // from index 0 on each show, the newline filter does not pile up.
        txtEdit.setFilters(new InputFilter[]{txtEdit.getFilters()[0], newlineFilter});
        txtEdit.setText(txt);
        txtEdit.requestFocus();
        InputMethodManager m = (InputMethodManager) context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Posted with a 200 ms delay, so the keyboard is requested after showAtLocation below has
        // run.
        txtEdit.postDelayed(() -> showKeyboard(m), 200);
        txtEdit.setSelection(txt.length());
        // Goes to super because this class's own setOnDismissListener only logs an error.
        super.setOnDismissListener(() -> hideKeyboard(m));
        // Anchored at the top of the window's decor view and moved down by titlebar_height plus
        // record_top_padding.
        showAtLocation(window.getDecorView(), Gravity.TOP, 0,
            context.getResources().getDimensionPixelOffset(R.dimen.titlebar_height)
                + context.getResources().getDimensionPixelOffset(R.dimen.record_top_padding));
        // Seeking first means the first play starts at the beginning of the segment.
        this.player.seekTo(startPosition);
        if(this.player.isPlaying()) {
            this.player.pause();
        }
    }

    @Override
    @Deprecated
    public void setOnDismissListener(OnDismissListener dismissListener) {
        Log.e(this.getClass().getSimpleName(), "Error: You must do this in the function " +
            "\"cancel()\" of RecordConvertListener!");
    }

    private void showKeyboard(InputMethodManager m) {
        m.showSoftInput(txtEdit, 0);
    }

    /**
     * Runs on every dismissal, including the close button, and resets the play icon.
     */
    private void hideKeyboard(InputMethodManager m) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (listener != null) {
            listener.cancel2(position);
        }
        m.hideSoftInputFromWindow(txtEdit.getWindowToken(), 0);
        mPlayBtn.setImageResource(R.drawable.ic_start_toast_record);
    }

    public void setConvertListener(RecordConvertListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.img_play, R.id.img_close, R.id.img_ok})
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.img_play:
                // The icon shows the opposite action: the stop icon while playing, the start icon
                // while paused.
                if (!player.isPlaying()) {
                    mPlayBtn.setImageResource(R.drawable.ic_stop_toast_record);
                    player.start();
                    mPlayBtn.post(progressRunnable);
                } else {
                    mPlayBtn.setImageResource(R.drawable.ic_start_toast_record);
                    player.pause();
                }
                break;
            case R.id.img_close:
                dismiss();
                break;
            // OK does not dismiss the popup; it only passes the current text and position to save.
            case R.id.img_ok:
                if (listener != null) {
                    listener.save(txtEdit.getText().toString(), position);
                }
                break;
            default:
                break;
        }
    }

    public interface RecordConvertListener {

        boolean save(String convertText, int position);

        /**
         * Called from hideKeyboard on every dismissal, with the stored position.
         */
        void cancel2(int position);
    }
}
