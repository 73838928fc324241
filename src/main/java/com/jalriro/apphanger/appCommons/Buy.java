/*
 * Starts an in-app purchase of the "full_version" product through IabHelper and reports each
 * outcome with a short toast. The helper must finish its asynchronous setup before the purchase
 * flow can start, so the purchase is launched from inside the setup callback. The helper is held
 * in a field so that disposePlayStoreHelper can release it.
 */
package com.jalriro.apphanger.appCommons;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jalriro.apphanger.trivialdrivesample.util.IabHelper;
import com.jalriro.apphanger.trivialdrivesample.util.IabResult;
import com.jalriro.apphanger.trivialdrivesample.util.Purchase;

public class Buy {

    /**
     * Replaced on every call to buy, so disposePlayStoreHelper only releases the most recent
     * helper.
     */
    private IabHelper mHelper;
    String SKU_PREMIUMAA = "full_version";
    boolean mIsPremium;


    /**
     * ctx is cast to Activity when the purchase flow is launched, so it must be an Activity; the
     * user's email is read before setup begins.
     */
    public void buy(final Context ctx) {
        final String emailId = UserEmailFetcher.getEmail(ctx);
        // Application's public key from the Google Play developer console
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mHelper = new IabHelper(ctx, base64EncodedPublicKey);
        // Setup runs asynchronously; everything after it happens in this callback.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // If binding to the store fails, only a toast is shown and no purchase is
                // attempted.
                if (!result.isSuccess()) {
                    Toast.makeText(ctx, "ERROR: Play store binding failed.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
                        public void onIabPurchaseFinished(IabResult result,
                                                          Purchase purchase) {
                            // On failure the purchase object is not read; a success shows a toast
                            // only when the SKU matches.
                            if (result.isFailure()) {
                                Toast.makeText(ctx, "Error purchasing.",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (purchase.getSku().equals(SKU_PREMIUMAA)) {
                                Toast.makeText(ctx, "PREMIUM Purchased",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    // The fetched email is passed as the final argument of the purchase flow.
                    mHelper.launchPurchaseFlow(((Activity) ctx), SKU_PREMIUMAA, 10001,
                            mPurchaseFinishedListener, emailId);
                    disposePlayStoreHelper();
                }
            }
        });
    }

    /**
     * Safe to call before buy, because it checks for a null helper.
     */
    public void disposePlayStoreHelper() {
        if (mHelper != null) mHelper.dispose();
    }
}
