/*
 * Draws one template entry as a row: a tinted icon in a 44-unit box with an 11-radius shape and
 * background color, a weighted column with the template name and a subtitle, then a z4_2.f button
 * using TemplateComposables.menuIcon, then a trailing icon. The row, box and column are each
 * emitted by the same run of composer calls, and each is matched by one later composer.p(true).
 * The box's match comes before the spacer, the column's comes before the button, and the row's
 * comes last. The button's click object is a TemplateCardAction bound to the template and
 * selectedState, and it is reused until the template changes.
 */
package app.templates

import app.data.PdfTemplate
import e3.p_2
import app.common.n1_2
import app.pdf2.n_2
import app.pdf2.t_2
import l3.a0_2
import app.ui.d1_2
import app.ui.m8_2
import app.ui.n8_2
import app.ui.v2_2
import app.ui.x7_2
import app.ui.z4_2
import q1.e1_2
import q1.i1_2
import q1.r0_2
import q2.r_2
import q2.v0_2
import shared.TemplateCardAction

/**
 * template supplies the name, description and field count; selectedState is only handed on to
 * TemplateCardAction.
 */
class FieldGroupCard(
    val template: PdfTemplate,
    val selectedState: v0_2<*>,
) : gb.f_2<Any?, Any?, Any?, Any?> {
    /**
     * receiver is unused. composerArg must be an r_2 and changedArg a Number, or the casts throw
     * ClassCastException. Both branches return sa.p_2.a.
     */
    override fun b(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as r_2
        val changed = (changedArg as Number).toInt()
        // composer.S gets bit 0 of changed and whether (changed and 0x11) differs from 16. For
        // example, changed = 16 passes 0 and false, while changed = 17 passes 1 and true. When S
        // returns false, only composer.V() runs and nothing is emitted.
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val modifier = p_2.a
            val rowModifier = q1.b_2.r(modifier, 16f)
            val centerVertically = e3.c_2.I
            val rowPolicy = e1_2.a(q1.h.a, centerVertically, composer, 48)
            // Long.hashCode folds the 64-bit composer.T into an Int by xoring its high and low
            // halves. The box and column each read it again just before their own d0 call.
            val rowKeyHash = java.lang.Long.hashCode(composer.T)
            val rowLocals = composer.l()
            val rowMaterialized = e3.a_2.c(rowModifier, composer)
            val nodeFactory = e4.g_2.b
            // Node sequence: d0, then k(nodeFactory) when composer.S is true or n0 otherwise, then
            // the measure policy, locals, key hash, applyNode and modifier setters in this order.
            // The box and column repeat it with their own values.
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = e4.g_2.e
            q2.s_2.F(setMeasurePolicy, rowPolicy, composer)
            val setLocals = e4.g_2.d
            q2.s_2.F(setLocals, rowLocals, composer)
            val setKeyHash = e4.g_2.f
            q2.s_2.u(composer, rowKeyHash, setKeyHash)
            val applyNode = e4.g_2.g
            q2.s_2.B(composer, applyNode)
            val setModifier = e4.g_2.c
            q2.s_2.F(setModifier, rowMaterialized, composer)
            // Leading icon on a rounded background
            val iconBoxModifier = i3.g_2.a(i1_2.j(modifier, 44f), y1.e_2.a(11f))
            val localColors = n2.e1_2.a
            // The background color is field r of the d1_2 read from localColors, and the shape
            // argument is a0_2.b. It is layered onto iconBoxModifier.
            val backgroundModifier = n_2.e(iconBoxModifier, (composer.j(localColors) as d1_2).r, a0_2.b)
            val boxPolicy = q1.n_2.d(e3.c_2.C, false)
            val boxKeyHash = java.lang.Long.hashCode(composer.T)
            val boxLocals = composer.l()
            val boxMaterialized = e3.a_2.c(backgroundModifier, composer)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            q2.s_2.F(setMeasurePolicy, boxPolicy, composer)
            q2.s_2.F(setLocals, boxLocals, composer)
            // t_2.t receives the same key hash, key setter and applyNode that the row passed to
            // q2.s_2.u and q2.s_2.B as two separate calls.
            t_2.t(boxKeyHash, composer, setKeyHash, composer, applyNode)
            q2.s_2.F(setModifier, boxMaterialized, composer)
            // Icon from e8.d1_2.a(), tinted with field a of the colors. The trailing icon uses the
            // same tint.
            v2_2.b(e8.d1_2.a(), null, null, (composer.j(localColors) as d1_2).a, composer, 48, 4)
            // Matches the box's d0, so the 12-unit spacer and the column come after the box inside
            // the row.
            composer.p(true)
            q1.b_2.e(i1_2.n(modifier, 12f), composer)
            if (!(1.0f > 0.0)) {
                r1.a_2.a("invalid weight; must be greater than zero")
            }
            // The weight is the column's only modifier given to e3.a_2.c, so the column carries no
            // padding or size of its own.
            val weight = r0_2(1.0f, true)
            val columnPolicy = q1.t_2.a(q1.h.c, e3.c_2.L, composer, 0)
            val columnKeyHash = java.lang.Long.hashCode(composer.T)
            val columnLocals = composer.l()
            val columnMaterialized = e3.a_2.c(weight, composer)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            q2.s_2.F(setMeasurePolicy, columnPolicy, composer)
            q2.s_2.F(setLocals, columnLocals, composer)
            t_2.t(columnKeyHash, composer, setKeyHash, composer, applyNode)
            q2.s_2.F(setModifier, columnMaterialized, composer)
            // Copies the property into a local, so name, plan and description are each read once
            // per pass.
            val template = this.template
            val name = template.name
            val plan = template.plan
            val description = template.description
            val localTypography = n8_2.a
            // The name uses typography field h. The subtitle call below differs in color, style,
            // one integer argument (1 here, 2 there) and the last mask value.
            x7_2.b(
                name,
                null,
                0L,
                0L,
                null,
                0L,
                null,
                0L,
                2,
                false,
                1,
                0,
                (composer.j(localTypography) as m8_2).h,
                composer,
                0,
                24960,
                110590,
            )
            // Falls back to the field count when the description is blank
            val subtitle = if (ob.i_2.t(description)) {
                "${plan.fields.size} field" + (if (plan.fields.size == 1) "" else "s") + " \u00b7 tap to fill"
            } else {
                // Otherwise the description is shown unchanged. In the fallback branch, 1 field
                // gives "1 field · tap to fill" and 3 fields give "3 fields · tap to fill".
                description
            }
            val subtitleStyle = (composer.j(localTypography) as m8_2).l
            x7_2.b(
                subtitle,
                null,
                (composer.j(localColors) as d1_2).s,
                0L,
                null,
                0L,
                null,
                0L,
                2,
                false,
                2,
                0,
                subtitleStyle,
                composer,
                0,
                24960,
                110586,
            )
            // Matches the column's d0, so the button and trailing icon follow the column inside
            // the row.
            composer.p(true)
            // Only composer.h(template) or the q2.n_2.a marker causes a new TemplateCardAction(4,
            // ...) to replace the object from composer.P(). selectedState is not checked, so a
            // different selectedState alone keeps the earlier action.
            val templateChanged = composer.h(template)
            var onClick = composer.P()
            if (templateChanged || onClick === q2.n_2.a) {
                onClick = TemplateCardAction(4, template, selectedState)
                composer.k0(onClick)
            }
            z4_2.f(
                onClick as gb.a_2<*>,
                null,
                false,
                null,
                null,
                TemplateComposables.menuIcon,
                composer,
                1572864,
                62,
            )
            // Trailing icon from n1_2.a(), placed after the button and tinted like the leading
            // icon.
            v2_2.b(n1_2.a(), null, null, (composer.j(localColors) as d1_2).a, composer, 48, 4)
            // Matches the row's d0 and must stay after every child emitted above.
            composer.p(true)
        } else {
            composer.V()
        }
        return sa.p_2.a
    }
}
