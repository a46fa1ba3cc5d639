/*
 * JNI shim for com.huawei.mobilenotes.jni.MP3Encoder (library name "MP3Encoder"), handing on to
 * Debian's libmp3lame. Build:
 *   gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *       stubs/jni/mp3encoder.c -lmp3lame -o <dir on java.library.path>/libMP3Encoder.so
 *
 * Argument positions follow the app's caller (service/record/RecordService), which is the only
 * user of these methods:
 *   init(inSampleRate, channels, outSampleRate, bitrateKbps, quality)          -> 0, or -1
 *   encode(pcm, count)   16-bit samples (interleaved when stereo), count = shorts read
 *   flush()              the last frames; close() releases the encoder
 *   convertWav(pcmPath, mp3Path, inSampleRate, channels, outSampleRate, bitrateKbps, quality)
 *                        encodes a raw 16-bit little-endian PCM file and appends the MP3 frames
 *                        to mp3Path (the caller writes an ID3v2 header there first)  -> 0, or -1
 */
#include <jni.h>
#include <lame/lame.h>
#include <stdio.h>
#include <stdlib.h>

static lame_global_flags *encoder = NULL;
static int encoder_channels = 1;

/* A configured encoder, or NULL when lame refuses the parameters. */
static lame_global_flags *open_encoder(int in_rate, int channels, int out_rate, int bitrate,
                                       int quality) {
    lame_global_flags *gf = lame_init();
    if (gf == NULL) {
        return NULL;
    }
    lame_set_in_samplerate(gf, in_rate);
    lame_set_num_channels(gf, channels);
    lame_set_out_samplerate(gf, out_rate);
    lame_set_brate(gf, bitrate);
    lame_set_quality(gf, quality);
    lame_set_mode(gf, channels == 1 ? MONO : JOINT_STEREO);
    /* Frames go out as a stream, so no Xing/Info frame is reserved at the start. */
    lame_set_bWriteVbrTag(gf, 0);
    if (lame_init_params(gf) < 0) {
        lame_close(gf);
        return NULL;
    }
    return gf;
}

/* Encodes count samples; returns the number of MP3 bytes written to out, or < 0. */
static int encode_samples(lame_global_flags *gf, int channels, short *pcm, int count,
                          unsigned char *out, int out_size) {
    if (channels == 2) {
        return lame_encode_buffer_interleaved(gf, pcm, count / 2, out, out_size);
    }
    return lame_encode_buffer(gf, pcm, pcm, count, out, out_size);
}

static jbyteArray to_java(JNIEnv *env, const unsigned char *data, int size) {
    jbyteArray result = (*env)->NewByteArray(env, size < 0 ? 0 : size);
    if (result != NULL && size > 0) {
        (*env)->SetByteArrayRegion(env, result, 0, size, (const jbyte *) data);
    }
    return result;
}

JNIEXPORT jint JNICALL Java_com_huawei_mobilenotes_jni_MP3Encoder_init(
        JNIEnv *env, jclass cls, jint in_rate, jint channels, jint out_rate, jint bitrate,
        jint quality) {
    if (encoder != NULL) {
        lame_close(encoder);
    }
    encoder = open_encoder(in_rate, channels, out_rate, bitrate, quality);
    encoder_channels = channels;
    return encoder == NULL ? -1 : 0;
}

JNIEXPORT jbyteArray JNICALL Java_com_huawei_mobilenotes_jni_MP3Encoder_encode(
        JNIEnv *env, jclass cls, jshortArray buffer, jint samples) {
    if (encoder == NULL || buffer == NULL || samples <= 0) {
        return to_java(env, NULL, 0);
    }
    jsize length = (*env)->GetArrayLength(env, buffer);
    if (samples > length) {
        samples = length;
    }
    int out_size = (int) (1.25 * samples) + 7200;
    unsigned char *out = malloc(out_size);
    jshort *pcm = (*env)->GetShortArrayElements(env, buffer, NULL);
    int size = encode_samples(encoder, encoder_channels, pcm, samples, out, out_size);
    (*env)->ReleaseShortArrayElements(env, buffer, pcm, JNI_ABORT);
    jbyteArray result = to_java(env, out, size);
    free(out);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_huawei_mobilenotes_jni_MP3Encoder_flush(
        JNIEnv *env, jclass cls) {
    if (encoder == NULL) {
        return to_java(env, NULL, 0);
    }
    unsigned char out[7200];
    int size = lame_encode_flush(encoder, out, sizeof(out));
    return to_java(env, out, size);
}

JNIEXPORT void JNICALL Java_com_huawei_mobilenotes_jni_MP3Encoder_close(
        JNIEnv *env, jclass cls) {
    if (encoder != NULL) {
        lame_close(encoder);
        encoder = NULL;
    }
}

JNIEXPORT jint JNICALL Java_com_huawei_mobilenotes_jni_MP3Encoder_convertWav(
        JNIEnv *env, jclass cls, jstring pcm_path, jstring mp3_path, jint in_rate, jint channels,
        jint out_rate, jint bitrate, jint quality) {
    if (pcm_path == NULL || mp3_path == NULL) {
        return -1;
    }
    const char *in_name = (*env)->GetStringUTFChars(env, pcm_path, NULL);
    const char *out_name = (*env)->GetStringUTFChars(env, mp3_path, NULL);
    FILE *in = fopen(in_name, "rb");
    FILE *out = in == NULL ? NULL : fopen(out_name, "ab");
    (*env)->ReleaseStringUTFChars(env, pcm_path, in_name);
    (*env)->ReleaseStringUTFChars(env, mp3_path, out_name);
    lame_global_flags *gf = out == NULL ? NULL
            : open_encoder(in_rate, channels, out_rate, bitrate, quality);
    int rc = gf == NULL ? -1 : 0;

    enum { SAMPLES = 8192 };
    int out_size = (int) (1.25 * SAMPLES) + 7200;
    short *pcm = malloc(SAMPLES * sizeof(short));
    unsigned char *mp3 = malloc(out_size);
    while (rc == 0) {
        /* 16-bit little-endian samples, as AudioRecord writes them on the device. */
        size_t count = fread(pcm, sizeof(short), SAMPLES, in);
        if (count == 0) {
            break;
        }
        int size = encode_samples(gf, channels, pcm, (int) count, mp3, out_size);
        if (size < 0 || fwrite(mp3, 1, size, out) != (size_t) size) {
            rc = -1;
        }
    }
    if (rc == 0) {
        int size = lame_encode_flush(gf, mp3, out_size);
        if (size < 0 || fwrite(mp3, 1, size, out) != (size_t) size) {
            rc = -1;
        }
    }
    free(pcm);
    free(mp3);
    if (gf != NULL) {
        lame_close(gf);
    }
    if (out != NULL && fclose(out) != 0) {
        rc = -1;
    }
    if (in != NULL) {
        fclose(in);
    }
    return rc;
}
