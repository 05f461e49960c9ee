/*
 * Builds, in code, a vertical stack of three full-width, wrap-height children: a header, a device
 * list and action controls, added in that order. The header and the list are themed by wrapping
 * the context with style resources resolved from this view's attributes and default style
 * attribute. The action controls take the plain context. The getters expose the children so
 * callers can configure them.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.LinearLayoutCompat;

import tv.belsario.R;
import tv.belsario.repackaged.StyleResolver;

public class CastIntroductionView extends SpacedLinearLayout {

    private final HeaderStackView headerStackView;
    private final DeviceListView deviceListView;
    private final ActionControlsView actionControlsView;

    public CastIntroductionView(Context context) {
        this(context, null);
    }

    public CastIntroductionView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vzb_castIntroductionView);
    }

    public CastIntroductionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayoutCompat.VERTICAL);

        // Header
        int headerStackViewStyle = StyleResolver.getStyleResId(R.styleable.VZBCastIntroductionView_vzb_headerStackViewStyle, context, attrs, R.styleable.VZBCastIntroductionView, defStyleAttr);
        // Children get null attrs and style 0, so all of their styling comes from the wrapping
        // theme.
        headerStackView = new HeaderStackView(new ContextThemeWrapper(context, headerStackViewStyle), null, 0);
        headerStackView.setLayoutOption(1);
        addView(headerStackView, new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        ));

        // Device List
        int deviceListViewStyle = StyleResolver.getStyleResId(R.styleable.VZBCastIntroductionView_vzb_deviceListViewStyle, context, attrs, R.styleable.VZBCastIntroductionView, defStyleAttr);
        deviceListView = new DeviceListView(new ContextThemeWrapper(context, deviceListViewStyle), null, 0);
        deviceListView.setShowPhoneAsOption(false);
        deviceListView.setMaxNumberOfVisibleRow(2.5f);
        deviceListView.setCompactMode(true);
        addView(deviceListView, new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        ));

        // Action Controls
        actionControlsView = new ActionControlsView(context);
        actionControlsView.setLayoutOption(0);
        addView(actionControlsView, new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        ));
    }

    public ActionControlsView getActionControlsView() {
        return actionControlsView;
    }

    public DeviceListView getDeviceListView() {
        return deviceListView;
    }

    public HeaderStackView getHeaderStackView() {
        return headerStackView;
    }
}
