/*
 * Selects one of thirty fixed drawing calls by the int given at construction. invoke casts its
 * first argument to q2.r_2 and its second to Integer, then passes bits of that Integer to S. When
 * S returns true it calls either v2_2.b with an icon object or x7_2.b with a literal string; when
 * S returns false it calls only V. Values 0 to 28 each have their own case, and any other value,
 * negatives included, falls to default. Every path returns sa.p_2.a, and the only state kept
 * across calls is the vector that case 19 stores in e0.d_2.a.
 */
package app.camera2;

import app.pdf2.MessageFormatter;

import d8.fa_2;

import app.common.ab_2;
import app.common.b1_2;
import app.common.b2_2;
import app.common.g1_2;
import app.common.i1_2;
import app.common.ia_2;
import app.common.ja_2;
import app.common.qa_2;
import app.common.r1_2;
import app.common.w1_2;

import app.ui.v2_2;
import app.ui.x7_2;

public final class DrawerItemContent implements gb.e_2 {
    /**
     * Set once in the constructor and never reassigned, so one instance runs the same case on
     * every invoke, and two instances built with the same int behave identically.
     */
    public final int value;

    public DrawerItemContent(int i) {
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every case opens with the same gate on the Integer argument. For 3 it calls S(1, true);
        // for 2 it calls S(0, false); for 6 it also calls S(0, false), because 6 & 1 is 0 and 6 &
        // 3 is 2. Only the low two bits matter.
        switch (this.value) {
            case 0:
                q2.r_2 composer = (q2.r_2) obj;
                // The cast throws ClassCastException if the second argument is not an Integer,
                // before S is reached.
                int iIntValue = ((Integer) obj2).intValue();
                if (composer.S(iIntValue & 1, (iIntValue & 3) != 2)) {
                    // Icon cases share one call shape: an object from a no-argument a() factory,
                    // then null, null, 0L and the ints 48 and 12, so only the factory class
                    // differs between them.
                    v2_2.b(fa_2.a(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.V();
                }
                // The return sits after the if/else, so sa.p_2.a is returned whether S gave true
                // or false.
                return sa.p_2.a;
            case 1:
                q2.r_2 composer2 = (q2.r_2) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                if (composer2.S(iIntValue2 & 1, (iIntValue2 & 3) != 2)) {
                    // Case 1 takes its icon object from e8.q0_2 and case 14 uses e8.n0_2 from the
                    // same package; the remaining factory-based icon cases use the app.common
                    // classes imported above.
                    v2_2.b(e8.q0_2.a(), null, null, 0L, composer2, 48, 12);
                } else {
                    composer2.V();
                }
                return sa.p_2.a;
            case 2:
                q2.r_2 composer3 = (q2.r_2) obj;
                int iIntValue3 = ((Integer) obj2).intValue();
                if (composer3.S(iIntValue3 & 1, (iIntValue3 & 3) != 2)) {
                    v2_2.b(g1_2.a(), null, null, 0L, composer3, 48, 12);
                } else {
                    composer3.V();
                }
                return sa.p_2.a;
            case 3:
                q2.r_2 composer4 = (q2.r_2) obj;
                int iIntValue4 = ((Integer) obj2).intValue();
                if (composer4.S(iIntValue4 & 1, (iIntValue4 & 3) != 2)) {
                    // b1_2.a() also feeds case 17, so values 3 and 17 give v2_2.b the same icon
                    // source.
                    v2_2.b(b1_2.a(), null, null, 0L, composer4, 48, 12);
                } else {
                    composer4.V();
                }
                return sa.p_2.a;
            case 4:
                q2.r_2 composer5 = (q2.r_2) obj;
                int iIntValue5 = ((Integer) obj2).intValue();
                if (composer5.S(iIntValue5 & 1, (iIntValue5 & 3) != 2)) {
                    // Text cases share one call shape: the literal string, then nulls, zero longs,
                    // 0, false, 0, 0, null, and the trailing ints 6, 0 and 262142, so only the
                    // string differs from case to case.
                    x7_2.b("Settings", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 262142);
                } else {
                    composer5.V();
                }
                return sa.p_2.a;
            case 5:
                q2.r_2 composer6 = (q2.r_2) obj;
                int iIntValue6 = ((Integer) obj2).intValue();
                if (composer6.S(iIntValue6 & 1, (iIntValue6 & 3) != 2)) {
                    v2_2.b(ja_2.a(), null, null, 0L, composer6, 48, 12);
                } else {
                    composer6.V();
                }
                return sa.p_2.a;
            case 6:
                q2.r_2 composer7 = (q2.r_2) obj;
                int iIntValue7 = ((Integer) obj2).intValue();
                if (composer7.S(iIntValue7 & 1, (iIntValue7 & 3) != 2)) {
                    x7_2.b("Browse files", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 262142);
                } else {
                    composer7.V();
                }
                return sa.p_2.a;
            case 7:
                q2.r_2 composer8 = (q2.r_2) obj;
                int iIntValue8 = ((Integer) obj2).intValue();
                if (composer8.S(iIntValue8 & 1, (iIntValue8 & 3) != 2)) {
                    // Case 7 sits between text case 6 and icon case 8, so icon and text cases do
                    // not strictly alternate by value.
                    x7_2.b("Remove", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 6, 0, 262142);
                } else {
                    composer8.V();
                }
                return sa.p_2.a;
            case 8:
                q2.r_2 composer9 = (q2.r_2) obj;
                int iIntValue9 = ((Integer) obj2).intValue();
                if (composer9.S(iIntValue9 & 1, (iIntValue9 & 3) != 2)) {
                    v2_2.b(i1_2.a(), null, null, 0L, composer9, 48, 12);
                } else {
                    composer9.V();
                }
                return sa.p_2.a;
            case 9:
                q2.r_2 composer10 = (q2.r_2) obj;
                int iIntValue10 = ((Integer) obj2).intValue();
                if (composer10.S(iIntValue10 & 1, (iIntValue10 & 3) != 2)) {
                    x7_2.b("Templates", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 262142);
                } else {
                    composer10.V();
                }
                return sa.p_2.a;
            case 10:
                q2.r_2 composer11 = (q2.r_2) obj;
                int iIntValue11 = ((Integer) obj2).intValue();
                if (composer11.S(iIntValue11 & 1, (iIntValue11 & 3) != 2)) {
                    v2_2.b(qa_2.a(), null, null, 0L, composer11, 48, 12);
                } else {
                    composer11.V();
                }
                return sa.p_2.a;
            case 11:
                q2.r_2 composer12 = (q2.r_2) obj;
                int iIntValue12 = ((Integer) obj2).intValue();
                if (composer12.S(iIntValue12 & 1, (iIntValue12 & 3) != 2)) {
                    x7_2.b("Where files are saved", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 6, 0, 262142);
                } else {
                    composer12.V();
                }
                return sa.p_2.a;
            case 12:
                q2.r_2 composer13 = (q2.r_2) obj;
                int iIntValue13 = ((Integer) obj2).intValue();
                if (composer13.S(iIntValue13 & 1, (iIntValue13 & 3) != 2)) {
                    // r1_2.a() also feeds case 24, so values 12 and 24 give v2_2.b the same icon
                    // source.
                    v2_2.b(r1_2.a(), null, null, 0L, composer13, 48, 12);
                } else {
                    composer13.V();
                }
                return sa.p_2.a;
            case 13:
                q2.r_2 composer14 = (q2.r_2) obj;
                int iIntValue14 = ((Integer) obj2).intValue();
                if (composer14.S(iIntValue14 & 1, (iIntValue14 & 3) != 2)) {
                    x7_2.b("Scan document", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 6, 0, 262142);
                } else {
                    composer14.V();
                }
                return sa.p_2.a;
            case 14:
                q2.r_2 composer15 = (q2.r_2) obj;
                int iIntValue15 = ((Integer) obj2).intValue();
                if (composer15.S(iIntValue15 & 1, (iIntValue15 & 3) != 2)) {
                    v2_2.b(e8.n0_2.a(), null, null, 0L, composer15, 48, 12);
                } else {
                    composer15.V();
                }
                return sa.p_2.a;
            case 15:
                q2.r_2 composer16 = (q2.r_2) obj;
                int iIntValue16 = ((Integer) obj2).intValue();
                if (composer16.S(iIntValue16 & 1, (iIntValue16 & 3) != 2)) {
                    x7_2.b("New text document", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 6, 0, 262142);
                } else {
                    composer16.V();
                }
                return sa.p_2.a;
            case 16:
                q2.r_2 composer17 = (q2.r_2) obj;
                int iIntValue17 = ((Integer) obj2).intValue();
                if (composer17.S(iIntValue17 & 1, (iIntValue17 & 3) != 2)) {
                    v2_2.b(w1_2.a(), null, null, 0L, composer17, 48, 12);
                } else {
                    composer17.V();
                }
                return sa.p_2.a;
            case 17:
                q2.r_2 composer18 = (q2.r_2) obj;
                int iIntValue18 = ((Integer) obj2).intValue();
                if (composer18.S(iIntValue18 & 1, (iIntValue18 & 3) != 2)) {
                    // Cases 16 and 17 are two icon cases in a row, and 17 repeats the b1_2.a()
                    // source of case 3.
                    v2_2.b(b1_2.a(), null, null, 0L, composer18, 48, 12);
                } else {
                    composer18.V();
                }
                return sa.p_2.a;
            case 18:
                q2.r_2 composer19 = (q2.r_2) obj;
                int iIntValue19 = ((Integer) obj2).intValue();
                if (composer19.S(iIntValue19 & 1, (iIntValue19 & 3) != 2)) {
                    x7_2.b("Merge PDFs", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 6, 0, 262142);
                } else {
                    composer19.V();
                }
                return sa.p_2.a;
            case 19:
                q2.r_2 composer20 = (q2.r_2) obj;
                int iIntValue20 = ((Integer) obj2).intValue();
                // Case 19 keeps the same gate as every other case, so the stored vector is read or
                // built only when S returns true.
                if (composer20.S(iIntValue20 & 1, (iIntValue20 & 3) != 2)) {
                    // The icon vector is built once and cached
                    r3.f_2 imageVectorIcon = e0.d_2.a;
                    // A null field means no earlier case-19 pass has stored a vector. Once it is
                    // set, later passes skip straight to v2_2.b with that object and the builder
                    // code below does not run.
                    if (imageVectorIcon == null) {
                        // The builder is named by the literal "Rounded.CallMerge" and receives
                        // four 24.0f sizes. The vector it yields goes to v2_2.b in the same 48, 12
                        // call shape as the other icon cases.
                        r3.e_2 imageVectorBuilder = new r3.e_2("Rounded.CallMerge", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i = r3.i0_2.a;
                        l3.o0_2 solidColor = new l3.o0_2(l3.s_2.b);
                        // The path begins at (17.7, 19.7) through MessageFormatter.startPath, and
                        // every later call goes to the same pathBuilder in the written order, so
                        // reordering them would change the resulting path.
                        r3.g_2 pathBuilder = MessageFormatter.startPath(17.7f, 19.7f);
                        pathBuilder.e(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                        pathBuilder.i(-2.7f, -2.7f);
                        pathBuilder.h(13.59f, 17.0f);
                        pathBuilder.i(2.7f, 2.7f);
                        pathBuilder.e(0.39f, 0.39f, 1.03f, 0.39f, 1.41f, 0.0f);
                        // The first run of path calls ends with c(); the second starts with
                        // j(8.71f, 8.0f) and ends with another c() just before pathBuilder.a is
                        // read.
                        pathBuilder.c();
                        pathBuilder.j(8.71f, 8.0f);
                        pathBuilder.f(11.0f);
                        pathBuilder.n(5.59f);
                        pathBuilder.i(-4.71f, 4.7f);
                        pathBuilder.e(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                        pathBuilder.e(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                        pathBuilder.i(5.3f, -5.3f);
                        pathBuilder.m(8.0f);
                        pathBuilder.g(2.29f);
                        pathBuilder.e(0.45f, 0.0f, 0.67f, -0.54f, 0.35f, -0.85f);
                        pathBuilder.i(-3.29f, -3.29f);
                        pathBuilder.e(-0.2f, -0.2f, -0.51f, -0.2f, -0.71f, 0.0f);
                        pathBuilder.h(8.35f, 7.15f);
                        pathBuilder.e(-0.31f, 0.31f, -0.09f, 0.85f, 0.36f, 0.85f);
                        pathBuilder.c();
                        // pathBuilder.a is read after both runs, so every call above reaches
                        // r3.e_2.a together with 0 and solidColor. imageVectorBuilder.b() is
                        // called only after that.
                        r3.e_2.a(imageVectorBuilder, pathBuilder.a, 0, solidColor);
                        imageVectorIcon = imageVectorBuilder.b();
                        // Storing the vector here is what lets later case-19 passes skip the
                        // build; without it each pass would run the whole builder again.
                        e0.d_2.a = imageVectorIcon;
                    }
                    v2_2.b(imageVectorIcon, null, null, 0L, composer20, 48, 12);
                } else {
                    composer20.V();
                }
                return sa.p_2.a;
            case 20:
                q2.r_2 composer21 = (q2.r_2) obj;
                int iIntValue21 = ((Integer) obj2).intValue();
                if (composer21.S(iIntValue21 & 1, (iIntValue21 & 3) != 2)) {
                    // Case 20 follows case 19, which is the only case whose icon is built inline
                    // rather than taken from an a() factory.
                    x7_2.b("Images to PDF", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 6, 0, 262142);
                } else {
                    composer21.V();
                }
                return sa.p_2.a;
            case 21:
                q2.r_2 composer22 = (q2.r_2) obj;
                int iIntValue22 = ((Integer) obj2).intValue();
                if (composer22.S(iIntValue22 & 1, (iIntValue22 & 3) != 2)) {
                    v2_2.b(b2_2.a(), null, null, 0L, composer22, 48, 12);
                } else {
                    composer22.V();
                }
                return sa.p_2.a;
            case 22:
                q2.r_2 composer23 = (q2.r_2) obj;
                int iIntValue23 = ((Integer) obj2).intValue();
                if (composer23.S(iIntValue23 & 1, (iIntValue23 & 3) != 2)) {
                    // Cases 21 and 22 are another pair of consecutive icon cases, using b2_2.a()
                    // and ab_2.a(), before text case 23.
                    v2_2.b(ab_2.a(), null, null, 0L, composer23, 48, 12);
                } else {
                    composer23.V();
                }
                return sa.p_2.a;
            case 23:
                q2.r_2 composer24 = (q2.r_2) obj;
                int iIntValue24 = ((Integer) obj2).intValue();
                if (composer24.S(iIntValue24 & 1, (iIntValue24 & 3) != 2)) {
                    x7_2.b("About", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 6, 0, 262142);
                } else {
                    composer24.V();
                }
                return sa.p_2.a;
            case 24:
                q2.r_2 composer25 = (q2.r_2) obj;
                int iIntValue25 = ((Integer) obj2).intValue();
                if (composer25.S(iIntValue25 & 1, (iIntValue25 & 3) != 2)) {
                    v2_2.b(r1_2.a(), null, null, 0L, composer25, 48, 12);
                } else {
                    composer25.V();
                }
                return sa.p_2.a;
            case 25:
                q2.r_2 composer26 = (q2.r_2) obj;
                int iIntValue26 = ((Integer) obj2).intValue();
                if (composer26.S(iIntValue26 & 1, (iIntValue26 & 3) != 2)) {
                    x7_2.b("Search documents", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                } else {
                    composer26.V();
                }
                return sa.p_2.a;
            case 26:
                q2.r_2 composer27 = (q2.r_2) obj;
                int iIntValue27 = ((Integer) obj2).intValue();
                if (composer27.S(iIntValue27 & 1, (iIntValue27 & 3) != 2)) {
                    x7_2.b("Search inside", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                } else {
                    composer27.V();
                }
                return sa.p_2.a;
            case 27:
                q2.r_2 composer28 = (q2.r_2) obj;
                int iIntValue28 = ((Integer) obj2).intValue();
                if (composer28.S(iIntValue28 & 1, (iIntValue28 & 3) != 2)) {
                    // Unlike the other icon cases, this one passes a third argument,
                    // q1.i1_2.j(e3.p_2.a, 16), and its trailing ints are 432 and 8 instead of 48
                    // and 12.
                    v2_2.b(ia_2.a(), null, q1.i1_2.j(e3.p_2.a, 16), 0L, composer28, 432, 8);
                } else {
                    composer28.V();
                }
                return sa.p_2.a;
            case 28:
                q2.r_2 composer29 = (q2.r_2) obj;
                int iIntValue29 = ((Integer) obj2).intValue();
                if (composer29.S(iIntValue29 & 1, (iIntValue29 & 3) != 2)) {
                    x7_2.b("Unfiled", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 6, 0, 262142);
                } else {
                    composer29.V();
                }
                return sa.p_2.a;
            // Value 29 and every value outside 0 to 28, including negatives, land here and pass
            // the text "Tags".
            default:
                q2.r_2 composer30 = (q2.r_2) obj;
                int iIntValue30 = ((Integer) obj2).intValue();
                if (composer30.S(iIntValue30 & 1, (iIntValue30 & 3) != 2)) {
                    x7_2.b("Tags", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer30, 6, 0, 262142);
                } else {
                    composer30.V();
                }
                return sa.p_2.a;
        }
    }
}
