/*
 * Keeps note text editable while embedding attachment images as spans over a placeholder character
 * and keeping font size and color spans on typed text. An inner text watcher records each edit in
 * shared fields: the inserted range, a queued line break, a cursor target and the image spans
 * about to be removed. Its last step reports removed attachments, styles the inserted range with
 * the current size and color, and adds a line break so typed text does not share a line with an
 * image. The flags textSetProgrammatically, insertingAttachment, updatingSpan and pasting make the
 * watcher skip edits the class makes itself, and pasteFromClipboard runs the styling step itself
 * after its inserts. Touch handling in SpanClickMovementMethod, backspace handling in onKeyDown
 * and selection widening in onSelectionChanged adjust the cursor and deletions around the images.
 */
package com.huawei.mobilenotes.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.TextKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.mobilenotes.model.note.Attachment;
import com.huawei.mobilenotes.util.StringUtils;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import com.huawei.mobilenotes.widget.NoteTextStyler.StyleKind;

import java.lang.reflect.Field;

/**
 * Note Edit Text
 * 
 */
public class NoteEditText extends AppCompatEditText {
    
    public interface ScrollLockListener {
        public void setIsNoScroll(boolean isNoScroll);
    }
    
    /**
     * Notified from onTextChanged after each change with whether the whole text is now empty;
     * nothing is sent until both this callback and the type from setNoteEditTextType are set.
     */
    public interface NoteEditTextCallback {
        public void onContentChanged(NoteEditTextType type, boolean empty);
    }
    
    /**
     * onAttachmentClicked comes from an AttachmentClickSpan on a short tap; onAttachmentRemoved
     * comes from afterTextChanged once for each image span inside deleted or replaced text.
     */
    public interface AttachmentListener {
        public void onAttachmentClicked(String attachmentId);
        
        public void onAttachmentRemoved(String attachmentId);
    }
    
    public enum NoteEditTextType {
        TITLE,
        CONTENT
    }
    
    /**
     * Splits each edit into three phases that share the outer fields: beforeTextChanged records
     * the range and the doomed image spans, onTextChanged decides whether a line break is needed,
     * and afterTextChanged acts on both.
     */
    private class ContentChangeWatcher implements TextWatcher {
        
        /**
         * Resets the pending fields first, so values from the previous edit never carry over. The
         * image spans are captured here because once the characters are gone getSpans can no
         * longer find them.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

            //reset
            pendingBreakPos = -1;
            pendingSelection = -1;
            changeStart = -1;
            changeEnd = -1;

            //ignore programmatically setting text
            if (textSetProgrammatically || insertingAttachment 
                    || updatingSpan) {
                // The change range stays at -1/-1 for these edits, so onTextChanged queues no line
                // break and afterTextChanged styles nothing.
                return;
            }
            
            //Check if any attachments are removed.
            if (count > 0) {
                //Character removed
                if (after > 0) {
                    //Text replaced
                    changeStart = start;
                    // The range covers the new text, not the removed text. For example, replacing
                    // 2 characters at 5 with 3 new ones gives the range 5..8.
                    changeEnd = start + after;
                    removedSpans = ((Editable) s).getSpans(start, start + count,
                            AttachmentImageSpan.class);
                } else {
                    //Text removed.
                    changeStart = start;
                    // A pure deletion leaves an empty range, so no styling and no line-break check
                    // follow.
                    changeEnd = start;
                    //check if any attachments removed.
                    Editable spannable = (Editable) s;
                    removedSpans = spannable.getSpans(start, start + count, 
                            AttachmentImageSpan.class);
                }
            } else {
                //Character added.
                changeStart = start;
                // For example, typing one character at offset 10 gives the range 10..11.
                changeEnd = start + after;
            }
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Only edits that inserted text reach the line-break checks. substr is exactly the
            // inserted text, and a lone Enter is left as it is.
            if (changeStart != changeEnd) {
                //when input character, check if we need to insert a new line
                if (s != null && s.length() > 0) {
                    String substr = s.toString().substring(start, start + count);
                    if (!substr.equals("\n")) {
                        if (start == 0 || s.charAt(start - 1) == '\n') {
                            if (start + count < s.length() 
                                    && s.charAt(start + count) == '\ufffc') {
                                // This reads the last inserted character. Inserted text that
                                // already ends in a newline separates itself from the image, so no
                                // break is queued for it.
                                char nextchar = s.charAt(start + count - 1);
                                if (nextchar != '\n') {
                                    pendingBreakPos = start + count;
                                    pendingSelection = start + count;
                                }
                            }
                        } else {
                            if (s.charAt(start - 1) == '\ufffc') {
                                if (start + count < s.length() 
                                        && s.charAt(start + count) == '\n'
                                        && s.charAt(start) != '\n') {
                                    pendingBreakPos = start;
                                }
                            }
                        }
                    }
                }
            }
            
            // This runs for every change, including setText and the class's own inserts, because
            // this method checks none of the skip flags.
            if (noteEditTextCallback != null && noteEditTextType != null) {
                int len = s.length();
                if (len > 0) {
                    noteEditTextCallback.onContentChanged(noteEditTextType, false);
                } else {
                    noteEditTextCallback.onContentChanged(noteEditTextType, true);
                }
            }
        }

        /**
         * The order matters. The setText flag is cleared first, own inserts stop before any
         * reporting, and removal reporting comes before styling and the break insert.
         */
        @Override
        public void afterTextChanged(Editable s) {
            //reset flags
            if (textSetProgrammatically) {
                // Clearing the flag here means only the single change caused by setText is
                // skipped, and textChanged stays false for it.
                textSetProgrammatically = false;
                return;
            } else {
                textChanged = true;
            }
            // Own inserts and span refreshes stop here, so they report no removals and get no
            // styling.
            if (insertingAttachment || updatingSpan) {
                return;
            }
            //Check if any attachments are removed.
            if (removedSpans != null && removedSpans.length > 0) {
                for (AttachmentImageSpan span : removedSpans) {
                    if (attachmentListener != null) {
                        attachmentListener.onAttachmentRemoved(
                                span.getAttachment().getAttachmentid());
                    }
                }
            }
            // Cleared so the same removed spans cannot be reported by a later edit.
            removedSpans = null;
            // While pasting, this step is skipped because pasteFromClipboard runs it itself once
            // its inserts are done.
            if (changeStart != changeEnd && !pasting) {
                //only need to apply to text inserted by user.
                applyStyleSpans(StyleKind.ALL, s, changeStart, changeEnd);
                // The range is cleared before the break insert. That nested change gets its own
                // one-character range, which applyStyleSpans trims to nothing because it is only a
                // newline.
                changeStart = -1;
                changeEnd = -1;
                if (pendingBreakPos != -1) {
                    // This insert runs the watcher again, and its beforeTextChanged resets the
                    // pending and change fields, so the pending selection is kept aside.
                    int selection = pendingSelection;
                    s.insert(pendingBreakPos, "\n");
                    pendingBreakPos = -1;
                    pendingSelection = selection;
                }
                if (pendingSelection != -1) {
                    // setSelection is called last, after the break is in place, so the target
                    // offset refers to the final text.
                    setSelection(pendingSelection);
                    pendingSelection = -1;
                }
            }
        }
    }

    /**
     * Set by setText and cleared by the next afterTextChanged, so the watcher ignores exactly that
     * one change.
     */
    private boolean textSetProgrammatically;
    /**
     * True only while updateAttachmentDrawable re-sets an image span; the watcher skips any change
     * it sees in that time.
     */
    private boolean updatingSpan;
    /**
     * True during the placeholder insert and span setup in insertAttachment, so those inserts are
     * neither styled nor broken into lines. It is cleared before the trailing line break is
     * inserted.
     */
    private boolean insertingAttachment;
    /**
     * Range of text inserted by the current edit, set in beforeTextChanged. Equal values,
     * including -1/-1, mean there is nothing to style.
     */
    private int changeStart = -1;
    private int changeEnd = -1;
    private int pendingBreakPos;//pending position to insert new line
    /**
     * Cursor offset to restore after a queued break; -1 leaves the cursor where the edit put it.
     */
    private int pendingSelection;
    private NoteEditTextCallback noteEditTextCallback;
    private NoteEditTextType noteEditTextType;
    
    private AttachmentListener attachmentListener;
    
    public enum TextMode {
        DETAIL,//detail
        EDIT//edit
    }
    
    /**
     * Starts in EDIT, which init applies through applyTextMode.
     */
    private TextMode textMode = TextMode.EDIT;
    /**
     * Size used for newly typed text and for applyStyle; applyStyleSpans builds AbsoluteSizeSpan
     * with dip set to true, so the value is in dip.
     */
    public int fontSize = NoteTextStyler.FONT_SIZES[1];
    /**
     * Color used for newly typed text and for applyStyle; init also tints the cursor with it.
     */
    public int fontColor = Color.parseColor(NoteTextStyler.FONT_COLORS[6]);
    //backup list of removed spans.
    private AttachmentImageSpan[] removedSpans;
    
    //flag indicates the text is changed after the it is set.
    private boolean textChanged;
    
    //flag indicates the text is pasted.
    private boolean pasting;
    
    /**
     * Each constructor ends in init, so every instance gets the text mode, the content watcher and
     * the cursor tint.
     */
    public NoteEditText(Context context) {
        super(context);
        init();
    }
    
    public NoteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public NoteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * The watcher is added once here, so each edit passes through exactly one
     * ContentChangeWatcher.
     */
    private void init() {
        applyTextMode();
        addTextChangedListener(new ContentChangeWatcher());
        setCursorDrawableColor(fontColor);
    }
    
    /**
     * Insert text at the given position, or at the cursor when position is -1.
     * @param position
     * @param text
     */
    public void insertText(int position, String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        Editable editable = getText();
        if (position == -1) {
            // With -1, the larger end of the selection is used; with no selection at all, the text
            // is appended at its end.
            position = Math.max(getSelectionStart(), getSelectionEnd());
            if (position < 0) {
                position = editable.length();
            }
        }
        // This goes through the Editable, so the content watcher sees it unless one of its skip
        // flags is set.
        editable.insert(position, text);
        // The cursor moves past the inserted text. For example, inserting "ab" at 4 leaves the
        // cursor at 6.
        Selection.setSelection(editable, position + text.length());
    }
    
    /**
     * Insert attachment into current cursor position.
     * @param attachment
     * @param drawable
     * @param description
     * @param uri
     */
    public void insertAttachment(Attachment attachment, Drawable drawable,
            String description, String uri) {
        // Ignores the call without a drawable or uri. Otherwise it places the placeholder on its
        // own line, with an image span and a click span over it and a line break after it.
        synchronized (this) {
            if (drawable == null || uri == null) {
                return;
            }
            // Set so the watcher neither styles the placeholder nor queues line breaks for the
            // inserts below.
            insertingAttachment = true;
            Editable editable = getText();
            int position = Math.max(getSelectionStart(), getSelectionEnd());
            if (position < 0) {
                position = editable.length();
            }
            //insert attachment
            int start = position;
            // Makes the image start a line. For example, with "Hi" and the cursor at 2, a break is
            // inserted and start becomes 3.
            if (position >= 1 && editable != null) {
                if (editable.charAt(position - 1) != '\n') {
                    insertText(position, "\n");
                    start++;
                }
            }
            int end = start + 1;
            editable.insert(start, "\ufffc");
            editable.setSpan(new AttachmentImageSpan(drawable, description, attachment),
                    start, end++, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            editable.setSpan(new AttachmentClickSpan(attachment.getAttachmentid(),
                    attachmentListener), start, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Cleared before the trailing break, so that insert passes through the watcher; its
            // range holds only "\n", which onTextChanged leaves alone and applyStyleSpans trims
            // away.
            insertingAttachment = false;
            insertText(end - 1, "\n");
            Selection.setSelection(editable, end);
        }
    }
    
    /**
     * Apply style instantly.
     * @param kind
     * @param style
     */
    public void applyStyle(StyleKind kind, int style) {
        // The chosen size or color is stored even with no selection, so it applies to text typed
        // next through the watcher's ALL styling.
        if (kind == StyleKind.FONT_SIZE) {
            fontSize = style;
        } else if (kind == StyleKind.FONT_COLOR) {
            fontColor = style;
        }
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();
        // Orders a backwards selection and clamps -1 to 0.
        int start = Math.max(0, Math.min(selStart, selEnd));
        int end = Math.max(0, Math.max(selStart, selEnd));
        
        //apply style span if any text selected.
        if (start == end) {
            return;
        }
        // Marked here because this path changes only spans.
        textChanged = true;
        applyStyleSpans(kind, getText(), start, end);
    }
    
    /**
     * Apply style spans to text.
     * Style spans include AbsoluteSizeSpan, ForegroundColorSpan
     * @param kind
     * @param s
     * @param start
     * @param end
     */
    private void applyStyleSpans(StyleKind kind, Editable s, 
            int start, int end) {
        //skip new line
        while (s.toString().charAt(start) == '\n') {
            // Trims leading and trailing newlines from the range, and a range of only newlines is
            // left unstyled. For example, a range over "\nab\n" at 4..8 becomes 5..7.
            start++;
            if (start == end) {
                return;
            }
        }
        while (s.toString().charAt(end - 1) == '\n') {
            end--;
            if (start == end) {
                return;
            }
        }
        // Every overlapping size span is removed. Its parts outside the range are put back when
        // they have a different size, or absorbed by widening the range when they have the same
        // size. For example, with 20 over 0..10, applying 30 to 4..6 leaves 20 on 0..4 and 6..10
        // and 30 on 4..6. If the old size was already 30, the range grows to 0..10 and gets one
        // span.
        if (kind == StyleKind.ALL || kind == StyleKind.FONT_SIZE) {
            //apply font size.
            AbsoluteSizeSpan[] absSpans = s.getSpans(start, end,
                    AbsoluteSizeSpan.class);
            if (absSpans.length > 0) {
                for (AbsoluteSizeSpan span : absSpans) {
                    int spanStart = s.getSpanStart(span);
                    int spanEnd = s.getSpanEnd(span);
                    
                    //remove this span
                    s.removeSpan(span);
                    
                    if (spanStart < start) {
                        //apply to before
                        if (span.getSize() == fontSize) {
                            start = Math.min(spanStart, start);
                        } else {
                            AbsoluteSizeSpan before = new AbsoluteSizeSpan(span.getSize(), span.getDip());
                            //set before
                            s.setSpan(before, spanStart, start, 
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    if (spanEnd > end) {
                        //set after
                        if (span.getSize() == fontSize) {
                            end = Math.max(spanEnd, end);
                        } else {
                            AbsoluteSizeSpan after = new AbsoluteSizeSpan(span.getSize(), span.getDip());
                            s.setSpan(after, end, spanEnd, 
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
            // EXCLUSIVE_INCLUSIVE makes text typed right at the end of the span join it, while
            // text typed at its start does not.
            s.setSpan(new AbsoluteSizeSpan(fontSize, true), start, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // start and end may already have been widened by the size pass, so the color span is
        // fitted to that range. Colors are matched as exact int values.
        if (kind == StyleKind.ALL || kind == StyleKind.FONT_COLOR) {
            //apply font color.
            ForegroundColorSpan[] colorSpans = s.getSpans(start, end,
                    ForegroundColorSpan.class);
            if (colorSpans.length > 0) {
                for (ForegroundColorSpan span : colorSpans) {
                    int spanStart = s.getSpanStart(span);
                    int spanEnd = s.getSpanEnd(span);
                    
                    //remove this span
                    s.removeSpan(span);
                    
                    if (spanStart < start) {
                        //apply to before
                        if (span.getForegroundColor() == fontColor) {
                            start = Math.min(spanStart, start);
                        } else {
                            ForegroundColorSpan before = new ForegroundColorSpan(span.getForegroundColor());
                            //set before
                            s.setSpan(before, spanStart, start, 
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    
                    if (spanEnd > end) {
                        //set after
                        if (span.getForegroundColor() == fontColor) {
                            end = Math.max(spanEnd, end);
                        } else { 
                            ForegroundColorSpan after = new ForegroundColorSpan(span.getForegroundColor());
                            s.setSpan(after, end, spanEnd, 
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
            s.setSpan(new ForegroundColorSpan(fontColor), start, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }
    
    public void applyTextMode() {
        // DETAIL drops the key listener, so the text cannot be typed into but can still be
        // selected. Both modes use the span-click movement method, so attachments stay tappable.
        if (textMode == TextMode.DETAIL) {
            setKeyListener(null);
            setTextIsSelectable(true);
            setMovementMethod(SpanClickMovementMethod.getInstance());
        } else if (textMode == TextMode.EDIT) {
            setKeyListener(TextKeyListener.getInstance());
            setTextIsSelectable(false);
            setFocusableInTouchMode(true);
            setFocusable(true);
            setClickable(true);
            setLongClickable(true);
            setMovementMethod(SpanClickMovementMethod.getInstance());
        }
    }
    
    /**
     * Updating attachment drawable.
     * @param attachmentId
     * @param drawable
     */
    public void updateAttachmentDrawable(String attachmentId,
            Drawable drawable) {
        // Only the first image span whose attachment id matches gets the new bitmap. The span is
        // set again on its same range, and requestLayout follows so the line height is measured
        // again with the new image size.
        if (drawable == null) {
            return;
        }
        for (AttachmentImageSpan span : getText().getSpans(0,
                getText().length(), AttachmentImageSpan.class)) {
            if (StringUtils.equals(
                    span.getAttachment().getAttachmentid(),
                    attachmentId)) {
                updatingSpan = true;
                Editable s = getText();
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                
                //replace span
                span.setDrawable(drawable);
                s.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                requestLayout();
                updatingSpan = false;
                break;
            }
        }
    }
    
    /************************
     * Span
     ************************/
    
    public static class AttachmentClickSpan extends ClickableSpan {

        /**
         * The id and listener are captured when the span is created, so a later
         * setAttachmentListener call does not reach spans that already exist.
         */
        private String attachmentId;
        private AttachmentListener listener;
        
        public AttachmentClickSpan(String attachmentId,
                AttachmentListener listener) {
            this.attachmentId = attachmentId;
            this.listener = listener;
        }
        
        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onAttachmentClicked(attachmentId);
            }
        }
        
    }
    
    /**
     * Draws a bitmap in place of the placeholder character: width is the bitmap width, height
     * includes the vertical padding, and bounds is the scaled drawing rectangle. Only a
     * BitmapDrawable is used; any other drawable leaves bitmap null, so nothing is drawn and
     * getSize reports a width of 0.
     */
    public static class AttachmentImageSpan extends ReplacementSpan {
        
        private Bitmap bitmap;
        private Paint paint;
        private int width;
        private int height;
        private int padLeft;
        private int padRight;
        private int padTop;
        private int padBottom;
        private Rect bounds;
        
        private String description;
        private Attachment attachment;
        
        
        public AttachmentImageSpan(Drawable drawable, String description,
                Attachment attachment) {
            // The padding arguments are in the order left, top, right, bottom, so the defaults are
            // 6 left, 12 top, 6 right and 12 bottom.
            this(drawable, description, attachment, 6, 12, 6, 12);
        }
        
        public AttachmentImageSpan(Drawable drawable, String description,
                Attachment attachment, int padLeft, int padTop,
                int padRight, int padBottom) {
            if (drawable != null && drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
                paint = ((BitmapDrawable) drawable).getPaint();
                
                this.padLeft = padLeft;
                this.padTop = padTop;
                this.padRight = padRight;
                this.padBottom = padBottom;
                
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                // With no positive padding, the bitmap is drawn at its natural size.
                if (this.padLeft <= 0 && this.padTop <= 0 
                        && this.padRight <= 0 && this.padBottom <= 0) {
                    bounds = new Rect(0, 0, width, height);
                } else {
                    int left = this.padLeft;
                    int right = width - this.padRight;
                    // The image is scaled to the width inside the horizontal padding, keeping its
                    // aspect ratio. For example, a 200x100 bitmap with the default padding gives
                    // an inner width of 188 and bottom = 188*100/200 = 94. height becomes 94+24 =
                    // 118 and bounds becomes (6,12,194,106).
                    int bottom = (int) ((float) (width - this.padLeft - this.padRight)
                            * bitmap.getHeight() / width);
                    int top = this.padTop;
                    height = bottom + this.padTop + this.padBottom;
                    bounds = new Rect(left, top, right, top + bottom);
                }
            }
            this.description = description;
            this.attachment = attachment;
        }
        
        public String getDescription() {
            return description;
        }
        
        /**
         * Repeats the constructor's sizing for the new bitmap with the stored padding. A drawable
         * that is not a BitmapDrawable is ignored and the old image stays.
         */
        public void setDrawable(Drawable drawable) {
            if (drawable != null && drawable instanceof BitmapDrawable) {
                //replace drawable.
                bitmap = ((BitmapDrawable) drawable).getBitmap();
                paint = ((BitmapDrawable) drawable).getPaint();
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                if (padLeft <= 0 && padTop <= 0 
                        && padRight <= 0 && padBottom <= 0) {
                    bounds = new Rect(0, 0, width, height);
                } else {
                    int left = padLeft;
                    int right = width - padRight;
                    int top = padTop;
                    // Here bottom already includes the top padding. For example, for 200x100 it is
                    // 12+94 = 106, so height = 106+12 = 118, giving the same result as the
                    // constructor.
                    int bottom = top 
                            + (int) ((float) (width - padLeft - padRight)
                            * bitmap.getHeight() / width);
                    height = bottom + padBottom;
                    bounds = new Rect(left, top, right, bottom);
                }
            }
        }
        
        public Attachment getAttachment() {
            return attachment;
        }
        
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                float x, int top, int y, int bottom, Paint paint) {
            // Draws with the paint argument, not the field; the field only decides whether
            // anything is drawn. The translate puts the bottom of the image height on the line
            // bottom.
            if (bitmap != null && this.paint != null) {
                canvas.save();
                canvas.translate(x, bottom - height);
                canvas.drawBitmap(bitmap, null, bounds, paint);
                canvas.restore();
            }
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                Paint.FontMetricsInt fm) {
            // An ascent of -height with a descent of 0 makes the line tall enough to hold the
            // image above the baseline; the returned width is the horizontal advance.
            if (fm != null) {
                fm.ascent = -height;
                fm.descent = 0;
                
                fm.top = fm.ascent;
                fm.bottom = 0;
            }
            return width;
        }
        
    }
    
    /**
     * One shared instance is created on first use. Touches in the left or right padding place the
     * cursor and show the keyboard, and a touch on a click span inside the line bounds opens that
     * attachment.
     */
    public static class SpanClickMovementMethod extends ArrowKeyMovementMethod {

        private static SpanClickMovementMethod instance;
        
        public static SpanClickMovementMethod getInstance() {
            if (instance == null) {
                instance = new SpanClickMovementMethod();
            }
            return instance;
        }
        
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                MotionEvent event) {
            int action = event.getAction();
            // Every DOWN and UP is consumed by returning true, so the arrow-key superclass never
            // handles those actions; other actions return false.
            if (action == MotionEvent.ACTION_UP || 
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to layout coordinates. For example, a tap at y=300
                // with top padding 20 and a scroll of 500 maps to y=780.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                
                Rect r = new Rect();
                layout.getLineBounds(line, r);
                
                // This tests the raw touch x, so it catches taps inside the left padding.
                if (event.getX() < widget.getTotalPaddingLeft()) {
                    //move selection to the left of the line
                    widget.cancelLongPress();
                    
                    AttachmentImageSpan[] clickSpans = buffer.getSpans(off,
                            off, AttachmentImageSpan.class);
                    
                    AttachmentImageSpan[] clickSpansBefore = buffer.getSpans(off
                            - 1, off - 1, AttachmentImageSpan.class);
                    // The condition holds when an image span touches off but none touches off - 1.
                    // In that case the cursor steps back one character, unless it is already at 0,
                    // so it is not placed directly in front of the image.
                    if ((clickSpans.length == 0 || clickSpansBefore.length == 0)
                            && clickSpans.length != 0) {
                        if (off != 0) {
                            off = off - 1;
                        }
                    }
                    
                    ((NoteEditText) widget).setSelection(off);
                    KeyboardUtil.showKeyboard(widget);
                    
                } else if (event.getX() > widget.getWidth()
                        - widget.getTotalPaddingRight()) {
                    // A tap inside the right padding places the cursor at the offset found for
                    // that line and shows the keyboard.
                    widget.cancelLongPress();
                    ((NoteEditText) widget).setSelection(off);
                    KeyboardUtil.showKeyboard(widget);
                    
                } else if (x > r.left && x < r.right && y > r.top && y < r.bottom) {
                    //find the clickable span.
                    AttachmentClickSpan span = null;
                    // When several click spans touch the offset, for example two images meeting at
                    // it, the last one returned is used.
                    AttachmentClickSpan[] clickSpans = buffer.getSpans(off,
                            off, AttachmentClickSpan.class);
                    if (clickSpans.length > 1) {
                        span = clickSpans[clickSpans.length - 1];
                    } else if (clickSpans.length > 0) {
                        span = clickSpans[0];
                    }
                    if (span != null) {
                        // DOWN cancels the long press so holding an image does not start a
                        // selection. UP opens it only if it comes within 1000 ms of the down
                        // event.
                        if (action == MotionEvent.ACTION_DOWN) {
                            widget.cancelLongPress();
                        } else if (action == MotionEvent.ACTION_UP) {
                            long time = event.getEventTime() - event.getDownTime();
                            if (time < 1000) {
                                span.onClick(widget);
                            }
                        }
                    }
                }
                return true;
            }
            return false;
        }
        
    }
    
    
    /************************
     * Clipboard
     ************************/
    @Override
    public boolean onTextContextMenuItem(int id) {
        // Paste is handled here and reports the item as consumed; every other menu item goes to
        // the default handling.
        if (id == android.R.id.paste) {
            pasteFromClipboard();
        } else {
            return super.onTextContextMenuItem(id);
        }
        return true;
    }
    
    /**
     * Replaces the selection with the clip text as plain text and strips placeholder characters,
     * so no bare image placeholder is pasted. Then it runs the styling and break step that the
     * watcher skipped while pasting was set.
     */
    private void pasteFromClipboard() {
        Editable editable = getText();
        int start = 0;
        int end = editable.length();
        // When the view has no focus, the whole text is the range to replace.
        if (isFocused()) {
            int selStart = getSelectionStart();
            int selEnd = getSelectionEnd();
            start = Math.max(0, Math.min(selStart, selEnd));
            end = Math.max(0, Math.max(selStart, selEnd));
        }
        ClipboardManager clipboard = (ClipboardManager) getContext()
            .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null) {
            boolean filterWhiteSpace = true;
            for (int i = 0; i < clip.getItemCount(); i++) {
                CharSequence text = clip.getItemAt(i).coerceToText(getContext());
                // Styled clip text is flattened to a String so its spans are not pasted.
                if (text instanceof Spanned) {
                    text = text.toString();
                }
                if (text != null) {
                    pasting = true;
                    if (filterWhiteSpace) {
                        // Removes the selected range first, so the insert positions below come
                        // from the collapsed cursor.
                        editable.replace(start, end, "");
                        text = text.toString().replace("\ufffc", "");
                        
                        if (text.toString().contains("\n")) {
                            //insert line by line
                            String tokens[] = text.toString().split("\n");
                            // Each line is inserted with a newline after it. For example, "a\nb"
                            // at p inserts "a\n" and then "b\n", and the cursor ends at p+4. split
                            // drops trailing empty strings, so "a\n" becomes just "a\n".
                            int position = getSelectionEnd();
                            for (String token : tokens) {
                                editable.insert(position, token + "\n");
                                position = position + token.length() + 1;
                            }
                            Selection.setSelection(editable, position);
                        } else {
                            int position = getSelectionEnd();
                            editable.insert(position, text);
                            Selection.setSelection(editable, position + text.length());
                        }
                        filterWhiteSpace = false;
                    } else {
                        // Items after the first are put on a new line without removing
                        // placeholders.
                        int position = getSelectionEnd();
                        editable.insert(position, "\n");
                        editable.insert(getSelectionEnd(), text);
                    }
                    pasting = false;
                    // Each insert overwrites the range in beforeTextChanged, and the watcher does
                    // not clear it while pasting. So only the range of the last insert is styled
                    // here, followed by the same break and cursor steps as afterTextChanged.
                    if (changeStart != changeEnd) {
                        applyStyleSpans(StyleKind.ALL, getText(), changeStart, changeEnd);
                        changeStart = -1;
                        changeEnd = -1;
                        if (pendingBreakPos != -1) {
                            int selection = pendingSelection;
                            editable.insert(pendingBreakPos, "\n");
                            pendingBreakPos = -1;
                            pendingSelection = selection;
                        }
                        if (pendingSelection != -1) {
                            setSelection(pendingSelection);
                            pendingSelection = -1;
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Backspace with a collapsed cursor at offset 2 or more is handled here; every other key,
        // and any case not matched below, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            //to handle backspace on attachments.
            int selStart = getSelectionStart();
            int selEnd = getSelectionEnd();
            if (selStart == selEnd) {
                Editable editable = getText();
                if (editable != null && selStart >= 2) {
                    if (selStart == editable.length()) {
                        //last attachment.
                        if (editable.charAt(selStart - 1) == '\n' 
                                && editable.charAt(selStart - 2) == '\ufffc') {
                            //delete the attachment together with its line break.
                            editable.delete(selStart - 2, selStart);
                            return true;
                        }
                    } else {
                        char c = editable.charAt(selStart - 1);
                        // The cursor sits just after a line break. If an image is before that
                        // break, both are deleted; the watcher then reports the removed
                        // attachment.
                        if (c == '\n') {
                            c = editable.charAt(selStart - 2);
                            if (c == '\ufffc') {
                                //delete the attachment together with its line break.
                                editable.delete(selStart - 2, selStart);
                                return true;
                            } else if (c != '\n') {
                                // The cursor is between a text line's break and an image. The
                                // character before that break is deleted instead of the break
                                // itself, so the image stays on its own line, and the cursor moves
                                // to where that character was.
                                c = editable.charAt(selStart);
                                if (c == '\ufffc') {
                                    editable.delete(selStart - 2, selStart - 1);
                                    setSelection(selStart - 2 < 0 ? 0 : selStart - 2);
                                    return true;
                                }
                            }
                        } else if (c == '\ufffc') {
                            // The cursor is right after an image that starts its line. The
                            // preceding line break and the image are deleted together.
                            char nextchar = editable.charAt(selStart - 2);
                            if (nextchar == '\n') {
                                editable.delete(selStart - 2, selStart);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // When a range selection has an image span at its start or end, the start moves left to
        // the nearest '<' and the end moves right until the character before it is '>', or until
        // the text bounds. For example, with '<' at 2 and an image at the start offset 5, the
        // start becomes 2.
        if (selStart != selEnd) {
            int start = Math.min(selStart, selEnd);
            int end = Math.max(selStart, selEnd);
            Editable editable = getText();
            String str = editable.toString();
            String left = "<";
            String right = ">";
            boolean leftFlag = false;
            boolean rightFlag = false;
            int newStart = start;
            int newEnd = end;
            if (start > 0 && editable.getSpans(start, start + 1, AttachmentImageSpan.class).length > 0) {
                leftFlag = true;
            }
            if (end < editable.length() 
                    && editable.getSpans(end - 1, end, AttachmentImageSpan.class).length > 0) {
                rightFlag = true;
            }
            if (leftFlag) {
                while (newStart > 0) {
                    String sub = StringUtils.substringRange(str, newStart, newStart + 1);
                    if (StringUtils.equals(left, sub)) {
                        break;
                    } else {
                        newStart--;
                    }
                }
            }
            if (rightFlag) {
                while (newEnd < editable.length()) {
                    String sub = StringUtils.substringRange(str, newEnd - 1, newEnd);
                    if (StringUtils.equals(right, sub)) {
                        break;
                    } else {
                        newEnd++;
                    }
                }
            }
            if (start != newStart || end != newEnd) {
                setSelection(newStart, newEnd);
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Both flags are set before super.setText, so the watcher skips this change and
        // isTextChanged reports false until a later edit.
        textSetProgrammatically = true;
        textChanged = false;
        super.setText(text, type);
    }
    
    public void setNoteEditTextType(NoteEditTextType type) {
        noteEditTextType = type;
    }

    public void setNoteEditTextCallback(NoteEditTextCallback noteEditTextCallback) {
        this.noteEditTextCallback = noteEditTextCallback;
    }

    public NoteEditTextCallback getNoteEditTextCallback() {
        return noteEditTextCallback;
    }

    /**
     * Becomes true after any edit following setText, or after applyStyle changes a selection;
     * callers can reset it through setTextChanged.
     */
    public boolean isTextChanged() {
        return textChanged;
    }

    public void setTextChanged(boolean textChanged) {
        this.textChanged = textChanged;
    }
    
    /************************
     * Setter/Getters
     ************************/

    public void setAttachmentListener(AttachmentListener attachmentListener) {
        this.attachmentListener = attachmentListener;
    }

    public AttachmentListener getAttachmentListener() {
        return attachmentListener;
    }

    /**
     * Modes are applied again only when the mode actually changes.
     */
    public void setTextMode(TextMode textMode) {
        if (this.textMode != textMode) {
            this.textMode = textMode;
            applyTextMode();
        }
    }
    
    public TextMode getTextMode() {
        return textMode;
    }

    /**
     * Reaches the platform TextView's private cursor resource and editor fields by reflection and
     * replaces the editor's cursor drawables with two copies tinted by color. SRC_IN keeps the
     * cursor's shape and replaces its color. Any failure is swallowed, so the cursor keeps its
     * default look.
     */
    public void setCursorDrawableColor(int color) {
        try {

            Field fCursorDrawableRes = TextView.class
                    .getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(this);

            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(this);

            Field fCursorDrawable = editor.getClass().getDeclaredField(
                    "mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = getContext().getResources().getDrawable(
                    mCursorDrawableRes);
            drawables[1] = getContext().getResources().getDrawable(
                    mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);

            int end = getSelectionEnd();

            // Moving the selection to 0 and back makes the editor pick up the new drawables; the
            // original end offset is restored afterwards.
            setSelection(0);// to force update mCursorDrawable            

            setSelection(end);
        } catch (Throwable ignored) {

        }
    }

    public NoteEditTextType getmNoteEditTextType() {
        return noteEditTextType;
    }
}
