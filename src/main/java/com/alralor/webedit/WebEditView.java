/*
 * Hosts an HTML editor page in a WebView and drives it from Java. setHtmlCallback enables
 * JavaScript, registers a JsBridge under the name "android" and loads the template page. Each
 * command method builds a javascript: URL that calls a function on the page's WE object and posts
 * it, so loadUrl runs on the UI thread whatever thread called the method. String arguments go
 * through escapeJs before being placed inside single quotes, and pixel sizes pass through pxToDp.
 * None of the get methods returns a value; anything the page reports comes back asynchronously
 * through the JsBridge Callback.
 */
package com.alralor.webedit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.Locale;

public class WebEditView extends WebView {

    /**
     * Consumes the long press while interceptLongClick is true, so WebView's own long-press
     * handling does not run. The flag is read on each press, so setInterceptLongClick takes effect
     * immediately.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return interceptLongClick; // 返回true时拦截长按事件
        }
    };
    /**
     * Defaults to true, so long presses are consumed until setInterceptLongClick(false) is called.
     */
    private boolean interceptLongClick = true;

    /**
     * 聚焦编辑
     */
    public void getFocus() {
        // Posting puts loadUrl on the UI thread, which WebView requires. Each command below
        // follows the same pattern, and the commands run in the order they were posted.
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.getFocus()");
            }
        });

    }

    /**
     * 将字号大小应用到选中的文字上
     *
     * @param size  字体大小
     */
    public void setFontSize(final int size) {
        post(new Runnable() {
            @Override
            public void run() {
                // The size is sent as a quoted string, e.g. WE.setFontSize('16'), so the page
                // receives "16" rather than a number.
                loadUrl("javascript:WE.setFontSize('" + size + "')");
            }
        });
    }

    /**
     * 文字加粗
     */
    public void setFontBold() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.setFontBold()");
            }
        });
    }

    /**
     * 文字下划线
     */
    public void setUnderline() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.setUnderline()");
            }
        });
    }

    /**
     * 文字删除线
     */
    public void setStrikeThrough() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.setStrikeThrough()");
            }
        });
    }

    /**
     * 字体颜色
     *
     * @param color "#000" "#273d8b"
     */
    public void setFontColor(final String color) {
        post(new Runnable() {
            @Override
            public void run() {
                // escapeJs stops a quote or backslash in color from ending the string literal
                // early; "#000" passes through unchanged.
                loadUrl("javascript:WE.setColor('" + escapeJs(color) + "')");
            }
        });
    }

    /**
     * 向左对齐
     */
    public void setJustifyLeft() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.setJustifyLeft()");
            }
        });
    }

    /**
     * 居中对齐
     */
    public void setJustifyCenter() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.setJustifyCenter()");
            }
        });
    }

    /**
     * 向右对齐
     */
    public void setJustifyRight() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.setJustifyRight()");
            }
        });
    }


    /**
     * 插入列表 无序
     */
    public void setInsertUnorderedList() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.setInsertUnorderedList()");
            }
        });
    }

    /**
     * 插入列表 有序
     */
    public void setInsertOrderedList() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.setInsertOrderedList()");
            }
        });
    }

    /**
     * 删除选中内容
     */
    public void deleteSelection() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.delete()");
            }
        });
    }

    /**
     * 插入段落
     */
    public void insertParagraph() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.insertParagraph()");
            }
        });
    }

    /**
     * 在光标处插入文本
     *
     * @param text 要插入的文本
     */
    public void insertText(final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.insertText('" + escapeJs(text) + "')");
            }
        });
    }

    /**
     * 在光标处插入图片
     */
    public void insertImage(String imageId, String path, final String fileName) {
        final String src = path;
        final String id = imageId;
        post(new Runnable() {
            @Override
            public void run() {
                // The check runs on the UI thread, and a missing id or path makes the call a
                // silent no-op.
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(src)) {
                    return;
                }
                final String desc;
                // Without a fileName, the description is the last segment of the path:
                // "/sdcard/a/photo.jpg" gives "photo.jpg".
                if (TextUtils.isEmpty(fileName)) {
                    File file = new File(src);
                    desc = file.getName();
                } else {
                    desc = fileName;
                }
                loadUrl("javascript:WE.insertImage('" + escapeJs(id) + "','" + escapeJs(src) + "','" + escapeJs(desc) + "')");
            }
        });
    }

    /**
     * 更新图片的src
     *
     * @param imageId   图片Id
     * @param imagePath 图片路径
     */
    public void updateImgSrc(String imageId, String imagePath) {
        final String path = imagePath;
        final String id = imageId;

        post(new Runnable() {
            @Override
            public void run() {
                // Unlike insertImage, this makes no empty check; a null id or path reaches the
                // page as the string 'null' because of escapeJs.
                loadUrl("javascript:WE.updateImgSrc('" + escapeJs(id) + "','" + escapeJs(path) + "')");
            }
        });
    }

    /**
     * 把光标设置在指定下标
     *
     * @param cursorPosition 光标下标
     */
    public void setCursorPosition(final int cursorPosition) {
        post(new Runnable() {
            @Override
            public void run() {
                // Sent quoted, like setFontSize, so the page receives the index as a string.
                loadUrl("javascript:WE.setCursorPosition('" + cursorPosition + "')");
            }
        });
    }

    /**
     * 恢复光标位置
     */
    public void restoreCursorPosition() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.restoreCursorPosition()");
            }
        });
    }

    /**
     * 将编辑器高度（px转换为dp）保存到网页
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        // Only the new height is used; a width-only change still posts the same height again.
        final int click_h = height;
        post(new Runnable() {
            @Override
            public void run() {
                // Converted on the UI thread: with density 2.0, a height of 1001 px becomes 501 dp
                // through pxToDp's rounding. The value goes unquoted, so the page gets a number.
                final int minHeight = pxToDp(getContext(), click_h);
                loadUrl("javascript:WE.saveEditorHeight(" + minHeight + ")");
            }
        });
    }

    public WebEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WebEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebEditView(Context context) {
        super(context);
    }

    /***
     * 是否自动滚动到编辑点
     *
     * @param auto true/false
     */
    public void setAutoScroll(final boolean auto) {
        post(new Runnable() {
            @Override
            public void run() {
                // The boolean is sent unquoted, producing WE.setAutoScroll(true) with a JavaScript
                // boolean.
                loadUrl("javascript:WE.setAutoScroll(" + auto + ")");
            }
        });
    }

    /**
     * 设置笔记本名称
     */
    public void setNoteTitle(final String notesTitle) {
        post(new Runnable() {
            @Override
            public void run() {
                // notesTitle must not be null. Apostrophes and percent signs are turned into HTML
                // entities before JS escaping, so the page receives "&apos;" and "&#37;" rather
                // than the raw characters.
                String title = notesTitle.replace("'", "&apos;").replace("%", "&#37;");
                // The &, # and ; characters of those entities pass through escapeJs unchanged.
                loadUrl("javascript:WE.setNoteTitle('" + escapeJs(title) + "')");
            }
        });
    }

    /**
     * 设置笔记本头部信息
     */
    public void setBooksInfo(final int booksImageId, final String booksName) {
        post(new Runnable() {
            @Override
            public void run() {
                // booksImageId is placed in quotes as a decimal string, and booksName is escaped.
                loadUrl("javascript:WE.setBooksInfo('" + booksImageId + "','" + escapeJs(booksName) + "')");
            }
        });
    }

    /**
     * 设置最小高度
     */
    public void setMinHeight(final int height) {
        post(new Runnable() {
            @Override
            public void run() {
                // height is taken in pixels and converted to dp before being sent, as a quoted
                // string.
                final int minHeight = pxToDp(getContext(), height);
                loadUrl("javascript:WE.setMinHeight('" + minHeight + "')");
            }
        });
    }

    /**
     * 初始化编辑器的html文本
     */
    public void initHtml(final String html) {
        post(new Runnable() {
            @Override
            public void run() {
                // html must not be null. This uses the same pre-encoding as setNoteTitle, so ' and
                // % reach the page as &apos; and &#37;.
                String content = html.replace("'", "&apos;").replace("%", "&#37;");
                // After the pre-encoding, escapeJs never sees ' or %, so only backslashes, double
                // quotes, line breaks, control characters, angle brackets and U+2028/U+2029 get
                // escaped.
                loadUrl("javascript:WE.initHtml('" + escapeJs(content) + "')");
            }
        });
    }

    /**
     * 插入录音文件
     */
    public void insertRecordWithPath(final String id, final String path, final String tagStr) {
        post(new Runnable() {
            @Override
            public void run() {
                // Empty id or path gives the same silent no-op as in insertImage. tagStr is not
                // checked, and a null tagStr becomes 'null' on the page.
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(path)) {
                    return;
                }
                loadUrl("javascript:WE.insertRecordWithPath('" + escapeJs(id) + "','" + escapeJs(path) + "','" + escapeJs(tagStr) + "')");
            }
        });
    }

    /**
     * 设置编辑器的状态
     *
     * @param state 编辑状态
     */
    public void setEditState(boolean state) {
        final boolean editState = state;
        post(new Runnable() {
            @Override
            public void run() {
                // Here the boolean is quoted, so the page receives the string 'true' or 'false',
                // unlike setAutoScroll.
                loadUrl("javascript:WE.setEditState('" + editState + "')");
            }
        });
    }

    /**
     * 获取编辑器的编辑状态
     */
    public void getEditState() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.getEditState()");
            }
        });
    }

    /**
     * 获取编辑器的笔记本总大小
     */
    public void getNoteBookSize() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.getNoteBookSize()");
            }
        });
    }

    /**
     * 获取编辑器的笔记本名称
     */
    public void getNoteTitle() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.getNoteTitle()");
            }
        });
    }

    /**
     * 获取编辑器的html文本
     */
    public void getHtml() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.getHtml()");
            }
        });
    }

    /**
     * 获取编辑器的图片列表
     */
    public void getImageIds() {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:WE.getImageIds()");
            }
        });

    }

    /**
     * 设置编辑器的编辑模式还是只读模式
     */
    public void setEditOrRead(boolean isRead) {
        final boolean ReadOr = isRead;
        post(new Runnable() {
            @Override
            public void run() {
                // Also quoted: WE.setEditOrRead('true') when isRead is true.
                loadUrl("javascript:WE.setEditOrRead('" + ReadOr + "')");
            }
        });
    }


    /**
     * 判断是否拦截长按事件
     */
    public void setInterceptLongClick(boolean interceptLongClick) {
        this.interceptLongClick = interceptLongClick;
    }

    /**
     * 初始化WebView设置并加载编辑器模板
     *
     * @param callback 网页回调
     */
    public void setHtmlCallback(JsBridge.Callback callback) {
        WebSettings settings = this.getSettings();
        // JavaScript must be on for the javascript: URLs used by every command and for the
        // injected bridge.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSavePassword(false);
        this.setWebChromeClient(new WebChromeClient());
        // A default WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        this.setWebViewClient(new WebViewClient());
        this.setOnLongClickListener(longClickListener);

        // Each call makes a new JsBridge and reloads the template page.
        JsBridge jsInjectObj = new JsBridge(this);
        jsInjectObj.setCallback(callback);
        // Registered before loadUrl because an injected object only becomes visible to pages
        // loaded after it is added; the page reaches it as window.android.
        this.addJavascriptInterface(jsInjectObj, "android");
        // Loads the editor page from the APK's assets folder.
        this.loadUrl("file:///android_asset/template.html");
    }

    /**
     * px转换成dp
     */
    private int pxToDp(Context context, float pxValue) {
        // density is the dp-to-px ratio, e.g. 2.0 on a 320 dpi screen.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest integer: 1001 / 2.0 =
        // 500.5 becomes 501, and 999 / 2.0 = 499.5 becomes 500.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将文本转义为可放入单引号JS字符串中的内容
     */
    private static String escapeJs(String value) {
        // A null argument becomes the bare text null, which inside the surrounding quotes turns
        // into the string 'null' on the page.
        if (value == null) {
            return "null";
        }
        // Sixteen extra characters of capacity leave room for a few escapes before the builder
        // grows.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == '%' || c == '<' || c == '>'
                            || c == (char) 0x2028 || c == (char) 0x2029) {
                        sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }
}
