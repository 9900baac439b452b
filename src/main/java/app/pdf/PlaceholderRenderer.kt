/*
 * Shows a placeholder for a form field kind, either as a text label when variant is 0 or as a
 * 16-unit icon otherwise. Each branch first passes bits of the changed flags to composer.S, and
 * runs its content only when that call returns true; otherwise it calls composer.V.
 */
package app.pdf

import app.data.FieldKind

/** Renders either the label ([variant] 0) or the icon (any other [variant]) of a field [kind]. */
class PlaceholderRenderer(
    val kind: FieldKind,
    val variant: Int,
) : (q2.r_2, Int) -> Unit {
    override fun invoke(composer: q2.r_2, changed: Int) {
        when (variant) {
            0 -> {
                // Passes bit 0 of changed and whether its low two bits differ from 2; for changed
                // = 2 that gives (0, false).
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    n2.x7_2.b(
                        when (kind) {
                            FieldKind.SIGNATURE -> "Signature"
                            FieldKind.INITIALS -> "Initials"
                            FieldKind.DATE -> "Date"
                            FieldKind.TEXT -> "Text"
                            FieldKind.CHECKBOX -> "Checkbox"
                        },
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.V()
                }
            }
            else -> {
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The icon comes from iconForKind, so both variants follow the same kind.
                    n2.v2_2.b(iconForKind(kind), null, q1.i1_2.j(e3.p_2.a, 16f), 0L, composer, 432, 8)
                } else {
                    composer.V()
                }
            }
        }
    }
}
