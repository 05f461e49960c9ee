// Stands in for the NativeScript runtime that the player's LEGACY pipeline runs its JavaScript in.
// No such runtime is served: it is never initialised here, so the MEDIA3 pipeline runs alone.
package com.tns;

public final class Runtime {
    static boolean initialized;

    private Runtime() {
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
