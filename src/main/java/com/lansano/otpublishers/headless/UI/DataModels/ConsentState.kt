package com.lansano.otpublishers.headless.UI.DataModels

/** A vendor's consent state (VendorItem.consentState; no caller names its values). */
interface ConsentState
