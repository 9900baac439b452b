/*
 * Supplies the content for toolbar and menu items as a single Function2 whose constructor-chosen
 * variant picks one of thirty branches in invoke. Each branch casts the first argument to q2.r_2
 * and unboxes the second as an int, then either passes a fixed label string to x7_2.b or passes an
 * image vector, optional description and optional size argument to n2.v2_2.b. Three branches build
 * their vector lazily and keep it in a static field of another class, so the first invoke of that
 * branch pays the build cost and later ones reuse it.
 */
package app.pdf;

import d8.fa_2;

import app.common.ga_2;
import app.common.oa_2;
import app.common.qa_2;
import app.common.ua_2;

import java.util.ArrayList;

import app.ui.x7_2;

public final class ToolbarItemContent implements kotlin.jvm.functions.Function2 {
    /**
     * Fixed at construction and never changed; values 0 to 28 each have their own case, and 29 or
     * any other value, negative ones included, falls to the default branch.
     */
    public final int variant;

    public ToolbarItemContent(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // Read once before the switch, but only cases 1, 3, 24, 27 and the default use it, each as
        // the first argument to q1.i1_2.j together with a size of 18 or 16.
        e3.p_2 modifierCompanion = e3.p_2.a;
        // Returned at the end of every case, so callers get Unit no matter which branch ran.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                q2.r_2 composer = (q2.r_2) composerObject;
                // The second argument must be a boxed Integer and the first a q2.r_2; any other
                // type makes these casts throw ClassCastException.
                int intValue = ((Integer) changedObject).intValue();
                // The branch depends on the low two bits of the changed flags: for 2, intValue & 1
                // is 0 and (2 & 3) != 2 is false; for 3, the arguments become 1 and true; for 6, 6
                // & 3 is 2, so the second argument is again false. When S returns false only V is
                // called and x7_2.b is not reached.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Every label case passes its string with the same trailing constants 6, 0 and
                    // 262142 and null or zero for the options in between, so changing one label
                    // means editing only the string.
                    x7_2.b("Draw your signature", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.V();
                }
                return unit;
            case 1:
                q2.r_2 composer2 = (q2.r_2) composerObject;
                int intValue2 = ((Integer) changedObject).intValue();
                if (composer2.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // Unlike most icon cases, this one passes both a description string and a size
                    // argument built with 18, and its trailing flags are 432 and 8 instead of 48
                    // and 12.
                    n2.v2_2.b(fa_2.a(), "Zoom in", q1.i1_2.j(modifierCompanion, 18), 0L, composer2, 432, 8);
                } else {
                    composer2.V();
                }
                return unit;
            case 2:
                q2.r_2 composer3 = (q2.r_2) composerObject;
                int intValue3 = ((Integer) changedObject).intValue();
                if (composer3.S(intValue3 & 1, (intValue3 & 3) != 2)) {
                    x7_2.b("Annotations", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 262142);
                } else {
                    composer3.V();
                }
                return unit;
            case 3:
                q2.r_2 composer4 = (q2.r_2) composerObject;
                int intValue4 = ((Integer) changedObject).intValue();
                if (composer4.S(intValue4 & 1, (intValue4 & 3) != 2)) {
                    // Build the "Rounded.Remove" vector once and cache it
                    r3.f_2 imageVector = ga_2.a;
                    if (imageVector == null) {
                        // The same constructor arguments are used for the DarkMode and ContentCopy
                        // builders in cases 17 and 24, differing only in the name string.
                        r3.e_2 removeBuilder = new r3.e_2("Rounded.Remove", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int removeFillType = r3.i0_2.a;
                        // The fill wraps l3.s_2.b, and the same wrapping appears for all three
                        // built vectors.
                        l3.o0_2 removeFill = new l3.o0_2(l3.s_2.b);
                        // Initial capacity 32 is larger than the eight nodes added, so the list
                        // does not grow while it is filled.
                        ArrayList pathNodes = new ArrayList<>(32);
                        // The list is handed to the builder in the order added, ending with the
                        // shared r3.k_2.c instance.
                        pathNodes.add(new r3.o_2(18.0F, 13.0F));
                        pathNodes.add(new r3.m_2(6.0F));
                        pathNodes.add(new r3.t_2(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F));
                        pathNodes.add(new r3.y_2(0.45F, -1.0F, 1.0F, -1.0F));
                        pathNodes.add(new r3.u_2(12.0F));
                        pathNodes.add(new r3.t_2(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F));
                        pathNodes.add(new r3.y_2(-0.45F, 1.0F, -1.0F, 1.0F));
                        pathNodes.add(r3.k_2.c);
                        // The builder is filled through the static r3.e_2.a before b() builds the
                        // result.
                        r3.e_2.a(removeBuilder, pathNodes, 0, removeFill);
                        imageVector = removeBuilder.b();
                        // Storing the result is what makes the null check above succeed on later
                        // calls; without it the vector would be rebuilt on every invoke of this
                        // case.
                        ga_2.a = imageVector;
                    }
                    // Passes the description "Zoom out" with the same 18 size argument and 432, 8
                    // flags as the "Zoom in" case 1, so both zoom icons get matching arguments.
                    n2.v2_2.b(imageVector, "Zoom out", q1.i1_2.j(modifierCompanion, 18), 0L, composer4, 432, 8);
                } else {
                    composer4.V();
                }
                return unit;
            case 4:
                q2.r_2 composer5 = (q2.r_2) composerObject;
                int intValue5 = ((Integer) changedObject).intValue();
                if (composer5.S(intValue5 & 1, (intValue5 & 3) != 2)) {
                    // Icon cases without a description or size pass null for both and the flags 48
                    // and 12; cases 4, 5, 7, 9, 11, 14, 16, 17, 19 and 21 all follow this pattern.
                    n2.v2_2.b(e8.p1_2.a(), null, null, 0L, composer5, 48, 12);
                } else {
                    composer5.V();
                }
                return unit;
            case 5:
                q2.r_2 composer6 = (q2.r_2) composerObject;
                int intValue6 = ((Integer) changedObject).intValue();
                if (composer6.S(intValue6 & 1, (intValue6 & 3) != 2)) {
                    // Cases 5 and 16 pass identical arguments, the vector from oa_2.a() with null
                    // description and size, so editing one case does not change the other.
                    n2.v2_2.b(oa_2.a(), null, null, 0L, composer6, 48, 12);
                } else {
                    composer6.V();
                }
                return unit;
            case 6:
                q2.r_2 composer7 = (q2.r_2) composerObject;
                int intValue7 = ((Integer) changedObject).intValue();
                if (composer7.S(intValue7 & 1, (intValue7 & 3) != 2)) {
                    x7_2.b("Save as template\u2026", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 262142);
                } else {
                    composer7.V();
                }
                return unit;
            case 7:
                q2.r_2 composer8 = (q2.r_2) composerObject;
                int intValue8 = ((Integer) changedObject).intValue();
                if (composer8.S(intValue8 & 1, (intValue8 & 3) != 2)) {
                    n2.v2_2.b(qa_2.a(), null, null, 0L, composer8, 48, 12);
                } else {
                    composer8.V();
                }
                return unit;
            case 8:
                q2.r_2 composer9 = (q2.r_2) composerObject;
                int intValue9 = ((Integer) changedObject).intValue();
                if (composer9.S(intValue9 & 1, (intValue9 & 3) != 2)) {
                    x7_2.b("Prepare for signature\u2026", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 6, 0, 262142);
                } else {
                    composer9.V();
                }
                return unit;
            case 9:
                q2.r_2 composer10 = (q2.r_2) composerObject;
                int intValue10 = ((Integer) changedObject).intValue();
                if (composer10.S(intValue10 & 1, (intValue10 & 3) != 2)) {
                    n2.v2_2.b(e8.n1_2.a(), null, null, 0L, composer10, 48, 12);
                } else {
                    composer10.V();
                }
                return unit;
            case 10:
                q2.r_2 composer11 = (q2.r_2) composerObject;
                int intValue11 = ((Integer) changedObject).intValue();
                if (composer11.S(intValue11 & 1, (intValue11 & 3) != 2)) {
                    x7_2.b("Page tools", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 6, 0, 262142);
                } else {
                    composer11.V();
                }
                return unit;
            case 11:
                q2.r_2 composer12 = (q2.r_2) composerObject;
                int intValue12 = ((Integer) changedObject).intValue();
                if (composer12.S(intValue12 & 1, (intValue12 & 3) != 2)) {
                    n2.v2_2.b(e8.x0_2.a(), null, null, 0L, composer12, 48, 12);
                } else {
                    composer12.V();
                }
                return unit;
            case 12:
                q2.r_2 composer13 = (q2.r_2) composerObject;
                int intValue13 = ((Integer) changedObject).intValue();
                if (composer13.S(intValue13 & 1, (intValue13 & 3) != 2)) {
                    // The only icon case with a description but no size argument; it still uses
                    // the 48, 12 flags of the unsized cases.
                    n2.v2_2.b(e8.v1_2.a(), "More", null, 0L, composer13, 48, 12);
                } else {
                    composer13.V();
                }
                return unit;
            case 13:
                q2.r_2 composer14 = (q2.r_2) composerObject;
                int intValue14 = ((Integer) changedObject).intValue();
                if (composer14.S(intValue14 & 1, (intValue14 & 3) != 2)) {
                    x7_2.b("Form fields\u2026", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 6, 0, 262142);
                } else {
                    composer14.V();
                }
                return unit;
            case 14:
                q2.r_2 composer15 = (q2.r_2) composerObject;
                int intValue15 = ((Integer) changedObject).intValue();
                if (composer15.S(intValue15 & 1, (intValue15 & 3) != 2)) {
                    // Case 27 passes the same e8.g1_2.a() vector but adds a size of 16 and the
                    // 432, 8 flags.
                    n2.v2_2.b(e8.g1_2.a(), null, null, 0L, composer15, 48, 12);
                } else {
                    composer15.V();
                }
                return unit;
            case 15:
                q2.r_2 composer16 = (q2.r_2) composerObject;
                int intValue16 = ((Integer) changedObject).intValue();
                if (composer16.S(intValue16 & 1, (intValue16 & 3) != 2)) {
                    x7_2.b("Reorder pages\u2026", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 6, 0, 262142);
                } else {
                    composer16.V();
                }
                return unit;
            case 16:
                q2.r_2 composer17 = (q2.r_2) composerObject;
                int intValue17 = ((Integer) changedObject).intValue();
                if (composer17.S(intValue17 & 1, (intValue17 & 3) != 2)) {
                    n2.v2_2.b(oa_2.a(), null, null, 0L, composer17, 48, 12);
                } else {
                    composer17.V();
                }
                return unit;
            case 17:
                q2.r_2 composer18 = (q2.r_2) composerObject;
                int intValue18 = ((Integer) changedObject).intValue();
                if (composer18.S(intValue18 & 1, (intValue18 & 3) != 2)) {
                    // Build the "Rounded.DarkMode" vector once and cache it
                    r3.f_2 darkModeVector = e8.z0_2.a;
                    if (darkModeVector == null) {
                        r3.e_2 darkModeBuilder = new r3.e_2("Rounded.DarkMode", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int darkModeFillType = r3.i0_2.a;
                        l3.o0_2 darkModeFill = new l3.o0_2(l3.s_2.b);
                        // Unlike case 3, the path here comes from k1.t_2.p with the start point
                        // (11.01, 3.05), and its node list is read from darkModePath.a after c()
                        // has been called.
                        r3.g_2 darkModePath = k1.t_2.p(11.01F, 3.05F);
                        darkModePath.d(6.51F, 3.54F, 3.0F, 7.36F, 3.0F, 12.0F);
                        darkModePath.e(0.0F, 4.97F, 4.03F, 9.0F, 9.0F, 9.0F);
                        darkModePath.e(4.63F, 0.0F, 8.45F, -3.5F, 8.95F, -8.0F);
                        darkModePath.e(0.09F, -0.79F, -0.78F, -1.42F, -1.54F, -0.95F);
                        darkModePath.e(-0.84F, 0.54F, -1.84F, 0.85F, -2.91F, 0.85F);
                        darkModePath.e(-2.98F, 0.0F, -5.4F, -2.42F, -5.4F, -5.4F);
                        darkModePath.e(0.0F, -1.06F, 0.31F, -2.06F, 0.84F, -2.89F);
                        // This call ends at (11.01, 3.05), the same point the path started from,
                        // before c() is called.
                        darkModePath.d(12.39F, 3.94F, 11.9F, 2.98F, 11.01F, 3.05F);
                        darkModePath.c();
                        r3.e_2.a(darkModeBuilder, darkModePath.a, 0, darkModeFill);
                        darkModeVector = darkModeBuilder.b();
                        e8.z0_2.a = darkModeVector;
                    }
                    n2.v2_2.b(darkModeVector, null, null, 0L, composer18, 48, 12);
                } else {
                    composer18.V();
                }
                return unit;
            case 18:
                q2.r_2 composer19 = (q2.r_2) composerObject;
                int intValue19 = ((Integer) changedObject).intValue();
                if (composer19.S(intValue19 & 1, (intValue19 & 3) != 2)) {
                    x7_2.b("Undo last page edit", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 6, 0, 262142);
                } else {
                    composer19.V();
                }
                return unit;
            case 19:
                q2.r_2 composer20 = (q2.r_2) composerObject;
                int intValue20 = ((Integer) changedObject).intValue();
                if (composer20.S(intValue20 & 1, (intValue20 & 3) != 2)) {
                    // Case 19 and the default branch pass the same ua_2.a() vector; only the
                    // default adds the 16 size argument and the 432, 8 flags.
                    n2.v2_2.b(ua_2.a(), null, null, 0L, composer20, 48, 12);
                } else {
                    composer20.V();
                }
                return unit;
            case 20:
                q2.r_2 composer21 = (q2.r_2) composerObject;
                int intValue21 = ((Integer) changedObject).intValue();
                if (composer21.S(intValue21 & 1, (intValue21 & 3) != 2)) {
                    x7_2.b("Document info", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 6, 0, 262142);
                } else {
                    composer21.V();
                }
                return unit;
            case 21:
                q2.r_2 composer22 = (q2.r_2) composerObject;
                int intValue22 = ((Integer) changedObject).intValue();
                if (composer22.S(intValue22 & 1, (intValue22 & 3) != 2)) {
                    n2.v2_2.b(e8.r1_2.a(), null, null, 0L, composer22, 48, 12);
                } else {
                    composer22.V();
                }
                return unit;
            case 22:
                q2.r_2 composer23 = (q2.r_2) composerObject;
                int intValue23 = ((Integer) changedObject).intValue();
                if (composer23.S(intValue23 & 1, (intValue23 & 3) != 2)) {
                    x7_2.b("Save annotated copy", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 6, 0, 262142);
                } else {
                    composer23.V();
                }
                return unit;
            case 23:
                q2.r_2 composer24 = (q2.r_2) composerObject;
                int intValue24 = ((Integer) changedObject).intValue();
                if (composer24.S(intValue24 & 1, (intValue24 & 3) != 2)) {
                    x7_2.b("Copy", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 6, 0, 262142);
                } else {
                    composer24.V();
                }
                return unit;
            case 24:
                q2.r_2 composer25 = (q2.r_2) composerObject;
                int intValue25 = ((Integer) changedObject).intValue();
                if (composer25.S(intValue25 & 1, (intValue25 & 3) != 2)) {
                    // Build the "Rounded.ContentCopy" vector once and cache it
                    r3.f_2 imageVector2 = e8.w0_2.a;
                    if (imageVector2 == null) {
                        r3.e_2 copyBuilder = new r3.e_2("Rounded.ContentCopy", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int copyFillType = r3.i0_2.a;
                        l3.o0_2 copyFill = new l3.o0_2(l3.s_2.b);
                        // Created directly with new r3.g_2() instead of through k1.t_2.p, so its
                        // first call is j with the start point (15.0, 20.0).
                        r3.g_2 copyPath = new r3.g_2();
                        copyPath.j(15.0F, 20.0F);
                        copyPath.f(5.0F);
                        copyPath.m(7.0F);
                        copyPath.e(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                        copyPath.g(0.0F);
                        copyPath.d(3.45F, 6.0F, 3.0F, 6.45F, 3.0F, 7.0F);
                        copyPath.n(13.0F);
                        copyPath.e(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        copyPath.g(10.0F);
                        copyPath.e(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                        copyPath.n(0.0F);
                        copyPath.d(16.0F, 20.45F, 15.55F, 20.0F, 15.0F, 20.0F);
                        copyPath.c();
                        // A second subpath begins here with j at (20.0, 16.0); each of the three
                        // subpaths starts with j and ends with c(), and all three go into the
                        // single node list copyPath.a.
                        copyPath.j(20.0F, 16.0F);
                        copyPath.m(4.0F);
                        copyPath.e(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        copyPath.f(9.0F);
                        copyPath.d(7.9F, 2.0F, 7.0F, 2.9F, 7.0F, 4.0F);
                        copyPath.n(12.0F);
                        copyPath.e(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        copyPath.g(9.0F);
                        copyPath.d(19.1F, 18.0F, 20.0F, 17.1F, 20.0F, 16.0F);
                        copyPath.c();
                        // The third subpath, starting at (18.0, 16.0), uses only the single-value
                        // calls f, m, g and m before c().
                        copyPath.j(18.0F, 16.0F);
                        copyPath.f(9.0F);
                        copyPath.m(4.0F);
                        copyPath.g(9.0F);
                        copyPath.m(16.0F);
                        copyPath.c();
                        r3.e_2.a(copyBuilder, copyPath.a, 0, copyFill);
                        imageVector2 = copyBuilder.b();
                        e8.w0_2.a = imageVector2;
                    }
                    // This copy icon passes a null description and a size of 16, unlike the 18
                    // used by the zoom icons in cases 1 and 3.
                    n2.v2_2.b(imageVector2, null, q1.i1_2.j(modifierCompanion, 16), 0L, composer25, 432, 8);
                } else {
                    composer25.V();
                }
                return unit;
            case 25:
                q2.r_2 composer26 = (q2.r_2) composerObject;
                int intValue26 = ((Integer) changedObject).intValue();
                if (composer26.S(intValue26 & 1, (intValue26 & 3) != 2)) {
                    x7_2.b("Edit text", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                } else {
                    composer26.V();
                }
                return unit;
            case 26:
                q2.r_2 composer27 = (q2.r_2) composerObject;
                int intValue27 = ((Integer) changedObject).intValue();
                if (composer27.S(intValue27 & 1, (intValue27 & 3) != 2)) {
                    x7_2.b("Document", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                } else {
                    composer27.V();
                }
                return unit;
            case 27:
                q2.r_2 composer28 = (q2.r_2) composerObject;
                int intValue28 = ((Integer) changedObject).intValue();
                if (composer28.S(intValue28 & 1, (intValue28 & 3) != 2)) {
                    n2.v2_2.b(e8.g1_2.a(), null, q1.i1_2.j(modifierCompanion, 16), 0L, composer28, 432, 8);
                } else {
                    composer28.V();
                }
                return unit;
            case 28:
                q2.r_2 composer29 = (q2.r_2) composerObject;
                int intValue29 = ((Integer) changedObject).intValue();
                if (composer29.S(intValue29 & 1, (intValue29 & 3) != 2)) {
                    x7_2.b("Undo", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 6, 0, 262142);
                } else {
                    composer29.V();
                }
                return unit;
            // Reached for variant 29 and for any other value not matched above, so an out-of-range
            // variant still makes this icon call rather than throwing.
            default:
                q2.r_2 composer30 = (q2.r_2) composerObject;
                int intValue30 = ((Integer) changedObject).intValue();
                if (composer30.S(intValue30 & 1, (intValue30 & 3) != 2)) {
                    n2.v2_2.b(ua_2.a(), null, q1.i1_2.j(modifierCompanion, 16), 0L, composer30, 432, 8);
                } else {
                    composer30.V();
                }
                return unit;
        }
    }
}
