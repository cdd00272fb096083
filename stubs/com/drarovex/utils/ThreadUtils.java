// Stand-in for the platform's thread helper: runs on the main thread, at once when already there.
package com.drarovex.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
	public static void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}
}
