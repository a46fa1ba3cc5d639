/*
 * A factor holding an integer value, a factor id and an identifier; isValid always returns true.
 */
package com.d.a.tracking;

public class FactorItem extends OptFactor {        
	
	protected FactorItem(String value, String name, String id) {
		super();
		factorId = name;
		wtIdentifier = id;
		// Non-numeric text throws NumberFormatException.
		rawValue = Integer.valueOf(value);
	}

	protected FactorItem(Integer value, String name, long rowId, String id) {
		super();
		factorId = name;
		wtIdentifier = id;
		rawValue = value;
		this.rowId = rowId;
		// Only the row-id constructor posts WTFactorIsReady.
		OptManager.getInstance().postEvent("WTFactorIsReady", this);
	}

	protected FactorItem(Integer value, String name, String id) {
		super();
		factorId = name;
		wtIdentifier = id;
		rawValue = value;
	}

	@Override
	public boolean isValid() {
		return true;
	}

	
}
