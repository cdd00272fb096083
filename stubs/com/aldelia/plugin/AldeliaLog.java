// Stand-in for the plugin host's log: Android's log.
package com.aldelia.plugin;

import android.util.Log;

public class AldeliaLog {
	public static void d(String tag, String message) {
		Log.d(tag, message);
	}

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}
}
