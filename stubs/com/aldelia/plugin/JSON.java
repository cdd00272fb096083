// Stand-in for the plugin host's JSON value, made from the host's JSON text: a missing key gives
// an empty value, and a value that is no string gives "" as its string.
package com.aldelia.plugin;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSON {
	private Object mValue;

	private JSON() {}

	public JSON(String text) {
		try {
			mValue = new JSONTokener(text).nextValue();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public JSON get(String key) {
		JSON child = new JSON();
		if (mValue instanceof JSONObject) {
			child.mValue = ((JSONObject) mValue).opt(key);
		}
		return child;
	}

	public String getStringValue() {
		return mValue instanceof String ? (String) mValue : "";
	}
}
