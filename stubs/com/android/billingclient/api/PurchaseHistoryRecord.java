// Stand-in for Google Play Billing (no Play service here).
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
	private final String mOriginalJson;
	private final String mSignature;

	PurchaseHistoryRecord(String originalJson, String signature) {
		mOriginalJson = originalJson;
		mSignature = signature;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}
}
