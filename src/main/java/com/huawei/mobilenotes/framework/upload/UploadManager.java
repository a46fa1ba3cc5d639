/*
 * Uploads a local file to a server as a multipart HTTP POST. The post carries three parts: a
 * Base64 upload code built from the user name and task id, a redirect URL field, and the file
 * itself, with images compressed first. The public entry points check that the file exists and
 * then call doUpload. doUpload rewrites the target URL with genUploadUrl and posts. If the server
 * answers 302, it follows the Location header through followRedirect, which counts a 200 as
 * success only when the JSON body has a non-empty contentId. Each doUpload replaces the static
 * postMethod, which getPostMethod exposes.
 */
package com.huawei.mobilenotes.framework.upload;

import android.content.Context;

import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.framework.utils.DataStoreUtils;
import com.huawei.mobilenotes.framework.utils.ImageUtils;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.file.FileUtil;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import it.sauronsoftware.base64.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.UTF8PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.methods.multipart.UTF8FilePart;
import org.json.JSONException;
import org.json.JSONObject;

public final class UploadManager {

    private static final String LOG_TAG = "UploadManager";
    /**
     * Null until the first doUpload gets past its URL setup, then replaced by every later call,
     * whichever thread makes it.
     */
    private static UTF8PostMethod postMethod = null;

    /**
     * Returns the method built by the most recent upload, which may still be running or already
     * finished.
     */
    public static UTF8PostMethod getPostMethod() {
        return postMethod;
    }

    /**
     * Only static members are used, so instances are never created.
     */
    private UploadManager() {
        // do nothing
    }

    /**
     * Makes a single attempt. It passes a null Context, which doUpload hands to the image-quality
     * lookup only when the file is an image.
     */
    public static boolean uploadFile(String path, String fileName, String userName, String taskId,
            String uploadUrl) throws FileNotFoundException {
        if (!FileUtil.isFileExist(path + File.separator + fileName)) {
            throw new FileNotFoundException(path + File.separator + fileName);
        }

        return doUpload(path, fileName, userName, taskId, uploadUrl, null);
    }

    /**
     * Makes at most retryCount + 1 attempts and stops at the first success. For example,
     * retryCount 2 allows up to three doUpload calls, while zero or a negative count allows
     * exactly one.
     */
    public static boolean uploadFileSupportRetry(String path, String fileName, String userName,
            String taskId, String uploadUrl, int retryCount, Context context) throws FileNotFoundException {
        if (!FileUtil.isFileExist(path + File.separator + fileName)) {
            throw new FileNotFoundException(path + File.separator + fileName);
        }

        boolean result = doUpload(path, fileName, userName, taskId, uploadUrl, context);
        for (int i = 0; i < retryCount && !result; i++) {
            result = doUpload(path, fileName, userName, taskId, uploadUrl, context);
        }
        return result;
    }

    /**
     * Uploads the file as a multipart POST; images are compressed first and the
     * compressed copy is deleted afterwards.
     *
     * @return true if the upload (and any redirect) ended with 200
     */
    private static boolean doUpload(String path, String fileName, String userName, String taskId,
            String uploadUrl, Context context) {

        LogUtil.w(LOG_TAG, "upload: file name = " + path + "/" + fileName);
        try {
            // The size is read only for logging, but an IOException here aborts with false before
            // any network work starts.
            int size = FileUtil.getFileSize(path, fileName);
            LogUtil.w(LOG_TAG, "upload: size = " + size);
        } catch (IOException e) {
            LogUtil.w(LOG_TAG, "upload: exception = " + e);
            return false;
        }
        // The code is "userName:taskId" before encoding; the log below prints the unencoded form.
        String uploadCode = userName + ":" + taskId;
        uploadCode = Base64.encode(uploadCode);
        LogUtil.w(LOG_TAG, "upload: uploadCode = " + userName + ":" + taskId);

        String postUrl = uploadUrl;

        // Only the port and path of uploadUrl survive; the scheme and host are replaced (see
        // genUploadUrl).
        postUrl = genUploadUrl(postUrl);

        LogUtil.w(LOG_TAG, "genURL = " + postUrl);

        File f = null;
        File f1 = null;
        try {
            // httpClient非重复使用
            postMethod = new UTF8PostMethod(postUrl);
            postMethod.addRequestHeader("Charsert", "UTF-8");
            postMethod.addRequestHeader("Accept-Encoding", "gzip");
            postMethod.addRequestHeader("Connection", "Keep-Alive");
            postMethod.addRequestHeader("Cache-Control", "no-cache");

            // Setting content type and transfer encoding to null drops those headers from this
            // part, so it is sent as a plain form field.
            StringPart stringPartUUID = new StringPart("uploadCode", uploadCode);
            stringPartUUID.setCharSet("UTF-8");
            stringPartUUID.setContentType(null);
            stringPartUUID.setTransferEncoding(null);

            // Built from Global's cp and version name; the query ends with a bare uploadRet
            // parameter that has no value.
            String redirectUrl = "http://mnote.example/AppServer/api/getUploadRecode.do?APP_CP="+Global.getCp()+"&CP_VERSION="+Global.getVersionName()+"&uploadRet";
            StringPart stringPartRedirectUrl = new StringPart("redirectURL",
                    redirectUrl);

            stringPartRedirectUrl.setCharSet("UTF-8");
            stringPartRedirectUrl.setContentType(null);
            stringPartRedirectUrl.setTransferEncoding(null);

            // f is the original file; f1 is set only when a compressed copy is made, and only f1
            // is ever deleted.
            f = new File(path + File.separator + fileName);
            UTF8FilePart FileBody;
            try{
                LogUtil.i("wzh", "原始图片"+f.toString()+"  大小"+FileUtil.getFileSize(f)/1024L);
                // Only files whose getMIMEType is exactly "image" are compressed; every other file
                // is sent as is. Both branches declare the part as application/x-zip.
                if(FileUtil.getMIMEType(f).equals("image")){
                    // 压缩图片
                    String newPath = ImageUtils.compressImage(f.getPath(), DataStoreUtils.getImageQualityFromDB(context));
                    f1 = new File(newPath);
                    LogUtil.i("wzh", "图片压缩质量为-->"+DataStoreUtils.getImageQualityFromDB(context));
                    LogUtil.i("wzh", "压缩后图片"+f1.toString()+"  大小"+FileUtil.getFileSize(f1)/1024L);
                    // The compressed part is named after the compressed file, not after fileName.
                    FileBody = new UTF8FilePart(f1.getName(), f1,
                            "application/x-zip", "UTF-8");}
                else{
                    FileBody = new UTF8FilePart(fileName, f,
                            "application/x-zip", "UTF-8");
                }
            }
            catch (OutOfMemoryError e){
                // Memory exhaustion while reading or compressing the image ends this attempt with
                // false, so uploadFileSupportRetry may try again.
                LogUtil.e(LOG_TAG, "upload: exception = " + e);
                // The equals check keeps the original file from being deleted if compressImage
                // returned the same path.
                if (f1!=null && !f1.equals(f)){
                    f1.delete();
                }
                return false;
            }

            // The server receives the file under the form field name "f1".
            FileBody.setName("f1");
            FileBody.setTransferEncoding(null);

            Part[] parts = {stringPartUUID, stringPartRedirectUrl,
                    FileBody};

            postMethod.setRequestEntity(new MultipartRequestEntity(parts,
                    postMethod.getParams()));

            HttpClient client = new HttpClient();

            // Connection and socket timeouts are both 15 seconds, so a stalled server surfaces as
            // an IOException and a false result.
            client.getParams().setParameter("http.connection.timeout", 15000); // 设置连接超时时间
            client.getParams().setParameter("http.socket.timeout", 15000); // 设置请求超时时间
            // 上传
            int responseCode = client.executeMethod(postMethod);
            LogUtil.w(LOG_TAG, "upload responseCode = " + responseCode);

            // On 302, the first Location header is fetched with GET. followRedirect runs once,
            // then up to three more times, stopping at the first 200, for at most four requests.
            // If all four fail, responseCode keeps the last result, for example -100.
            if (responseCode == 302) {
                String redirect = postMethod.getResponseHeaders("Location")[0].getValue();
                LogUtil.e(LOG_TAG, "need follow redirect = " + redirect);
                // 自动跟进redirect
                responseCode = followRedirect(redirect);
                for (int i = 0; i < 3; i++) {
                    LogUtil.e(LOG_TAG, "restart follow redirect = " + i);
                    if (responseCode == 200) {
                        break;
                    } else {
                        responseCode = followRedirect(redirect);
                    }
                }
                LogUtil.w(LOG_TAG, "upload: redirect responseCode = " + responseCode);
            }

            // This logs the body of the original POST, not of the redirect, and only up to its
            // first empty line.
            LogUtil.e(LOG_TAG, "upload: streamToString = "
                    + streamToString(postMethod.getResponseBodyAsStream()));
            // A non-302 code other than 200 fails at once. A 302 succeeds only if one of the
            // redirect follows returned 200 with a contentId.
            if (responseCode != 200) {
                LogUtil.e(LOG_TAG, "upload: redirect failed");
                return false;
            }

            LogUtil.w(LOG_TAG, "upload: done");

        } catch (MalformedURLException e) {

            LogUtil.e(LOG_TAG, "upload: exception = " + e);
            return false;

        } catch (IOException e) {

            LogUtil.e(LOG_TAG, "upload: exception = " + e);
            return false;

        }
        catch (OutOfMemoryError e) {
            LogUtil.e(LOG_TAG, "upload: exception = " + e);
            return false;
        }
        finally {
            // Runs on every exit, including success, so the compressed copy never outlives the
            // upload.
            if (f1!=null && !f1.equals(f)) {
                f1.delete();
                f1 = null;
            }
        }

        return true;
    }

    /**
     * Follows the redirect with a GET request.
     *
     * @param redirectUrl
     * @return the response code, or -100 if the request failed or the result has no contentId
     */
    private static int followRedirect(String redirectUrl) {
        // -100 stays when the URL is empty or any exception is caught, so callers see it as a
        // failure distinct from real HTTP codes.
        int responseCode = -100;
        if (!StringUtils.isEmpty(redirectUrl)) {
            HttpURLConnection redirectConnection = null;
            try {
                URL url = new URL(redirectUrl);
                redirectConnection = (HttpURLConnection) url.openConnection();
                redirectConnection.setDoInput(true);
                redirectConnection.setUseCaches(false);
                redirectConnection.setRequestMethod("GET");
                redirectConnection.setRequestProperty("Charsert", "UTF-8");
                responseCode = redirectConnection.getResponseCode();
                LogUtil.i(LOG_TAG, "followRedirect: responseCode = " + responseCode);

                if (responseCode == 200) {
                    String result = UploadManager.streamToString(redirectConnection.getInputStream());
                    LogUtil.i(LOG_TAG, "followRedirect: result = " + result);

                    String contentId = parseContentId(result);
                    LogUtil.i(LOG_TAG, "followRedirect: contentId = " + contentId);

                    // A 200 without a usable contentId is downgraded to -100, so doUpload keeps
                    // retrying as if the request had failed.
                    if (StringUtils.isEmpty(contentId)) {
                        responseCode = -100;
                    }
                }
            } catch (MalformedURLException e) {
                LogUtil.i(LOG_TAG, "followRedirect: exception = " + e);
            } catch (ProtocolException e) {
                LogUtil.i(LOG_TAG, "followRedirect: exception = " + e);
            } catch (IOException e) {
                LogUtil.i(LOG_TAG, "followRedirect: exception = " + e);
            } finally {
                if (redirectConnection != null) {
                    redirectConnection.disconnect();
                }
            }
        }

        return responseCode;
    }

    /**
     * 解析contentId
     *
     * @param result
     * @return contentId, or null if the result can't be parsed
     */
    private static String parseContentId(String result) {
        String ret = null;
        try {
            JSONObject obj = new JSONObject(result);
            // A missing key or a body that is not JSON throws JSONException, which leaves ret
            // null.
            ret = (String) obj.get("contentId");
        } catch (JSONException e) {
            LogUtil.i(LOG_TAG, "parseContentId: exception = " + e);
        }
        return ret;
    }

    private static String genUploadUrl(String postUrl) {
        String subString = postUrl.substring(7);
        int start = subString.indexOf(':');
        int end = subString.indexOf('/');
        String port = subString.substring(start + 1, end);
        return "http://mnote.example/" + port + subString.substring(subString.indexOf('/'));
    }

    /**
     * to String; reading stops at the first empty line
     *
     * @param in
     *            输入流
     * @return 结果
     */
    private static String streamToString(InputStream in) {
        // Stays null if reading fails, and callers only log it.
        String result = null;
        try {
            BufferedReader buf = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuffer string = new StringBuffer();
            String line = buf.readLine();
            // Stops at end of stream or at the first empty line. Line breaks are dropped, so the
            // kept lines are joined with no separator.
            while (line != null && !"".equals(line)) {
                string.append(line);
                line = buf.readLine();
            }
            if (buf != null) {
                // Closing the reader also closes the wrapped stream, so closing in afterwards has
                // no further effect.
                buf.close();
            }
            if (in != null) {
                in.close();
            }
            result = string.toString();
        } catch (IOException e) {
            LogUtil.e(LOG_TAG, "streamToString: exception = " + e);
        }

        return result;
    }
}
