/*
 * Sends one JSON POST request to the app server and turns the reply into an object of type O.
 * doRequest builds the JSON from the API parameters with the jsoner and passes it to callMethod.
 * callMethod opens the connection, adds auth headers copied from the TokenObject, writes the JSON
 * body and then any attached file, and reads the reply. A call succeeds only when the HTTP status
 * is 200 and the ERRORCODE header is "0"; any other reply and any I/O failure become an
 * AppServerException. Tokens sent back in response headers are written by reflection into fields
 * of the same name on the parsed object.
 */
package com.huawei.mobilenotes.framework.core.appserverclient;

import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.framework.core.appserverclient.api.INetParams;
import com.huawei.mobilenotes.framework.core.appserverclient.api.Login;
import com.huawei.mobilenotes.framework.core.jsonoer.IJson;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;
import com.huawei.mobilenotes.framework.exception.AppServerException;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public final class AppServerClient<I extends INetParams, O, J extends IJson<I, O>> {

    private static final String LOG_TAG = "AppServerClient";

    /**
     * Both timeouts are in milliseconds: 40 * 1000 = 40000, so 40 seconds to connect and 40
     * seconds for each read.
     */
    private static final int TIMEOUT = 40 * 1000; // 通道建立时间

    private static final int READ_TIMEOUT = 40 * 1000; // 通道读取时间

    private static final String CHARSET = "utf-8"; // 编码格式

    /**
     * Kept in a field so cancleRequest can disconnect it; each callMethod call replaces it with a
     * new connection.
     */
    private HttpURLConnection conn = null;

    private I mApi;

    private J mJsoner;

    private String authToken;

    private String authNumber;

    /** 本地附件 */
    private File mFile;

    private String authNoteToken;

    public File getmFile() {
        return mFile;
    }

    /**
     * A file set here goes out with the next request, after the JSON body. callMethod clears it
     * once the upload finishes, so a reused client does not send the same file again.
     */
    public void setmFile(File mFile) {
        this.mFile = mFile;
    }

    /**
     * Tokens are copied once, here. A token returned by the server is not stored back into these
     * fields; it is only injected into the result object.
     */
    public AppServerClient(TokenObject tokenObject, I api, J jsoner) {
        this.authToken = tokenObject.getToken();
        this.authNumber = tokenObject.getUserName();
        this.authNoteToken = tokenObject.getNoteToken();
        this.mApi = api;
        this.mJsoner = jsoner;
        LogUtil.i(LOG_TAG, LOG_TAG + " constructor:" + tokenObject.toString());
    }

    public void cancleRequest() {
        // Does nothing when no request has been opened yet.
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * @desc: 请求appserver
     * @return
     * @throws AppServerException
     */
    public O doRequest() throws AppServerException {
        String params = null;
        // A null API is rejected before any network work, because both the URL and the parameters
        // come from it.
        if (this.mApi == null) {
            LogUtil.e(LOG_TAG, "doRequest: API params is null");
            throw new AppServerException("139001",
                    "doRequest: API can't be null");
        }
        String url = mApi.getUrl();
        // 1. adapter转json
        if (mApi.getParams() != null) {
            // params stays null when the API has no parameters, and callMethod then writes no JSON
            // body.
            params = mJsoner.createJsonFormat(mApi);
        }
        // 如果不是登录接口则打印日志
        if (!(mApi instanceof Login)) {
            LogUtil.i(LOG_TAG, "doRequest: json params = " + params);
        }
        // 2. 调转接口
        return callMethod(url, params);
    }

    /**
     * 调用http接口
     * @param url 接口
     * @param params json参数
     * @return
     * @throws AppServerException
     */
    private O callMethod(String url, String params) throws AppServerException {

        // This property applies to the whole process and is set again on every call. It turns off
        // connection reuse for HttpURLConnection.
        System.setProperty("http.keepAlive", "false");

        String result = null;

        AppServerException ex = null;

        DataOutputStream dos = null;

        DataInputStream in = null;

        String token = null;

        String noteToken = null;

        try {
            URL url_addess = new URL(url);

            LogUtil.i(LOG_TAG, "callMethod: appserver url = " + url);

            conn = (HttpURLConnection) url_addess.openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST"); // 指定请求方式
            // 设置通用的请求属性
            if (!StringUtils.isEmpty(authToken)) {
                conn.setRequestProperty("APP_AUTH", authToken);
            }
            if (!StringUtils.isEmpty(authNumber)) {
                conn.setRequestProperty("APP_NUMBER", authNumber);
            }
            conn.setRequestProperty("APP_CP", Global.getCp());
            conn.setRequestProperty("CP_VERSION", Global.getVersionName());
            conn.setRequestProperty("User-Agent", "mobile"); // 设置客户端标识
            conn.setRequestProperty("Connection", "Keep-Alive"); // 维持长连接
            conn.setRequestProperty("Charset", CHARSET); // 设置编码
            if (!StringUtils.isEmpty(authNoteToken)) {
                conn.setRequestProperty("NOTE_TOKEN", authNoteToken);
            }
            conn.setRequestProperty("Content-Type", "application/json; charset=" + CHARSET);
            LogUtil.d(LOG_TAG, "conn:" + conn.toString());
            // The file's name and size travel as headers, because the body carries only raw bytes.
            if (mFile != null) {
                conn.setRequestProperty("FILE_NAME", mFile.getName());
                conn.setRequestProperty("FILE_SIZE", String.valueOf(mFile.length()));
            }
            // 2. 建立输出流，转换成byte数据包发送
            if (params != null) {
                byte[] bypes = params.getBytes(CHARSET);
                // Content-Length counts the UTF-8 bytes, not the characters. For example, two
                // Chinese characters give a length of 6.
                conn.setRequestProperty("Content-Length", String.valueOf(bypes.length));
                dos = new DataOutputStream(conn.getOutputStream());
                dos.write(bypes);
                dos.flush();
            }

            // 3. 文件上传接口
            if (mFile != null) {
                // The file is copied in 5120-byte chunks, so it is never held in memory all at
                // once.
                byte[] bufferOut = new byte[5 * 1024];
                in = new DataInputStream(new FileInputStream(mFile));
                dos = new DataOutputStream(conn.getOutputStream());
                int len = -1;
                // 4. 读取文件内容，同时写到服务器上
                while ((len = in.read(bufferOut)) != -1) {
                    dos.write(bufferOut, 0, len);
                }
                dos.flush();
                // This is reached only when no exception was thrown during the upload.
                mFile = null;
            }

            // 3. 接收返回数据
            int responseCode = conn.getResponseCode(); // 从Internet获取网页,发送请求,将网页以流的形式读回来
            LogUtil.i(LOG_TAG, "callMethod: responseCode = " + responseCode);
            // The headers are read whatever the status code. The business error code and any
            // refreshed tokens come back as headers, not in the body.
            String errorCode = conn.getHeaderField("ERRORCODE");
            String errorMessage = conn.getHeaderField("ERRORMESSAGE");
            token = conn.getHeaderField("APP_AUTH");
            noteToken = conn.getHeaderField("NOTE_TOKEN");
            LogUtil.i(LOG_TAG,
                    url
                    + ","
                    + String.format("callMethod: ERRORCODE = %s, ERRORMESSAGE = %s", errorCode,
                    errorMessage));
            // For example, 200 with ERRORCODE "0" reads and parses the body. 200 with any other
            // code throws the server's own code and message. A 500 status throws with code "500".
            if (responseCode == HttpURLConnection.HTTP_OK
                    && String.valueOf(0).equals(errorCode)) {
                // streamToString returns null when the read fails, and that is turned into an
                // exception here.
                result = streamToString(conn.getInputStream()); // 获取相应
                if (result == null) {
                    ex = new AppServerException("139004", "callMethod: read response error");
                }
                LogUtil.i(LOG_TAG, "callMethod: request result = " + result);
            } else if (responseCode == HttpURLConnection.HTTP_OK) {
                ex = new AppServerException(errorCode, errorMessage); // 业务异常，errorcode需要用上
            } else {
                ex = new AppServerException(responseCode + "", "callMethod: network error");
            }

        } catch (MalformedURLException e) {
            ex = new AppServerException("139002",
                    e.getMessage());
        } catch (SocketTimeoutException e) {
            ex = new AppServerException(
                    "139003", e.getMessage());
        } catch (IOException e) {
            // 建立连接IOexception，网络异常
            ex = new AppServerException("139004", e.getMessage());
        } catch (OutOfMemoryError e) {
            // 内存不足
            ex = new AppServerException("139004", e.getMessage());
        } finally {
            // The connection is released on every path, including when an exception has been
            // recorded.
            if (conn != null) {
                conn.disconnect();
            }
            // 关闭流
            if (dos != null) {
                try {
                    dos.close();
                }
                catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                }
            }
        }
        // 4. 处理返回结果
        if (ex != null) {
            LogUtil.i(LOG_TAG, "callMethod: exception = " + ex);
            throw ex;
        }
        O object = null;
        // A failed stream read has already been thrown above as an AppServerException.
        if (result != null) {
            // 解析json
            object = mJsoner.parseJsonObject(result);
            LogUtil.i("dev","返回Json：" + result);
            // 注入token
            if (token != null && object != null) {
                injectToken(object, token, "token");
            }
            if (noteToken != null && object != null) {
                injectToken(object, noteToken, "noteToken");
            }
        }
        return object;
    }

    private void injectToken(O object, String token, String tokenName) {
        // 利用反射，按字段名将token写入返回对象中
        try {
            // getDeclaredField searches only the object's own class, not its superclasses. A token
            // field inherited from a parent class therefore raises NoSuchFieldException, which is
            // logged and skipped.
            Field field = object.getClass().getDeclaredField(tokenName);
            if (field != null) {
                field.setAccessible(true);
                field.set(object, token);
            }
            LogUtil.w(LOG_TAG, "Get auth " + tokenName);
        }
        catch (SecurityException e) {
            // 异常不理会
            LogUtil.w(LOG_TAG, tokenName + " SecurityException inject error = " + e);
        }
        catch (NoSuchFieldException e) {
            // 异常不理会
            LogUtil.w(LOG_TAG, tokenName + " NoSuchFieldException inject error = " + e);
        }
        catch (IllegalArgumentException e) {
            // 异常不理会
            LogUtil.w(LOG_TAG, tokenName + " IllegalArgumentException inject error = " + e);
        }
        catch (IllegalAccessException e) {
            // 异常不理会
            LogUtil.w(LOG_TAG, tokenName + " IllegalAccessException inject error = " + e);
        }
    }

    /** 把流信息转换成String */
    private String streamToString(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader r;
        String line;
        try {
            r = new BufferedReader(new InputStreamReader(is, CHARSET));
            // readLine drops the line breaks, so a multi-line reply comes back joined into one
            // line.
            while ((line = r.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        }
        catch (IOException e) {
            LogUtil.e(LOG_TAG, "streamToString: convert to String error = " + e);
        }
        // Returning null tells callMethod that the read failed.
        return null;
    }
}
