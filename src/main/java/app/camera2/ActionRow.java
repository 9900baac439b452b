/*
 * Routes a two-argument invoke to one of two DocumentsScreensKt functions, chosen by which
 * constructor built the instance. The (String, List, ...) form sets value 0 and calls tagPicker.
 * The (List, String, int, ...) form sets value 1 and calls selectionBar. Each call gets the stored
 * fields plus the first argument cast to q2.r_2.
 */
package app.camera2;

import java.util.List;

public final class ActionRow implements gb.e_2 {
    public final gb.a_2 $onClick;
    public final gb.c_2 $onLongClick;
    public final String $text;
    public final List $tags;
    public final int $$changed1;
    public final int value;

    public ActionRow(String str, List list, gb.a_2 action, gb.c_2 function1, int i) {
        this.value = 0;
        this.$text = str;
        this.$tags = list;
        this.$onClick = action;
        this.$onLongClick = function1;
        this.$$changed1 = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.value) {
            case 0:
                ((Integer) obj2).intValue();
                DocumentsScreensKt.tagPicker(this.$text, this.$tags, this.$onClick, this.$onLongClick, (q2.r_2) obj, q2.s_2.I(this.$$changed1 | 1));
                return sa.p_2.a;
            default:
                ((Integer) obj2).intValue();
                DocumentsScreensKt.selectionBar(this.$tags, this.$text, this.$$changed1, this.$onClick, this.$onLongClick, (q2.r_2) obj, q2.s_2.I(3073));
                return sa.p_2.a;
        }
    }

    public ActionRow(List list, String str, int i, gb.a_2 action, gb.c_2 function1, int i2) {
        this.value = 1;
        this.$tags = list;
        this.$text = str;
        this.$$changed1 = i;
        this.$onClick = action;
        this.$onLongClick = function1;
    }
}
