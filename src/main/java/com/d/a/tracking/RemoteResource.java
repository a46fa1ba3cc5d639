/*
 * A factor whose raw value is an image URL string, tagged with a state such as temp or current.
 * Both constructors register the URL in CacheManager's registry with an empty path and start
 * caching the image. isValid holds once that state's image file exists and decodes.
 */
package com.d.a.tracking;

import java.net.URL;
import java.util.HashMap;

public class RemoteResource extends OptFactor {

	RemoteResource(String value, String id, long rowId, String project, String type) {
		super();
		this.rawValue = value;
		this.factorId = id;
		this.rowId = rowId;
		this.wtIdentifier = project;
		this.tag = type;
		register();
	}

	RemoteResource(String value, String id, String project, String type) {
		super();
		this.rawValue = value;
		this.factorId = id;
		this.wtIdentifier = project;
		this.tag = type;
		register();
	}

	@Override
	protected boolean isValid() {
		return tag.equals("temp") ? ImageCache.isTempCached(getRemoteUrl()) : ImageCache.isCurrentCached(getRemoteUrl());
	}
	
	protected URL getRemoteUrl() {
        // Non-string values and malformed URLs both give null, which makes register do nothing.
        if (!(rawValue instanceof String)) {
            return null;
        }
        URL url = null;
        try {
        	String strUrl = (String)rawValue;
            url = new URL(strUrl);
        }
        catch (Exception e) {
            Logger.error("remoteURL exception:" + e.getMessage());
        }
        return url;
    }

    protected void register() {
        URL remoteUrl = getRemoteUrl();
        if (remoteUrl == null) {
            return;
        }
        String url = remoteUrl.toString();
        CacheManager cache = OptManager.getInstance().getCacheManager();
        // A URL already listed under this tag is neither re-registered nor downloaded again.
        // putCacheEntry replaces the empty path after a successful save.
        HashMap<String, String> entry = cache.getRegistry().get(tag);
        if (entry == null) {
            entry = new HashMap<String, String>();
            entry.put(url, "");
            cache.getRegistry().put(tag, entry);
        }
        else {
            String factor = entry.get(url);
            if (factor != null) {
                return;
            }
            cache.getRegistry().get(tag).put(url, "");
        }
        ImageCache.saveImage(getRemoteUrl(), tag, null);
    }

}
