/*
 * Replacement speech-to-text conversion server (https://api.elsavia.com/v2/), part of NoteServer.
 * "upload?<query>" (header "signature", body = the recording) stores the recording as an order and
 * answers its orderId; "getResult?<query with orderId>" answers the order's state and transcript.
 *
 * Transcript rule (no recognition is done; the text is made from what was stored): the recording
 * is cut into 10-second segments of its duration, taken from the upload's "duration" parameter in
 * milliseconds or, when that is missing or 0, from its size at 16,000 bytes a second (128 kbit/s
 * MP3). Segment k (from 1) gets the same share of the stored bytes and becomes one sentence
 * "第k段，A秒到B秒，N字节，校验码C。" where A and B are its bounds in seconds, N its byte count
 * and C the CRC-32 of its bytes in hex. Each sentence is one lattice entry whose json_1best holds
 * bg/ed in milliseconds and the sentence's words. An empty recording fails with fail type 1.
 */
package com.huawei.mobilenotes.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

final class SpeechConverter {

    private static final long SEGMENT_MILLIS = 10_000;
    private static final long BYTES_PER_SECOND = 16_000;

    private final Map<String, Order> orders = new HashMap<>();

    private static final class Order {
        final String fileName;
        final long duration;
        final byte[] audio;

        Order(String fileName, long duration, byte[] audio) {
            this.fileName = fileName;
            this.duration = duration;
            this.audio = audio;
        }
    }

    synchronized String handle(String path, String query, Headers headers, byte[] body) {
        Map<String, String> params = parseQuery(query);
        String signature = headers.getFirst("signature");
        if (signature == null || signature.isEmpty() || !params.containsKey("accessKeyId")) {
            return answer("100001", "signature or access key missing", null);
        }
        if (path.endsWith("/upload")) {
            String fileName = params.get("fileName");
            if (fileName == null || fileName.isEmpty()) {
                return answer("100002", "fileName missing", null);
            }
            long duration = 0;
            try {
                duration = Long.parseLong(params.getOrDefault("duration", "0"));
            } catch (NumberFormatException ignored) {
                // the size decides the duration
            }
            if (duration <= 0) {
                duration = body.length * 1000L / BYTES_PER_SECOND;
            }
            String orderId = UUID.randomUUID().toString().replace("-", "");
            orders.put(orderId, new Order(fileName, duration, body));
            JsonObject content = new JsonObject();
            content.addProperty("orderId", orderId);
            return answer("000000", "success", content);
        }
        if (path.endsWith("/getResult")) {
            String orderId = params.get("orderId");
            Order order = orderId == null ? null : orders.get(orderId);
            if (order == null) {
                return answer("100003", "order not found", null);
            }
            JsonObject info = new JsonObject();
            info.addProperty("orderId", orderId);
            info.addProperty("originalDuration", String.valueOf(order.duration));
            JsonObject content = new JsonObject();
            if (order.audio.length == 0) {
                info.addProperty("status", -1);
                info.addProperty("failType", 1);
            } else {
                info.addProperty("status", 4);
                info.addProperty("failType", 0);
                content.addProperty("orderResult", transcript(order));
            }
            content.add("orderInfo", info);
            return answer("000000", "success", content);
        }
        return answer("100004", "unknown call", null);
    }

    /** {"lattice":"[{\"json_1best\":\"{...}\"}, ...]"}: both inner levels are JSON text. */
    static String transcript(Order order) {
        JsonArray lattice = new JsonArray();
        long segments = Math.max(1, (order.duration + SEGMENT_MILLIS - 1) / SEGMENT_MILLIS);
        for (long k = 0; k < segments; k++) {
            long begin = k * SEGMENT_MILLIS;
            long end = Math.min(begin + SEGMENT_MILLIS, Math.max(order.duration, 1));
            int from = (int) (order.audio.length * k / segments);
            int to = (int) (order.audio.length * (k + 1) / segments);
            CRC32 crc = new CRC32();
            crc.update(order.audio, from, to - from);
            String[] words = {
                    "第" + (k + 1) + "段", "，",
                    (begin / 1000) + "秒到" + (end / 1000) + "秒", "，",
                    (to - from) + "字节", "，",
                    "校验码" + String.format("%08X", crc.getValue()), "。"};
            JsonArray ws = new JsonArray();
            for (String word : words) {
                JsonObject cw = new JsonObject();
                cw.addProperty("w", word);
                JsonArray cwList = new JsonArray();
                cwList.add(cw);
                JsonObject w = new JsonObject();
                w.add("cw", cwList);
                ws.add(w);
            }
            JsonObject rt = new JsonObject();
            rt.add("ws", ws);
            JsonArray rtList = new JsonArray();
            rtList.add(rt);
            JsonObject st = new JsonObject();
            st.addProperty("bg", String.valueOf(begin));
            st.addProperty("ed", String.valueOf(end));
            st.add("rt", rtList);
            JsonObject best = new JsonObject();
            best.add("st", st);
            JsonObject entry = new JsonObject();
            entry.addProperty("json_1best", best.toString());
            lattice.add(entry);
        }
        JsonObject result = new JsonObject();
        result.addProperty("lattice", lattice.toString());
        return result.toString();
    }

    private static String answer(String code, String descInfo, JsonObject content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("descInfo", descInfo);
        if (content != null) {
            answer.add("content", content);
        }
        return answer.toString();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(name, value);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // a malformed pair is left out
            }
        }
        return params;
    }
}
