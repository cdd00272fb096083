package com.drarovex.demo;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import java.util.Locale;

public class HelloBridge {
	private static final String TAG = "HelloBridge";

	public void setDefaultLanguage(Activity activity) {
		Configuration config = activity.getResources().getConfiguration();
		Log.d("atataL", config.locale.getDisplayName());
		config.locale = new Locale("en");
		Locale.setDefault(new Locale("en"));
		activity.getBaseContext().getResources()
				.updateConfiguration(config, null);
		Log.d("atataL", config.locale.getDisplayName());
	}
}
