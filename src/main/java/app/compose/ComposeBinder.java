/*
 * Writes a measure policy into one composer and a density into another through the node
 * companion's setters. It then returns the companion's next setter to the caller.
 */
package app.compose;

import androidx.compose.runtime.Composer;

import composelayout.MeasurePolicy;

import composenode.UiNode;

import composeruntime.ComposerCompositionLocals;

import composeunit.Density;

import functions.SuspendFunction2;

public abstract class ComposeBinder {
    public static final SuspendFunction2 bindContent(UiNode.NodeCompanion node, Composer parent, MeasurePolicy measurePolicy, Composer uiContent, Density uiContentFactory) {
        ComposerCompositionLocals.set(parent, measurePolicy, node.getMeasurePolicySetter());
        ComposerCompositionLocals.set(uiContent, uiContentFactory, node.getDensitySetter());
        return node.getNextSetter();
    }
}
