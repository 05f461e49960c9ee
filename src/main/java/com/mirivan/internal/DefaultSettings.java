/*
 * Holds process-wide mutable static defaults: a flag that starts out true and a product list that
 * starts out empty.
 */
package com.mirivan.internal;

import com.mirivan.api.model.namiamazonproducts.NamiAmazonProduct;
import java.util.List;

public abstract class DefaultSettings {
    public static boolean enabled = true;
    public static List<NamiAmazonProduct> defaultItems = kotlin.collections.CollectionsKt.emptyList();
}
