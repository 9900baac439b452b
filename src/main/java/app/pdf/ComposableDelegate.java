/*
 * Stores the arguments of one composable call and replays it when invoked with a Composer and an
 * Integer. The constructor used fixes kind: the string-and-callback constructor gives kind 0 (edit
 * dialog), the two-lambda constructor gives kind 1 (scaffold layout), and the lambda-first
 * constructor gives kind 2 (a lambda rendered with five arguments). The six Object slots hold
 * those arguments in constructor order, and invoke casts them back by kind. The changed flags
 * passed on come from stored fields in every branch, never from the incoming Integer.
 */
package app.pdf;

import core.Unit;
import functions.Action;
import functions.Callback2;
import functions.ValueCallback;
import lambdas.ComposableLambda;
import layout.ContentInsets;
import material.ScaffoldLayouts;
import runtime.Composer;
import runtime.ComposerKt;

public final class ComposableDelegate implements Callback2 {
    public final int kind;
    /**
     * For kinds 0 and 2 these are the changed flags passed on to the call; for kind 1 they become
     * the layout's first argument, and changedFlags is passed as its flags instead.
     */
    public final int flags;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Only the kind 1 constructor sets this; kinds 0 and 2 leave it at 0.
     */
    private int changedFlags;

    public ComposableDelegate(int flags, ComposableLambda topBar, ComposableLambda bottomBar, Callback2 content, Callback2 overlay, ContentInsets insets, Callback2 extra, int i) {
        this.kind = 1;
        this.flags = flags;
        this.first = topBar;
        this.second = bottomBar;
        this.third = content;
        this.fourth = overlay;
        this.fifth = insets;
        this.sixth = extra;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    String str = (String) first;
                    String str2 = (String) second;
                    String str3 = (String) third;
                    String str4 = (String) fourth;
                    Action action = (Action) fifth;
                    ValueCallback valueCallback = (ValueCallback) sixth;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    PdfDialogs.editDialog(str, str2, str3, str4, action, valueCallback, composer, ComposerKt.updateChangedFlags(flags | 1));
                    break;
                }
            case 1:
                {
                    ComposableLambda topBar = (ComposableLambda) first;
                    ComposableLambda bottomBar = (ComposableLambda) second;
                    Callback2 content = (Callback2) third;
                    Callback2 overlay = (Callback2) fourth;
                    ContentInsets insets = (ContentInsets) fifth;
                    Callback2 extra = (Callback2) sixth;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // The layout gets the caller's changed flags, with bit 0 set.
                    int changed = ComposerKt.updateChangedFlags(changedFlags | 1);
                    ScaffoldLayouts.layout(flags, topBar, bottomBar, content, overlay, insets, extra, composer, changed);
                    break;
                }
            default:
                {
                    ComposableLambda lambda = (ComposableLambda) first;
                    Boolean flag = (Boolean) third;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // Unlike kind 0, bit 0 is ORed in after updateChangedFlags rather than before,
                    // so stored flags 6 give updateChangedFlags(6) | 1.
                    int changed = ComposerKt.updateChangedFlags(flags) | 1;
                    lambda.renderWithArgs(second, flag, fourth, fifth, sixth, composer, changed);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    public ComposableDelegate(String str, String str2, String str3, String str4, Action action, ValueCallback valueCallback, int flags) {
        this.kind = 0;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.fourth = str4;
        this.fifth = action;
        this.sixth = valueCallback;
        this.flags = flags;
    }

    public ComposableDelegate(ComposableLambda lambda, Object obj, Boolean flag, Object obj2, Object obj3, Object obj4, int flags) {
        this.kind = 2;
        this.first = lambda;
        this.second = obj;
        this.third = flag;
        this.fourth = obj2;
        this.fifth = obj3;
        this.sixth = obj4;
        this.flags = flags;
    }
}
