/*
 * Collects multipart form parts as a map from part name to body: two text parts and one file part.
 * setUploadFile puts the file name into the map key, so the part's header carries a filename.
 * FileRequestBody streams the file from disk and reports its size as the content length.
 */
package com.huawei.mobilenotes.api.note.request;

import android.net.Uri;

import com.huawei.mobilenotes.util.FileUtils2;
import com.huawei.mobilenotes.util.StringUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class UploadFileRequest extends HashMap<String, RequestBody> {
    public void setRedirectUrl(String redirectUrl) {
        // A null media type gives a text part with no content type of its own.
        put("redirectURL", RequestBody.create(null, redirectUrl));
    }

    public void setUploadCode(String uploadCode) {
        put("uploadCode", RequestBody.create(null, uploadCode));
    }

    public void setUploadFile(File uploadFile) {
        String fileName = uploadFile.getName();
        // An empty name gets no prefix, and a name that already has the prefix is not prefixed
        // again.
        if (!StringUtils.isEmpty(fileName)) {
            if (!fileName.startsWith("和笔记附件_")) {
                fileName = "和笔记附件_" + fileName;
            }
        }
        // 键中带上文件名，使其作为表单的filename发送. The name is percent-encoded (UTF-8), because a
        // header value may hold ASCII only: for a.jpg the key becomes
        // f1";filename="%E5%92%8C...%E4%BB%B6_a.jpg. The content type is fixed, whatever the file holds.
        String key = "f1\";filename=\"" + Uri.encode(fileName);
        put(key, new FileRequestBody(uploadFile, MediaType.parse("application/x-zip; charset=UTF-8")));
    }


    /**
     * Reads the file from disk only when written, so it is never held in memory.
     */
    public static class FileRequestBody extends RequestBody {
        private MediaType mContentType;
        private File mFile;

        public FileRequestBody(File file, MediaType contentType) {
            // A null file fails here rather than later when the body is sent.
            if (file == null) {
                throw new NullPointerException("content == null");
            }
            this.mFile = file;
            this.mContentType = contentType;
        }

        @Override
        public long contentLength() throws IOException {
            // File.length() returns 0 for a missing file, so the declared length would be 0.
            return this.mFile.length();
        }

        @Override
        public MediaType contentType() {
            return this.mContentType;
        }

        public File getFile() {
            return this.mFile;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            try {
                // A fresh source is opened on each call, so the body can be written more than
                // once, and it is closed in the finally block even when writeAll throws.
                source = Okio.source(this.mFile);
                sink.writeAll(source);
            } finally {
                FileUtils2.closeQuietly(source);
            }
        }
    }
}
