/*
 * Pairs an NFLLeague with an NFLDisplay in one mutable holder; the constructor stores both
 * references as given, either may be null, and each has a plain getter and setter.
 */
package com.callerix.dm.rn.android.modules.gigya.model;

import com.squareup.moshi.JsonClass;

import androidx.annotation.Keep;

@JsonClass(generateAdapter = false)
@Keep
public class NFLData {
    private NFLLeague league;

    private NFLDisplay display;

    public NFLData(NFLLeague league, NFLDisplay display) {
        this.league = league;
        this.display = display;
    }

    public NFLDisplay getDisplay() {
        return display;
    }

    public NFLLeague getLeague() {
        return league;
    }

    public void setDisplay(NFLDisplay display) {
        this.display = display;
    }

    public void setLeague(NFLLeague league) {
        this.league = league;
    }
}
