/*
 * Encodes bytes as text one line at a time. encode reads the input in blocks of bytesPerLine()
 * bytes. For each block it calls encodeLinePrefix, then encodeAtom on each bytesPerAtom()-sized
 * slice, then encodeLineSuffix, with begin before all blocks and end after them. Subclasses supply
 * the two sizes and the atom encoding.
 */
package com.huawei.mobilenotes.encoding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class BaseEncoder {
    /**
     * Set by begin and used by encodeLineSuffix, so an override of begin must still assign it, or
     * the first line suffix fails.
     */
    protected PrintStream out;

    protected abstract int bytesPerAtom();

    protected abstract int bytesPerLine();

    protected abstract void encodeAtom(OutputStream outputStream, byte[] bArr, int i,
            int i2) throws IOException;

    /**
     * Reads one byte at a time until the buffer is full or the stream ends, and returns how many
     * bytes were filled. A result below buffer.length therefore means the input is exhausted.
     */
    protected int readBlock(InputStream is, byte[] buffer) throws IOException {
        for (int i = 0; i < buffer.length; i++) {
            int c = is.read();
            if (c == -1) {
                return i;
            }
            buffer[i] = (byte) c;
        }
        return buffer.length;
    }

    /**
     * Any failure is rethrown as an Error. The text comes from toString(), which uses the platform
     * default charset.
     */
    public String encode(byte[] b) {
        ByteArrayOutputStream ret = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(b);
        try {
            encode(in, ret);
            return ret.toString();
        } catch (Exception e) {
            throw new Error("CharacterEncoder.encodeBuffer internal error");
        }
    }

    public void encode(InputStream inStream, OutputStream outStream) throws IOException {
        byte[] tmpbuffer = new byte[bytesPerLine()];
        begin(outStream);
        int j;
        do {
            j = readBlock(inStream, tmpbuffer);
            if (j == 0) {
                break;
            }
            encodeLinePrefix(outStream, j);
            // the last atom of a line may be shorter than bytesPerAtom()
            for (int k = 0; k < j; k += bytesPerAtom()) {
                // bytesPerAtom() must be positive, or k never advances. With j = 5 and 3 bytes per
                // atom, k = 0 gets length 3 and k = 3 gets 5 - 3 = 2.
                encodeAtom(outStream, tmpbuffer, k, bytesPerAtom() + k <= j ? bytesPerAtom() : j - k);
            }
            encodeLineSuffix(outStream);
        } while (j >= bytesPerLine());
        end(outStream);
    }

    protected void begin(OutputStream outStream) throws IOException {
        out = new PrintStream(outStream);
    }

    protected void encodeLinePrefix(OutputStream outStream, int size) throws IOException {
    }

    protected void encodeLineSuffix(OutputStream outStream) throws IOException {
        out.println();
    }

    protected void end(OutputStream outStream) throws IOException {
    }
}
