package com.mirivan.customer

import androidx.annotation.Keep

@Keep
internal enum class AccountStateAction {
    LOGIN,
    LOGOUT,
    ADVERTISING_ID_SET,
    ADVERTISING_ID_CLEARED,
    VENDOR_ID_SET,
    VENDOR_ID_CLEARED,
    CUSTOMER_DATA_PLATFORM_ID_SET,
    CUSTOMER_DATA_PLATFORM_ID_CLEARED,
    NAMI_DEVICE_ID_SET,
    NAMI_DEVICE_ID_CLEARED,
    ANONYMOUS_MODE_ON,
    ANONYMOUS_MODE_OFF
}
