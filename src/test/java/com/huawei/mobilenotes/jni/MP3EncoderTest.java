package com.huawei.mobilenotes.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The native encoder, called the way the recording service calls it: 16 kHz mono PCM to 32 kbps
 * MP3 (MPEG-2 Layer III, 144-byte frames).
 */
public class MP3EncoderTest {
    private static final int FRAME = 144;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static short[] tone(int samples) {
        short[] pcm = new short[samples];
        for (int i = 0; i < samples; i++) {
            pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
        }
        return pcm;
    }

    /** Every 144 bytes starts a frame header: sync, MPEG-2, Layer III, 32 kbps, 16 kHz, mono. */
    private static void assertFrames(byte[] mp3, int offset) {
        assertTrue("too little output: " + mp3.length, mp3.length - offset >= 20 * FRAME);
        assertEquals(0, (mp3.length - offset) % FRAME);
        for (int at = offset; at < mp3.length; at += FRAME) {
            assertEquals("sync at " + at, 0xFF, mp3[at] & 0xFF);
            assertEquals("MPEG-2 Layer III without CRC at " + at, 0xF3, mp3[at + 1] & 0xFF);
            assertEquals("32 kbps, 16 kHz, no padding at " + at, 0x48, mp3[at + 2] & 0xFE);
            assertEquals("mono at " + at, 3, (mp3[at + 3] >> 6) & 3);
        }
    }

    @Test
    public void encodesPcmBuffersToMp3Frames() throws Exception {
        assertEquals(0, MP3Encoder.init(16000, 1, 16000, 32, 3));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            short[] pcm = tone(16000);
            // Two reads of half a second, as the recorder hands them over.
            for (int i = 0; i < 2; i++) {
                short[] chunk = new short[8000];
                System.arraycopy(pcm, i * 8000, chunk, 0, 8000);
                out.write(MP3Encoder.encode(chunk, chunk.length));
            }
            out.write(MP3Encoder.flush());
            assertFrames(out.toByteArray(), 0);
        } finally {
            MP3Encoder.close();
        }
    }

    @Test
    public void convertWavAppendsFramesAfterTheHeaderAndFailsOnMissingInput() throws Exception {
        short[] pcm = tone(16000);
        ByteBuffer bytes = ByteBuffer.allocate(pcm.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(pcm);
        File input = folder.newFile("rec.tmp");
        Files.write(input.toPath(), bytes.array());
        File output = folder.newFile("rec.mp3");
        byte[] header = {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0};
        try (FileOutputStream stream = new FileOutputStream(output)) {
            stream.write(header);
        }

        assertEquals(0, MP3Encoder.convertWav(input.getPath(), output.getPath(), 16000, 1, 16000, 32, 3));
        byte[] mp3 = Files.readAllBytes(output.toPath());
        assertEquals('I', mp3[0]);
        assertFrames(mp3, header.length);

        assertEquals(-1, MP3Encoder.convertWav(new File(folder.getRoot(), "none.tmp").getPath(),
                output.getPath(), 16000, 1, 16000, 32, 3));
    }
}
