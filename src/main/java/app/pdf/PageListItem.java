/*
 * Item content for a lazy list: the index argument selects an OutlineNode from entries, and the
 * body builds a clickable row with left padding that grows with the node's depth. The row holds an
 * icon, a spacer and a weighted column containing the title and a page label. Icon and title
 * colours depend on whether node.page equals currentPage. A click runs ValueSetterAction case 0,
 * which passes node.page to onSelect.
 */
package app.pdf;

import app.common.sa_2;

import java.util.List;

import app.ui.m8_2;
import app.ui.n8_2;
import app.ui.x7_2;
import app.pdf3.OutlineNode;

// LazyColumn item for one outline entry: icon, title and page label, highlighted when it is the current page.
public final class PageListItem implements gb.g_2 {
    /**
     * Holds OutlineNode values; the index supplied by the list is used with get unchecked, so it
     * must lie within the list.
     */
    public final List entries;
    /**
     * Compared with OutlineNode.page exactly as stored, with no offset applied.
     */
    public final int currentPage;
    public final gb.c_2 onSelect;

    public PageListItem(List list, int i, gb.c_2 function1) {
        this.entries = list;
        this.currentPage = i;
        this.onSelect = function1;
    }

    @Override
    public final Object f(Object obj, Object obj2, Object obj3, Object obj4) {
        int i3;
        s1.b_2 itemScope = (s1.b_2) obj;
        int intValue = ((Number) obj2).intValue();
        q2.r_2 composer = (q2.r_2) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // When the caller has not already supplied change bits, they are derived here: 4 or 2 for
        // the item scope, depending on composer.f, and 32 or 16 for the index, depending on
        // composer.d.
        if ((intValue2 & 6) == 0) {
            if (composer.f(itemScope)) {
                i3 = 4;
            } else {
                i3 = 2;
            }
            intValue2 |= i3;
        }
        if ((intValue2 & 48) == 0) {
            intValue2 |= composer.d(intValue) ? 32 : 16;
        }
        // Within mask 147 (128+16+2+1), the second flag is false only when bits 128, 16 and 2 are
        // set and bit 1 is clear, i.e. a masked value of 146; in that case V is called and the row
        // is not built.
        if (composer.S(intValue2 & 1, (intValue2 & 147) != 146)) {
            OutlineNode outlineNode = (OutlineNode) this.entries.get(intValue);
            composer.a0(1286505396);
            int i = outlineNode.page;
            // i3 is reused from here on as a selected flag: 1 when this node's page is the current
            // page, otherwise 0.
            if (i == this.currentPage) {
                i3 = 1;
            } else {
                i3 = 0;
            }
            gb.c_2 function1 = this.onSelect;
            // The click action is rebuilt only when onSelect or the node has changed, or when the
            // remembered slot still holds q2.n_2.a; otherwise the stored ValueSetterAction is
            // reused.
            boolean changed = composer.f(function1) | composer.h(outlineNode);
            Object remembered = composer.P();
            if (changed || remembered == q2.n_2.a) {
                remembered = new ValueSetterAction(0, function1, outlineNode);
                composer.k0(remembered);
            }
            e3.s_2 clickable = k1.n_2.j(q1.i1_2.a, false, null, (gb.a_2) remembered, 15);
            float f2 = 16;
            // Left padding is 16 per depth level, so depth 2 gives 32, while the other sides get
            // 10, 4 and 10.
            e3.s_2 padded = q1.b_2.u(clickable, outlineNode.depth * f2, 10, 4, 10);
            e3.i_2 alignment = e3.c_2.I;
            q1.f1_2 rowPolicy = q1.e1_2.a(q1.h.a, alignment, composer, 48);
            // The row node is set up in a fixed order: d0, then k on the creating path or n0
            // otherwise, then the policy, locals, hash and modifier updaters; the column repeats
            // the same order, and the p(true) calls at the end close both nodes in reverse.
            int hashCode = Long.hashCode(composer.T);
            q2.j1_2 locals = composer.l();
            e3.s_2 composed = e3.a_2.c(padded, composer);
            e4.h.a.getClass();
            e4.b0_2 providedValue = e4.g_2.b;
            composer.d0();
            if (composer.S) {
                composer.k(providedValue);
            } else {
                composer.n0();
            }
            q2.s_2.F(e4.g_2.e, rowPolicy, composer);
            q2.s_2.F(e4.g_2.d, locals, composer);
            e4.f_2 updater = e4.g_2.f;
            q2.s_2.u(composer, Integer.valueOf(hashCode), updater);
            e4.e_2 composeNode = e4.g_2.g;
            q2.s_2.B(composer, composeNode);
            e4.f_2 updater2 = e4.g_2.c;
            q2.s_2.F(updater2, composed, composer);
            r3.f_2 icon = sa_2.a();
            long j;
            if (i3 != 0) {
                composer.a0(-1296279168);
                // The selected row takes colour field a for the icon; any other row uses field s.
                j = ((n2.d1_2) composer.j(n2.e1_2.a)).a;
                composer.p(false);
            } else {
                composer.a0(-1296277015);
                j = ((n2.d1_2) composer.j(n2.e1_2.a)).s;
                composer.p(false);
            }
            n2.v2_2.b(icon, null, q1.i1_2.j(e3.p_2.a, 16), j, composer, 432, 0);
            q1.b_2.e(q1.i1_2.n(e3.p_2.a, 10), composer);
            if (!(1.0F > 0.0)) {
                r1.a_2.a("invalid weight; must be greater than zero");
            }
            // The column takes weight 1.0 with the boolean set to true.
            q1.r0_2 weight = new q1.r0_2(1.0F, true);
            q1.v_2 columnPolicy = q1.t_2.a(q1.h.c, e3.c_2.L, composer, 0);
            int hashCode2 = Long.hashCode(composer.T);
            q2.j1_2 locals2 = composer.l();
            e3.s_2 composed2 = e3.a_2.c(weight, composer);
            composer.d0();
            if (composer.S) {
                composer.k(providedValue);
            } else {
                composer.n0();
            }
            q2.s_2.F(e4.g_2.e, columnPolicy, composer);
            q2.s_2.F(e4.g_2.d, locals2, composer);
            k1.t_2.t(hashCode2, composer, updater, composer, composeNode);
            q2.s_2.F(updater2, composed2, composer);
            q2.q2_2 typography = n8_2.a;
            p4.n0_2 titleStyle = ((m8_2) composer.j(typography)).k;
            // The same selected check picks field a for the title colour, and field q otherwise.
            if (i3 != 0) {
                composer.a0(788068042);
                j = ((n2.d1_2) composer.j(n2.e1_2.a)).a;
                composer.p(false);
            } else {
                composer.a0(788070316);
                j = ((n2.d1_2) composer.j(n2.e1_2.a)).q;
                composer.p(false);
            }
            x7_2.b(outlineNode.title, null, j, 0L, null, 0L, null, 0L, 2, false, 2, 0, titleStyle, composer, 0, 24960, 110586);
            // The label is built from i + 1 and "Page ", so a node whose page is 0 is labelled
            // with 1.
            String pageLabel = b.b_2.l(i + 1, "Page ");
            p4.n0_2 pageStyle = ((m8_2) composer.j(typography)).o;
            x7_2.b(pageLabel, null, ((n2.d1_2) composer.j(n2.e1_2.a)).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, pageStyle, composer, 0, 0, 131066);
            // These close the column and then the row, and p(false) closes the group opened with
            // a0(1286505396).
            composer.p(true);
            composer.p(true);
            composer.p(false);
        } else {
            composer.V();
        }
        return sa.p_2.a;
    }
}
