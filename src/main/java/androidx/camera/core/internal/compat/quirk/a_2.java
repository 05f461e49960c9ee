/*
 * Keeps the process-wide core device quirk set current. The static block subscribes to the shared
 * config holder on the default executor, and each delivered config rebuilds the volatile field
 * from b_2.a; b and c then read that field.
 */
package androidx.camera.core.internal.compat.quirk;

import executor.CallbackExecutors;

import log.CameraLog;

import quirkconfig.QuirkConfig;
import quirkconfig.QuirkConfigHolder;
import quirkconfig.QuirkEntry;
import quirkconfig.QuirkSet;

public abstract class a_2 {
    private static volatile QuirkSet a;

    static {
        QuirkConfigHolder.getInstance().observe(CallbackExecutors.defaultExecutor(), config -> d((QuirkConfig) config));
    }

    public static QuirkEntry b(Class quirkClass) {
        return a.get(quirkClass);
    }

    public static QuirkSet c() {
        return a;
    }

    private static void d(QuirkConfig quirkConfig) {
        a = new QuirkSet(b_2.a(quirkConfig));
        CameraLog.log("DeviceQuirks", "core DeviceQuirks = " + QuirkSet.describe(a));
    }
}
