/*
 * A vertical list of numbered instructions built from a JSONObject whose keys are "1", "2" and so
 * on, with theme-driven spacing between entries. addInstructionsFrom walks the keys recursively
 * and adds one NumberedInstructionView per non-empty entry, rewriting its text for a device when
 * one is given.
 */
package tv.belsario.repackaged

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import org.json.JSONObject
import tv.belsario.R

class NumberedInstructionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.vzb_overlayNumberedInstructionsViewStyle
) : LinearLayoutCompat(context, attrs, defStyle) {

    companion object {
        const val TAG = "NumberedInstructionsView"
    }

    private val textEnricherLazy = lazy { DeviceNameFormatter(context) }
    private val uiConfigTextEnricher: DeviceNameFormatter by textEnricherLazy

    private var spacingBetweenInstructions: Int = 0

    init {
        orientation = VERTICAL
        setGravity(Gravity.CENTER_VERTICAL)

        val theme = context.theme
        val a = theme.obtainStyledAttributes(attrs, R.styleable.VZBOverlayNumberedInstructionsView, defStyle, 0)

        // Falls back to the vzb_spacing_between_instructions dimension when the theme does not set
        // the attribute.
        spacingBetweenInstructions = a.getDimensionPixelOffset(
            R.styleable.VZBOverlayNumberedInstructionsView_vzb_spacingBetweenInstructions,
            resources.getDimensionPixelOffset(R.dimen.vzb_spacing_between_instructions)
        )
        a.recycle()

    }

    /**
     * Adds one numbered instruction view for each consecutive key of [instructionsObject],
     * starting at [index], until a key is missing or its text is empty.
     * @param device - Optional, if provided, the instruction text is enriched for this device
     */
    fun addInstructionsFrom(index: Int = 1, instructionsObject: JSONObject, device: Device?) {
        // optString returns an empty string for a missing key, so the walk stops at the first gap:
        // {"1":"a","2":"b","4":"d"} adds two views and ignores "4". Each entry adds one level of
        // recursion.
        val instructions = instructionsObject.optString(index.toString())
        if (instructions.isNotEmpty()) {
            // The formatter is created lazily, only when a device is first passed.
            val instructionsFormatted = device?.let {
                uiConfigTextEnricher.enrichText(instructions, device)
            } ?: instructions
            val instructionNumber = "$index"
            // Only index 1 skips the top margin, so a walk started at another index also spaces
            // its first entry.
            addInstructionView(instructionNumber, instructionsFormatted, index != 1)
            addInstructionsFrom(index + 1, instructionsObject, device)
        }
    }

    private fun addInstructionView(number: String, text: String, addTopMargin: Boolean) {
        val instructionView = NumberedInstructionView(context)
        // The view is added first so it receives LinearLayoutCompat.LayoutParams, which the margin
        // cast below relies on.
        addView(instructionView)
        if (addTopMargin) {
            (instructionView.layoutParams as LinearLayoutCompat.LayoutParams).topMargin = spacingBetweenInstructions
        }
        instructionView.setContent(number, text)
    }

}
