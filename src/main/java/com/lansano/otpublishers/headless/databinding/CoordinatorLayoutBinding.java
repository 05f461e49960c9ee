/*
 * Holds immutable references to a coordinator-layout root, a nested banner binding and a second
 * coordinator layout named container. The constructor stores them as given, without any lookup or
 * checks.
 */
package com.lansano.otpublishers.headless.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorLayoutBinding implements u4.a_2 {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final BannerBinding banner;

  @NonNull
  public final CoordinatorLayout container;

  public CoordinatorLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BannerBinding banner, @NonNull CoordinatorLayout container) {
    this.rootView = rootView;
    this.banner = banner;
    this.container = container;
  }
}
