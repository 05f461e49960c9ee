package Ha

import android.content.Context
import android.widget.FrameLayout

/** A native container that holds a player host view outside React's tree: React dropping the view keeps its player. */
class PlayerContainer(context: Context) : FrameLayout(context)
