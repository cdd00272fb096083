// Stand-in for Google Play Billing's client (no Play service here). It answers unpaid: a purchase
// goes through only after a test's own call to allowOnePurchase(). Results come later on the main
// thread, as the service's do; the purchases that went through are kept by the client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	public static final class BillingResponseCode {
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int BILLING_UNAVAILABLE = 3;
		public static final int ITEM_ALREADY_OWNED = 7;
	}

	private static boolean sPurchaseAllowed;
	private static boolean sSetupFails;

	private final Handler mMain = new Handler(Looper.getMainLooper());
	private final PurchasesUpdatedListener mListener;
	private final List<Purchase> mPurchases = new ArrayList<>();
	private final List<PurchaseHistoryRecord> mHistory = new ArrayList<>();
	private boolean mReady;

	private BillingClient(PurchasesUpdatedListener listener) {
		mListener = listener;
	}

	/** For tests only: the next purchase goes through, as if it were paid. */
	public static void allowOnePurchase() {
		sPurchaseAllowed = true;
	}

	/** For tests only: the next connection's setup fails, as with no Play service. */
	public static void failNextSetup() {
		sSetupFails = true;
	}

	/**
	 * The context is ignored here, unlike Play Billing, which uses it to connect to the Play
	 * service.
	 */
	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static class Builder {
		private PurchasesUpdatedListener mListener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			mListener = listener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		public BillingClient build() {
			return new BillingClient(mListener);
		}
	}

	private static BillingResult ok() {
		return new BillingResult(BillingResponseCode.OK);
	}

	public boolean isReady() {
		return mReady;
	}

	public void startConnection(BillingClientStateListener listener) {
		final int code = sSetupFails ? BillingResponseCode.BILLING_UNAVAILABLE : BillingResponseCode.OK;
		sSetupFails = false;
		mMain.post(() -> {
			mReady = code == BillingResponseCode.OK;
			listener.onBillingSetupFinished(new BillingResult(code));
		});
	}

	/**
	 * Every id asked for gets details holding only that id, unlike Play Billing, which returns
	 * only products set up in the Play Console, with prices and titles.
	 */
	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
		List<SkuDetails> details = new ArrayList<>();
		for (String sku : params.skus) {
			details.add(new SkuDetails(sku));
		}
		mMain.post(() -> listener.onSkuDetailsResponse(ok(), details));
	}

	/**
	 * The activity is ignored and no purchase screen opens, unlike Play Billing, which shows its
	 * purchase flow over that activity.
	 */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		if (!sPurchaseAllowed) {
			mMain.post(() -> mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
			return ok();
		}
		sPurchaseAllowed = false;
		try {
			String json = new JSONObject()
					.put("productIds", new JSONArray().put(params.skuDetails.getSku()))
					.put("purchaseToken", UUID.randomUUID().toString())
					.put("purchaseState", Purchase.PurchaseState.PURCHASED).toString();
			Purchase purchase = new Purchase(json, "");
			mPurchases.add(purchase);
			mHistory.add(new PurchaseHistoryRecord(json, ""));
			mMain.post(() -> mListener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return ok();
	}

	public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
		List<Purchase> purchases = new ArrayList<>(mPurchases);
		mMain.post(() -> listener.onQueryPurchasesResponse(ok(), purchases));
	}

	public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
		List<PurchaseHistoryRecord> records = new ArrayList<>(mHistory);
		mMain.post(() -> listener.onPurchaseHistoryResponse(ok(), records));
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
		mPurchases.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
		mMain.post(() -> listener.onConsumeResponse(ok(), params.purchaseToken));
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
		for (Purchase purchase : mPurchases) {
			if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
				purchase.acknowledged = true;
			}
		}
		mMain.post(() -> listener.onAcknowledgePurchaseResponse(ok()));
	}
}
