// Stand-in for the plugin host's lifecycle listener: the host hands its activity's lifecycle on.
package com.aldelia.plugin;

import android.content.Intent;

public interface PluginListener {
	void onStart();
	void onResume();
	void onPause();
	void onStop();
	void onDestroy();
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
	boolean onBackPressed();
}
