package com.valsafen.mediacodec.bridge

/** A media controller of the legacy pipeline's media-codec bridge. */
interface MediaController
