/*
 * Carries a user's consent and preference record: timestamps and the document date as unparsed
 * strings, a consent flag, language, document version, lists of custom data, tags and
 * entitlements, and a map of locales. The constructor and setters store the given references
 * directly, so lists and maps passed in stay shared with the caller, and any field may be null.
 */
package com.callerix.dm.rn.android.modules.gigya.model;

import com.squareup.moshi.JsonClass;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

@JsonClass(generateAdapter = false)
@Keep
public class NFLPreferences {
    private String actionTimestamp;
    /**
     * A boxed Boolean whose field name has an is prefix, while the accessors drop it as
     * getConsentGranted and setConsentGranted; null means no value, not false.
     */
    private Boolean isConsentGranted;
    private String lastConsentModified;
    private String language;
    private Float docVersion;
    private String docDate;
    private List<CustomData> customData;
    private List<String> tags;
    private List<Entitlement> entitlements;
    /**
     * Locale resolves to this package's model class, not java.util.Locale, because that one is not
     * imported; each value holds only a document version.
     */
    private Map<String, Locale> locales;

    /**
     * Takes ten positional arguments, several of the same type: swapping actionTimestamp,
     * lastConsentModified, language or docDate still compiles, so keep each call's order in step
     * with this list.
     */
    public NFLPreferences(String actionTimestamp,
                          Boolean isConsentGranted,
                          String lastConsentModified,
                          String language,
                          Float docVersion,
                          String docDate,
                          List<CustomData> customData,
                          List<String> tags,
                          List<Entitlement> entitlements,
                          Map<String, Locale> locales) {
        this.actionTimestamp = actionTimestamp;
        this.isConsentGranted = isConsentGranted;
        this.lastConsentModified = lastConsentModified;
        this.language = language;
        this.docVersion = docVersion;
        this.docDate = docDate;
        this.customData = customData;
        this.tags = tags;
        this.entitlements = entitlements;
        this.locales = locales;
    }

    public String getActionTimestamp() {
        return actionTimestamp;
    }

    public Boolean getConsentGranted() {
        return isConsentGranted;
    }

    /**
     * Returns the stored list itself, so adding to it or removing from it changes this object.
     */
    public List<CustomData> getCustomData() {
        return customData;
    }

    public String getDocDate() {
        return docDate;
    }

    public Float getDocVersion() {
        return docVersion;
    }

    public List<Entitlement> getEntitlements() {
        return entitlements;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastConsentModified() {
        return lastConsentModified;
    }

    public Map<String, Locale> getLocales() {
        return locales;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setActionTimestamp(String actionTimestamp) {
        this.actionTimestamp = actionTimestamp;
    }

    public void setConsentGranted(Boolean consentGranted) {
        isConsentGranted = consentGranted;
    }

    public void setCustomData(List<CustomData> customData) {
        this.customData = customData;
    }

    public void setDocDate(String docDate) { this.docDate = docDate; }

    public void setDocVersion(Float docVersion) { this.docVersion = docVersion; }

    public void setEntitlements(List<Entitlement> entitlements) {
        this.entitlements = entitlements;
    }

    public void setLanguage(String language) { this.language = language; }

    public void setLastConsentModified(String lastConsentModified) { this.lastConsentModified = lastConsentModified; }

    public void setLocales(Map<String, Locale> locales) { this.locales = locales; }

    public void setTags(List<String> tags) { this.tags = tags; }
}
