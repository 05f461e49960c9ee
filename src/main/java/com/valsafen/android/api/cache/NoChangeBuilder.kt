/*
 * Singleton CacheNotificationsBuilder that overrides nothing and so keeps every interface default.
 */
package com.valsafen.android.api.cache

internal object NoChangeBuilder : CacheNotificationsBuilder
