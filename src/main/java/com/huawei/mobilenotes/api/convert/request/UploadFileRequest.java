/*
 * Sends a file as an upload body, streamed from disk. contentLength and writeTo both read
 * uploadFile, so it must be set before the body is sent. writeTo copies the file into the sink
 * chunk by chunk and passes the running byte count to the listener, if one is set, after each
 * flush.
 */
package com.huawei.mobilenotes.api.convert.request;

import java.io.IOException;
import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Body of a recording upload: the file's raw bytes, streamed from disk, with the progress of each
 * write reported to the listener.
 */
public class UploadFileRequest extends RequestBody
{
    private String orderId;

    private File uploadFile;

    private UploadListener uploadListener;

    public String getOrderId()
    {
        return this.orderId;
    }

    public File getUploadFile()
    {
        return this.uploadFile;
    }

    public void setUploadFile(File uploadFile)
    {
        this.uploadFile = uploadFile;
    }

    public void setUploadListener(UploadListener uploadListener)
    {
        this.uploadListener = uploadListener;
    }

    @Override
    public MediaType contentType()
    {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength()
    {
        // File.length() gives 0 for a missing file, and writeTo then fails when it opens that
        // file.
        return this.uploadFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException
    {
        long total = contentLength();
        long done = 0;
        try (Source source = Okio.source(this.uploadFile))
        {
            long read;
            // Each read moves up to 8192 bytes into the sink's buffer. A 20000-byte file typically
            // reports 8192, 16384 and then 20000, each against a total of 20000.
            while ((read = source.read(sink.buffer(), 8192)) != -1)
            {
                sink.flush();
                done += read;
                if (this.uploadListener != null)
                {
                    this.uploadListener.onProgress(total, done);
                }
            }
        }
    }

    /**
     * totalSize is fixed once before writing starts; size is the number of bytes written so far.
     */
    public interface UploadListener
    {
        void onProgress(long totalSize, long size);
    }
}
