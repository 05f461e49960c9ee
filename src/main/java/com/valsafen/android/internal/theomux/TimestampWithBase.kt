package com.valsafen.android.internal.theomux

/** A timestamp of the transmuxer's output metadata, which the native library fills; no caller reads its fields. */
internal class TimestampWithBase
