/*
 * Maps an integer variant, fixed at construction, to one of twenty button contents or to a
 * modifier. Each call to b casts the composer and change flags, then either emits a label through
 * x7_2.b or calls composer.V instead. Some labels are preceded by an icon from v2_2.b and a spacer
 * sized through i1_2.n. Variants 0 to 19 return Unit; any other value, negative ones included,
 * wraps the incoming scope in a modifier built from a block remembered in the composer and returns
 * that modifier.
 */
package app.crop

import d8.fa_2
import app.common.b1_2
import app.common.q0_2
import app.lease.work.f1_2
import l3.a0_2
import app.ui.v2_2
import app.ui.x7_2
import q1.i1_2

/** Button contents of the screens, chosen by [variant]; any other value builds a modifier. */
class ButtonContent(val variant: Int) : gb.f_2 {
    /**
     * Only the else branch reads scope; rawComposer must be a q2.r_2 and rawChanged an Int, or the
     * casts throw ClassCastException.
     */
    override fun b(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val composer = rawComposer as q2.r_2
        val changed = rawChanged as Int
        // Each content is skipped when the composer reports nothing to recompose
        return when (variant) {
            0 -> {
                // The second argument to S is false only when changed masked with 0x11 is exactly
                // 16, so changed = 16 gives false while 17, 1 or 0 give true; every numbered
                // branch repeats this same test.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // The same a0_2.d value goes to both the icon call and the label below, so
                    // changing one without the other makes them differ.
                    v2_2.b(b1_2.a(), null, null, a0_2.d(4294948011L), composer, 3120, 4)
                    // The spacer here is sized 6, as in variants 14 and 17, while variants 4 and
                    // 16 use 4.
                    q1.b_2.e(i1_2.n(e3.p_2.a, 6), composer)
                    x7_2.b("Delete page", null, a0_2.d(4294948011L), 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 390, 0, 262138)
                } else {
                    composer.V()
                }
                Unit
            }
            1 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b("Close", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            2 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b("Retake", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            3 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b("Use page", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            4 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Variants 4 and 14 take their icon from q0_2.a, and variants 16 and 17 take
                    // theirs from fa_2.a. All four size it with i1_2.j(modifier, 18) and pass
                    // flags 432 and 8, whereas variant 0 passes a null modifier with flags 3120
                    // and 4.
                    val icon = q0_2.a()
                    val modifier = e3.p_2.a
                    v2_2.b(icon, null, i1_2.j(modifier, 18), 0L, composer, 432, 8)
                    q1.b_2.e(i1_2.n(modifier, 4), composer)
                    x7_2.b("Done", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            5 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b("Save PDF", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            6 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Variants 6 and 19 emit the same Cancel label with identical arguments, so
                    // editing one leaves the other unchanged.
                    x7_2.b("Cancel", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            7 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Variants 7, 8 and 9 pass i1_2.a as the second argument with flags 54 and
                    // 262140, where the other text-only labels pass null, 6 and 262142.
                    x7_2.b("Privacy policy", i1_2.a, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 54, 0,
                        262140)
                } else {
                    composer.V()
                }
                Unit
            }
            8 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b("DOCKET website", i1_2.a, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 54, 0,
                        262140)
                } else {
                    composer.V()
                }
                Unit
            }
            9 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b("Show welcome again", i1_2.a, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        54, 0, 262140)
                } else {
                    composer.V()
                }
                Unit
            }
            10 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b("Remove", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            11 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b("Back", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            12 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b("Review", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            13 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b("Edit", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            14 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val icon = q0_2.a()
                    val modifier = e3.p_2.a
                    v2_2.b(icon, null, i1_2.j(modifier, 18), 0L, composer, 432, 8)
                    q1.b_2.e(i1_2.n(modifier, 6), composer)
                    x7_2.b("Generate", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            15 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b("Pro", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            16 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val icon = fa_2.a()
                    val modifier = e3.p_2.a
                    v2_2.b(icon, null, i1_2.j(modifier, 18), 0L, composer, 432, 8)
                    q1.b_2.e(i1_2.n(modifier, 4), composer)
                    x7_2.b("New", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            17 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val icon = fa_2.a()
                    val modifier = e3.p_2.a
                    v2_2.b(icon, null, i1_2.j(modifier, 18), 0L, composer, 432, 8)
                    q1.b_2.e(i1_2.n(modifier, 6), composer)
                    x7_2.b("Start a guided template", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            18 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b("Delete", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            19 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b("Cancel", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.V()
                }
                Unit
            }
            else -> {
                // The scope is used only here and must be an e3.s_2, so a variant outside 0 to 19
                // given any other scope throws ClassCastException.
                val modifier = scope as e3.s_2
                // a0 is called first in this branch and p(false) just before the result is
                // returned, so the two calls stay paired on the single path through it.
                composer.a0(-2126899193)
                // Reads the value keyed by k2.g1_2.a from the composer, casts it to f1_2 and keeps
                // its a field; the cast throws if the stored value has another type.
                val localValue = (composer.j(k2.g1_2.a) as f1_2).a
                val valueChanged = composer.e(localValue)
                var remembered = composer.P()
                // Rebuilds the remembered block only when the local value changed
                if (valueChanged || remembered == q2.n_2.a) {
                    remembered = q2.d_2(localValue, 1)
                    composer.k0(remembered)
                }
                val block = remembered as gb.c_2
                // The block is attached to the base modifier e3.p_2.a through i3.g_2.d and
                // combined into the incoming scope with e. This modifier, not Unit, is what b
                // returns for such variants.
                val result = modifier.e(i3.g_2.d(e3.p_2.a, block))
                composer.p(false)
                result
            }
        }
    }
}
