/*
 * Emits one small piece of fixed content chosen by id: an icon, optionally with a text, a text
 * label through x7_2.b, or a node holding a progress indicator. invoke reads the composer from its
 * first argument and the changed bits from its second. It checks whether the content may be
 * skipped, then either emits the chosen content or calls composer.V. Every case returns the same
 * unit value.
 */
package app.pdf;

import d8.ga_2;
import app.common.ia_2;
import app.common.la_2;
import app.ui.x7_2;

public final class PdfLabelContent implements gb.e_2 {
    /**
     * Chosen case: ids 0 to 28 each have their own branch, and any other value, negative included,
     * shows the search icon of the default branch.
     */
    public final int $id;

    public PdfLabelContent(int id) {
        this.$id = id;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int id = this.$id;
        sa.p_2 unit = sa.p_2.a;
        q2.r_2 composer = (q2.r_2) o;
        // Unboxing the second argument means a null there throws NullPointerException before any
        // case runs.
        int changed = (Integer) o1;
        // Shared modifier that cases 2 and 4 size through q1.i1_2.j with 18.
        e3.p_2 modifier = e3.p_2.a;
        switch (id) {
            case 0:
                // Skip check repeated in every case: its second argument is false only when the
                // low two bits of changed are exactly 2, so changed 2 gives false and 3 gives
                // true. When S returns false, V is called and nothing is emitted.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Builds the chevron icon once and caches it.
                    r3.f_2 icon = e8.r0_2.a;
                    // The icon lives in the static field e8.r0_2.a, so only a call that finds it
                    // null builds it; later calls reuse the stored value.
                    if (icon == null) {
                        r3.e_2 builder = new r3.e_2("Rounded.ChevronLeft", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = r3.i0_2.a;
                        l3.o0_2 fill = new l3.o0_2(l3.s_2.b);
                        // The path starts at a fixed point and continues through the e, h and i
                        // steps with fixed coordinates, and c finishes it; changing any value
                        // changes the drawn shape.
                        r3.g_2 path = k1.t_2.p(14.71F, 6.71F);
                        path.e(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                        path.h(8.71F, 11.3F);
                        path.e(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                        path.i(4.59F, 4.59F);
                        path.e(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                        path.e(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                        path.h(10.83F, 12.0F);
                        path.i(3.88F, -3.88F);
                        path.e(0.39F, -0.39F, 0.38F, -1.03F, 0.0F, -1.41F);
                        path.c();
                        // The finished path data and fill are added to the builder before b()
                        // produces the icon, which is then stored for reuse.
                        r3.e_2.a(builder, path.a, 0, fill);
                        icon = builder.b();
                        e8.r0_2.a = icon;
                    }
                    // Cases 0, 1, 2, 4, 28 and the default pass a text with their icon; cases 3
                    // and 15 pass null instead.
                    n2.v2_2.b(icon, "Previous page", null, 0L, composer, 48, 12);
                } else {
                    composer.V();
                }
                return unit;
            case 1:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Unlike case 0, this icon comes from e8.s0_2.a() on every call rather than
                    // from a field cached in this file.
                    n2.v2_2.b(e8.s0_2.a(), "Next page", null, 0L, composer, 48, 12);
                } else {
                    composer.V();
                }
                return unit;
            case 2:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Cases 2 and 4 draw the same icon from e8.t0_2.a() with the size 18 modifier
                    // and differ only in their text.
                    n2.v2_2.b(e8.t0_2.a(), "Remove bookmark", q1.i1_2.j(modifier, 18), 0L, composer, 432, 8);
                } else {
                    composer.V();
                }
                return unit;
            case 3:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    n2.v2_2.b(e8.e1_2.a(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.V();
                }
                return unit;
            case 4:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    n2.v2_2.b(e8.t0_2.a(), "Delete annotation", q1.i1_2.j(modifier, 18), 0L, composer, 432, 8);
                } else {
                    composer.V();
                }
                return unit;
            case 5:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Text cases all call x7_2.b with the same defaults and trailing ints and
                    // change only the string; cases 6 and 26 show the same text, as do cases 12
                    // and 14.
                    x7_2.b("Type to search\u2026", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142);
                } else {
                    composer.V();
                }
                return unit;
            case 6:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Password", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            case 7:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Pages", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            case 8:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Share", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            case 9:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Edit text", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            case 10:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Replacement text", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142);
                } else {
                    composer.V();
                }
                return unit;
            case 11:
                // Case 11 emits nothing even when it is not skipped; only the skipped path does
                // anything, by calling V.
                if (!composer.S(changed & 1, (changed & 3) != 2)) {
                    composer.V();
                }
                return unit;
            case 12:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Document metadata", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142);
                } else {
                    composer.V();
                }
                return unit;
            case 13:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Emits a layout node holding a progress indicator.
                    e3.s_2 boxModifier = q1.i1_2.d(q1.i1_2.a, 80);
                    c4.p0_2 measurePolicy = q1.n_2.d(e3.c_2.C, false);
                    // The key hash taken from the composer's T value and the locals from l() are
                    // written into the node below.
                    int keyHash = Long.hashCode(composer.T);
                    q2.j1_2 localMap = composer.l();
                    e3.s_2 materialized = e3.a_2.c(boxModifier, composer);
                    e4.b0_2 factory = e4.g_2.b;
                    // d0 opens a node that p(true) must close at the end of this case; the field S
                    // then decides between creating the node through the factory with k and
                    // calling n0.
                    composer.d0();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.n0();
                    }
                    // With the node open, the measure policy, locals, key hash and materialized
                    // modifier are written into it through the e4.g_2 entries; B is given e4.g_2.g
                    // with no value.
                    q2.s_2.F(e4.g_2.e, measurePolicy, composer);
                    q2.s_2.F(e4.g_2.d, localMap, composer);
                    q2.s_2.u(composer, keyHash, e4.g_2.f);
                    q2.s_2.B(composer, e4.g_2.g);
                    q2.s_2.F(e4.g_2.c, materialized, composer);
                    // The progress indicator is emitted while the node is open, so it becomes that
                    // node's child.
                    n2.x4_2.a(null, 0L, 2.5F, 0L, 0, 0.0F, composer, 384, 59);
                    // Closes the node opened by d0; without this, content emitted after this case
                    // would be added inside the node.
                    composer.p(true);
                } else {
                    composer.V();
                }
                return unit;
            case 14:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Document metadata", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142);
                } else {
                    composer.V();
                }
                return unit;
            case 15:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Icon from la_2.a(), again without a text.
                    n2.v2_2.b(la_2.a(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.V();
                }
                return unit;
            case 16:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Title", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            case 17:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Author", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            case 18:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Subject", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            case 19:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Keywords", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            case 20:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Note", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            case 21:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Move page", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            case 22:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Page to move", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            case 23:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Move to position", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142);
                } else {
                    composer.V();
                }
                return unit;
            case 24:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Contents", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            case 25:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Password protect", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142);
                } else {
                    composer.V();
                }
                return unit;
            case 26:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Password", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            case 27:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    x7_2.b("Repeat password", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142);
                } else {
                    composer.V();
                }
                return unit;
            case 28:
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Back icon from ga_2.a(), shown with its text.
                    n2.v2_2.b(ga_2.a(), "Back", null, 0L, composer, 48, 12);
                } else {
                    composer.V();
                }
                return unit;
            default:
                // Reached for any id not matched above.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    n2.v2_2.b(ia_2.a(), "Search", null, 0L, composer, 48, 12);
                } else {
                    composer.V();
                }
                return unit;
        }
    }
}
