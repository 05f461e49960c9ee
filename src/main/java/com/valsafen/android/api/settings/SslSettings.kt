package com.valsafen.android.api.settings

/** The SSL settings the players of the process share (ValsaFenGlobal.ssl); no caller in the tree sets any yet. */
interface SslSettings
