/*
 * Bundles thirty separate two-argument bodies into one class, with the constructor's variant
 * picking which body invoke runs; any value outside 0 to 28 falls to the last body. Variants 0 to
 * 18 take a q2.r_2 and an Integer, and depending on composer.S they either pass an icon to
 * n2.v2_2.b or a string to x7_2.b, or they call composer.V. Four of those icons are built from
 * vector paths on first use and kept in static fields, so later calls reuse the same object.
 * Variants 19 to 28 and the default cast their arguments and return a value read from, or built
 * out of, the second one.
 */
package app.pdf;

import d8.ha_2;
import d8.ia_2;
import app.common.gf_2;
import app.common.sa_2;
import app.common.va_2;
import app.ui.x7_2;

import java.util.Map;

public final class ToolbarContentLambda implements gb.e_2 {
    /**
     * Set once in the constructor, so a given instance always runs the same branch of invoke.
     */
    public final int variant;

    public ToolbarContentLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Each case returns at its end, so no branch falls through to the next; unknown variants
        // reach the default body rather than throwing.
        switch (this.variant) {
            case 0:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    // p1 must be a non-null Integer: another type makes the cast throw
                    // ClassCastException, and null makes intValue throw NullPointerException.
                    int n = ((Integer) p1).intValue();
                    // composer.S receives the low bit of n and whether the two low bits differ
                    // from binary 10. For n = 2 it gets 0 and false, for n = 3 it gets 1 and true,
                    // and for n = 0 it gets 0 and true. Variants 0 to 18 all use this same gate.
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        r3.f_2 icon = va_2.a;
                        // The icon is built only while va_2.a is null and is then stored back, so
                        // every later call skips path construction and passes the cached object.
                        if (icon == null) {
                            // The builder is named "Rounded.ViewList" with 24 for each size value.
                            // The path below has six closed subpaths, each ended by path.c(), and
                            // all of them go into one fill.
                            r3.e_2 builder = new r3.e_2("Rounded.ViewList", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int fillType = r3.i0_2.a;
                            l3.o0_2 fill = new l3.o0_2(l3.s_2.b);
                            r3.g_2 path = new r3.g_2();
                            path.j(4.0f, 14.0f);
                            path.g(2.0f);
                            path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                            path.n(-2.0f);
                            path.e(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                            path.f(4.0f);
                            path.e(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                            path.n(2.0f);
                            path.d(3.0f, 13.55f, 3.45f, 14.0f, 4.0f, 14.0f);
                            path.c();
                            path.j(4.0f, 19.0f);
                            path.g(2.0f);
                            path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                            path.n(-2.0f);
                            path.e(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                            path.f(4.0f);
                            path.e(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                            path.n(2.0f);
                            path.d(3.0f, 18.55f, 3.45f, 19.0f, 4.0f, 19.0f);
                            path.c();
                            path.j(4.0f, 9.0f);
                            path.g(2.0f);
                            path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                            path.m(6.0f);
                            path.e(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                            path.f(4.0f);
                            path.d(3.45f, 5.0f, 3.0f, 5.45f, 3.0f, 6.0f);
                            path.n(2.0f);
                            path.d(3.0f, 8.55f, 3.45f, 9.0f, 4.0f, 9.0f);
                            path.c();
                            path.j(9.0f, 14.0f);
                            path.g(11.0f);
                            path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                            path.n(-2.0f);
                            path.e(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                            path.f(9.0f);
                            path.e(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                            path.n(2.0f);
                            path.d(8.0f, 13.55f, 8.45f, 14.0f, 9.0f, 14.0f);
                            path.c();
                            path.j(9.0f, 19.0f);
                            path.g(11.0f);
                            path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                            path.n(-2.0f);
                            path.e(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                            path.f(9.0f);
                            path.e(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                            path.n(2.0f);
                            path.d(8.0f, 18.55f, 8.45f, 19.0f, 9.0f, 19.0f);
                            path.c();
                            path.j(8.0f, 6.0f);
                            path.n(2.0f);
                            path.e(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                            path.g(11.0f);
                            path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                            path.m(6.0f);
                            path.e(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                            path.f(9.0f);
                            path.d(8.45f, 5.0f, 8.0f, 5.45f, 8.0f, 6.0f);
                            path.c();
                            // The whole path is added in a single call with the fill made above,
                            // and builder.b() produces the r3.f_2 that gets cached.
                            r3.e_2.a(builder, path.a, 0, fill);
                            icon = builder.b();
                            va_2.a = icon;
                        }
                        // Whether built just now or taken from the cache, the icon reaches
                        // n2.v2_2.b with "Pages" as the second argument.
                        n2.v2_2.b(icon, "Pages", null, 0L, composer, 48, 12);
                    } else {
                        // When S returns false, only V is called and nothing is passed to
                        // n2.v2_2.b; the case still returns sa.p_2.a.
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 1:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        // Unlike the cached-icon variants, this one calls sa_2.a() on every
                        // invocation and passes null as the second argument. Variants 3, 8, 10 and
                        // 12 follow the same shape with other icon calls.
                        n2.v2_2.b(sa_2.a(), null, null, 0L, composer, 48, 12);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 2:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        // Variants 2, 7, 9, 11, 13, 17 and 18 differ only in the string given to
                        // x7_2.b; every other argument, including the trailing 6, 0 and 262142, is
                        // the same in each.
                        x7_2.b("Bookmarks", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 3:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        n2.v2_2.b(d9.b_2.a(), null, null, 0L, composer, 48, 12);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 4:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        // Same shape as variant 1, but the second argument is "Close signing"
                        // rather than null.
                        n2.v2_2.b(e8.t0_2.a(), "Close signing", null, 0L, composer, 48, 12);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 5:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        // Cached in e8.z1_2.a with the same build-once rule as variant 0.
                        r3.f_2 icon = e8.z1_2.a;
                        if (icon == null) {
                            // This path comes from k1.t_2.p(16.0f, 11.0f) instead of a new r3.g_2,
                            // and it has four closed subpaths.
                            r3.e_2 builder = new r3.e_2("Rounded.People", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int fillType = r3.i0_2.a;
                            l3.o0_2 fill = new l3.o0_2(l3.s_2.b);
                            r3.g_2 path = k1.t_2.p(16.0f, 11.0f);
                            path.e(1.66f, 0.0f, 2.99f, -1.34f, 2.99f, -3.0f);
                            path.k(17.66f, 5.0f, 16.0f, 5.0f);
                            path.l(-3.0f, 1.34f, -3.0f, 3.0f);
                            path.l(1.34f, 3.0f, 3.0f, 3.0f);
                            path.c();
                            path.j(8.0f, 11.0f);
                            path.e(1.66f, 0.0f, 2.99f, -1.34f, 2.99f, -3.0f);
                            path.k(9.66f, 5.0f, 8.0f, 5.0f);
                            path.k(5.0f, 6.34f, 5.0f, 8.0f);
                            path.l(1.34f, 3.0f, 3.0f, 3.0f);
                            path.c();
                            path.j(8.0f, 13.0f);
                            path.e(-2.33f, 0.0f, -7.0f, 1.17f, -7.0f, 3.5f);
                            path.h(1.0f, 18.0f);
                            path.e(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                            path.g(12.0f);
                            path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                            path.n(-1.5f);
                            path.e(0.0f, -2.33f, -4.67f, -3.5f, -7.0f, -3.5f);
                            path.c();
                            path.j(16.0f, 13.0f);
                            path.e(-0.29f, 0.0f, -0.62f, 0.02f, -0.97f, 0.05f);
                            path.e(0.02f, 0.01f, 0.03f, 0.03f, 0.04f, 0.04f);
                            path.e(1.14f, 0.83f, 1.93f, 1.94f, 1.93f, 3.41f);
                            path.h(17.0f, 18.0f);
                            path.e(0.0f, 0.35f, -0.07f, 0.69f, -0.18f, 1.0f);
                            path.h(22.0f, 19.0f);
                            path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                            path.n(-1.5f);
                            path.e(0.0f, -2.33f, -4.67f, -3.5f, -7.0f, -3.5f);
                            path.c();
                            r3.e_2.a(builder, path.a, 0, fill);
                            icon = builder.b();
                            e8.z1_2.a = icon;
                        }
                        // "Recipients" is also the string variant 13 passes to x7_2.b, so both
                        // places must change together if that wording changes.
                        n2.v2_2.b(icon, "Recipients", null, 0L, composer, 48, 12);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 6:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        // The icon call runs on every invocation, with "More" as the second
                        // argument.
                        n2.v2_2.b(e8.v1_2.a(), "More", null, 0L, composer, 48, 12);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 7:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        x7_2.b("Fill fields", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 8:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        n2.v2_2.b(e8.g1_2.a(), null, null, 0L, composer, 48, 12);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 9:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        x7_2.b("Clear all fields", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 10:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        n2.v2_2.b(e8.b1_2.a(), null, null, 0L, composer, 48, 12);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 11:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        x7_2.b("Save signed copy", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 12:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        n2.v2_2.b(e8.e1_2.a(), null, null, 0L, composer, 48, 12);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 13:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        x7_2.b("Recipients", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 14:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        // Cached in ia_2.a. The builder is named "Rounded.ArrowUpward" and its
                        // path has a single closed subpath.
                        r3.f_2 icon = ia_2.a;
                        if (icon == null) {
                            r3.e_2 builder = new r3.e_2("Rounded.ArrowUpward", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int fillType = r3.i0_2.a;
                            l3.o0_2 fill = new l3.o0_2(l3.s_2.b);
                            r3.g_2 path = new r3.g_2();
                            path.j(13.0f, 19.0f);
                            path.m(7.83f);
                            path.i(4.88f, 4.88f);
                            path.e(0.39f, 0.39f, 1.03f, 0.39f, 1.42f, 0.0f);
                            path.e(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                            path.i(-6.59f, -6.59f);
                            path.e(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                            path.i(-6.6f, 6.58f);
                            path.e(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                            path.e(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                            path.h(11.0f, 7.83f);
                            path.m(19.0f);
                            path.e(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                            path.l(1.0f, -0.45f, 1.0f, -1.0f);
                            path.c();
                            r3.e_2.a(builder, path.a, 0, fill);
                            icon = builder.b();
                            ia_2.a = icon;
                        }
                        // Variants 14 and 15 form a pair, passing "Move up" and "Move down" with
                        // their own cached icons.
                        n2.v2_2.b(icon, "Move up", null, 0L, composer, 48, 12);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 15:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        // Cached in ha_2.a, separately from the upward icon, so each of the two is
                        // built at most once while its field stays set.
                        r3.f_2 icon = ha_2.a;
                        if (icon == null) {
                            r3.e_2 builder = new r3.e_2("Rounded.ArrowDownward", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int fillType = r3.i0_2.a;
                            l3.o0_2 fill = new l3.o0_2(l3.s_2.b);
                            r3.g_2 path = new r3.g_2();
                            path.j(11.0f, 5.0f);
                            path.n(11.17f);
                            path.i(-4.88f, -4.88f);
                            path.e(-0.39f, -0.39f, -1.03f, -0.39f, -1.42f, 0.0f);
                            path.e(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                            path.i(6.59f, 6.59f);
                            path.e(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                            path.i(6.59f, -6.59f);
                            path.e(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                            path.e(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                            path.h(13.0f, 16.17f);
                            path.m(5.0f);
                            path.e(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                            path.l(-1.0f, 0.45f, -1.0f, 1.0f);
                            path.c();
                            r3.e_2.a(builder, path.a, 0, fill);
                            icon = builder.b();
                            ha_2.a = icon;
                        }
                        n2.v2_2.b(icon, "Move down", null, 0L, composer, 48, 12);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 16:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        // Uses the same e8.b1_2.a() call as variant 10, but passes "Remove
                        // recipient" where variant 10 passes null.
                        n2.v2_2.b(e8.b1_2.a(), "Remove recipient", null, 0L, composer, 48, 12);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 17:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        x7_2.b("Name", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 18:
                {
                    q2.r_2 composer = (q2.r_2) p0;
                    int n = ((Integer) p1).intValue();
                    if (composer.S((n & 1), (n & 3) != 2)) {
                        // The only label here that contains punctuation; it goes to x7_2.b like
                        // the shorter labels.
                        x7_2.b("Email (optional for local signing)", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.V();
                    }
                    return sa.p_2.a;
                }
            case 19:
                {
                    b3.a_2 scope = (b3.a_2) p0;
                    b3.d_2 edits = (b3.d_2) p1;
                    // body is the same map object as edits.b, so every put and remove below
                    // changes edits.b itself rather than a copy.
                    Map body = edits.b;
                    f1.k0_2 table = edits.n;
                    // keys and vals are indexed by slot, while m packs one control byte per slot,
                    // eight to a long, so byte i of m[slot] belongs to slot slot * 8 + i.
                    Object[] keys = table.b;
                    Object[] vals = table.c;
                    long[] m = table.a;
                    // last is the index of the final long to scan. An m shorter than two longs
                    // makes it negative; for m.length = 1, last is -1 and the loop is skipped.
                    int last = m.length - 2;
                    // Walks the occupied slots of the hash table, one group of eight control bytes at a time
                    if (last >= 0) {
                        for (int slot = 0;; slot++) {
                            long word = m[slot];
                            // A byte adds its high bit to the mask only if its high bit is set and
                            // its lowest bit is clear, so bytes at or above 128 with bit 0 clear.
                            // The group is scanned only when at least one byte misses that
                            // pattern; a group made entirely of such bytes is skipped.
                            if ((((~word) << 7) & word & 0x8080808080808080L) != 0x8080808080808080L) {
                                // For slot < last, slot - last is negative, so its complement is
                                // non-negative and >>> 31 gives 0, making count 8. At slot == last
                                // it gives 1, making count 7. With m.length = 3, last is 1, so
                                // slot 0 reads 8 bytes and slot 1 reads 7.
                                int count = 8 - (~(slot - last) >>> 31);
                                for (int i = 0; i < count; i++) {
                                    // Only bytes below 128 count as occupied. The arithmetic shift
                                    // after each byte copies in sign bits at the top, but at most
                                    // count bytes are examined, so those filled bits are never
                                    // read.
                                    if ((0xffL & word) < 128L) {
                                        // Slot 2, byte 5 gives index 2 * 8 + 5 = 21 into keys and
                                        // vals.
                                        int index = (slot << 3) + i;
                                        Object key = keys[index];
                                        // The stored value must be a b3.g_2, or this cast throws
                                        // ClassCastException.
                                        b3.g_2 registry = (b3.g_2) vals[index];
                                        Map saved = registry.d();
                                        // An empty map from registry.d() removes key from body
                                        // instead of storing an empty entry, so this loop only
                                        // ever stores non-empty maps.
                                        if (saved.isEmpty()) {
                                            body.remove(key);
                                        } else {
                                            body.put(key, saved);
                                        }
                                    }
                                    word >>= 8;
                                }
                                // Only the last group has count 7, so this break ends the walk
                                // after it. A last group with no occupied byte skips this block
                                // and stops at the slot == last check instead.
                                if (count != 8) break;
                            }
                            if (slot == last) break;
                        }
                    }
                    // An empty body yields null rather than an empty map, so callers see null both
                    // for no edits and for edits whose maps all came back empty.
                    Map candidate = body.isEmpty() ? null : body;
                    return candidate;
                }
            case 20:
                {
                    b3.a_2 scope = (b3.a_2) p0;
                    // Returns the second argument as is, but the first must still be a b3.a_2, or
                    // the cast throws.
                    return p1;
                }
            case 21:
                {
                    b3.a_2 scope = (b3.a_2) p0;
                    // Returns whatever g() gives on field a of the k1.t1_2.
                    return ((k1.t1_2) p1).a.g();
                }
            case 22:
                {
                    c4.o0_2 measurable = (c4.o0_2) p0;
                    // Variants 22 to 25 each pass the Integer to a different method of the same
                    // c4.o0_2, namely b0, Z, g and S in turn, so swapping case numbers swaps which
                    // call is made.
                    return measurable.b0((Integer) p1);
                }
            case 23:
                {
                    c4.o0_2 measurable = (c4.o0_2) p0;
                    return measurable.Z((Integer) p1);
                }
            case 24:
                {
                    c4.o0_2 measurable = (c4.o0_2) p0;
                    return measurable.g((Integer) p1);
                }
            case 25:
                {
                    c4.o0_2 measurable = (c4.o0_2) p0;
                    return measurable.S((Integer) p1);
                }
            case 26:
                {
                    b3.a_2 scope = (b3.a_2) p0;
                    // The result of getValue() is cast to n2.v5_2, so any other type there throws
                    // ClassCastException.
                    return (n2.v5_2) ((n2.u5_2) p1).d.g.getValue();
                }
            case 27:
                {
                    Object[] parts = new Object[2];
                    b3.a_2 scope = (b3.a_2) p0;
                    p4.g_2 text = (p4.g_2) p1;
                    parts[0] = text.n;
                    // Order matters here: text.n goes first and the p4.c0_2.a result, which also
                    // receives scope, goes second.
                    parts[1] = p4.c0_2.a(text.b, p4.c0_2.a, scope);
                    return gf_2.a(parts);
                }
            case 28:
                {
                    b3.a_2 scope = (b3.a_2) p0;
                    // Returns field a of the a5.l_2 without further work.
                    return ((a5.l_2) p1).a;
                }
            default:
                {
                    // Reached by variant 29 and by any variant outside 0 to 28, including
                    // negatives. It passes transform.a then transform.b, in that order, as a
                    // two-element array to gf_2.a.
                    b3.a_2 scope = (b3.a_2) p0;
                    a5.p_2 transform = (a5.p_2) p1;
                    Float[] parts = new Float[]{transform.a, transform.b};
                    return gf_2.a(parts);
                }
        }
    }
}
