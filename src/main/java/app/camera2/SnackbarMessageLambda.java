/*
 * Builds a title string from a stored count and passes it, with the composer, to x7_2.b. Variant 0
 * starts the title with "Trash"; any other variant produces a "Move N document(s)" title.
 */
package app.camera2;

import app.ui.x7_2;

public final class SnackbarMessageLambda implements gb.e_2 {
    public final int count;

    public final int variant;

    public SnackbarMessageLambda(int count, int variant) {
        this.variant = variant;
        this.count = count;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                q2.r_2 composer = (q2.r_2) p1;

                int changedBits = (Integer) p2;

                // The check passes false only when the low two bits of the mask equal 2; a mask of
                // 0 gives true. On false, no string is built and only V runs.
                if (composer.S(changedBits & 1, (changedBits & 3) != 2)) {
                    // A count above zero adds a suffix produced by k1.t_2.f from " (", the count
                    // and ")". A count of zero or below passes the empty string instead.
                    String fullTitle = u1.s_2.e("Trash", this.count > 0 ? k1.t_2.f(" (", this.count, ")") : "");

                    // Only the title and composer vary. Every other argument is a fixed null, zero
                    // or false, and the last one is the constant 262142.
                    x7_2.b(
                            fullTitle,
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142);
                } else {
                    composer.V();
                }

                return sa.p_2.a;
            }
            default: {
                q2.r_2 restartGroup = (q2.r_2) p1;

                int changed2 = (Integer) p2;

                if (restartGroup.S(changed2 & 1, (changed2 & 3) != 2)) {

                    // Plain concatenation pluralises on exactly 1: count 1 gives "Move 1 document"
                    // and count 3 gives "Move 3 documents". A count of 0 or below also takes the
                    // plural.
                    String title = "Move " + this.count + " document" + (this.count == 1 ? "" : "s");

                    x7_2.b(
                            title,
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            restartGroup,
                            0,
                            0,
                            262142);

                } else {
                    restartGroup.V();
                }

                return sa.p_2.a;
            }
        }
    }
}
