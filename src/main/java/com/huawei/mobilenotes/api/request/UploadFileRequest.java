/*
 * Collects the parts of an upload form in a map keyed by part name. The redirect URL and upload
 * code are wrapped with ab.create, and the file part is a FileRequestBody whose key also carries
 * the file name. Calling a setter again overwrites the value under its key. FileRequestBody reads
 * the File from disk when written, reporting its current length and the media type given at
 * construction.
 */
package com.huawei.mobilenotes.api.request;

import com.huawei.mobilenotes.util.StorageUtils;

import e.ab;
import e.v;

import f.d_2;
import f.l;
import f.s;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class UploadFileRequest extends HashMap<String, ab> {
	public void setRedirectUrl(String redirectUrl) {
		put("redirectURL", ab.create(null, redirectUrl));
	}

	public void setUploadCode(String uploadCode) {
		put("uploadCode", ab.create(null, uploadCode));
	}

	public void setUploadFile(File file) {
		// The key holds f1 followed by a quoted filename attribute, e.g. report.zip gives
		// f1";filename="report.zip; two files with different names add two separate entries.
		put("f1\";filename=\"" + file.getName(), new FileRequestBody(file,
				v.a("application/x-zip; charset=UTF-8")));
	}

	public static class FileRequestBody extends ab {
		private File mFile;
		private v mContentType;

		public FileRequestBody(File file, v mediaType) {
			// Only the file is checked for null; mediaType is stored as given, even when null.
			if (file == null) {
				throw new NullPointerException(
						"content == null");
			}
			this.mFile = file;
			this.mContentType = mediaType;
		}

		@Override
		public long contentLength() throws IOException {
			// The length is read from the file at each call, so a file changed after construction
			// reports its new size.
			return this.mFile.length();
		}

		@Override
		public v contentType() {
			return this.mContentType;
		}

		public File getFile() {
			return this.mFile;
		}

		@Override
		public void writeTo(d_2 bufferedSink) throws IOException {
			// source is declared before the try so the finally block can close it; it is still
			// null there if opening the file throws.
			s source = null ;
            try {
                source = l.a(this.mFile);
                bufferedSink.a(source);
            } finally {
                StorageUtils.closeQuietly(source);
            }
		}
	}
}
