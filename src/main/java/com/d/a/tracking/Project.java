/*
 * Parses a response body, either one JSON object or a JSON array of objects, into ExperimentTest
 * entries. parse returns null for an empty body, any other first character or a JSON error. save
 * reuses the version of an existing temp project with this id or inserts a new row. It then stamps
 * each experiment with that version and the session key before saving it.
 */
package com.d.a.tracking;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Project {

	protected long id;
	protected long version;
	protected double loadedAt;
	String sessionKey;
	protected List<ExperimentTest> experiments = new ArrayList();
	
	protected Project() {
	}

	Project(long id, long version, double loadedAt, String sessionKey) {
		this.id = id;
		this.version = version;
		this.loadedAt = loadedAt;
		this.sessionKey = sessionKey;
	}

	private static int detectFormat(String data) {
		int format = 0;

		if (TextUtils.isEmpty(data)) {
			return 0;
		}

		// Only the first character decides, so leading whitespace gives 0; e.g. "[{…}]" gives 2.
		String dataStr = data.substring(0, 1);
		char meta = dataStr.toCharArray()[0];
		if (meta == '{') {
			format = 1;
		}
		else if (meta == '[') {
			format = 2;
		}

		return format;
	}
	
	static Project parse(byte[] data, String id, String sessionKey){
        String message;
        String dataStr = new String(data);
        int format = detectFormat(dataStr);
		
		if (format == 0) {
            message = "projectWithResponse, Failed to parse project json";
            Logger.error(message);
            return null;
        }
		
		
		List<ExperimentTest> experimentList = new ArrayList() ;
		JSONArray tests;
		Project project = new Project();

		//parse
		switch (format) {
            case 1: {
                JSONObject json = null;
                try {
                    json = new JSONObject(new String(data));
                }
                catch (Exception e) {
                    String msg = "projectWithResponse, Failed to parse project JSONObject:" + e.getMessage();
                    Logger.error(msg);
                    return null;
                }
                // One object yields at most one experiment; a null from create is dropped.
                ExperimentTest experiment = ExperimentTest.create(json, id, sessionKey);
                if (experiment != null) {
                	experimentList.add(experiment);
                }
                break;
            }
            case 2: {
                tests = null;
                try {
                    tests = (JSONArray)new JSONArray(new String(data));
                    for (int i = 0; i<tests.length();i++) {
                    	// A non-object element throws and discards the whole project.
                    	JSONObject json= tests.getJSONObject(i);
                    	ExperimentTest experiment = ExperimentTest.create(json, id, sessionKey);
                    	if (experiment != null) {
                    		experimentList.add(experiment);
                    	}
                    }
                }
                catch (Exception e) {
                    String msg = "projectWithResponse, Failed to parse project JSONArray:" + e.getMessage();
                    Logger.error(msg);
                    return null;
                }
                break;
            }
        }
	
		// id is not set here; callers assign it before save.
		project.experiments = experimentList;
		project.sessionKey = sessionKey;

		return project;
	}

	protected void setId(long newId) {
		this.id = newId;
	}

	protected void save(OptDatabase store) {
		Project existedProject = store.findProject(id, "temp");
		
		if (existedProject == null) {
			// 把数据更新到数据库
			store.saveProject(id, sessionKey);
			// The new row's insert id becomes the version each experiment records as createdTime.
			version = store.lastInsertId();
			
		} else {
			version = existedProject.version;
		}
		
		Iterator it = experiments.iterator();
		
		while (it.hasNext()) {
			ExperimentTest experiment = (ExperimentTest) it.next();
			experiment.createdTime = version;
			experiment.key = sessionKey;
			experiment.save(store);
		}
	}
}
