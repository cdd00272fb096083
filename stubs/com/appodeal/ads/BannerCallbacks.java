// Stand-in for the Appodeal ads SDK (no ad network here).
package com.appodeal.ads;

public interface BannerCallbacks {
	void onBannerLoaded(int height, boolean isPrecache);
	void onBannerFailedToLoad();
	void onBannerShown();
	void onBannerClicked();
}
