// Stand-in for the plugin host's ad-unit base: the host makes the unit with its activity and
// configures it with the host's JSON; the results the unit notifies are logged here.
package com.aldelia.plugin;

import android.content.Context;

import com.aldelia.reflect.AdActionType;

public abstract class AbstractAdUnit {
	private static final String TAG = "AdUnit";

	public AbstractAdUnit(Context context) {}

	public void configure(JSON params) {
		AldeliaLog.d(TAG, getId() + " configured");
	}

	public abstract boolean available(String zone);

	public abstract boolean play(String zone, JSON params);

	public abstract void play();

	public abstract String getId();

	public abstract String identify();

	public abstract void cacheControl(JSON message);

	public void notifyPlayAdResult(String zone, AdActionType type, JSON data) {
		AldeliaLog.i(TAG, zone + " " + type);
	}

	public void notifyRewardResult(String name, int amount, boolean success) {
		AldeliaLog.i(TAG, "reward " + amount + " " + name + (success ? "" : " failed"));
	}
}
