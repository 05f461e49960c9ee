/*
 * Maps environment code 1 to "sandbox" and 2 to "production"; any other code throws a
 * NullPointerException.
 */
package com.mirivan.internal;

public abstract class EnvironmentNames {
    public static String environmentName(int environment) {
        if (environment == 1)
            return "sandbox";
        if (environment == 2)
            return "production";
        throw null;
    }
}
