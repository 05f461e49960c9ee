/*
 * Extends the Gigya SDK's GigyaAccount with six typed sections: login IDs, custom data,
 * preferences, password, subscriptions and an ID token. Each section is a separate model object
 * reached through its getter and replaced whole through its setter; nothing is copied or
 * validated, so any of them may be null.
 */
package com.callerix.dm.rn.android.modules.gigya.model;

import com.squareup.moshi.JsonClass;

import androidx.annotation.Keep;

import com.gigya.android.sdk.account.models.GigyaAccount;

@JsonClass(generateAdapter = false)
@Keep
public class NFLGigyaAccount extends GigyaAccount {
    /**
     * The field name is in snake case while its accessors are getIdToken and setIdToken, so a
     * mapping that reads fields by name sees id_token.
     */
    private String id_token;
    private NFLLoginIDs loginIDs;
    private NFLData data;
    private NFLPreferences preferences;
    private NFLPassword password;
    private NFLSubscriptions subscriptions;

    /**
     * Leaves all six fields declared here null, for code that creates the account empty and fills
     * it through the setters.
     */
    public NFLGigyaAccount() { }

    /**
     * The parameter order differs from the field order: the ID token comes fifth, between
     * preferences and password.
     */
    public NFLGigyaAccount(NFLLoginIDs loginIDs,
                           NFLData data,
                           NFLSubscriptions subscriptions,
                           NFLPreferences preferences,
                           String id_token,
                           NFLPassword password) {
        this.loginIDs = loginIDs;
        this.data = data;
        this.subscriptions = subscriptions;
        this.preferences = preferences;
        this.id_token = id_token;
        this.password = password;
    }

    public NFLData getData() {
        return data;
    }

    public String getIdToken() {
        return this.id_token;
    }

    public NFLLoginIDs getLoginIDs() {
        return loginIDs;
    }

    public NFLPassword getPassword() {
        return password;
    }

    public NFLPreferences getPreferences() {
        return preferences;
    }

    public NFLSubscriptions getSubscriptions() {
        return subscriptions;
    }

    public void setData(NFLData data) { this.data = data; }

    public void setIdToken(String id_token) { this.id_token = id_token; }

    public void setLoginIDs(NFLLoginIDs loginIDs) { this.loginIDs = loginIDs; }

    public void setPassword(NFLPassword password) { this.password = password; }

    public void setPreferences(NFLPreferences preferences) { this.preferences = preferences; }

    public void setSubscriptions(NFLSubscriptions subscriptions) { this.subscriptions = subscriptions; }
}
