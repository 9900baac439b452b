/*
 * Callback that draws a document view for owner, title, model and actions when the UI runtime
 * invokes it with a composer. The fixed caseIndex picks the view: 0 draws
 * DocumentPanes.documentPane, and every other value draws DocumentScreens.DocumentScreen. The
 * returned value is always NoResult.INSTANCE.
 */
package app.document3;

import app.data.DocumentStore;

import app.editor.DocumentScreens;

import callbacks.Action;
import callbacks.ActionHandler;
import callbacks.TwoArgCallback;

import uiruntime.ComposerOps;
import uiruntime.UiComposer;

import results.NoResult;

public final class DocumentActionLambda implements TwoArgCallback {
    public final int caseIndex;
    public final DocumentStore owner;
    public final String title;
    public final Action model;
    public final ActionHandler actions;

    public DocumentActionLambda(DocumentStore owner, String title, Action model, ActionHandler actions, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.title = title;
        this.model = model;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each branch casts composerArg to UiComposer, so invoke must be called with a composer as
        // its first argument.
        switch (this.caseIndex) {
            case 0: {
                UiComposer composer = (UiComposer) composerArg;
                // The flags handed to the view come from a fixed constant through
                // ComposerOps.changedFlags, so changedArg has no effect on what is drawn.
                int flags = ComposerOps.changedFlags(393);
                DocumentPanes.documentPane(this.owner, this.title, this.model, this.actions, composer, flags);
                break;
            }
            case 1: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = ComposerOps.changedFlags(393);
                DocumentScreens.DocumentScreen(this.owner, this.title, this.model, this.actions, composer, flags);
                break;
            }
            // Case 1 and default make the same call, so any caseIndex other than 0 and 1 behaves
            // like 1.
            default: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = ComposerOps.changedFlags(393);
                DocumentScreens.DocumentScreen(this.owner, this.title, this.model, this.actions, composer, flags);
                break;
            }
        }

        return NoResult.INSTANCE;
    }
}
