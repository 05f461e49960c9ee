package com.valsafen.android.internal.ads.theoads.layoutstate

// The layout states an interstitial starts in, by its layout: the single layout shows the ad alone,
// the L-shape shows the ad shrunk over the backdrop, the double box shows content and ad side by
// side, the overlay keeps the content playing, shrunk over the backdrop.
internal typealias SingleLayoutState = ContentLayoutState
internal typealias LShapeLayoutState = AdLayoutState
internal typealias DoubleLayoutState = ScaleTransitionLayoutState
internal typealias OverlayLayoutState = AnimatedLayoutState
