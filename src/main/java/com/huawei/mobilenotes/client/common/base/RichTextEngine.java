/*
 * Connects a RichTextEditor to rich-text editing logic: the constructor registers a text watcher
 * plus selection and cut listeners, so every edit and caret move flows through RichTextWatch,
 * onSelectionChange and onCutOperation. HTML is parsed into spans by an image getter that resolves
 * attachment thumbnails through the attachInfos map, and the editor text is serialized back with
 * Html.toHtml. Font size and colour are kept as AbsoluteSizeSpan and ForegroundColorSpan ranges:
 * toggleStyle rewrites them over a selection, and afterTextChanged applies currFontSize and
 * currFontColor to newly typed characters. Spans that a deletion or cut would leave orphaned are
 * gathered into three shared remove lists and dropped afterwards, and each dropped image is
 * reported to the deletion callback when one is set. Flags such as isInitText and isInsertImg tell
 * the watcher when a change comes from loading or inserting rather than from typing.
 */
package com.huawei.mobilenotes.client.common.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.huawei.mobilenotes.NoteAppliaction;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.client.business.editor.NotesUtil;
import com.huawei.mobilenotes.framework.core.pojo.ENoteAttachInfo;
import com.huawei.mobilenotes.framework.utils.ImageUtils;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.XMLReader;

/**
 * 富文本编辑器引擎类
 * 
 */
public class RichTextEngine implements RichTextEditor.OnSelectionChangedListener,
        RichTextEditor.OnTextContextMenuOperListener {
    /**
     * Value for toggleStyle's style argument that selects font size; styleCategory then carries
     * the size, which is applied in dip units because every size span here is built with dip set
     * to true.
     */
    public static final int FONT_SIZE_STYLE = 1; // 文字大小
    /**
     * Value for toggleStyle's style argument that selects colour; styleCategory then carries a
     * colour int, which is stored in currFontColor.
     */
    public static final int FONT_COLOR_STYLE = 2; // 文字颜色

    private RichTextEditor richTextEditor; // 富文本编辑器
    /**
     * Called with the attachment id whenever an image span is dropped by a delete or a cut; it may
     * stay null, and both callers check for that.
     */
    private OnDelAttachListener attchDelCallBack; // 图片被删除后回调方法
    /**
     * Keyed by attachment id and read by the image getter when HTML is parsed, so it must be set
     * before loading HTML; otherwise every image resolves to null.
     */
    private Map<String, ENoteAttachInfo> attachInfos; // 存放图片附件信息集合
    /**
     * Set by any typed edit outside initialization and by styling a non-empty selection; it is
     * cleared only through setEditChanged.
     */
    private boolean isEditChanged = false; // 当前有未保存的文本发生了改变
    /**
     * Set to true by toggleStyle when a size is chosen; nothing in this class resets it.
     */
    public boolean isFontSizeSpan = false; // 当前插入的文本是否是文字大小
    /**
     * Size given to newly typed characters in afterTextChanged; toggleStyle replaces it with its
     * styleCategory.
     */
    public int currFontSize = 18; // 当前插入文本的文字大小
    /**
     * Colour for newly typed text; while it still equals this initial value, afterTextChanged adds
     * no colour span to typed characters that have none, so text in the default colour stays
     * unstyled.
     */
    public int currFontColor = -13421773; // 当前插入文本的文字颜色
    /**
     * Gates the removal of a leading newline after a delete, and the re-setting of the text after
     * deleting up to a newline.
     */
    private boolean isInEditStatus = false; // true:编辑状态，false:默认状态
    /**
     * Mirrors whether the last selection change had two distinct ends; beforeTextChanged skips its
     * caret-based span collection while this is true.
     */
    private boolean isSelectStatus = false; // true:选中状态，false:非选中状态
    /**
     * True only while insetImageInCursor runs; afterTextChanged reads it when deciding whether the
     * inserted characters get a font size span.
     */
    private boolean isInsertImg = false; // true:当前正在插入图片，false:当前没有未插入的图片
    /**
     * Marks the next afterTextChanged as a load instead of an edit, so that pass neither flags a
     * change nor applies styles, and it clears the flag.
     */
    private boolean isInitText = false; // true:正在执行初始化文本方法，false:当前的不是初始化文本方法

    /** 记录删除文字的大小 */
    private List<AbsoluteSizeSpan> removeSizeSpans = new ArrayList<AbsoluteSizeSpan>();

    /** 记录删除文字的颜色 */
    private List<ForegroundColorSpan> removeColorSpans = new ArrayList<ForegroundColorSpan>();

    /** 记录删除的图片的集合 */
    private List<ImageSpan> removeImageSpans = new ArrayList<ImageSpan>();

    /** 占位符 */
    public static final Spanned EMPTY_FOOTER = Html.fromHtml("<span>&nbsp;&nbsp;&nbsp;</span>");

    /**
     * 构造方法
     * 
     * @param richTextEditor
     *            富文本编辑器
     */
    public RichTextEngine(RichTextEditor richTextEditor) {
        // With a null editor, no listeners are registered and the engine never receives text,
        // selection or cut events.
        this.richTextEditor = richTextEditor;
        if (richTextEditor != null) {
            // Each later change to the editor text passes in turn through RichTextWatch's
            // beforeTextChanged, onTextChanged and afterTextChanged, which maintain the span
            // bookkeeping.
            richTextEditor.addTextChangedListener(new RichTextWatch());
            // Caret moves arrive in onSelectionChange, and cuts arrive in onCutOperation, which
            // drops the spans inside the cut range.
            richTextEditor.setOnSelChangeListener(this);
            richTextEditor.setTextContextOperListener(this);
        }
    }

    /**
     * The map is held by reference and read lazily as each image source is resolved, so entries
     * added later are still seen by later loads.
     */
    public void setAttachInfos(Map<String, ENoteAttachInfo> attachInfos) {
        this.attachInfos = attachInfos;
    }

    public boolean isInEditStatus() {
        return isInEditStatus;
    }

    public void setInEditStatus(boolean isInEditStatus) {
        this.isInEditStatus = isInEditStatus;
    }

    public boolean isEditChanged() {
        return isEditChanged;
    }

    public void setEditChanged(boolean ischanged) {
        this.isEditChanged = ischanged;
    }

    /**
     * 以Html字符串形式返回此对象中的文本
     * 
     * @return Html字符串
     */
    public String getHtmlStringText() {
        // Text with no characters returns an empty string without calling Html.toHtml; otherwise
        // the editor's Spanned content, spans included, is passed to Html.toHtml.
        return StringUtils.isEmpty(richTextEditor.getText().toString()) ? "" : Html.toHtml(richTextEditor.getText());
    }

    /**
     * 以字符串形式返回此对象中的文本
     * 
     * @return 文本字符串
     */
    public String getText() {
        // Returns plain characters only, because toString drops every span.
        return richTextEditor.getText().toString();
    }

    /**
     * 得到Spanned字符串的方法并将Bitmap 赋值给ImageSpan 构成SpannableString 内容为Spanned
     * 
     * @param htmlSource
     *            需要转Spanned的String内容
     * @param mContext
     *            上下文
     * @param editor
     *            编辑器对象
     * @return Spanned
     */
    public Spanned getSpanedTextFromHtml(String htmlSource, final Context mContext, final RichTextEditor editor) {
        LogUtil.i("RichTextEngien", htmlSource);
        // The image getter turns each image source into a drawable; a null from getDrawable is
        // handed back to Html for that image.
        Spanned sp = Html.fromHtml(htmlSource, new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                // source 中包含附件id
                Drawable drawable = null;
                // Each failed lookup returns null with a warning: an empty source, no attachment
                // map, an unknown id, or no resolvable image URL.
                if (StringUtils.isEmpty(source)) {
                    LogUtil.w("richEngine", "source is null");
                    return null;
                }
                if (attachInfos == null) {
                    LogUtil.w("richEngine", "attachInfos is null");
                    return null;
                }
                // The attachment id is extracted from the source, and only that id is used as the
                // key into attachInfos.
                String id = NotesUtil.getAttachmentId(source);
                ENoteAttachInfo info = attachInfos.get(id);
                if (info == null) {
                    LogUtil.w("richEngine", "info is null");
                    return null;
                }
                String type = info.getType();
                String fileName = info.getFilename();
                String imageUrl;
                imageUrl = NotesUtil.getImageAttachUrl(info);
                if (StringUtils.isEmpty(imageUrl)) {
                    LogUtil.w("richEngine", "source is null");
                    return null;
                }
                Bitmap bitmap = null;
                // Type IMAGE, matched case-insensitively, decodes the picture itself, sampled
                // toward the application's requested width and height; any other type uses a
                // cached PNG thumbnail named after the attachment id.
                if ("IMAGE".equalsIgnoreCase(type)) {
                    bitmap = ImageUtils.decodeSampledBitmapFromFile2(imageUrl, NoteAppliaction.getInstance().getReqWidth(), NoteAppliaction.getInstance().getReqHeight(), mContext);
                } else {
                    String filePath = Global.TEMP_COMPRESS_IMAGE + id + ".png";
                    // decodeFile returns null when the cached file is absent or cannot be decoded,
                    // and that null triggers regeneration from the file name, the type and the
                    // screen width.
                    bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap == null) {
                        LogUtil.e("RichTextEngnine", "附件缩略图已删除,重新生成");
                        bitmap = ImageUtils.combineAttachBitmap(mContext, fileName, type, id, NoteAppliaction.getInstance().getScreenWidth());
                    }
                }
                if (bitmap == null) {
                    return null;
                }
                // Setting the target density makes the intrinsic size follow the display's
                // density, and the bounds are then set to that size, because a drawable's default
                // bounds are empty.
                drawable = new BitmapDrawable(bitmap);
                ((BitmapDrawable) drawable).setTargetDensity(mContext.getApplicationContext().getResources()
                    .getDisplayMetrics());
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }

            @Override
            public Drawable getDefaultDrawable() {
                // Supplies the shared placeholder resource, the same one insetImageInCursor falls
                // back to when given a null bitmap.
                return mContext.getResources().getDrawable(R.drawable.default_attach_image);
            }

            @Override
            public String getDrawableUrl(String source) {
                // Uses the source directly as the attachInfos key to resolve the URL.
                return NotesUtil.getImageAttachUrl(attachInfos.get(source));
            }

            @Override
            public RichTextEditor getEditorView() {
                return editor;
            }
        }, new Html.TagHandler() {
            // The handler is empty, so custom tags add nothing to the output.
            @Override
            public void handleTag(boolean opening, String tag, final Editable output, final XMLReader xmlReader) {
            }
        });
        // Set even when the result is not placed in the editor, so the watcher treats the next
        // text change as initialization.
        isInitText = true;
        return sp;
    }

    /**
     * 将html字符串转换为带有Span标记的文本并设置到编辑器
     * 
     * @param htmlSource
     *            要转换为带有标记文本的的html字符串
     * @param mContext
     *            上下文对象
     * @param editor
     *            编辑器对象
     */
    public void setHtmlStringText(String htmlSource, Context mContext, final RichTextEditor editor) {
        LogUtil.i("RichTextEngien", htmlSource);
        // isInitText is set inside getSpanedTextFromHtml and again just before setText, so the
        // afterTextChanged fired by setText skips edit tracking and style application.
        Spanned sp = getSpanedTextFromHtml(htmlSource, mContext, editor);
        if (sp != null) {
            isInitText = true;
            richTextEditor.setText(sp);
        }
    }

    /**
     * 插入图片
     * 
     * @param context
     *            上下文对象
     * @param bitmap
     *            插入光标的图片
     * @param info
     *            要插入到光标的图片信息
     */
    public void insetImageInCursor(Context context, Bitmap bitmap, ENoteAttachInfo info) {

        // Without attachment info nothing is inserted and isInsertImg is left unchanged.
        if (info == null)
            return;

        // Raised across the inserts below so RichTextWatch knows the new characters come from an
        // image insertion; it is cleared at the end.
        isInsertImg = true;

        // A null bitmap falls back to the default attachment image; the cast requires that
        // resource to be a BitmapDrawable.
        if (bitmap == null) {
            bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.default_attach_image)).getBitmap();
        }

        BitmapDrawable bitmapDraw = new BitmapDrawable(bitmap);

        // Scaled for the display density, as in the HTML image getter, so inserted and loaded
        // images are sized the same way.
        bitmapDraw.setTargetDensity(context.getApplicationContext().getResources().getDisplayMetrics());

        int instrinsicWidth = bitmapDraw.getIntrinsicWidth(); // 获得实际width
        int instrinsicHeight = bitmapDraw.getIntrinsicHeight(); // 获取实际height

        bitmapDraw.setBounds(0, 0, instrinsicWidth, instrinsicHeight);
        ImageSpan imageSpan = new ImageSpan(richTextEditor, bitmapDraw, info, 0);

        // Captured for the click handler, which opens the attachment by its relative path and file
        // name.
        final String filePath = info.getRelativepath() + "/" + info.getFilename();

        Editable text = richTextEditor.getText();

        // Only the order of start and end is fixed here; the insertion uses end, so a selection is
        // kept and the image goes after it.
        int start = richTextEditor.getSelectionStart(); // 字符开始位置
        int end = richTextEditor.getSelectionEnd(); // 字符结束位置

        if (start > end) { // 防止选择的时候倒着选择了
            int temp = end;
            end = start;
            start = temp;
        }
        // The placeholder text is inserted at end, and the image span covers the single character
        // at end+1, so one placeholder character comes before the image. Example: with the caret
        // at 5 the image span lies on [6,7); the exclusive flags keep text typed at either edge
        // out of the span.
        text.insert(end, EMPTY_FOOTER);
        text.setSpan(imageSpan, end + 1, end + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        LogUtil.i("insetImageInCursor", "imageSpan start: " + (end + 1));
        LogUtil.i("insetImageInCursor", "imageSpan end: " + (end + 2));

        // Non-image attachments also get a ClickableSpan on the same character, whose onClick
        // opens the file; pictures get none.
        if (!"IMAGE".equalsIgnoreCase(info.getType())) { // 如果不是插入的图片，就给Span 添加点击事件
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    NotesUtil.openAttachmentFile(filePath, context);
                }
            };
            text.setSpan(clickSpan, end + 1, end + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        LogUtil.i("insetImageInCursor", "html: " + Html.toHtml(richTextEditor.getText()));
        // Holds when exactly one character follows the image character; then a newline, two spaces
        // and a newline are appended and the caret is put at end+2, just after the image, so there
        // is text after it to continue typing into.
        if (end + 2 == text.length() - 1) {
            text.append("\n");
            text.append("  ");
            text.append("\n");
            Selection.setSelection(text, end + 2);
        }
        // Cleared only after the inserts and appends, whose watcher passes read it.
        isInsertImg = false;
    }

    /**
     * 文字风格转换 切换样式：文字颜色，文字大小，
     * 
     * @param style
     *            ，具体样式名称
     * @param styleCategory
     *            ，具体分类类型
     */
    public void toggleStyle(int style, int styleCategory) {

        LogUtil.i("toggleStyle", "style:" + style);
        LogUtil.i("toggleStyle", " styleCategory:" + styleCategory);

        // The chosen size or colour is recorded before the selection is checked, so a bare caret
        // still sets the style that afterTextChanged gives to the text typed next.
        int selStar = richTextEditor.getSelectionStart(); // 获取选择的字符串开始位置
        int selEnd = richTextEditor.getSelectionEnd(); // 获取选择的字符串结束位置
        if (style == FONT_SIZE_STYLE) {
            currFontSize = styleCategory;// 记录当前设置的文字大小
            isFontSizeSpan = true; // 设置当前编辑的字符串为字体大小
        } else if (style == FONT_COLOR_STYLE) {
            currFontColor = styleCategory; // 记录当前设置的字体颜色
        }
        // Swaps the ends of a selection made backwards.
        if (selStar > selEnd) { // 反向选取
            int temp = selEnd;
            selEnd = selStar;
            selStar = temp;
        }
        // Only a non-empty selection is restyled; for a bare caret this method only updates the
        // current style.
        if (selEnd > selStar) {
            LogUtil.i("toggleStyle", "selectionStart:" + selStar);
            LogUtil.i("toggleStyle", "selectionEnd:" + selEnd);
            isEditChanged = true;
            Spannable spannable = richTextEditor.getText();
            switch (style) {
                case FONT_SIZE_STYLE: // 文字大小
                    LogUtil.i("toggleStyle", "文字大小 FONT_NORMAL:" + styleCategory);
                    // Each size span overlapping the selection is removed and re-added only on its
                    // parts outside the selection, and then one span covers the selection.
                    // Example: size 20 on [2,10) with selection [4,6) becomes 20 on [2,4) and
                    // [6,10), plus the new size on [4,6).
                    AbsoluteSizeSpan[] absoluteSpans = spannable.getSpans(selStar, selEnd, AbsoluteSizeSpan.class);
                    for (int i = 0; i < absoluteSpans.length; i++) {
                        AbsoluteSizeSpan tempSpan = absoluteSpans[i];
                        int spanSelStar = spannable.getSpanStart(tempSpan);
                        int spanSelEnd = spannable.getSpanEnd(tempSpan);
                        if (spanSelStar > spanSelEnd) {
                            int temp = spanSelEnd;
                            spanSelEnd = spanSelStar;
                            spanSelStar = temp;
                        }
                        spannable.removeSpan(absoluteSpans[i]);
                        if (spanSelStar < selStar) {
                            // New span objects are created, so the left and right remainders exist
                            // as separate ranges with the old size and the same dip flag.
                            AbsoluteSizeSpan as = new AbsoluteSizeSpan(tempSpan.getSize(), true);
                            spannable.setSpan(as, spanSelStar, selStar, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        if (spanSelEnd > selEnd) {
                            AbsoluteSizeSpan as = new AbsoluteSizeSpan(tempSpan.getSize(), true);
                            spannable.setSpan(as, selEnd, spanSelEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(styleCategory, true);
                    // SPAN_EXCLUSIVE_INCLUSIVE lets text typed at the end of the range take this
                    // size, while text typed before its start does not.
                    spannable.setSpan(absoluteSizeSpan, selStar, selEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    // The selection is restored and onSelectionChange is called directly, which
                    // rebuilds the remove lists for the restyled range.
                    richTextEditor.setSelection(selStar, selEnd); // 恢复选中状态

                    onSelectionChange(selStar, selEnd); // 设置选中的文本属性
                    break;
                case FONT_COLOR_STYLE: // 文字颜色
                    // The same split-and-replace as for size, applied with currFontColor, which
                    // was just set from styleCategory.
                    ForegroundColorSpan[] fontColorSpans = spannable.getSpans(selStar, selEnd,
                        ForegroundColorSpan.class);
                    for (int i = 0; i < fontColorSpans.length; i++) {
                        ForegroundColorSpan tempColorSpan = fontColorSpans[i];
                        int spanTempStar = spannable.getSpanStart(tempColorSpan);
                        int spanTempEnd = spannable.getSpanEnd(tempColorSpan);
                        if (spanTempStar > spanTempEnd) { // 当前选择发生了反方向的时候
                            int temp = spanTempEnd;
                            spanTempEnd = spanTempStar;
                            spanTempStar = temp;
                        }
                        spannable.removeSpan(fontColorSpans[i]);
                        if (spanTempStar < selStar) {
                            ForegroundColorSpan fcs = new ForegroundColorSpan(tempColorSpan.getForegroundColor());
                            spannable.setSpan(fcs, spanTempStar, selStar, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        if (spanTempEnd > selEnd) {
                            ForegroundColorSpan fcs = new ForegroundColorSpan(tempColorSpan.getForegroundColor());
                            spannable.setSpan(fcs, selEnd, spanTempEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(currFontColor);
                    // Covers exactly the selection with the chosen colour; the remainders re-added
                    // above keep the old colour on each side.
                    spannable.setSpan(foregroundColorSpan, selStar, selEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    LogUtil.i("toggleStyle", "选中后点击文字改变:" + Html.toHtml(spannable));
                    richTextEditor.setSelection(selStar, selEnd); // 恢复选中状态
                    onSelectionChange(selStar, selEnd); // 设置选中的文本属性
                    break;
            }
        }
    }

    @Override
    public void onSelectionChange(int selStart, int selEnd) { // 当选择状态或者光标位置发生了变化
        // Computed from the raw arguments before they are swapped; beforeTextChanged relies on
        // this flag.
        isSelectStatus = selStart != selEnd;
        LogUtil.i("onSelectionChange", "isSelectStatus:" + isSelectStatus);
        LogUtil.i("onSelectionChange", "selStart:" + selStart);
        if (selStart > selEnd) { // 反向选择 ，使正向选择
            int temp = selEnd;
            selEnd = selStart;
            selStart = temp;
        }

        Editable text = richTextEditor.getText();
        // If the character just after the selection end is an image, the end is pulled back by
        // one: a caret moves to selEnd-1, and a selection loses its last character. Example: image
        // on [6,7) and caret at 6 moves the caret to 5.
        if (selEnd > 0) {
            if (selEnd < text.length()) {// 光标在图片前边
                ImageSpan[] imageSpans = text.getSpans(selEnd, selEnd + 1, ImageSpan.class);
                if (imageSpans != null && imageSpans.length > 0) {
                    LogUtil.i("RichText ", "光标 在图片前面 imageSpans start:" + text.getSpanStart(imageSpans[0]));
                    if (!isSelectStatus) { // 不是选中状态
                        richTextEditor.setSelection(selEnd - 1, selEnd - 1);
                    } else { // 选中状态
                        richTextEditor.setSelection(selStart, selEnd - 1);
                    }
                }
            }
        }
        // If an image lies just before the start, a caret moves forward one place when it is not
        // at the end of the text, and a selection widens back over the image. Example: image on
        // [6,7) and caret at 7 moves the caret to 8.
        if (selStart > 0) {
            ImageSpan[] imageSpans = text.getSpans(selStart - 1, selStart, ImageSpan.class);
            if (imageSpans != null && imageSpans.length > 0) {
                LogUtil.i("RichText", " 光标 在图片后面  imageSpans start:" + text.getSpanEnd(imageSpans[0]));
                if (!isSelectStatus) {
                    if (selEnd < text.length()) {
                        richTextEditor.setSelection(selEnd + 1, selEnd + 1);
                    }
                } else {
                    richTextEditor.setSelection(selStart - 1, selEnd);
                }
            }
        }
        // For a caret, looks for images two characters before and two after it; when both exist
        // and getCurrentPositionInLine gives them different values, neither being -1, a newline is
        // inserted at the caret.
        if (!isSelectStatus) { // 非选择状态
            // Read back from the editor, so it reflects any caret move made above, while the image
            // search below still uses the original selStart.
            int star = richTextEditor.getSelectionStart(); // 字符开始位置
            ImageSpan[] starImageSpans = text.getSpans(selStart - 2, selStart - 1, ImageSpan.class);
            ImageSpan[] endImageSpans = text.getSpans(selStart + 1, selStart + 2, ImageSpan.class);
            if ((starImageSpans != null && starImageSpans.length > 0) && (endImageSpans != null && endImageSpans.length > 0)) {
                int spanStarImageStar = text.getSpanStart(starImageSpans[0]);
                int spanStarImageEnd = text.getSpanStart(endImageSpans[0]);
                int lineImageStar = richTextEditor.getCurrentPositionInLine(spanStarImageStar);
                int lineImageEnd = richTextEditor.getCurrentPositionInLine(spanStarImageEnd);
                if (lineImageStar != -1 && lineImageEnd != -1) {
                    if (lineImageStar != lineImageEnd) {// 两个图片没有在同一行
                        richTextEditor.insertTextInPosition("\n", star);
                    }
                }
            }
        }

        // A real selection refreshes the remove lists, so a following delete or replacement knows
        // which spans lie wholly inside it.
        if (selEnd > selStart) {
            LogUtil.i("onSelectionChange", "addSelRemoveSpans:");
            addSelRemoveSpans(selStart, selEnd);
        }
    }

    /**
     * 获取被选中文本的删除Span集合
     * 
     * @param selStart
     *            被选中文本的开始索引
     * @param selEnd
     *            被选中文本的结束索引
     */
    private void addSelRemoveSpans(int selStart, int selEnd) {
        // Size and colour spans are collected only when they lie wholly within [selStart, selEnd],
        // so a span reaching past either edge survives a deletion. Every image span that getSpans
        // returns for the range is collected. Example: selection [3,8) leaves a size span on [2,6)
        // but collects one on [4,7).
        removeSizeSpans.clear();
        Editable text = richTextEditor.getText();
        AbsoluteSizeSpan fontSizeSpans[] = text.getSpans(selStart, selEnd, AbsoluteSizeSpan.class);

        for (int i = 0; i < fontSizeSpans.length; i++) {
            int spanStar = text.getSpanStart(fontSizeSpans[i]);
            int spanEnd = text.getSpanEnd(fontSizeSpans[i]);
            if (spanStar >= selStart && spanEnd <= selEnd) {
                removeSizeSpans.add(fontSizeSpans[i]);
            }
        }
        // Each list is cleared before it is refilled, so only the most recent selection is
        // remembered.
        removeColorSpans.clear();

        ForegroundColorSpan[] fontColorSpans = text.getSpans(selStart, selEnd, ForegroundColorSpan.class);
        for (int i = 0; i < fontColorSpans.length; i++) {
            int spanStar = text.getSpanStart(fontColorSpans[i]);
            int spanEnd = text.getSpanEnd(fontColorSpans[i]);
            if (spanStar >= selStart && spanEnd <= selEnd) {
                removeColorSpans.add(fontColorSpans[i]);
            }
        }
        removeImageSpans.clear();
        ImageSpan[] imageSpans = text.getSpans(selStart, selEnd, ImageSpan.class);
        LogUtil.i("onSelectionChange", "imageSpans.size:" + imageSpans.length);
        for (int i = 0; i < imageSpans.length; i++) {
            removeImageSpans.add(imageSpans[i]);
        }
    }

    /**
     * 富文本输入监听
     */
    class RichTextWatch implements TextWatcher {

        /**
         * Set in onTextChanged when characters were removed and none inserted; afterTextChanged
         * branches on it.
         */
        private boolean isDelStatus = false; // 是否是删除操作
        /**
         * Number of characters inserted by the last change; afterTextChanged treats position -
         * count to position as the new run.
         */
        private int count = 1; // 新输入的文字个数
        /**
         * Taken from beforeTextChanged's after argument; a change counts as a deletion only when
         * this is false.
         */
        private boolean isAtferNotZore = true; // 替换后的文字个数是否大于0
        /**
         * Set in onTextChanged and acted on in afterTextChanged, where a TextWatcher may change
         * the Editable.
         */
        private boolean isDelHeadNewline = false; // 删除后首字符为换行，待删除

        public void setDelStatus(boolean isDelStatus) {
            this.isDelStatus = isDelStatus;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            final Editable editString = (Editable) s;

            isAtferNotZore = after > 0;

            // Read before the change is applied, so spans found from here still cover the
            // characters about to be removed.
            int position = Selection.getSelectionStart(richTextEditor.getText());

            // Only for a bare caret past the start. With a selection, the lists come from
            // addSelRemoveSpans instead. The image list is rebuilt here as well.
            if (position > 0 && !isSelectStatus) { // 非选中状态 ，获取当前输入点的前一个是否是样式被应用
                LogUtil.i("beforeTextChanged", "removeSizeSpans:" + removeSizeSpans.size());
                removeSizeSpans.clear(); // 清除上次记录的待删除Span
                removeImageSpans.clear();
                // Queues any image in the two characters before the caret. Example: image on [6,7)
                // with the caret at 8 queries [6,8).
                ImageSpan[] appiedImageSpans = ((Spanned) s).getSpans(position - 2, position, ImageSpan.class);
                for (int i = 0; i < appiedImageSpans.length; i++) {
                    removeImageSpans.add(appiedImageSpans[i]);
                }
                // Only size spans one character long touching the caret are queued, so a span
                // whose only character is deleted is removed rather than kept at zero length;
                // longer spans just shrink.
                AbsoluteSizeSpan[] appiedSizeStyles = ((Spanned) s).getSpans(position - 1, position,
                    AbsoluteSizeSpan.class);
                for (int i = 0; i < appiedSizeStyles.length; i++) {
                    int spanStar = editString.getSpanStart(appiedSizeStyles[i]);
                    int spanEnd = editString.getSpanEnd(appiedSizeStyles[i]);
                    if (spanEnd - spanStar == 1) { // Span只覆盖一个字符
                        removeSizeSpans.add(appiedSizeStyles[i]);
                    }
                }

                LogUtil.i("beforeTextChanged", "removeColorSpans:" + removeColorSpans.size());
                removeColorSpans.clear(); // 清除上次记录的待删除Span
                // Colour spans follow the same one-character rule as size spans.
                ForegroundColorSpan[] appiedColorSpans = ((Spanned) s).getSpans(position - 1, position,
                    ForegroundColorSpan.class);
                for (int i = 0; i < appiedColorSpans.length; i++) {
                    int spanStar = editString.getSpanStart(appiedColorSpans[i]);
                    int spanEnd = editString.getSpanEnd(appiedColorSpans[i]);
                    if (spanEnd - spanStar == 1) {
                        removeColorSpans.add(appiedColorSpans[i]);
                    }
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { // before 删除的字符串个数
            this.count = count;
            // before counts removed characters, and with none inserted the change is a pure
            // delete. Example: a backspace gives before 1 with no inserted characters.
            isDelStatus = before > 0 && !isAtferNotZore; // before>0 确定应该是删除操作
            int position;
            if (isDelStatus) { // 处理删除
                position = Selection.getSelectionStart(richTextEditor.getText());
                LogUtil.i("RichText", "onTextChanged position : " + position);
                // A newline left at offset 0 after a delete is removed in afterTextChanged, but
                // only while editing. The text is then set again.
                if (position == 0 && s.length() > 0 && s.charAt(position) == '\n') { // 第一个字符为换行，将其删除
                    // A leading newline is removed only in edit status; otherwise it stays.
                    if (isInEditStatus) {
                        isDelHeadNewline = true;
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.i("afterTextChanged", "isDelStatus :" + isDelStatus);
            // Deleting the first character and setting the text again runs this watcher once more,
            // so the flag is cleared first to keep that pass from repeating the deletion.
            if (isDelHeadNewline) {
                isDelHeadNewline = false;
                s.delete(0, 1);
                richTextEditor.setText(s);
                return;
            }
            // A change made while isInitText is set counts as a load: the else branch resets the
            // flag and does nothing else, so exactly one change is skipped per load.
            if (!isInitText) { // 不是初始化文本
                isEditChanged = true; // 设置当前修改了文本
                // 设置当前字体大小 颜色
                AbsoluteSizeSpan currSizeSpan = new AbsoluteSizeSpan(currFontSize, true);
                // Caret after the change; -1 without a selection is clamped to 0.
                int position = Selection.getSelectionStart(richTextEditor.getText());
                if (position < 0) {
                    position = 0;
                }
                if (isDelStatus) { // 删除文字
                    // Queued spans are removed only while non-blank text remains; blank text has
                    // all spans cleared and is reset to an empty string.
                    if (!"".equals(richTextEditor.getText().toString().trim())) {
                        for (int i = 0; i < removeSizeSpans.size(); i++) {
                            s.removeSpan(removeSizeSpans.get(i));
                        }
                        removeSizeSpans.clear();
                        for (int i = 0; i < removeColorSpans.size(); i++) {
                            s.removeSpan(removeColorSpans.get(i));
                        }
                        removeColorSpans.clear();
                        // For each queued image, click spans on its range are removed, the
                        // callback gets its attachment id, and then the image span itself is
                        // removed; its range is read before removal.
                        for (int i = 0; i < removeImageSpans.size(); i++) {
                            int spanStar = s.getSpanStart(removeImageSpans.get(i));
                            int spanEnd = s.getSpanEnd(removeImageSpans.get(i));
                            ClickableSpan[] clickSpans = s.getSpans(spanStar, spanEnd, ClickableSpan.class);
                            for (int j = 0; j < clickSpans.length; j++) {
                                s.removeSpan(clickSpans[j]);
                            }
                            if (attchDelCallBack != null) {
                                attchDelCallBack.attachDel(removeImageSpans.get(i).getAttInfo().getAttachmentid());
                            }
                            s.removeSpan(removeImageSpans.get(i));
                        }
                        removeImageSpans.clear();
                        // When the caret now follows a newline in edit status, the text is set
                        // again and the caret is put back at the same offset.
                        if (position > 0) {
                            if (s.charAt(position - 1) == '\n') { // 光标前为换行符，
                                if (isInEditStatus) {
                                    LogUtil.i("RichText", "光标前边为换行 ");
                                    richTextEditor.setText(s);
                                    Selection.setSelection(richTextEditor.getEditableText(), position);
                                }
                            }
                        }

                        LogUtil.i("RichText", " 删除后 html: " + Html.toHtml(richTextEditor.getText()));
                    } else {
                        s.clearSpans();
                        richTextEditor.setText("");
                    }
                } else { // 添加文字
                    LogUtil.i("RichText", "removeSpans ");
                    // Queued spans are discarded on insertion, so they apply only to a delete that
                    // directly follows their collection.
                    removeSizeSpans.clear();
                    removeColorSpans.clear();
                    removeImageSpans.clear();
                    if (position > 0) {
                        ImageSpan afterCousorImageSpan = null;
                        // An image right after the caret makes the size handling below style only
                        // the new characters, without re-adding remainders of the old span.
                        if (position < s.length()) { // 在中间插入时，需要查看光标之后是否有图片span
                            ImageSpan[] appiedImageSpans = s.getSpans(position, position + 1, ImageSpan.class);
                            if (appiedImageSpans != null && appiedImageSpans.length > 0) {
                                afterCousorImageSpan = appiedImageSpans[0];
                            }
                        }
                        // 处理字体大小的问题
                        AbsoluteSizeSpan absoluteSizeSpan = null;
                        // The span on the first inserted character decides the case, because
                        // position - count is where the new text begins. Example: typing one
                        // character that leaves the caret at 5 checks [4,5).
                        AbsoluteSizeSpan[] appiedSizeStyles = s.getSpans(position - count, position - count + 1, AbsoluteSizeSpan.class);
                        for (int i = 0; i < appiedSizeStyles.length; i++) {
                            absoluteSizeSpan = appiedSizeStyles[0];
                            LogUtil.i("afterTextChanged", "appiedSizeStyles: " + appiedSizeStyles[i].getSize());
                        }
                        // With no size span there, the new text gets currFontSize, except during
                        // image insertion.
                        if (absoluteSizeSpan == null) {
                            LogUtil.i("afterTextChanged", "文字的大小变化 position - count   ： " + (position - count));
                            if (!isInsertImg) {
                                s.setSpan(new AbsoluteSizeSpan(currFontSize, true), position - count, position, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        } else {
                            // A span of another size, or any span during image insertion, is
                            // removed; its parts before and after the new text are re-added, and
                            // the new text gets the current size. Example: size 20 on [0,11) after
                            // typing at 5 with current 18 becomes 20 on [0,5) and [6,11), and 18
                            // on [5,6). A span already at the current size is left as it is.
                            if (absoluteSizeSpan.getSize() != currSizeSpan.getSize() || isInsertImg) {
                                int sizeSpanStar = s.getSpanStart(absoluteSizeSpan);
                                int sizeSpanEnd = s.getSpanEnd(absoluteSizeSpan);
                                s.removeSpan(absoluteSizeSpan);
                                if (afterCousorImageSpan != null) { // 光标后为图片
                                    s.setSpan(new AbsoluteSizeSpan(currSizeSpan.getSize(), true), position - count, position, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                } else {
                                    // The remainders are re-added only when the old span starts at
                                    // or before the new text; otherwise it is dropped entirely.
                                    if (sizeSpanStar <= position - count) {
                                        s.setSpan(new AbsoluteSizeSpan(absoluteSizeSpan.getSize(), true), sizeSpanStar, position - count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        if (sizeSpanEnd > position) {
                                            s.setSpan(new AbsoluteSizeSpan(absoluteSizeSpan.getSize(), true), position, sizeSpanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        }
                                    }
                                    if (!isInsertImg) {
                                        s.setSpan(new AbsoluteSizeSpan(currSizeSpan.getSize(), true), position - count, position, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    }
                                }
                            }
                        }
                        // 处理字体颜色的问题
                        ForegroundColorSpan fontColorSpan = null;
                        // Colour follows the same split as size: a span of another colour is split
                        // around the new text, which then gets currFontColor.
                        ForegroundColorSpan[] fontColorSpans = s.getSpans(position - count, position - count + 1, ForegroundColorSpan.class);
                        if (fontColorSpans != null && fontColorSpans.length > 0) {
                            fontColorSpan = fontColorSpans[0];
                        }
                        if (fontColorSpan == null) {
                            if (currFontColor != -13421773) { // 若果当前颜色是默认颜色 ，那么不需要为每个字符都加入颜色样式
                                s.setSpan(new ForegroundColorSpan(currFontColor), position - count, position, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        } else {
                            if (fontColorSpan.getForegroundColor() != currFontColor) {

                                int colorSpanStar = s.getSpanStart(fontColorSpan);
                                int colorSpanEnd = s.getSpanEnd(fontColorSpan);
                                s.removeSpan(fontColorSpan);
                                if (colorSpanStar <= position - count) {
                                    s.setSpan(new ForegroundColorSpan(fontColorSpan.getForegroundColor()), colorSpanStar, position - count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    if (colorSpanEnd > position) {
                                        s.setSpan(new ForegroundColorSpan(fontColorSpan.getForegroundColor()), position, colorSpanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    }
                                }
                                ForegroundColorSpan fcs = new ForegroundColorSpan(currFontColor);
                                s.setSpan(fcs, position - count, position, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        }
                    }
                    LogUtil.i("RichText", "html: " + Html.toHtml(richTextEditor.getText()));
                }
            } else { // 初始化文本结束
                isInitText = false;
            }
        }
    }

    /**
     * 返回滚动距离监听
     * 
     * @param onScrollListener
     *            返回滚动距离监听
     */
    public void setOnSorcllListener(RichTextEditor.OnScrollListener onScrollListener) {
        // Passed straight to the editor; the engine keeps no reference to the listener.
        richTextEditor.setOnSrcollLister(onScrollListener);
    }

    /**
     * Implemented by the owner to learn the attachment id of each image span dropped by a delete
     * or cut.
     */
    public interface OnDelAttachListener {
        public void attachDel(String attachmentId);
    }

    /**
     * Replaces any earlier listener; null turns the notifications off.
     */
    public void setOnAttchDelListener(OnDelAttachListener callBack) {
        attchDelCallBack = callBack;
    }

    @Override
    public void onCutOperation(int selStar, int selEnd) {
        if (selStar > selEnd) { // 防止选择的时候倒着选择了
            int temp = selEnd;
            selEnd = selStar;
            selStar = temp;
        }
        // Spans are removed here right away: the remove lists are rebuilt from the cut range and
        // applied as in afterTextChanged's delete branch, including the callback for each
        // collected image.
        addSelRemoveSpans(selStar, selEnd); // 添加删除对象
        LogUtil.i("RichText", "onCutOperation text: ");
        Editable s = richTextEditor.getText();
        // If the whole text is blank, all spans are cleared and the text is emptied instead.
        if (!"".equals(richTextEditor.getText().toString().trim())) {
            for (int i = 0; i < removeSizeSpans.size(); i++) {
                s.removeSpan(removeSizeSpans.get(i));
            }
            removeSizeSpans.clear();
            for (int i = 0; i < removeColorSpans.size(); i++) {
                s.removeSpan(removeColorSpans.get(i));
            }
            removeColorSpans.clear();
            for (int i = 0; i < removeImageSpans.size(); i++) {

                int spanStar = s.getSpanStart(removeImageSpans.get(i));
                int spanEnd = s.getSpanEnd(removeImageSpans.get(i));
                ClickableSpan[] clickSpans = s.getSpans(spanStar, spanEnd, ClickableSpan.class);
                for (int j = 0; j < clickSpans.length; j++) {
                    s.removeSpan(clickSpans[j]);
                }

                if (attchDelCallBack != null) {
                    attchDelCallBack.attachDel(removeImageSpans.get(i).getAttInfo().getAttachmentid());
                }
                s.removeSpan(removeImageSpans.get(i));
            }
            removeImageSpans.clear();
        } else {
            LogUtil.i("afterTextChanged", "clearSpans ");
            s.clearSpans();
            richTextEditor.setText("");
        }
    }
}
