/*
 * Receives calls from the editor page's JavaScript and hands them to a Java Callback. Each
 * @JavascriptInterface method runs on WebView's background bridge thread. The methods that report
 * events copy their arguments and post a Runnable to webView, so the Callback runs on the UI
 * thread after the JavaScript call has already returned. getClipboardContent and getImageUrl
 * instead answer synchronously by returning a String to the page. A few methods reshape data on
 * the way: comma lists become arrays, text loses its whitespace, and style tokens become a
 * BiometricStatus.
 */
package com.alralor.webedit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alralor.webedit.model.BiometricStatus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsBridge {

    /**
     * All methods except resolveImageUrl are invoked from Runnables posted to the view, so they
     * run on the UI thread. resolveImageUrl runs on the bridge thread inside getImageUrl, and its
     * return value goes straight back to the page.
     */
    public interface Callback {
        String resolveImageUrl(String url);

        void onInitHtmlComplete();

        void onEditState(boolean result);

        void onNoteBookSize(int allview_w, int allview_h, int image_w, int image_h);

        void onHtml(String html);

        void onFocus(int cursorPosition, boolean state);

        void onImageIds(String[] images);

        void onDeleteAttach(String key);

        void onLinkClick(String url);

        void onNoteTitle(String noteTitle);

        void onAttachClick(String id);

        void onBooksClick();

        void onTextContent(int index, String content);

        void onTemplateLoaded();

        void onTextStyle(BiometricStatus style);
    }

    /**
     * Stays null until setCallback is called. While it is null, events from the page are discarded
     * rather than queued, so events sent before it is set are lost.
     */
    private Callback callback;

    /**
     * Serves both as the queue for posting callbacks to the UI thread and as the source of the
     * Context used for the clipboard.
     */
    private WebEditView webView;

    public JsBridge(WebEditView webView) {
        this.webView = webView;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 返回编辑器的编辑状态
     */
    @JavascriptInterface
    public void returnEditState(final boolean result) {
        if (callback != null) {
            // Posting is needed because JavascriptInterface methods are not called on the UI
            // thread; the same pattern repeats in every event method below.
            webView.post(new Runnable() {
                       @Override
                       public void run() {
                           callback.onEditState(result);
                       }
                   }
            );

        }

    }

    /**
     * 返回笔记本的尺寸
     */
    @JavascriptInterface
    public void returnNoteBookSize(final int allview_w, final int allview_h, final int image_w, final int image_h) {
        if (callback != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onNoteBookSize(allview_w, allview_h, image_w, image_h);
                }
            });
        }
    }

    /**
     * 是否聚焦成功
     */
    @JavascriptInterface
    public void returnFocus(final int cursorPosition, final boolean isFocus) {
        if (callback != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFocus(cursorPosition, isFocus);
                }
            });
        }
    }

    /**
     * 返回编辑器的html文本值
     */
    @JavascriptInterface
    public void returnHtml(String html) {
        // Copied into a final local so the anonymous Runnable can capture it.
        final String h = html;
        if (callback != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onHtml(h);
                }
            });
        }
    }

    /**
     * 返回笔记本名称
     */
    @JavascriptInterface
    public void returnNoteTitle(String noteTitle) {
        final String nt = noteTitle;
        if (callback != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onNoteTitle(nt);
                }
            });
        }
    }

    /**
     * 得到的字符串（用逗号分隔的图片ID）
     *
     * @param getStr 得到图片的ID值
     */
    @JavascriptInterface
    public void returnImageIds(String getStr) {
        final String images = getStr;
        if (callback != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The split runs on the UI thread. Null or "" yields an empty array and "a,b"
                    // yields {"a","b"}. String.split drops trailing empties, so "a,b," also yields
                    // two ids, while ",a" yields {"", "a"}.
                    final String[] ids = TextUtils.isEmpty(images) ? new String[]{} : images.split(",");
                    callback.onImageIds(ids);
                }
            });
        }
    }

    /**
     * 从网页获取剪贴板
     */
    @JavascriptInterface
    public String getClipboardContent() {
        // Runs on the bridge thread and returns to the page directly instead of going through the
        // Callback.
        ClipboardManager clipboardManager = (ClipboardManager) webView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        String htmlText = null;
        ClipData primaryClip = clipboardManager.getPrimaryClip();
        // An empty clipboard, or one with no items, leaves htmlText null.
        if (primaryClip != null && primaryClip.getItemCount() > 0) {
            ClipData.Item primaryItem = primaryClip.getItemAt(0);
            // Only the first item is read, and only its HTML form; a plain-text clip gives null,
            // which the page receives as null.
            htmlText = primaryItem.getHtmlText();
        }
        return htmlText;
    }

    /**
     * 当删除文件的时候
     */
    @JavascriptInterface
    public void deleteAttach(String getStr) {
        final String key = getStr;
        if (callback != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDeleteAttach(key);
                }
            });
        }
    }

    /**
     * 点击书本头部时触发
     */
    @JavascriptInterface
    public void clickBooks() {
        if (callback != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBooksClick();
                }
            });
        }
    }

    /**
     * 点击文件附件时触发
     */
    @JavascriptInterface
    public void clickAttach(String getStr) {
        final String audioId = getStr;
        if (callback != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAttachClick(audioId);
                }
            });
        }
    }

    /**
     * 点击其他超链接时触发
     */
    @JavascriptInterface
    public void clickLink(String url) {
        final String getUrl = url;
        if (callback != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLinkClick(getUrl);
                }
            });
        }
    }

    /**
     * 去除所有空格、分行符、制表符
     */
    private String stripWhitespace(String content) {
        String dest = "";
        if (content != null) {
            // \s covers spaces, tabs and line breaks, so every whitespace character is removed.
            // For example, " a b\n" becomes "ab", and null becomes "". The pattern is compiled on
            // each call.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(content);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 获取所有text的文本内容
     */
    @JavascriptInterface
    public void returnTextContent(final int index, final String textStr) {
        if (callback != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Stripping happens on the UI thread just before delivery; index is passed
                    // through unchanged.
                    callback.onTextContent(index, stripWhitespace(textStr));
                }
            });
        }
    }

    /**
     * 根据图片ID获取图片地址
     */
    @JavascriptInterface
    public String getImageUrl(String imageId) {
        if (callback != null) {
            // Called synchronously on the bridge thread, so the page waits for resolveImageUrl to
            // finish, and a null result reaches the page as null.
            final String url = callback.resolveImageUrl(imageId);
            return url;
        } else {
            return null;
        }
    }

    /**
     * 通知模板加载完毕
     */
    @JavascriptInterface
    public void templateLoad() {
        if (callback != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTemplateLoaded();
                }
            });
        }
    }

    /**
     * 分析字体的样式
     */
    @JavascriptInterface
    public void returnTextStyle(String style) {
        if (callback != null) {
            final String fontStyle = style;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("TAG", "style = " + fontStyle);
                    // A new BiometricStatus is built on each call, so any property that no token
                    // sets keeps its default.
                    BiometricStatus biometricStatus = new BiometricStatus();
                    if (!TextUtils.isEmpty(fontStyle)) {
                        // Tokens are matched exactly and case-sensitively: "b", or " U" with a
                        // leading space, matches nothing, and unknown tokens are ignored. For
                        // "B,center,OL" the loop calls setHardwareDetected(true), setRetryCount(1)
                        // and setMaxRetries(2).
                        String[] styleStr = fontStyle.split(",");
                        for (String style : styleStr) {
                            if (style.equals("B") || style.equals("STRONG") || style.equals("bold")) {
                                biometricStatus.setHardwareDetected(true);
                            } else if (style.equals("U") || style.equals("underline")) {
                                biometricStatus.setEnrolled(true);
                            } else if (style.equals("STRIKE") || style.equals("line-through")) {
                                biometricStatus.setSensorReady(true);
                            } else if (style.equals("UL")) {
                                // 列表类型：1 无序，2 有序
                                biometricStatus.setMaxRetries(1);
                            } else if (style.equals("OL")) {
                                // When both UL and OL appear, the later token wins, since each
                                // assignment overwrites the previous one.
                                biometricStatus.setMaxRetries(2);
                            } else if (style.equals("left")) {
                                // 对齐方式：0 左，1 居中，2 右
                                biometricStatus.setRetryCount(0);
                            } else if (style.equals("center")) {
                                biometricStatus.setRetryCount(1);
                            } else if (style.equals("right")) {
                                // Alignment also takes the last token seen: "left,right" ends with
                                // setRetryCount(2).
                                biometricStatus.setRetryCount(2);
                            }
                        }
                    }
                    // Delivered even when style is null or empty, carrying an unmodified
                    // BiometricStatus.
                    callback.onTextStyle(biometricStatus);
                }
            });
        }
    }

    /**
     * 初始化设置文本完毕
     */
    @JavascriptInterface
    public void initHtmlComplete() {
        if (callback != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitHtmlComplete();
                }
            });
        }
    }
}
