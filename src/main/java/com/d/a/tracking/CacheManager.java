/*
 * Keeps the optimization cache. It combines a database of projects, experiments and factors, an
 * in-memory registry that maps a state such as temp or current to image URL → file path entries,
 * and a cookie store. Downloaded data lands in the temp state. reset clears current, copies
 * registered temp images to their current paths and commits. Control cookies wait per test id
 * until removeCookie releases them into the store.
 */
package com.d.a.tracking;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class CacheManager {
	private OptDatabase database;
	/**
	 * State → (image URL string → local path); an empty path marks an image registered but not yet
	 * written.
	 */
	private HashMap<String, HashMap<String, String>> cacheMap;
	private CookieStore cookieStore = null;
	private final static URI COOKIE_URI = URI
			.create("http://stats.example");
	/**
	 * At most one held cookie per test id; a later control cookie for the same id replaces the
	 * earlier one.
	 */
	private HashMap<String, CookieStore.CookieEntry> pendingCookies;
	private Context context = null; // application context

	protected CacheManager(Context ctx) {
		cacheMap = new HashMap();
		context = ctx;
		cookieStore = new CookieStore(context);
		database = OptDatabase.getInstance(ctx);
		pendingCookies = new HashMap();
	}

	/**
	 * Each stream is closed in its own finally, so the input still closes if opening the output
	 * fails.
	 */
	private static void copyFile(File src, File dst) throws IOException {
		FileInputStream in = new FileInputStream(src);
		try {
			FileOutputStream out = new FileOutputStream(dst);
			try {
				byte buf[] = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0)
					out.write(buf, 0, len);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Deletes every "temp" from the path, e.g. …/ab12temp → …/ab12. An existing current file is
	 * kept, and the current entry is registered even if the copy failed.
	 */
	private void replaceImages(String path, String factorId) {
		String current = path.replace("temp", "");
		File img = new File(path);

		if (img.exists()) {
			File currentImg = new File(current);
			if (!currentImg.exists()) {
				try {
					CacheManager.copyFile(img, currentImg);
				} catch (IOException e) {
					Logger.error("Failed to replace cached images:", e);
				}
			}
			putCacheEntry("current", factorId, current);
		}
	}

	protected OptDatabase getStore() {
		return database;
	}

	/**
	 * setId must run before save, because save looks the project up by id.
	 */
	Project parseProject(byte[] src, long domainId, String domainKey,
			String cookie) {
		Project project = Project.parse(src, domainKey, cookie);
		project.setId(domainId);
		project.save(database);
		return project;
	}

	protected ExperimentTest getExperiment(long l) {
		return database.getExperiment(l);
	}

	/**
	 * Returns null when no usable factor exists and as soon as any factor's experiment is
	 * inactive; factors without an experiment are skipped.
	 */
	protected ArrayList<OptFactor> loadFactors(String type) {
		ArrayList<OptFactor> factors = new ArrayList();
		Iterator i = database.queryFactors(type).iterator();

		while (i.hasNext()) {
			OptFactor element = (OptFactor) i.next();
			if (element != null) {
				element.store = getExperiment(element.rowId);

				if (element.store != null) {
					element.store.load(database);

					if (!element.store.isActive()) {
						return null;
					}

					factors.add(element);
				}
			}
		}

		return factors.size() == 0 ? null : factors;
	}

	/**
	 * A stored non-empty path is never overwritten, but an empty one is. E.g. register stores url
	 * → "", then a successful download replaces it with the file path.
	 */
	void putCacheEntry(String type, String file, String path) {
		HashMap<String, String> fileMap = cacheMap.get(type);
		if (fileMap != null) {
			String cachedPath = fileMap.get(file);
			if ((cachedPath != null) && !cachedPath.isEmpty()) {
				return;
			}
			cacheMap.get(type).put(file, path);
		} else {
			fileMap = new HashMap();
			fileMap.put(file, path);
			cacheMap.put(type, fileMap);
		}
	}

	/**
	 * Each key is a cookie name whose object needs timeout, type and value; any type but persisted
	 * makes a session cookie. A JSONException stops the loop, and earlier cookies stay stored.
	 */
	protected void saveCookies(JSONObject cookies, String testId) {
		if (cookies != null) {
			try {
				Iterator names = cookies.keys();

				while (names.hasNext()) {
					String name = (String) names.next();
					JSONObject value = (JSONObject) cookies.getJSONObject(name);

					long timeout = value.getLong("timeout");
					boolean isSession = !value.getString("type").equals(
							"persisted");

					HttpCookie cookie = new HttpCookie(name,
							(String) value.get("value"));
					CookieStore.CookieEntry entry = cookieStore.new CookieEntry(cookie);
					entry.setDomain("cookies.example");
					if (isSession) {
						entry.setSession(true);
					} else {
						entry.setSession(false);
					}
					entry.setPath("/" + testId);
					entry.setTimeout(timeout);

					if (name.startsWith("_WT.control", 0)) {
						pendingCookies.put(testId, entry);
					} else {
						cookieStore.add(COOKIE_URI, entry);
					}
				}
			} catch (JSONException e) {
				Logger.error("saveCookies JSONException: " + e.getMessage());
			}
		}
	}

	protected Project getProject(long domainId) {
		return database.getProject(domainId, "current");
	}

	/**
	 * createdTime holds the project version that Project.save assigns, and is used here as the
	 * project key.
	 */
	protected ExperimentTest findExperiment(String cookieId) {
		ExperimentTest experiment = database.findExperiment(cookieId);
		if (experiment != null) {
			experiment.project = getProject(experiment.createdTime);
		}
		return experiment;
	}

	/**
	 * Builds name → {value, type} maps; a repeated name keeps its last entry.
	 */
	protected Map<String, Object> getCookies() {
		Map<String, Object> cookies = new HashMap();
		
		List<CookieStore.CookieEntry> cookieList = cookieStore.get(COOKIE_URI);

		if (cookieList != null && cookieList.size() > 0) 
		{
			CookieStore.CookieEntry entry = null;
			for(int i = 0; i < cookieList.size(); i++) {
				entry = cookieList.get(i);
				String type = entry.isSession() ? "session" : "persisted";

				Map tempCookie = new HashMap();
				tempCookie.put("value", entry.getValue());
				tempCookie.put("type", type);

				cookies.put(entry.getName(), tempCookie);
			}
		}
		return cookies;
	}

	/**
	 * Unlike refresh and clearTemp, this also empties the image registry.
	 */
	protected void clear() {
		cacheMap.clear();
		database.clear();
		pendingCookies.clear();
	}

	protected void removeCookie(String projectId) {
		CookieStore.CookieEntry cookie = pendingCookies.get(projectId);
		if (cookie != null) {
			pendingCookies.remove(projectId);
			cookieStore.add(COOKIE_URI, cookie);
		}
	}

	void refresh() {
		database.clear("current");
		pendingCookies.clear();
		hasCurrent();
	}

	void clearTemp() {
		database.clear("temp");
		pendingCookies.clear();
	}

	/**
	 * Order matters: current data is cleared, temp images are copied into current entries, and
	 * only then is the database committed.
	 */
	void reset() {
		refresh();
		loadTemp();
		database.commit();
	}

	/**
	 * True only if there is at least one factor and each is non-null with an experiment that loads
	 * as active; every check also attaches that experiment as the factor's store.
	 */
	public boolean hasCurrent() {
		if (database == null) {
			database = OptDatabase.getInstance();
		}

		ArrayList<OptFactor> factors = database.getFactors();

		if (factors.isEmpty()) {
			return false;
		}

		Iterator it = factors.iterator();
		while (it.hasNext()) {
			OptFactor factor = (OptFactor) it.next();

			if (factor == null) {
				return false;
			}

			factor.store = database.getExperiment(factor.rowId);
			if (factor.store == null) {
				return false;
			}

			factor.store.load(database);

			if (!factor.store.isActive()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Same check as hasCurrent, on temp-state factors and experiments.
	 */
	boolean hasTemp() {
		if (database == null) {
			database = OptDatabase.getInstance();
		}

		ArrayList<OptFactor> factors = database.getFactors("temp");

		if (factors.isEmpty()) {
			return false;
		}

		Iterator it = factors.iterator();
		while (it.hasNext()) {
			OptFactor factor = (OptFactor) it.next();

			if (factor == null) {
				return false;
			}

			factor.store = database.getExperiment(factor.rowId, "temp");
			if (factor.store == null) {
				return false;
			}

			factor.store.loadForState(database, "temp");

			if (!factor.store.isActive()) {
				return false;
			}

		}

		return true;
	}

	/**
	 * Whether the campaign data has expired
	 */
	public boolean isExpired() {
		// Parsed outside the try, so a non-numeric setting throws. Failures loading the project or
		// timeout leave false. Otherwise the data is expired once more than the timeout in
		// milliseconds has passed since loadedAt.
		long domainId = Long.valueOf((String) OptManager.getInstance().getSettings()
				.getValue("wt_opt_domain_id"));
		boolean isExpired = false;

		try {
			Project project = OptManager.getInstance().getCacheManager().database.loadProject(domainId);
			double loadedAt = project.loadedAt;
			double timeout = (Double) Config.OPTIMIZE_TESTS_UPDATE_TIMEOUT_MILLISECONDS
					.getValue();
			double timedifference = System.currentTimeMillis() - loadedAt;

			isExpired = timeout < timedifference ? true : false;
		} catch (Exception e) {

		}
		return isExpired;
	}

	HashMap<String, HashMap<String, String>> getRegistry() {
		return cacheMap;
	}

	/**
	 * Entries with an empty path, registered but never written, are skipped.
	 */
	void loadTemp() {
		HashMap<String, String> imgMap = cacheMap.get("temp");

		if (imgMap != null) {
			Set entrySet = imgMap.keySet();
			Iterator iterator = entrySet.iterator();
			while (iterator.hasNext()) {
				String factorId = (String) iterator.next();
				String path = (String) imgMap.get(factorId);
				if ((path != null) && !path.isEmpty()) {
					replaceImages(path, factorId);
				}
			}
		}
	}

	protected void flush() {
		database.flush();
	}
}
