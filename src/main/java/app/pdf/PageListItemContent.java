/*
 * Draws one list row from either of two lists, chosen by variant. Variant 0 shows a DisplayOption
 * entry with its selected state and a ValueSetterAction built from the option and selection. Any
 * other variant shows a File thumbnail with a one-based number under it, whose click action is a
 * StateSetter built from the index and selection. Both branches fold the scope and index into the
 * flags word and call V() instead of drawing when S returns false. Each reuses its stored click
 * action unless its input is reported changed.
 */
package app.pdf;

import app.crop.ScanScreensKt;
import app.crop.StateSetter;
import app.data.DisplayOption;
import java.io.File;
import java.util.List;

import app.ui.m8_2;
import app.ui.n8_2;
import app.ui.x7_2;

public final class PageListItemContent implements gb.g_2 {
    public final int variant;
    public final List items;
    public final q2.v0_2 selection;

    public PageListItemContent(List items, q2.v0_2 selection, int variant) {
        this.variant = variant;
        this.items = items;
        this.selection = selection;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.variant) {
            case 0:
                s1.b_2 itemScope = (s1.b_2) obj;
                int index = ((Number) obj2).intValue();
                q2.r_2 composer = (q2.r_2) obj3;
                int flags = ((Number) obj4).intValue();
                // Mask 6 holds the scope's status (4 or 2) and mask 48 holds the index's (32 or
                // 16). When the caller left them zero they are filled from f and d. For example,
                // flags 0 with f true and d false becomes 4 | 16 = 20.
                if ((flags & 6) == 0) {
                    flags |= composer.f(itemScope) ? 4 : 2;
                }
                if ((flags & 48) == 0) {
                    flags |= composer.d(index) ? 32 : 16;
                }
                // 147 keeps bits 1, 2, 16 and 128, and the second argument is false only for
                // exactly 146. For example, 20 & 147 = 16 gives true.
                if (composer.S(flags & 1, (flags & 147) != 146)) {
                    // The index must be inside items, or List.get throws
                    // IndexOutOfBoundsException.
                    DisplayOption option = (DisplayOption) this.items.get(index);
                    composer.a0(469345503);
                    q2.p2_2 selectedState = this.selection;
                    // Identity comparison is exact for enum constants. A null selection leaves
                    // every row unselected.
                    boolean isSelected = (DisplayOption) selectedState.getValue() == option;
                    boolean optionChanged = composer.d(option.ordinal());
                    Object cached = composer.P();
                    // The stored ValueSetterAction is replaced only when
                    // composer.d(option.ordinal()) reports true or the slot still holds q2.n_2.a.
                    if (optionChanged || cached == q2.n_2.a) {
                        cached = new ValueSetterAction(2, option, selectedState);
                        composer.k0(cached);
                    }
                    gb.a_2 onClick = (gb.a_2) cached;
                    n2.a1_2.b(isSelected, onClick,
                            y2.i_2.c(-1122271418, new PlaceholderRenderer(option, 0), composer), null, false,
                            y2.i_2.c(1405892297, new PlaceholderRenderer(option, 1), composer),
                            null, null, null, null, composer, 196992, 4056);
                    composer.p(false);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            default:
                s1.b_2 fileItemScope = (s1.b_2) obj;
                int fileIndex = ((Number) obj2).intValue();
                q2.r_2 fileComposer = (q2.r_2) obj3;
                int fileFlags = ((Number) obj4).intValue();
                if ((fileFlags & 6) == 0) {
                    fileFlags |= fileComposer.f(fileItemScope) ? 4 : 2;
                }
                if ((fileFlags & 48) == 0) {
                    fileFlags |= fileComposer.d(fileIndex) ? 32 : 16;
                }
                if (fileComposer.S(fileFlags & 1, (fileFlags & 147) != 146)) {
                    File file = (File) this.items.get(fileIndex);
                    fileComposer.a0(-768469244);
                    e3.h alignment = e3.c_2.M;
                    q1.v_2 measurePolicy = q1.t_2.a(q1.h.c, alignment, fileComposer, 48);
                    int compositeKey = Long.hashCode(fileComposer.T);
                    q2.j1_2 locals = fileComposer.l();
                    e3.s_2 modifier = e3.a_2.c(e3.p_2.a, fileComposer);
                    e4.h.a.getClass();
                    e4.b0_2 factory = e4.g_2.b;
                    fileComposer.d0();
                    if (fileComposer.S) {
                        fileComposer.k(factory);
                    } else {
                        fileComposer.n0();
                    }
                    q2.s_2.F(e4.g_2.e, measurePolicy, fileComposer);
                    q2.s_2.F(e4.g_2.d, locals, fileComposer);
                    q2.s_2.u(fileComposer, compositeKey, e4.g_2.f);
                    q2.s_2.B(fileComposer, e4.g_2.g);
                    q2.s_2.F(e4.g_2.c, modifier, fileComposer);
                    // Java binds & before ^, so this reads ((fileFlags & 112) ^ 48) > 32. Flags 20
                    // give 16 ^ 48 = 32 and 20 & 48 = 16, so the stored StateSetter is kept. Flags
                    // 36 give 36 & 48 = 32 and force a new one.
                    boolean indexChanged = (fileFlags & 112 ^ 48) > 32 && fileComposer.d(fileIndex) || (fileFlags & 48) == 32;
                    Object cachedClick = fileComposer.P();
                    if (indexChanged || cachedClick == q2.n_2.a) {
                        cachedClick = new StateSetter(fileIndex, this.selection);
                        fileComposer.k0(cachedClick);
                    }
                    ScanScreensKt.PageThumbnail(file, (gb.a_2) cachedClick, fileComposer, 0);
                    // Index 0 is labelled "1", so labels run from 1 to the list size.
                    String label = String.valueOf(fileIndex + 1);
                    p4.n0_2 textStyle = ((m8_2) fileComposer.j(n8_2.a)).o;
                    long labelColor = l3.s_2.b(0.8F, l3.s_2.c);
                    x7_2.b(label, null, labelColor, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, textStyle, fileComposer, 384, 0, 131066);
                    // p(true) matches d0() and p(false) matches a0(), as in the first branch,
                    // where a0() pairs with p(false) alone.
                    fileComposer.p(true);
                    fileComposer.p(false);
                } else {
                    fileComposer.V();
                }
                return sa.p_2.a;
        }
    }
}
