package com.valsafen.android.internal.mediacontroller

import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.mediacodec.bridge.MediaController

/** The media controller the legacy pipeline's bridge creates, tied to the activity lifecycle. */
class MediaControllerImpl(val lifecycleManager: ActivityLifeCycleDispatcher) : MediaController
