package com.valsafen.android.internal.integrations

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import java.util.Comparator

/** Comparator used to sort integrations by priority. Lower values have higher priority. */
internal val compareIntegrationByPriority: Comparator<Integration> by lazy(LazyThreadSafetyMode.NONE) {
    // Compares by type priority only, so two integrations of the same type compare equal.
    Comparator { a, b ->
        compareValues(a.type.priority, b.type.priority)
    }
}

/** Priority to use when sorting integrations. Lower values have higher priority. */
internal val IntegrationType.priority: Int
    get() = when (this) {
        // The when has no else branch, so every IntegrationType needs a value here. CAST sorts
        // first and THEO_LIVE last.
        IntegrationType.CAST -> 0
        IntegrationType.GOOGLE_DAI -> 1
        IntegrationType.GOOGLE_IMA -> 2
        IntegrationType.THEO_ADS -> 3
        IntegrationType.AWS_MEDIATAILOR -> 4
        IntegrationType.ANALYTICS -> 5
        IntegrationType.MEDIA3 -> 6
        IntegrationType.MILLICAST -> 7
        IntegrationType.THEO_LIVE -> 8
    }
