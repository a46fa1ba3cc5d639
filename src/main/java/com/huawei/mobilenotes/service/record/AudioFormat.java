/*
 * Plain enum with no fields or methods, so only its three constants matter.
 */
package com.huawei.mobilenotes.service.record;

/**
 * 音频文件格式：无格式、wav格式、mp3格式.
 */
public enum AudioFormat {
    NONE,
    WAV,
    MP3
}
