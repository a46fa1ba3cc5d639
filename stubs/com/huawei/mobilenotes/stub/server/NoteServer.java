/*
 * Replacement note server for the notes app: plain Java on the JDK's HTTP server and Gson, run on
 * this machine (README start command, or in-process by the tests). It stands in for the note server
 * (https://notes.example/AppServer/api/*.do), the upload and download addresses it hands out,
 * queryBoxInfo (https://api.cloud.example/csbo/api/common/queryBoxInfo) and the speech-to-text
 * conversion server (https://api.elsavia.com/v2/, see SpeechConverter). It keeps in memory what it
 * is sent (accounts, sessions, notes, notebooks, to-dos, user parameters, files, feedback,
 * recordings) and answers from that.
 *
 * The app reaches it through the setting "mobilenotes.server" (api/ServerAddress): a request for
 * https://HOST/PATH arrives here as /HOST/PATH. Note API answers carry their status and tokens in
 * the headers ERRORCODE, total, current, APP_NUMBER, APP_AUTH and NOTE_TOKEN, and DATA as the body,
 * as the app's ApiInterceptor reads them; errors send only the code, the app supplies the text.
 *
 * Start: java -cp <classes and gson> com.huawei.mobilenotes.stub.server.NoteServer [port]
 * Tests: NoteServer server = NoteServer.start(0); then point "mobilenotes.server" at
 * server.address(), and call server.stop() at the end.
 */
package com.huawei.mobilenotes.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NoteServer {

    /** Disk quota of each account, in MB, answered by getDiskInfo.do. */
    private static final long QUOTA_MB = 2048;

    private static final Pattern UPLOAD_PATH = Pattern.compile(".*/upload/([^/]+)$");
    private static final Pattern DOWNLOAD_PATH = Pattern.compile(".*/download/([^/]+)$");

    private final HttpServer http;
    private final ExecutorService executor;
    private final SpeechConverter speech = new SpeechConverter();

    private final Map<String, Account> accountsByName = new HashMap<>();
    private final Map<String, Account> accountsByPhone = new HashMap<>();
    private final Map<String, UploadTask> uploadTasks = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<Integer, JsonObject> notices = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private JsonObject release;
    private long tokenLifetimeMillis = 7L * 24 * 3600 * 1000;
    private int nextPhone = 1;

    private NoteServer(HttpServer http) {
        this.http = http;
        this.executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts a server on the loopback address; port 0 takes a free port. */
    public static NoteServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        NoteServer server = new NoteServer(http);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        NoteServer server = start(port);
        System.out.println("Note server listening at " + server.address());
        System.out.println("Point the app at it with -Dmobilenotes.server=" + server.address());
    }

    /** The value for the setting "mobilenotes.server", e.g. "http://127.0.0.1:8080". */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** How long a NOTE_TOKEN stays valid after login or refresh; older tokens get 999881. */
    public synchronized void setTokenLifetime(long millis) {
        tokenLifetimeMillis = millis;
    }

    /** Publishes a new app version; upgrade.do offers it to older versions. */
    public synchronized void publishRelease(int versionCode, String versionName, String description,
                                            boolean force, byte[] apk) {
        StoredFile file = storeFile(null, "release-" + versionCode + ".apk", apk);
        release = new JsonObject();
        release.addProperty("version", String.valueOf(versionCode));
        release.addProperty("versionname", versionName);
        release.addProperty("description", description);
        release.addProperty("isupgrade", force ? "1" : "0");
        release.addProperty("dowloadurl", "https://storage.example/download/" + file.id);
        release.addProperty("platform", "android");
    }

    /**
     * Publishes a notice box of the given type (0: offline notice), answered by queryBoxInfo. Its
     * buttons: closeButton (action 0, shown while customStatus is 0) and, with a downloadUrl,
     * downloadButton (action 1) that opens it.
     */
    public synchronized void publishNotice(int type, int customStatus, String subTitle, String content, String tips,
                                           String closeButton, String downloadButton, String downloadUrl) {
        JsonObject box = new JsonObject();
        box.addProperty("customStatus", customStatus);
        box.addProperty("subTitle", subTitle);
        box.addProperty("content", content);
        box.addProperty("tips", tips);
        JsonArray buttons = new JsonArray();
        buttons.add(button(closeButton, 0, null));
        if (downloadUrl != null) {
            buttons.add(button(downloadButton, 1, downloadUrl));
        }
        box.add("btnInfos", buttons);
        notices.put(type, box);
    }

    private static JsonObject button(String name, int actionType, String downloadUrl) {
        JsonObject button = new JsonObject();
        button.addProperty("btnName", name);
        button.addProperty("actionType", actionType);
        if (downloadUrl != null) {
            JsonObject params = new JsonObject();
            params.addProperty("downloadUrl", downloadUrl);
            button.add("params", params);
        }
        return button;
    }

    // ---- read access for tests and for the console ----

    /** The stored note, or null when the server has none or it is in the recycle bin. */
    public synchronized JsonObject note(String phone, String noteId) {
        Account account = accountsByPhone.get(phone);
        StoredNote note = account == null ? null : account.notes.get(noteId);
        return note == null || note.deleted ? null : note.json.deepCopy();
    }

    public synchronized List<JsonObject> notebooks(String phone) {
        List<JsonObject> list = new ArrayList<>();
        Account account = accountsByPhone.get(phone);
        if (account != null) {
            for (JsonObject book : account.notebooks.values()) {
                list.add(book.deepCopy());
            }
        }
        return list;
    }

    /** The notebook id the note is filed under, or null. */
    public synchronized String notebookOf(String phone, String noteId) {
        Account account = accountsByPhone.get(phone);
        return account == null ? null : account.refs.get(noteId);
    }

    public synchronized JsonObject todo(String phone, String oid) {
        Account account = accountsByPhone.get(phone);
        JsonObject todo = account == null ? null : account.todos.get(oid);
        return todo == null ? null : todo.deepCopy();
    }

    public synchronized JsonObject todoTask(String phone, String oid) {
        Account account = accountsByPhone.get(phone);
        JsonObject task = account == null ? null : account.tasks.get(oid);
        return task == null ? null : task.deepCopy();
    }

    public synchronized byte[] file(String contentId) {
        StoredFile file = files.get(contentId);
        return file == null ? null : file.bytes.clone();
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            String host = "notes.example";
            String rest = path;
            int second = path.indexOf('/', 1);
            String first = second > 0 ? path.substring(1, second) : path.substring(1);
            if (first.contains(".")) {
                host = first;
                rest = second > 0 ? path.substring(second) : "/";
            }
            byte[] body = readAll(exchange.getRequestBody());
            Reply reply;
            Matcher upload = UPLOAD_PATH.matcher(rest);
            Matcher download = DOWNLOAD_PATH.matcher(rest);
            if (host.equals("api.elsavia.com")) {
                reply = Reply.json(speech.handle(rest, query, exchange.getRequestHeaders(), body));
            } else if (rest.endsWith("/api/common/queryBoxInfo")) {
                reply = Reply.json(queryBoxInfo(parse(body)));
            } else if (rest.startsWith("/AppServer/api/") && rest.endsWith(".do")) {
                reply = api(rest.substring("/AppServer/api/".length()), exchange.getRequestHeaders(), body);
            } else if (upload.matches()) {
                reply = upload(upload.group(1), exchange.getRequestHeaders(), body);
            } else if (download.matches()) {
                reply = download(download.group(1), exchange.getRequestHeaders());
            } else {
                reply = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 || head ? -1 : reply.body.length);
            if (!head && reply.body.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(reply.body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonElement parse(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        return new JsonParser().parse(text);
    }

    // ---- note API ----

    /** An answer code other than "0"; the message text comes from the app's own table. */
    private static final class ApiError extends Exception {
        final String code;

        ApiError(String code) {
            super(code);
            this.code = code;
        }
    }

    private Reply api(String name, Headers headers, byte[] body) {
        boolean arrayData = name.equals("syncNotes.do") || name.equals("syncUserParamValues.do");
        try {
            JsonElement request = parse(body);
            synchronized (this) {
                switch (name) {
                    case "thirdlogin.do":
                        return login(obj(request));
                    case "upgrade.do":
                        return ok(upgrade(obj(request)));
                    case "updateNoteToken.do":
                        return refreshToken(headers);
                    default:
                        break;
                }
                Account account = authenticate(headers);
                switch (name) {
                    case "getNoteList.do":
                        return ok(noteList(account, obj(request)));
                    case "getNote.do":
                        return ok(noteDetail(account, obj(request)));
                    case "syncNotes.do":
                        return syncNotes(account, request.getAsJsonArray());
                    case "syncNotebook.do":
                        return ok(syncNotebooks(account, obj(request)));
                    case "syncTodoAndTask.do":
                        return ok(syncTodos(account, obj(request)));
                    case "createNote.do":
                        storeNote(account, checkedNote(obj(request)));
                        return ok(new JsonObject());
                    case "updateNote.do":
                        return ok(updateNote(account, checkedNote(obj(request))));
                    case "moveToRecycleBin.do":
                        return ok(moveToRecycleBin(account, obj(request)));
                    case "getUploadFileURL.do":
                        return ok(uploadUrl(account, obj(request)));
                    case "getDownFileURL.do":
                        return ok(downloadUrl(obj(request)));
                    case "syncUserParamValues.do":
                        return ok(userParams(account));
                    case "modifyUserParamValue.do":
                        return ok(modifyUserParam(account, obj(request)));
                    case "setEncryptionPwd.do":
                        return ok(setLockPassword(account, obj(request)));
                    case "safetyMailbox.do":
                        return ok(setMailbox(account, obj(request)));
                    case "updateSafetyMailbox.do":
                        return ok(updateMailbox(account, obj(request)));
                    case "applyResetLockFastPwd.do":
                        return ok(applyReset(account));
                    case "getDiskInfo.do":
                        return ok(diskInfo(account));
                    case "feedback.do":
                        return ok(storeFeedback(account, obj(request)));
                    default:
                        return new Reply(404, "text/plain", "unknown call".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (ApiError e) {
            return Reply.json(arrayData ? "[]" : "{}").header("ERRORCODE", e.code);
        } catch (IllegalStateException | UnsupportedOperationException | ClassCastException e) {
            // A body of the wrong shape: "输入参数不合法".
            return Reply.json(arrayData ? "[]" : "{}").header("ERRORCODE", "9103");
        }
    }

    private static Reply ok(JsonElement data) {
        return Reply.json(data.toString()).header("ERRORCODE", "0");
    }

    private static JsonObject obj(JsonElement element) {
        return element.getAsJsonObject();
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int integer(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private Reply login(JsonObject request) throws ApiError {
        String username = str(request, "username");
        if (username.isEmpty() || str(request, "password").isEmpty()) {
            throw new ApiError("9101");
        }
        Account account = accountsByName.get(username);
        if (account == null) {
            String phone = username.matches("1\\d{10}") ? username : String.format("139%08d", nextPhone++);
            account = new Account(username, phone);
            accountsByName.put(username, account);
            accountsByPhone.put(phone, account);
            // the user parameters the app reads, as a new account has them: no lock password, no
            // security e-mail, SMS reminders off
            putParam(account, "LOCKFAST_PASSWORD", "", 0);
            putParam(account, "SECURITY_EMAIL", "", 0);
            putParam(account, "SEND_ONLINE_SMS", "0", 1);
        }
        account.loginTimes++;
        Session session = new Session(newId(), newId());
        account.sessions.add(session);
        return ok(account.user()).header("APP_NUMBER", account.phone).header("APP_AUTH", session.appAuth)
                .header("NOTE_TOKEN", session.noteToken);
    }

    private Reply refreshToken(Headers headers) throws ApiError {
        Account account = accountsByPhone.get(headerValue(headers, "APP_NUMBER"));
        if (account == null) {
            throw new ApiError("999884");
        }
        Session session = account.sessionByAuth(headerValue(headers, "APP_AUTH"));
        if (session == null) {
            throw new ApiError("999883");
        }
        session.noteToken = newId();
        session.issued = System.currentTimeMillis();
        return ok(account.user()).header("APP_NUMBER", account.phone).header("APP_AUTH", session.appAuth)
                .header("NOTE_TOKEN", session.noteToken);
    }

    private Account authenticate(Headers headers) throws ApiError {
        Account account = accountsByPhone.get(headerValue(headers, "APP_NUMBER"));
        if (account == null) {
            throw new ApiError("999884");
        }
        Session session = account.sessionByToken(headerValue(headers, "NOTE_TOKEN"));
        if (session == null) {
            throw new ApiError("999883");
        }
        if (System.currentTimeMillis() - session.issued > tokenLifetimeMillis) {
            throw new ApiError("999881");
        }
        return account;
    }

    private static String headerValue(Headers headers, String name) {
        String value = headers.getFirst(name);
        return value == null ? "" : value;
    }

    // notes

    private static JsonObject checkedNote(JsonObject note) throws ApiError {
        if (str(note, "noteid").isEmpty()) {
            throw new ApiError("9101");
        }
        return note;
    }

    /**
     * Stores a note as sent. Its revision is the one sent when that is newer than the stored one,
     * otherwise the stored revision plus one, so other devices see the change. Returns true when
     * the server had to raise the revision.
     */
    private boolean storeNote(Account account, JsonObject sent) {
        String noteId = str(sent, "noteid");
        StoredNote stored = account.notes.get(noteId);
        JsonObject json = sent.deepCopy();
        json.remove("notestatus");
        json.addProperty("userphone", account.phone);
        long revision = Math.max(number(str(sent, "revision")), 1);
        boolean raised = false;
        if (stored != null && revision <= number(str(stored.json, "revision"))) {
            revision = number(str(stored.json, "revision")) + 1;
            raised = true;
        }
        json.addProperty("revision", String.valueOf(revision));
        account.notes.put(noteId, new StoredNote(json));
        JsonElement tags = sent.get("tags");
        if (tags != null && tags.isJsonArray() && tags.getAsJsonArray().size() > 0) {
            JsonObject tag = tags.getAsJsonArray().get(0).getAsJsonObject();
            String bookId = str(tag, "id");
            if (!bookId.isEmpty()) {
                if (!account.notebooks.containsKey(bookId)) {
                    JsonObject book = new JsonObject();
                    book.addProperty("notebookId", bookId);
                    book.addProperty("text", str(tag, "text"));
                    book.addProperty("userphone", account.phone);
                    book.addProperty("isDefault", 0);
                    account.notebooks.put(bookId, book);
                }
                account.refs.put(noteId, bookId);
            }
        }
        return raised;
    }

    private JsonObject updateNote(Account account, JsonObject sent) throws ApiError {
        StoredNote stored = account.notes.get(str(sent, "noteid"));
        if (stored != null && stored.deleted) {
            // "笔记不存在": a note in the recycle bin takes no more changes.
            throw new ApiError("999840");
        }
        storeNote(account, sent);
        JsonObject answer = account.notes.get(str(sent, "noteid")).json.deepCopy();
        answer.addProperty("notestatus", 3);
        return answer;
    }

    private JsonObject moveToRecycleBin(Account account, JsonObject request) {
        JsonElement ids = request.get("noteids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                String noteId = str(id.getAsJsonObject(), "noteid");
                StoredNote note = account.notes.get(noteId);
                if (note != null) {
                    note.deleted = true;
                }
                account.refs.remove(noteId);
            }
        }
        return new JsonObject();
    }

    private JsonObject withStatus(JsonObject note, int status) {
        JsonObject copy = note.deepCopy();
        copy.addProperty("notestatus", status);
        return copy;
    }

    private JsonObject statusOnly(String noteId, String revision, int status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("noteid", noteId);
        answer.addProperty("revision", revision);
        answer.addProperty("notestatus", status);
        return answer;
    }

    /**
     * Client statuses: 0 new and 1 changed (stored, answered 3, or 1 with the note when the server
     * raised the revision), 3 unchanged (answered 1 with the note when the server's revision is
     * newer, 2 when the server has it no more), 5 deleted (moved to the recycle bin, answered 2).
     * Notes the client did not name come back whole with status 0.
     */
    private Reply syncNotes(Account account, JsonArray sent) {
        JsonArray answer = new JsonArray();
        Set<String> named = new LinkedHashSet<>();
        for (JsonElement element : sent) {
            JsonObject note = element.getAsJsonObject();
            String noteId = str(note, "noteid");
            named.add(noteId);
            StoredNote stored = account.notes.get(noteId);
            int status = integer(note, "notestatus");
            if (status == 0 || status == 1) {
                if (stored != null && stored.deleted) {
                    answer.add(statusOnly(noteId, str(note, "revision"), 2));
                } else if (storeNote(account, note)) {
                    answer.add(withStatus(account.notes.get(noteId).json, 1));
                } else {
                    answer.add(statusOnly(noteId, str(account.notes.get(noteId).json, "revision"), 3));
                }
            } else if (status == 3) {
                if (stored == null || stored.deleted) {
                    answer.add(statusOnly(noteId, str(note, "revision"), 2));
                } else if (number(str(stored.json, "revision")) > number(str(note, "revision"))) {
                    answer.add(withStatus(stored.json, 1));
                }
            } else if (status == 5) {
                if (stored != null) {
                    stored.deleted = true;
                }
                account.refs.remove(noteId);
                answer.add(statusOnly(noteId, str(note, "revision"), 2));
            }
        }
        for (Map.Entry<String, StoredNote> entry : account.notes.entrySet()) {
            if (!named.contains(entry.getKey()) && !entry.getValue().deleted) {
                answer.add(withStatus(entry.getValue().json, 0));
            }
        }
        return Reply.json(answer.toString()).header("ERRORCODE", "0")
                .header("total", String.valueOf(answer.size())).header("current", String.valueOf(answer.size()));
    }

    private JsonObject noteList(Account account, JsonObject request) {
        final String sortField = integer(request, "sortType") == 1 ? "createtime" : "updatetime";
        final int direction = integer(request, "sort") == 1 ? 1 : -1;
        String filterTime = str(request, "filterTime");
        List<JsonObject> notes = new ArrayList<>();
        for (StoredNote note : account.notes.values()) {
            if (!note.deleted && (filterTime.isEmpty()
                    || number(str(note.json, "updatetime")) >= number(filterTime))) {
                notes.add(note.json);
            }
        }
        Collections.sort(notes, (a, b) -> direction * Long.compare(number(str(a, sortField)), number(str(b, sortField))));
        int pageSize = Math.max(integer(request, "pageSize"), 1);
        int from = Math.max(integer(request, "pageIndex") - 1, 0) * pageSize;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + pageSize, notes.size()); i++) {
            page.add(summary(account, notes.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("noteList", page);
        data.addProperty("systemTime", now());
        data.addProperty("totalCount", notes.size());
        return data;
    }

    /** getNote.do: the whole note as stored; one deleted or never sent is "笔记不存在". */
    private JsonObject noteDetail(Account account, JsonObject request) throws ApiError {
        StoredNote stored = account.notes.get(str(request, "noteId"));
        if (stored == null || stored.deleted) {
            throw new ApiError("999840");
        }
        return stored.json.deepCopy();
    }

    private JsonObject summary(Account account, JsonObject note) {
        JsonObject summary = new JsonObject();
        String noteId = str(note, "noteid");
        summary.addProperty("noteId", noteId);
        summary.addProperty("title", str(note, "title"));
        summary.addProperty("revision", str(note, "revision"));
        summary.addProperty("topmost", str(note, "topmost"));
        summary.addProperty("createTime", str(note, "createtime"));
        summary.addProperty("updateTime", str(note, "updatetime"));
        summary.addProperty("remindTime", str(note, "remindtime"));
        summary.addProperty("remindType", integer(note, "remindtype"));
        summary.addProperty("archived", integer(note, "archived"));
        String bookId = account.refs.get(noteId);
        if (bookId != null && account.notebooks.containsKey(bookId)) {
            summary.addProperty("noteBookId", bookId);
            summary.addProperty("notebook", str(account.notebooks.get(bookId), "text"));
        }
        String type = "";
        String text = "";
        JsonElement contents = note.get("contents");
        if (contents != null && contents.isJsonArray()) {
            for (JsonElement element : contents.getAsJsonArray()) {
                JsonObject content = element.getAsJsonObject();
                String contentType = str(content, "type");
                if (contentType.equals("TEXT") || contentType.equals("RICHTEXT")
                        || contentType.equals("CSSHTML") || contentType.equals("HTML")) {
                    type = contentType;
                    // a line break in the HTML stays a line break in the summary
                    text = str(content, "data").replaceAll("(?i)<br\\s*/?>|</div>|</p>", "\n")
                            .replaceAll("<[^>]*>", "").trim();
                }
            }
        }
        summary.addProperty("type", type);
        summary.addProperty("summary", text.length() > 100 ? text.substring(0, 100) : text);
        JsonArray types = new JsonArray();
        int count = 0;
        JsonElement attachments = note.get("attachments");
        if (attachments != null && attachments.isJsonArray()) {
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement element : attachments.getAsJsonArray()) {
                count++;
                seen.add(str(element.getAsJsonObject(), "type").toUpperCase());
            }
            for (String attachmentType : seen) {
                types.add(attachmentType);
            }
        }
        summary.addProperty("attachAmount", count);
        summary.add("attachmentTypes", types);
        return summary;
    }

    // notebooks

    private JsonObject syncNotebooks(Account account, JsonObject request) {
        for (JsonObject book : objects(request.get("addNotebooks"))) {
            putNotebook(account, book);
        }
        for (JsonObject book : objects(request.get("updateNotebooks"))) {
            putNotebook(account, book);
        }
        for (JsonObject book : objects(request.get("delNotebooks"))) {
            String bookId = str(book, "notebookId");
            account.notebooks.remove(bookId);
            account.refs.values().removeIf(bookId::equals);
        }
        for (JsonObject ref : objects(request.get("notebookRefs"))) {
            if (!str(ref, "noteId").isEmpty() && !str(ref, "notebookId").isEmpty()) {
                account.refs.put(str(ref, "noteId"), str(ref, "notebookId"));
            }
        }
        JsonArray books = new JsonArray();
        for (JsonObject book : account.notebooks.values()) {
            books.add(book.deepCopy());
        }
        JsonArray refs = new JsonArray();
        for (Map.Entry<String, String> entry : account.refs.entrySet()) {
            JsonObject ref = new JsonObject();
            ref.addProperty("noteId", entry.getKey());
            ref.addProperty("notebookId", entry.getValue());
            refs.add(ref);
        }
        JsonObject data = new JsonObject();
        data.add("notebooks", books);
        data.add("notebookRefs", refs);
        return data;
    }

    private void putNotebook(Account account, JsonObject sent) {
        String bookId = str(sent, "notebookId");
        if (bookId.isEmpty()) {
            return;
        }
        // a renamed notebook names the id it had: it takes that notebook's place and its notes
        String oldId = str(sent, "sourceNotebookId");
        if (!oldId.isEmpty() && !oldId.equals(bookId)) {
            account.notebooks.remove(oldId);
            account.refs.replaceAll((noteId, notebookId) -> notebookId.equals(oldId) ? bookId : notebookId);
        }
        JsonObject book = sent.deepCopy();
        book.addProperty("sourceNotebookId", "");
        book.addProperty("userphone", account.phone);
        account.notebooks.put(bookId, book);
    }

    private static List<JsonObject> objects(JsonElement element) {
        List<JsonObject> list = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(item.getAsJsonObject());
            }
        }
        return list;
    }

    // to-dos

    private JsonObject syncTodos(Account account, JsonObject request) {
        JsonObject data = new JsonObject();
        data.add("todos", syncRecords(account.todos, objects(request.get("todos")), "todostatus"));
        data.add("todotasks", syncRecords(account.tasks, objects(request.get("todotasks")), "taskstatus"));
        return data;
    }

    /**
     * The same rule for missions and tasks, keyed by oid, with the status in statusField: 0 new and
     * 1 changed (stored, answered 3, or 1 with the record when the server raised its version), 2
     * deleted (removed, answered 2), 3 synced (answered 1 with the record when the versions differ,
     * 2 when the server has it no more). Records the client did not name come back with status 0.
     */
    private JsonArray syncRecords(Map<String, JsonObject> store, List<JsonObject> sent, String statusField) {
        JsonArray answer = new JsonArray();
        Set<String> named = new LinkedHashSet<>();
        for (JsonObject record : sent) {
            String oid = str(record, "oid");
            named.add(oid);
            JsonObject stored = store.get(oid);
            int status = integer(record, statusField);
            if (status == 0 || status == 1) {
                JsonObject copy = record.deepCopy();
                long version = Math.max(number(str(record, "version")), 1);
                boolean raised = stored != null && version <= number(str(stored, "version"));
                if (raised) {
                    version = number(str(stored, "version")) + 1;
                }
                copy.addProperty("version", String.valueOf(version));
                store.put(oid, copy);
                JsonObject reply = copy.deepCopy();
                reply.addProperty(statusField, raised ? 1 : 3);
                answer.add(reply);
            } else if (status == 2) {
                store.remove(oid);
                answer.add(oidStatus(oid, statusField, 2));
            } else if (status == 3) {
                if (stored == null) {
                    answer.add(oidStatus(oid, statusField, 2));
                } else if (!str(stored, "version").equals(str(record, "version"))) {
                    JsonObject reply = stored.deepCopy();
                    reply.addProperty(statusField, 1);
                    answer.add(reply);
                }
            }
        }
        for (Map.Entry<String, JsonObject> entry : store.entrySet()) {
            if (!named.contains(entry.getKey())) {
                JsonObject reply = entry.getValue().deepCopy();
                reply.addProperty(statusField, 0);
                answer.add(reply);
            }
        }
        return answer;
    }

    private static JsonObject oidStatus(String oid, String statusField, int status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("oid", oid);
        reply.addProperty(statusField, status);
        return reply;
    }

    // files

    private StoredFile storeFile(String owner, String name, byte[] bytes) {
        StoredFile file = new StoredFile(newId(), owner, name, bytes);
        files.put(file.id, file);
        return file;
    }

    private JsonObject uploadUrl(Account account, JsonObject request) throws ApiError {
        if (str(request, "filename").isEmpty()) {
            throw new ApiError("9101");
        }
        UploadTask task = new UploadTask(newId(), newId(), account.phone, str(request, "noteid"));
        uploadTasks.put(task.taskId, task);
        JsonObject data = new JsonObject();
        data.addProperty("catalogId", account.catalogId);
        data.addProperty("contentId", task.contentId);
        data.addProperty("uploadtaskID", task.taskId);
        // The app moves http://HOST:PORT/ uploads to its own upload proxy address.
        data.addProperty("uploadFileUrl", "http://storage.example:80/upload/" + task.taskId);
        return data;
    }

    /**
     * Multipart upload of one file to an address from getUploadFileURL.do. The part "uploadCode"
     * must be Base64 of "phone:taskId"; the answer is a whole envelope whose DATA.reCode 9000 means
     * success.
     */
    private Reply upload(String taskId, Headers headers, byte[] body) {
        JsonObject data = new JsonObject();
        String code = "0";
        synchronized (this) {
            UploadTask task = uploadTasks.get(taskId);
            Map<String, Part> parts = Part.parse(headerValue(headers, "Content-Type"), body);
            Part file = parts.get("f1");
            Part uploadCode = parts.get("uploadCode");
            String expected = task == null ? null : Base64.getEncoder().encodeToString(
                    (task.phone + ":" + task.taskId).getBytes(StandardCharsets.UTF_8));
            if (task == null || file == null || uploadCode == null
                    || !expected.equals(new String(uploadCode.bytes, StandardCharsets.UTF_8).trim())) {
                code = "999983";
                data.addProperty("reCode", "9001");
            } else {
                uploadTasks.remove(taskId);
                StoredFile stored = new StoredFile(task.contentId, task.phone, file.filename, file.bytes);
                files.put(stored.id, stored);
                data.addProperty("reCode", "9000");
                data.addProperty("contentId", stored.id);
                data.addProperty("userPhone", task.phone);
            }
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("ERRORCODE", code);
        envelope.add("DATA", data);
        return Reply.json(envelope.toString()).header("ERRORCODE", code);
    }

    private JsonObject downloadUrl(JsonObject request) throws ApiError {
        String contentId = str(request, "contentId");
        if (!files.containsKey(contentId)) {
            throw new ApiError("999986");
        }
        JsonObject data = new JsonObject();
        data.addProperty("downloadFileUrl", "https://storage.example/download/" + contentId);
        return data;
    }

    /** GET of a stored file, with ETag, If-Match (412) and "Range: bytes=N-" or "bytes=N-M" (206, 416). */
    private synchronized Reply download(String contentId, Headers headers) {
        StoredFile file = files.get(contentId);
        if (file == null) {
            return new Reply(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
        String ifMatch = headers.getFirst("If-Match");
        // Compares the whole header with the stored ETag. So "If-Match: *", or a comma list that
        // names this ETag, gets 412 here, while RFC 7232 counts both as a match.
        if (ifMatch != null && !ifMatch.equals(file.etag)) {
            return new Reply(412, "text/plain", new byte[0]);
        }
        String range = headers.getFirst("Range");
        Reply reply;
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring("bytes=".length()).split("-", -1);
            // A suffix range such as bytes=-500 is read here as bytes 0 to 500, because the empty
            // start parses to 0. RFC 7233 gives that range the last 500 bytes instead.
            long start = number(bounds[0]);
            long end = bounds.length > 1 && !bounds[1].trim().isEmpty() ? number(bounds[1]) : file.bytes.length - 1;
            end = Math.min(end, file.bytes.length - 1);
            if (start >= file.bytes.length || start > end) {
                reply = new Reply(416, "text/plain", new byte[0]);
                reply.header("Content-Range", "bytes */" + file.bytes.length);
                return reply;
            }
            byte[] slice = new byte[(int) (end - start + 1)];
            System.arraycopy(file.bytes, (int) start, slice, 0, slice.length);
            reply = new Reply(206, "application/octet-stream", slice);
            reply.header("Content-Range", "bytes " + start + "-" + end + "/" + file.bytes.length);
        } else {
            reply = new Reply(200, "application/octet-stream", file.bytes);
        }
        return reply.header("ETag", file.etag).header("Accept-Ranges", "bytes");
    }

    // user parameters

    private JsonArray userParams(Account account) {
        JsonArray list = new JsonArray();
        for (JsonObject param : account.params.values()) {
            list.add(param.deepCopy());
        }
        return list;
    }

    private JsonObject putParam(Account account, String paramId, String value, int status) {
        JsonObject param = account.params.get(paramId);
        if (param == null) {
            param = new JsonObject();
            param.addProperty("paramId", paramId);
            param.addProperty("oid", newId());
            param.addProperty("userPhone", account.phone);
            param.addProperty("createTime", now());
            account.params.put(paramId, param);
        }
        param.addProperty("value", value);
        param.addProperty("status", status);
        param.addProperty("modifyTime", now());
        return param.deepCopy();
    }

    private JsonObject modifyUserParam(Account account, JsonObject request) throws ApiError {
        if (str(request, "paramId").isEmpty()) {
            throw new ApiError("999868");
        }
        JsonElement value = request.get("value");
        if (value == null || value.isJsonNull()) {
            throw new ApiError("999866");
        }
        return putParam(account, str(request, "paramId"), value.getAsString(),
                request.has("status") ? integer(request, "status") : 1);
    }

    private JsonObject setLockPassword(Account account, JsonObject request) throws ApiError {
        JsonObject current = account.params.get("LOCKFAST_PASSWORD");
        String stored = current == null ? "" : str(current, "value");
        String newPassword = str(request, "newPassword");
        if (newPassword.isEmpty()) {
            throw new ApiError("999858");
        }
        if (!stored.isEmpty()) {
            if (str(request, "oldPassword").isEmpty()) {
                throw new ApiError("999870");
            }
            if (!stored.equals(str(request, "oldPassword"))) {
                throw new ApiError("999871");
            }
        }
        return putParam(account, "LOCKFAST_PASSWORD", newPassword, 1);
    }

    private JsonObject setMailbox(Account account, JsonObject request) throws ApiError {
        JsonObject current = account.params.get("SECURITY_EMAIL");
        if (current != null && !str(current, "value").isEmpty()) {
            throw new ApiError("999864");
        }
        return putParam(account, "SECURITY_EMAIL", checkedMailbox(request), 1);
    }

    private JsonObject updateMailbox(Account account, JsonObject request) throws ApiError {
        JsonObject password = account.params.get("LOCKFAST_PASSWORD");
        if (password == null || str(password, "value").isEmpty()
                || !str(password, "value").equals(str(request, "lockfastPassword"))) {
            throw new ApiError("999871");
        }
        return putParam(account, "SECURITY_EMAIL", checkedMailbox(request), 1);
    }

    private static String checkedMailbox(JsonObject request) throws ApiError {
        String mailbox = str(request, "mailbox");
        if (!mailbox.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError("999850");
        }
        return mailbox;
    }

    private JsonObject applyReset(Account account) throws ApiError {
        JsonObject mailbox = account.params.get("SECURITY_EMAIL");
        if (mailbox == null || str(mailbox, "value").isEmpty()) {
            throw new ApiError("999860");
        }
        // the mail the server sends, written to its console
        System.out.println("Mail to " + str(mailbox, "value") + ": reset the lock password of " + account.phone
                + " with code " + newId().substring(0, 8));
        return new JsonObject();
    }

    // the rest

    private JsonObject diskInfo(Account account) {
        long used = 0;
        for (StoredFile file : files.values()) {
            if (account.phone.equals(file.owner)) {
                used += file.bytes.length;
            }
        }
        double usedMb = used / (1024.0 * 1024.0);
        JsonObject data = new JsonObject();
        data.addProperty("diskSize", QUOTA_MB + "M");
        data.addProperty("useDiskSize", String.format("%.2fM", usedMb));
        data.addProperty("freeDiskSize", String.format("%.2fM", QUOTA_MB - usedMb));
        return data;
    }

    private JsonObject upgrade(JsonObject request) {
        String version = str(request, "version");
        if (release != null && number(str(release, "version")) > number(version)) {
            return release.deepCopy();
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", version);
        data.addProperty("isupgrade", "0");
        data.addProperty("platform", "android");
        return data;
    }

    private JsonObject storeFeedback(Account account, JsonObject request) throws ApiError {
        if (str(request, "content").isEmpty()) {
            throw new ApiError("999841");
        }
        if (str(request, "title").isEmpty()) {
            throw new ApiError("999842");
        }
        if (str(request, "os").isEmpty()) {
            throw new ApiError("999844");
        }
        if (str(request, "device").isEmpty()) {
            throw new ApiError("999845");
        }
        JsonObject entry = request.deepCopy();
        entry.addProperty("userphone", account.phone);
        entry.addProperty("time", now());
        feedback.add(entry);
        return new JsonObject();
    }

    private synchronized String queryBoxInfo(JsonElement request) {
        JsonObject answer = new JsonObject();
        int type = request.isJsonObject() ? integer(request.getAsJsonObject(), "type") : 0;
        JsonObject box = notices.get(type);
        JsonObject data = new JsonObject();
        data.addProperty("status", box != null);
        data.addProperty("showCloseBtn", box != null && str(box, "customStatus").equals("0"));
        if (box != null) {
            data.add("boxInfo", box.deepCopy());
        }
        answer.addProperty("code", 0);
        answer.addProperty("msg", "success");
        answer.add("data", data);
        return answer.toString();
    }

    // ---- stored state ----

    private static final class Session {
        final String appAuth;
        String noteToken;
        long issued = System.currentTimeMillis();

        Session(String appAuth, String noteToken) {
            this.appAuth = appAuth;
            this.noteToken = noteToken;
        }
    }

    private static final class StoredNote {
        final JsonObject json;
        boolean deleted;

        StoredNote(JsonObject json) {
            this.json = json;
        }
    }

    private static final class Account {
        final String username;
        final String phone;
        final String catalogId = newId();
        int loginTimes;
        final List<Session> sessions = new ArrayList<>();
        final Map<String, StoredNote> notes = new LinkedHashMap<>();
        final Map<String, JsonObject> notebooks = new LinkedHashMap<>();
        final Map<String, String> refs = new LinkedHashMap<>();
        final Map<String, JsonObject> todos = new LinkedHashMap<>();
        final Map<String, JsonObject> tasks = new LinkedHashMap<>();
        final Map<String, JsonObject> params = new LinkedHashMap<>();

        Account(String username, String phone) {
            this.username = username;
            this.phone = phone;
        }

        Session sessionByToken(String token) {
            for (Session session : sessions) {
                if (session.noteToken.equals(token)) {
                    return session;
                }
            }
            return null;
        }

        Session sessionByAuth(String appAuth) {
            for (Session session : sessions) {
                if (session.appAuth.equals(appAuth)) {
                    return session;
                }
            }
            return null;
        }

        JsonObject user() {
            JsonObject user = new JsonObject();
            user.addProperty("userphone", phone);
            user.addProperty("username", username);
            user.addProperty("passID", username);
            user.addProperty("logintimes", loginTimes);
            user.addProperty("status", 1);
            return user;
        }
    }

    private static final class UploadTask {
        final String taskId;
        final String contentId;
        final String phone;
        final String noteId;

        UploadTask(String taskId, String contentId, String phone, String noteId) {
            this.taskId = taskId;
            this.contentId = contentId;
            this.phone = phone;
            this.noteId = noteId;
        }
    }

    private static final class StoredFile {
        final String id;
        final String owner;
        final String name;
        final byte[] bytes;
        final String etag;

        StoredFile(String id, String owner, String name, byte[] bytes) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.bytes = bytes;
            this.etag = "\"" + sha1(bytes) + "\"";
        }

        private static String sha1(byte[] bytes) {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One part of a multipart/form-data body: its name, file name (percent-decoded) and bytes. */
    private static final class Part {
        String filename;
        byte[] bytes;

        static Map<String, Part> parse(String contentType, byte[] body) {
            Map<String, Part> parts = new HashMap<>();
            Matcher boundaryMatcher = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!boundaryMatcher.find()) {
                return parts;
            }
            byte[] delimiter = ("--" + boundaryMatcher.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int position = indexOf(body, delimiter, 0);
            while (position >= 0) {
                int start = position + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                int contentStart = headerEnd + 4;
                int contentEnd = next - 2; // CRLF before the next delimiter
                part.bytes = new byte[Math.max(contentEnd - contentStart, 0)];
                System.arraycopy(body, contentStart, part.bytes, 0, part.bytes.length);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(partHeaders);
                Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(partHeaders);
                if (filename.find()) {
                    part.filename = decode(filename.group(1));
                }
                if (name.find()) {
                    parts.put(name.group(1), part);
                }
                position = next;
            }
            return parts;
        }

        private static String decode(String text) {
            try {
                return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return text;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    /** A status, headers, content type and body. */
    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(String text) {
            return new Reply(200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
