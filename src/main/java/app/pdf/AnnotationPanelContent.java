/*
 * Builds the annotation editing panel for one page as a vertical column. When hideTools is false,
 * it first adds up to three rows. A swatch row with colours and, in ink mode, stroke widths is
 * shown for INK or HIGHLIGHT. A hint row is shown for SIGNATURE. An action row always follows,
 * holding the selected-annotation chips, one chip per SignMode and a clear chip. A page navigation
 * row with previous and next buttons, a label and a slider is always added last. Every tap target
 * is an action object read back from composer.P() and rebuilt, then passed to k0, only when its
 * key checks report a change or P returns the empty marker q2.n_2.a.
 */
package app.pdf;

import java.util.ArrayList;
import java.util.Iterator;

import app.ui.StrokeWidthAction;
import gb.Function0;
import gb.Function1;
import gb.Function2;
import app.ui.m8_2;
import app.ui.n8_2;
import app.ui.x7_2;
import sa.Unit;

public final class AnnotationPanelContent implements Function2 {
    /**
     * When true, only the root column and the page navigation row are built; the swatch, hint and
     * action rows are skipped entirely.
     */
    public final boolean hideTools;
    public final PageEditViewModel viewModel;
    public final Function0 onClearAnnotations;
    public final f4.o1_2 platform;
    public final Function1 onAnnotationAction;
    public final Function0 onModeAction;
    /**
     * Passed with onModeAction into each ModeSelectAction and included in that chip's key check,
     * so a new value rebuilds every mode chip's action.
     */
    public final boolean modeOption;
    public final Function1 onPageChange;
    /**
     * Zero-based: the label shows pageIndex + 1, and the previous button is enabled only when this
     * is above 0.
     */
    public final int pageIndex;
    /**
     * Used for the label and for the last index pageCount - 1, which bounds both the next button
     * and the slider range.
     */
    public final int pageCount;

    public AnnotationPanelContent(boolean hideTools, PageEditViewModel viewModel, Function0 onClearAnnotations, f4.o1_2 platform, Function1 onAnnotationAction, Function0 onModeAction, boolean modeOption, Function1 onPageChange, int pageIndex, int pageCount) {
        this.hideTools = hideTools;
        this.viewModel = viewModel;
        this.onClearAnnotations = onClearAnnotations;
        this.platform = platform;
        this.onAnnotationAction = onAnnotationAction;
        this.onModeAction = onModeAction;
        this.modeOption = modeOption;
        this.onPageChange = onPageChange;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Arguments arrive untyped: obj must be a q2.r_2 and obj2 an Integer, or the casts throw
        // ClassCastException.
        q2.r_2 composer = (q2.r_2) obj;
        int changed = (Integer) obj2;
        e3.i_2 verticalAlignment = e3.c_2.I;
        // The panel is built only when S accepts the low flag bit and whether the low two bits
        // differ from 2; for changed = 2, (2 & 3) != 2 is false, so V is called instead and
        // nothing is emitted.
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            e3.p_2 modifier = e3.p_2.a;
            e3.s_2 columnModifier = q1.b_2.n(modifier);
            q1.v_2 columnPolicy = q1.t_2.a(q1.h.c, e3.c_2.L, composer, 0);
            // Long.hashCode folds the 64-bit composer.T into an int as (int)(v ^ (v >>> 32)); each
            // block below repeats this derivation for its own key.
            int compositeKey = Long.hashCode(composer.T);
            q2.j1_2 localMap = composer.l();
            e3.s_2 columnMaterialized = e3.a_2.c(columnModifier, composer);
            e4.h.a.getClass();
            e4.b0_2 nodeFactory = e4.g_2.b;
            // Every layout block follows the same sequence: d0, then either k with the node
            // factory when the composer's S flag is set or n0 otherwise, then the five e4.g_2
            // entries e, d, f, g, c applied in that order.
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            e4.f_2 setMeasurePolicy = e4.g_2.e;
            q2.s_2.F(setMeasurePolicy, columnPolicy, composer);
            e4.f_2 setLocalMap = e4.g_2.d;
            q2.s_2.F(setLocalMap, localMap, composer);
            Integer keyValue = compositeKey;
            e4.f_2 setCompositeKey = e4.g_2.f;
            q2.s_2.u(composer, keyValue, setCompositeKey);
            e4.e_2 applyCompositeKey = e4.g_2.g;
            q2.s_2.B(composer, applyCompositeKey);
            e4.f_2 setModifier = e4.g_2.c;
            q2.s_2.F(setModifier, columnMaterialized, composer);
            // The flag is read once into a local so the branch below and its closing calls see a
            // single value.
            boolean hidden = this.hideTools;
            q2.g_2 empty = q2.n_2.a;
            if (!hidden) {
                // Each branch of every conditional here opens with a0 and its own constant and
                // ends with p(false), empty branches included; keep that pairing when adding or
                // removing branches.
                composer.a0(-564267766);
                PageEditViewModel viewModel = this.viewModel;
                // Modes other than INK and HIGHLIGHT take the empty branch, so the swatch row
                // exists only while drawing or highlighting.
                if (viewModel.getMode() != SignMode.INK && viewModel.getMode() != SignMode.HIGHLIGHT) {
                    composer.a0(-562464837);
                    composer.p(false);
                } else {
                    composer.a0(-564283483);
                    e3.s_2 rowModifier = q1.b_2.s(q1.i1_2.a, 14, 6);
                    q1.f1_2 rowPolicy = q1.e1_2.a(q1.h.g(10), verticalAlignment, composer, 54);
                    int rowKey = Long.hashCode(composer.T);
                    q2.j1_2 rowLocalMap = composer.l();
                    e3.s_2 rowMaterialized = e3.a_2.c(rowModifier, composer);
                    composer.d0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.n0();
                    }
                    q2.s_2.F(setMeasurePolicy, rowPolicy, composer);
                    q2.s_2.F(setLocalMap, rowLocalMap, composer);
                    k1.t_2.t(rowKey, composer, setCompositeKey, composer, applyCompositeKey);
                    q2.s_2.F(setModifier, rowMaterialized, composer);
                    // Six fixed colour values; the narrowing cast below keeps only the low 32 bits
                    // of each long when storing it as an int.
                    Iterable colorValues = ta.k_2.b(new Long[]{4294956367L, 4294937189L, 4286695300L, 4284790262L,
                            4290406600L, 4290787627L});
                    ArrayList colors = new ArrayList<>(ta.n_2.k(colorValues, 10));
                    for (Number number : (Iterable<Number>) colorValues) {
                        colors.add(Integer.valueOf((int) number.longValue()));
                    }
                    composer.a0(378782021);
                    int size = colors.size();
                    int index = 0;
                    // index is advanced before the item is used, so the loop visits each of the
                    // six colours exactly once.
                    while (index < size) {
                        Object item = colors.get(index);
                        index++;
                        int color = ((Number) item).intValue();
                        // In HIGHLIGHT mode a swatch is selected when it equals highlightColor,
                        // and in INK mode when it equals inkColor, so switching modes can move the
                        // enlarged swatch.
                        boolean selected = viewModel.getMode() == SignMode.HIGHLIGHT
                                ? ((Number) viewModel.highlightColor.getValue()).intValue() == color
                                : ((Number) viewModel.inkColor.getValue()).intValue() == color;
                        // The selected swatch is drawn at 26 and every other swatch at 20, which
                        // is the only visual cue for the current colour.
                        e3.s_2 swatchSize = q1.i1_2.j(modifier, selected ? 26 : 20);
                        long swatchColor = l3.a0_2.c(color);
                        y1.d_2 defaultShape = y1.e_2.a;
                        y1.c_2 corner = new y1.c_2(50);
                        e3.s_2 swatch = k1.n_2.e(swatchSize, swatchColor, new y1.d_2(corner, corner, corner, corner));
                        // The swatch's ColorSelectAction is rebuilt when either the view model or
                        // the colour value fails its key check; both checks run because | does not
                        // short-circuit.
                        boolean changedKeys = composer.h(viewModel) | composer.d(color);
                        Object onSelect = composer.P();
                        if (changedKeys || onSelect == empty) {
                            onSelect = new ColorSelectAction(viewModel, color, 0);
                            composer.k0(onSelect);
                        }
                        q1.n_2.a(k1.n_2.j(swatch, false, null, (Function0) onSelect, 15), composer, 0);
                    }
                    composer.p(false);
                    if (!(1.0F > 0.0)) {
                        r1.a_2.a("invalid weight; must be greater than zero");
                    }
                    q1.b_2.e(new q1.r0_2(1.0F, true), composer);
                    // Stroke widths are offered only in INK mode; HIGHLIGHT takes the empty branch
                    // after the same spacer.
                    if (viewModel.getMode() == SignMode.INK) {
                        composer.a0(-1141988023);
                        // Three stroke widths in ascending order, each shown as a tappable dash.
                        Iterator widths = ta.k_2.b(new Float[]{0.0025F, 0.004F, 0.007F}).iterator();
                        while (widths.hasNext()) {
                            float width = ((Number) widths.next()).floatValue();
                            p4.n0_2 style = ((m8_2) composer.j(n8_2.a)).g;
                            long textColor;
                            // Exact float comparison: only an inkWidth equal to one of these three
                            // literals colours that dash with field a; any other value leaves all
                            // three dashes in field s.
                            if (viewModel.inkWidth.g() == width) {
                                composer.a0(1086826440);
                                textColor = ((n2.d1_2) composer.j(n2.e1_2.a)).a;
                                composer.p(false);
                            } else {
                                composer.a0(1086828721);
                                textColor = ((n2.d1_2) composer.j(n2.e1_2.a)).s;
                                composer.p(false);
                            }
                            // The float width is key-checked through c, just as the int colour
                            // used d above.
                            boolean changedKeys = composer.h(viewModel) | composer.c(width);
                            Object onSelect = composer.P();
                            if (changedKeys || onSelect == empty) {
                                onSelect = new StrokeWidthAction(viewModel, width, 2);
                                composer.k0(onSelect);
                            }
                            // The dash character is the clickable label; its StrokeWidthAction is
                            // attached through the k1.n_2.j modifier, and the style comes from the
                            // g field of the m8_2 value.
                            x7_2.b("\u2014", q1.b_2.t(k1.n_2.j(modifier, false, null, (Function0) onSelect, 15), 4, 0.0F, 2), textColor, 0L,
                                    null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131064);
                        }
                        composer.p(false);
                    } else {
                        composer.a0(-1141349919);
                        composer.p(false);
                    }
                    composer.p(true);
                    composer.p(false);
                }
                // The hint row is independent of the swatch row, since the two mode checks cannot
                // both be true for one mode.
                if (viewModel.getMode() == SignMode.SIGNATURE) {
                    composer.a0(-562400822);
                    e3.s_2 hintModifier = q1.b_2.s(q1.i1_2.a, 14, 4);
                    q1.f1_2 hintPolicy = q1.e1_2.a(q1.h.a, verticalAlignment, composer, 48);
                    int hintKey = Long.hashCode(composer.T);
                    q2.j1_2 hintLocalMap = composer.l();
                    e3.s_2 hintMaterialized = e3.a_2.c(hintModifier, composer);
                    e4.h.a.getClass();
                    e4.b0_2 hintFactory = e4.g_2.b;
                    composer.d0();
                    if (composer.S) {
                        composer.k(hintFactory);
                    } else {
                        composer.n0();
                    }
                    q2.s_2.F(e4.g_2.e, hintPolicy, composer);
                    q2.s_2.F(e4.g_2.d, hintLocalMap, composer);
                    q2.s_2.u(composer, hintKey, e4.g_2.f);
                    q2.s_2.B(composer, e4.g_2.g);
                    q2.s_2.F(e4.g_2.c, hintMaterialized, composer);
                    // The hint changes once viewModel.signature holds a non-null value, so the
                    // hint row tracks that state holder.
                    String hint = (String) viewModel.signature.getValue() == null ? "No signature yet \u2014 tap the page to draw one"
                            : "Tap the page to place your signature";
                    p4.n0_2 hintStyle = ((m8_2) composer.j(n8_2.a)).n;
                    x7_2.b(hint, null, ((n2.d1_2) composer.j(n2.e1_2.a)).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 0, 0,
                            131066);
                    composer.p(true);
                    composer.p(false);
                } else {
                    composer.a0(-561769445);
                    composer.p(false);
                }
                // The action row is built in every mode whenever tools are shown, even when it
                // ends up holding only the mode chips.
                e3.s_2 actionRowModifier = q1.b_2.t(k1.n_2.p(q1.i1_2.a, k1.n_2.o(composer), false), 10, 0.0F, 2);
                q1.f1_2 actionRowPolicy = q1.e1_2.a(q1.h.g(6), verticalAlignment, composer, 54);
                int actionRowKey = Long.hashCode(composer.T);
                q2.j1_2 actionRowLocalMap = composer.l();
                e3.s_2 actionRowMaterialized = e3.a_2.c(actionRowModifier, composer);
                e4.h.a.getClass();
                e4.b0_2 actionRowFactory = e4.g_2.b;
                composer.d0();
                if (composer.S) {
                    composer.k(actionRowFactory);
                } else {
                    composer.n0();
                }
                q2.s_2.F(e4.g_2.e, actionRowPolicy, composer);
                q2.s_2.F(e4.g_2.d, actionRowLocalMap, composer);
                q2.s_2.u(composer, actionRowKey, e4.g_2.f);
                q2.s_2.B(composer, e4.g_2.g);
                q2.s_2.F(e4.g_2.c, actionRowMaterialized, composer);
                // The selection is read once, so both chips below act on the same annotation even
                // if the state changes during this pass.
                PageAnnotation selectedAnnotation = (PageAnnotation) viewModel.selectedAnnotation.getValue();
                if (selectedAnnotation == null) {
                    composer.a0(592315972);
                    composer.p(false);
                } else {
                    composer.a0(592315973);
                    boolean annotationChanged = composer.h(selectedAnnotation);
                    f4.o1_2 platform = this.platform;
                    // The primary action depends on the annotation, the platform object and the
                    // view model, so a change in any of them rebuilds it.
                    boolean changedKeys = annotationChanged | composer.h(platform) | composer.h(viewModel);
                    Object onPrimary = composer.P();
                    if (changedKeys || onPrimary == empty) {
                        onPrimary = new SelectedAnnotationAction(selectedAnnotation, platform, viewModel, 2);
                        composer.k0(onPrimary);
                    }
                    // The primary chip is always drawn selected and the secondary one below always
                    // unselected; neither reflects any state.
                    n2.a1_2.b(true, (Function0) onPrimary, AnnotationPanelSingletons.selectionPrimaryLabel, null, false,
                            AnnotationPanelSingletons.selectionPrimaryIcon, null, null, null, null, composer, 196998, 4056);
                    Function1 onAnnotationAction = this.onAnnotationAction;
                    boolean actionChanged = composer.f(onAnnotationAction) | composer.h(selectedAnnotation);
                    Object onSecondary = composer.P();
                    if (actionChanged || onSecondary == empty) {
                        // AnnotationCallbackAction is built with kind 2 and forwards the selected
                        // annotation to onAnnotationAction when tapped.
                        onSecondary = new AnnotationCallbackAction(2, onAnnotationAction, selectedAnnotation);
                        composer.k0(onSecondary);
                    }
                    n2.a1_2.b(false, (Function0) onSecondary, AnnotationPanelSingletons.selectionSecondaryLabel, null, false,
                            AnnotationPanelSingletons.selectionSecondaryIcon, null, null, null, null, composer, 196998, 4056);
                    composer.p(false);
                }
                composer.a0(-1920521729);
                // One chip per entry of SignMode.ENTRIES, in that order; the chip matching the
                // current mode is drawn selected.
                for (SignMode mode : (Iterable<SignMode>) SignMode.ENTRIES) {
                    boolean selected = viewModel.getMode() == mode;
                    // The key uses the mode's ordinal as an int, and combines it with modeOption,
                    // onModeAction and the view model.
                    boolean ordinalChanged = composer.d(mode.ordinal());
                    boolean modeOption = this.modeOption;
                    boolean optionChanged = ordinalChanged | composer.g(modeOption);
                    Function0 onModeAction = this.onModeAction;
                    boolean changedKeys = optionChanged | composer.f(onModeAction) | composer.h(viewModel);
                    Object onSelect = composer.P();
                    if (changedKeys || onSelect == empty) {
                        onSelect = new ModeSelectAction(mode, modeOption, onModeAction, viewModel);
                        composer.k0(onSelect);
                    }
                    n2.a1_2.b(selected, (Function0) onSelect, y2.i_2.c(-1824547382, new ModeChipContent(mode, 0), composer), null, false,
                            y2.i_2.c(-1327209241, new ModeChipContent(mode, 1), composer), null, null, null, null, composer, 196992, 4056);
                }
                composer.p(false);
                // The clear chip appears only when the annotation list is non-empty;
                // onClearAnnotations is passed directly, so it needs no cached wrapper.
                if (!viewModel.annotations.isEmpty()) {
                    composer.a0(593946201);
                    y2.d_2 clearLabel = AnnotationPanelSingletons.clearChipLabel;
                    y2.d_2 clearIcon = AnnotationPanelSingletons.clearChipIcon;
                    n2.a1_2.b(false, this.onClearAnnotations, clearLabel, null, false, clearIcon, null, null, null, null, composer, 196998, 4056);
                    composer.p(false);
                } else {
                    composer.a0(594318108);
                    composer.p(false);
                }
                composer.p(true);
                composer.p(false);
            } else {
                composer.a0(-559331109);
                composer.p(false);
            }
            q1.c0_2 fillWidth = q1.i1_2.a;
            float padding = 4;
            // Page row padding: 4 on both sides horizontally and 12 at the top; this row is
            // emitted whether or not tools are hidden.
            e3.s_2 pageRowModifier = q1.b_2.v(fillWidth, padding, 0.0F, 12, padding, 2);
            q1.f1_2 pageRowPolicy = q1.e1_2.a(q1.h.a, verticalAlignment, composer, 48);
            int pageRowKey = Long.hashCode(composer.T);
            q2.j1_2 pageRowLocalMap = composer.l();
            e3.s_2 pageRowMaterialized = e3.a_2.c(pageRowModifier, composer);
            e4.h.a.getClass();
            e4.b0_2 pageRowFactory = e4.g_2.b;
            composer.d0();
            if (composer.S) {
                composer.k(pageRowFactory);
            } else {
                composer.n0();
            }
            q2.s_2.F(e4.g_2.e, pageRowPolicy, composer);
            q2.s_2.F(e4.g_2.d, pageRowLocalMap, composer);
            q2.s_2.u(composer, pageRowKey, e4.g_2.f);
            q2.s_2.B(composer, e4.g_2.g);
            q2.s_2.F(e4.g_2.c, pageRowMaterialized, composer);
            Function1 onPageChange = this.onPageChange;
            boolean callbackChanged = composer.f(onPageChange);
            int pageIndex = this.pageIndex;
            boolean previousChanged = callbackChanged | composer.d(pageIndex);
            Object onPrevious = composer.P();
            if (previousChanged || onPrevious == empty) {
                // The previous button's action is built with kind 0; the next button below uses
                // kind 1 with the same index and callback.
                onPrevious = new PageStepAction(pageIndex, 0, onPageChange);
                composer.k0(onPrevious);
            }
            n2.z4_2.f((Function0) onPrevious, null, pageIndex > 0, null, null, AnnotationPanelSingletons.previousPageIcon, composer, 1572864, 58);
            int pageCount = this.pageCount;
            // For pageIndex 0 and pageCount 5 the label reads "1 / 5"; the + 1 is applied before
            // string concatenation because addition binds left to right.
            String pageLabel = pageIndex + 1 + " / " + pageCount;
            p4.n0_2 labelStyle = ((m8_2) composer.j(n8_2.a)).m;
            x7_2.b(pageLabel, null, ((n2.d1_2) composer.j(n2.e1_2.a)).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 131066);
            boolean nextChanged = composer.f(onPageChange) | composer.d(pageIndex);
            Object onNext = composer.P();
            if (nextChanged || onNext == empty) {
                onNext = new PageStepAction(pageIndex, 1, onPageChange);
                composer.k0(onNext);
            }
            Function0 nextAction = (Function0) onNext;
            int lastIndex = pageCount - 1;
            // With pageCount 5 the last index is 4, so next is disabled on the fifth page; with
            // pageCount 1 both buttons are disabled.
            n2.z4_2.f(nextAction, null, pageIndex < lastIndex, null, null, AnnotationPanelSingletons.nextPageIcon, composer, 1572864, 58);
            float sliderValue = pageIndex;
            // The slider's upper bound is at least 1: one page gives lastIndex 0 and zero pages
            // give -1, and both become a range of 0 to 1.
            int sliderMax = lastIndex < 1 ? 1 : lastIndex;
            lb.a_2 sliderRange = new lb.a_2(0.0F, sliderMax);
            if (!(1.0F > 0.0)) {
                r1.a_2.a("invalid weight; must be greater than zero");
            }
            q1.r0_2 sliderWeight = new q1.r0_2(1.0F, true);
            boolean sliderChanged = composer.f(onPageChange);
            Object onSlide = composer.P();
            if (sliderChanged || onSlide == empty) {
                // The slider callback is keyed only on onPageChange, because the current index is
                // passed as the slider value rather than captured in the callback.
                onSlide = new PageSliderCallback(1, onPageChange);
                composer.k0(onSlide);
            }
            n2.r6_2.a(sliderValue, (Function1) onSlide, sliderWeight, false, sliderRange, null, null, composer, 0, 488);
            // The first p(true) ends the page row and the second ends the root column opened at
            // the top.
            composer.p(true);
            composer.p(true);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
