package com.huawei.mobilenotes.ui.app;

import android.media.MediaMetadataRetriever;
import android.media.audiofx.Visualizer;
import android.os.Environment;

import com.mpatric.mp3agic.Mp3File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/**
 * Plain stand-in for the device parts the host (Robolectric) lacks, used by the start command:
 * shared storage is mounted, the microphone hears a 440 Hz tone at the real rate (a read of N
 * samples takes N / rate seconds), the media framework reads a file's play length from the file
 * itself (WAV through javax.sound.sampled, MP3 through mp3agic) for MediaMetadataRetriever and
 * MediaPlayer, and the Visualizer reports capture sizes and rate as a device does. The two
 * shadows below are registered by StartApp's @Config.
 */
public final class Device {

    private Device() {
    }

    /** Gives the app the device: storage, microphone and media lengths. */
    public static void use() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowAudioRecord.setSourceProvider(record -> new Microphone(record.getSampleRate(), record.getChannelCount()));
        // a descriptor stands for the file it is open on, as the media framework reads it
        DataSource.setFileDescriptorTransform((descriptor, offset) -> pathOf(descriptor));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            long length = lengthOf(pathOf(source));
            return length < 0 ? null : new ShadowMediaPlayer.MediaInfo((int) length, 0);
        });
    }

    /** The play length of an audio file in milliseconds, read from the file; -1 if it can't be read. */
    static long lengthOf(String path) {
        try {
            AudioFileFormat wav = AudioSystem.getAudioFileFormat(new File(path));
            return Math.round(wav.getFrameLength() * 1000.0 / wav.getFormat().getFrameRate());
        } catch (Exception notWav) {
            try {
                return new Mp3File(path).getLengthInMilliseconds();
            } catch (Exception unreadable) {
                return -1;
            }
        }
    }

    private static String pathOf(FileDescriptor descriptor) {
        try {
            java.lang.reflect.Field fd = FileDescriptor.class.getDeclaredField("fd");
            fd.setAccessible(true);
            return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + fd.getInt(descriptor))).toString();
        } catch (Exception e) {
            return descriptor.toString();
        }
    }

    private static String pathOf(DataSource source) {
        try {
            java.lang.reflect.Field path = DataSource.class.getDeclaredField("dataSource");
            path.setAccessible(true);
            return (String) path.get(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A microphone that hears a 440 Hz tone, delivered at the real rate. */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final int rate;
        private final int channels;
        private long sample;

        Microphone(int rate, int channels) {
            this.rate = rate;
            this.channels = channels;
        }

        private short next() {
            return (short) (8000 * Math.sin(2 * Math.PI * 440 * (sample++ / channels) / rate));
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            for (int i = 0; i < size; i++) {
                data[offset + i] = next();
            }
            return pace(size);
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            size -= size % 2;
            for (int i = 0; i < size; i += 2) {
                short value = next();
                data[offset + i] = (byte) value;
                data[offset + i + 1] = (byte) (value >> 8);
            }
            return pace(size / 2) * 2;
        }

        private int pace(int samples) {
            try {
                Thread.sleep(samples * 1000L / ((long) rate * channels));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return samples;
        }
    }

    /** MediaMetadataRetriever as the media framework answers it: the duration read from the file. */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            long length = lengthOf(path);
            if (length >= 0) {
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length));
            }
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected void setDataSource(FileDescriptor descriptor, long offset, long length) {
            setDataSource(pathOf(descriptor));
        }
    }

    /** A device's Visualizer: capture sizes 128 to 1024, captures up to 20 per second. */
    @Implements(Visualizer.class)
    public static class Effect extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }
}
