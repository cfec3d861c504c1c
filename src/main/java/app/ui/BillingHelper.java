/*
 * Keeps local purchase records and prices in step with a billing client and starts subscription
 * purchases. Once setup succeeds, onSetupComplete queries the inventory and registers a
 * connectivity receiver that queries again after each reconnection. onInventoryReceived writes
 * purchases and prices into the shared PurchaseStore and sends local "billing-update" and
 * "billing-prices" broadcasts. purchaseItem waits briefly on setupLatch, which only queryInventory
 * opens, so purchases cannot start before a query has been issued. All three callbacks do nothing
 * while the public setupDone flag is false, and it starts false.
 */
package app.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;

public final class BillingHelper implements SetupFinishedListener, PurchaseListener, InventoryListener {

    /**
     * The context
     */
    public Context context;

    /**
     * The billing helper
     */
    public BillingClient helper;
    /**
     * Connection listener
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        // Starts true so the first connected broadcast triggers a query, and is re-armed on every
        // disconnect so each reconnection queries exactly once.
        private boolean needsQuery = true;

        @Override
        public final void onReceive(Context context, Intent intent) {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getSystemService may return null, and then the broadcast is ignored without touching
            // needsQuery.
            if (connMgr == null) {
                return;
            }
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // No active network, or one that is not connected, arms the next query rather than
            // running one.
            if (networkInfo == null || !networkInfo.isConnected()) {
                needsQuery = true;
            } else if (needsQuery) {
                // query once after getting connected
                if (!helper.purchaseInProgress) {
                    // except if a purchase is running
                    queryInventory();
                    // Cleared only when a query was actually started, so a reconnection seen
                    // during a running purchase is retried on a later broadcast.
                    needsQuery = false;
                }
            }
        }
    };

    /**
     * Is setup done?
     */
    public volatile boolean setupDone = false;
    /**
     * Starts closed and is opened by queryInventory; once open it stays open, so later
     * purchaseItem calls no longer wait.
     */
    public volatile ConditionVariable setupLatch;
    /**
     * Is it currently registered?
     */
    public boolean receiverRegistered = false;
    /**
     * Skus (in app)
     */
    private final String[] inAppSkus = null;
    /**
     * Skus (subscriptions)
     */
    private final String[] subscriptionSkus;
    public final String developerPayload;
    /**
     * Enable log debugging?
     */
    public final boolean debug;
    /**
     * Whether inventory queries are run.
     */
    private boolean queryEnabled = true;

    /**
     * @param subscriptionSkus the subscription skus
     * @param developerPayload the developer payload
     */
    public BillingHelper(String[] subscriptionSkus, String developerPayload) {
        this.subscriptionSkus = subscriptionSkus;
        this.developerPayload = developerPayload;
        // Fixed to false, so exceptions caught in purchaseItem are never logged.
        debug = false;
        // Closed at construction, so purchaseItem returns false until queryInventory has run at
        // least once.
        setupLatch = new ConditionVariable(false);
    }

    /**
     * Launches a subscription purchase activity.
     *
     * @param activity the activity that starts the purchase intent
     * @param sku      the sku
     * @param payload  the developer payload
     * @return was the purchase launched while the helper is not disposed?
     */
    public final boolean purchaseItem(Activity activity, String sku, String payload) {
        // Waits at most 100 ms; if the latch is still closed, the method skips straight to
        // returning false.
        if (setupLatch.block(100)) {
            try {
                // The type is fixed to subscriptions, so client.subscriptionsSupported decides
                // whether the unsupported branch below is taken.
                ProductType itemType = ProductType.SUBS;
                BillingClient client = helper;
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("Empty sku");
                }
                if (itemType == null) {
                    throw new IllegalArgumentException("Empty itemType");
                }
                // A disposed client is reported through onPurchaseFinished with null info, which
                // records nothing, and the check near the end then returns false.
                if (client.disposed) {
                    onPurchaseFinished(new BillingResult(BillingResponse.IABHELPER_DISPOSED), null);
                } else {
                    if (!client.setUp) {
                        // Thrown exceptions here and above are caught by the outer catch, so the
                        // caller only sees false.
                        throw new IllegalStateException("IAB helper is not set up. Can't perform operation: "
                                + "launchPurchaseFlow");
                    }
                    // Each failure branch below clears asyncOperation and purchaseInProgress; only
                    // the successful launch leaves them set.
                    client.startAsyncOperation("launchPurchaseFlow");
                    if (itemType == ProductType.SUBS && !client.subscriptionsSupported
                            || itemType == ProductType.INAPP && !client.inAppSupported) {
                        client.asyncOperation = "";
                        client.purchaseInProgress = false;
                        onPurchaseFinished(new BillingResult(itemType == ProductType.INAPP
                                ? BillingResponse.BILLING_UNAVAILABLE
                                : BillingResponse.IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE), null);
                    } else {
                        try {
                            // Requests a buy intent with API version 3 for the package, sku, type
                            // string and caller-supplied payload.
                            Bundle buyIntent = client.service.getBuyIntent(3, client.packageName, sku,
                                    itemType.toString(), payload);
                            int response = BillingClient.getResponseCode(buyIntent);
                            if (response != BillingResponse.OK.code) {
                                BillingResponse.fromCode(response);
                                client.asyncOperation = "";
                                client.purchaseInProgress = false;
                                onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
                            } else {
                                // A missing "BUY_INTENT" parcelable is turned into a
                                // SendIntentException, so it takes the same reset path as a failed
                                // launch.
                                PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
                                if (pendingIntent == null) {
                                    throw new IntentSender.SendIntentException("No pending intent");
                                }
                                // The same request code, 112, is stored in pendingRequest and
                                // passed to startIntentSenderForResult, with this object as the
                                // listener.
                                client.pendingRequest = new PurchaseRequest(112, itemType, this);
                                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 112,
                                        new Intent(), 0, 0, 0);
                            }
                        } catch (IntentSender.SendIntentException e) {
                            client.asyncOperation = "";
                            client.purchaseInProgress = false;
                            onPurchaseFinished(new BillingResult(BillingResponse.IABHELPER_SEND_INTENT_FAILED), null);
                        } catch (RemoteException e) {
                            client.asyncOperation = "";
                            client.purchaseInProgress = false;
                            onPurchaseFinished(new BillingResult(BillingResponse.IABHELPER_REMOTE_EXCEPTION), null);
                        }
                    }
                }
                // True means only that the client is not disposed, so it is also returned when a
                // failure was reported through onPurchaseFinished.
                if (!helper.disposed) {
                    return true;
                }
            } catch (Exception e) {
                if (debug) {
                    Logger.withTag("BillingHelper").error(e, "purchase");
                }
            }
        }
        return false;
    }

    @Override
    public final void onSetupComplete(BillingResult billingResult) {
        // Setup results are ignored until setupDone is true.
        if (!setupDone) {
            return;
        }
        // On success, queryInventory also opens setupLatch. On failure the helper is disposed and
        // the latch stays closed unless the connectivity receiver later calls queryInventory.
        if (billingResult.response == BillingResponse.OK) {
            queryInventory();
        } else {
            if (helper != null) {
                helper.dispose();
            }
        }

        // Registered in both outcomes after any query has started. needsQuery is still true, so
        // the first connected broadcast queries again.
        context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        receiverRegistered = true;
    }

    /**
     * Opens the setup latch and queries the inventory.
     */
    public final void queryInventory() {
        // Opened before the query and regardless of queryEnabled, so a query that throws still
        // unblocks purchaseItem.
        setupLatch.open();
        if (queryEnabled) {
            try {
                // Null is passed for whichever sku array is absent; when both are null no query is
                // made.
                if (inAppSkus != null && subscriptionSkus != null){
                    helper.queryInventoryAsync(Arrays.asList(inAppSkus),Arrays.asList(subscriptionSkus), this);
                } else if (inAppSkus != null){
                    helper.queryInventoryAsync(Arrays.asList(inAppSkus), null, this);
                } else if (subscriptionSkus != null){
                    helper.queryInventoryAsync(null, Arrays.asList(subscriptionSkus), this);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onInventoryReceived(BillingResult billingResult, Inventory inv) {
        if (!setupDone) {
            return;
        }
        // A missing or failed result leaves the store untouched.
        if (billingResult == null || billingResult.response != BillingResponse.OK || inv == null) {
            return;
        }

        // Set when a price arrives for a sku that is not currently purchased; purchased skus never
        // raise it.
        boolean billingPricesChanged = false;
        ArrayList<String> skusToUpdate = new ArrayList<>();

        if (inAppSkus != null) {
            skusToUpdate.addAll(Arrays.asList(inAppSkus));
        }
        if (subscriptionSkus != null) {
            skusToUpdate.addAll(Arrays.asList(subscriptionSkus));
        }

        // update purchase records and price info
        if (PurchaseStore.instance == null) {
            // The shared store is created on demand with this helper's context when no instance
            // exists yet.
            PurchaseStore.instance = new PurchaseStore(context);
        }
        final PurchaseStore purchaseStore = PurchaseStore.instance;
        for (String sku : skusToUpdate) {
            // purchase
            Purchase purchaseInfo = inv.purchases.get(sku);
            // Only the PURCHASED state counts; any other state, or no entry at all, is treated as
            // not purchased.
            boolean isPurchased = purchaseInfo != null && purchaseInfo.purchaseState == Purchase.PurchaseState.PURCHASED;
            boolean wasPurchased = purchaseStore.isPurchased(sku);

            String purchaseToken = purchaseInfo != null ? purchaseInfo.purchaseToken : null;
            // Without purchase info the payload defaults to the literal "RunAndRun", which is also
            // what the broadcast carries.
            String dPayload = purchaseInfo != null ? purchaseInfo.developerPayload : "RunAndRun";
            String orderId = purchaseInfo != null ? purchaseInfo.orderId : null;

            // price
            SkuPrice skuPrice = inv.skuPrices.get(sku);
            if (skuPrice != null) {
                purchaseStore.updatePrice(sku, skuPrice.price, skuPrice.currency, skuPrice.priceAmountMicros);
                // For example, a price for an unpurchased sku sets the flag, while the same price
                // for a purchased sku only updates the store.
                billingPricesChanged |= !isPurchased;
            }

            // With a token, the purchase is stored along with the raw time-zone offset in seconds,
            // for example 7200000 ms / 1000 = 7200 for UTC+2; without a token, any stored record
            // for the sku is removed.
            if (purchaseToken != null){
                //noinspection ConstantConditions
                purchaseStore.updatePurchase(sku, purchaseInfo.purchaseTime, new GregorianCalendar().getTimeZone().getRawOffset() / 1000, purchaseToken, dPayload,orderId);
            } else if (purchaseStore.getPurchase(sku) != null) {
                purchaseStore.removePurchase(sku);
            }
            // Broadcasts only on a change; for example, previously purchased but now missing sends
            // "updatePurchase" false.
            if (wasPurchased != isPurchased) {
                Intent intent = new Intent("billing-update");
                intent.putExtra("updatePurchase", isPurchased);
                intent.putExtra("sku", sku);
                intent.putExtra("developerPayload", dPayload);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
        // A single prices broadcast follows the loop, however many skus had prices.
        if (billingPricesChanged) {
            Intent intent = new Intent("billing-prices");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public final void onPurchaseFinished(BillingResult billingResult, Purchase info) {
        // Purchase results are ignored until setupDone is true.
        if (!setupDone) {
            return;
        }
        // Every result that purchaseItem reports itself passes null info, so nothing is stored or
        // broadcast for those.
        if (billingResult != null && info != null) {
            String sku = info.sku;
            String token = info.purchaseToken;
            String dPayload = info.developerPayload != null ? info.developerPayload : "RunAndRun";
            String orderId = info.orderId;
            boolean isPurchased = info.purchaseState == Purchase.PurchaseState.PURCHASED;
            if (PurchaseStore.instance == null) {
                PurchaseStore.instance = new PurchaseStore(context);
            }
            // The record is written for any purchase state, but only a PURCHASED state is
            // broadcast below.
            PurchaseStore.instance.updatePurchase(sku, info.purchaseTime, new GregorianCalendar().getTimeZone().getRawOffset() / 1000, token, dPayload,orderId);
            if (isPurchased) {
                Intent intent = new Intent("billing-update");
                // "newPurchase" marks a completed purchase, whereas inventory sync broadcasts use
                // the "updatePurchase" extra.
                intent.putExtra("newPurchase", true);
                intent.putExtra("sku", sku);
                intent.putExtra("developerPayload", dPayload);
                intent.putExtra("orderId", orderId);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }
}
