/*
 * Sends one POST request to an app server and returns the response body as a string, or throws an
 * AppServerException carrying a code and message. A caller builds the client from a TokenObject, a
 * URL and JSON params, optionally attaches a file with setmFile, then calls doRequest, which
 * checks its inputs and runs callMethod. callMethod sends the auth headers, the params bytes and
 * any file bytes over one HttpURLConnection, then copies the status and custom response headers
 * into fields that the getters expose afterwards. The connection is kept in a field so that
 * cancleRequest can disconnect it while a request is running.
 */
package com.huawei.mobilenotes.framework.core.appserverclient;

import com.huawei.mobilenotes.client.Global;
import com.huawei.mobilenotes.framework.core.pojo.TokenObject;
import com.huawei.mobilenotes.framework.exception.AppServerException;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * 封装接口请求的底层业务
 * 
 */
public final class MobileNoteClient {
	// 设置默认字符集为utf-8
	private static final String CHARSET = "utf-8";
	// 设置连接超时为40s
	private static final int TIMEOUT = 40000;
	// 设置从主机读取数据超时为40s
	private static final int READ_TIMEOUT = 40000;
	// 设置log Tag的值
	private static final String LOG_TAG = "AppServerClient";

	/**
	 * Set by callMethod on each request and never cleared, so after a request ends it still points
	 * at the disconnected connection.
	 */
	private HttpURLConnection conn = null;
	public static long DEFAULT_SYNC_MIN_GZIP_BYTES = 256;
	private String url;
	private String params;
	private String authToken;
	private String authNumber;
	private String authNoteToken;
	private File mFile;
	public static boolean IS_SUPPORT_GZIP_CONTNET = true;
	/**
	 * These four fields are filled from the APP_AUTH, NOTE_TOKEN, total and current response
	 * headers once a response code has been read, even when the call then throws; -1 means the
	 * header was absent or not an integer.
	 */
	private String token = null;
	private String noteToken = null;
	private int totalNum = -1;
	private int currentNum = -1;

	/**
	 * 构造器
	 * 
	 * @param token
	 *            TokenObject
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 */
	public MobileNoteClient(TokenObject token, String url, String params) {
		// The token argument must not be null, since its getters are called directly.
		this.authToken = token.getToken();
		this.authNumber = token.getUserName();
		this.authNoteToken = token.getNoteToken();
		this.url = url;
		this.params = params;
		LogUtil.i(LOG_TAG, "AppServerClient constructor:" + token.toString());
	}

	/**
	 * 获取请求的url
	 * 
	 * @return 返回请求的url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 获取返回的noteToken
	 * 
	 * @return String
	 */
	public String getNoteToken() {
		return noteToken;
	}

	/**
	 * 获取返回的当前页码
	 * 
	 * @return int
	 */
	public int getCurrentNum() {
		return currentNum;
	}

	/**
	 * 获取请求参数
	 * 
	 * @return String
	 */
	public String getParams() {
		return params;
	}

	/**
	 * 获取返回的token
	 * 
	 * @return String
	 */
	public String getToken() {
		return token;
	}

	/**
	 * 获取总页数
	 * 
	 * @return int
	 */
	public int getTotalNum() {
		return totalNum;
	}

	/**
	 * getmFile
	 * 
	 * @return File
	 */
	public File getmFile() {
		return mFile;
	}

	/**
	 * setmFile
	 * 
	 * @param mFile
	 *            mFile
	 */
	public void setmFile(File mFile) {
		this.mFile = mFile;
	}

	/**
	 * 取消请求，断开当前连接
	 */
	public void cancleRequest() {
		if (conn != null) {
			// Disconnecting interrupts the stream of a request in progress; calling this after a
			// finished request disconnects an already closed connection.
			conn.disconnect();
		}
	}

	/**
	 * 请求接口底层方法
	 * 
	 * @throws AppServerException
	 *             AppServerException
	 * @return String
	 */
	public String doRequest() throws AppServerException {
		// 验证接口参数是否为null
		if ((params == null) || (url == null)) {
			LogUtil.e(LOG_TAG, "doRequest: API params is null");
			throw new AppServerException("139001",
					"doRequest: API can't be null");
		}
		// 调用底层方法
		String result = callMethod(url, params);
		return result;
	}

	/**
	 * 请求方法
	 * 
	 * @param url
	 *            String
	 * @param params
	 *            String
	 * @throws AppServerException
	 *             AppServerException
	 * @return String
	 */
	private String callMethod(String url, String params)
			throws AppServerException {
		// 初始化返回结果为null
		String result = null;
		// http.keepAlive属性为是否重用socket连接。默认值为true。
		System.setProperty("http.keepAlive", "false");

		// Declared outside the try so the finally block can close them; out is only assigned in
		// the file-upload branch, because setGzippedContent opens its own stream.
		DataOutputStream out = null;
		DataInputStream in = null;
		AppServerException exception = null;
		byte[] paramsByte;
		try {
			URL realUrl = new URL(url);
			LogUtil.i(LOG_TAG, "callMethod: appserver url = " + url);
			// Each call opens a fresh connection and overwrites conn, so cancleRequest always
			// targets the latest request.
			conn = (HttpURLConnection) realUrl.openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			// 设置发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			// Auth headers are only sent when they have content, so a TokenObject with empty
			// values produces a request without them.
			if (StringUtils.isEmpty(authToken) == false) {
				conn.setRequestProperty("APP_AUTH", authToken);
			}
			if (StringUtils.isEmpty(authNumber) == false) {
				conn.setRequestProperty("APP_NUMBER", authNumber);
			}
			conn.setRequestProperty("APP_CP", Global.getCp());
			conn.setRequestProperty("CP_VERSION", Global.getVersionName());
			conn.setRequestProperty("User-Agent", "mobile");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("Accept-Encoding", "gzip");
			if (StringUtils.isEmpty(authNoteToken) == false) {
				conn.setRequestProperty("NOTE_TOKEN", authNoteToken);
			}
			conn.setRequestProperty("Content-Type",
					"application/json; charset=utf-8");
			LogUtil.d(LOG_TAG, "conn:" + conn.toString());
			// These headers must be set before setGzippedContent calls getOutputStream, because
			// request properties cannot be changed once the connection is connected.
			if (mFile != null) {
				conn.setRequestProperty("FILE_NAME", mFile.getName());
				conn.setRequestProperty("FILE_SIZE",
						String.valueOf(mFile.length()));
			}
			if (params != null) {
				paramsByte = params.getBytes(CHARSET);
				setGzippedContent(conn, paramsByte, out);
			}
			// The file bytes follow the params in the same request body, copied in 5120-byte
			// chunks; a 12000-byte file goes out as 5120, 5120 and 1760 bytes. mFile is cleared
			// afterwards so a reused client does not send the file again.
			if (mFile != null) {
				byte[] bytes = new byte[5120];
				in = new DataInputStream(new FileInputStream(mFile));
				out = new DataOutputStream(conn.getOutputStream());
				int readNum = 0;
				while ((readNum = in.read(bytes)) != -1) {
					out.write(bytes, 0, readNum);

				}
				out.flush();
				mFile = null;
			}
			// getResponseCode completes the request and waits for the reply, so the header reads
			// below follow it.
			int responseCode = conn.getResponseCode();
			LogUtil.i(LOG_TAG, "callMethod: responseCode = " + responseCode);
			String errorCode = conn.getHeaderField("ERRORCODE");
			String errorMessage = conn.getHeaderField("ERRORMESSAGE");
			token = conn.getHeaderField("APP_AUTH");
			noteToken = conn.getHeaderField("NOTE_TOKEN");
			totalNum = conn.getHeaderFieldInt("total", -1);
			currentNum = conn.getHeaderFieldInt("current", -1);
			LogUtil.i(LOG_TAG,
					url
							+ ","
							+ String.format(
									"callMethod: ERRORCODE = %s, ERRORMESSAGE = %s",
									errorCode, errorMessage));
			// Success needs both HTTP 200 and an ERRORCODE header of "0". A 200 with ERRORCODE "5"
			// throws with the server's code and message, and a 500 throws with code "500".
			if ((responseCode == 200) && String.valueOf(0).equals(errorCode)) {
				InputStream is = getUngzippedContent(conn);
				result = streamToString(is);
				// streamToString returns null when reading fails, which is turned into the
				// read-error exception here.
				if (result == null) {
					exception = new AppServerException("139004",
							"callMethod: read response error");
				}
				LogUtil.e(LOG_TAG, conn.getURL().toString() + " END");
			} else if (responseCode == 200) {
				exception = new AppServerException(errorCode, errorMessage);
			} else {
				exception = new AppServerException(String.valueOf(responseCode),
						"callMethod: network error");
			}
		} catch (MalformedURLException e) {
			exception = new AppServerException("139002", e.getMessage());
		} catch (SocketTimeoutException e) {
			exception = new AppServerException("139003", e.getMessage());
		} catch (IOException e) {
			exception = new AppServerException("139004", e.getMessage());
		} catch (OutOfMemoryError e) {
			// An OutOfMemoryError while reading the body is mapped to the same code as an
			// IOException instead of propagating.
			exception = new AppServerException("139004", e.getMessage());
		} finally {
			// Runs on every path and disconnects first, then closes the file and upload streams,
			// ignoring close failures.
			if (conn != null) {
				conn.disconnect();
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		// The exception is thrown only after the finally block has released the connection and
		// streams.
		if (exception != null) {
			LogUtil.i(LOG_TAG, "callMethod: exception = " + exception);
			throw exception;
		}
		return result;
	}

	/**
	 * 解压缩
	 * 
	 * @param conn
	 *            HttpURLConnection
	 * @throws IllegalStateException
	 *             IllegalStateException
	 * @throws IOException
	 *             IOException
	 * @return InputStream
	 */
	public InputStream getUngzippedContent(HttpURLConnection conn)
			throws IllegalStateException, IOException {
		LogUtil.w(LOG_TAG, "getUngzippedContent begin");
		// Only called after a 200 response, so getInputStream returns the body rather than
		// throwing for an error status.
		InputStream is = conn.getInputStream();
		if (is == null) {
			return is;
		}
		String contentEncoding = conn.getContentEncoding();
		String contentType = conn.getContentType();
		int contentLength = conn.getContentLength();
		LogUtil.i(LOG_TAG, "contentEncoding :" + contentEncoding);
		LogUtil.i(LOG_TAG, "contentType :" + contentType);
		LogUtil.i(LOG_TAG, "contentLength :" + contentLength);

		// Only a gzip encoding (in any letter case) is wrapped in a decompressing stream; a
		// missing or any other encoding returns the raw stream.
		if (contentEncoding == null) {
			return is;
		}
		if (contentEncoding.equalsIgnoreCase("gzip")) {
			is = new GZIPInputStream(is);
		}
		LogUtil.w(LOG_TAG, "getUngzippedContent end");
		return is;
	}

	/**
	 * 设置Content-Length并写入请求体（不做压缩）
	 * 
	 * @param uconn
	 *            HttpURLConnection
	 * @param bytes
	 *            byte[]
	 * @param out
	 *            OutputStream
	 * @throws IOException
	 *             IOException
	 */
	public void setGzippedContent(HttpURLConnection uconn, byte[] bytes,
			OutputStream out) throws IOException {
		// Content-Length must be set before getOutputStream, which connects and fixes the request
		// headers. The out parameter is reassigned locally, so the caller's variable is not
		// changed.
		uconn.setRequestProperty("Content-Length", String.valueOf(bytes.length));
		out = new DataOutputStream(uconn.getOutputStream());
		out.write(bytes);
		out.flush();
	}

	/**
	 * inputstream转换成string
	 * 
	 * @param is
	 *            InputStream
	 * @return String
	 */
	private String streamToString(InputStream is) {
		String result = null;
		String readLine = null;
		StringBuilder strbuilder = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is,
					CHARSET));
			LogUtil.e(LOG_TAG, "streamToString: readLine begin");
			// readLine drops line terminators, so a multi-line body is joined without newlines;
			// "a\nb" becomes "ab".
			while ((readLine = br.readLine()) != null) {
				strbuilder.append(readLine);
			}
			LogUtil.e(LOG_TAG, "streamToString: readLine end");
			result = strbuilder.toString();
			if (is != null) {
				is.close();
			}
			if (br != null) {
				br.close();
			}
		} catch (IOException e) {
			// A read failure yields null rather than an exception, and callMethod then raises an
			// AppServerException for it.
			LogUtil.e(LOG_TAG, "streamToString: convert to String error = " + e);
			result = null;
		}
		return result;
	}
}
