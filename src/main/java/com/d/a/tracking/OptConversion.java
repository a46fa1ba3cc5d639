/*
 * Holds one conversion point of a test, built from plain values or from a JSON object, and writes
 * it through save, which inserts a row for a new testId and updates the stored row otherwise.
 */
package com.d.a.tracking;

import java.util.Iterator;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

class OptConversion extends Observable {
	
	enum ConversionType {
		
		WTConversionTypeNormal(0),
		WTConversionTypePageView(1);
		
		/**
		 * Numeric code stored in the database; constructors map a code back by its position in
		 * values(), so declaration order must match the codes.
		 */
		private int value;
		
		private ConversionType(int value) {
	        this.value = value;
	    }
		
		public int getValue() {
	        return this.value;
	    }
	}
	
	ExperimentTest store = new ExperimentTest();
	Project stateHolder;
	String testId;
	String conversionPointName;
	String domElementId;
	String experimentName;
	String testAlias;
	ConversionType eventType;
	
	OptConversion() {}
	
	OptConversion(String testId, String conversionPointName, int eventType, String testAlias, String elementIdString) {
		this.testId = testId;
		this.testAlias = testAlias;
		this.conversionPointName = conversionPointName;
		this.domElementId = elementIdString;
		// An eventType other than 0 or 1 throws ArrayIndexOutOfBoundsException.
		this.eventType = ConversionType.values()[eventType];
		
	}
	
	OptConversion(JSONObject jsonObject, String testId) {
		try {
			this.testId = testId;
			this.conversionPointName = jsonObject.getString("conversionPointName");
			this.testAlias = jsonObject.getString("testAlias");
			this.eventType = ConversionType.values()[jsonObject.getInt("eventType")];
			
			// Only the keys of domElementID are kept, after a leading colon and each followed by
			// one: keys a and b give ":a:b:", an empty object gives ":".
			JSONObject elementIdJson = jsonObject.getJSONObject("domElementID");
			StringBuilder elementbuffer = new StringBuilder();
            elementbuffer.append(':');
			Iterator<String> elementKeys = elementIdJson.keys();
			while(elementKeys.hasNext()) {
				String key = elementKeys.next();
				elementbuffer.append(key);
				elementbuffer.append(':');
			}
			this.domElementId = elementbuffer.toString();
			
		}
		catch (JSONException e) {
			// A missing or mistyped key stops parsing there, so fields set before it stay set and
			// the rest stay null.
			Logger.error("WTOptConversion, Failed to parse test JSONObject:", e);
		}
		
	}
	
	protected void save(OptDatabase database) {
		
		// Conversions without a testId are never stored.
		if(StringUtil.isEmpty(testId)) {
			return;
		}
		
		if(database.getConversion(testId) == null) {
			database.insertConversion(testId, conversionPointName, eventType.getValue(), testAlias, domElementId);
		}
		else {
			database.updateConversion(testId, conversionPointName, eventType.getValue(), testAlias, domElementId);
		}
		
	}
	
}
