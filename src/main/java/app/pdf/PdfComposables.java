/*
 * Packs the arguments of one composable call into an object so the call can run later as a
 * two-argument function. A constructor records a kind, up to three arguments and an int. invoke
 * casts the arguments back to the types that kind expects and takes the composer from its first
 * argument. It then passes a changed value derived through q2.s_2.I to the selected call. The
 * second invoke argument is never read.
 */
package app.pdf;

import d8.e8_2;
import d8.j9;

import java.util.List;

import app.ui.h8_2;

// Each instance forwards to one of several composable calls, chosen by kind.
public final class PdfComposables implements gb.e_2 {
    /**
     * Selects the branch in invoke: values 0 to 10 each have their own case, and any other value,
     * negatives included, takes the default branch.
     */
    public final int kind;
    /**
     * first, second and third hold arguments whose real types depend on kind; each constructor
     * must put them in the slots that the matching case casts from, or invoke throws
     * ClassCastException.
     */
    public final Object first;
    public final Object third;
    public final Object second;
    /**
     * Usually the caller's changed bits, or'ed with 1 before q2.s_2.I; cases 0 and 9 pass it on as
     * an ordinary argument and case 5 as the last argument.
     */
    public final int flags;

    /**
     * Builds a kind 5 call; block goes in second and state in third, the reverse of the parameter
     * order, and case 5 casts them back the same way. The changed parameter is not stored; case 5
     * uses q2.s_2.I(1) instead.
     */
    public PdfComposables(e3.s_2 modifier, l1.c_2 state, gb.c_2 block, int changed, int flags) {
        kind = 5;
        first = modifier;
        third = state;
        second = block;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.kind) {
            case 0:
                {
                    List list = (List) this.first;
                    gb.c_2 firstBlock = (gb.c_2) this.second;
                    gb.c_2 secondBlock = (gb.c_2) this.third;
                    q2.r_2 composer = (q2.r_2) o;
                    // Case 0 derives its changed value from 1 alone and hands flags to itemList as
                    // a separate argument.
                    int changed = q2.s_2.I(1);
                    ListComposables.itemList(list, this.flags, firstBlock, secondBlock, composer, changed);
                    break;
                }
            case 1:
                {
                    b3.d_2 holder = (b3.d_2) this.first;
                    y2.d_2 content = (y2.d_2) this.third;
                    q2.r_2 composer = (q2.r_2) o;
                    int changed = q2.s_2.I(this.flags | 1);
                    holder.a(this.second, content, composer, changed);
                    break;
                }
            case 2:
                {
                    c2.g_2 target = (c2.g_2) this.first;
                    g2.d_2 value = (g2.d_2) this.second;
                    gb.a_2 action = (gb.a_2) this.third;
                    q2.r_2 composer = (q2.r_2) o;
                    e2.m_2.c(target, value, action, composer, q2.s_2.I(this.flags | 1));
                    break;
                }
            case 3:
                {
                    e3.s_2 modifier = (e3.s_2) this.first;
                    q2.m1_2 state = (q2.m1_2) this.second;
                    y2.d_2 content = (y2.d_2) this.third;
                    q2.r_2 composer = (q2.r_2) o;
                    e8_2.a(modifier, state, content, composer, q2.s_2.I(this.flags | 1));
                    break;
                }
            case 4:
                {
                    k2.m_2 target = (k2.m_2) this.first;
                    e3.e_2 alignment = (e3.e_2) this.second;
                    y2.d_2 content = (y2.d_2) this.third;
                    q2.r_2 composer = (q2.r_2) o;
                    j9.a(target, alignment, content, composer, q2.s_2.I(this.flags | 1));
                    break;
                }
            case 5:
                {
                    e3.s_2 modifier = (e3.s_2) this.first;
                    l1.c_2 state = (l1.c_2) this.third;
                    gb.c_2 block = (gb.c_2) this.second;
                    q2.r_2 composer = (q2.r_2) o;
                    l1.h.b(modifier, state, block, composer, q2.s_2.I(1), this.flags);
                    break;
                }
            case 6:
                {
                    l1.c_2 state = (l1.c_2) this.first;
                    e3.s_2 modifier = (e3.s_2) this.second;
                    y2.d_2 content = (y2.d_2) this.third;
                    q2.r_2 composer = (q2.r_2) o;
                    l1.h.a(state, modifier, content, composer, q2.s_2.I(this.flags | 1));
                    break;
                }
            case 7:
                {
                    h8_2 target = (h8_2) this.first;
                    q2.v0_2 state = (q2.v0_2) this.second;
                    y2.d_2 content = (y2.d_2) this.third;
                    q2.r_2 composer = (q2.r_2) o;
                    o2.j_2.d(target, state, content, composer, q2.s_2.I(this.flags | 1));
                    break;
                }
            case 8:
                {
                    l9.u_2 item = (l9.u_2) this.first;
                    String text = (String) this.second;
                    gb.a_2 action = (gb.a_2) this.third;
                    q2.r_2 composer = (q2.r_2) o;
                    t9.e_2.b(item, text, action, composer, q2.s_2.I(this.flags | 1));
                    break;
                }
            case 9:
                {
                    u1.z_2 target = (u1.z_2) this.first;
                    q2.r_2 composer = (q2.r_2) o;
                    int changed = q2.s_2.I(1);
                    // second and third reach u1.l_2.d uncast, as Object, with flags placed between
                    // them.
                    u1.l_2.d(target, this.second, this.flags, this.third, composer, changed);
                    break;
                }
            case 10:
                {
                    u1.x0_2 target = (u1.x0_2) this.first;
                    y2.d_2 content = (y2.d_2) this.third;
                    q2.r_2 composer = (q2.r_2) o;
                    int changed = q2.s_2.I(this.flags | 1);
                    target.a(this.second, content, composer, changed);
                    break;
                }
            default:
                {
                    y2.d_2 lambda = (y2.d_2) this.first;
                    q2.r_2 composer = (q2.r_2) o;
                    // Here 1 is or'ed into the result of q2.s_2.I rather than into its argument;
                    // for flags 4 the call receives 4 and bit 0 is then set on what it returns.
                    int changed = q2.s_2.I(this.flags) | 1;
                    lambda.h(this.second, this.third, composer, changed);
                    break;
                }
        }
        // Every case returns the same unit value, so callers get nothing back from the forwarded
        // call.
        return sa.p_2.a;
    }

    /**
     * General constructor: kind is taken as given, so this is the only way to reach cases 1 to 4,
     * 6, 8, 10 and the default branch, which calls the y2.d_2 held in first.
     */
    public PdfComposables(Object first, Object second, Object third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Builds a kind 0 call for ListComposables.itemList; the changed parameter is not stored.
     */
    public PdfComposables(List list, int flags, gb.c_2 firstBlock, gb.c_2 secondBlock, int changed) {
        kind = 0;
        first = list;
        this.flags = flags;
        second = firstBlock;
        third = secondBlock;
    }

    /**
     * Builds a kind 7 call; the y2.d_2 in third is the content passed on to o2.j_2.d.
     */
    public PdfComposables(h8_2 target, q2.v0_2 state, y2.d_2 content, int flags) {
        kind = 7;
        first = target;
        second = state;
        third = content;
        this.flags = flags;
    }

    /**
     * Builds a kind 9 call; second and third stay uncast and the changed parameter is not stored.
     */
    public PdfComposables(u1.z_2 target, Object second, int flags, Object third, int changed) {
        kind = 9;
        first = target;
        this.second = second;
        this.flags = flags;
        this.third = third;
    }
}
