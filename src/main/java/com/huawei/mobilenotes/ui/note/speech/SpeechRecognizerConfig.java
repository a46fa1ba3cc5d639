package com.huawei.mobilenotes.ui.note.speech;

import com.iflytek.cloud.SpeechRecognizer;

/**
 * Session parameters of the dictation recognizer: the app records the audio itself and writes it
 * to the recognizer, mandarin text comes back as JSON.
 */
public class SpeechRecognizerConfig {

    public static void setParams(SpeechRecognizer recognizer) {
        // -1: the audio is written by the app through writeAudio instead of being recorded by the SDK
        recognizer.setParameter("audio_source", "-1");
        recognizer.setParameter("sample_rate", "16000");
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "mandarin");
        recognizer.setParameter("result_type", "json");
        recognizer.setParameter("asr_ptt", "1");
    }
}
