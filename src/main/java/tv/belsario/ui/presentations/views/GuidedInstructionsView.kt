/*
 * Lays out a styled title above a numbered list of instructions in a vertical LinearLayoutCompat.
 * The init block reads the spacing between title and instructions from the view's style, then
 * creates and adds the title view and the instructions view in that order, so the title sits on
 * top. setInstructions fills both views for one device. The title comes from the feature
 * configuration's guided-install text, passed through DeviceNameFormatter, and the list comes from
 * the given JSON.
 */
package tv.belsario.ui.presentations.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import org.json.JSONObject
import tv.belsario.R
import tv.belsario.repackaged.Device
import tv.belsario.repackaged.DeviceNameFormatter
import tv.belsario.repackaged.FeatureConfig
import tv.belsario.repackaged.NumberedInstructionsView

class GuidedInstructionsView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : LinearLayoutCompat(context, attrs, defStyle) {

    private lateinit var titleView: BelsarioTextView
    private lateinit var instructionsView: NumberedInstructionsView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.vzb_overlayGuidedInstructionsViewStyle)

    init {
        orientation = VERTICAL

        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.VZBOverlayGuidedInstructionsView, defStyle, 0)
        // The spacing falls back to the vzb_title_to_numbered_instructions_space dimension when
        // neither attrs nor the default style sets it.
        val titleSpace = typedArray.getDimensionPixelOffset(
            R.styleable.VZBOverlayGuidedInstructionsView_vzb_titleToNumberedInstructionSpace,
            resources.getDimensionPixelOffset(R.dimen.vzb_title_to_numbered_instructions_space))
        typedArray.recycle()

        titleView = BelsarioTextView(context, attrs, R.attr.vzb_overlayTitleLabelStyle)
        // addView without params gives the child default LinearLayoutCompat params, which is why
        // the cast that follows works and why the margin is set only after adding.
        addView(titleView)
        (titleView.layoutParams as LayoutParams).bottomMargin = titleSpace

        instructionsView = NumberedInstructionsView(context, attrs)
        addView(instructionsView)
    }

    private fun resolveTitle(deviceInstance: Device?): String {
        val featureConfig = FeatureConfig.getInstance()
        return DeviceNameFormatter(context).enrichText(
            featureConfig.getGuidedInstallTitle(), deviceInstance)
    }

    fun setInstructions(deviceInstance: Device?, instructionsObject: JSONObject) {
        titleView.text = resolveTitle(deviceInstance)
        instructionsView.addInstructionsFrom(instructionsObject = instructionsObject, device = deviceInstance)
    }
}
