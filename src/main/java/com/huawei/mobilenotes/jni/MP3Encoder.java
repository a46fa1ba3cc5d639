/*
 * Exposes static native methods implemented in the MP3Encoder library, which the static block
 * loads once when the class initializes; a load failure is only printed, so initialization still
 * completes and any later native call throws UnsatisfiedLinkError.
 */
package com.huawei.mobilenotes.jni;

public class MP3Encoder {

    static {
        try {
            System.loadLibrary("MP3Encoder");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static native int init(int inSampleRate, int channels, int outSampleRate, int outBitrate, int quality);

    public static native byte[] flush();

    public static native byte[] encode(short[] buffer_l, int samples);

    public static native void close();

    //转换mp3的c
    public static native int convertWav(String pcmPath, String mp3Path, int inSampleRate, int channels,
                                        int outSampleRate, int outBitrate, int quality);

}
