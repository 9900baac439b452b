/*
 * Selects, by the kind fixed at construction, one of twenty-three branches, each of which handles
 * a call carrying an r_2 and a boxed Integer. Every branch except kind 18 passes two values
 * derived from that integer to r_2.S. When S returns true, the branch hands the stored action and
 * a static d_2 from one of several classes to z4_2.k or z4_2.f; otherwise it calls V. Kind 18
 * calls OnboardingScreen directly, and kind 20 passes a new kind-21 instance with the same action
 * to n2.s_2.b. Every branch returns p_2.a.
 */
package app.pdf;

import app.camera2.DocumentsScreensKt;
import app.crop.ScanScreensKt;
import app.document3.DocumentViewer;
import app.onboarding.OnboardingScreenKt;
import app.templates.StoreScreens;
import app.ui.screens.CaptureScreens;
import gb.a_2;
import gb.e_2;
import app.ui.i8_2;
import app.ui.j8_2;
import app.ui.z4_2;
import q2.r_2;
import q2.s_2;
import sa.p_2;
import y2.d_2;
import y2.i_2;

/**
 * Each instance is one two-argument callback whose behaviour is fixed by kind, and one class
 * serves every slot listed in invoke. A new slot therefore needs both a new case and a constructor
 * call that passes its kind.
 */
public final class ContentSlotLambda implements e_2 {
    /**
     * Selects the branch in invoke. Values 0 to 21 have their own cases, and any other value,
     * negative ones included, goes to the default branch. It is set once in a constructor and
     * never changed.
     */
    public final int kind;

    /**
     * Passed unchanged as the first argument to every callee in invoke, and copied into the
     * kind-21 instance that kind 20 builds, so all branches reached from one instance share it.
     */
    public final a_2 action;

    // Always builds the onboarding slot; the int argument is not used.
    public ContentSlotLambda(int marker, a_2 action) {
        // Hard-coded, so this constructor can only yield the branch that calls OnboardingScreen
        // without the S check.
        this.kind = 18;
        this.action = action;
    }

    /**
     * Expects valueOne to be an r_2 and valueTwo an Integer; any other type throws
     * ClassCastException at the cast. A null valueTwo throws NullPointerException, either when it
     * is unboxed to int or when getClass is called on it.
     */
    @Override
    public final Object invoke(Object valueOne, Object valueTwo) {
        switch (kind) {
            case 0: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                // S receives the low bit of the integer and whether its low two bits differ from
                // 2. For 3 that gives 1 and true, for 2 it gives 0 and false, and for 0 it gives 0
                // and true. Every branch except kind 18 computes this same pair.
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = ActionDispatcher.slot4;
                    // Only the static slot differs between the k cases. Each passes action, a
                    // null, false, three more nulls, the slot, the r_2 and then 805306368 and 510,
                    // a pair used only with k in this class.
                    z4_2.k(action, null, false, null, null, null, composableLambda, $this$invoke, 805306368, 510);
                } else {
                    // Reached when S returns false. No slot is passed on this path, and the branch
                    // still returns p_2.a.
                    $this$invoke.V();
                }
                // Every branch returns this same value, so a caller cannot tell from the result
                // which path ran.
                return p_2.a;
            }
            case 1: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = ActionDispatcher.slot59;
                    z4_2.k(action, null, false, null, null, null, composableLambda, $this$invoke, 805306368, 510);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 2: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = ActionDispatcher.slot61;
                    z4_2.k(action, null, false, null, null, null, composableLambda, $this$invoke, 805306368, 510);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 3: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = ActionDispatcher.slot14;
                    // Kind 3 uses z4_2.f, which takes one null fewer before the slot and has its
                    // own trailing pair, 1572864 and 62. Kinds 8, 10, 19 and 21 and the default
                    // branch make the same call; keep each constant pair with its own call.
                    z4_2.f(action, null, false, null, null, composableLambda, $this$invoke, 1572864, 62);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 4: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = ActionDispatcher.slot64;
                    z4_2.k(action, null, false, null, null, null, composableLambda, $this$invoke, 805306368, 510);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 5: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = ActionDispatcher.slot69;
                    z4_2.k(action, null, false, null, null, null, composableLambda, $this$invoke, 805306368, 510);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 6: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = ActionDispatcher.slot81;
                    z4_2.k(action, null, false, null, null, null, composableLambda, $this$invoke, 805306368, 510);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 7: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = ActionDispatcher.slot76;
                    z4_2.k(action, null, false, null, null, null, composableLambda, $this$invoke, 805306368, 510);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 8: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = ActionDispatcher.slot87;
                    z4_2.f(action, null, false, null, null, composableLambda, $this$invoke, 1572864, 62);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 9: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = ActionDispatcher.slot99;
                    z4_2.k(action, null, false, null, null, null, composableLambda, $this$invoke, 805306368, 510);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 10: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    // Cases 0 to 9 draw their slots from ActionDispatcher, but this one takes
                    // toolbarSlot from DocumentViewer.
                    d_2 composableLambda = DocumentViewer.toolbarSlot;
                    z4_2.f(action, null, false, null, null, composableLambda, $this$invoke, 1572864, 62);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 11: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    // Kinds 11 to 17 read their slots from DocumentsScreensKt. Its slot64 and
                    // slot87 are separate fields from the ActionDispatcher fields of the same
                    // names used by kinds 4 and 8.
                    d_2 composableLambda = DocumentsScreensKt.slot110;
                    z4_2.k(action, null, false, null, null, null, composableLambda, $this$invoke, 805306368, 510);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 12: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = DocumentsScreensKt.slot64;
                    z4_2.k(action, null, false, null, null, null, composableLambda, $this$invoke, 805306368, 510);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 13: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = DocumentsScreensKt.slot60;
                    z4_2.k(action, null, false, null, null, null, composableLambda, $this$invoke, 805306368, 510);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 14: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = DocumentsScreensKt.slot92;
                    z4_2.k(action, null, false, null, null, null, composableLambda, $this$invoke, 805306368, 510);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 15: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = DocumentsScreensKt.slot87;
                    z4_2.k(action, null, false, null, null, null, composableLambda, $this$invoke, 805306368, 510);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 16: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = DocumentsScreensKt.slot107;
                    z4_2.k(action, null, false, null, null, null, composableLambda, $this$invoke, 805306368, 510);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 17: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = DocumentsScreensKt.slot114;
                    z4_2.k(action, null, false, null, null, null, composableLambda, $this$invoke, 805306368, 510);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 18: {
                // This branch has no S check: the integer is tested for null only through
                // getClass, and OnboardingScreen is called with action, the r_2 and s_2.I(1).
                r_2 $this$invoke = (r_2) valueOne;
                ((Integer) valueTwo).getClass();
                OnboardingScreenKt.OnboardingScreen(action, $this$invoke, s_2.I(1));
                return p_2.a;
            }
            case 19: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = ScanScreensKt.ScanResultsScreen;
                    z4_2.f(action, null, false, null, null, composableLambda, $this$invoke, 1572864, 62);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 20: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    float defaultValue = j8_2.a;
                    // The colors come from j8_2.a, which is given field n of the value j returns
                    // for n2.e1_2.a and the r_2 itself. That value is cast to n2.d1_2, so a value
                    // of any other type fails the cast.
                    i8_2 colors = j8_2.a(((n2.d1_2) $this$invoke.j(n2.e1_2.a)).n, $this$invoke);
                    // Wraps a new kind-21 instance that shares this instance's action. The byte
                    // argument only selects the constructor that accepts a kind, and the fixed key
                    // goes to i_2.c together with the r_2.
                    d_2 composableLambda = i_2.c(-2036535366, new ContentSlotLambda(action, 21, (byte) 0), $this$invoke);
                    // previewTitle is the first argument and the wrapped lambda the third. If that
                    // lambda is invoked, it reaches case 21 and passes previewSteps to z4_2.f with
                    // the same action.
                    n2.s_2.b(CaptureScreens.previewTitle, null, composableLambda, null, 0.0F, null, colors, $this$invoke, 390, 186);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            case 21: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = CaptureScreens.previewSteps;
                    z4_2.f(action, null, false, null, null, composableLambda, $this$invoke, 1572864, 62);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
            // Handles any kind outside 0 to 21 and uses StoreScreens.attachLambda as the slot.
            default: {
                r_2 $this$invoke = (r_2) valueOne;
                int disableIndicationOnAllContents = (Integer) valueTwo;
                if ($this$invoke.S(disableIndicationOnAllContents & 1, (disableIndicationOnAllContents & 3) != 2)) {
                    d_2 composableLambda = StoreScreens.attachLambda;
                    z4_2.f(action, null, false, null, null, composableLambda, $this$invoke, 1572864, 62);
                } else {
                    $this$invoke.V();
                }
                return p_2.a;
            }
        }
    }

    /**
     * General constructor: kind is stored as given with no range check. The byte is ignored and
     * only separates this signature from the (int, a_2) one.
     */
    public ContentSlotLambda(a_2 action, int kind, byte marker) {
        this.kind = kind;
        this.action = action;
    }
}
