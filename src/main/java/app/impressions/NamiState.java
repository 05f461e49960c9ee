package app.impressions;

import app.preferences.NamiKeyValueStorage;
import app.storage.DataStorage;

import com.mirivan.api.model.AppConfig;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * Process-wide state held in static fields. The maps and sets are plain LinkedHashMap and
 * LinkedHashSet, which keep insertion order and are not thread-safe on their own. The lock is a
 * coroutine Mutex and starts unlocked.
 */
public abstract class NamiState {

    public static NamiKeyValueStorage preferences;
    public static DataStorage storage;
    public static String appId;
    public static String appKey;
    public static AppConfig appConfig;
    public static List purchases;
    public static List pendingPurchases;
    public static List offers;
    public static Function1 errorHandler;
    public static final LinkedHashMap pendingEvents = new LinkedHashMap<>();
    /**
     * Starts as false. A StateFlow gives every new collector its current value at once.
     */
    public static final MutableStateFlow initialized = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public static final Mutex lock = MutexKt.Mutex(false);
    public static final LinkedHashMap sessions = new LinkedHashMap<>();
    public static final LinkedHashMap purchaseListeners = new LinkedHashMap<>();
    public static final LinkedHashMap entitlementCache = new LinkedHashMap<>();
    public static final LinkedHashMap journeyCache = new LinkedHashMap<>();
    public static final LinkedHashMap productCache = new LinkedHashMap<>();
    /**
     * Starts as an empty list rather than null, unlike the other list fields above, which stay
     * null until assigned.
     */
    public static List products = CollectionsKt.emptyList();
    public static final LinkedHashSet activeIds = new LinkedHashSet<>();
    public static LinkedHashMap offersById = new LinkedHashMap<>();
    public static LinkedHashMap sessionsById = new LinkedHashMap<>();
    public static LinkedHashMap productsById = new LinkedHashMap<>();
}
