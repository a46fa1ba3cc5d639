package com.d.a.tracking;

import java.util.Observable;

import org.json.JSONObject;

/**
 * Base for stored factors: holds a raw value with its factor id and control identifier, exposes it
 * as JSON, and writes it to the database keyed by the subclass's simple name.
 */
abstract class OptFactor extends Observable {
	protected ExperimentTest store;
	protected long rowId;
	String tag;
	protected String wtIdentifier = null;
	protected String factorId = null;
	Object rawValue = null;

	protected OptFactor() {
	}

	protected OptFactor(Object value, String id, String identifier) {
		this.factorId = id;
		this.wtIdentifier = identifier;
		this.rawValue = value;
	}

	protected abstract boolean isValid();

	/**
	 * Returns the raw value as a JSONObject, or null when it is null or of another type, after
	 * printing the cast failure.
	 */
	public JSONObject getJsonValue() {

		JSONObject json = null;

		try {

			json = (JSONObject) this.rawValue;

		} catch (Exception e) {

			e.printStackTrace();

		}

		return json;

	}

	protected void save(OptDatabase database) {

		String message;

		if (this.rawValue == null) {
			message = "Failed to save empty raw value to database";
		} else if (this.factorId == null) {
			message = "Failed to save factor to database, factors must have an identifier";
		} else if (this.wtIdentifier != null) {

			// JSONObject, Integer and String values become the bytes of their text in the default
			// charset; other types are saved with null bytes.
			byte[] bytes = null;
			String str;

			if (this.rawValue instanceof JSONObject) {
				str = ((JSONObject) this.rawValue).toString();
				bytes = str.getBytes();
			} else if (this.rawValue instanceof Integer) {
				str = String.valueOf(this.rawValue);
				bytes = str.getBytes();
			} else if (this.rawValue instanceof String) {
				str = (String) this.rawValue;
				bytes = str.getBytes();
			}

			database.saveFactor(this.getClass().getSimpleName(), bytes, this.rowId, this.factorId, this.wtIdentifier,
					this.tag);
			return;

		} else {
			message = "Failed to save factor to database, factors must have an wtIdentifier";
		}

		// Reached only by the failure branches; a successful save returns above.
		Logger.error(message);

	}

}
