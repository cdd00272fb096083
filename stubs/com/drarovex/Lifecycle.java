// Stand-in for the platform's lifecycle hooks: a window focus change is only logged.
package com.drarovex;

import android.app.Activity;
import android.util.Log;

public class Lifecycle {
	public static void onActivityWindowFocusChanged(Activity activity, boolean hasFocus) {
		Log.d("Lifecycle", "window focus " + hasFocus);
	}
}
