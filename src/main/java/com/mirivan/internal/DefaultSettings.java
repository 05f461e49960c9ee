package com.mirivan.internal;

import java.util.List;

/**
 * Public mutable statics shared by every caller in the process; enabled starts true.
 */
public abstract class DefaultSettings {
    public static boolean enabled = true;
    public static List defaultItems = kotlin.collections.CollectionsKt.emptyList();
}
