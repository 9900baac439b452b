/*
 * Renders one menu entry per instance: the index fixed at construction picks one of thirty
 * branches in invoke (cases 0 to 28 plus the default). Every branch follows the same pattern. It
 * casts its two arguments to an r_2 composer and an Integer, and asks S whether to run. If S says
 * no, it calls V and draws nothing. If S says yes, it emits either a fixed text label through
 * x7_2.b or an icon through v2_2.b. Each branch returns Unit.INSTANCE, and the only shared state
 * is the cached icon in da_2.a.
 */
package app.camera2;

import d8.fa_2;
import app.common.ab_2;
import app.common.da_2;
import app.common.g1_2;
import app.common.i1_2;
import app.common.la_2;
import app.common.n0_2;
import app.common.v1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.d1_2;
import app.ui.e1_2;
import app.ui.v2_2;
import app.ui.x7_2;
import q2.r_2;

/**
 * The raw Function2 takes untyped arguments and each branch casts them itself. Passing anything
 * other than an r_2 and an Integer throws ClassCastException, and a null second argument throws
 * NullPointerException when it is unboxed.
 */
public final class MenuItemContent implements Function2 {
    /**
     * Chosen once in the constructor and final, so one instance always renders the same entry.
     * Values 0 to 28 have their own case, and every other value, negative ones included, falls to
     * the default "New folder" label.
     */
    public final int index;

    public MenuItemContent(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                r_2 composer27 = (r_2) obj;
                int changed27 = (Integer) obj2;
                // S receives the lowest bit of changed and a flag that is false only when the low
                // two bits equal 2. For changed = 2 the flag is false; for 0, 1 or 3 it is true.
                // When S returns false the branch calls V and emits nothing, and every case
                // repeats this same test.
                if (!composer27.S(changed27 & 1, (changed27 & 3) != 2)) {
                    composer27.V();
                } else {
                    // Text branches vary only the string literal and the composer. The nulls,
                    // zeros, false and the trailing 6, 0, 262142 are identical in every x7_2.b
                    // call here, so a new text entry can copy this call and change just the
                    // string.
                    x7_2.b("Client (optional)", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 1:
                r_2 composer28 = (r_2) obj;
                int changed28 = (Integer) obj2;
                if (!composer28.S(changed28 & 1, (changed28 & 3) != 2)) {
                    composer28.V();
                } else {
                    x7_2.b("Project address (optional)", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 2:
                r_2 composer29 = (r_2) obj;
                int changed29 = (Integer) obj2;
                if (!composer29.S(changed29 & 1, (changed29 & 3) != 2)) {
                    // Case 2 has no true path: apart from the V call when S returns false, it
                    // emits nothing for either outcome.
                    composer29.V();
                }
                return Unit.INSTANCE;
            case 3:
                r_2 composer30 = (r_2) obj;
                int changed30 = (Integer) obj2;
                if (!composer30.S(changed30 & 1, (changed30 & 3) != 2)) {
                    composer30.V();
                } else {
                    // The fourth argument is read from the composer, by casting j(e1_2.a) to d1_2
                    // and taking its s field. v2_2.b calls that pass such a value end with 4,
                    // while those passing 0L end with 12.
                    v2_2.b(v1_2.a(), "Document options", null, ((d1_2) composer30.j(e1_2.a)).s, composer30, 48, 4);
                }
                return Unit.INSTANCE;
            case 4:
                r_2 composer31 = (r_2) obj;
                int changed31 = (Integer) obj2;
                if (!composer31.S(changed31 & 1, (changed31 & 3) != 2)) {
                    composer31.V();
                } else {
                    // Builds the rounded push-pin icon once and caches it.
                    r3.f_2 callRecord = da_2.a;
                    // da_2.a is a static shared by every instance, so once any case-4 call has
                    // built the icon, every later one skips the building block and draws the
                    // stored value.
                    if (callRecord == null) {
                        // Width, height and both viewport dimensions are all 24, so the
                        // coordinates in the path below lie in a 24-by-24 space. The trailing 96
                        // is passed as given.
                        r3.e_2 builder = new r3.e_2("Rounded.PushPin", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        l3.o0_2 colorValues = new l3.o0_2(l3.s_2.b);
                        // The path starts at (19, 12.87), and each following call appends one step
                        // using its numbers in the order shown. Reordering or dropping a call
                        // changes the shape.
                        r3.g_2 path = k1.t_2.p(19.0f, 12.87f);
                        path.e(0.0f, -0.47f, -0.34f, -0.85f, -0.8f, -0.98f);
                        path.d(16.93f, 11.54f, 16.0f, 10.38f, 16.0f, 9.0f);
                        path.m(4.0f);
                        path.i(1.0f, 0.0f);
                        path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        path.e(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        path.f(7.0f);
                        path.d(6.45f, 2.0f, 6.0f, 2.45f, 6.0f, 3.0f);
                        path.e(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        path.i(1.0f, 0.0f);
                        path.n(5.0f);
                        path.e(0.0f, 1.38f, -0.93f, 2.54f, -2.2f, 2.89f);
                        path.d(5.34f, 12.02f, 5.0f, 12.4f, 5.0f, 12.87f);
                        path.m(13.0f);
                        path.e(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        path.g(4.98f);
                        path.h(11.0f, 21.0f);
                        path.e(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        path.i(-0.02f, -7.0f);
                        path.f(18.0f);
                        path.e(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        path.m(12.87f);
                        // c is the last call on the path, and path.a is read only after it.
                        path.c();
                        // Hands the finished path data to the builder together with colorValues,
                        // which wraps l3.s_2.b; the 1 is passed as given.
                        r3.e_2.a(builder, path.a, 1, colorValues);
                        // The built icon is written back to da_2.a before drawing, so the next
                        // invocation finds it non-null and does not rebuild it.
                        callRecord = builder.b();
                        da_2.a = callRecord;
                    }
                    // No description string and a 0L fourth argument, hence the trailing 12, the
                    // same shape as the other plain icon calls.
                    v2_2.b(callRecord, null, null, 0L, composer31, 48, 12);
                }
                return Unit.INSTANCE;
            case 5:
                r_2 composer32 = (r_2) obj;
                int changed32 = (Integer) obj2;
                if (!composer32.S(changed32 & 1, (changed32 & 3) != 2)) {
                    composer32.V();
                } else {
                    x7_2.b("Rename", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer32, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 6:
                r_2 composer33 = (r_2) obj;
                int changed33 = (Integer) obj2;
                if (!composer33.S(changed33 & 1, (changed33 & 3) != 2)) {
                    composer33.V();
                } else {
                    // Cases 6 and 8 make the identical g1_2.a() call, so two indexes render the
                    // same icon.
                    v2_2.b(g1_2.a(), null, null, 0L, composer33, 48, 12);
                }
                return Unit.INSTANCE;
            case 7:
                r_2 composer34 = (r_2) obj;
                int changed34 = (Integer) obj2;
                if (!composer34.S(changed34 & 1, (changed34 & 3) != 2)) {
                    composer34.V();
                } else {
                    x7_2.b("Tags\u2026", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer34, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 8:
                r_2 composer35 = (r_2) obj;
                int changed35 = (Integer) obj2;
                if (!composer35.S(changed35 & 1, (changed35 & 3) != 2)) {
                    composer35.V();
                } else {
                    v2_2.b(g1_2.a(), null, null, 0L, composer35, 48, 12);
                }
                return Unit.INSTANCE;
            case 9:
                r_2 composer36 = (r_2) obj;
                int changed36 = (Integer) obj2;
                if (!composer36.S(changed36 & 1, (changed36 & 3) != 2)) {
                    composer36.V();
                } else {
                    x7_2.b("Move to folder\u2026", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer36, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 10:
                r_2 composer37 = (r_2) obj;
                int changed37 = (Integer) obj2;
                if (!composer37.S(changed37 & 1, (changed37 & 3) != 2)) {
                    composer37.V();
                } else {
                    x7_2.b("All tags", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer37, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 11:
                r_2 composer38 = (r_2) obj;
                int changed38 = (Integer) obj2;
                if (!composer38.S(changed38 & 1, (changed38 & 3) != 2)) {
                    composer38.V();
                } else {
                    // Repeats case 5's "Rename" label under a second index; changing one does not
                    // change the other.
                    x7_2.b("Rename", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer38, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 12:
                r_2 composer39 = (r_2) obj;
                int changed39 = (Integer) obj2;
                if (!composer39.S(changed39 & 1, (changed39 & 3) != 2)) {
                    composer39.V();
                } else {
                    x7_2.b("File name", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer39, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 13:
                r_2 composer40 = (r_2) obj;
                int changed40 = (Integer) obj2;
                if (!composer40.S(changed40 & 1, (changed40 & 3) != 2)) {
                    composer40.V();
                } else {
                    x7_2.b("New text document", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer40, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 14:
                r_2 composer41 = (r_2) obj;
                int changed41 = (Integer) obj2;
                if (!composer41.S(changed41 & 1, (changed41 & 3) != 2)) {
                    composer41.V();
                } else {
                    x7_2.b("Name", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer41, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 15:
                r_2 composer42 = (r_2) obj;
                int changed42 = (Integer) obj2;
                if (!composer42.S(changed42 & 1, (changed42 & 3) != 2)) {
                    composer42.V();
                } else {
                    x7_2.b("Plain text", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer42, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 16:
                r_2 composer43 = (r_2) obj;
                int changed43 = (Integer) obj2;
                if (!composer43.S(changed43 & 1, (changed43 & 3) != 2)) {
                    composer43.V();
                } else {
                    x7_2.b("Markdown", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer43, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 17:
                r_2 composer44 = (r_2) obj;
                int changed44 = (Integer) obj2;
                if (!composer44.S(changed44 & 1, (changed44 & 3) != 2)) {
                    composer44.V();
                } else {
                    v2_2.b(i1_2.a(), null, null, 0L, composer44, 48, 12);
                }
                return Unit.INSTANCE;
            case 18:
                r_2 composer45 = (r_2) obj;
                int changed45 = (Integer) obj2;
                if (!composer45.S(changed45 & 1, (changed45 & 3) != 2)) {
                    composer45.V();
                } else {
                    x7_2.b("Move to Trash?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer45, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 19:
                r_2 composer46 = (r_2) obj;
                int changed46 = (Integer) obj2;
                if (!composer46.S(changed46 & 1, (changed46 & 3) != 2)) {
                    composer46.V();
                } else {
                    // The whole sentence is one string passed to a single x7_2.b call with the
                    // same fixed arguments as the short labels.
                    x7_2.b("They will move to Trash and can be restored later. Files in your device storage are not touched.", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer46, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 20:
                r_2 composer47 = (r_2) obj;
                int changed47 = (Integer) obj2;
                if (!composer47.S(changed47 & 1, (changed47 & 3) != 2)) {
                    composer47.V();
                } else {
                    v2_2.b(fa_2.a(), null, null, 0L, composer47, 48, 12);
                }
                return Unit.INSTANCE;
            case 21:
                r_2 composer48 = (r_2) obj;
                int changed48 = (Integer) obj2;
                if (!composer48.S(changed48 & 1, (changed48 & 3) != 2)) {
                    composer48.V();
                } else {
                    x7_2.b("Share", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer48, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 22:
                r_2 composer49 = (r_2) obj;
                int changed49 = (Integer) obj2;
                if (!composer49.S(changed49 & 1, (changed49 & 3) != 2)) {
                    composer49.V();
                } else {
                    x7_2.b("Delete folder?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer49, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 23:
                r_2 composer50 = (r_2) obj;
                int changed50 = (Integer) obj2;
                if (!composer50.S(changed50 & 1, (changed50 & 3) != 2)) {
                    composer50.V();
                } else {
                    x7_2.b("Where files are saved", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer50, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 24:
                r_2 composer51 = (r_2) obj;
                int changed51 = (Integer) obj2;
                if (!composer51.S(changed51 & 1, (changed51 & 3) != 2)) {
                    composer51.V();
                } else {
                    x7_2.b("About DOCKET", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer51, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 25:
                r_2 composer52 = (r_2) obj;
                int changed52 = (Integer) obj2;
                if (!composer52.S(changed52 & 1, (changed52 & 3) != 2)) {
                    composer52.V();
                } else {
                    // Like cases 3, 26 and 28, this icon call passes a string ("Scan document") as
                    // the second argument, where the plain icon cases pass null.
                    v2_2.b(n0_2.a(), "Scan document", null, 0L, composer52, 48, 12);
                }
                return Unit.INSTANCE;
            case 26:
                r_2 composer53 = (r_2) obj;
                int changed53 = (Integer) obj2;
                if (!composer53.S(changed53 & 1, (changed53 & 3) != 2)) {
                    composer53.V();
                } else {
                    // Reads the same d1_2 value as case 3 but takes its a field instead of s, so
                    // the two calls differ only in that field, the icon and the string.
                    v2_2.b(ab_2.a(), "Upgrade to DOCKET Pro", null, ((d1_2) composer53.j(e1_2.a)).a, composer53, 48, 4);
                }
                return Unit.INSTANCE;
            case 27:
                r_2 composer54 = (r_2) obj;
                int changed54 = (Integer) obj2;
                if (!composer54.S(changed54 & 1, (changed54 & 3) != 2)) {
                    composer54.V();
                } else {
                    v2_2.b(la_2.a(), null, null, 0L, composer54, 48, 12);
                }
                return Unit.INSTANCE;
            case 28:
                r_2 composer55 = (r_2) obj;
                int changed55 = (Integer) obj2;
                if (!composer55.S(changed55 & 1, (changed55 & 3) != 2)) {
                    composer55.V();
                } else {
                    // Uses the same v1_2.a() icon as case 3, but with "More" and a 0L fourth
                    // argument, so it ends with 12 instead of 4.
                    v2_2.b(v1_2.a(), "More", null, 0L, composer55, 48, 12);
                }
                return Unit.INSTANCE;
            // Reached for index 29 and for any value outside 0 to 28, so an unexpected index still
            // shows "New folder" instead of throwing.
            default:
                r_2 composer56 = (r_2) obj;
                int changed56 = (Integer) obj2;
                if (!composer56.S(changed56 & 1, (changed56 & 3) != 2)) {
                    composer56.V();
                } else {
                    x7_2.b("New folder", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer56, 6, 0, 262142);
                }
                return Unit.INSTANCE;
        }
    }
}
