package videoplayer

/**
 * The paywall activity's name for the renderer's video player: app/compose's CachedVideoPlayer
 * (exoplayer 2, with HLS; its twin app/sku/template.PaywallPlayerManager needs media3 HLS, refused).
 */
typealias PaywallPlayerManager = app.compose.CachedVideoPlayer
