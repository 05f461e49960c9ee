/*
 * Lets any BannerHost fetch the instance from BannerBinding.getInstance().
 */
package app.util

fun BannerHost.resolveInstance(): BannerBinding = BannerBinding.getInstance()
