/*
 * Renders a single label in a way picked by caseId (0–15, or any other value for the default) when
 * invoke runs with a composer and a flags integer. Most cases emit the label as plain text through
 * n2.x7_2.b. Cases 6, 8, 9 and the default lay out a node holding an indicator or a surface, while
 * cases 12 and 15 choose what text to show from the label. Cases 5, 7 and 13 delegate to other
 * screen functions. Case 6 nests a new instance with caseId 8 as its surface content, so those two
 * cases work together.
 */
package app.pdf;

import app.document2.LibraryScreens;
import app.ui.screens.CaptureScreens;

/**
 * Composable content lambdas built around a single label, selected by case id.
 */
public final class StringContentLambda implements gb.e_2 {
    /**
     * Selects the branch in invoke; any value outside 0–15 falls to the default "Preparing" row.
     */
    public final int caseId;
    /**
     * Case 12 checks this for null. Cases 9 and default concatenate it, where a null label would
     * appear as the text null.
     */
    public final String label;

    public StringContentLambda(String label, int caseId) {
        this.caseId = caseId;
        this.label = label;
    }

    /**
     * The middle int is not stored, and caseId comes from the third argument, so (label, 4, 9)
     * builds case 9.
     */
    public StringContentLambda(String label, int i, int extra) {
        this.caseId = extra;
        this.label = label;
    }

    /**
     * Cases that return directly yield sa.p_2.a. Cases 5, 7 and 13 break out of the switch and
     * reach the same return at the end. The second argument is cast to Integer only in the cases
     * that read it.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        switch (caseId) {
            case 0: {
                q2.r_2 composer = (q2.r_2) o;
                int intValue = (Integer) o1;
                // The label is emitted only when composer.S returns true for the low flag bit and
                // for whether bits 0–1 differ from 2. Flags 2 passes 0 and false; flags 3 passes 1
                // and true. Otherwise composer.V is called and nothing is emitted. Cases 1–4, 10,
                // 11 and 14 repeat this body exactly.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    n2.x7_2.b(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 1: {
                q2.r_2 composer = (q2.r_2) o;
                int intValue = (Integer) o1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    n2.x7_2.b(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 2: {
                q2.r_2 composer = (q2.r_2) o;
                int intValue = (Integer) o1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    n2.x7_2.b(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 3: {
                q2.r_2 composer = (q2.r_2) o;
                int intValue = (Integer) o1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    n2.x7_2.b(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 4: {
                q2.r_2 composer = (q2.r_2) o;
                int intValue = (Integer) o1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    n2.x7_2.b(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 5: {
                q2.r_2 composer = (q2.r_2) o;
                // Ignores the flags argument and passes q2.s_2.I(1), with the label and composer,
                // to ActionDispatcher.dispatch.
                int $completing = q2.s_2.I(1);
                ActionDispatcher.dispatch(this.label, composer, $completing);
                break;
            }
            case 6: {
                q2.r_2 composer = (q2.r_2) o;
                int intValue = (Integer) o1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Centered box holding a rounded surface that shows the label
                    c4.p0_2 boxMeasurePolicy = q1.n_2.d(e3.c_2.C, false);
                    // Node setup runs in a fixed order: composer.d0; then composer.k with the node
                    // factory or composer.n0, depending on composer.S; then the five q2.s_2 calls
                    // with the measure policy, locals, key hash and modifier; then the content;
                    // and composer.p(true) last. Cases 8, 9 and the default repeat this sequence.
                    int keyHash = Long.hashCode(composer.T);
                    q2.j1_2 locals = composer.l();
                    e3.s_2 modifier = e3.a_2.c(e3.p_2.a, composer);
                    e4.b0_2 nodeFactory = e4.g_2.b;
                    composer.d0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.n0();
                    }
                    q2.s_2.F(e4.g_2.e, boxMeasurePolicy, composer);
                    q2.s_2.F(e4.g_2.d, locals, composer);
                    q2.s_2.u(composer, keyHash, e4.g_2.f);
                    q2.s_2.B(composer, e4.g_2.g);
                    q2.s_2.F(e4.g_2.c, modifier, composer);
                    // The surface content is a new instance with caseId 8, so the label inside the
                    // box is drawn by case 8's row. The color passed alongside it is the p field
                    // of the value composer.j returns for n2.e1_2.a.
                    n2.o7_2.a(null, y1.e_2.a(18), ((n2.d1_2) composer.j(n2.e1_2.a)).p, 0L, 6, 0.0F,
                            y2.i_2.c(-1432624018, new StringContentLambda(label, 8), composer), composer, 12607488, 105);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 7: {
                q2.r_2 composer = (q2.r_2) o;
                int $completing2 = q2.s_2.I(1);
                // Like case 5, this ignores the flags and passes q2.s_2.I(1), here to
                // LibraryScreens.SubtitleText with the label.
                LibraryScreens.SubtitleText(this.label, composer, $completing2);
                break;
            }
            case 8: {
                q2.r_2 composer = (q2.r_2) o;
                int intValue = (Integer) o1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Row with an indicator followed by the label in the theme's text style
                    float indicatorSize = 22;
                    e3.p_2 base = e3.p_2.a;
                    e3.s_2 padded = q1.b_2.s(base, indicatorSize, 18);
                    e3.i_2 verticalAlignment = e3.c_2.I;
                    // q1.h.g(14) is passed to q1.e1_2.a here. Cases 9 and default instead pass
                    // q1.h.a and add a separate q1.i1_2.n spacer of 12.
                    q1.f1_2 rowMeasurePolicy = q1.e1_2.a(q1.h.g(14), verticalAlignment, composer, 54);
                    int keyHash = Long.hashCode(composer.T);
                    q2.j1_2 locals = composer.l();
                    e3.s_2 modifier = e3.a_2.c(padded, composer);
                    e4.b0_2 nodeFactory = e4.g_2.b;
                    composer.d0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.n0();
                    }
                    q2.s_2.F(e4.g_2.e, rowMeasurePolicy, composer);
                    q2.s_2.F(e4.g_2.d, locals, composer);
                    q2.s_2.u(composer, keyHash, e4.g_2.f);
                    q2.s_2.B(composer, e4.g_2.g);
                    q2.s_2.F(e4.g_2.c, modifier, composer);
                    n2.x4_2.a(q1.i1_2.j(base, indicatorSize), 0L, (float) 2.5, 0L, 0, 0.0F, composer, 390, 58);
                    // Unlike the plain-text cases, this one passes a style to n2.x7_2.b: the k
                    // field of the value composer.j returns for n2.n8_2.a. It also passes a
                    // different final argument.
                    p4.n0_2 textStyle = ((n2.m8_2) composer.j(n2.n8_2.a)).k;
                    n2.x7_2.b(this.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131070);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 9: {
                q2.r_2 composer = (q2.r_2) o;
                int intValue = (Integer) o1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Row with an indicator, a gap and the progress text
                    e3.p_2 base = e3.p_2.a;
                    e3.s_2 padded = q1.b_2.s(base, 20, 14);
                    e3.i_2 verticalAlignment = e3.c_2.I;
                    q1.f1_2 rowMeasurePolicy = q1.e1_2.a(q1.h.a, verticalAlignment, composer, 48);
                    int keyHash = Long.hashCode(composer.T);
                    q2.j1_2 locals = composer.l();
                    e3.s_2 modifier = e3.a_2.c(padded, composer);
                    e4.b0_2 nodeFactory = e4.g_2.b;
                    composer.d0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.n0();
                    }
                    q2.s_2.F(e4.g_2.e, rowMeasurePolicy, composer);
                    q2.s_2.F(e4.g_2.d, locals, composer);
                    q2.s_2.u(composer, keyHash, e4.g_2.f);
                    q2.s_2.B(composer, e4.g_2.g);
                    q2.s_2.F(e4.g_2.c, modifier, composer);
                    n2.x4_2.a(q1.i1_2.j(base, 22), 0L, (float) 2.5, 0L, 0, 0.0F, composer, 390, 58);
                    q1.b_2.e(q1.i1_2.n(base, 12), composer);
                    // The text is "Adding " followed by the label and an ellipsis, so a label of
                    // "page" shows "Adding page…".
                    n2.x7_2.b("Adding " + this.label + "\u2026", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 262142);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 10: {
                q2.r_2 composer = (q2.r_2) o;
                int intValue = (Integer) o1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    n2.x7_2.b(this.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 11: {
                q2.r_2 composer = (q2.r_2) o;
                int intValue = (Integer) o1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    n2.x7_2.b(this.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 12: {
                q2.r_2 composer = (q2.r_2) o;
                int intValue = (Integer) o1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Only nullness matters here. A null label shows "New project or folder", any
                    // other label shows "New folder", and the label text itself is never
                    // displayed.
                    n2.x7_2.b(this.label == null ? "New project or folder" : "New folder", null, 0L, 0L, null, 0L, null,
                            0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 13: {
                q2.r_2 composer = (q2.r_2) o;
                // Passes q2.s_2.I(7), not the I(1) used by cases 5 and 7, to
                // CaptureScreens.renderSubtitle with the label.
                int $completing3 = q2.s_2.I(7);
                CaptureScreens.renderSubtitle(this.label, composer, $completing3);
                break;
            }
            case 14: {
                q2.r_2 composer = (q2.r_2) o;
                int intValue = (Integer) o1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    n2.x7_2.b(this.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 15: {
                q2.r_2 composer = (q2.r_2) o;
                int intValue = (Integer) o1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    String str2 = this.label;
                    // The label is shown only when ob.i_2.t returns false for it. Each branch
                    // calls composer.a0 with its own key, and composer.p(false) after the if runs
                    // on both paths.
                    if (!ob.i_2.t(str2)) {
                        composer.a0(-453815705);
                        n2.x7_2.b(str2, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.a0(-1183368628);
                    }
                    composer.p(false);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            // Reached for any caseId outside 0–15. It builds the same row as case 9, with
            // "Preparing " in place of "Adding ".
            default: {
                q2.r_2 composer = (q2.r_2) o;
                int intValue = (Integer) o1;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Row with an indicator, a gap and the progress text
                    e3.p_2 base = e3.p_2.a;
                    e3.s_2 padded = q1.b_2.s(base, 20, 14);
                    e3.i_2 verticalAlignment = e3.c_2.I;
                    q1.f1_2 rowMeasurePolicy = q1.e1_2.a(q1.h.a, verticalAlignment, composer, 48);
                    int keyHash = Long.hashCode(composer.T);
                    q2.j1_2 locals = composer.l();
                    e3.s_2 modifier = e3.a_2.c(padded, composer);
                    e4.b0_2 nodeFactory = e4.g_2.b;
                    composer.d0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.n0();
                    }
                    q2.s_2.F(e4.g_2.e, rowMeasurePolicy, composer);
                    q2.s_2.F(e4.g_2.d, locals, composer);
                    q2.s_2.u(composer, keyHash, e4.g_2.f);
                    q2.s_2.B(composer, e4.g_2.g);
                    q2.s_2.F(e4.g_2.c, modifier, composer);
                    n2.x4_2.a(q1.i1_2.j(base, 22), 0L, (float) 2.5, 0L, 0, 0.0F, composer, 390, 58);
                    q1.b_2.e(q1.i1_2.n(base, 12), composer);
                    n2.x7_2.b("Preparing " + this.label + "\u2026", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 262142);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
        }
        // Reached only by cases 5, 7 and 13, which break instead of returning.
        return sa.p_2.a;
    }
}
