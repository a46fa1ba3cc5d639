package com.huawei.mobilenotes.service.record;

/**
 * One speech recognition result: the result type reported by the recognizer ("0" final, "1"
 * intermediate, null when absent) and the recognized text.
 */
public class RecognitionResult {

    private final String type;

    private final String text;

    public RecognitionResult(String type, String text) {
        this.type = type;
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
