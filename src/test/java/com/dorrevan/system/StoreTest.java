/*
 * Checks the Store bridge against the shadowed billing client. The test classes used are
 * BillingClient.failNextSetup and allowOnePurchase. Each Store connects on construction, and
 * operations started before the connection finishes wait and run once the main looper idles.
 * Results reach the native side as the buffer, a success flag and the products or purchases, and
 * are read back from NativeSide.
 */
package com.dorrevan.system;

import static com.dratanex.bomjara2.NativeSide.count;
import static com.dratanex.bomjara2.NativeSide.last;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dratanex.bomjara2.NativeSide;
import com.drarovex.activity.VerdeActivity;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * The same buffer is expected back as the first argument of every Store report.
     */
    private final ByteBuffer cppObject = ByteBuffer.allocateDirect(8);

    @Before
    public void startGame() {
        NativeSide.calls.clear();
        // Only the started activity is needed, so the returned controller is dropped.
        Robolectric.buildActivity(VerdeActivity.class).setup();
    }

    /**
     * Idles once after construction so the billing connection is complete before the test's first
     * operation.
     */
    private Store connectedStore() {
        Store store = new Store(cppObject);
        idleMainLooper();
        return store;
    }

    @Test
    public void storeLoadsProductsAndAPurchaseStaysUnpaid() {
        Store store = connectedStore();
        store.load(new String[] {"coins", "gems"});
        idleMainLooper();
        Object[] loaded = last("Store.onLoaded");
        assertSame(cppObject, loaded[0]);
        // The details come back in the order the ids were requested, so "gems" is at index 1.
        assertEquals(true, loaded[1]);
        assertEquals("gems", ((SkuDetails[]) loaded[2])[1].getSku());

        store.purchase("coins");
        idleMainLooper();
        // Without allowOnePurchase, the purchase is reported as failed with a null purchase.
        assertArrayEquals(new Object[] {cppObject, false, null}, last("Store.onPurchased"));

        store.restore();
        idleMainLooper();
        assertEquals(true, last("Store.onRestored")[1]);
        // A restore with nothing bought still succeeds, with an empty array rather than null.
        assertEquals(0, ((Purchase[]) last("Store.onRestored")[2]).length);
    }

    @Test
    public void purchaseOfAnIdNeverLoadedFailsAtOnce() {
        // No idle is needed: purchasing an id that was never loaded is reported as failed at once.
        connectedStore().purchase("coins");
        assertArrayEquals(new Object[] {cppObject, false, null}, last("Store.onPurchased"));
    }

    @Test
    public void operationsWaitForTheConnection() {
        new Store(cppObject).load(new String[] {"coins"});
        // The load is held until the connection completes, so nothing is reported before the idle.
        assertNull(last("Store.onLoaded"));
        idleMainLooper();
        assertEquals(true, last("Store.onLoaded")[1]);
    }

    @Test
    public void aFailedSetupFailsTheWaitingOperations() {
        // The failed setup answers every queued operation, here load and restore, with false and
        // null.
        BillingClient.failNextSetup();
        Store store = new Store(cppObject);
        store.load(new String[] {"coins"});
        store.restore();
        idleMainLooper();
        assertArrayEquals(new Object[] {cppObject, false, null}, last("Store.onLoaded"));
        assertArrayEquals(new Object[] {cppObject, false, null}, last("Store.onRestored"));
    }

    @Test
    public void aPaidPurchaseIsAcknowledgedRestoredAndConsumed() throws JSONException {
        Store store = connectedStore();
        store.load(new String[] {"coins"});
        idleMainLooper();
        // Lets the next purchase succeed, so onPurchased carries a real Purchase.
        BillingClient.allowOnePurchase();
        store.purchase("coins");
        idleMainLooper();
        assertEquals(true, last("Store.onPurchased")[1]);
        Purchase purchase = (Purchase) last("Store.onPurchased")[2];
        assertEquals("coins", store.GetSku(purchase));

        // A pending purchase with the same token carries no sku, so GetSku returns an empty string
        // for it.
        Purchase pending = new Purchase("{\"purchaseToken\":\"" + purchase.getPurchaseToken()
                + "\",\"purchaseState\":" + Purchase.PurchaseState.PENDING + "}", "");
        assertEquals("", store.GetSku(pending));
        // Acknowledging the pending copy leaves the stored purchase unacknowledged; only
        // acknowledging the real purchase sets the flag.
        store.acknowledge(pending);
        store.fetchUnseenPurchases();
        idleMainLooper();
        assertFalse(((Purchase) last("Store.onFetched")[1]).isAcknowledged());
        store.acknowledge(purchase);
        store.fetchUnseenPurchases();
        idleMainLooper();
        assertTrue(((Purchase) last("Store.onFetched")[1]).isAcknowledged());

        store.restore();
        idleMainLooper();
        assertEquals("coins", store.GetSku(((Purchase[]) last("Store.onRestored")[2])[0]));

        // After consume, the purchase is gone. calls is cleared first so the count sees only the
        // fetch made after it.
        store.consume(purchase);
        idleMainLooper();
        NativeSide.calls.clear();
        store.fetchUnseenPurchases();
        idleMainLooper();
        assertEquals(0, count("Store.onFetched"));
    }
}
