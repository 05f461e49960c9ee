package com.mirivan

/** Called when a call succeeds. */
typealias NamiSuccessHandler = () -> Unit

/** Called with the error when a call fails. */
typealias NamiFailureHandler<T> = (T) -> Unit
