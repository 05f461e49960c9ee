/*
 * Sets an e1_2 value on parent through the node's platform setter and calls v on outer. It returns
 * inner wrapped first by ComposerBox.of and then by ComposerBox.box.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.e1_2;

import composenode.UiNode;

import composeruntime.ComposerBox;
import composeruntime.ComposerCompositionLocals;

public abstract class ComposeHelper {
    public static final ComposerBox composeSlot(UiNode.NodeCompanion node, Composer parent, e1_2 uiContent, Composer outer, Composer inner) {
        ComposerCompositionLocals.set(parent, uiContent, node.getPlatformSetter());
        outer.v();
        return ComposerBox.box(ComposerBox.of(inner));
    }
}
