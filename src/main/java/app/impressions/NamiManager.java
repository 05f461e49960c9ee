/*
 * Declares the operations of a manager that holds app configuration, products, offers, purchases,
 * entitlements, journeys, events, a string key-value cache, and account, session and install
 * identifiers. It also declares lifecycle calls such as refresh, startSession, pause, resume,
 * flushQueue and shutdown. The interface holds no state itself; each behavior comes from an
 * implementing class.
 */
package app.impressions;

import com.mirivan.api.model.AppConfig;
import com.mirivan.billing.ProxyPurchase;
import com.mirivan.customer.CustomerJourneyState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public interface NamiManager {
    void refresh();

    AppConfig getAppConfig();

    /**
     * The lists, sets and maps here are raw types, so the compiler does not check their element
     * types and callers must cast elements themselves.
     */
    List getProducts();

    List getOffers();

    void syncPurchases();

    String lookupValue(String key);

    LinkedHashMap getCache();

    void setLogLevel(int level);

    void putValue(String key, String value);

    void setItems(ArrayList items);

    void setProducts(List products);

    void setActiveIds(Set ids);

    boolean isInitialized();

    boolean hasKey(String key);

    CustomerJourneyState getJourneyState();

    void setAppConfig(AppConfig config);

    void markDirty(String key);

    void startSession();

    void updateAppConfig(AppConfig config);

    void removeKey(String key);

    int getLogLevel();

    void setAccountId(String accountId);

    void setOffers(List offers);

    List getEntitlements();

    void setJourneyState(CustomerJourneyState state);

    String getApiKey();

    void addPurchase(ProxyPurchase purchase);

    List getPurchases();

    void setEntitlements(List entitlements);

    List getEvents();

    void setSessionId(UUID sessionId);

    /**
     * Returns a boxed Integer, so an implementation may return null where an int could not.
     */
    Integer getRetryCount();

    void setInstallId(UUID installId);

    String getAccountId();

    void setPurchases(List purchases);

    void clearSession();

    void recordTimestamp(String key, long value);

    void flushQueue();

    void setEvents(List events);

    String getEnvironment();

    void setJourneys(List journeys);

    void clearCache();

    void resetState();

    void shutdown();

    List getJourneys();

    ProxyPurchase getLastPurchase();

    void pause();

    void resume();

    Set getActiveIds();

    AppConfig getCachedAppConfig();

    void beginCheckout();

    void finishCheckout();

    void restorePurchases();
}
