package com.valsafen.android.internal.cdm

/** DeviceAuthorizationData's LatensRegistration (its fields are named by no caller). */
internal interface Registration
