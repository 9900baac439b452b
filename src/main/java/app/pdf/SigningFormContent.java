/*
 * Renders one of ten UI bodies through a single Function2 object. The constructor picks caseIndex
 * and files its arguments into five untyped slots, and invoke casts them back to the types that
 * case expects, with the first argument as the ComposerImpl and the second as an Integer of flag
 * bits. The cases build an ordered recipient editor with two text fields, a box holding content
 * and an overlay, a label selector with a text input, several single n2.z4_2.k controls whose
 * click objects are stored in the composer, and direct calls to ShowActionDialog, SignPlanEditor
 * and DocumentListSection. Across cases, click objects are remembered with the same P/k0 slot
 * pattern, and layout nodes and groups are opened and closed in matched pairs.
 */
package app.pdf;

import app.camera.SortComparator;
import app.camera2.ActionLambda3;
import app.camera2.DocumentsScreensKt;
import app.data.DocFolder;
import app.data.DocumentStore;
import app.data.SignPlan;
import app.data.SignRecipient;
import app.common.gf_2;
import gb.Function0;
import gb.Function1;
import gb.Function2;
import app.ui.m8_2;
import app.ui.n8_2;
import app.ui.x7_2;
import q2.ComposerImpl;
import sa.Unit;
import ta.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Composable bodies shared by several screens; caseIndex selects which one runs.
public final class SigningFormContent implements Function2 {
    /**
     * Chooses the branch in invoke. Values 0 through 8 have their own case, and any other value
     * runs the default branch, including the 9 set by the label constructor.
     */
    public final int caseIndex;
    /**
     * The five slots are untyped and mean different things per case. For example, primary is a
     * Function1 in case 0, a String label in the default case and a modifier in case 5. A
     * constructor must place each argument where the chosen case casts it, or invoke fails with
     * ClassCastException.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final Object quinary;

    /**
     * Fixes caseIndex to 0, whose branch reads function1 and action from primary and secondary and
     * the three list states from the remaining slots.
     */
    public SigningFormContent(Function1 function1, Function0 action,
            final q2.v0_2 mutableState,
            final q2.v0_2 mutableState2,
            final q2.v0_2 mutableState3) {
        this.caseIndex = 0;
        this.primary = function1;
        this.secondary = action;
        this.tertiary = mutableState;
        this.quaternary = mutableState2;
        this.quinary = mutableState3;
    }

    @Override
    public final Object invoke(Object args, Object args2) {
        // Base modifier that the later modifier chains start from.
        e3.p_2 modifier = e3.p_2.a;
        // Marker compared with composer.P() results. A match means no object has been stored in
        // that slot yet, so one must be created and stored with k0.
        q2.g_2 emptySlot = q2.n_2.a;
        switch (caseIndex) {
            case 0: {
                Function1 function1 = (Function1) primary;
                Function0 action = (Function0) secondary;
                q2.v0_2 firstState = (q2.v0_2) tertiary;
                q2.v0_2 secondState = (q2.v0_2) quaternary;
                q2.v0_2 thirdState = (q2.v0_2) quinary;
                ComposerImpl composer = (ComposerImpl) args;
                int intValue = (Integer) args2;
                // The low bit of args2, and whether its low two bits equal 2, go to composer.S.
                // For args2 of 2 that is 0 and false; for 3 it is 1 and true. When S returns false
                // the body is not emitted and composer.V() runs instead.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // The control is enabled when either the first or the second list state holds
                    // at least one item. With both lists empty it receives false.
                    boolean hasEntries = !((List) firstState.getValue()).isEmpty()
                            || !((List) secondState.getValue()).isEmpty();
                    // Bitwise | makes both composer.f calls run even when the first one already
                    // reports a change.
                    boolean changed = composer.f(function1) | composer.f(action);

                    Object nextSlot = composer.P();
                    // The stored DeferredAction is reused unless function1 or action changed or
                    // nothing is stored yet. The three states are captured but are not part of the
                    // change key.
                    if (changed || nextSlot == emptySlot) {
                        // The argument order places the second list state before the first, and
                        // DeferredAction receives them in that order.
                        DeferredAction action2 = new DeferredAction(function1,
                                action,
                                secondState,
                                firstState,
                                thirdState);
                        composer.k0(action2);
                        nextSlot = action2;
                    }

                    // Receives the remembered click object, the enabled flag derived from the two
                    // lists, and lambdaSlot02 as its content.
                    n2.z4_2.k((Function0) nextSlot, null,
                            hasEntries, null, null, null,
                            FormComposables.lambdaSlot02,
                            composer, 805306368, 506);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }

            case 1: {
                ComposerImpl composer = (ComposerImpl) args;
                // Forwards the three strings, the action and function1 to ShowActionDialog.
                // q2.s_2.I(3511) supplies the flag value in place of args2, which this case never
                // reads.
                DocumentToolsKt.ShowActionDialog(
                        (String) tertiary,
                        (String) quaternary,
                        (String) quinary,
                        (Function0) secondary,
                        (Function1) primary,
                        composer, q2.s_2.I(3511));
                return Unit.INSTANCE;
            }

            case 2: {
                Function1 function1 = (Function1) primary;
                q2.v0_2 firstState = (q2.v0_2) tertiary;
                q2.v0_2 secondState = (q2.v0_2) quaternary;
                q2.v0_2 thirdState = (q2.v0_2) quinary;
                // In this case the fourth state sits in secondary, unlike cases 3 and 8, where
                // secondary holds a model object.
                q2.v0_2 fourthState = (q2.v0_2) secondary;
                ComposerImpl composer = (ComposerImpl) args;
                int intValue = (Integer) args2;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // function1 and all four states are checked, so a new DeferredAction is built
                    // whenever any one of them changes.
                    boolean changed = composer.f(function1) | composer.f(firstState);
                    changed = changed | composer.f(secondState) | composer.f(thirdState) | composer.f(fourthState);

                    Object it = composer.P();
                    if (changed || it == emptySlot) {
                        DeferredAction deferred = new DeferredAction(function1,
                                firstState,
                                secondState,
                                thirdState,
                                fourthState);
                        composer.k0(deferred);
                        it = deferred;
                    }

                    // The third argument is the constant false, unlike case 0, which derives it
                    // from the list contents.
                    n2.z4_2.k((Function0) it, null, false,
                            null, null, null,
                            FormComposables.lambdaSlot67,
                            composer, 805306368,
                            510);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }

            case 3: {
                // plan supplies the recipients. onMove is shared by both reorder controls, and
                // onRemove is used by the remove control of each row.
                SignPlan plan = (SignPlan) secondary;
                Function2 onMove = (Function2) quinary;
                Function1 onRemove = (Function1) primary;
                q2.v0_2 firstFieldState = (q2.v0_2) tertiary;
                q2.v0_2 secondFieldState = (q2.v0_2) quaternary;
                ComposerImpl composer = (ComposerImpl) args;
                int intValue = (Integer) args2;
                // Start alignment shared by the outer column and by each recipient's inner column.
                e3.h startAlignment = e3.c_2.L;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // The outer column modifier is the base modifier chained through q1.i1_2.f
                    // with 430, then through k1.n_2.p with state from k1.n_2.o(composer) and true.
                    e3.s_2 columnModifier = k1.n_2.p(
                            q1.i1_2.f(modifier, 0.0F, 430, 1),
                            k1.n_2.o(composer), true);
                    // The value 10 is used both as the column's vertical spacing and as the width
                    // of the spacer between badge and name, so changing it changes both.
                    float columnSpacing = 10;
                    q1.v_2 columnPolicy = q1.t_2.a(q1.h.g(columnSpacing),
                            startAlignment, composer, 6);
                    // Node open sequence repeated for every layout node below. It hashes
                    // composer.T, reads composer.l(), resolves the modifier and calls d0. It then
                    // creates a node from the factory via k when the composer.S field is set, or
                    // calls n0 otherwise. Finally it applies the policy, the composer.l() value,
                    // the hash, the e4.g_2.g callback and the modifier. Each open is closed later
                    // by composer.p(true).
                    int cacheState = Long.hashCode(composer.T);
                    q2.j1_2 component = composer.l();
                    e3.s_2 outerModifier = e3.a_2.c(columnModifier, composer);
                    e4.b0_2 nodeFactory = e4.g_2.b;
                    composer.d0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.n0();
                    }
                    q2.s_2.F(e4.g_2.e, columnPolicy, composer);
                    q2.s_2.F(e4.g_2.d, component, composer);
                    q2.s_2.u(composer, cacheState, e4.g_2.f);
                    q2.s_2.B(composer, e4.g_2.g);
                    q2.s_2.F(e4.g_2.c, outerModifier, composer);
                    q2.q2_2 localTheme = n8_2.a;
                    p4.n0_2 introStyle = ((m8_2) composer.j(localTheme)).l;
                    // The intro text uses color s from the n2.e1_2 local and style l from the n8_2
                    // theme.
                    x7_2.b("The order here is the signing order. Fields are assigned to a recipient; the email is used when cloud sending is connected.", null,
                            ((n2.d1_2) composer.j(n2.e1_2.a)).s, 0L, null,
                            0L, null, 0L, 0, false, 0, 0,
                            introStyle,
                            composer, 6, 0, 131066);
                    List recipients = plan.recipients;
                    // Each branch opens and closes one group with its own key, so the group
                    // structure is the same whichever way the test goes. Only the empty-list
                    // branch emits the placeholder text.
                    if (recipients.isEmpty()) {
                        composer.a0(622011478);
                        x7_2.b("No recipients yet.", null,
                                0L, 0L, null,
                                0L, null, 0L, 0, false, 0, 0,
                                ((m8_2) composer.j(localTheme)).k,
                                composer, 6, 0, 131070);
                        composer.p(false);
                    } else {
                        composer.a0(622118149);
                        composer.p(false);
                    }
                    // Opens the group that wraps the whole recipient loop; composer.p(false)
                    // closes it after the loop.
                    composer.a0(1821187805);

                    // Recipients are iterated in the order CollectionsKt.J produces with
                    // SortComparator(3), while the reorder bounds below are tested against the
                    // recipients list as given.
                    Iterator iterator = CollectionsKt.J(
                            recipients,
                            new SortComparator(3)).iterator();
                    // Zero-based position in the iterated order. panelIndex is the one-based
                    // number shown in the badge, so the first entry shows 1.
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object obj = iterator.next();
                        int panelIndex = index + 1;
                        // index turns negative only after int overflow. In that case gf_2.j is
                        // called and the loop ends with an exception from throw null.
                        if (index < 0) {
                            gf_2.j();
                            throw null;
                        }
                        SignRecipient recipient = (SignRecipient) obj;
                        // Each recipient becomes a row: a numbered badge, a spacer, a weighted
                        // column with name and email, then three controls and an optional divider.
                        e3.i_2 centerVertically = e3.c_2.I;
                        q1.f1_2 rowAlignment = q1.e1_2.a(q1.h.a,
                                centerVertically, composer, 48);
                        int cacheState2 = Long.hashCode(composer.T);
                        q2.j1_2 rowComponent = composer.l();
                        e3.s_2 rowOuterModifier = e3.a_2.c(modifier, composer);
                        e4.b0_2 locals = e4.g_2.b;
                        composer.d0();
                        if (composer.S) {
                            composer.k(locals);
                        } else {
                            composer.n0();
                        }
                        e4.f_2 rowSetter = e4.g_2.e;
                        q2.s_2.F(rowSetter, rowAlignment, composer);
                        e4.f_2 rowObj3 = e4.g_2.d;
                        q2.s_2.F(rowObj3, rowComponent, composer);
                        e4.f_2 rowObj4 = e4.g_2.f;
                        q2.s_2.u(composer, cacheState2, rowObj4);
                        e4.e_2 rowReuseCallback = e4.g_2.g;
                        q2.s_2.B(composer, rowReuseCallback);
                        e4.f_2 rowLayoutSetter = e4.g_2.c;
                        q2.s_2.F(rowLayoutSetter, rowOuterModifier, composer);

                        // The badge chains q1.i1_2.j with 26, background color a, and a y1.d_2
                        // shape whose four corners all use y1.c_2(50).
                        e3.s_2 paddedModifier = q1.i1_2.j(modifier, 26);
                        q2.q2_2 colorSchemeKey = n2.e1_2.a;
                        long rowBadgeColor = ((n2.d1_2) composer.j(colorSchemeKey)).a;
                        y1.c_2 roundnessDp = new y1.c_2(50);
                        e3.s_2 shapedModifier = k1.n_2.e(paddedModifier, rowBadgeColor,
                                new y1.d_2(roundnessDp, roundnessDp, roundnessDp, roundnessDp));
                        // Box policy aligned to e3.c_2.C. The badge node is closed by
                        // composer.p(true) right after the number text.
                        c4.p0_2 boxMeasure = q1.n_2.d(e3.c_2.C, false);
                        int boxCacheState = Long.hashCode(composer.T);
                        q2.j1_2 boxComponent = composer.l();
                        e3.s_2 boxOuterModifier = e3.a_2.c(shapedModifier, composer);
                        composer.d0();
                        if (composer.S) {
                            composer.k(locals);
                        } else {
                            composer.n0();
                        }
                        q2.s_2.F(rowSetter, boxMeasure, composer);
                        q2.s_2.F(rowObj3, boxComponent, composer);
                        // k1.t_2.t takes over the hash and reuse-callback steps of the open
                        // sequence for this node.
                        k1.t_2.t(boxCacheState, composer, rowObj4, composer, rowReuseCallback);
                        q2.s_2.F(rowLayoutSetter, boxOuterModifier, composer);
                        // The badge shows panelIndex, so three recipients show 1, 2 and 3 in
                        // iteration order, whatever their position in plan.recipients.
                        String numberText = String.valueOf(panelIndex);
                        q2.q2_2 numberLocalKey = n8_2.a;
                        p4.n0_2 numberContent = ((m8_2) composer.j(numberLocalKey)).n;
                        x7_2.b(numberText, null,
                                ((n2.d1_2) composer.j(colorSchemeKey)).b, 0L, null,
                                0L, null, 0L, 0, false, 0, 0,
                                numberContent,
                                composer, 0, 0, 131066);
                        composer.p(true);
                        // The spacer width is columnSpacing, the same 10 used to space the outer
                        // column.
                        q1.b_2.e(
                                q1.i1_2.n(
                                        modifier,
                                        columnSpacing),
                                composer);
                        if (!(1.0F > 0.0)) {
                            r1.a_2.a("invalid weight; must be greater than zero");
                        }
                        // A weight of 1.0, with the second argument true, becomes the modifier of
                        // the name column opened below.
                        q1.r0_2 rowWeight = new q1.r0_2(1.0F,
                                true);
                        q1.v_2 rowScope = q1.t_2.a(q1.h.c,
                                startAlignment, composer, 0);
                        int weightCacheState = Long.hashCode(composer.T);
                        q2.j1_2 weightComponent = composer.l();
                        e3.s_2 weightModifier = e3.a_2.c(rowWeight, composer);
                        composer.d0();
                        if (composer.S) {
                            composer.k(locals);
                        } else {
                            composer.n0();
                        }
                        q2.s_2.F(rowSetter, rowScope, composer);
                        q2.s_2.F(rowObj3, weightComponent, composer);
                        k1.t_2.t(weightCacheState, composer, rowObj4, composer, rowReuseCallback);
                        q2.s_2.F(rowLayoutSetter, weightModifier, composer);

                        // A name that ob.i_2.t accepts is replaced by a label built by b.b_2.l
                        // from panelIndex and the prefix "Recipient ". For the second row,
                        // panelIndex 2 is used.
                        String displayName = recipient.name;
                        if (ob.i_2.t(displayName)) {
                            displayName = b.b_2.l(panelIndex, "Recipient ");
                        }
                        x7_2.b(displayName, null,
                                0L, 0L, null,
                                0L, null, 0L, 0, false, 0, 0,
                                ((m8_2) composer.j(numberLocalKey)).k,
                                composer, 0, 0, 131070);
                        // The email line is emitted only when ob.i_2.t rejects the email. Each
                        // branch opens and closes its own keyed group, so the structure stays
                        // balanced.
                        if (!ob.i_2.t(recipient.email)) {
                            composer.a0(2021655055);
                            String emailText = recipient.email;
                            p4.n0_2 emailContent = ((m8_2) composer.j(numberLocalKey)).o;
                            x7_2.b(emailText, null,
                                    ((n2.d1_2) composer.j(colorSchemeKey)).s, 0L, null,
                                    0L, null, 0L, 0, false, 0, 0,
                                    emailContent,
                                    composer, 0, 0, 131066);
                            composer.p(false);
                        } else {
                            composer.a0(2021935636);
                            composer.p(false);
                        }
                        // Closes the name column; the row stays open for the controls.
                        composer.p(true);

                        // Keyed on onMove and on recipient via composer.h, so each row keeps its
                        // own ActionWithFlag until either of them changes.
                        boolean cacheChanged = composer.f(onMove) | composer.h(recipient);
                        Object nextSlot = composer.P();
                        if (cacheChanged || nextSlot == emptySlot) {
                            // Flag 0 distinguishes this action from the next control's, which uses
                            // flag 1 with the same onMove and recipient.
                            nextSlot = new ActionWithFlag(
                                    onMove,
                                    recipient, 0);
                            composer.k0(nextSlot);
                        }
                        // Enabled only when index is above 0, so the first row in iteration order
                        // gets false here.
                        n2.z4_2.f((Function0) nextSlot,
                                null,
                                index > 0,
                                null, null,
                                FormComposables.lambdaSlot100,
                                composer, 1572864,
                                58);

                        // Move down button setup
                        boolean cacheChangedDown = composer.f(onMove) | composer.h(recipient);
                        Object nextSlotDown = composer.P();
                        if (cacheChangedDown || nextSlotDown == emptySlot) {
                            nextSlotDown = new ActionWithFlag(onMove,
                                    recipient, 1);
                            composer.k0(nextSlotDown);
                        }
                        // Enabled while index is below gf_2.d(recipients). index counts in sorted
                        // order, but the bound comes from the list as given.
                        n2.z4_2.f((Function0) nextSlotDown,
                                null,
                                index < gf_2.d(recipients),
                                null, null,
                                FormComposables.lambdaSlot101,
                                composer, 1572864,
                                58);

                        boolean cacheChangedRemove = composer.f(onRemove) | composer.h(recipient);
                        Object nextSlotRemove = composer.P();
                        if (cacheChangedRemove || nextSlotRemove == emptySlot) {
                            // DispatchTask with selector 5 captures onRemove and this recipient,
                            // rebuilt when either reports a change.
                            nextSlotRemove = new DispatchTask(
                                    5,
                                    onRemove,
                                    recipient);
                            composer.k0(nextSlotRemove);
                        }
                        // This control gets the constant false and mask 62, where the reorder
                        // controls get index-based values and mask 58.
                        n2.z4_2.f((Function0) nextSlotRemove,
                                null, false, null,
                                null, FormComposables.lambdaSlot102,
                                composer, 1572864,
                                62);
                        // Closes the recipient row.
                        composer.p(true);
                        // Emits a divider after the row while index is below gf_2.d(recipients).
                        // Otherwise an empty keyed group keeps the structure balanced.
                        if (index < gf_2.d(recipients)) {
                            composer.a0(-814773765);
                            n2.z4_2.e(null, 0.0F, 0L, composer, 0);
                        } else {
                            composer.a0(511835322);
                        }
                        composer.p(false);
                        // Moves to the next position; panelIndex already holds index + 1.
                        index = panelIndex;
                    }
                    // Closes the loop group. One more divider then separates the list from the
                    // text fields, even when there are no recipients.
                    composer.p(false);
                    n2.z4_2.e(null, 0.0F, 0L, composer, 0);

                    // The title field reads its text from firstFieldState. Its update callback is
                    // created once per slot with no change key, and captures only this state.
                    String titleValue = (String) firstFieldState.getValue();
                    q1.c0_2 fillWidth = q1.i1_2.a;
                    Object titleNext = composer.P();
                    if (titleNext == emptySlot) {
                        titleNext = new ValueUpdateAction(
                                18,
                                firstFieldState);
                        composer.k0(titleNext);
                    }
                    n2.o4_2.a(
                            titleValue,
                            (Function1) titleNext,
                            fillWidth,
                            false,
                            null,
                            FormComposables.lambdaSlot103, null, null,
                            false, null, null,
                            null,
                            true, 0, 0,
                            null, null,
                            composer,
                            1573296, 12582912,
                            8257464);

                    String messageValue = (String) secondFieldState.getValue();
                    // Keyboard options built from 123 apply only to the message field.
                    z1.g0_2 keyboardOptions = new z1.g0_2(123);
                    Object messageNext = composer.P();
                    if (messageNext == emptySlot) {
                        // Selector 19 pairs with secondFieldState, while the title field's
                        // callback uses 18 with firstFieldState.
                        messageNext = new ValueUpdateAction(
                                19,
                                secondFieldState);
                        composer.k0(messageNext);
                    }
                    n2.o4_2.a(
                            messageValue,
                            (Function1) messageNext,
                            fillWidth,
                            false,
                            null,
                            FormComposables.lambdaSlot104, null, null,
                            false, null,
                            keyboardOptions, null,
                            true, 0, 0,
                            null, null,
                            composer,
                            1573296, 12779520,
                            8224696);
                    // Closes the outer column opened before the intro text.
                    composer.p(true);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }

            case 4: {
                ComposerImpl composer = (ComposerImpl) args;
                // Delegates to SignPlanEditor with flags from q2.s_2.I(49); args2 is not read.
                FormComposables.SignPlanEditor(
                        (SignPlan) tertiary,
                        (Function0) secondary,
                        (Function2) quaternary,
                        (Function1) primary,
                        (Function2) quinary,
                        composer, q2.s_2.I(49));
                return Unit.INSTANCE;
            }

            case 5: {
                // In this case primary is an incoming modifier, quaternary the content, quinary
                // the overlay and secondary the click action.
                e3.s_2 outerModifierArg = (e3.s_2) primary;
                q2.v0_2 sizeState = (q2.v0_2) tertiary;
                y2.d_2 content = (y2.d_2) quaternary;
                g2.c_2 overlay = (g2.c_2) quinary;
                Function0 onClick = (Function0) secondary;
                ComposerImpl composer = (ComposerImpl) args;
                int intValue = (Integer) args2;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Created once per slot. The ValueUpdateAction with selector 21 and sizeState
                    // is attached to outerModifierArg through c4.x_2.m.
                    Object nextSlot = composer.P();
                    if (nextSlot == emptySlot) {
                        nextSlot = new ValueUpdateAction(
                                21,
                                sizeState);
                        composer.k0(nextSlot);
                    }
                    e3.s_2 f2 = c4.x_2.m(
                            outerModifierArg,
                            (Function1) nextSlot);
                    // Box policy aligned to e3.c_2.b, with the second argument true.
                    c4.p0_2 boxMeasure = q1.n_2.d(
                            e3.c_2.b,
                            true);
                    int compState = Long.hashCode(composer.T);
                    q2.j1_2 component = composer.l();
                    e3.s_2 outerModifier = e3.a_2.c(f2, composer);

                    e4.b0_2 nodeFactory = e4.g_2.b;
                    composer.d0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.n0();
                    }
                    q2.s_2.F(e4.g_2.e, boxMeasure, composer);
                    q2.s_2.F(e4.g_2.d, component, composer);
                    q2.s_2.u(composer, compState, e4.g_2.f);
                    q2.s_2.B(composer, e4.g_2.g);
                    q2.s_2.F(e4.g_2.c, outerModifier, composer);

                    // Content is emitted first and the overlay second, inside the same node.
                    // overlay.b receives onClick and the flag 6.
                    content.invoke(composer, 0);
                    overlay.b(onClick, composer, 6);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }

            case 6: {
                ComposerImpl composer = (ComposerImpl) args;
                // Forwards the list and four callbacks to DocumentListSection. The ArrayList cast
                // requires that the case 6 constructor received an ArrayList.
                DocumentsScreensKt.DocumentListSection((ArrayList) tertiary, (Function0) secondary,
                        (Function1) primary, (Function1) quaternary,
                        (Function0) quinary, composer,
                        q2.s_2.I(49));
                return Unit.INSTANCE;
            }

            case 7: {
                // store and function1 form the change key. The three states are passed to
                // DeferredAction but are not checked for change.
                DocumentStore store = (DocumentStore) secondary;
                Function1 function1 = (Function1) primary;
                ComposerImpl composer = (ComposerImpl) args;
                int intValue = (Integer) args2;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    boolean cacheChanged = composer.h(store) | composer.f(function1);
                    Object tempState2 = composer.P();
                    if (cacheChanged || tempState2 == emptySlot) {
                        // This six-argument form ends with 3, where cases 0, 2 and 8 use the
                        // five-argument form.
                        DeferredAction deferred = new DeferredAction(
                                store,
                                function1,
                                (q2.v0_2) tertiary,
                                (q2.v0_2) quaternary,
                                (q2.v0_2) quinary,
                                3);
                        composer.k0(deferred);
                        tempState2 = deferred;
                    }
                    n2.z4_2.k((Function0) tempState2, null, false, null, null, null,
                            DocumentsScreensKt.lambdaSlot15, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }

            case 8: {
                DocFolder folder = (DocFolder) secondary;
                DocumentStore store = (DocumentStore) quinary;
                Function1 function1 = (Function1) primary;
                ComposerImpl composer = (ComposerImpl) args;
                int intValue = (Integer) args2;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // folder and store are compared with composer.h and function1 with composer.f.
                    // The two states are passed along but not keyed.
                    boolean changed = composer.h(folder) | composer.h(store) | composer.f(function1);

                    Object nextSlot = composer.P();
                    if (changed || nextSlot == emptySlot) {
                        DeferredAction deferred = new DeferredAction(
                                folder,
                                store,
                                function1,
                                (q2.v0_2) tertiary,
                                (q2.v0_2) quaternary);
                        composer.k0(deferred);
                        nextSlot = deferred;
                    }
                    n2.z4_2.k((Function0) nextSlot, null, false, null, null, null,
                            DocumentsScreensKt.lambdaSlot18, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }

            default: {
                // Default branch slots: primary holds the label text, secondary the selection,
                // quaternary and quinary two label lists, and tertiary the input state.
                String labelText = (String) primary;
                c3.t_2 selection = (c3.t_2) secondary;
                List suggestions = (List) quaternary;
                List extraLabels = (List) quinary;
                q2.v0_2 inputState = (q2.v0_2) tertiary;
                ComposerImpl composer = (ComposerImpl) args;
                int intValue = (Integer) args2;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Outer column spaced by 10 and aligned with e3.c_2.L, the same start
                    // alignment used in case 3.
                    q1.v_2 columnScope = q1.t_2.a(q1.h.g(10), e3.c_2.L, composer, 6);
                    int cacheState = Long.hashCode(composer.T);
                    q2.j1_2 component = composer.l();
                    e3.s_2 columnModifier = e3.a_2.c(modifier, composer);
                    e4.b0_2 providableLocals2 = e4.g_2.b;
                    composer.d0();
                    if (composer.S) {
                        composer.k(providableLocals2);
                    } else {
                        composer.n0();
                    }
                    e4.f_2 fillSetter = e4.g_2.e;
                    q2.s_2.F(fillSetter, columnScope, composer);
                    e4.f_2 fillSetter2 = e4.g_2.d;
                    q2.s_2.F(fillSetter2, component, composer);
                    e4.f_2 fillSetter3 = e4.g_2.f;
                    q2.s_2.u(composer, cacheState, fillSetter3);
                    e4.e_2 reuseCallback = e4.g_2.g;
                    q2.s_2.B(composer, reuseCallback);
                    e4.f_2 fillLayoutSetter = e4.g_2.c;
                    q2.s_2.F(fillLayoutSetter, columnModifier, composer);

                    p4.n0_2 labelStyle = ((m8_2) composer.j(n8_2.a)).m;
                    // Label text with color s, style m and the extra arguments 2 and 1.
                    x7_2.b(labelText,
                            null,
                            ((n2.d1_2) composer.j(n2.e1_2.a)).s, 0L, null, 0L, null,
                            0L, 2, false, 1, 0,
                            labelStyle, composer,
                            0, 24960, 110586);
                    // The item row is wrapped in k1.n_2.p with false, where case 3's column passes
                    // true.
                    e3.s_2 chipModifier = k1.n_2.p(modifier, k1.n_2.o(composer), false);
                    q1.f1_2 chipAlignment = q1.e1_2.a(q1.h.g(6), e3.c_2.H, composer, 6);
                    int chipCacheState = Long.hashCode(composer.T);
                    q2.j1_2 chipComponent = composer.l();
                    e3.s_2 chipModifier2 = e3.a_2.c(chipModifier, composer);
                    composer.d0();
                    if (composer.S) {
                        composer.k(providableLocals2);
                    } else {
                        composer.n0();
                    }
                    q2.s_2.F(fillSetter, chipAlignment, composer);
                    q2.s_2.F(fillSetter2, chipComponent, composer);
                    k1.t_2.t(chipCacheState, composer, fillSetter3, composer, reuseCallback);
                    q2.s_2.F(fillLayoutSetter, chipModifier2, composer);

                    // Group around the item loop, closed right after it.
                    composer.a0(-2135481080);
                    // Items come from suggestions and extraLabels, combined by CollectionsKt.F and
                    // then passed through CollectionsKt.s. One item is emitted for each label in
                    // the result.
                    for (String label : (List<String>) CollectionsKt.s(CollectionsKt.F(suggestions, extraLabels))) {
                        // An item is marked selected when selection.contains(label). This is
                        // evaluated again on every pass and is not remembered.
                        boolean isSelected = selection.contains(label);
                        boolean keyChanged = composer.f(selection) | composer.f(label);
                        Object nextSlot = composer.P();
                        // ActionLambda3 with selector 0 captures selection and label, and is
                        // rebuilt when either reports a change.
                        if (keyChanged || nextSlot == emptySlot) {
                            nextSlot = new ActionLambda3(
                                    0,
                                    selection,
                                    label);
                            composer.k0(nextSlot);
                        }
                        n2.a1_2.b(isSelected,
                                (Function0) nextSlot,
                                y2.i_2.c(1227959412, new StringContentLambda(label, 10), composer),
                                null, false,
                                null, null, null,
                                null, null,
                                composer, 384,
                                4088);
                    }
                    // Closes the loop group; the p(true) that follows closes the item row.
                    composer.p(false);

                    composer.p(true);
                    e3.i_2 centerVertically = e3.c_2.I;
                    // Second row: a weighted text input followed by a control.
                    q1.f1_2 childAlignment = q1.e1_2.a(q1.h.a, centerVertically, composer, 48);
                    int childCacheState = Long.hashCode(composer.T);
                    q2.j1_2 childComponent = composer.l();
                    e3.s_2 childModifier = e3.a_2.c(modifier, composer);
                    e4.b0_2 childLocals = e4.g_2.b;
                    composer.d0();
                    if (composer.S) {
                        composer.k(childLocals);
                    } else {
                        composer.n0();
                    }
                    q2.s_2.F(e4.g_2.e, childAlignment, composer);
                    q2.s_2.F(e4.g_2.d, childComponent, composer);
                    q2.s_2.u(composer, childCacheState, e4.g_2.f);
                    q2.s_2.B(composer, e4.g_2.g);
                    q2.s_2.F(e4.g_2.c, childModifier, composer);
                    String value = (String) inputState.getValue();
                    if (!(1.0F > 0.0)) {
                        r1.a_2.a("invalid weight; must be greater than zero");
                    }
                    // The text input takes a weight of 1.0 in this row.
                    q1.r0_2 rowWeight = new q1.r0_2(1.0F, true);
                    Object nextSlot3 = composer.P();
                    if (nextSlot3 == emptySlot) {
                        // Selector 29 with inputState, created once per slot.
                        nextSlot3 = new ValueUpdateAction(29, inputState);
                        composer.k0(nextSlot3);
                    }
                    n2.o4_2.a(value, (Function1) nextSlot3, rowWeight,
                            false, null, DocumentsScreensKt.lambdaSlot61, null, null,
                            false, null, null, null,
                            true, 0, 0, null, null,
                            composer,
                            1572912, 12582912,
                            8257464);

                    // Rebuilt only when selection changes. inputState is captured but not keyed.
                    boolean selectionChanged = composer.f(selection);
                    Object createButtonAction = composer.P();
                    if (selectionChanged || createButtonAction == emptySlot) {
                        // ActionLambda3 with selector 1 receives selection and inputState, unlike
                        // the item actions, which receive a label.
                        createButtonAction = new ActionLambda3(1, selection, inputState);
                        composer.k0(createButtonAction);
                    }
                    n2.z4_2.k((Function0) createButtonAction, null, false, null, null, null,
                            DocumentsScreensKt.lambdaSlot62, composer, 805306368,
                            510);
                    // Closes the input row.
                    composer.p(true);

                    // The summary line appears only for a non-empty selection; the else branch
                    // keeps an empty keyed group.
                    if (!selection.isEmpty()) {
                        composer.a0(-1701298906);
                        // Text built by u1.s_2.e from the "Selected: " prefix and CollectionsKt.C
                        // over the selection with the separator ", ".
                        String selectionLabel = u1.s_2.e(
                                "Selected: ",
                                CollectionsKt.C(selection, ", ", null, null, null, 62));
                        p4.n0_2 selectionStyle = ((m8_2) composer.j(n8_2.a)).o;
                        x7_2.b(
                                selectionLabel,
                                null,
                                ((n2.d1_2) composer.j(n2.e1_2.a)).a,
                                0L,
                                null,
                                0L,
                                null,
                                0L,
                                0,
                                false,
                                0, 0,
                                selectionStyle,
                                composer, 0,
                                0, 131066);
                        composer.p(false);
                    } else {
                        composer.a0(-1701059059);
                        composer.p(false);
                    }
                    // Closes the outer column.
                    composer.p(true);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Places arguments as cases 3 and 8 read them. secondary holds the plan or folder, quinary the
     * move callback or store, primary the Function1, and tertiary and quaternary the two states.
     */
    public SigningFormContent(Object secondaryValue, Object quinaryValue, Function1 function1,
            q2.v0_2 mutableState, q2.v0_2 mutableState2, int caseIndex) {
        this.caseIndex = caseIndex;
        this.secondary = secondaryValue;
        this.quinary = quinaryValue;
        this.primary = function1;
        this.tertiary = mutableState;
        this.quaternary = mutableState2;
    }

    /**
     * Layout read by cases 2 and 5. primary holds function1 or a modifier, secondary the fourth
     * state or click action, and the other three slots hold states or content pieces.
     */
    public SigningFormContent(Object primaryValue, q2.v0_2 mutableState, Object quaternaryValue,
            Object quinaryValue, Object secondaryValue, int caseIndex) {
        this.caseIndex = caseIndex;
        this.primary = primaryValue;
        this.tertiary = mutableState;
        this.quaternary = quaternaryValue;
        this.quinary = quinaryValue;
        this.secondary = secondaryValue;
    }

    /**
     * Sets caseIndex 9, which has no case label, so invoke runs the default branch.
     */
    public SigningFormContent(String labelText, c3.t_2 selection, List suggestions, List extraLabels,
            q2.v0_2 inputState) {
        this.caseIndex = 9;
        this.primary = labelText;
        this.secondary = selection;
        this.quaternary = suggestions;
        this.quinary = extraLabels;
        this.tertiary = inputState;
    }

    /**
     * For case 1, the three strings fill tertiary, quaternary and quinary in order, action goes to
     * secondary and function1 to primary.
     */
    public SigningFormContent(String text, String text2, String text3, Function0 action,
            Function1 function1, int flags) {
        this.caseIndex = 1;
        this.tertiary = text;
        this.quaternary = text2;
        this.quinary = text3;
        this.secondary = action;
        this.primary = function1;
    }

    /**
     * For case 6, the list goes to tertiary and the four callbacks to secondary, primary,
     * quaternary and quinary, in the order DocumentListSection takes them.
     */
    public SigningFormContent(ArrayList list, Function0 action, Function1 function1,
            Function1 function12, Function0 action2, int flags) {
        this.caseIndex = 6;
        this.tertiary = list;
        this.secondary = action;
        this.primary = function1;
        this.quaternary = function12;
        this.quinary = action2;
    }

    /**
     * For case 7, store goes in secondary and function1 in primary. The three states fill
     * tertiary, quaternary and quinary, and reach DeferredAction in that order.
     */
    public SigningFormContent(DocumentStore store, Function1 function1, q2.v0_2 mutableState,
            q2.v0_2 mutableState2, q2.v0_2 mutableState3) {
        this.caseIndex = 7;
        this.secondary = store;
        this.primary = function1;
        this.tertiary = mutableState;
        this.quaternary = mutableState2;
        this.quinary = mutableState3;
    }

    /**
     * For case 4, the slots are filled so that invoke passes plan, action, function2, function1
     * and function22 to SignPlanEditor in constructor order.
     */
    public SigningFormContent(SignPlan plan, Function0 action, Function2 function2,
            Function1 function1, Function2 function22, int flags) {
        this.caseIndex = 4;
        this.tertiary = plan;
        this.secondary = action;
        this.quaternary = function2;
        this.primary = function1;
        this.quinary = function22;
    }
}
