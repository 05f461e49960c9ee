/*
 * Builds a fixed device-list row that stands for the phone or tablet itself, reusing the
 * device-list item layout. The row shows a label chosen by form factor, the device model in upper
 * case and a phone icon, on a gray background. setChecked switches the row between its selected
 * and unselected looks by changing the checkbox image, the checkbox tint and the name color.
 */
package tv.belsario.ui.presentations.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import tv.belsario.R;
import tv.belsario.repackaged.UiUtils;

public class BelsarioDeviceSelectionPhoneView extends FrameLayout {

    private ImageView selectIcon;
    private TextView nameView;
    private TextView typeView;

    public BelsarioDeviceSelectionPhoneView(Context context) {
        super(context);
        initViews(context);
    }

    public BelsarioDeviceSelectionPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BelsarioDeviceSelectionPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BelsarioDeviceSelectionPhoneView(Context context, AttributeSet attrs, int defStyleAttr,
                                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {

        View v = View.inflate(context, R.layout.vzb_layout_device_list_item, this);
        int subText = getResources().getColor(R.color.vzb_subtext_default);
        setBackgroundColor(getResources().getColor(R.color.vzb_device_gray));
        nameView = (TextView) v.findViewById(R.id.vzb_deviceListItem_friendlyNameTextView);
        // UiUtils.isPhone decides between the phone label and the tablet label.
        nameView.setText(context.getString(UiUtils.isPhone(context)
            ? R.string.vzb_my_phone : R.string.vzb_my_tablet));
        typeView = (TextView) v.findViewById(R.id.vzb_deviceListItem_deviceTypeTextView);
        // Build.MODEL comes from the system build, so the row shows the hardware model name of the
        // device it runs on.
        typeView.setText(Build.MODEL.toUpperCase());
        typeView.setTextColor(subText);
        selectIcon = (ImageView) v.findViewById(R.id.radio_select);
        ImageView iconView = (ImageView) v.findViewById(R.id.vzb_deviceListItem_iconView);
        // 8dp of padding, converted to pixels and rounded to the nearest whole pixel.
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        // Example: a density of 1.5 gives 12 px on every side, and a density of 2.625 gives 21 px.
        iconView.setPadding(pad, pad, pad, pad);
        iconView.setImageResource(R.drawable.vzb_ic_phone);
        View divider = v.findViewById(R.id.divider);
        // Hidden with INVISIBLE rather than GONE, so the divider still takes up its space in the
        // row.
        divider.setVisibility(INVISIBLE);
    }

    public void setChecked(boolean checked) {
        // Each call sets the checkbox image, the tint and the name color in full, so calls can
        // repeat in any order.
        if (checked) {
            showSelected();
        } else {
            showUnselected();
        }
    }

    private void showSelected() {
        selectIcon.setImageResource(R.drawable.vzb_ic_checkbox);
        selectIcon.setColorFilter(getResources().getColor(R.color.vzb_device_phone_selector));
        nameView.setTextColor(getResources().getColor(R.color.vzb_device_phone_selector));
    }

    private void showUnselected() {
        selectIcon.setImageResource(R.drawable.vzb_ic_checkbox_inactive);
        // A transparent filter under ImageView's default SRC_ATOP mode leaves the inactive
        // checkbox in its own colors, which replaces the selected tint.
        selectIcon.setColorFilter(getResources().getColor(android.R.color.transparent));
        nameView.setTextColor(getResources().getColor(R.color.vzb_device_default_active_selector));
    }
}
