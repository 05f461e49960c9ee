package com.callerix.dm.rn.android.modules.gigya.model;

import androidx.annotation.Keep;

import com.squareup.moshi.JsonClass;

/**
 * A section of the account, as the sign-in service stores it.
 */
@JsonClass(generateAdapter = false)
@Keep
public class NFLPassword {
}
