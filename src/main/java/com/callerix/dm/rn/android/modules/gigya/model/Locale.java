/*
 * Holds a single nullable Float document version; @Keep stops code shrinking from removing or
 * renaming the class, and generateAdapter = false turns off Moshi's generated adapter for it.
 */
package com.callerix.dm.rn.android.modules.gigya.model;

import com.squareup.moshi.JsonClass;

import androidx.annotation.Keep;

@JsonClass(generateAdapter = false)
@Keep
public class Locale {
    private Float docVersion;

    public Locale(Float docVersion) {
        this.docVersion = docVersion;
    }

    public Float getDocVersion() {
        return docVersion;
    }

    public void setDocVersion(Float docVersion) {
        this.docVersion = docVersion;
    }
}
