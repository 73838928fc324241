/*
 * Stand-in for the Play Store in-app billing helper. The billing service is not rebuilt here: this
 * plain stand-in lets the app's code run and answers "unpaid". Setup succeeds, the inventory holds
 * only the purchases that a test recorded with setRecordedPurchases, and every purchase flow ends
 * in a failure result. Listeners are called at once, on the caller's thread.
 */
package com.jalriro.apphanger.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {

	private static final int BILLING_RESPONSE_RESULT_OK = 0;
	private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	private static final Set<String> recordedPurchases = new HashSet<String>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	/**
	 * For tests only: replaces the purchases that the inventory reports; no arguments clears them.
	 */
	public static void setRecordedPurchases(String... skus) {
		recordedPurchases.clear();
		for (String sku : skus)
			recordedPurchases.add(sku);
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
				new Inventory(new HashSet<String>(recordedPurchases)));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
				"Billing is not available: " + sku + " cannot be bought."), null);
	}

	public void dispose() {
	}
}
