// Stand-in for Google Play Billing (no Play service here). It reads the purchase's JSON: "productIds",
// "purchaseToken", "purchaseState" (a PurchaseState) and "acknowledged".
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	public static final class PurchaseState {
		public static final int PURCHASED = 1;
		public static final int PENDING = 2;
	}

	private final ArrayList<String> mSkus = new ArrayList<>();
	private final String mPurchaseToken;
	private final int mPurchaseState;
	boolean acknowledged;

	/**
	 * The signature is ignored here, unlike Play Billing's Purchase, which keeps it for
	 * getSignature().
	 */
	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		JSONObject json = new JSONObject(jsonPurchaseInfo);
		JSONArray skus = json.optJSONArray("productIds");
		for (int i = 0; skus != null && i < skus.length(); i++) {
			mSkus.add(skus.getString(i));
		}
		mPurchaseToken = json.getString("purchaseToken");
		mPurchaseState = json.getInt("purchaseState");
		acknowledged = json.optBoolean("acknowledged");
	}

	public ArrayList<String> getSkus() {
		return mSkus;
	}

	public String getPurchaseToken() {
		return mPurchaseToken;
	}

	public int getPurchaseState() {
		return mPurchaseState;
	}

	public boolean isAcknowledged() {
		return acknowledged;
	}
}
