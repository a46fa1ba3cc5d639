/*
 * Rewrites HTTP traffic for the notes service as an OkHttp interceptor: intercept first passes the
 * request through prepareRequest, which adds headers by URL, then through handleResponse, which
 * runs the chain and reshapes the reply. Notes API replies and file-upload replies are rebuilt by
 * rebuildResponse into one JSON envelope that carries the ERRORCODE, ERRORMESSAGE, total and
 * current response headers next to the body under DATA. The three login tokens are shared state:
 * they are loaded from preferences at construction, replaced by saveTokens after a successful
 * login or token refresh, and read by addHeaders, all under the static LOCK. When the chain throws
 * an IOException, describeRequest writes a text dump of the request to the log before the
 * exception is rethrown.
 */
package com.huawei.mobilenotes.api.interceptor;

import android.content.Context;

import com.huawei.mobilenotes.api.note.request.UploadFileRequest;
import com.huawei.mobilenotes.util.AppInfoCache;
import com.huawei.mobilenotes.util.DateUtils;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.PreferenceHelper;
import com.huawei.mobilenotes.util.StringUtils;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import java.io.IOException;
import java.nio.charset.Charset;

public final class ApiInterceptor implements Interceptor {
    /**
     * Used both as the Charset header value and as the default charset for decoding request bodies
     * in the log dump.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Guards the three token fields so that addHeaders never sends a mix of old and new tokens
     * while saveTokens is replacing them; being static, it is shared by every instance of this
     * interceptor.
     */
    public static final Object LOCK = new Object();

    private final Context context;
    private final PreferenceHelper prefs;
    /**
     * Cached copies of the tokens kept in preferences under app_number, app_auth and note_token;
     * they are written only by the constructor and saveTokens.
     */
    private String appNumber;
    private String appAuth;
    private String noteToken;

    /**
     * Loads the tokens stored by an earlier saveTokens, so requests made right after start-up
     * already carry them.
     */
    public ApiInterceptor(Context context, PreferenceHelper prefs) {
        this.context = context;
        this.prefs = prefs;
        this.appNumber = this.prefs.getString("app_number");
        this.appAuth = this.prefs.getString("app_auth");
        this.noteToken = this.prefs.getString("note_token");
    }

    /**
     * Chooses the header set by URL: the notes API prefix gets the common headers plus tokens when
     * isSkippedUrl returns true; other URLs on the notes host get the common headers without
     * tokens only if the body is multipart and holds a file part; the exact queryBoxInfo URL gets
     * the caiyunCrawl headers; every other request is returned unchanged.
     */
    private Request prepareRequest(Request request) {
        String url = request.url().toString();
        if (url.startsWith("https://notes.example/AppServer/api/")) {
            return addHeaders(request, false, isSkippedUrl(url));
        } else if (url.startsWith("https://notes.example/")) {
            if (request.body() instanceof MultipartBody) {
                boolean isUpload = false;
                for (MultipartBody.Part part : ((MultipartBody) request.body()).parts()) {
                    // One file part is enough to treat the whole multipart request as an upload,
                    // so the loop stops at the first match.
                    if (part.body() instanceof UploadFileRequest.FileRequestBody) {
                        isUpload = true;
                        break;
                    }
                }
                if (isUpload) {
                    return addHeaders(request, false, false);
                }
            }
        } else if (url.equals("https://storage.example/api/common/queryBoxInfo")) {
            return addHeaders(request, true, false);
        }
        return request;
    }

    /**
     * With caiyunCrawl true only the two x-m4c headers are set and the common set is left out;
     * otherwise the common headers are set and the token headers are added when isApi is true.
     * Builder.header replaces any existing value of the same name rather than adding a second one.
     */
    private Request addHeaders(Request request, boolean caiyunCrawl, boolean isApi) {
        Request.Builder builder = request.newBuilder();
        if (caiyunCrawl) {
            builder.header("x-m4c-caller", "app");
            builder.header("x-m4c-src", "10008");
        } else {
            builder.header("Charset", UTF8.name());
            builder.header("Connection", "Keep-Alive");
            builder.header("User-Agent", "mobile");
            builder.header("APP_CP", "android");
            builder.header("CP_VERSION", AppInfoCache.getCachedValue(context));
            builder.header("x-huawei-channelsrc", "10001400");
            if (isApi) {
                // Reading all three fields in one synchronized block keeps them consistent with a
                // concurrent saveTokens.
                synchronized (LOCK) {
                    builder.header("APP_NUMBER", appNumber);
                    builder.header("APP_AUTH", appAuth);
                    builder.header("NOTE_TOKEN", noteToken);
                }
            }
        }
        return builder.build();
    }

    /**
     * Wraps the reply in a JSON object. For example, ERRORCODE 102 with no ERRORMESSAGE header and
     * body {"a":1} gives {"ERRORCODE":"102","ERRORMESSAGE":"登录超时，请重新登录","DATA":{"a":1}}. The
     * original media type is kept on the new body.
     */
    private Response rebuildResponse(Response response, String data) throws IOException {
        MediaType contentType = response.body().contentType();
        // A non-empty data argument means the caller has already read the body, which can be read
        // only once, so it is used instead of reading again; an empty body then becomes {}.
        data = StringUtils.isEmpty(data) ? response.body().string() : data;
        data = StringUtils.isEmpty(data) ? "{}" : data;
        String responseStr = "{";
        String errorCode = response.header("ERRORCODE");
        if (!StringUtils.isEmpty(errorCode)) {
            // Backslashes are escaped before quotes; in the other order the backslashes added for
            // the quotes would be doubled again.
            responseStr += "\"ERRORCODE\":\"" + errorCode.replace("\\", "\\\\").replace("\"", "\\\"") + "\",";
            String errorMessage = response.header("ERRORMESSAGE");
            // These four codes are sent with no message even if the server supplied one, 999985
            // always gets a fixed upload-failure text, and any other code falls back to
            // errorMessageFor only when the header is missing or empty.
            if (StringUtils.equals(errorCode, "999881")
                    || StringUtils.equals(errorCode, "999883")
                    || StringUtils.equals(errorCode, "999884")
                    || StringUtils.equals(errorCode, "999886")) {
                errorMessage = "";
            } else if (StringUtils.equals(errorCode, "999985")) {
                errorMessage = "附件上传失败，请编辑后重试";
            } else if (StringUtils.isEmpty(errorMessage)) {
                errorMessage = errorMessageFor(errorCode);
            }
            // errorMessageFor returns null for unknown codes, so in that case the ERRORMESSAGE key
            // is left out entirely.
            if (!StringUtils.isEmpty(errorMessage)) {
                responseStr += "\"ERRORMESSAGE\":\"" + errorMessage.replace("\\", "\\\\").replace("\"", "\\\"") + "\",";
            }
        }
        String total = response.header("total");
        if (!StringUtils.isEmpty(total)) {
            // The header goes through parseInt so that it appears as a JSON number. A non-numeric
            // value throws NumberFormatException, which is not an IOException and so passes the
            // catch in handleResponse without being logged.
            responseStr += "\"total\":" + Integer.parseInt(total) + ",";
        }
        String current = response.header("current");
        if (!StringUtils.isEmpty(current)) {
            responseStr += "\"current\":" + Integer.parseInt(current) + ",";
        }
        // DATA is inserted as raw text, so the body has to be valid JSON already for the envelope
        // to parse.
        responseStr += "\"DATA\":" + data + "}";
        return response.newBuilder().body(ResponseBody.create(contentType, responseStr)).build();
    }

    private Response handleResponse(Interceptor.Chain chain, Request request) throws IOException {
        try {
            // 请求后，只处理自己业务域名的请求
            Response response = chain.proceed(request);
            // The URL is taken from response.request(), the request the chain actually sent,
            // rather than from the request passed in.
            String url = response.request().url().toString();
            if (url.startsWith("https://notes.example/AppServer/api/")) {
                String data = null;
                // Tokens are stored only when ERRORCODE is exactly "0"; a failed login leaves the
                // current tokens in place.
                if (url.endsWith("thirdlogin.do") || url.endsWith("updateNoteToken.do")) {
                    if (StringUtils.equals(response.header("ERRORCODE"), "0")) {
                        saveTokens(response);
                    }
                }
                // The sync reply is normalised to a JSON array: an empty body becomes [], and a
                // single object such as {"id":1} becomes [{"id":1}]. Anything else, an array
                // included, is passed on as it is.
                if (url.endsWith("syncNotes.do")) {
                    data = response.body().string();
                    if (StringUtils.isEmpty(data)) {
                        data = "[]";
                    } else if (data.startsWith("{") && data.endsWith("}")) {
                        data = "[" + data + "]";
                    }
                }
                response = rebuildResponse(response, data);
            } else if (url.startsWith("https://notes.example/") && request.body() instanceof MultipartBody) {
                boolean isUpload = false;
                for (MultipartBody.Part part : ((MultipartBody) request.body()).parts()) {
                    if (part.body() instanceof UploadFileRequest.FileRequestBody) {
                        isUpload = true;
                        break;
                    }
                }
                if (isUpload) {
                    String data = null;
                    // When response.isSuccessful() is false, DATA is replaced by {"reCode":"9000"}. Otherwise
                    // data stays null and rebuildResponse falls back to the response body.
                    if (!response.isSuccessful()) {
                        data = "{\"reCode\":\"" + "9000" + "\"}";
                        // The unread body is closed here because rebuildResponse will not read it
                        // once data is non-empty, and an unclosed body would keep the connection
                        // held.
                        response.body().close();
                    }
                    response = rebuildResponse(response, data);
                }
            }
            return response;
        } catch (IOException e) {
            // The request is logged and the same exception is rethrown, so callers see the
            // original failure.
            e.printStackTrace();
            // chain.connection() can be null; describeRequest then assumes HTTP/1.1 for the first
            // line.
            String requestTxt = describeRequest(request, chain.connection());
            LogUtil.init(context, requestTxt + "\nException: " + e);
            throw e;
        }
    }

    /**
     * Builds a text dump laid out like an HTTP request: the method, URL and protocol line, then
     * the Content-Type and Content-Length taken from the body, then the other headers, and finally
     * the body.
     */
    private String describeRequest(Request request, Connection connection) throws IOException {
        Charset charset = UTF8;
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        StringBuilder builder = new StringBuilder(request.method() + ' ' + request.url() + ' ' + protocol);

        RequestBody requestBody = request.body();
        if (requestBody != null) {
            if (requestBody.contentType() != null) {
                // The body's declared charset, if it has one, is used to decode the body text
                // below; otherwise UTF-8 stays.
                charset = requestBody.contentType().charset(UTF8);
                builder.append("\nContent-Type: ").append(requestBody.contentType());
            }
            // contentLength returns -1 when the length is unknown, and in that case no line is
            // written.
            if (requestBody.contentLength() != -1) {
                builder.append("\nContent-Length: ").append(requestBody.contentLength());
            }
        }

        Headers headers = request.headers();
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            // These two headers are skipped here because they were already written from the body's
            // own values above.
            if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                // login tokens are not written to the log
                boolean secret = "APP_AUTH".equalsIgnoreCase(name) || "NOTE_TOKEN".equalsIgnoreCase(name);
                builder.append('\n').append(name).append(": ").append(secret ? "***" : headers.value(i));
            }
        }

        if (requestBody != null) {
            // This UploadFileRequest class comes from the convert package and is itself the whole
            // request body, so the order id, file path and file length are logged instead of the
            // file bytes.
            if (requestBody instanceof com.huawei.mobilenotes.api.convert.request.UploadFileRequest) {
                com.huawei.mobilenotes.api.convert.request.UploadFileRequest fileRequestBody =
                        (com.huawei.mobilenotes.api.convert.request.UploadFileRequest) requestBody;
                builder.append("\n").append("\n").append("OrderId=").append(fileRequestBody.getOrderId())
                        .append("，FilePath=").append(fileRequestBody.getUploadFile().getAbsolutePath())
                        .append("，FileLength=").append(fileRequestBody.getUploadFile().length());
            } else if (requestBody instanceof MultipartBody) {
                //  -- 是内容分隔符
                MultipartBody multipartBody = (MultipartBody) requestBody;
                for (MultipartBody.Part part : multipartBody.parts()) {
                    Headers partHeaders = part.headers();
                    RequestBody partBody = part.body();
                    // Each part starts with "--" plus multipartBody.boundary(), and the list ends with
                    // the same value followed by "--".
                    builder.append("\n").append("--").append(multipartBody.boundary());
                    if (partHeaders != null) {
                        for (int i = 0; i < partHeaders.size(); i++) {
                            builder.append("\n");
                            builder.append(partHeaders.name(i)).append(": ").append(partHeaders.value(i));
                        }
                    }
                    MediaType contentType = partBody.contentType();
                    if (contentType != null) {
                        builder.append("\n").append("Content-Type: ").append(contentType.toString());
                    }
                    long contentLength = partBody.contentLength();
                    if (contentLength != -1) {
                        builder.append("\n").append("Content-Length: ").append(contentLength);
                    }
                    String partData;
                    // File parts log only the file path, so the file contents are never read into
                    // the log.
                    if (partBody instanceof UploadFileRequest.FileRequestBody) {
                        UploadFileRequest.FileRequestBody fileBody = (UploadFileRequest.FileRequestBody) partBody;
                        builder.append("\n").append("\n").append("，FilePath=");
                        partData = fileBody.getFile().getAbsolutePath();
                    } else {
                        // Other parts are serialised into an in-memory buffer and decoded with the
                        // charset taken from the outer body.
                        Buffer buffer = new Buffer();
                        partBody.writeTo(buffer);
                        builder.append("\n").append("\n");
                        partData = buffer.readString(charset);
                    }
                    builder.append(partData);
                }
                // The closing delimiter ends the multipart dump.
                builder.append("\n").append("--").append(multipartBody.boundary()).append("--");
            } else {
                // Any other body is serialised whole into the buffer and logged as text.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                builder.append("\n").append(buffer.readString(charset));
            }
        }
        return builder.toString();
    }

    private void saveTokens(Response response) {
        synchronized (LOCK) {
            // All three tokens are cleared before the new headers are read, so a token missing
            // from the response ends up empty instead of keeping its old value; the fields and the
            // preferences change together under LOCK.
            this.appNumber = "";
            this.appAuth = "";
            this.noteToken = "";
            this.prefs.putString("app_number", "");
            this.prefs.putString("app_auth", "");
            this.prefs.putString("note_token", "");
            String appNumber = response.header("APP_NUMBER");
            if (!StringUtils.isEmpty(appNumber)) {
                this.appNumber = appNumber;
                this.prefs.putString("app_number", appNumber);
            }
            String appAuth = response.header("APP_AUTH");
            if (!StringUtils.isEmpty(appAuth)) {
                this.appAuth = appAuth;
                this.prefs.putString("app_auth", appAuth);
            }
            String noteToken = response.header("NOTE_TOKEN");
            if (!StringUtils.isEmpty(noteToken)) {
                this.noteToken = noteToken;
                this.prefs.putString("note_token", noteToken);
            }
            // Saves the time of this token update under update_token_time.
            String updateTimeMiou = DateUtils.getCurrentDateTimeWithMillis();
            this.prefs.putString("update_token_time", updateTimeMiou);
        }
    }

    /**
     * Returns true for API URLs that should carry the token headers and false for the four listed
     * ones. For example, a URL ending in syncNotes.do gives true, while one ending in
     * thirdlogin.do gives false. getUploadRecode.do is matched with contains, so it also counts
     * when text follows it, such as a query string.
     */
    private boolean isSkippedUrl(String full) {
        // token headers are sent to every API call except these
        return !(full.endsWith("upgrade.do")
                || full.endsWith("thirdlogin.do")
                || full.endsWith("getDyncPasswd.do")
                || full.contains("getUploadRecode.do"));
    }

    /**
     * Maps an ERRORCODE to user-facing text when the server sends no message; several codes share
     * one text, and unknown codes return null.
     */
    private String errorMessageFor(String errorCode) {
        switch (errorCode) {
            case "1":
                return "未知错误，请重新提交请求";
            case "2":
                return "服务目前不可用";
            case "4":
                return "应用请求已达到最大允许请求次数";
            case "5":
                return "IP地址被禁止";
            case "100":
            case "101":
            case "103":
            case "104":
            case "444":
            case "107001":
            case "200000400":
                return "登录失败，请稍候再试";
            case "102":
                return "登录超时，请重新登录";
            case "106":
                return "参数包含敏感词";
            case "146":
                return "手机号码不正确";
            case "200":
                return "权限错误";
            case "260":
                return "该应用已下线，拒绝访问任何接口";
            case "326":
                return "邮件名过长";
            case "388":
                return "邮件发送已经达到上限";
            case "400":
            case "404":
                return "网络连接失败";
            case "1000":
                return "系统内部错误";
            case "1001":
                return "无效的令牌";
            case "1002":
                return "无效的用户";
            case "4005":
                return "令牌参数无效，如格式不正确";
            case "4006":
                return "令牌已失效";
            case "9101":
                return "参数为空";
            case "9102":
                return "参数过长";
            case "9103":
                return "输入参数不合法";
            case "9104":
                return "请求XML消息体非法";
            case "9105":
                return "请求IP非法";
            case "9106":
                return "客户端类型错误";
            case "9107":
                return "此ip请求太频繁，上了黑名单";
            case "9108":
                return "此帐号请求过于频繁，上了黑名单";
            case "9109":
                return "CpID请求太频繁，上了黑名单";
            case "9430":
                return "号码不存在";
            case "9431":
                return "号码不可用";
            case "9432":
                return "密码不正确";
            case "9433":
                return "用户上黑名单";
            case "9434":
                return "登录版本号不可用";
            case "9436":
                return "目前不支持此功能";
            case "9439":
                return "动态密码无效（不正确）";
            case "9440":
                return "密码过于简单，请重置密码";
            case "9441":
                return "您输入密码错误";
            case "9442":
                return "获取短信密码超时";
            case "9443":
                return "短信密码重复使用";
            case "9444":
                return "短信密码会话超时";
            case "9445":
                return "重复恶意登录";
            case "9446":
                return "低速暴力破解密码（IP层面）";
            case "9447":
                return "密码为空，用户密码SHA256值为空";
            case "9448":
                return "异常激活用户每月第一次登录，请使用动态密码";
            case "9501":
                return "获取路由节点失败";
            case "9502":
                return "未知的cpID";
            case "9503":
                return "超过流量控制";
            case "9999":
                return "反向鉴权接口服务端内部错误";
            case "93103":
                return "网络连接失败，请检查网络设置";
            case "93106":
                return "同步失败";
            case "93107":
                return "上传附件失败";
            case "102004":
                return "发送动态密码过度频繁";
            case "102006":
                return "发送验证码到达极限";
            case "107000":
                return "该用户未注册";
            case "107002":
                return "尝试登录次数过多，帐户临时被冻结2个小时，请稍候再试";
            case "107005":
                return "获取用户信息失败";
            case "107006":
                return "用户帐号已经被冻结";
            case "107007":
                return "用户帐号已经注销";
            case "107008":
                return "未知用户状态";
            case "107009":
                return "登录密码错误";
            case "107010":
                return "登录时缺少密码";
            case "108001":
                return "此号码已注册";
            case "108002":
                return "注册失败";
            case "108003":
            case "999891":
            case "999892":
            case "999895":
                return "发送短信密码失败";
            case "108005":
                return "注册短信验证码错误";
            case "108006":
                return "密码太过简单，请重新输入";
            case "999830":
            case "999831":
            case "999882":
            case "999883":
            case "999885":
            case "999886":
                return "登录凭证异常，请重新登录";
            case "999833":
                return "凭证过期，请重新登录";
            case "999839":
                return "客户端提醒时间错误";
            case "999840":
                return "笔记不存在";
            case "999841":
                return "反馈意见内容为空";
            case "999842":
                return "反馈意见标题为空";
            case "999843":
                return "浏览器名称版本号为空";
            case "999844":
                return "操作系统名称版本号为空";
            case "999845":
                return "用户的手机型号为空";
            case "999846":
                return "未知号码段";
            case "999847":
                return "和彩云令牌更新接口的authToken参数为空";
            case "999848":
                return "和彩云令牌更新失败";
            case "999849":
                return "魔鬼倒计时修改失败";
            case "999850":
                return "邮箱校验失败";
            case "999851":
                return "发送邮件失败";
            case "999852":
                return "重置加密柜密码的邮件模板不存在";
            case "999853":
                return "两次输入的加密柜密码不一致";
            case "999854":
                return "新的加密柜确认密码为空";
            case "999855":
                return "安全邮箱激活失效，请重新激活";
            case "999856":
                return "会话token无效";
            case "999857":
                return "登录失效，请重新登录";
            case "999858":
                return "新的加密柜密码为空";
            case "999859":
                return "参数用户号码为空";
            case "999860":
                return "用户的安全邮箱为空而无法重置密码";
            case "999862":
                return "用户参数值不存在";
            case "999863":
            case "999867":
                return "魔鬼倒计时不存在";
            case "999864":
                return "已设置安全邮箱，请使用修改";
            case "999865":
                return "用户参数修改时间为空";
            case "999866":
                return "用户参数值为空";
            case "999868":
                return "用户参数标示为空";
            case "999869":
                return "新增魔鬼倒计时事件已达上限请先同步";
            case "999870":
                return "已有保密柜密码，不能设置新密码，请修改密码";
            case "999871":
                return "加密柜密码错误";
            case "999872":
                return "是否在线提醒的参数为空";
            case "999873":
                return "服务端内部错误";
            case "999874":
                return "用户已禁止";
            case "999875":
                return "用户已销户";
            case "999876":
                return "未知的用户状态";
            case "999877":
                return "请求信息头用户号码为空";
            case "999878":
                return "DENTAIL为空";
            case "999879":
                return "拉起平台为空";
            case "999880":
                return "用户名为空";
            case "999881":
                return "当前登录已失效，请重新登录";
            case "999884":
                return "用户号码不存在";
            case "999887":
                return "获取笔记令牌失败";
            case "999888":
                return "无效的终端信息";
            case "999889":
                return "无效版本";
            case "999890":
                return "客户端版本过低，请先升级";
            case "999893":
                return "每天发送的短信已经超过了规定的最大数量";
            case "999894":
                return "距离上次成功登录获取短信密码的次数已经达到了最大值(3次)";
            case "999896":
                return "用户名或密码错误";
            case "999897":
                return "非移动手机号码";
            case "999898":
                return "连接139接口网络失败";
            case "999899":
                return "连接和彩云接口网络失败";
            case "999983":
                return "附件上传失败，可能是因为您停机了";
            case "999984":
                return "获取不到网盘信息";
            case "999985":
                return "获取上传url失败";
            case "999986":
                return "获取下载url失败";
            case "999987":
                return "搜索条件错误";
            case "999988":
                return "更新笔记失败";
            case "999989":
                return "删除笔记失败";
            case "999990":
                return "新建笔记失败";
            case "999991":
                return "网盘上传压缩文件失败";
            case "999993":
                return "获得网盘note根目录失败";
            case "200050401":
            case "200050412":
                return "您输入的帐号或密码不正确，请重新输入！";
            case "200050402":
                return "未绑定有效的验证码发送方式";
            case "200050403":
                return "您已停机，不允许登录";
            case "200050404":
                return "请于销户24小时候再登录！";
            case "200050405":
                return "黑名单用户不允许登录";
            case "200050406":
                return "SMS+用户不允许登录";
            case "200050407":
                return "您未开通和彩云业务";
            case "200050408":
                return "您未开通通行证";
            case "200050409":
                return "统一通信证临时票据验证失败";
            case "200050410":
                return "您未登录通行证";
            case "200050411":
                return "您的通行证未绑定手机号将不能使用和笔记！";
            case "200050415":
                return "飞信帐号不存在或密码错误";
            case "200050416":
                return "您注册中绑定的手机号码已存在";
            case "200050417":
                return "您的帐号不允许使用UMS或者您绑定的Email已存在";
            case "200050418":
                return "SG密码未设置";
            case "200050419":
                return "您的帐号无访问SG的权限";
            case "200050420":
            case "200059505":
                return "帐号或密码输入错误次数过多将被锁定24小时！";
            case "200050421":
                return "抱歉非广东移动用户，不允许办理该业务";
            case "200050422":
            case "200050423":
            case "200059504":
                return "请将帐号升级为通行证帐号再登录！";
            case "200050424":
                return "用户正在更换飞信号，暂时无法登录";
            case "200050425":
                return "当前飞信号已停止使用";
            case "200050426":
                return "用户手机已销号，未绑定安全邮箱";
            case "200050500":
                return "操作失败，请稍后重试！";
            case "200050501":
                return "当前系统服务不可用，请稍后再试！";
            case "200059506":
                return "认证失败！";
            case "200059507":
                return "用户注册请求失败，用户已注册！";
            case "200059508":
                return "获取短信验证码次数已达到当日上限！";
            default:
                return null;
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The prepared request, not chain.request(), is the one passed on, so the added headers
        // reach the server and the upload check in handleResponse sees the same body.
        return handleResponse(chain, prepareRequest(chain.request()));
    }
}
