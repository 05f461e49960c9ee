/*
 * Shows a device as an icon, a friendly name and a device type inside an inflated layout. Style
 * attributes read once at construction pick two things. The layout style decides which of the
 * three views are visible and adjusts margins or gravity. The icon style chooses between a
 * tintable generic drawable and the device's own icon. setDevice then applies both styles and
 * fills in the text; in the layout editor a placeholder icon and name are shown instead.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import drawable.DrawableHelper;
import tv.belsario.R;
import tv.belsario.repackaged.Device;
import tv.belsario.repackaged.UiUtils;
import tv.belsario.utils.Logger;

public class DeviceInfoView extends FrameLayout {

    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceInfoStyle {
    }

    /**
     * Shows only the device name, no icon or device type.
     */
    public static final int TYPE_GENERIC_ICON_ONLY = 0;

    /**
     * Shows the device name and device type, no icon.
     */
    public static final int TYPE_LAYOUT_ICON_ONLY = 1;

    /**
     * Shows the device icon and device name, no device type.
     */
    public static final int TYPE_LAYOUT_TEXT_ONLY = 2;

    /**
     * Shows icon, device name and device type.
     */
    public static final int TYPE_LAYOUT_ICON_TEXT = 3;

    /**
     * Shows only the device icon, centered.
     */
    public static final int TYPE_LAYOUT_FULL = 4;


    /**
     * The generic style shows the themed generic drawable with an optional tint and left margin;
     * the device style shows the icon UiUtils picks for the device.
     */
    public static final int ICON_STYLE_GENERIC = 0;
    public static final int ICON_STYLE_DEVICE = 1;

    private Device device;

    /**
     * Defaults kept when the corresponding style attribute is not set.
     */
    private int layoutStyle = TYPE_LAYOUT_TEXT_ONLY;
    private int iconStyle = ICON_STYLE_DEVICE;

    private SquareImageView deviceIcon;
    private ViewGroup textContainer;
    private BelsarioTextView friendlyNameView;
    private BelsarioTextView deviceTypeView;

    private Drawable genericDeviceIcon;
    private int deviceIconColor;
    private float genericIconLeftMargin;
    private float textContainerLeftMargin;

    public DeviceInfoView(Context context) {
        this(context, null);
    }

    public DeviceInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vzb_deviceInfoViewStyle);
    }

    public DeviceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr, 0);
    }

    public DeviceInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Child views must be found before readStyleAttributes, which edits the icon's layout
        // params.
        LayoutInflater.from(getContext()).inflate(R.layout.vzb_view_device_info, this);
        deviceIcon = findViewById(R.id.deviceinfo_icon);
        textContainer = findViewById(R.id.deviceinfo_text_container);
        friendlyNameView = findViewById(R.id.deviceinfo_friendly_name);
        deviceTypeView = findViewById(R.id.deviceinfo_device_type);
        readStyleAttributes(context, attrs, defStyleAttr, defStyleRes);

        if (isInEditMode()) {
            updateVisibility();
            deviceIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vzb_ic_roku_active));
            friendlyNameView.setText("Roku device");
        }
    }

    /**
     * Sets the icon's layout width and height to its current height times scaleFactor, and
     * replaces the image with a square bitmap of the current bitmap's height times the same
     * factor, without filtering. For a 40 px icon holding a 48 px bitmap and a factor of 1.5, the
     * view becomes 60 × 60 and the bitmap 72 × 72. It needs a laid-out icon, since getHeight is 0
     * before layout, and an icon holding a BitmapDrawable for the cast.
     */
    public void resizeIcon(float scaleFactor) {
        int origHeight = deviceIcon.getHeight();
        int origWidth = deviceIcon.getWidth();
        int newSize = (int)(origHeight * scaleFactor);
        deviceIcon.getLayoutParams().height = newSize;
        deviceIcon.getLayoutParams().width = newSize;
        Logger.v("DeviceInfoView", String.format("resizing device icon from H-W %d, %d to %d %d", origHeight, origWidth, newSize, newSize));

        Bitmap origBMP = ((BitmapDrawable)deviceIcon.getDrawable()).getBitmap();
        int newWidth = (int) (origBMP.getHeight() * scaleFactor);
        Bitmap newBMP = Bitmap.createScaledBitmap(origBMP, newWidth, newWidth, false);
        deviceIcon.setImageBitmap(newBMP);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VZBDeviceInfoView, defStyleAttr, defStyleRes);
        int attrCount = ta.getIndexCount();
        // Only attributes actually present are visited, so any unset one keeps its field default:
        // text-only layout, device icons, no generic drawable, colour 0 and zero margins.
        for (int i = 0; i < attrCount; i++) {
            int attr = ta.getIndex(i);
            if (R.styleable.VZBDeviceInfoView_vzb_layoutStyle == attr) {
                layoutStyle = ta.getInt(R.styleable.VZBDeviceInfoView_vzb_layoutStyle, TYPE_LAYOUT_TEXT_ONLY);
            } else if (R.styleable.VZBDeviceInfoView_vzb_iconStyle == attr) {
                iconStyle = ta.getInt(R.styleable.VZBDeviceInfoView_vzb_iconStyle, ICON_STYLE_DEVICE);
            } else if (R.styleable.VZBDeviceInfoView_vzb_genericDeviceIcon == attr) {
                genericDeviceIcon = ContextCompat.getDrawable(getContext(), ta.getResourceId(R.styleable.VZBDeviceInfoView_vzb_genericDeviceIcon, R.drawable.vzb_ic_media_route_on_mono_dark));
                // The drawable is wrapped through DrawableHelper here and later tinted through the
                // same helper in updateIcon.
                genericDeviceIcon = DrawableHelper.wrap(genericDeviceIcon);
            } else if (R.styleable.VZBDeviceInfoView_vzb_deviceIconColor == attr) {
                deviceIconColor = ta.getColor(R.styleable.VZBDeviceInfoView_vzb_deviceIconColor, Color.WHITE);
            } else if (R.styleable.VZBDeviceInfoView_vzb_genericDeviceIconLeftMargin == attr) {
                genericIconLeftMargin = ta.getDimension(R.styleable.VZBDeviceInfoView_vzb_genericDeviceIconLeftMargin, 0);
            } else if (R.styleable.VZBDeviceInfoView_vzb_textContainerLeftMarginForTextOnlyTypes == attr) {
                textContainerLeftMargin = ta.getDimension(R.styleable.VZBDeviceInfoView_vzb_textContainerLeftMarginForTextOnlyTypes, 0);
            }
        }

        // Only the generic icon style uses the left margin; the cast requires the icon's parent in
        // vzb_view_device_info to be a LinearLayout.
        if (iconStyle == ICON_STYLE_GENERIC) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) deviceIcon.getLayoutParams();
            layoutParams.leftMargin = (int) genericIconLeftMargin;
        }
        ta.recycle();
    }

    /**
     * Requires a non-null device, whose name and type are read; visibility and icon are refreshed
     * before the text is set.
     */
    public void setDevice(Device device) {
        this.device = device;

        updateVisibility();
        updateIcon();

        this.friendlyNameView.setText(this.device.friendlyName);
        this.deviceTypeView.setText(this.device.getDeviceType().displayName);
    }

    private void updateIcon() {
        // A colour of 0 counts as no tint, which is also the value left when vzb_deviceIconColor
        // is unset.
        if (iconStyle == ICON_STYLE_GENERIC) {
            // Tint the generic device icon
            if (deviceIconColor != 0) {
                DrawableHelper.setTint(genericDeviceIcon, deviceIconColor);
            }
            // If vzb_genericDeviceIcon was never set, genericDeviceIcon is null and the image is
            // cleared.
            deviceIcon.setImageDrawable(genericDeviceIcon);
        } else {
            // Show the icon for the device
            deviceIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), UiUtils.getDeviceIcon(device)));
        }
    }

    private void updateVisibility() {
        // Layout style values outside 0–4 match no case and leave visibility untouched. The two
        // styles without an icon indent the text container; the styles with an icon leave the
        // margin as it was; the full style centres the whole container in this frame.
        switch (layoutStyle) {
            case TYPE_GENERIC_ICON_ONLY: {
                deviceIcon.setVisibility(GONE);
                friendlyNameView.setVisibility(VISIBLE);
                deviceTypeView.setVisibility(GONE);
                LinearLayout.LayoutParams textContainerParams = (LinearLayout.LayoutParams) textContainer.getLayoutParams();
                textContainerParams.leftMargin = (int) textContainerLeftMargin;
            } break;

            case TYPE_LAYOUT_ICON_ONLY: {
                deviceIcon.setVisibility(GONE);
                friendlyNameView.setVisibility(VISIBLE);
                deviceTypeView.setVisibility(VISIBLE);
                LinearLayout.LayoutParams textContainerParams = (LinearLayout.LayoutParams) textContainer.getLayoutParams();
                textContainerParams.leftMargin = (int) textContainerLeftMargin;
            } break;

            case TYPE_LAYOUT_TEXT_ONLY: {
                deviceIcon.setVisibility(VISIBLE);
                friendlyNameView.setVisibility(VISIBLE);
                deviceTypeView.setVisibility(GONE);
            } break;

            case TYPE_LAYOUT_ICON_TEXT: {
                deviceIcon.setVisibility(VISIBLE);
                friendlyNameView.setVisibility(VISIBLE);
                deviceTypeView.setVisibility(VISIBLE);
            } break;

            case TYPE_LAYOUT_FULL: {
                deviceIcon.setVisibility(VISIBLE);
                friendlyNameView.setVisibility(GONE);
                deviceTypeView.setVisibility(GONE);

                // Centring requires the container to be a direct FrameLayout child of this view,
                // as the cast assumes.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((LinearLayout)findViewById(R.id.deviceinfo_container)).getLayoutParams();
                lp.gravity = Gravity.CENTER;
            } break;
        }
    }
}
