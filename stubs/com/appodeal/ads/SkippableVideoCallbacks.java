// Stand-in for the Appodeal ads SDK (no ad network here).
package com.appodeal.ads;

public interface SkippableVideoCallbacks {
	void onSkippableVideoLoaded();
	void onSkippableVideoFailedToLoad();
	void onSkippableVideoShown();
	void onSkippableVideoFinished();
	void onSkippableVideoClosed(boolean isFinished);
}
