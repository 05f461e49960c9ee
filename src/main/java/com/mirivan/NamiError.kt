package com.mirivan

/**
 * What the SDK reports when a call fails: the public error enums and [com.mirivan.util.NamiError]
 * (an error with a message) are NamiErrors.
 */
interface NamiError
