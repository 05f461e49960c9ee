/*
 * Keeps the process-wide camera2 device quirk set current. The static block subscribes to the
 * shared config holder on the default executor, and each delivered config rebuilds the volatile
 * field from c_2.a; b and c then read that field.
 */
package androidx.camera.camera2.internal.compat.quirk;

import executor.CallbackExecutors;

import log.CameraLog;

import quirkconfig.QuirkConfig;
import quirkconfig.QuirkConfigHolder;
import quirkconfig.QuirkEntry;
import quirkconfig.QuirkSet;

public abstract class b_2 {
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
        a = new QuirkSet(c_2.a(quirkConfig));
        CameraLog.log("DeviceQuirks", "camera2 DeviceQuirks = " + QuirkSet.describe(a));
    }
}
