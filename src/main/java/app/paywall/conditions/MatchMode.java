/*
 * Two match modes, subset and all, bound by Moshi to their JSON names.
 */
package app.paywall.conditions;

import com.squareup.moshi.Json;

public enum MatchMode {
    @Json(name = "subset") SUBSET,
    @Json(name = "all") ALL;
}
