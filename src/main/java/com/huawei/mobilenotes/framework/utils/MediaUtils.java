/*
 * Builds a thumbnail Bitmap for a video file by driving android.media.MediaMetadataRetriever
 * through reflection. Each method is looked up on its own, so an absent one is only logged and
 * left null. The retriever is used only when setDataSource and release both exist. Every failure
 * is logged and gives a null return instead of an exception.
 */
package com.huawei.mobilenotes.framework.utils;

import android.graphics.Bitmap;

import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MediaUtils
{
    public final static String LOG_TAG = "MediaUtils";

    private final static String CLASS_NAME = "android.media.MediaMetadataRetriever";

    private MediaUtils()
    {
    }

    /**
     * Returns the captured frame, or null when the class, a required method or any call fails.
     */
    public static Bitmap createVideoThumbnail(String filepath)
    {
        Bitmap bitmap = null;

        try
        {
            Class<?> mediaMetadataRetrieverClass = Class.forName(CLASS_NAME);
            Object mediaMetadataRetriever = mediaMetadataRetrieverClass.newInstance();

            Method setMode = null;
            // Each lookup has its own try, so a missing method does not stop the lookups after it.
            try
            {
                setMode = mediaMetadataRetrieverClass.getMethod("setMode", new Class[] { Integer.TYPE });
            }
            catch (Exception e)
            {
                LogUtil.w(LOG_TAG, e.toString());
            }
            Method setDataSource = null;
            try
            {
                setDataSource = mediaMetadataRetrieverClass.getMethod("setDataSource", new Class[] { String.class });
            }
            catch (Exception e)
            {
                LogUtil.w(LOG_TAG, e.toString());
            }
            Method captureFrame = null;
            try
            {
                captureFrame = mediaMetadataRetrieverClass.getMethod("captureFrame", new Class[0]);
            }
            catch (Exception e)
            {
                LogUtil.w(LOG_TAG, e.toString());
            }
            Method release = null;
            try
            {
                release = mediaMetadataRetrieverClass.getMethod("release", new Class[0]);
            }
            catch (Exception e)
            {
                LogUtil.w(LOG_TAG, e.toString());
            }
            Method getFrameAtTime = null;
            try
            {
                getFrameAtTime = mediaMetadataRetrieverClass.getMethod("getFrameAtTime", new Class[] { Long.TYPE });
            }
            catch (Exception e)
            {
                LogUtil.w(LOG_TAG, e.toString());
            }

            // Without setDataSource nothing can be read, and without release the retriever could
            // not be freed in the finally block, so both must be found.
            if((setDataSource != null) && (release != null))
            {
                try
                {
                if (setMode != null)
                {
                    // The mode call is optional and is skipped where the method does not exist.
                    setMode.invoke(mediaMetadataRetriever, (int)2);
                }
                setDataSource.invoke(mediaMetadataRetriever, filepath);

                // captureFrame is preferred. getFrameAtTime is the fallback and asks for the frame
                // at 1 microsecond, since its argument is in microseconds. If neither exists,
                // bitmap stays null.
                if (captureFrame != null)
                {
                    bitmap = (Bitmap) captureFrame.invoke(mediaMetadataRetriever, new Object[0]);
                }
                else if (getFrameAtTime != null)
                {
                    bitmap = (Bitmap) getFrameAtTime.invoke(mediaMetadataRetriever, 1L);
                }

                }
                finally
                {
                    // Runs even when setDataSource or a capture throws, so the retriever is
                    // released before that exception reaches the catches below; an exception from
                    // release itself is caught there too.
                    release.invoke(mediaMetadataRetriever, new Object[0]);
                }
            }
        }
        catch (IllegalArgumentException e)
        {
            LogUtil.w(LOG_TAG, e.toString());
        }
        catch (ClassNotFoundException e)
        {
            LogUtil.w(LOG_TAG, e.toString());
        }
        catch (IllegalAccessException e)
        {
            LogUtil.w(LOG_TAG, e.toString());
        }
        catch (InvocationTargetException e)
        {
            LogUtil.w(LOG_TAG, e.toString());
        }
        catch (InstantiationException e)
        {
            LogUtil.w(LOG_TAG, e.toString());
        }
        catch (SecurityException e)
        {
            LogUtil.w(LOG_TAG, e.toString());
        }
        catch (Exception e)
        {
            LogUtil.w(LOG_TAG, "E:" + e.toString());
        }
        return bitmap;
    }
}
