/*
 * Callback that composes the text shown for one recent document, chosen by the fixed caseIndex.
 * Case 0 lays out a column with the document's name and a line giving its kind and file size, case
 * 1 shows the pin or unpin label, and every other value shows the move-to-Trash notice quoting the
 * name. Every branch first asks the composer whether it must run, and when it need not, it skips
 * to the end of its group instead of drawing. Only case 0 tolerates a null file.
 */
package app.document3;

import modifiers.AlignmentConstants;
import modifiers.ComposerState;
import modifiers.ModifierChain;
import modifiers.ModifierCompanion;

import nodes.CompositionLocals;
import nodes.NodeFactory;

import java.io.File;

import app.data.RecentDoc;

import app.ui.ColorScheme;
import app.ui.ColorSchemeLocal;
import app.ui.LabelText;
import app.ui.LocalTheme;
import app.ui.Theme;

import text.LabelStyle;

import app.document2.LibraryScreens;

import layout.ColumnLayout;
import layout.LayoutFactory;
import layout.LayoutScope;

import uiruntime.ComposerOps;
import uiruntime.CompositionLocalKey;
import uiruntime.Modifiers;
import uiruntime.UiComposer;

import results.NoResult;

import app.pdf2.MessageFormatter;

import formatting.FileSizeFormatter;

import callbacks.TwoArgCallback;

public final class FileActionsContent implements TwoArgCallback {
    public final int caseIndex;
    public final RecentDoc file;

    /**
     * file may be null only when caseIndex is 0, because the other branches read its fields
     * directly.
     */
    public FileActionsContent(RecentDoc file, int caseIndex) {
        this.caseIndex = caseIndex;
        this.file = file;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.caseIndex) {
            case 0: {
                UiComposer composer = (UiComposer) composerArg;
                int changed = (Integer) changedArg;
                // The low bits of changedArg decide whether this group can be skipped; when
                // shouldExecute says no, skipToGroupEnd keeps the composition in step without
                // emitting anything.
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                } else {
                    // Column node holding the document name and its kind and size.
                    LayoutScope layout = ColumnLayout.policy(LayoutFactory.DEFAULT_ARRANGEMENT, AlignmentConstants.DEFAULT_ALIGNMENT, composer, 0);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    Modifiers locals = composer.currentLocals();
                    ComposerState modifier = ModifierChain.resolve(ModifierCompanion.INSTANCE, composer);
                    NodeFactory factory = CompositionLocals.FACTORY;
                    // startNode opens the column before any setter runs. A new node is created
                    // while the composer is inserting, and the existing one is reused on
                    // recomposition.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }

                    // The node's layout, locals, key hash, update hook and modifier are applied
                    // before the two labels are emitted as its children, and endNode(true) closes
                    // the node after them.
                    ComposerOps.applyValue(CompositionLocals.SET_LAYOUT, layout, composer);
                    ComposerOps.applyValue(CompositionLocals.SET_LOCALS, locals, composer);
                    ComposerOps.applyKeyHash(composer, keyHash, CompositionLocals.SET_KEY_HASH);
                    ComposerOps.applyUpdate(composer, CompositionLocals.UPDATE);
                    ComposerOps.applyValue(CompositionLocals.SET_MODIFIER, modifier, composer);
                    RecentDoc file = this.file;
                    String name;
                    // A null file and a null name both fall back to the label Document.
                    if (file == null || (name = file.name) == null) {
                        name = "Document";
                    }

                    CompositionLocalKey themeKey = LocalTheme.KEY;
                    LabelText.Label(name, null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, ((Theme) composer.consume(themeKey)).titleStyle, composer, 0, 24960, 110590);
                    String details;
                    // The details join the kind label, a spaced middle dot and the formatted size.
                    // File.length gives 0 for a path that does not exist, so a missing file is
                    // formatted from a size of 0 rather than failing.
                    if (file == null
                            || (details = MessageFormatter.concat(LibraryScreens.kindLabel(file.kind), "  \u00b7  ", FileSizeFormatter.format(new File(file.path).length()))) == null) {
                        details = "";
                    }

                    LabelStyle bodyStyle = ((Theme) composer.consume(themeKey)).bodyStyle;
                    // The details line uses the body style and the scheme's muted text colour,
                    // while the name above uses the title style.
                    LabelText.Label(details, null, ((ColorScheme) composer.consume(ColorSchemeLocal.KEY)).mutedText, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
                    composer.endNode(true);
                }

                return NoResult.INSTANCE;
            }
            case 1: {
                UiComposer composer = (UiComposer) composerArg;
                int changed = (Integer) changedArg;
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                } else {
                    // The label follows the pinned flag: Unpin for a pinned file, Pin to top
                    // otherwise.
                    LabelText.Label(this.file.pinned ? "Unpin" : "Pin to top", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }

                return NoResult.INSTANCE;
            }
            default: {
                UiComposer composer = (UiComposer) composerArg;
                int changed = (Integer) changedArg;
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                } else {
                    // The document name is wrapped in curly quotes ahead of the Trash notice.
                    LabelText.Label(MessageFormatter.join("\u201c", this.file.name,
                            "\u201d will move to Trash. You can restore it later. The original file in your storage is not touched."),
                            null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }

                return NoResult.INSTANCE;
            }
        }
    }
}
