/*
 * Stand-in for the speech SDK (com.iflytek.cloud): a recognizer that takes the audio the app writes
 * and reports its volume, but recognizes no words (speech-to-text is outside this build). A session
 * ends on stopListening with one last result made from the audio it received, in the SDK's JSON
 * ("ws" words, each with "cw" candidates): "N字节，校验码C。" where N is the byte count and C the
 * CRC-32 of those bytes in hex.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

public class SpeechRecognizer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;
    private boolean speechStarted;
    private final CRC32 received = new CRC32();
    private long receivedBytes;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> initListener.onInit(0));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /**
     * @return 0 when the session started
     */
    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        speechStarted = false;
        received.reset();
        receivedBytes = 0;
        return 0;
    }

    /**
     * Takes 16-bit PCM (or the app's own encoding) and reports a volume from 0 to 30.
     */
    public int writeAudio(byte[] data, int offset, int length) {
        final RecognizerListener l = listener;
        if (l == null) {
            return 21004;
        }
        long sum = 0;
        int samples = 0;
        for (int i = offset; i + 1 < offset + length; i += 2) {
            int s = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += (long) s * s;
            samples++;
        }
        double rms = samples == 0 ? 0 : Math.sqrt((double) sum / samples);
        final int volume = (int) Math.min(30, rms / 1000);
        final byte[] copy = new byte[length];
        System.arraycopy(data, offset, copy, 0, length);
        synchronized (received) {
            received.update(copy);
            receivedBytes += length;
        }
        final boolean first = !speechStarted;
        speechStarted = true;
        handler.post(() -> {
            if (first) {
                l.onBeginOfSpeech();
            }
            l.onVolumeChanged(volume, copy);
        });
        return 0;
    }

    public void stopListening() {
        final RecognizerListener l = listener;
        listener = null;
        if (l != null) {
            final String result;
            synchronized (received) {
                result = "{\"ws\":[" + word(receivedBytes + "字节") + "," + word("，") + ","
                        + word("校验码" + String.format("%08X", received.getValue())) + "," + word("。")
                        + "],\"ls\":true}";
            }
            handler.post(() -> {
                l.onEndOfSpeech();
                l.onResult(new RecognizerResult(result), true);
            });
        }
    }

    private static String word(String text) {
        return "{\"cw\":[{\"w\":\"" + text + "\"}]}";
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
