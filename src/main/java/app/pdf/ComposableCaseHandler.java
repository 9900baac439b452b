/*
 * One two-argument lambda class whose $case, fixed at construction, selects among seven bodies
 * that each cast target and the first argument to the types that body needs. Cases 1, 2 and 5 map
 * the absolute index number onto an interval list and hand the interval's item content a local
 * index. Cases 3 and 4 build a label string from target and number and pass it to x7_2.b. Case 0
 * forwards to PageComposables.pageEditor, and case 6 (the default) forwards to z1.c_2.b. Every
 * path returns sa.p_2.a.
 */
package app.pdf;

import app.ui.x7_2;

public final class ComposableCaseHandler implements gb.e_2 {
    public final int $case;
    public final Object target;
    public final int number;

    /**
     * Selected whenever the first argument is statically a PageEditViewModel; $case is fixed at 0,
     * number comes from the second argument, and the third int is ignored.
     */
    public ComposableCaseHandler(PageEditViewModel viewModel, int n, int i) {
        this.$case = 0;
        this.target = viewModel;
        this.number = n;
    }

    /**
     * Sets $case to 6, which has no case label and so runs the default branch; the middle int is
     * ignored and number comes from the last argument.
     */
    public ComposableCaseHandler(e3.s_2 modifier, int i, int n) {
        this.$case = 6;
        this.target = modifier;
        this.number = n;
    }

    /**
     * General form: i3 becomes $case directly, so 1 to 5 pick their matching case, 0 runs the
     * pageEditor body (target must then be a PageEditViewModel), and any other value runs the
     * default body.
     */
    public ComposableCaseHandler(Object obj, int i, int i3) {
        this.$case = i3;
        this.target = obj;
        this.number = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$case) {
            case 0: {
                PageEditViewModel viewModel = (PageEditViewModel) this.target;
                q2.r_2 composer = (q2.r_2) obj;
                ((Integer) obj2).getClass();
                int changed = q2.s_2.I(9);
                PageComposables.pageEditor(viewModel, this.number, composer, changed);
                break;
            }
            case 1: {
                s1.g_2 spec = (s1.g_2) this.target;
                q2.r_2 composer = (q2.r_2) obj;
                int intValue = (Integer) obj2;
                // The low bit is forwarded as is, and the second flag is false only when the low
                // two bits equal 2: for example 6 (binary 110) gives false while 7 gives true;
                // when S returns false, V is called and no item is produced.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    c3.a0_2 intervals = spec.b.b;
                    int n = this.number;
                    u1.h slot = intervals.c(n);
                    // slot.a is the first absolute index covered by the interval that holds n, so
                    // n = 13 in an interval starting at 10 gives local index 3.
                    int i = n - slot.a;
                    ((s1.e_2) slot.c).c.f(spec.c, i, composer, 0);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 2: {
                t1.i_2 provider = (t1.i_2) this.target;
                q2.r_2 composer = (q2.r_2) obj;
                int intValue = (Integer) obj2;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    c3.a0_2 intervals = provider.b.c;
                    int n = this.number;
                    u1.h slot = intervals.c(n);
                    int i = n - slot.a;
                    y2.d_2 itemContent = ((t1.g_2) slot.c).d;
                    Integer index = i;
                    Integer flags = 6;
                    // Unlike case 1, which passes flags 0, this call passes a fixed 6 together
                    // with t1.j_2.a as the scope argument.
                    itemContent.f(t1.j_2.a, index, composer, flags);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 3: {
                String text = (String) this.target;
                q2.r_2 composer = (q2.r_2) obj;
                int intValue = (Integer) obj2;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // The count is appended in parentheses, so text "Pages" with number 4 becomes
                    // "Pages (4)".
                    x7_2.b(text + " (" + this.number + ")", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 4: {
                app.data.DocFolder folder = (app.data.DocFolder) this.target;
                q2.r_2 composer = (q2.r_2) obj;
                int intValue = (Integer) obj2;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    String name = folder.name;
                    int n = this.number;
                    // Count phrase: n = 1 gives "1 document ", n = 3 gives "3 documents ", and
                    // zero or any negative n gives "Any documents ".
                    String docCount = n > 0 ? n + " document" + (n == 1 ? "" : "s") + " " : "Any documents ";
                    // A folder with a null parentId is described as moving its documents to
                    // "Unfiled"; any non-null parent uses the generic wording.
                    String parentLabel = folder.parentId == null ? "Unfiled" : "the parent folder";
                    x7_2.b(b.b_2.o(b.b_2.r("\u201c", name, "\u201d will be removed. ", docCount, "inside will move to "), parentLabel, ". No documents are deleted."), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            case 5: {
                v1.n_2 source = (v1.n_2) this.target;
                q2.r_2 composer = (q2.r_2) obj;
                int intValue = (Integer) obj2;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Here the interval list comes from calling source.b.k(), whereas cases 1 and
                    // 2 read it from a field.
                    c3.a0_2 intervals = source.b.k();
                    int n = this.number;
                    u1.h slot = intervals.c(n);
                    int i = n - slot.a;
                    gb.g_2 itemContent = ((v1.k_2) slot.c).b;
                    Integer index = i;
                    Integer flags = 0;
                    itemContent.f(v1.q_2.a, index, composer, flags);
                } else {
                    composer.V();
                }
                return sa.p_2.a;
            }
            default: {
                e3.s_2 modifier = (e3.s_2) this.target;
                q2.r_2 composer = (q2.r_2) obj;
                ((Integer) obj2).getClass();
                // The modifier and the composer are forwarded with q2.s_2.I(1) as the flags
                // argument and number as the last argument.
                z1.c_2.b(modifier, composer, q2.s_2.I(1), this.number);
                break;
            }
        }
        // Only case 0 and the default branch reach this return through break; the other cases
        // return the same value early.
        return sa.p_2.a;
    }
}
