/*
 * Wraps one nullable Boolean showScores flag; a null value stays null rather than reading as
 * false, so callers must check it before unboxing.
 */
package com.callerix.dm.rn.android.modules.gigya.model;

import com.squareup.moshi.JsonClass;

import androidx.annotation.Keep;

@JsonClass(generateAdapter = false)
@Keep
public class NFLDisplay {
    private Boolean showScores;

    public NFLDisplay(Boolean showScores) { this.showScores = showScores; }

    public Boolean getShowScores() { return showScores; }

    public void setShowScores(Boolean showScores) { this.showScores = showScores; }
}
