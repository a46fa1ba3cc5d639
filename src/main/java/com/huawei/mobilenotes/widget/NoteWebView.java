/*
 * Shows a note's stored HTML page in a WebView and links the page with the app in both directions.
 * setShowNote loads the note's local HTML file, and the page then calls JsBridge methods to get
 * paths, CSS links, image sources and screen size, and to report edits. Bridge calls and download
 * events from sendAttachmentMessage become numbered messages for MessageHandler. That handler runs
 * on the main thread and either calls page functions through javascript: URLs or hands edited HTML
 * to the NoteCallback. The note and the listener are shared state the bridge reads, so a note must
 * be set before the page uses the bridge.
 */
package com.huawei.mobilenotes.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.huawei.mobilenotes.api.model.Attachment;
import com.huawei.mobilenotes.api.model.Content;
import com.huawei.mobilenotes.api.model.Note;
import com.huawei.mobilenotes.util.AttachmentDownloader;
import com.huawei.mobilenotes.util.AttachmentPaths;
import com.huawei.mobilenotes.util.DisplayUtils;
import com.huawei.mobilenotes.util.StorageUtils;
import com.huawei.mobilenotes.util.StringUtil;

import java.io.File;
import java.lang.ref.WeakReference;

@SuppressLint("InlinedApi") public class NoteWebView extends WebView {
    /**
     * Last touch position. ACTION_MOVE overwrites it on each event, so the drag direction is
     * judged per move step, not from where the gesture started.
     */
    private float touchStartX;
    private float touchStartY;
    /**
     * Set on the first onPageFinished only, so image downloads are started once even if the page
     * finishes loading again.
     */
    private boolean pageLoaded; //是否加载完成
    private NoteCallback contentListener;
    private Note note;
    /**
     * Type of the first RICHTEXT or CSSHTML content found by setShowNote. It stays null if there
     * is none, and the page reads it through getNoteType.
     */
    private String noteType;
    /**
     * File URL of the notes directory without a trailing slash, handed to the page by getLoaclUrl.
     */
    private String localUrl;
    private int screenWidth;
    private int screenHeight;
    /**
     * Carries bridge calls and download events to the main thread; destroy clears it.
     */
    private MessageHandler messageHandler;

    public NoteWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public NoteWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }

    public NoteWebView(Context context) {
        super(context);
        initWebView();
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebView() {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // Settings are skipped in the layout editor preview, where isInEditMode is true.
        if (isInEditMode() == false) {
            WebSettings settings = getSettings();
            settings.setSavePassword(false);
            settings.setSaveFormData(false);
            settings.setJavaScriptEnabled(true);
            // openWindow
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // support zoom
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            // support more windows
            settings.setSupportMultipleWindows(true);
            settings.setDefaultTextEncodingName("UTF-8");

            // The default font size comes from the second entry of the NoteTextStyler size table.
            settings.setDefaultFontSize(NoteTextStyler.fontSizes[1]);
            // setMixedContentMode only exists from Lollipop on, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        }
        // Exposes JsBridge to the page as the global object applyJs. Its methods run on a WebView
        // background thread, which is why most of them post to messageHandler instead of touching
        // the view.
        addJavascriptInterface(new JsBridge(), "applyJs");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops every link the page tries to open from navigating this
                // view.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!pageLoaded) {
                    pageLoaded = true;
                    if (pageLoaded && contentListener != null) {
                        // Once the page is ready, each IMAGE attachment that is neither on disk
                        // nor already downloading gets a progress indicator in the page (message
                        // 1) and a download request to the listener.
                        for (Attachment attachment : note.getAttachments()) {
                            if ((StringUtil.isEqual(attachment.getType(), "IMAGE"))
                                    && !AttachmentPaths.isDownloaded(getContext(), attachment) && !contentListener
                                    .isDownloading(attachment)) {
                                Message message = messageHandler.obtainMessage();
                                message.what = 1;
                                message.obj = attachment.getAttachmentid();
                                message.sendToTarget();
                                contentListener.startDownload(attachment);
                            }
                        }
                    }
                }
            }
        });
        messageHandler = new MessageHandler(this);

        localUrl = StringUtil
                .trimEnd("file://" + StorageUtils.getNotesDir(getContext()), "/");
        screenWidth = DisplayUtils.getScreenWidth(getContext());
        screenHeight = DisplayUtils.getScreenHeight(getContext());
    }

    // Escapes a value placed inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        // Null passes through, and StringBuffer.append then writes the text null.
        if (value == null) {
            return null;
        }
        // The backslash is doubled first so the escapes added after it are not escaped again. A
        // percent sign becomes \x25 because a javascript: URL is percent-decoded before it runs.
        // Line breaks and U+2028/U+2029 are escaped because they would end a JavaScript string
        // literal. Example: it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\x25")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * Adds an attachment tag to the page through createAttachTag(id, type, filename, source).
     * Images use their image URL; other types point at a generated preview picture.
     */
    public void loadAttachment(Attachment attachment) {
        if (attachment == null) {
            return;
        }
        if (StringUtil.isEqual(attachment.getType(), "IMAGE")) {
            // 如果是图片，直接加载,无需显示占位文字
            StringBuffer buffer = new StringBuffer("javascript:createAttachTag('");
            buffer.append(escapeJs(attachment.getAttachmentid()));
            buffer.append("','");
            buffer.append(escapeJs(attachment.getType()));
            buffer.append("','");
            buffer.append(escapeJs(attachment.getFilename()));
            buffer.append("','");
            buffer.append(escapeJs(AttachmentPaths.getImageUrl(getContext(), attachment)));
            buffer.append("')");
            this.loadUrl(buffer.toString());
        } else {
            // The preview file is <note dir>/<attachment id>_temp.png, the same name getImageUrl
            // builds. It is created only when it is missing, is not a regular file or is empty, so
            // later calls reuse it.
            String filePath = AttachmentPaths.getNoteDir(getContext(), note.getNoteid()) + "/"
                    + attachment.getAttachmentid() + "_temp.png";
            File file = new File(filePath);
            if (!file.exists() || !file.isFile() || file.length() <= 0) {
                AttachmentDownloader.createPreviewImage(getContext(), attachment.getType(), attachment.getFilename(),
                        filePath);
            }
            StringBuffer buffer = new StringBuffer("javascript:createAttachTag('");
            buffer.append(escapeJs(attachment.getAttachmentid()));
            buffer.append("','");
            buffer.append(escapeJs(attachment.getType()));
            buffer.append("','");
            buffer.append(escapeJs(attachment.getFilename()));
            buffer.append("','");
            buffer.append(escapeJs(filePath));
            buffer.append("')");
            this.loadUrl(buffer.toString());
        }
    }

    /**
     * Turns a download event for one attachment into a page update on the main thread. Action 8
     * sends message 2, action 16 sends message 3 unless errCode is 490, and action 2 sends message
     * 4 with speed as arg1. Other actions, and ids not in the note, do nothing. Only the first
     * attachment with a matching id is handled.
     */
    public void sendAttachmentMessage(String attachmentId, int action, int errCode, Integer speed) {
        // Locks on the view, so concurrent callers walk the attachment list one at a time.
        synchronized (this) {
            for (Attachment attachment : this.note.getAttachments()) {
                if (!StringUtil.isEqual(attachment.getAttachmentid(), attachmentId)) {
                    continue;
                }
                if (action == 8) {
                    // 成功
                    Message message = messageHandler.obtainMessage();
                    message.what = 2;
                    message.obj = attachmentId;
                    message.sendToTarget();
                }
                else if (action == 16) {
                    // 失败
                    if (errCode != 490) {
                        Message message = messageHandler.obtainMessage();
                        message.what = 3;
                        message.obj = attachmentId;
                        message.sendToTarget();
                    }
                }
                else if (action == 2) {
                    Message message = messageHandler.obtainMessage();
                    message.what = 4;
                    message.arg1 = speed;
                    // 下载中
                    message.obj = attachmentId;
                    message.sendToTarget();
                }
                break;
            }
        }
    }

    public void setShowNote(Note note) {
        this.note = note;
        for (Content content : this.note.getContents()) {
            // Only the first matching content decides. If none matches, noteType keeps its
            // previous value.
            if (content.getType().equals("RICHTEXT") || content.getType().equals("CSSHTML")) {
                noteType = content.getType();
                break;
            }
        }
        String path = StorageUtils.getNotesDir(getContext()) + this.note.getNoteid() + "/"
                + this.note.getNoteid() + ".html";
        this.loadUrl("file://" + path);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture at first, so the parent cannot take it before the direction
                // is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchStartX = event.getX();
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - touchStartX);
                float dy = Math.abs(event.getY() - touchStartY);
                touchStartX = event.getX();
                touchStartY = event.getY();
                // Mostly vertical steps release the gesture to the parent, and mostly horizontal
                // steps keep it. Example: a step of 3px across and 10px down gives dx 3 ≤ dy 10,
                // so the parent may intercept and scroll. A tie also goes to the parent.
                if (dx <= dy) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releases the gesture at its end so the next one starts fresh.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // The WebView still gets every event for its own scrolling and zoom.
        return super.onTouchEvent(event);
    }


    @Override
    public void destroy() {
        if (messageHandler != null) {
            // Drops queued messages so none runs javascript on the view after it is destroyed.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        super.destroy();
    }

    public void setContentListener(NoteCallback listener) {
        this.contentListener = listener;
    }

    // 供使用者配置的监听器
    public static interface NoteCallback {
        void startDownload(Attachment attachment);

        /**
         * Receives the local file path from AttachmentPaths.getLocalPath once the attachment is on
         * disk.
         */
        void onOpenAttachment(String fileName);

        /**
         * Called on the bridge thread with HTML the page passes to getHtml.
         */
        void onHtml(String html);

        /**
         * Called on the main thread through message 5 after the page reports an edit.
         */
        void onEditDone(String html);

        /**
         * Checked before any download starts, so one attachment is not requested twice.
         */
        boolean isDownloading(Attachment attachment);
    }

    /**
     * Methods the page calls as applyJs.<name>. They read note, contentListener and the screen
     * fields of the enclosing view.
     */
    public class JsBridge {
        /**
         * Linear search for the first attachment with the given id; returns null if there is none.
         */
        private Attachment findAttachment(String attachmentId){
            Attachment match = null;
            for (Attachment attachment : note.getAttachments()) {
                if (StringUtil.isEqual(attachment.getAttachmentid(), attachmentId)) {
                    match = attachment;
                    break;
                }
            }
            return match;
        }
        @JavascriptInterface
        public void onClickAttach(String attachmentId) {
            Attachment attachment = findAttachment(attachmentId);
            // An attachment without a relative path is treated as missing.
            if(attachment == null || attachment.getRelativepath() == null){
                Toast.makeText(getContext(),"附件不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            if (contentListener != null && contentListener.isDownloading(attachment)) {
                // 已经在下载
                Toast.makeText(getContext(), "正在下载...", Toast.LENGTH_SHORT).show();
                return;
            }
            // If the file is already on disk, its local path is opened. Otherwise the page shows
            // progress first and then the host is asked to download.
            if (AttachmentPaths.isDownloaded(getContext(), attachment)) {
                // 已经下载下来了
                if (contentListener != null) {
                    String result = AttachmentPaths.getLocalPath(getContext(),
                            attachment, false);
                    contentListener.onOpenAttachment(result);
                }
            } else {
                // 启动下载
                Message message = messageHandler.obtainMessage();
                message.what = 1;
                // 启动下载
                message.obj = attachmentId;
                message.sendToTarget();
                if (contentListener != null) {
                    contentListener.startDownload(attachment);
                }
            }
        }

        @JavascriptInterface
        public void fileDownloading(String message) {
            // The message argument is not shown; the toast text is fixed.
            Toast.makeText(getContext(), "附件正在下载", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public int editDone(String content) {
            // Edited HTML goes to the main thread as message 5 for onEditDone, and the page gets
            // the fixed value 10 straight away.
            Message message = messageHandler.obtainMessage();
            message.what = 5;
            message.obj = content;
            message.sendToTarget();
            return 10;
        }

        @JavascriptInterface
        public boolean isAttachDownloading(String attachmentId) {
            Attachment attachment = findAttachment(attachmentId);
            // False for unknown ids or when no listener is set.
            boolean downloading = false;
            if(attachment!=null){
                 downloading = contentListener != null && contentListener.isDownloading(attachment);
            }
            return downloading;
        }

        @JavascriptInterface
        public String getType() {
            // Always answers edit.
            return "edit";
        }

        @JavascriptInterface
        public void addCssLinks() {
            // Posts one message 0 for each CSS attachment, and each becomes a createCssLink call
            // on the main thread.
            for (Attachment attachment : note.getAttachments()) {
                if (StringUtil.isEqual(attachment.getType(), "CSS")) {
                    String path = AttachmentPaths.getCssUrl(getContext(), attachment);
                    Message message = messageHandler.obtainMessage();
                    message.what = 0;
                    message.obj = path;
                    message.sendToTarget();
                }
            }
        }

        @JavascriptInterface
        public void getHtml(String html) {
            if (contentListener != null) {
                // Runs on the bridge thread, not the main thread.
                contentListener.onHtml(html);
            }
        }

        @JavascriptInterface
        public String getNoteType() {
            return noteType;
        }

        @JavascriptInterface
        public void toast(String message){
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public String getNoteid() {
            return note.getNoteid();
        }

        @JavascriptInterface
        public String getImageUrl(String attachId) {
            Attachment attachment = findAttachment(attachId);
            String filepath;
            if(attachment ==null){
                filepath = "file:///android_asset/img/default.png";
            }else {
                if (StringUtil.isEqual(attachment.getType(),
                        "IMAGE")) {
                    filepath = AttachmentPaths.getImageUrl(getContext(),
                            attachment);
                    if (filepath == null) {
                        filepath = "file:///android_asset/img/default.png";
                    }
                } else {
                    filepath = AttachmentPaths.getNoteDir(getContext(), note.getNoteid())
                            + "/" + attachment.getAttachmentid() + "_temp.png";
                    File file = new File(filepath);
                    if (!file.exists() || !file.isFile() || file.length() <= 0) {
                        AttachmentDownloader.createPreviewImage(getContext(), attachment.getType(),
                                attachment.getFilename(), filepath);
                    }
                }
            }
            return filepath;
        }

        @JavascriptInterface
        public int screenWidth() {
            // Screen width measured once in initWebView.
            return screenWidth;
        }

        @JavascriptInterface
        public int screenHeight() {
            // Screen height measured once in initWebView.
            return screenHeight;
        }

        @JavascriptInterface
        public String getLoaclUrl() {
            return localUrl;
        }
    }

    /**
     * Static and holds the view only weakly, so queued messages do not keep a discarded view
     * alive. It is bound to the main looper because loadUrl and toasts must run there.
     */
    public static class MessageHandler extends Handler {
        private WeakReference<NoteWebView> viewRef;

        public MessageHandler(NoteWebView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<NoteWebView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the view has been collected are dropped.
            NoteWebView view = viewRef.get();
            if (view != null) {
                switch (msg.what) {
                    case 0:
                        // Each case passes msg.obj as one escaped, single-quoted string argument
                        // to a page function.
                        String url = msg.obj.toString();
                        StringBuffer buffer = new StringBuffer("javascript:createCssLink('");
                        buffer.append(escapeJs(url));
                        buffer.append("')");
                        view.loadUrl(buffer.toString());
                        break;
                    case 1:
                        StringBuffer buffer1 = new StringBuffer("javascript:startProgress('");
                        buffer1.append(escapeJs(msg.obj.toString()));
                        buffer1.append("')");
                        view.loadUrl(buffer1.toString());
                        break;
                    case 2:
                        StringBuffer buffer2 = new StringBuffer("javascript:downloadSuccess('");
                        buffer2.append(escapeJs(msg.obj.toString()));
                        buffer2.append("')");
                        view.loadUrl(buffer2.toString());
                        break;
                    case 3:
                        StringBuffer buffer3 = new StringBuffer("javascript:cancelDownload('");
                        buffer3.append(escapeJs(msg.obj.toString()));
                        buffer3.append("')");
                        view.loadUrl(buffer3.toString());
                        // A failure also tells the user with a toast.
                        Toast.makeText(view.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        StringBuffer buffer4 = new StringBuffer("javascript:updateProgress('");
                        int speed = msg.arg1;
                        buffer4.append(escapeJs(msg.obj.toString()));
                        buffer4.append("','");
                        // Speed is an int, so it is appended without escaping, still inside
                        // quotes.
                        buffer4.append(speed);
                        buffer4.append("')");
                        view.loadUrl(buffer4.toString());
                        break;

                    case 5:
                        // Runs on the main thread, unlike the bridge method that queued it.
                        if (view.contentListener != null) {
                            String html = msg.obj.toString();
                            view.contentListener.onEditDone(html);
                        }
                        break;
                }
            }
        }
    }
}
