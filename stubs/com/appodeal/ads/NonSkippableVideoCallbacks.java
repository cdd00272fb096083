// Stand-in for the Appodeal ads SDK (no ad network here).
package com.appodeal.ads;

public interface NonSkippableVideoCallbacks {
	void onNonSkippableVideoLoaded();
	void onNonSkippableVideoFailedToLoad();
	void onNonSkippableVideoShown();
	void onNonSkippableVideoFinished();
	void onNonSkippableVideoClosed(boolean isFinished);
}
