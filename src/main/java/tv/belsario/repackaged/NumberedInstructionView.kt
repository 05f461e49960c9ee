/*
 * A horizontal row pairing a number label with an instruction text, both created in code and
 * centred vertically; setContent fills both. The number view is added first so it sits at the
 * start. Its right margin comes from a themed spacing attribute, falling back to a dimension
 * resource.
 */
package tv.belsario.repackaged

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import tv.belsario.R
import tv.belsario.ui.presentations.views.BelsarioTextView

class NumberedInstructionView : LinearLayoutCompat {

    private lateinit var numberTextView: BelsarioTextView
    private lateinit var instructionTextView: BelsarioTextView

    constructor(context: Context) : this(context, null)

    /**
     * The two-argument constructor supplies the theme attribute as the default style, which the
     * three-argument one passes to both super and the attribute lookup.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(
        context, attrs, R.attr.vzb_overlayNumberedInstructionViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        configureNumberView(attrs, defStyleAttr)
        addInstructionText(attrs)
    }

    private fun addInstructionText(attrs: AttributeSet?) {
        // Created with the same attrs but its own style attribute, separate from the number
        // view's.
        instructionTextView = BelsarioTextView(context, attrs, R.attr.vzb_instructionTextViewStyle)
        addView(instructionTextView)
    }

    private fun configureNumberView(attrs: AttributeSet?, defStyleAttr: Int) {
        numberTextView = BelsarioTextView(context, attrs, R.attr.vzb_numberedTextViewStyle)
        addView(numberTextView)

        val obtainStyledAttributes = context.theme.obtainStyledAttributes(
            attrs, R.styleable.VZBOverlayNumberedInstructionView, defStyleAttr, 0
        )

        val defaultStartIndent =
            resources.getDimensionPixelOffset(R.dimen.vzb_number_to_instruction_space)
        val startIndent = obtainStyledAttributes.getDimensionPixelOffset(
            R.styleable.VZBOverlayNumberedInstructionView_vzb_numberToInstructionSpace,
            defaultStartIndent
        )
        // The typed array is recycled only after its last read.
        obtainStyledAttributes.recycle()

        // layoutParams is only set once addView has run, which gives the view default
        // LinearLayoutCompat params, so this cast must come after addView.
        val numberViewLayoutParams = numberTextView.layoutParams as LayoutParams
        numberViewLayoutParams.rightMargin = startIndent
    }

    fun setContent(number: String, instruction: String) {
        numberTextView.text = number
        instructionTextView.text = instruction
    }

    companion object {
        const val TAG: String = "NumberedInstructionView"
    }
}
