/*
 * An AsyncTask that downloads one image over HttpURLConnection without a proxy and decodes it with
 * BitmapFactory. It hands the bitmap, or null after an IOException, to a BitmapCallback. url and
 * callback are fields that must be set before execution; download dereferences url.
 */
package com.d.a.tracking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

class ImageDownloadTask extends AsyncTask {
    protected URL url;
    protected BitmapCallback callback;

    protected Void runDownload(Void... defaultInstance) {
    	
        // When disabled, nothing is fetched and the callback gets null, so waiters still finish.
        // When enabled, the download runs at thread priority 10.
        if (OptManager.isEnabled()) {
            Thread.currentThread().setPriority(10);
            download();
        }
        else if (callback!=null) {
            callback.onBitmap(null);
        }
        return null;
    }

    protected void download() {
        try {
            HttpURLConnection connection = (HttpURLConnection)url.openConnection(Proxy.NO_PROXY);
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap bitmap;
                try {
                    // decodeStream gives null for data that is not an image, and that null reaches
                    // the callback like a failure.
                    bitmap = BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
                if (callback != null) {
                    callback.onBitmap(bitmap);
                }
            } finally {
                connection.disconnect();
            }
        }
        catch (IOException e) {
            Logger.error("WTOptTaskDownloadImage url:" + url.toString() + ", exception:" + e.getMessage());
            if (callback != null) {
                callback.onBitmap(null);
            }
        }
    }

    protected class BitmapCallback {
        protected Object tag;

        protected BitmapCallback(Object tag) {
            this.tag = tag;
        }

        protected void onBitmap(Bitmap image) {
        }
    }

	@Override
	protected Object doInBackground(Object[] params) {
		return runDownload();
	}

}
