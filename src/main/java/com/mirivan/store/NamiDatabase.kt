package com.mirivan.store

import app.impressions.EngageTimeDao
import app.impressions.ImpressionDao
import app.impressions.VolumeDao
import app.impressions.VolumeDao2
import i4.w_2

/**
 * Every accessor is abstract, so a subclass must supply all four DAOs.
 */
abstract class NamiDatabase : w_2() {
    abstract fun purchaseDao(): EngageTimeDao
    abstract fun skuDao(): VolumeDao
    abstract fun campaignDao(): ImpressionDao
    abstract fun paywallDao(): VolumeDao2
}
