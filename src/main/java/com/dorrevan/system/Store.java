/*
 * Connects Google Play Billing to a native object identified by _cppObject. Each public request is
 * wrapped in an Operation and passed to perform, which runs it at once if the client is ready.
 * Otherwise perform queues it and starts a single connection; onBillingSetupFinished then runs or
 * fails every queued operation. Billing listener callbacks deliver the results to the native
 * onLoaded, onPurchased, onRestored and onFetched methods, posted to the GL thread. A purchase
 * needs an earlier successful load, because purchase looks up the SkuDetails that
 * onSkuDetailsResponse cached.
 */
package com.dorrevan.system;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;

public class Store implements PurchasesUpdatedListener, SkuDetailsResponseListener, ConsumeResponseListener, PurchaseHistoryResponseListener, BillingClientStateListener {
    /**
     * Handle passed back unchanged as the first argument of every native callback.
     */
    private ByteBuffer _cppObject;
    private BillingClient _client;
    /**
     * Operations waiting for a connection. It is only touched inside the synchronized perform and
     * onBillingSetupFinished, and is emptied after each setup result.
     */
    private ArrayList<Operation> _operations;
    /**
     * True from startConnection until onBillingSetupFinished, so several requests made before
     * setup finishes start only one connection.
     */
    private boolean _isConnecting;

    /**
     * SKU details from the last OK response. findDetails reads it, and it stays null until a load
     * succeeds.
     */
    private List<SkuDetails> _details;

    /**
     * One billing request deferred until the connection state is known. The abstract perform makes
     * the billing call, and fail reports the request as failed to the native side.
     */
    private abstract class Operation
    {
        public void perform(boolean success)
        {
            if (success)
                perform();
            else
            {
                // Only the failure path is posted to the GL thread. The success path runs perform
                // on whichever thread called, because it only starts an asynchronous billing call.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        fail();
                    }
                });
            }
        }

        protected abstract void perform();
        protected abstract void fail();
    }

    public Store(ByteBuffer cppObject)
    {
        _cppObject = cppObject;
        // Passing this as the listener sends the outcome of every billing flow to
        // onPurchasesUpdated.
        _client = BillingClient.newBuilder(Cocos2dxHelper.getActivity()).setListener(this).enablePendingPurchases().build();
        _operations = new ArrayList<>();
        _isConnecting = false;

        // Starts connecting at construction, with no queued operation, so the client is usually
        // ready by the first request.
        connect();
    }

    /**
     * Queries in-app details for ids. onSkuDetailsResponse receives the answer, caches it and
     * reports it through onLoaded.
     */
    public void load(String[] ids) {
        perform(new Operation() {
            @Override
            protected void perform() {
                ArrayList<String> list = new ArrayList<>(Arrays.asList(ids));

                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                builder.setSkusList(list).setType(BillingClient.SkuType.INAPP);

                _client.querySkuDetailsAsync(builder.build(), Store.this);
            }

            @Override
            protected void fail() {
                onLoaded(_cppObject, false, null);
            }
        });
    }

    public void purchase(final String id) {
        // The lookup runs before any connection. An id missing from the cache, or no successful
        // load yet, fails at once on the calling thread.
        SkuDetails details = findDetails(id);
        if (details != null) {
            perform(new Operation() {
                @Override
                protected void perform() {
                    BillingFlowParams params =
                            BillingFlowParams.newBuilder().setSkuDetails(details).build();

                    // The result of the flow arrives in onPurchasesUpdated, not here.
                    _client.launchBillingFlow(Cocos2dxHelper.getActivity(), params);
                }

                @Override
                protected void fail() {
                    onPurchased(_cppObject, false, null);
                }
            });
        } else
            onPurchased(_cppObject, false, null);
    }

    /**
     * Consumes by purchase token. The response goes to the empty onConsumeResponse and fail is
     * empty, so the native side hears nothing back either way.
     */
    public void consume(final Purchase purchase) {
        perform(new Operation() {
            @Override
            protected void perform() {
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                _client.consumeAsync(params, Store.this);
            }

            @Override
            protected void fail() {
            }
        });
    }

    public void acknowledge(Purchase purchase) {
        // Only purchases in the PURCHASED state are acknowledged, so pending ones are skipped.
        // This call does not go through perform, so it runs even if the client is not ready.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                _client.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                    }
                });
            }
        }
    }

    /**
     * Queries the in-app purchase history. The answer arrives in onPurchaseHistoryResponse, and a
     * failed connection reports onRestored with false and null.
     */
    public void restore()
    {
        perform(new Operation() {
            @Override
            protected void perform() {
                _client.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, Store.this);
            }

            @Override
            protected void fail() {
                onRestored(_cppObject, false, null);
            }
        });
    }

    public void fetchUnseenPurchases() {
        perform(new Operation() {
            @Override
            protected void perform() {
                // Reports owned in-app purchases one at a time through onFetched. A non-OK
                // response or a failed connection reports nothing at all.
                _client.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (Purchase purchase : list) {
                                        onFetched(_cppObject, purchase);
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            protected void fail() {

            }
        });
    }

    @Override
    public void onSkuDetailsResponse(final BillingResult billingResult, final List<SkuDetails> list) {
        final boolean success = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
        if (success) {
            // Only an OK response replaces the cache, so a failed query keeps the previous details
            // for purchase.
            _details = list;
        }

        // A non-null list is still passed on when the query failed, with success set to false.
        final SkuDetails[] details = list != null ? list.toArray(new SkuDetails[]{}) : null;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onLoaded(_cppObject, success, details);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, final List<Purchase> list) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // An OK result gives one onPurchased call per purchase. An OK result with a null
                // list gives no call.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (list != null) {
                        for (Purchase purchase: list) {
                            onPurchased(_cppObject, true, purchase);
                        }
                    }
                } else {
                    // An error reports no purchase. ITEM_ALREADY_OWNED counts as success, but any
                    // other code, such as a user cancel, gives false.
                    onPurchased(_cppObject, billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, null);
                }
            }
        });
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

    }

    /**
     * Rebuilds a Purchase from the record's JSON and signature. It throws JSONException if that
     * JSON does not parse.
     */
    private Purchase Convert(PurchaseHistoryRecord record) throws JSONException {
        return new Purchase(record.getOriginalJson(), record.getSignature());
    }

    @Override
    public void onPurchaseHistoryResponse(final BillingResult billingResult, final List<PurchaseHistoryRecord> purchasesList) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (purchasesList == null) {
                    // A null list still carries the response code as the success flag, with no
                    // array.
                    onRestored(_cppObject, billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK, null);
                } else {
                    // Records that fail to convert stay null, so the array length always equals
                    // the record count.
                    Purchase[] purchases = new Purchase[purchasesList.size()];
                    for (int i = 0; i < purchasesList.size(); i++) {
                        try {
                            purchases[i] = Convert(purchasesList.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    onRestored(_cppObject, billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK, purchases);
                }
            }
        });
    }

    @Override
    public synchronized void onBillingSetupFinished(BillingResult billingResult) {
        // Allow a later operation to start a new connection if this one failed or drops.
        _isConnecting = false;

        final boolean success = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;

        // Every queued operation gets the same flag. When setup is not OK, each fail is posted to
        // the GL thread.
        for (Operation operation: _operations)
            operation.perform(success);

        // Emptied after dispatch. A later request made while the client is not ready starts a new
        // connection.
        _operations.clear();
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    private void connect()
    {
        // A null operation only starts the connection and queues nothing.
        perform(null);
    }

    private synchronized void perform(Operation operation)
    {
        // When the client is not ready, the operation is queued and at most one connection attempt
        // is in flight.
        if (!_client.isReady()) {
            if (operation != null)
                _operations.add(operation);

            if (!_isConnecting) {
                _isConnecting = true;
                _client.startConnection(this);
            }
        } else if (operation != null)
            operation.perform(true);
    }

    /**
     * Linear search of the cached details by SKU. It returns null when nothing is cached or no
     * entry matches.
     */
    private SkuDetails findDetails(String id) {
        if (_details != null) {
            for (SkuDetails details : _details) {
                if (details.getSku().equals(id))
                    return details;
            }
        }

        return null;
    }

    public String GetSku(Purchase p) {
        ArrayList<String> skus = p.getSkus();
        // Returns the first SKU, or an empty string when the purchase has none.
        return skus.size() > 0 ? skus.get(0) : "";
    }

    /**
     * Implemented in native code. Every call passes _cppObject first.
     */
    private native void onLoaded(ByteBuffer cppObject, boolean success, SkuDetails[] details);
    private native void onPurchased(ByteBuffer cppObject, boolean success, Purchase purchase);
    private native void onRestored(ByteBuffer cppObject, boolean success, Purchase[] purchases);
    private native void onFetched(ByteBuffer cppObject, Purchase purchase);
}
