/*
 * Holds typed references to the views of a switch-row layout and builds them from an inflated
 * layout. inflate inflates the layout, then resolves six child views in a fixed order and stops at
 * the first one it cannot find. getRoot returns the root the constructor stored. On success every
 * field is non-null, and a failed lookup throws instead of returning a partial binding.
 */
package com.lansano.otpublishers.headless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.lansano.otpublishers.headless.LayoutIds;
import com.lansano.otpublishers.headless.ViewIds;

public final class RelativeSwitchItemBinding implements u4.a_2 {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RelativeLayout itemContainer;

  public RelativeSwitchItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull SwitchCompat toggle, @NonNull TextView titleText, @NonNull View divider,
      @NonNull TextView descriptionText, @NonNull RelativeLayout itemContainer) {
    this.rootView = rootView;
    this.icon = icon;
    this.toggle = toggle;
    this.titleText = titleText;
    this.divider = divider;
    this.descriptionText = descriptionText;
    this.itemContainer = itemContainer;
  }

  @NonNull
  public final RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent (which may be null) only supplies layout parameters, and
    // the caller must add the returned root itself.
    View rootView = inflater.inflate(LayoutIds.relative_switch_item, parent, false);
    // id is reassigned before each lookup so that, after a break, it still holds the id of the
    // view that was missing.
    int id;
    // Any null lookup breaks out of this labelled block, skipping the return and falling through
    // to the exception below.
    missingId: {
      id = ViewIds.icon;
      ImageView icon = (ImageView) u4.b_2.a(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.toggle;
      SwitchCompat toggle = (SwitchCompat) u4.b_2.a(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = (TextView) u4.b_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = u4.b_2.a(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.description_text;
      TextView descriptionText = (TextView) u4.b_2.a(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.item_container;
      RelativeLayout itemContainer = (RelativeLayout) u4.b_2.a(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so the layout's root element must be one, or a
      // ClassCastException is thrown here.
      return new RelativeSwitchItemBinding((RelativeLayout) rootView, icon, toggle, titleText,
          divider, descriptionText, itemContainer);
    }
    // Turns the numeric id into its resource name for the message; for example, if the toggle
    // lookup returns null, id holds ViewIds.toggle and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
