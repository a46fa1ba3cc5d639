/*
 * Shares an app download link through SMS, WeChat chat, WeChat Moments, Weibo and QQ, and turns
 * the same link into a QR code bitmap. attachView() must run before the SMS, WeChat and Weibo
 * methods do anything, because each of them returns early while view is null, and onComplete()
 * sets view back to null. The WeChat API object is created once, in the first attachView(), and
 * both WeChat methods use it. shareToQQ() skips the view check and creates a new Tencent instance
 * on each call. createQrCode() passes fixed hints and colours to encodeQrCode(), which maps each
 * module of the ZXing bit matrix to one ARGB pixel.
 */
package com.huawei.mobilenotes.ui.my.shareApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

/**
 * 分享应用Presenter
 */

public class ShareAppPresenter implements ShareContract.Presenter{

    /**
     * Application context used when creating the WeChat and QQ SDK instances; the activity field
     * supplies strings and resources and starts intents.
     */
    private NoteApplication app;
    private ShareActivity activity;
    /**
     * Only ever tested against null as a gate for the share methods; no method here calls into it.
     */
    private ShareContract.View2 view;
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxApi;
    /**
     * Replaced by a fresh instance on every shareToQQ() call.
     */
    private Tencent tencent;
    /**
     * Makes attachView() create the WeChat API object only once per presenter, even when
     * attachView() runs again after onComplete().
     */
    private boolean wxRegistered = false;

    /**
     * The one link used everywhere: in the QR code, the SMS body, both WeChat messages, the Weibo
     * text and the QQ bundle.
     */
    private final String shareUrl = "https://notes.example/download/index.html";
    /**
     * Thumbnails are scaled to a square of this many pixels per side, so 150x150, before they are
     * PNG-encoded.
     */
    private final int thumbSize = 150; // 微信分享到朋友列表中图标的大小

    /**
     * Only stores references; the WeChat API is not created until attachView().
     */
    public ShareAppPresenter(ShareActivity activity, NoteApplication app){
        this.activity = activity;
        this.app = app;
    }

    @Override
    public void attachView(ShareContract.View2 view) {
        this.view = view;

        // The flag decides, not wxApi, so a later attachView() only swaps the view and keeps the
        // existing API object.
        if (!wxRegistered){
            wxRegistered = true;
            wxApi = WXAPIFactory.createWXAPI(app, "YOUR_WECHAT_APP_ID", false);
        }
    }

    @Override
    public boolean isWeiboInstalled(Context context) {
        // Asks the Weibo SDK directly, so the answer does not depend on attachView() having run.
        return WbSdk.isWbInstall(context);
    }

    @Override
    public boolean isWeChatInstalled() {
        // Stays null until attachView() has run, so this reports "not installed" rather than throwing.
        if (wxApi == null){
            return false;
        }else{
            return wxApi.isWXAppInstalled();
        }
    }

    @Override
    public Bitmap createQrCode(Context context, int width, int height) {
        // Delegates with the shared link, so the QR code points to the same place as the share
        // messages.
        return createQrCode(context, shareUrl, width, height);
    }

    /**
     * 根据内容生成二维码
     * @param context
     * @param url   要编码生成二维码的字符串
     * @param width 二维码宽度
     * @param height    二维码高度
     * @return  生成的二维码图片
     */
    public Bitmap createQrCode(Context context, String url, int width, int height) {
        // 编码格式：UTF-8；容错级别：H；边框宽度：2
        String charset = "UTF-8";
        String errorCorrectionLevel = "H";
        String margin = "2";
        // The foreground comes from a colour resource; the background is fixed white.
        int primaryColor = context.getResources().getColor(R.color.share_qr_code);
        int subColor = Color.WHITE;
        return encodeQrCode(url, width, height, charset, errorCorrectionLevel, margin,
                primaryColor, subColor);
    }

    /**
     * 生成二维码位图
     * @param str   要编码的字符串
     * @param width
     * @param height
     * @param charset 编码格式
     * @param errorCorrection   容错级别
     * @param margin    边框宽度
     * @param primaryColor    前景色
     * @param subColor    背景色
     * @return
     */
    public Bitmap encodeQrCode(String str, int width, int height, String charset,
                               String errorCorrection, String margin, int primaryColor, int subColor) {
        // A null or empty string returns null without calling the encoder.
        if (TextUtils.isEmpty(str)){
            return null;
        }
        // Negative sizes return null; a size of zero passes this check.
        if (width < 0 || height < 0){
            return null;
        }
        try{
            // Each hint is added only when its string is non-empty, so an empty argument leaves
            // that setting to QRCodeWriter.
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(charset)){
                hints.put(EncodeHintType.CHARACTER_SET, charset);
            }
            if (!TextUtils.isEmpty(errorCorrection)){
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            if (!TextUtils.isEmpty(margin)){
                hints.put(EncodeHintType.MARGIN, margin);
            }
            BitMatrix bitMatrix = new QRCodeWriter().encode(str,
                    BarcodeFormat.QR_CODE,width, height, hints);
            // Row-major layout: pixel (x, y) is at index y * width + x, so (3, 2) in an image 150
            // pixels wide is index 303.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++){
                for (int x = 0; x < width; x++){
                    if (bitMatrix.get(x,y)){
                        pixels[y * width + x] = primaryColor;
                    }else {
                        pixels[y * width + x] = subColor;
                    }
                }
            }
            // ARGB_8888 keeps the given colours exactly, alpha included; setPixels uses width as
            // the row stride, matching the array layout.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return  bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void shareBySms() {
        if (view == null){
            return;
        }
        // The string resource takes the link as its format argument.
        String shareContent = activity.getString(R.string.aboutus_share_content, shareUrl);

        // 直接发短信
        Uri smsToUri = Uri.parse("smsto:");
        // An smsto: URI with no number opens a messaging app with the recipient left empty, and
        // the sms_body extra fills in the text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", shareContent);
        activity.startActivity(intent);
    }

    @Override
    public void shareToWeChat() {
        if (view == null){
            return;
        }
        // Builds a webpage card: the link plus a title, a description and a thumbnail.
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = activity.getString(R.string.aboutus_share_title);
        msg.description = activity.getString(R.string.aboutus_share_content, shareUrl);

        // Decodes the full icon, scales it to thumbSize square and recycles the original, since
        // only the scaled copy is kept; compressToPng() recycles the scaled copy after encoding
        // it.
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_app_share);
        Bitmap thumbScaled = Bitmap.createScaledBitmap(thumb, thumbSize, thumbSize, true);
        thumb.recycle();
        msg.thumbData = compressToPng(thumbScaled, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // 以类型加时间戳作为本次请求的标识
        req.transaction = appendTimestamp("webpage");
        req.message = msg;
        // WXSceneSession是分享到聊天界面：朋友；WXSceneTimeline时分享到朋友圈；WXSceneFavorite时分享到收藏夹
        // WXSceneSpecifiedContact时分享到指定联系人；WXSceneSession时分享到会话
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // wxApi cannot be null here: view is non-null only after attachView(), which creates wxApi
        // on its first call.
        wxApi.sendReq(req);
    }

    @Override
    public void shareToWeChatMoments() {
        if (view == null){
            return;
        }
        // Builds the same message as shareToWeChat(); only the scene differs.
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = activity.getString(R.string.aboutus_share_title);
        msg.description = activity.getString(R.string.aboutus_share_content, shareUrl);

        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_app_share);
        Bitmap thumbScaled = Bitmap.createScaledBitmap(thumb, thumbSize, thumbSize, true);
        thumb.recycle();
        msg.thumbData = compressToPng(thumbScaled, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // 以类型加时间戳作为本次请求的标识
        req.transaction = appendTimestamp("webpage");
        req.message = msg;
        // WXSceneTimeline是分享到朋友圈
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    public void shareToWeibo() {
        if (view == null){
            return;
        }

        // Installs the Weibo SDK with app key, redirect URL and scopes on every call, before the
        // share handler is created and registered.
        WbSdk.install(activity, new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        WbShareHandler shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();

        String text = activity.getString(R.string.aboutus_share_content, shareUrl);

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        textObject.text = text;
        textObject.title = activity.getString(R.string.aboutus_share_content);
        textObject.actionUrl = shareUrl;
        weiboMessage.textObject = textObject;

        shareHandler.shareMessage(weiboMessage, false);
    }

    @Override
    public void shareToQQ(final Activity activity) {
        // Creates a new instance per call; the activity parameter, which shadows the field,
        // supplies the strings and hosts the share.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", app);  // 创建实例

        Bundle bundle = new Bundle();
        bundle.putString("title", activity.getString(R.string.aboutus_share_title));
        bundle.putString("summary", activity.getString(R.string.aboutus_share_content_qq));
        bundle.putString("targetUrl", shareUrl);
        // Only onError reacts, with a short toast that carries the SDK's error message; cancel and
        // completion are ignored.
        tencent.shareToQQ(activity, bundle, new IUiListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(UiError uiError) {
                Toast.makeText(activity, "分享失败: " + uiError.errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Object o) {
            }
        });
    }

    @Override
    public void onComplete() {
        // After this, the share methods other than shareToQQ do nothing until attachView() is called
        // again.
        view = null;
    }

    /**
     * 在字符串后拼接时间戳
     * @param source    原字符串
     * @return
     */
    private String appendTimestamp(String source){
        // Without this branch, a null source would produce the text "null" followed by the
        // milliseconds.
        if (source == null){
            return String.valueOf(System.currentTimeMillis());
        }else{
            return source + System.currentTimeMillis();
        }
    }

    /**
     * 将位图压缩成PNG字节数组以方便传输
     * @param bitmap
     * @param needRecycle
     * @return
     */
    public static byte[] compressToPng(Bitmap bitmap, boolean needRecycle){
        // PNG is lossless, so the quality value 100 has no effect on the output.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

        // The bitmap is recycled only after compress() has written all its bytes; when needRecycle
        // is true, callers must not touch the bitmap afterwards.
        if (needRecycle){
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, and the bytes were already copied out
            // above.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
