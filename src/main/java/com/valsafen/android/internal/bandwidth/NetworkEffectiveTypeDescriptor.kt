/*
 * Builds a c_2 through w_2.a from the NetworkEffectiveType values, paired in order with the names
 * 4g, 3g, 2g, slow-2g and default, none of them annotated.
 */
package com.valsafen.android.internal.bandwidth

import Mg.c_2
import Qg.w_2

internal object NetworkEffectiveTypeDescriptor : () -> c_2 {
  override fun invoke(): c_2 = w_2.a("com.valsafen.android.internal.upstream.AvailableBandwidth.NetworkEffectiveType", BandwidthStorage.NetworkEffectiveType.values(),
            arrayOf<String?>("4g", "3g", "2g", "slow-2g", "default"), arrayOf<Array<Annotation>?>(null, null, null, null, null), null)
}
