package display.blocker

import android.app.Presentation
import android.content.Context
import android.os.Bundle
import android.view.Display
import com.callerix.fantasy.core.android.R

// Presentation that covers an external display with its own layout.
class DisplayPresentation(context: Context, display: Display) :
    Presentation(context, display) {
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first; the layout then fills the presentation's display.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.floating_assitant_layout)
    }
}
