/*
 * Fills the padded area with a box, then shows one of two things depending on whether
 * templates.value is empty. An empty list shows a column with an icon, a title, a hint, a line
 * that depends on isPro and a button. Otherwise a de_2.a list is drawn, and its item content is a
 * LambdaSwitch built from every constructor value except onNewTemplate. After either branch, a
 * non-null messageState value is drawn in an o7_2.a surface positioned with e3.c_2.C. Each click
 * or content object is reused across passes until one of the inputs it checks changes. templates
 * and messageState are read on every call to b.
 */
package app.templates

import common.ValueCallback
import app.data.DocumentStore
import e3.p_2
import app.common.de_2
import app.ui.e1_2
import app.ui.m8_2
import app.ui.n8_2
import app.ui.o7_2
import app.ui.v2_2
import app.ui.x7_2
import app.ui.z4_2
import q1.a1_2
import q1.i1_2
import q1.n_2
import q1.q_2
import q1.t_2
import q1.y0_2
import q2.p2_2
import q2.r_2
import q2.v0_2
import rb.a0_2
import app.pdf.StringContentLambda

/**
 * The constructor parameter templates is not a property. It only initialises the p2_2 field below,
 * while the other values stay stored as given.
 */
class TemplateListContent(
    templates: v0_2<List<*>>,
    val isPro: Boolean,
    val onUpgrade: gb.a_2<*>,
    val scope: a0_2,
    val store: DocumentStore,
    val onOpenTemplate: gb.c_2<*, *>,
    val onTemplateAction: gb.e_2<*, *, *>,
    val onNewTemplate: gb.a_2<*>,
    val messageState: v0_2<String?>,
    val selectionState: v0_2<*>,
) : gb.f_2<Any?, Any?, Any?, Any?> {
    /**
     * The assignment compiles only because v0_2<List<*>> is a subtype of p2_2<List<*>>. Only
     * .value is read from it.
     */
    val templates: p2_2<List<*>> = templates

    /**
     * paddingArg must be a y0_2, composerArg an r_2 and changedArg an Int, or the casts throw.
     */
    override fun b(paddingArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val padding = paddingArg as y0_2
        val composer = composerArg as r_2
        // When bits 1 and 2 of changed are both clear, bit 2 (value 4) is set if
        // composer.f(padding) is true, else bit 1 (value 2). For example, changed = 0 with f true
        // becomes 4. Then (4 and 0x13) = 0, not 18, so the body runs. With changed = 18 the second
        // test is false.
        var changed = changedArg as Int
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.f(padding)) 4 else 2)
        }
        if (composer.S(changed and 1, (changed and 0x13) != 18)) {
            val modifier = p_2.a
            val paddedModifier = q1.b_2.q(modifier, padding)
            val fillMaxSize = i1_2.c
            val boxModifier = paddedModifier.e(fillMaxSize)
            val boxPolicy = n_2.d(e3.c_2.b, false)
            val boxKeyHash = java.lang.Long.hashCode(composer.T)
            val boxLocals = composer.l()
            val boxMaterialized = e3.a_2.c(boxModifier, composer)
            val nodeFactory = e4.g_2.b
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = e4.g_2.e
            q2.s_2.F(setMeasurePolicy, boxPolicy, composer)
            val setLocals = e4.g_2.d
            q2.s_2.F(setLocals, boxLocals, composer)
            val setKeyHash = e4.g_2.f
            q2.s_2.u(composer, boxKeyHash, setKeyHash)
            val applyNode = e4.g_2.g
            q2.s_2.B(composer, applyNode)
            val setModifier = e4.g_2.c
            q2.s_2.F(setModifier, boxMaterialized, composer)
            // The marker is shared by the onClick and content checks below. A slot equal to it
            // gets a new object no matter what the f/g/h checks return.
            val emptyMarker = q2.n_2.a
            // Each branch opens with its own a0 constant and ends with composer.p(false), so both
            // branches leave the composer at the same depth.
            if (templates.value.isEmpty()) {
                composer.a0(257288651)
                // Column over fillMaxSize with a padding argument of 28f, using arrangement
                // q1.h.e, alignment e3.c_2.M and mask 54.
                val columnModifier = q1.b_2.r(fillMaxSize, 28f)
                val columnPolicy = t_2.a(q1.h.e, e3.c_2.M, composer, 54)
                val columnKeyHash = java.lang.Long.hashCode(composer.T)
                val columnLocals = composer.l()
                val columnMaterialized = e3.a_2.c(columnModifier, composer)
                composer.d0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                q2.s_2.F(setMeasurePolicy, columnPolicy, composer)
                q2.s_2.F(setLocals, columnLocals, composer)
                // Same role as q2.s_2.u plus q2.s_2.B in the box sequence, called here through
                // k1.t_2.t.
                k1.t_2.t(columnKeyHash, composer, setKeyHash, composer, applyNode)
                q2.s_2.F(setModifier, columnMaterialized, composer)
                val icon = e8.d1_2.a()
                val localColors = e1_2.a
                val iconTint = (composer.j(localColors) as n2.d1_2).a
                // The icon is sized with i1_2.j(modifier, 48f) and tinted with color field a,
                // followed by a 14-unit spacer.
                v2_2.b(icon, null, i1_2.j(modifier, 48f), iconTint, composer, 432, 0)
                q1.b_2.e(i1_2.j(modifier, 14f), composer)
                val localTypography = n8_2.a
                x7_2.b(
                    "No templates yet",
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
                    (composer.j(localTypography) as m8_2).f,
                    composer,
                    6,
                    0,
                    131070,
                )
                val hintStyle = (composer.j(localTypography) as m8_2).k
                val hintColor = (composer.j(localColors) as n2.d1_2).s
                x7_2.b(
                    "Open a PDF, place signature/date/text fields, then use Save as template in the document menu. Fill a template later without rebuilding the fields.",
                    q1.b_2.v(modifier, 0.0f, 8f, 0.0f, 0.0f, 13),
                    hintColor,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    hintStyle,
                    composer,
                    54,
                    0,
                    131064,
                )
                val proText =
                    if (isPro) "Templates are included with Pro."
                    else "Creating and using templates is a Pro feature."
                val proStyle = (composer.j(localTypography) as m8_2).n
                val proColor = (composer.j(localColors) as n2.d1_2).a
                // Shared top offset for the Pro line and the button, so both sit 18 units below
                // the element before them.
                val topSpacing = 18f
                x7_2.b(
                    proText,
                    q1.b_2.v(modifier, 0.0f, topSpacing, 0.0f, 0.0f, 13),
                    proColor,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    proStyle,
                    composer,
                    48,
                    0,
                    131064,
                )
                // Click handler is remembered until the Pro flag or a callback changes
                val invalid = composer.g(isPro) or composer.f(onNewTemplate) or composer.f(onUpgrade)
                var onClick = composer.P()
                if (invalid || onClick === emptyMarker) {
                    // Same arguments as the toolbar's ValueCallback; only the last integer
                    // differs, 2 here and 1 there.
                    onClick = ValueCallback(isPro, onNewTemplate, onUpgrade, 2)
                    composer.k0(onClick)
                }
                z4_2.b(
                    onClick as gb.a_2<*>,
                    q1.b_2.v(modifier, 0.0f, topSpacing, 0.0f, 0.0f, 13),
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    TemplateComposables.emptyStateButton,
                    composer,
                    805306416,
                    508,
                )
                // Matches the column's d0. The p(false) that follows matches the a0 at the start
                // of this branch.
                composer.p(true)
                composer.p(false)
            } else {
                composer.a0(259325506)
                val horizontal = 16f
                val vertical = 8f
                // a1_2 takes the values in left, top, right, bottom order here, giving 16 on the
                // sides and 8 above and below. Items are spaced 10 apart.
                val contentPadding = a1_2(horizontal, vertical, horizontal, vertical)
                val arrangement = q1.h.g(10f)
                // messageState and selectionState are passed to LambdaSwitch but not checked here.
                // A change in either of them alone keeps the earlier LambdaSwitch.
                val invalid = composer.f(templates) or composer.g(isPro) or composer.f(onUpgrade) or
                    composer.h(scope) or composer.h(store) or composer.f(onOpenTemplate) or
                    composer.f(onTemplateAction)
                var content = composer.P()
                if (invalid || content === emptyMarker) {
                    val items = LambdaSwitch(
                        templates,
                        isPro,
                        onUpgrade,
                        scope,
                        store,
                        onOpenTemplate,
                        onTemplateAction,
                        messageState,
                        selectionState,
                    )
                    composer.k0(items)
                    content = items
                }
                // The list is sized by fillMaxSize, the same i1_2.c value used for the box, and
                // gets the remembered content cast to gb.c_2.
                de_2.a(
                    fillMaxSize,
                    null,
                    contentPadding,
                    arrangement,
                    null,
                    null,
                    false,
                    null,
                    content as gb.c_2<*, *>,
                    composer,
                    24966,
                    490,
                )
                composer.p(false)
            }
            // Read after the list or empty state, so the message surface comes later inside the
            // same box.
            val message = messageState.value
            // A null message still opens and closes a group, keyed one below the non-null branch's
            // key.
            if (message == null) {
                composer.a0(262774565)
                composer.p(false)
            } else {
                composer.a0(262774566)
                val surfaceColor = (composer.j(e1_2.a) as n2.d1_2).p
                val shape = y1.e_2.a(12f)
                val alignment = e3.c_2.C
                // Surface shaped with radius 12, colored with field p of the colors, given 6f as
                // its fifth argument, with StringContentLambda(message, 16) wrapped by y2.i_2.c as
                // content.
                o7_2.a(
                    q_2.b.e(modifier, alignment),
                    shape,
                    surfaceColor,
                    0L,
                    6f,
                    0.0f,
                    y2.i_2.c(-1265194193, StringContentLambda(message, 16), composer),
                    composer,
                    12607488,
                    104,
                )
                composer.p(false)
            }
            // Matches the box's d0 and must come after the message branch.
            composer.p(true)
        } else {
            // Runs when composer.S returns false; nothing inside the box is emitted.
            composer.V()
        }
        return sa.p_2.a
    }
}
