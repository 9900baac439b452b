/*
 * Holds the arguments for DocumentsScreensKt.searchHeader. When invoked with a composer and an
 * Integer, it forwards all seven stored values plus that composer to searchHeader.
 */
package app.camera2;

import java.util.List;

public final class DocumentListContent implements gb.e_2 {
    public final List items;

    public final boolean flag;

    public final float amount;

    public final int count;

    public final String text;

    public final e3.s_2 modifier;

    public final gb.c_2 callback;

    public DocumentListContent(List items, boolean flag, float amount, int count, String text, e3.s_2 modifier, gb.c_2 callback, int changed) {
        this.items = items;
        this.flag = flag;
        this.amount = amount;
        this.count = count;
        this.text = text;
        this.modifier = modifier;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a q2.r_2 and the second an Integer. The Integer is unboxed
        // but its value is not used, and the changed value always comes from q2.s_2.I(1).
        q2.r_2 composer = (q2.r_2) obj;
        ((Integer) obj2).intValue();
        int changed = q2.s_2.I(1);
        DocumentsScreensKt.searchHeader(this.items, this.flag, this.amount, this.count, this.text, this.modifier, this.callback, composer, changed);
        return sa.p_2.a;
    }
}
