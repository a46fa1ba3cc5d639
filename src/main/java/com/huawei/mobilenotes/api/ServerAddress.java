package com.huawei.mobilenotes.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting for the server address. While the system property "mobilenotes.server" holds an
 * address such as "http://127.0.0.1:8080", every URL of the app's servers (notes.example,
 * storage.example, api.cloud.example, mnote.example, api.elsavia.com) goes to that address, with
 * the original host kept as the first path segment: "https://notes.example/AppServer/api/x.do"
 * becomes "http://127.0.0.1:8080/notes.example/AppServer/api/x.do". Unset, every URL stays as the
 * code gives it.
 * <p>
 * As an OkHttp interceptor it sends each request to the rewritten URL and hands the answer back
 * under the original request, so code that reads the response URL sees the address it asked for.
 */
public final class ServerAddress implements Interceptor {

    public static final String PROPERTY = "mobilenotes.server";

    private static final String[] HOSTS = {
            "notes.example", "storage.example", "api.cloud.example", "mnote.example", "api.elsavia.com"};

    /**
     * Returns url unchanged when the setting is unset or url names none of the app's hosts.
     */
    public static String rewrite(String url) {
        String address = System.getProperty(PROPERTY);
        if (address == null || address.isEmpty() || url == null) {
            return url;
        }
        if (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        for (String host : HOSTS) {
            for (String scheme : new String[]{"https://", "http://"}) {
                String prefix = scheme + host;
                if (url.startsWith(prefix)) {
                    String rest = url.substring(prefix.length());
                    if (rest.isEmpty() || rest.startsWith("/") || rest.startsWith("?")) {
                        return address + "/" + host + (rest.startsWith("?") ? "/" + rest : rest);
                    }
                }
            }
        }
        return url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String target = rewrite(url);
        if (target.equals(url)) {
            return chain.proceed(request);
        }
        Response response = chain.proceed(request.newBuilder().url(target).build());
        return response.newBuilder().request(request).build();
    }
}
