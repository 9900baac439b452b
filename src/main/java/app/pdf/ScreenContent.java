/*
 * Draws a toolbar area in two layers chosen by mode. Mode 0 calls o7_2.a with a color read through
 * composer.j and a content slot that holds a new ScreenContent with the same fields in mode 1.
 * Mode 1 opens an outer node and, when the fill mode is PLACE, adds a row built by
 * ValueUpdateAction. It then adds an optional text from titleState and an inner row holding a
 * FieldStateToggle button, a hint text and a DeferredAction button. Both remembered-object checks
 * compare the value from composer.P with q2.n_2.a before calling composer.k0.
 */
package app.pdf;

import androidx.compose.runtime.MutableState;
import app.data.SignPlan;
import app.pdf2.MessageFormatter;
import app.common.de_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.ui.m8_2;
import app.ui.n8_2;
import app.ui.o7_2;
import app.ui.x7_2;

public final class ScreenContent implements Function2 {
    public final MutableState queryState;
    public final MutableState pageState;
    public final MutableState titleState;
    public final SignPlan viewModel;
    public final Function1 contentFn;
    public final PageEditViewModel owner;
    public final String title;
    public final Function2 onSubmit;
    public final MutableState selectionState;
    /**
     * Mode 0 selects the outer wrapper path; any other value selects the inner content path.
     */
    public final int mode;

    public ScreenContent(MutableState queryState, MutableState pageState, MutableState titleState,
                         SignPlan viewModel, Function1 contentFn, PageEditViewModel owner,
                         String title, Function2 onSubmit, MutableState selectionState, int mode) {
        this.mode = mode;
        this.queryState = queryState;
        this.pageState = pageState;
        this.titleState = titleState;
        this.viewModel = viewModel;
        this.contentFn = contentFn;
        this.owner = owner;
        this.title = title;
        this.onSubmit = onSubmit;
        this.selectionState = selectionState;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.mode) {
            case 0: {
                q2.r_2 composer = (q2.r_2) o;
                int changed = ((Integer) o2).intValue();
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // The nested ScreenContent is given mode 1, so the slot draws the content.
                    // Passing 0 would make it build another wrapper around itself.
                    o7_2.a(null, null,
                            ((n2.d1_2) composer.j(n2.e1_2.a)).p, 0L, 3, 0.0f,
                            y2.i_2.c(83249046, new ScreenContent(this.queryState, this.pageState,
                                    this.titleState, this.viewModel, this.contentFn, this.owner, this.title,
                                    this.onSubmit, this.selectionState, 1), composer), composer, 12607488, 107);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
            default: {
                q2.r_2 composer = (q2.r_2) o;
                int changed = ((Integer) o2).intValue();
                // start2 is shared by the PLACE row and the inner row as the same alignment
                // argument.
                e3.i_2 start2 = e3.c_2.I;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    e3.s_2 modifier = q1.b_2.n(e3.p_2.a);
                    q1.v_2 scope = q1.t_2.a(q1.h.c, e3.c_2.L, composer, 0);
                    // The hash of composer.T is taken before the node is opened and is written
                    // into it later through hashSetter.
                    int i = Long.hashCode(composer.T);
                    q2.j1_2 scope3 = composer.l();
                    e3.s_2 modifier2 = e3.a_2.c(modifier, composer);
                    e4.h.a.getClass();
                    e4.b0_2 applier = e4.g_2.b;
                    composer.d0();
                    // composer.S decides between composer.k with applier and composer.n0, and both
                    // branches continue into the same sequence of setter calls.
                    if (composer.S) {
                        composer.k(applier);
                    } else {
                        composer.n0();
                    }
                    q2.s_2.F(e4.g_2.e, scope, composer);
                    q2.s_2.F(e4.g_2.d, scope3, composer);
                    // hashSetter and nodeUpdater are kept in locals because the inner row reuses
                    // them through MessageFormatter.setKeyHash.
                    Integer valueOf = i;
                    e4.f_2 hashSetter = e4.g_2.f;
                    q2.s_2.u(composer, valueOf, hashSetter);
                    e4.e_2 nodeUpdater = e4.g_2.g;
                    q2.s_2.B(composer, nodeUpdater);
                    q2.s_2.F(e4.g_2.c, modifier2, composer);
                    MutableState modeState = this.queryState;
                    FillMode currentMode = (FillMode) modeState.getValue();
                    FillMode placeMode = FillMode.PLACE;
                    q2.g_2 empty = q2.n_2.a;
                    // Each branch calls composer.a0 with its own constant and is closed by
                    // composer.p(false), even when nothing else is drawn, so both paths make the
                    // same pairing of calls.
                    if (currentMode == placeMode) {
                        composer.a0(912077338);
                        e3.s_2 modifier3 = q1.b_2.t(q1.i1_2.a, 0.0f, 4, 1);
                        q1.a1_2 rowLayout = q1.b_2.b(10, 0.0f, 2);
                        q1.f_2 spacing = q1.h.g(6);
                        // ValueUpdateAction (kind 17 over pageState) is created only when the
                        // value from composer.P equals q2.n_2.a, so later passes reuse the stored
                        // object.
                        Object rowContent = composer.P();
                        if (rowContent == empty) {
                            rowContent = new ValueUpdateAction(17, this.pageState);
                            composer.k0(rowContent);
                        }

                        de_2.b(modifier3, null,
                                rowLayout, spacing, start2, null, false, null, (Function1) rowContent, composer, 805527942, 458);
                        composer.p(false);
                    } else {
                        composer.a0(913130594);
                        composer.p(false);
                    }
                    MutableState hintState = this.titleState;
                    String pageText2 = (String) hintState.getValue();
                    // A null title draws nothing, and any non-null string is drawn with a
                    // horizontal padding argument of 16.
                    if (pageText2 == null) {
                        composer.a0(913168351);
                        composer.p(false);
                    } else {
                        composer.a0(913168352);
                        p4.n0_2 textStyle = ((m8_2) composer.j(n8_2.a)).n;

                        long currentColor = ((n2.d1_2) composer.j(n2.e1_2.a)).a;
                        x7_2.b(pageText2, q1.b_2.s(e3.p_2.a, 16, 2),
                                currentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 48, 0, 131064);
                        composer.p(false);
                    }
                    e3.s_2 modifier4 = q1.b_2
                            .s(q1.i1_2.a, 14, 8);
                    q1.f1_2 linearLayout = q1.e1_2
                            .a(q1.h.g(10), start2, composer, 54);
                    int i2 = Long.hashCode(composer.T);
                    q2.j1_2 scope5 = composer.l();
                    e3.s_2 modifier5 = e3.a_2.c(modifier4, composer);
                    composer.d0();
                    if (composer.S) {
                        composer.k(applier);
                    } else {
                        composer.n0();
                    }
                    q2.s_2.F(e4.g_2.e, linearLayout, composer);
                    q2.s_2.F(e4.g_2.d, scope5, composer);
                    MessageFormatter.setKeyHash(i2, composer, hashSetter, composer, nodeUpdater);
                    q2.s_2.F(e4.g_2.c, modifier5, composer);
                    // FieldStateToggle (kind 0 over modeState, selectionState and hintState) uses
                    // the same create-once check against q2.n_2.a.
                    Object toggle = composer.P();
                    if (toggle == empty) {
                        toggle = new FieldStateToggle(modeState, this.selectionState, hintState, 0);
                        composer.k0(toggle);
                    }

                    n2.z4_2.i((Function0) toggle, null, false, null, null, null, null,
                            y2.i_2.c(-1259340470, new ActionLabelContent(1, modeState), composer), composer, 805306374, 510);
                    // The hint follows the current modeState value: PLACE gives the placement
                    // prompt, and every other FillMode gives the fill prompt.
                    String text2 = (FillMode) modeState.getValue() == placeMode ? "Tap the page to place a field" : "Tap a field to fill it";
                    p4.n0_2 hintStyle = ((m8_2) composer.j(n8_2.a)).o;

                    long hintColor = ((n2.d1_2) composer.j(n2.e1_2.a)).s;

                    if (!(1.0f > 0.0)) {
                        r1.a_2.a("invalid weight; must be greater than zero");
                    }
                    x7_2.b(text2, new q1.r0_2(1.0f, true),
                            hintColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 0, 0, 131064);
                    // The DeferredAction is rebuilt when any of five checks reports true:
                    // composer.h on viewModel and owner, and composer.f on contentFn, title and
                    // onSubmit. The non-short-circuit | makes all five calls run on every pass.
                    boolean planChanged = composer.h(this.viewModel);
                    boolean contentChanged = planChanged | composer.f(this.contentFn);
                    boolean ownerChanged = contentChanged | composer.h(this.owner);
                    boolean titleChanged = ownerChanged | composer.f(this.title);
                    boolean anyChanged = titleChanged | composer.f(this.onSubmit);
                    Object action = composer.P();
                    if (anyChanged || action == empty) {
                        DeferredAction deferred = new DeferredAction(this.viewModel, this.contentFn, this.owner,
                                this.title, this.onSubmit, 2);
                        composer.k0(deferred);
                        action = deferred;
                    }

                    n2.z4_2.b((Function0) action, null, false, null, null, null, null, null,
                            FormComposables.toolbarActionLabel, composer, 805306368, 510);
                    // These two composer.p(true) calls pair with the two composer.d0 calls above,
                    // closing the inner row before the outer node.
                    composer.p(true);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
