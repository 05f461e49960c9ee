// Stand-in for React Native's com.facebook.react.module.model.ReactModuleInfo and ReactModuleInfoProvider.
package com.facebook.react.module.model

class ReactModuleInfo(
    private val name: String,
    private val className: String,
    private val canOverrideExistingModule: Boolean,
    private val needsEagerInit: Boolean,
    private val isCxxModule: Boolean,
    private val isTurboModule: Boolean
) {
    @Deprecated("hasConstants is no longer used")
    constructor(
        name: String, className: String, canOverrideExistingModule: Boolean, needsEagerInit: Boolean,
        hasConstants: Boolean, isCxxModule: Boolean, isTurboModule: Boolean
    ) : this(name, className, canOverrideExistingModule, needsEagerInit, isCxxModule, isTurboModule)

    fun name() = name
    fun className() = className
    fun canOverrideExistingModule() = canOverrideExistingModule
    fun needsEagerInit() = needsEagerInit
    fun isCxxModule() = isCxxModule
    fun isTurboModule() = isTurboModule
}

fun interface ReactModuleInfoProvider {
    fun getReactModuleInfos(): Map<String, ReactModuleInfo>
}
