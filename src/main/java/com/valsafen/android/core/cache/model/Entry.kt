package com.valsafen.android.core.cache.model

import java.io.Serializable

/** An entry of a cache collection, found by its key. */
abstract class Entry(val key: String) : Serializable
