/*
 * Turns a two-argument callback into a call to one of two screens, chosen by kind. The constructor
 * that takes a String payload sets kind 0, and invoke then calls ScanScreensKt.ScanScreen. The
 * other constructor sets kind 1, and invoke calls StoreScreens.StoreScreen. Both calls pass the
 * stored store, the enabled flag and the callbacks, and cast the first argument to the q2.r_2
 * composer.
 */
package app.crop;

import app.data.DocumentStore;
import app.templates.StoreScreens;

public final class OcrActionLambda implements gb.e_2 {
    /**
     * Decides how invoke casts payload and handler. In kind 0 they are a String and a gb.c_2; in
     * kind 1 they are a gb.a_2 and a gb.e_2. A cast only holds for the kind that was set with the
     * fields.
     */
    public final int kind;
    public final sa.c_2 handler;
    public final gb.a_2 onPrimary;
    public final gb.a_2 onSecondary;
    public final gb.c_2 onSelect;
    public final Object payload;
    public final DocumentStore state;
    public final boolean enabled;

    public OcrActionLambda(DocumentStore state, boolean enabled, gb.a_2 onPrimary, gb.a_2 onSecondary, gb.a_2 payload, gb.e_2 handler, gb.c_2 onSelect, int flags) {
        this.kind = 1;
        this.state = state;
        this.enabled = enabled;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.payload = payload;
        this.handler = handler;
        this.onSelect = onSelect;
    }

    public OcrActionLambda(DocumentStore state, boolean enabled, String payload, gb.a_2 onPrimary, gb.a_2 onSecondary, gb.c_2 onSelect, gb.c_2 handler, int flags) {
        this.kind = 0;
        this.state = state;
        this.enabled = enabled;
        this.payload = payload;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onSelect = onSelect;
        this.handler = handler;
    }

    @Override  // gb.e_2
    public Object invoke(Object object0, Object object1) {
        switch(this.kind) {
            case 0: {
                // Each branch passes its own fixed integer from q2.s_2.I as the final argument of
                // its screen call.
                int changed = q2.s_2.I(224265);
                ScanScreensKt.ScanScreen(this.state, this.enabled, ((String)this.payload), this.onPrimary, this.onSecondary, this.onSelect, ((gb.c_2)this.handler), ((q2.r_2)object0), changed);
                break;
            }
            // Only kinds 0 and 1 are ever assigned, so this branch runs exactly for the
            // StoreScreen constructor.
            default: {
                int changed = q2.s_2.I(224649);
                StoreScreens.StoreScreen(this.state, this.enabled, this.onPrimary, this.onSecondary, ((gb.a_2)this.payload), ((gb.e_2)this.handler), this.onSelect, ((q2.r_2)object0), changed);
            }
        }
        // Both branches return the same sa.p_2.a object.
        return sa.p_2.a;
    }
}
