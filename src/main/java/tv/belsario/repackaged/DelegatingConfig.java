/*
 * Forwards each CardConfig getter it defines to a wrapped CardConfig, and supplies a fixed
 * fallback when that wrapped config is null. With no delegate, most strings come back empty, JSON
 * getters return a fresh empty JSONObject and most flags are false. Some getters instead have
 * concrete fallbacks, such as prompt texts, layout enums, counts and second values, and
 * isSyncEnabled and isAllowed fall back to true. The delegate is set once in the constructor and
 * is final, so the null check gives the same answer for the object's whole life.
 */
package tv.belsario.repackaged;

import org.json.JSONObject;

import tv.belsario.api.LayoutsConfig;

abstract class DelegatingConfig implements CardConfig {

    /**
     * May be null. With a delegate present, its results are passed through unchanged, including
     * any null it returns.
     */
    private final CardConfig cardConfig;

    /**
     * Accepts null, which switches every getter to its fallback value.
     */
    DelegatingConfig(CardConfig cardConfig) {
        this.cardConfig = cardConfig;
    }

    @Override
    public JSONObject getAppConfigJson(String appId) {
        // Without a delegate, each call builds a new empty JSONObject, so a caller that modifies
        // the result does not affect later calls.
        if (cardConfig != null) {
            return cardConfig.getAppConfigJson(appId);
        }
        return new JSONObject();
    }

    @Override
    public String getAppId() {
        if (cardConfig != null) {
            return cardConfig.getAppId();
        }
        // The empty-string fallback lets callers test the length or concatenate without a null
        // check, as long as there is no delegate; a delegate's value is not checked.
        return "";
    }

    @Override
    public String getAppName() {
        if (cardConfig != null) {
            return cardConfig.getAppName();
        }
        return "";
    }

    @Override
    public String getAppVersion() {
        if (cardConfig != null) {
            return cardConfig.getAppVersion();
        }
        return "";
    }

    @Override
    public String getAssetsUrl() {
        if (cardConfig != null) {
            return cardConfig.getAssetsUrl();
        }
        return "";
    }

    @Override
    public boolean isAutoConnectEnabled() {
        // Boolean getters written this way short-circuit: with no delegate, && returns false
        // before any call is made.
        return cardConfig != null && cardConfig.isAutoConnectEnabled();
    }

    @Override
    public int getAutoConnectThresholdSeconds() {
        // With no delegate the threshold is 4; a delegate's value, including zero or a negative
        // number, is returned as it is.
        if (cardConfig != null) {
            return cardConfig.getAutoConnectThresholdSeconds();
        }
        return 4;
    }

    @Override
    public boolean isAutoConnectUserAllowedEnabled() {
        return cardConfig != null && cardConfig.isAutoConnectUserAllowedEnabled();
    }

    @Override
    public String getCastOrPlayPrompt() {
        if (cardConfig != null) {
            return cardConfig.getCastOrPlayPrompt();
        }
        // The fallback prompt keeps the literal <remote_device_screen_type> token, and nothing in
        // this class replaces it.
        return "Cast to TV or play on <remote_device_screen_type>";
    }

    @Override
    public String getBrandName() {
        if (cardConfig != null) {
            return cardConfig.getBrandName();
        }
        return "";
    }

    @Override
    public boolean isCacheEnabled() {
        return cardConfig != null && cardConfig.isCacheEnabled();
    }

    @Override
    public boolean isCastEnabled() {
        return cardConfig != null && cardConfig.isCastEnabled();
    }

    @Override
    public boolean isConnectionAllowed() {
        return cardConfig != null && cardConfig.isConnectionAllowed();
    }

    @Override
    public String getCountryCode() {
        if (cardConfig != null) {
            return cardConfig.getCountryCode();
        }
        return "";
    }

    @Override
    public String getCtaText() {
        if (cardConfig != null) {
            return cardConfig.getCtaText();
        }
        return "";
    }

    @Override
    public String getCustomReceiver() {
        if (cardConfig != null) {
            return cardConfig.getCustomReceiver();
        }
        return "";
    }

    @Override
    public String getDefaultAppId() {
        if (cardConfig != null) {
            return cardConfig.getDefaultAppId();
        }
        return "";
    }

    @Override
    public String getDefaultAppVersion() {
        if (cardConfig != null) {
            return cardConfig.getDefaultAppVersion();
        }
        return "";
    }

    @Override
    public String getDefaultAssetsUrl() {
        if (cardConfig != null) {
            return cardConfig.getDefaultAssetsUrl();
        }
        return "";
    }

    @Override
    public String getDefaultCategory() {
        if (cardConfig != null) {
            return cardConfig.getDefaultCategory();
        }
        return "";
    }

    @Override
    public String getDefaultCountryCode() {
        if (cardConfig != null) {
            return cardConfig.getDefaultCountryCode();
        }
        return "";
    }

    @Override
    public String getDefaultCustomReceiver() {
        if (cardConfig != null) {
            return cardConfig.getDefaultCustomReceiver();
        }
        return "";
    }

    @Override
    public String getDefaultDeviceId() {
        if (cardConfig != null) {
            return cardConfig.getDefaultDeviceId();
        }
        return "";
    }

    @Override
    public String getDefaultImageUrl() {
        if (cardConfig != null) {
            return cardConfig.getDefaultImageUrl();
        }
        return "";
    }

    @Override
    public String getDefaultIntent() {
        if (cardConfig != null) {
            return cardConfig.getDefaultIntent();
        }
        return "";
    }

    @Override
    public String getDefaultLanguage() {
        if (cardConfig != null) {
            return cardConfig.getDefaultLanguage();
        }
        return "";
    }

    @Override
    public String getDefaultLogoUrl() {
        if (cardConfig != null) {
            return cardConfig.getDefaultLogoUrl();
        }
        return "";
    }

    @Override
    public String getDefaultName() {
        if (cardConfig != null) {
            return cardConfig.getDefaultName();
        }
        return "";
    }

    @Override
    public String getDefaultPackage() {
        if (cardConfig != null) {
            return cardConfig.getDefaultPackage();
        }
        return "";
    }

    @Override
    public String getDefaultRegion() {
        if (cardConfig != null) {
            return cardConfig.getDefaultRegion();
        }
        return "";
    }

    @Override
    public String getDefaultVideoUrl() {
        if (cardConfig != null) {
            return cardConfig.getDefaultVideoUrl();
        }
        return "";
    }

    @Override
    public String getDeviceId() {
        if (cardConfig != null) {
            return cardConfig.getDeviceId();
        }
        return "";
    }

    @Override
    public String getDeviceName() {
        if (cardConfig != null) {
            return cardConfig.getDeviceName();
        }
        return "";
    }

    @Override
    public String getDeviceType() {
        if (cardConfig != null) {
            return cardConfig.getDeviceType();
        }
        return "";
    }

    @Override
    public boolean isDiscoveryAllowed() {
        return cardConfig != null && cardConfig.isDiscoveryAllowed();
    }

    @Override
    public CharSequence getEnergyConsumption() {
        // The return type is CharSequence, and the empty fallback is a String.
        if (cardConfig != null) {
            return cardConfig.getEnergyConsumption();
        }
        return "";
    }

    @Override
    public boolean isEnergySavingEnabled() {
        return cardConfig != null && cardConfig.isEnergySavingEnabled();
    }

    @Override
    public boolean isVolumeControlEnabled() {
        return cardConfig != null && cardConfig.isVolumeControlEnabled();
    }

    @Override
    public String getEventName() {
        if (cardConfig != null) {
            return cardConfig.getEventName();
        }
        return "";
    }

    @Override
    public String getFindingCastableMessage() {
        // The fallback texts for the finding, select, play-on-phone and tap-to-TV prompts are
        // fixed English strings, used only when there is no delegate.
        if (cardConfig != null) {
            return cardConfig.getFindingCastableMessage();
        }
        return "Finding castable devices";
    }

    @Override
    public String getFindingDeviceMessage() {
        if (cardConfig != null) {
            return cardConfig.getFindingDeviceMessage();
        }
        return "Finding device";
    }

    @Override
    public String getFindingTvMessage() {
        if (cardConfig != null) {
            return cardConfig.getFindingTvMessage();
        }
        return "Finding nearby TV devices";
    }

    @Override
    public String getHeaderText() {
        if (cardConfig != null) {
            return cardConfig.getHeaderText();
        }
        return "";
    }

    @Override
    public String getIconUrl() {
        if (cardConfig != null) {
            return cardConfig.getIconUrl();
        }
        return "";
    }

    @Override
    public String getImageUrl() {
        if (cardConfig != null) {
            return cardConfig.getImageUrl();
        }
        return "";
    }

    @Override
    public String getInstanceId() {
        if (cardConfig != null) {
            return cardConfig.getInstanceId();
        }
        return "";
    }

    @Override
    public String getInterstitialTemplate() {
        if (cardConfig != null) {
            return cardConfig.getInterstitialTemplate();
        }
        // With no delegate the interstitial template name falls back to interstitial_v1, not to an
        // empty string.
        return "interstitial_v1";
    }

    @Override
    public String getName() {
        if (cardConfig != null) {
            return cardConfig.getName();
        }
        return "";
    }

    @Override
    public String getPackage() {
        if (cardConfig != null) {
            return cardConfig.getPackage();
        }
        return "";
    }

    @Override
    public String getPlacementId() {
        if (cardConfig != null) {
            return cardConfig.getPlacementId();
        }
        return "";
    }

    @Override
    public String getPlayOnPhoneMessage() {
        if (cardConfig != null) {
            return cardConfig.getPlayOnPhoneMessage();
        }
        return "Play On Phone";
    }

    @Override
    public boolean getPollingToPingFallbackNeeded() {
        // Despite the get prefix this is a plain flag, with the same false fallback as the
        // is-prefixed flags.
        return cardConfig != null && cardConfig.getPollingToPingFallbackNeeded();
    }

    @Override
    public String getPositionType() {
        if (cardConfig != null) {
            return cardConfig.getPositionType();
        }
        // With no delegate the position type falls back to fixed.
        return "fixed";
    }

    @Override
    public String getProviderName() {
        if (cardConfig != null) {
            return cardConfig.getProviderName();
        }
        return "";
    }

    @Override
    public String getReceiverUrl() {
        if (cardConfig != null) {
            return cardConfig.getReceiverUrl();
        }
        return "";
    }

    @Override
    public LayoutsConfig.CardLayout getReconnectCardLayout() {
        if (cardConfig != null) {
            return cardConfig.getReconnectCardLayout();
        }
        // Layout fallbacks differ by getter: reconnect, tutorial and overlay fall back to OVERLAY,
        // while default and interstitial fall back to INTERSTITIAL.
        return LayoutsConfig.CardLayout.OVERLAY;
    }

    @Override
    public boolean isReconnectionEnabled() {
        return cardConfig != null && cardConfig.isReconnectionEnabled();
    }

    @Override
    public String getSelectDeviceMessage() {
        if (cardConfig != null) {
            return cardConfig.getSelectDeviceMessage();
        }
        return "Select a Device";
    }

    @Override
    public String getStoreUrl() {
        if (cardConfig != null) {
            return cardConfig.getStoreUrl();
        }
        return "";
    }

    @Override
    public String getThumbnail() {
        if (cardConfig != null) {
            return cardConfig.getThumbnail();
        }
        return "";
    }

    @Override
    public String getTitle() {
        if (cardConfig != null) {
            return cardConfig.getTitle();
        }
        return "";
    }

    @Override
    public boolean isTutorialAllowed() {
        return cardConfig != null && cardConfig.isTutorialAllowed();
    }

    @Override
    public LayoutsConfig.CardLayout getTutorialCardLayout() {
        if (cardConfig != null) {
            return cardConfig.getTutorialCardLayout();
        }
        return LayoutsConfig.CardLayout.OVERLAY;
    }

    @Override
    public String getTutorialCardUrl() {
        if (cardConfig != null) {
            return cardConfig.getTutorialCardUrl();
        }
        return "";
    }

    @Override
    public String getServerUrl() {
        if (cardConfig != null) {
            return cardConfig.getServerUrl();
        }
        return "";
    }

    @Override
    public String getTapToTvMessage() {
        if (cardConfig != null) {
            return cardConfig.getTapToTvMessage();
        }
        return "Tap to TV";
    }

    @Override
    public boolean isReceiverUpEnabled() {
        return cardConfig != null && cardConfig.isReceiverUpEnabled();
    }

    @Override
    public String getQueryName() {
        if (cardConfig != null) {
            return cardConfig.getQueryName();
        }
        return "";
    }

    @Override
    public boolean isLoggingEnabled() {
        return cardConfig != null && cardConfig.isLoggingEnabled();
    }

    @Override
    public boolean isMirroringEnabled() {
        return cardConfig != null && cardConfig.isMirroringEnabled();
    }

    @Override
    public boolean isSyncEnabled() {
        // Unlike most flags, sync falls back to true: with no delegate, || returns true before any
        // call is made, and a delegate's answer is passed through.
        return cardConfig == null || cardConfig.isSyncEnabled();
    }

    @Override
    public boolean isAppletsEnabled() {
        return cardConfig != null && cardConfig.isAppletsEnabled();
    }

    @Override
    public boolean isPlaybackAllowed() {
        return cardConfig != null && cardConfig.isPlaybackAllowed();
    }

    @Override
    public boolean isDismissible() {
        // Written as an if instead of a && expression, but the result is the same: false with no
        // delegate.
        if (cardConfig != null) {
            return cardConfig.isDismissible();
        }
        return false;
    }

    @Override
    public boolean isAutoConnectRetryOnAppLaunchEnabled() {
        if (cardConfig != null) {
            return cardConfig.isAutoConnectRetryOnAppLaunchEnabled();
        }
        return false;
    }

    @Override
    public String getDefaultBackgroundColor() {
        if (cardConfig != null) {
            return cardConfig.getDefaultBackgroundColor();
        }
        return "";
    }

    @Override
    public String getBackgroundColor() {
        if (cardConfig != null) {
            return cardConfig.getBackgroundColor();
        }
        return "";
    }

    @Override
    public LayoutsConfig.CardLayout getDefaultCardLayout() {
        if (cardConfig != null) {
            return cardConfig.getDefaultCardLayout();
        }
        // The default card layout falls back to INTERSTITIAL, while its name getter falls back to
        // default_interstitial.
        return LayoutsConfig.CardLayout.INTERSTITIAL;
    }

    @Override
    public LayoutsConfig.CardLayout getInterstitialLayout() {
        if (cardConfig != null) {
            return cardConfig.getInterstitialLayout();
        }
        return LayoutsConfig.CardLayout.INTERSTITIAL;
    }

    @Override
    public LayoutsConfig.CardLayout getOverlayCardLayout() {
        if (cardConfig != null) {
            return cardConfig.getOverlayCardLayout();
        }
        return LayoutsConfig.CardLayout.OVERLAY;
    }

    @Override
    public String getDefaultForegroundColor() {
        if (cardConfig != null) {
            return cardConfig.getDefaultForegroundColor();
        }
        return "";
    }

    @Override
    public String getForegroundColor() {
        if (cardConfig != null) {
            return cardConfig.getForegroundColor();
        }
        return "";
    }

    @Override
    public String getTypefaceFilePath() {
        if (cardConfig != null) {
            return cardConfig.getTypefaceFilePath();
        }
        return "";
    }

    @Override
    public boolean isTypefaceInAssetsEnabled() {
        if (cardConfig != null) {
            return cardConfig.isTypefaceInAssetsEnabled();
        }
        return false;
    }

    @Override
    public String getLogoUrl() {
        if (cardConfig != null) {
            return cardConfig.getLogoUrl();
        }
        return "";
    }

    @Override
    public boolean isAnimated() {
        if (cardConfig != null) {
            return cardConfig.isAnimated();
        }
        return false;
    }

    @Override
    public boolean isAutoPlay() {
        if (cardConfig != null) {
            return cardConfig.isAutoPlay();
        }
        return false;
    }

    @Override
    public CharSequence getDescription() {
        if (cardConfig != null) {
            return cardConfig.getDescription();
        }
        return "";
    }

    @Override
    public String getVideoUrl() {
        if (cardConfig != null) {
            return cardConfig.getVideoUrl();
        }
        return "";
    }

    @Override
    public boolean isInterstitialDelayEnabled() {
        if (cardConfig != null) {
            return cardConfig.isInterstitialDelayEnabled();
        }
        return false;
    }

    @Override
    public LayoutsConfig.ChromecastSyncType getChromecastSyncType() {
        if (cardConfig != null) {
            return cardConfig.getChromecastSyncType();
        }
        // With no delegate the sync type falls back to HYBRID.
        return LayoutsConfig.ChromecastSyncType.HYBRID;
    }

    @Override
    public JSONObject getJsonFor(String key) {
        if (cardConfig != null) {
            return cardConfig.getJsonFor(key);
        }
        // Keyed JSON lookups also fall back to a new empty object, whatever key is passed,
        // including null.
        return new JSONObject();
    }

    @Override
    public JSONObject getPayloadJson(String queryKey) {
        if (cardConfig != null) {
            return cardConfig.getPayloadJson(queryKey);
        }
        return new JSONObject();
    }

    @Override
    public String getStringFor(String key) {
        if (cardConfig != null) {
            return cardConfig.getStringFor(key);
        }
        // Keyed string lookups fall back to an empty string for any key.
        return "";
    }

    @Override
    public String getFontFamily() {
        if (cardConfig != null) {
            return cardConfig.getFontFamily();
        }
        return "";
    }

    @Override
    public boolean isMuted() {
        if (cardConfig != null) {
            return cardConfig.isMuted();
        }
        return false;
    }

    @Override
    public String getLanguage() {
        if (cardConfig != null) {
            return cardConfig.getLanguage();
        }
        return "";
    }

    @Override
    public String getRegion() {
        if (cardConfig != null) {
            return cardConfig.getRegion();
        }
        return "";
    }

    @Override
    public int getRetryCount() {
        if (cardConfig != null) {
            return cardConfig.getRetryCount();
        }
        // With no delegate the retry count is 2, and the retry delay below falls back to 0.
        return 2;
    }

    @Override
    public boolean isNotificationsAllowed() {
        return cardConfig != null && cardConfig.isNotificationsAllowed();
    }

    @Override
    public boolean isEnergySavingsWarningEnabled() {
        return cardConfig != null && cardConfig.isEnergySavingsWarningEnabled();
    }

    @Override
    public String getCategory() {
        if (cardConfig != null) {
            return cardConfig.getCategory();
        }
        return "";
    }

    @Override
    public boolean isForegroundEnabled() {
        return cardConfig != null && cardConfig.isForegroundEnabled();
    }

    @Override
    public boolean isInterstitialOverlayTransitionEnabled() {
        return cardConfig != null && cardConfig.isInterstitialOverlayTransitionEnabled();
    }

    @Override
    public boolean isVisible() {
        return cardConfig != null && cardConfig.isVisible();
    }

    @Override
    public String getDefaultCardLayoutName() {
        if (cardConfig != null) {
            return cardConfig.getDefaultCardLayoutName();
        }
        // The fallback layout name is default_interstitial, matching the INTERSTITIAL fallback of
        // getDefaultCardLayout.
        return "default_interstitial";
    }

    @Override
    public boolean isAllowed() {
        // Like isSyncEnabled, this falls back to true when there is no delegate, whereas every
        // other shown flag falls back to false.
        return cardConfig == null || cardConfig.isAllowed();
    }

    @Override
    public int getPollIntervalSeconds() {
        if (cardConfig != null) {
            return cardConfig.getPollIntervalSeconds();
        }
        // With no delegate the poll interval is 30, the same value getTimeoutSeconds falls back
        // to.
        return 30;
    }

    @Override
    public CharSequence getSummary() {
        if (cardConfig != null) {
            return cardConfig.getSummary();
        }
        return "";
    }

    @Override
    public CharSequence getSubtitle() {
        if (cardConfig != null) {
            return cardConfig.getSubtitle();
        }
        return "";
    }

    @Override
    public String getVersion() {
        if (cardConfig != null) {
            return cardConfig.getVersion();
        }
        return "";
    }

    @Override
    public int getTimeoutSeconds() {
        if (cardConfig != null) {
            return cardConfig.getTimeoutSeconds();
        }
        // The timeout falls back to 30 when there is no delegate.
        return 30;
    }

    @Override
    public String getLabel() {
        if (cardConfig != null) {
            return cardConfig.getLabel();
        }
        return "";
    }

    @Override
    public int getRetryDelay() {
        if (cardConfig != null) {
            return cardConfig.getRetryDelay();
        }
        // A retry delay of 0 is the fallback with no delegate; a delegate's value is passed
        // through unchanged.
        return 0;
    }

    @Override
    public boolean isStreaming() {
        // Streaming follows the usual flag rule: false with no delegate, otherwise the delegate's
        // answer.
        return cardConfig != null && cardConfig.isStreaming();
    }
}
