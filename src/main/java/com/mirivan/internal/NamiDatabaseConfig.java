/*
 * Passes the given JSON adapter and a fixed zero to the superclass constructor.
 */
package com.mirivan.internal;

import json.JsonAdapter;

public final class NamiDatabaseConfig extends PaywallAdapters {
    public NamiDatabaseConfig(JsonAdapter moshi) {
        super(moshi, 0);
    }
}
