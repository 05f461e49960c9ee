/*
 * Declares, with no implementation here, the contract for persisted SDK state. It covers plain
 * string key-value access and an app configuration reached through separate set, save, cached and
 * current accessors. It also covers account, auth and customer tokens and identifiers, and save,
 * read and clear methods for lists of purchases, products, subscriptions, entitlements, engage
 * times, impressions and journeys. Callers see only these signatures, so an implementation decides
 * where the data lives and what each getter returns before anything has been saved.
 */
package analytics2;

import com.mirivan.api.model.ActiveEntitlement;
import com.mirivan.api.model.AppConfig;
import com.mirivan.api.model.CampaignRule;
import com.mirivan.api.model.SKU;
import common.Paywall;
import com.mirivan.billing.ProxyPurchase;
import com.mirivan.customer.CustomerJourneyState;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Abstract data store for persisted SDK data.
 */
public interface AppDataStore {
    boolean isInitialized();


    int getVersion();

    /**
     * getValue, putValue and hasKey take only string keys and string values, so any structured
     * value must be turned into a string by the caller before it is stored.
     */
    String getValue(String key);

    void putValue(String key, String value);

    boolean hasKey(String attributeKey);

    String getAccountToken();

    void setAppConfig(AppConfig appConfig);

    void saveAppConfig(AppConfig appConfig);

    AppConfig getCachedAppConfig();

    AppConfig getAppConfig();

    String getUserAgent();

    void saveTimestamp(String key, long value);

    void saveEntitlements(List<Paywall> entitlements);

    List<Paywall> getEntitlements();

    void savePurchases(List<Paywall> purchases);

    void clearPurchases();

    List<SKU> getPurchaseHistory();

    void saveProducts(List<SKU> products);

    List<CampaignRule> getStoredProducts();

    void clearEntitlements();

    void setDisabledFeatures(Set<String> disabledFeatures);

    Set<String> getEnabledFeatures();

    void setAuthToken(String authToken);

    void clearAuthToken();

    String getExternalId();


    /**
     * The return type is a boxed Integer, so an implementation may return null where no error code
     * has been recorded.
     */
    Integer getLastErrorCode();

    void clearCache();

    void setCustomerToken(String customerToken);

    void setDeviceId(UUID deviceId);

    void setLocale(String locale);

    void setCustomerId(UUID customerId);

    void clearCustomerData();

    void clearSession();

    void resetSession();

    void saveSubscriptions(List<SKU> subscriptions);

    List<SKU> getPendingPurchases();

    ProxyPurchase getLastPurchase();

    void clearLastPurchase();

    void setLastPurchase(ProxyPurchase proxyPurchase);

    void saveEngageTimes(List<CampaignRule> times);

    List<CampaignRule> getPendingEngageTimes();

    void clearEngageTimes();

    void saveImpressions(List<ActiveEntitlement> impressions);

    List<Paywall> getImpressions();

    void clearImpressions();

    /**
     * Journey state is read and replaced as a single object through this getter and
     * setCustomerJourneyState.
     */
    CustomerJourneyState getCustomerJourneyState();

    void setCustomerJourneyState(CustomerJourneyState state);

    void saveCustomerJourneys(List<CampaignRule> journeys);

    Map<String, String> getCustomAttributes();

    void clearPurchaseCache();

    void clearState();

    void setRetryCount(int retryCount);

    void setCdpId(String cdpId);
}
