/*
 * Holds one mutable static list of product details, which starts out empty.
 */
package com.mirivan.internal;

import com.mirivan.api.model.namiproductdetails.NamiProductDetails;
import java.util.List;

public abstract class EmptyDefaults {
    public static List<NamiProductDetails> defaultItems = kotlin.collections.CollectionsKt.emptyList();
}
