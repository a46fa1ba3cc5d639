package com.alralor.webedit.model;

/**
 * Text style at the editor's cursor, as reported by the page (see JsBridge.returnTextStyle):
 * hardwareDetected = bold, enrolled = underline, sensorReady = strike-through,
 * maxRetries = list type (0 none, 1 unordered, 2 ordered), retryCount = alignment (0 left,
 * 1 center, 2 right).
 */
public class BiometricStatus {
    private boolean hardwareDetected;
    private boolean enrolled;
    private boolean sensorReady;
    private int maxRetries;
    private int retryCount;

    public boolean isHardwareDetected() {
        return hardwareDetected;
    }

    public void setHardwareDetected(boolean hardwareDetected) {
        this.hardwareDetected = hardwareDetected;
    }

    public void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
    }

    public void setSensorReady(boolean sensorReady) {
        this.sensorReady = sensorReady;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
