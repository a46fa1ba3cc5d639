/*
 * Fetches a picture verification code in the background and hands it to a PicCodeCallback on the
 * UI thread. doInBackground fills a Bundle with a returnCode plus the "pid" and "pic" attributes
 * of the pic-certificate element in the XML reply. onPostExecute reads them back, Base64-decodes
 * pic into a Bitmap and calls getPicCodeSuccess. It calls getPicCodeFail when the status is not
 * 200 or no pic arrived. The pid and pic fields keep the values last read in onPostExecute.
 */
package com.huawei.mobilenotes.client.business.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Xml;

import com.huawei.mobilenotes.framework.core.appserverclient.Constants;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import it.sauronsoftware.base64.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PictureCodeTask extends AsyncTask<Void, Void, Bundle> {

    private static final String ENCODING = "utf-8";

    /**
     * A returnCode of 200 marks success and -1 marks an IOException. Any other HTTP status is
     * stored unchanged.
     */
    private static final int HTTP_OK = 200;

    private static final String TAG = "PictureCodeTask";

    private FetionLoginAction.PicCodeCallback callback;

    private String pid = "";
    private String pic = "";

    public PictureCodeTask(FetionLoginAction.PicCodeCallback callback) {
        this.callback = callback;
    }


    @Override
    protected Bundle doInBackground(Void... params) {
        // Runs off the main thread. The Bundle is the only channel that carries results to
        // onPostExecute.
        Bundle bundle = new Bundle();
        getPicFromNet(bundle);
        return bundle;
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        // A missing returnCode reads as 0 from getInt and counts as failure, as do -1 and any
        // other status such as 404.
        if (HTTP_OK != bundle.getInt("returnCode")) {
            callback.getPicCodeFail();
        } else {
            pid = bundle.getString("pid");
            pic = bundle.getString("pic");
            // If the XML had no pic attribute, pic is null and getBytes throws inside this try.
            // The catch logs it, pic stays null, and the else branch below reports failure.
            try {
                pic = new String(pic.getBytes(), ENCODING);
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
            if (null != pic) {
                // pic holds Base64 text. The decoded bytes are the encoded image passed to
                // BitmapFactory.
                byte[] bitmapByte = Base64.decode(pic.getBytes());
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0,
                        bitmapByte.length);
                callback.getPicCodeSuccess(pid, bitmap);
            } else {
                callback.getPicCodeFail();
            }
        }

        super.onPostExecute(bundle);
    }

    /**
     * Does a blocking GET on the calling background thread and writes every result into bundle.
     */
    private void getPicFromNet(Bundle bundle) {
        HttpGet httpGet = new HttpGet(Constants.FETION_GETPIC_ADDRESS);
        HttpResponse httpResponse;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            httpResponse = httpClient.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == HTTP_OK) {
                bundle.putInt("returnCode", HTTP_OK);
                // The whole body is read as UTF-8 and trimmed, then turned back into bytes so the
                // pull parser reads it with the same explicit encoding.
                String xml = EntityUtils.toString(
                        httpResponse.getEntity(), ENCODING).trim();
                InputStream stream = new ByteArrayInputStream(
                        xml.getBytes(ENCODING));
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(stream, ENCODING);
                int evtType = parser.getEventType();
                // Visits every event up to END_DOCUMENT. Each pic-certificate start tag overwrites
                // pid and pic, so the last such tag wins.
                while (evtType != XmlPullParser.END_DOCUMENT) {
                    switch (evtType) {
                        case XmlPullParser.START_TAG:
                            String tag = parser.getName();
                            if (tag.equalsIgnoreCase("pic-certificate")) {
                                bundle.putString("pid",
                                        parser.getAttributeValue(null, "id"));
                                bundle.putString("pic",
                                        parser.getAttributeValue(null, "pic"));
                            }
                            break;
                        default:
                            break;
                    }
                    evtType = parser.next();
                }
            } else {
                bundle.putInt("returnCode", httpResponse.getStatusLine()
                        .getStatusCode());
            }
        } catch (IOException e) {
            // -1 keeps network errors apart from real HTTP statuses in onPostExecute.
            bundle.putInt("returnCode", -1);
        } catch (XmlPullParserException e) {
            LogUtil.e(TAG, e.toString());
        } finally {
            // Runs on every path, including exceptions, so the client's connections are released.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
