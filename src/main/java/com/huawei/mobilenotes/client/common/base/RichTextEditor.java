/*
 * An EditText that reports selection changes, scroll position and cut ranges to optional
 * listeners, inserts text at the cursor or at a given offset, and keeps its own selected flag. It
 * works with the span-aware movement method: that method sets the touched-span flag while handling
 * a touch. This editor's touch handler clears the flag on release, after cancelling the pending
 * long press, so a span tap does not also count as a long press. Drawing swallows
 * index-out-of-range errors instead of crashing.
 */
package com.huawei.mobilenotes.client.common.base;

import android.content.Context;
import android.graphics.Canvas;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

public class RichTextEditor extends EditText {
    private static final String TAG = "RichTextEditor";

    private boolean isSelected = false;
    private OnScrollListener srcollLister;

    private boolean isTouchClickSpan = false;

    private OnSelectionChangedListener selChangeListener = null;

    private OnTextContextMenuOperListener menuOperListener;

    public RichTextEditor(Context context) {
        super(context);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制时出现的越界异常只记录日志，不抛出
        try {
            super.onDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e(TAG, " IndexOutOfBoundsException 崩溃了 %>_<% .......");
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        LogUtil.i(TAG, "selStart :" + selStart);
        LogUtil.i(TAG, "selEnd :" + selEnd);
        // The flag is raised only when a listener is registered, so without one isSelected keeps
        // its last value.
        if (this.selChangeListener != null) {
            this.isSelected = true;
            this.selChangeListener.onSelectionChange(selStart, selEnd);
        }
    }

    public interface OnScrollListener {
        void onDoScroll();

        void onCannotDoScroll();
    }

    /**
     * 设置滚动监听器
     * 
     * @param srcollLister
     */
    public void setOnSrcollLister(OnScrollListener srcollLister) {
        this.srcollLister = srcollLister;
    }

    public interface OnTextContextMenuOperListener {
        void onCutOperation(int start, int end);
    }

    public void setTextContextOperListener(OnTextContextMenuOperListener listener) {
        this.menuOperListener = listener;
    }

    /**
     * 在光标所在处插入文字
     * 
     * @param text
     */
    public void insertTextInCorse(String text) {
        int selectedPos;
        // Without focus the cursor position is ignored and the text is appended at the end.
        if (this.isFocused()) {
            selectedPos = this.getSelectionStart();
        } else {
            selectedPos = this.getText().length();
        }
        Editable edit = this.getEditableText();// 获取EditText的文字
        edit.insert(selectedPos, text);
    }

    /**
     * 在指定位置插入文字
     * 
     * @param text
     */
    public void insertTextInPosition(String text, int selectedPos) {
        // Negative offsets are silently ignored; the offset must also not exceed the text length,
        // since Editable.insert rejects that.
        if (selectedPos >= 0) {
            Editable edit = this.getEditableText();// 获取EditText的文字
            edit.insert(selectedPos, text);
        }
    }

    /**
     * 选择变化的接口
     */
    public interface OnSelectionChangedListener {
        // 选择初始和结束的位置
        void onSelectionChange(int selStart, int selEnd);
    }

    /**
     * 设置选择变化的监听器
     * 
     * @param selChangeListener
     */
    public void setOnSelChangeListener(OnSelectionChangedListener selChangeListener) {
        this.selChangeListener = selChangeListener;
    }

    /**
     * 文本是否已选中的标志位
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isTouchClickSpan() {
        return isTouchClickSpan;
    }

    public void setTouchClickSpan(boolean isTouchClickSpan) {
        this.isTouchClickSpan = isTouchClickSpan;
    }

    /**
     * 点击可点击的span后抬起时，取消长按事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The flag set while the down event was handled is read here, before super forwards this
        // release to the movement method.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isTouchClickSpan == true) {
                // 手动取消长按事件
                cancelLongPress();
                isTouchClickSpan = false;
            }
        }
        return super.onTouchEvent(event);
    }

    public int getCurrentPositionInLine(int offset) {
        Layout layout = this.getLayout();
        if (layout != null) {
            // Returns the zero-based line holding the offset, so an offset on the third line gives
            // 2; returns -1 when the layout is not built yet or the offset is -1.
            if (offset != -1) {
                return layout.getLineForOffset(offset);
            }
        }
        return -1;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The selection is read before super runs, because a cut removes the text and collapses
        // the range the listener must receive.
        int selStar = this.getSelectionStart();
        int selEnd = this.getSelectionEnd();

        if (id == android.R.id.paste) {
            // 粘贴截取
            // 获得系统粘贴板
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService(
                    Context.CLIPBOARD_SERVICE);
            if (clip == null) {
                return super.onTextContextMenuItem(id);
            }
            // 获得粘贴板数据
            CharSequence data = clip.getText();
            // Rewriting the clip as a plain String drops any styled content, so super pastes text
            // only; an absent or empty clip becomes an empty string.
            if ((data == null) || StringUtils.isEmpty(data.toString())) {
                clip.setText("");
            } else {
                clip.setText(data.toString());
            }
        } else if (id == android.R.id.cut) {
            if (menuOperListener != null) {
                try {
                    // Listener failures are printed and swallowed, so the cut itself still goes
                    // ahead in super.
                    menuOperListener.onCutOperation(selStar, selEnd);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * 滚动到相应的位置
     * 
     * @see android.widget.TextView#scrollTo(int, int)
     */
    @Override
    public void scrollTo(int x, int y) {
        if (null != srcollLister) {
            // Listeners are told before the scroll happens: a positive y reports onDoScroll, zero
            // reports onCannotDoScroll, and a negative y reports nothing.
            if (y > 0) {
                srcollLister.onDoScroll();
            }

            if (y == 0) {
                srcollLister.onCannotDoScroll();
            }
        }
        super.scrollTo(x, y);
    }



}
