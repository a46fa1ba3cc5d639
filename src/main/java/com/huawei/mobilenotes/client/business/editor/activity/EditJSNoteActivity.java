/*
 * Edits a note whose body is an HTML page in a WebView with JavaScript enabled, while a native
 * TextEditArea docked below edits pieces of text. getEditLayout builds both views and exposes
 * DemoJavaScriptInterface to the page as applyJs, then initEditView loads the note's HTML file.
 * Page script hands text to the native area through editDone, doEditSave sends the edited text
 * back into the page, and onSaveNote asks the page for its HTML, which returns through getHtml to
 * start SaveNoteAction. Bridge calls arrive off the UI thread, so most of them post Messages to
 * the Handler, which does the view work on the UI thread.
 */
package com.huawei.mobilenotes.client.business.editor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.client.business.editor.NotesUtil;
import com.huawei.mobilenotes.client.business.editor.layout.EditToolsView;
import com.huawei.mobilenotes.client.business.editor.layout.JSEditTools;
import com.huawei.mobilenotes.client.business.editor.layout.TextEditArea;
import com.huawei.mobilenotes.framework.core.pojo.ENote;
import com.huawei.mobilenotes.framework.core.pojo.ENoteAttachInfo;
import com.huawei.mobilenotes.framework.utils.file.FileUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditJSNoteActivity extends EditNoteActivity implements TextEditArea.TextEditAreaCallBack {
    private String TAG = "EditJSNoteActivity";
    private TextEditArea mEditArea; // 文字编辑器view
    private LinearLayout editTextLayout;
    private JSEditTools editTools;
    /**
     * Set by addAttachment and doEditSave; isNoteModified reports it and ignores its note
     * argument.
     */
    private boolean isNoteModified; // 坚定笔记内容是否被修改
    /**
     * Shared by the bridge: onClickAttach and isFileExisted leave the attachment they looked up
     * here, and openFile reads it instead of its own argument.
     */
    private ENoteAttachInfo eNoteAttachInfo;

    private static final int SHOW_TEXT_EDIT_AREA = 10;
    private static final int SAVE_EDIT_TEXT = 11;
    private static final int ADD_CSS_LINKS = 12;

    /**
     * Created with the activity on the UI thread, so handleMessage runs there; msg.what picks the
     * action and msg.obj carries the text or path.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data;
            data = (String) msg.obj;
            if (msg.what == SHOW_TEXT_EDIT_AREA) {
                mEditArea.showTextEditArea();
                mEditArea.setInputText(data);
            } else if (msg.what == SAVE_EDIT_TEXT) {
                // The edited text is formatted into the R.string.url resource, and newlines are
                // removed before the result is loaded as a single URL.
                data = getApplication().getString(R.string.url, data)
                        .replace("\n", "");
                webView.loadUrl(data);
            } else if (msg.what == ADD_CSS_LINKS) {
                // The path is escaped for a single-quoted JavaScript string and passed to the
                // page's createCssLink with an empty second argument.
                webView.loadUrl("javascript:createCssLink('" + escapeJsString(data) + "','')");
            }
        }
    };
    private ProgressBar htmlProgressbar;
    private WebView webView;

    @Override
    public void initEditView(ENote item) {
        setLocate(item);
        hideEditTools();
        // Relies on getEditLayout having created webView; the page loaded here is what calls the
        // bridge methods.
        webView.loadUrl("file://" + NotesUtil.editNoteFile(item));
    }

    @Override
    protected void onSaveNote() {
        // Starts the save asynchronously: html changes and SaveNoteAction runs only when the page
        // calls back into getHtml.
        webView.loadUrl("javascript:getAllHTML()");
    }

    @Override
    public void textStyleChange(int style, int data) {
        if (mEditArea.getTextEngine() == null) {
            return;
        }
        mEditArea.getTextEngine().toggleStyle(style, data);
    }

    /**
     * Latest HTML sent by the page through getHtml; it stays empty until the first save round
     * trip, and getContentText returns it unchanged.
     */
    private String html = "";

    @Override
    public String getContentText() {
        return html;
    }

    @Override
    public View getEditLayout() {
        LinearLayout editLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_js_editor, null);

        htmlProgressbar = (ProgressBar) editLayout.findViewById(R.id.html_load_progress);
        webView = (WebView) editLayout.findViewById(R.id.edit_webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDefaultFontSize(18);
        // Page scripts reach the inner class as the JavaScript object applyJs.
        webView.addJavascriptInterface(new DemoJavaScriptInterface(),
                "applyJs");

        mEditArea = new TextEditArea(this, this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Looked up on the activity rather than on editLayout, so the activity's own layout must
        // already contain ll_edit_text when this runs.
        editTextLayout = (LinearLayout) findViewById(R.id.ll_edit_text);
        editTextLayout.addView(mEditArea.getAreaView());
        editTextLayout.setVisibility(View.VISIBLE);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) {

                htmlProgressbar.setProgress(progress);

                // Once progress reaches the maximum the bar is hidden, and nothing here makes it
                // visible again for later loads in this WebView.
                if (htmlProgressbar.getMax() == progress) {
                    htmlProgressbar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true drops every navigation the page starts, such as a link click, so
                // the WebView stays on the note.
                return true;
            }
        });
        return editLayout;
    }

    @Override
    public void addAttachment(ENoteAttachInfo attach) {
        if (null != attach) {
            Log.i(TAG, attach.getAttachmentid() + "javascript:createAttachTag("
                            + attach.getRelativepath() + "," + attach.getAttachmentid() + ","
                            + attach.getType().toLowerCase() + ",resource-audio-"
                            + attach.getType().toLowerCase() + "," + attach.getFilename()
                            + ")");

            isNoteModified = true;
            // Images get their image URL as the fourth argument and other types get a thumbnail;
            // the filename and URL are escaped because they sit inside single-quoted script
            // strings.
            if (attach.getType().equalsIgnoreCase("IMAGE")) {
                webView.loadUrl("javascript:createAttachTag('"
                        + attach.getAttachmentid() + "','" + attach.getType()
                        + "','" + escapeJsString(attach.getFilename()) + "','"
                        + escapeJsString(NotesUtil.getImageAttachUrl(attach)) + "')");
            } else {
                webView.loadUrl("javascript:createAttachTag('"
                        + attach.getAttachmentid() + "','" + attach.getType()
                        + "','" + escapeJsString(attach.getFilename()) + "','"
                        + escapeJsString(NotesUtil.getOtherAttachThumbnail(this, attach)) + "')");
            }
        }
    }

    /**
     * 转义反斜杠和单引号，使文本可放入单引号括起的JavaScript字符串
     */
    private static String escapeJsString(String text) {
        // Null passes through, and concatenating it into a script yields the text null.
        if (text == null) {
            return null;
        }
        // Backslashes must be doubled before quotes are escaped, since the reverse order would
        // double the backslash just added. Example: it's becomes it\'s and a\b becomes a\\b.
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public void addAttachText(String text) {
        // Text goes into the title when the title has focus; otherwise it is appended to the
        // native area's current text and shown through the Handler.
        if (isTitleFocus()) {
            insertTextInTitle(text);
        } else {
            Message msg = new Message();
            msg.obj = mEditArea.getText() + text;
            msg.what = SHOW_TEXT_EDIT_AREA;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void doEditSave() {
        Message msg = new Message();
        // With toolbar style 0 and no font markup that isTextStyleEmpty's pattern matches, plain
        // text is sent; otherwise the edited HTML with its p tags stripped is sent, keeping its
        // styling.
        if (editTools.getTextStyle() == 0
                && isTextStyleEmpty(mEditArea.getEditedHtml().replace("<p>", "").replace("</p>", ""))) {
            msg.obj = mEditArea.getText();
        } else {
            msg.obj = mEditArea.getEditedHtml().replace("<p>", "").replace("</p>", "");
        }
        msg.what = SAVE_EDIT_TEXT;
        handler.sendMessage(msg);
        hideSortAndRemind();
        hideEditTools();
        if (!isNoteModified) {
            isNoteModified = true;
        }
    }

    /**
     * Returns false when the text holds a font element with a color attribute, or one of the size
     * forms the pattern accepts, matched case-insensitively; for example <font
     * color="red">a</font> gives false and plain text gives true.
     */
    private boolean isTextStyleEmpty(String data) {
        Pattern REG = Pattern
                .compile(
                        "<[\\s]*?font color[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?font[\\s]*?>|<[\\s]*?font size[\\s\\S]=\"[2|3|5|6]\"*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?font[\\s]*?>",
                        Pattern.CASE_INSENSITIVE);
        Matcher mScript = REG.matcher(data);
        return !mScript.find();
    }

    @Override
    public void doEditCancle() {
        hideEditTools();

    }

    private void hideEditTools() {
        mEditArea.hideTextEditArea();
        hideKeyboard(editTextLayout);
    }

    @Override
    public boolean isNoteModified(ENote item) {
        return isNoteModified;
    }

    public class DemoJavaScriptInterface {
		/**
		 * Display metrics are read once, when the bridge object is built, and serve screenWidth
		 * and screenHeight in pixels.
		 */
		DisplayMetrics disMetrics = EditJSNoteActivity.this.getApplicationContext().getResources()
				.getDisplayMetrics();

        DemoJavaScriptInterface() {
        }

        public void onClickAttach(String attachId) {
            eNoteAttachInfo = (ENoteAttachInfo) NotesUtil.getAttachMap(
                    originNote).get(attachId);
            if (eNoteAttachInfo != null
                    && eNoteAttachInfo.getRelativepath() != null
                    && NotesUtil.isAttachExist(eNoteAttachInfo)) {
                // Only non-image attachments that exist on disk are opened here; image clicks and
                // unknown ids do nothing.
                if (!eNoteAttachInfo.getType().equalsIgnoreCase("IMAGE")) {
                    String attachUrl = NotesUtil
                            .getImageAttachUrl(eNoteAttachInfo);
                    NotesUtil.openAttachmentFile(attachUrl,
                            EditJSNoteActivity.this);
                }
            }
        }

        public void addCssLinks() {
            // Each CSS attachment of originNote is posted as its own message, so the page gets one
            // createCssLink call per stylesheet on the UI thread.
            for (ENoteAttachInfo attach : originNote.getAttachments()) {
                if ("CSS".equalsIgnoreCase(attach.getType())) {
                    Message msg = handler.obtainMessage();
                    msg.what = ADD_CSS_LINKS;
                    msg.obj = NotesUtil.getAttachByAttachName(
                            attach.getNoteId(), attach.getFilename());
                    msg.sendToTarget();
                }
            }
        }

        public int editDone(String data) {
            Log.i(TAG, "editDone Msg" + data);
            Message msg = new Message();
            msg.obj = data;
            msg.what = SHOW_TEXT_EDIT_AREA;
            handler.sendMessage(msg);
            return SHOW_TEXT_EDIT_AREA;
        }

        public String getType() {
            return "edit";
        }

        public String getLoaclUrl() {
            return "file://" + Global.FULL_NOTE_DIR;
        }

        public boolean isFileExisted(String attachId) {
            // Besides answering, this leaves the looked-up attachment in eNoteAttachInfo for
            // openFile; an unknown id sets that field to null.
            boolean result = false;
            Log.i(TAG, attachId);
            eNoteAttachInfo = (ENoteAttachInfo) NotesUtil.getAttachMap(
                    originNote).get(attachId);
            if (null != eNoteAttachInfo
                    && null != eNoteAttachInfo.getRelativepath()
                    && new File(NotesUtil.getAttachByAttachName(
                            originNote, eNoteAttachInfo.getFilename()))
                            .exists()) {
                result = true;
            }
            return result;
        }

        public void openFile(String attachId) {
            // attachId is not used: the file comes from eNoteAttachInfo, so the page must first
            // call isFileExisted or onClickAttach for the same id, and a null field throws
            // NullPointerException.
            File attachFile = new File(NotesUtil.getAttachByAttachName(
                    originNote, eNoteAttachInfo.getFilename()));
            String type = FileUtil.getMIMEType(attachFile);
            Intent intent = new Intent();
            Uri uri = Uri.fromFile(attachFile);
            intent.setDataAndType(uri, type);
            startActivity(intent);
        }

        public String getNoteid() {
            return originNote.getNoteid();
        }

        public void toast(String data) {
            Toast.makeText(EditJSNoteActivity.this, data, Toast.LENGTH_SHORT)
                    .show();
        }

        public void getHtml(String htmlCodeInPage) {
            html = htmlCodeInPage;
            ENote note = getEditNote();
            showSaving(true);
            // SaveNoteAction gets 2 as its second argument when there is no edited note and 1
            // otherwise; showSaving is turned on before either starts.
            if (note == null) {
                new SaveNoteAction(note, 2).execute();
            } else {
                new SaveNoteAction(note, 1).execute();
            }
        }

        public String getImageUrl(String attachId) {
            String thumnailUrl = null;
            // This local shadows the field, so image lookups leave openFile's state untouched; an
            // unknown id yields the bundled default image.
            ENoteAttachInfo eNoteAttachInfo = (ENoteAttachInfo) NotesUtil
                    .getAttachMap(originNote).get(attachId);
            if (null == eNoteAttachInfo) {
                return "file:///android_asset/img/default.png";
            }
            if (!eNoteAttachInfo.getType().equalsIgnoreCase("IMAGE")) {
                thumnailUrl = NotesUtil.getOtherAttachThumbnail(
                        EditJSNoteActivity.this, eNoteAttachInfo);
            } else {
                thumnailUrl = NotesUtil.getImageAttachUrl(eNoteAttachInfo);
            }
            return thumnailUrl;
        }
        /**
         * 获取屏幕宽度px
         */
        public int screenWidth() {
            return disMetrics.widthPixels;
        }

        /**
         * 获取屏幕高度px
         */
        public int screenHeight() {
            return disMetrics.heightPixels;
        }
	}

    @Override
    public com.huawei.mobilenotes.client.business.editor.layout.EditToolsView getTextEditTools() {
        // The toolbar is kept in editTools because doEditSave reads its text style, so this must
        // run before any edit is saved.
        editTools = new JSEditTools(this, this);
        return editTools;
    }
}
