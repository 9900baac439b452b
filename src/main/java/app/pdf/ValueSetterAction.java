/*
 * No-argument action in which $case decides the roles of the two stored objects. Cases 0, 1 and 3
 * treat first as a one-argument function and call it with a page from an OutlineNode, a page from
 * a SearchHit, or an Option. Case 2 and the default store first, a DocumentItem or a PdfTemplate,
 * into the state held in second. The order is therefore reversed between the callback cases and
 * the state cases.
 */
package app.pdf;

import options.Option;
import app.pdf3.OutlineNode;

public final class ValueSetterAction implements gb.a_2 {
    public final Object first;
    public final Object second;
    public final int $case;

    public ValueSetterAction(int i, Object obj, Object obj2) {
        this.$case = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.$case) {
            case 0:
                Object obj = this.first;
                ((gb.c_2) obj).invoke(Integer.valueOf(((OutlineNode) this.second).page));
                return sa.p_2.a;
            case 1:
                ((gb.c_2) this.first).invoke(((SearchHit) this.second).page);
                return sa.p_2.a;
            case 2:
                Object obj2 = this.second;
                ((q2.v0_2) obj2).setValue((documents.DocumentItem) this.first);
                return sa.p_2.a;
            case 3:
                ((gb.c_2) this.first).invoke((Option) this.second);
                return sa.p_2.a;
            default:
                Object obj3 = this.second;
                ((q2.v0_2) obj3).setValue((app.data.PdfTemplate) this.first);
                return sa.p_2.a;
        }
    }
}
