/*
 * Holds shared state in an abstract class whose only members are static fields, so every reader
 * and writer touches the same configuration, purchases, product and journey caches, pending events
 * and sessions. The final maps and set are single instances that are mutated in place, while any
 * code may reassign the non-final fields. The initialized flow and the lock come from
 * kotlinx.coroutines.
 */
package app.impressions;

import analytics2.AppDataStore;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.mirivan.api.model.SKU;
import com.mirivan.api.model.namiamazonproducts.NamiAmazonProduct;
import com.mirivan.billing.NamiPurchase;
import com.mirivan.billing.NamiPurchaseCompleteResult;
import com.mirivan.paywall.NamiSKU;
import common.Paywall;
import flow.paywall.model.OpenMode;

import com.mirivan.api.model.AppConfig;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public abstract class NamiState {

    /**
     * Stays null until some code assigns it, like the other non-final reference fields without an
     * initializer.
     */
    public static AppDataStore preferences;
    /** The open campaign's conversion event (type and url) that the link launcher acts on. */
    public static OpenMode campaignEventType;
    public static String campaignEventUrl;
    public static String appId;
    public static String appKey;
    public static AppConfig appConfig;
    public static List<Paywall> purchases;
    public static List pendingPurchases;
    public static List<String> offers;
    public static Function1<NamiPurchaseCompleteResult, Unit> errorHandler;
    public static final LinkedHashMap pendingEvents = new LinkedHashMap<>();
    /**
     * Starts as FALSE; collectors of this state flow observe each later value.
     */
    public static final MutableStateFlow initialized = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /**
     * false creates the mutex unlocked.
     */
    public static final Mutex lock = MutexKt.Mutex(false);
    public static final LinkedHashMap sessions = new LinkedHashMap<>();
    public static final LinkedHashMap<String, ProductDetails> purchaseListeners = new LinkedHashMap<>();
    public static final LinkedHashMap<String, NamiAmazonProduct> entitlementCache = new LinkedHashMap<>();
    public static final LinkedHashMap<String, NamiSKU> journeyCache = new LinkedHashMap<>();
    public static final LinkedHashMap productCache = new LinkedHashMap<>();
    /**
     * Starts as Kotlin's empty list, which is read-only, so filling it means assigning a new list
     * rather than adding to this one.
     */
    public static List<SKU> products = CollectionsKt.emptyList();
    public static final LinkedHashSet<Purchase> activeIds = new LinkedHashSet<>();
    public static Map<String, Set<NamiPurchase>> offersById = new LinkedHashMap<>();
    public static Map sessionsById = new LinkedHashMap<>();
    public static Map productsById = new LinkedHashMap<>();
}
