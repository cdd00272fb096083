// Stand-in for Google Mobile Ads' listener (no ad network here).
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {}

	public void onAdFailedToLoad(int errorCode) {}

	public void onAdLeftApplication() {}

	public void onAdLoaded() {}

	public void onAdOpened() {}
}
