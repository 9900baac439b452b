/*
 * Draws the editor's formatting toolbar as a composable callback whose behaviour is picked by
 * mode. Mode 1 passes a mode 0 instance to o7_2.a. Mode 0 emits a row of formatting buttons, a
 * spacer, and undo and redo buttons. Any other mode forwards its fields to
 * DocumentsScreensKt.documentsScreen. In modes 0 and 1 the undo stack, redo stack, text state and
 * selection state are shared with every MarkdownInsertAction and UndoRedoAction the row creates,
 * so a formatting press edits the same history that undo and redo read. Most icons are built on
 * first use and kept in static fields.
 */
package app.editor;

import camera.internal.t_2;

import e3.s_2;

import e4.b0_2;

import app.common.ea_2;
import app.common.k1_2;
import app.common.l1_2;
import app.common.ra_2;
import app.common.u0_2;
import app.common.ua_2;

import java.util.List;

import l3.o0_2;

import app.ui.d1_2;
import app.ui.o7_2;

import q1.e1_2;
import q1.f1_2;
import q1.i1_2;
import q1.r0_2;

import q2.j1_2;
import q2.r_2;
import q2.v0_2;

import r3.i0_2;

import app.camera2.DocumentsScreensKt;

public final class FormattingToolbar implements gb.e_2 {
    /**
     * Picks the invoke branch: 0 draws the button row, 1 draws the container call around it, and
     * every other value draws the documents screen.
     */
    public final int mode;
    /**
     * The four Object fields are untyped because their contents depend on mode. In modes 0 and 1,
     * items holds the undo stack, redoHistory the text state, undoHistory the redo stack and
     * selection the selection state. In other modes they hold the list and the three callbacks for
     * the documents screen.
     */
    public final Object items;
    public final boolean expanded;
    public final Object undoHistory;
    public final Object redoHistory;
    public final Object selection;

    /**
     * Always sets mode to 2, so instances built this way only ever take the default branch of
     * invoke; the flags argument is not stored.
     */
    public FormattingToolbar(List items, boolean expanded, gb.a_2 undoHistory, gb.c_2 redoHistory, gb.a_2 selection, int flags) {
        this.mode = 2;
        this.items = items;
        this.expanded = expanded;
        this.undoHistory = undoHistory;
        this.redoHistory = redoHistory;
        this.selection = selection;
    }

    /**
     * Used for modes 0 and 1. The parameter names follow the fields, so items receives the undo
     * stack and redoHistory the text state, as case 1 shows when it rebuilds this class with mode
     * 0.
     */
    public FormattingToolbar(boolean expanded, t_2 items, v0_2 redoHistory, t_2 undoHistory, v0_2 selection, int mode) {
        this.mode = mode;
        this.expanded = expanded;
        this.items = items;
        this.redoHistory = redoHistory;
        this.undoHistory = undoHistory;
        this.selection = selection;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int currentMode = this.mode;
        sa.p_2 unit = sa.p_2.a;
        switch (currentMode) {
            case 0:
                {
                    // Toolbar row: markdown buttons when expanded, then a spacer and the undo/redo buttons
                    t_2 undoStack = (t_2) this.items;
                    v0_2 textState = (v0_2) this.redoHistory;
                    // All four locals are read once per call, and every action below captures
                    // these locals, so new stacks or states reach existing actions only through
                    // the comparisons before each button.
                    t_2 redoStack = (t_2) this.undoHistory;
                    v0_2 selectionState = (v0_2) this.selection;
                    r_2 composer = (r_2) composerArg;
                    int changedFlags = (Integer) changed;
                    // The body runs only when composer.S returns true for the low bit of changed
                    // and for whether the two low bits differ from 2. For changed = 3 that is S(1,
                    // true); for changed = 2 it is S(0, false). Otherwise the else branch calls V
                    // and nothing is emitted.
                    if (composer.S(changedFlags & 1, (changedFlags & 3) != 2)) {
                        s_2 modifier = q1.b_2.s(q1.b_2.n(i1_2.a), 6, 4);
                        f1_2 measurePolicy = e1_2.a(q1.h.g(2), e3.c_2.I, composer, 54);
                        // Everything from here to the five q2.s_2 calls prepares the row itself
                        // and comes before any button. The buttons below are then emitted in
                        // source order: title, bold, italic, list and code, then the spacer, undo
                        // and redo.
                        int currentCompoundKeyHash = Long.hashCode(composer.T);
                        j1_2 currentRememberedState = composer.l();
                        s_2 materializedModifier = e3.a_2.c(modifier, composer);
                        e4.h.a.getClass();
                        b0_2 nodeFactory = e4.g_2.b;
                        composer.d0();
                        // Here S is read as a boolean field and picks between k with the node
                        // factory and n0; it is a different member from the S method called above.
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.n0();
                        }
                        q2.s_2.F(e4.g_2.e, measurePolicy, composer);
                        q2.s_2.F(e4.g_2.d, currentRememberedState, composer);
                        q2.s_2.u(composer, currentCompoundKeyHash, e4.g_2.f);
                        q2.s_2.B(composer, e4.g_2.g);
                        q2.s_2.F(e4.g_2.c, materializedModifier, composer);
                        // When expanded is false, only the spacer and the two history buttons are
                        // emitted, so the formatting buttons disappear while undo and redo remain.
                        if (this.expanded) {
                            composer.a0(478591140);
                            // The icon is built on first use and stored in the static ra_2.a, so
                            // later compositions skip the path building. The same
                            // null-check-and-store pattern guards the bold, italic, list and redo
                            // icons.
                            r3.f_2 value = ra_2.a;
                            if (value == null) {
                                r3.e_2 imageVectorBuilder = new r3.e_2("Rounded.Title", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                                int fillType = i0_2.a;
                                o0_2 fill = new o0_2(l3.s_2.b);
                                r3.g_2 pathBuilder = k1.t_2.p(5.0f, 5.5f);
                                pathBuilder.d(5.0f, 6.33f, 5.67f, 7.0f, 6.5f, 7.0f);
                                pathBuilder.g(4.0f);
                                pathBuilder.n(10.5f);
                                pathBuilder.e(0.0f, 0.83f, 0.67f, 1.5f, 1.5f, 1.5f);
                                pathBuilder.l(1.5f, -0.67f, 1.5f, -1.5f);
                                pathBuilder.m(7.0f);
                                pathBuilder.g(4.0f);
                                pathBuilder.e(0.83f, 0.0f, 1.5f, -0.67f, 1.5f, -1.5f);
                                pathBuilder.k(18.33f, 4.0f, 17.5f, 4.0f);
                                pathBuilder.g(-11.0f);
                                pathBuilder.d(5.67f, 4.0f, 5.0f, 4.67f, 5.0f, 5.5f);
                                pathBuilder.c();
                                r3.e_2.a(imageVectorBuilder, pathBuilder.a, 0, fill);
                                value = imageVectorBuilder.b();
                                ra_2.a = value;
                            }
                            // Only undoStack, textState and redoStack are compared. selectionState
                            // is captured when the action is created, and a new instance of it
                            // alone does not replace the stored action.
                            boolean changedInstance = composer.f(undoStack) | composer.f(textState) | composer.f(redoStack);
                            Object titleAction = composer.P();
                            // The object from composer.P is reused as the action unless a compared
                            // value changed or it equals q2.n_2.a. Only then is a new
                            // MarkdownInsertAction created and passed to k0. Every button below
                            // repeats this pattern.
                            if (changedInstance || titleAction == q2.n_2.a) {
                                titleAction = new MarkdownInsertAction(undoStack, redoStack, selectionState, textState, 0);
                                composer.k0(titleAction);
                            }
                            // Kind 0 inserts the heading prefix. Every formatting button passes a
                            // fixed false here, where the undo and redo buttons pass whether their
                            // stack is non-empty.
                            DocumentScreens.toolbarIconButton(value, false, (gb.a_2) titleAction, composer, 0, 2);
                            r3.f_2 value2 = e8.j1_2.a;
                            if (value2 == null) {
                                r3.e_2 imageVectorBuilder2 = new r3.e_2("Rounded.FormatBold", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                                int fillType = i0_2.a;
                                o0_2 fill = new o0_2(l3.s_2.b);
                                r3.g_2 pathBuilder2 = k1.t_2.p(15.6f, 10.79f);
                                pathBuilder2.e(0.97f, -0.67f, 1.65f, -1.77f, 1.65f, -2.79f);
                                pathBuilder2.e(0.0f, -2.26f, -1.75f, -4.0f, -4.0f, -4.0f);
                                pathBuilder2.h(8.0f, 4.0f);
                                pathBuilder2.e(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                                pathBuilder2.n(12.0f);
                                pathBuilder2.e(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                                pathBuilder2.g(5.78f);
                                pathBuilder2.e(2.07f, 0.0f, 3.96f, -1.69f, 3.97f, -3.77f);
                                pathBuilder2.e(0.01f, -1.53f, -0.85f, -2.84f, -2.15f, -3.44f);
                                pathBuilder2.c();
                                pathBuilder2.j(10.0f, 6.5f);
                                pathBuilder2.g(3.0f);
                                pathBuilder2.e(0.83f, 0.0f, 1.5f, 0.67f, 1.5f, 1.5f);
                                pathBuilder2.l(-0.67f, 1.5f, -1.5f, 1.5f);
                                pathBuilder2.g(-3.0f);
                                pathBuilder2.n(-3.0f);
                                pathBuilder2.c();
                                pathBuilder2.j(13.5f, 15.5f);
                                pathBuilder2.h(10.0f, 15.5f);
                                pathBuilder2.n(-3.0f);
                                pathBuilder2.g(3.5f);
                                pathBuilder2.e(0.83f, 0.0f, 1.5f, 0.67f, 1.5f, 1.5f);
                                pathBuilder2.l(-0.67f, 1.5f, -1.5f, 1.5f);
                                pathBuilder2.c();
                                r3.e_2.a(imageVectorBuilder2, pathBuilder2.a, 0, fill);
                                value2 = imageVectorBuilder2.b();
                                e8.j1_2.a = value2;
                            }
                            boolean changedInstance2 = composer.f(undoStack) | composer.f(textState) | composer.f(redoStack);
                            Object boldAction = composer.P();
                            if (changedInstance2 || boldAction == q2.n_2.a) {
                                // Kind 1 wraps the selection in double asterisks.
                                boldAction = new MarkdownInsertAction(undoStack, redoStack, selectionState, textState, 1);
                                composer.k0(boldAction);
                            }
                            DocumentScreens.toolbarIconButton(value2, false, (gb.a_2) boldAction, composer, 0, 2);
                            r3.f_2 value3 = k1_2.a;
                            if (value3 == null) {
                                r3.e_2 imageVectorBuilder3 = new r3.e_2("Rounded.FormatItalic", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                                int fillType = i0_2.a;
                                o0_2 fill = new o0_2(l3.s_2.b);
                                r3.g_2 pathBuilder3 = k1.t_2.p(10.0f, 5.5f);
                                pathBuilder3.e(0.0f, 0.83f, 0.67f, 1.5f, 1.5f, 1.5f);
                                pathBuilder3.g(0.71f);
                                pathBuilder3.i(-3.42f, 8.0f);
                                pathBuilder3.f(7.5f);
                                pathBuilder3.e(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f);
                                pathBuilder3.k(6.67f, 18.0f, 7.5f, 18.0f);
                                pathBuilder3.g(5.0f);
                                pathBuilder3.e(0.83f, 0.0f, 1.5f, -0.67f, 1.5f, -1.5f);
                                pathBuilder3.l(-0.67f, -1.5f, -1.5f, -1.5f);
                                pathBuilder3.g(-0.71f);
                                pathBuilder3.i(3.42f, -8.0f);
                                pathBuilder3.g(1.29f);
                                pathBuilder3.e(0.83f, 0.0f, 1.5f, -0.67f, 1.5f, -1.5f);
                                pathBuilder3.k(17.33f, 4.0f, 16.5f, 4.0f);
                                pathBuilder3.g(-5.0f);
                                pathBuilder3.e(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f);
                                pathBuilder3.c();
                                r3.e_2.a(imageVectorBuilder3, pathBuilder3.a, 0, fill);
                                value3 = imageVectorBuilder3.b();
                                k1_2.a = value3;
                            }
                            boolean changedInstance3 = composer.f(undoStack) | composer.f(textState) | composer.f(redoStack);
                            Object italicAction = composer.P();
                            if (changedInstance3 || italicAction == q2.n_2.a) {
                                // Kind 2 wraps the selection in underscores.
                                italicAction = new MarkdownInsertAction(undoStack, redoStack, selectionState, textState, 2);
                                composer.k0(italicAction);
                            }
                            DocumentScreens.toolbarIconButton(value3, false, (gb.a_2) italicAction, composer, 0, 2);
                            r3.f_2 value4 = l1_2.a;
                            if (value4 == null) {
                                r3.e_2 imageVectorBuilder4 = new r3.e_2("Rounded.FormatListBulleted", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                                int fillType = i0_2.a;
                                o0_2 fill = new o0_2(l3.s_2.b);
                                r3.g_2 pathBuilder4 = k1.t_2.p(4.0f, 10.5f);
                                pathBuilder4.e(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f);
                                pathBuilder4.l(0.67f, 1.5f, 1.5f, 1.5f);
                                pathBuilder4.l(1.5f, -0.67f, 1.5f, -1.5f);
                                pathBuilder4.l(-0.67f, -1.5f, -1.5f, -1.5f);
                                pathBuilder4.c();
                                pathBuilder4.j(4.0f, 4.5f);
                                pathBuilder4.e(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f);
                                pathBuilder4.k(3.17f, 7.5f, 4.0f, 7.5f);
                                pathBuilder4.k(5.5f, 6.83f, 5.5f, 6.0f);
                                pathBuilder4.k(4.83f, 4.5f, 4.0f, 4.5f);
                                pathBuilder4.c();
                                pathBuilder4.j(4.0f, 16.5f);
                                pathBuilder4.e(-0.83f, 0.0f, -1.5f, 0.68f, -1.5f, 1.5f);
                                pathBuilder4.l(0.68f, 1.5f, 1.5f, 1.5f);
                                pathBuilder4.l(1.5f, -0.68f, 1.5f, -1.5f);
                                pathBuilder4.l(-0.67f, -1.5f, -1.5f, -1.5f);
                                pathBuilder4.c();
                                pathBuilder4.j(8.0f, 19.0f);
                                pathBuilder4.g(12.0f);
                                pathBuilder4.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                                pathBuilder4.l(-0.45f, -1.0f, -1.0f, -1.0f);
                                pathBuilder4.h(8.0f, 17.0f);
                                pathBuilder4.e(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                                pathBuilder4.l(0.45f, 1.0f, 1.0f, 1.0f);
                                pathBuilder4.c();
                                pathBuilder4.j(8.0f, 13.0f);
                                pathBuilder4.g(12.0f);
                                pathBuilder4.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                                pathBuilder4.l(-0.45f, -1.0f, -1.0f, -1.0f);
                                pathBuilder4.h(8.0f, 11.0f);
                                pathBuilder4.e(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                                pathBuilder4.l(0.45f, 1.0f, 1.0f, 1.0f);
                                pathBuilder4.c();
                                pathBuilder4.j(7.0f, 6.0f);
                                pathBuilder4.e(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                                pathBuilder4.g(12.0f);
                                pathBuilder4.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                                pathBuilder4.l(-0.45f, -1.0f, -1.0f, -1.0f);
                                pathBuilder4.h(8.0f, 5.0f);
                                pathBuilder4.e(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                                pathBuilder4.c();
                                r3.e_2.a(imageVectorBuilder4, pathBuilder4.a, 0, fill);
                                value4 = imageVectorBuilder4.b();
                                l1_2.a = value4;
                            }
                            boolean changedInstance4 = composer.f(undoStack) | composer.f(textState) | composer.f(redoStack);
                            Object listAction = composer.P();
                            if (changedInstance4 || listAction == q2.n_2.a) {
                                // Kind 3 inserts a list-item prefix at the cursor.
                                listAction = new MarkdownInsertAction(undoStack, redoStack, selectionState, textState, 3);
                                composer.k0(listAction);
                            }
                            DocumentScreens.toolbarIconButton(value4, false, (gb.a_2) listAction, composer, 0, 2);
                            // Unlike the title, bold, italic and list icons, this one comes from a
                            // call rather than a null-checked static field in this method.
                            r3.f_2 codeIcon = u0_2.a();
                            boolean changedInstance5 = composer.f(undoStack) | composer.f(textState) | composer.f(redoStack);
                            Object codeAction = composer.P();
                            if (changedInstance5 || codeAction == q2.n_2.a) {
                                // Kind 4 has no case of its own in MarkdownInsertAction and
                                // reaches its default branch, which wraps the selection in
                                // backticks.
                                codeAction = new MarkdownInsertAction(undoStack, redoStack, selectionState, textState, 4);
                                composer.k0(codeAction);
                            }
                            DocumentScreens.toolbarIconButton(codeIcon, false, (gb.a_2) codeAction, composer, 0, 2);
                            // Both branches call a0 with their own key and end with p(false), so
                            // the call sequence has the same shape whether or not expanded is set.
                            composer.p(false);
                        } else {
                            composer.a0(479038966);
                            composer.p(false);
                        }
                        float weight = 1.0f;
                        if (weight <= 0.0d) {
                            r1.a_2.a("invalid weight; must be greater than zero");
                        }
                        q1.b_2.e(new r0_2(weight, true), composer);
                        r3.f_2 undoIcon = ua_2.a();
                        // Undo is offered only while undoStack has entries. An empty stack passes
                        // false to toolbarIconButton, and UndoRedoAction also does nothing for an
                        // empty source.
                        boolean canUndo = !undoStack.isEmpty();
                        boolean changedInstance6 = composer.f(undoStack) | composer.f(redoStack) | composer.f(textState);
                        Object undoAction = composer.P();
                        if (changedInstance6 || undoAction == q2.n_2.a) {
                            // Undo takes undoStack as source and redoStack as target, so a press
                            // moves one entry out of the undo history and the current text into
                            // the redo history.
                            undoAction = new UndoRedoAction(undoStack, redoStack, textState, 0);
                            composer.k0(undoAction);
                        }
                        DocumentScreens.toolbarIconButton(undoIcon, canUndo, (gb.a_2) undoAction, composer, 0, 0);
                        // The redo icon is cached in ea_2.a, while the undo icon comes from the
                        // ua_2.a() call above.
                        r3.f_2 value5 = ea_2.a;
                        if (value5 == null) {
                            r3.e_2 imageVectorBuilder5 = new r3.e_2("Rounded.Redo", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int fillType = i0_2.a;
                            o0_2 fill = new o0_2(l3.s_2.b);
                            r3.g_2 pathBuilder5 = k1.t_2.p(18.4f, 10.6f);
                            pathBuilder5.d(16.55f, 8.99f, 14.15f, 8.0f, 11.5f, 8.0f);
                            pathBuilder5.e(-4.16f, 0.0f, -7.74f, 2.42f, -9.44f, 5.93f);
                            pathBuilder5.e(-0.32f, 0.67f, 0.04f, 1.47f, 0.75f, 1.71f);
                            pathBuilder5.e(0.59f, 0.2f, 1.23f, -0.08f, 1.5f, -0.64f);
                            pathBuilder5.e(1.3f, -2.66f, 4.03f, -4.5f, 7.19f, -4.5f);
                            pathBuilder5.e(1.95f, 0.0f, 3.73f, 0.72f, 5.12f, 1.88f);
                            pathBuilder5.i(-1.91f, 1.91f);
                            pathBuilder5.e(-0.63f, 0.63f, -0.19f, 1.71f, 0.7f, 1.71f);
                            pathBuilder5.f(21.0f);
                            pathBuilder5.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                            pathBuilder5.m(9.41f);
                            pathBuilder5.e(0.0f, -0.89f, -1.08f, -1.34f, -1.71f, -0.71f);
                            pathBuilder5.i(-1.89f, 1.9f);
                            pathBuilder5.c();
                            r3.e_2.a(imageVectorBuilder5, pathBuilder5.a, 0, fill);
                            value5 = imageVectorBuilder5.b();
                            ea_2.a = value5;
                        }
                        // Redo is offered only while redoStack is non-empty, mirroring canUndo.
                        boolean canRedo = !redoStack.isEmpty();
                        boolean changedInstance7 = composer.f(redoStack) | composer.f(undoStack) | composer.f(textState);
                        Object redoAction = composer.P();
                        if (changedInstance7 || redoAction == q2.n_2.a) {
                            // The same UndoRedoAction class with the stacks reversed: redoStack is
                            // the source and undoStack the target, so undo and redo always feed
                            // each other. The comparisons list redoStack first here, which changes
                            // nothing because the results are OR-ed.
                            redoAction = new UndoRedoAction(redoStack, undoStack, textState, 1);
                            composer.k0(redoAction);
                        }
                        DocumentScreens.toolbarIconButton(value5, canRedo, (gb.a_2) redoAction, composer, 0, 0);
                        composer.p(true);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            case 1:
                {
                    // Surface that hosts the toolbar row (mode 0)
                    t_2 undoStack = (t_2) this.items;
                    v0_2 textState = (v0_2) this.redoHistory;
                    t_2 redoStack = (t_2) this.undoHistory;
                    v0_2 selectionState = (v0_2) this.selection;
                    r_2 composer = (r_2) composerArg;
                    int changedFlags = (Integer) changed;
                    if (composer.S(changedFlags & 1, (changedFlags & 3) != 2)) {
                        // Rebuilds this class with mode 0 from the same four values in the second
                        // constructor's order, so the row reads them back from the same fields.
                        // That instance is passed through y2.i_2.c with a fixed integer and handed
                        // to o7_2.a together with a value read from the composer.
                        o7_2.a(null, null, ((d1_2) composer.j(n2.e1_2.a)).p, 0L, 3, 0.0f, y2.i_2.c(508643112, new FormattingToolbar(this.expanded, undoStack, textState, redoStack, selectionState, 0), composer), composer, 12607488, 107);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            default:
                {
                    // Recomposition of the documents screen with updated changed flags
                    r_2 composer = (r_2) composerArg;
                    ((Number) changed).intValue();
                    // The flags passed on come from q2.s_2.I on a fixed constant and do not depend
                    // on changed, so each call passes the same flags.
                    int updatedFlags = q2.s_2.I(28033);
                    // Casts the untyped fields back to the types the first constructor received:
                    // List, gb.a_2, gb.c_2 and gb.a_2.
                    DocumentsScreensKt.documentsScreen((List) this.items, this.expanded, (gb.a_2) this.undoHistory, (gb.c_2) this.redoHistory, (gb.a_2) this.selection, composer, updatedFlags);
                    return unit;
                }
        }
    }
}
