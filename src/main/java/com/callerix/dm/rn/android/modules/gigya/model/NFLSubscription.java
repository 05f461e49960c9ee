/*
 * Wraps the email Subscription of one subscription topic; the reference is stored and returned as
 * is, and may be null.
 */
package com.callerix.dm.rn.android.modules.gigya.model;

import com.squareup.moshi.JsonClass;

import androidx.annotation.Keep;

@JsonClass(generateAdapter = false)
@Keep
public class NFLSubscription {
    private Subscription email;

    public NFLSubscription(Subscription email) {
        this.email = email;
    }

    public Subscription getEmail() {
        return email;
    }

    public void setEmail(Subscription email) {
        this.email = email;
    }
}
