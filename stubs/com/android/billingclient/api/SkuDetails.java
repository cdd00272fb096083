// Stand-in for Google Play Billing (no Play service here).
package com.android.billingclient.api;

public class SkuDetails {
	private final String mSku;

	SkuDetails(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
