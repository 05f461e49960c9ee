/*
 * Holds one nullable Boolean subscription flag; null stays distinct from false, so unboxing
 * getIsSubscribed() directly in a boolean context throws NullPointerException when the flag is
 * unset.
 */
package com.callerix.dm.rn.android.modules.gigya.model;

import com.squareup.moshi.JsonClass;

import androidx.annotation.Keep;

@JsonClass(generateAdapter = false)
@Keep
public class Subscription {
    private Boolean isSubscribed;

    public Subscription(Boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public Boolean getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(Boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }
}
