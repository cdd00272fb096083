// Stand-in for Google Play Billing (no Play service here).
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
	String purchaseToken;

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private final AcknowledgePurchaseParams mParams = new AcknowledgePurchaseParams();

		public Builder setPurchaseToken(String purchaseToken) {
			mParams.purchaseToken = purchaseToken;
			return this;
		}

		/**
		 * Unlike Play Billing, which rejects an unset purchase token, this build accepts one.
		 */
		public AcknowledgePurchaseParams build() {
			return mParams;
		}
	}
}
