package app.compose;

import androidx.compose.runtime.Composer;

import composeruntime.ComposerBox;

import functions.AccountStateHandler;

/**
 * Runs the handler with the boxed content, the composer and changed, and only afterwards calls L
 * on that composer with dirty.
 */
public abstract class ContentInvoker {
    public static final void invokeContent(int changed, AccountStateHandler parent, ComposerBox uiContent, Composer factory, int dirty) {
        parent.invoke(uiContent, factory, changed);
        factory.L(dirty);
    }
}
