// Stand-in for React Native's com.facebook.react.soloader.OpenSourceMergedSoMapping: React Native's merged
// native libraries; the stand-in has none, so names map to themselves and there is no JNI_OnLoad to run.
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping {
    override fun mapLibName(input: String): String = input

    override fun invokeJniOnload(libraryName: String) {}
}
