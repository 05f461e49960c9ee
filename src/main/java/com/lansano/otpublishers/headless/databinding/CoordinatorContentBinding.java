/*
 * Holds a coordinator-layout root view and its content child together as one immutable binding.
 * The constructor only stores the two non-null references it is given.
 */
package com.lansano.otpublishers.headless.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorContentBinding implements u4.a_2 {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AdsStore content;

  public CoordinatorContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AdsStore content) {
    this.rootView = rootView;
    this.content = content;
  }
}
