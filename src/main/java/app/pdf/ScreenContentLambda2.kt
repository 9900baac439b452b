/*
 * Bundles seventeen unrelated three-argument callbacks behind one Function3. The index fixed at
 * construction picks a branch of invoke, and captured supplies that branch's single outside value,
 * cast to the type the branch expects. The branches move a form field, forward calls to lock and
 * cancel objects, update a text selection, compose button labels and a card row, and build layout
 * modifiers. Branch 15 creates an instance with index 16 around a calculator it keeps, so the
 * final branch measures content for the modifier branch 15 returns. Each branch ignores the
 * arguments it does not use, and a mismatched cast throws ClassCastException.
 */
package app.pdf

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.model.CardItem
import app.model.FieldOption
import app.model.FormField
import app.model.Rect
import app.onboarding.onboardingPages
import app.tasks.CancelHandler
import app.common.gb_2
import app.common.gf_2
import app.ui.m8_2
import app.ui.n8_2
import app.ui.t6_2
import app.ui.x7_2

/** Several small callbacks in one class; [index] picks which one [invoke] runs. */
class ScreenContentLambda2(
    @JvmField val index: Int,
    @JvmField val captured: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The waiter argument is dropped; only the mutex is kept, under index 2.
     */
    constructor(mutex: ac.c_2, waiter: ac.b_2?) : this(2, mutex)

    override operator fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        // Both values are read on every call, although only the composing branches use them.
        val empty = q2.n_2.a
        val modifier = e3.p_2.a
        // Only branch 4 reads this flag; it starts true and is set to false on each rejection
        // path.
        var result = true
        return when (index) {
            0 -> {
                // Moves a form field by (dx, dy), keeping it inside the page.
                val viewModel = captured as DocViewModel
                val id = o1 as String
                val dx = o2 as Float
                val dy = o3 as Float
                // When no field has the given id, the document is left untouched.
                val field = viewModel.currentDocument().fields.firstOrNull { it.id == id }
                if (field != null) {
                    val rect = field.rect
                    val w = rect.right - rect.left
                    val h = rect.bottom - rect.top
                    // Width and height are taken from the old rect and reused unchanged in the new
                    // one, so only the top-left corner moves. For example, left 0.7, width 0.2 and
                    // dx 0.3 pass 1.0 here with the bounds 0 and 0.8.
                    val nx = gb_2.b(rect.left + dx, 0.0f, 1.0f - w)
                    val ny = gb_2.b(rect.top + dy, 0.0f, 1.0f - h)
                    viewModel.replaceField(field.copy(rect = Rect(nx, ny, w + nx, h + ny)))
                }
                Unit
            }
            1 -> {
                val field = captured as FormField
                val composer = o2 as q2.r_2
                val changed = o3 as Int
                // When S returns false, only composer.V runs and no icon or label is emitted;
                // branches 9 and 11 to 14 follow the same pattern.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    n2.v2_2.b(e8.g1_2.a(), null, q1.i1_2.j(modifier, 18), 0L, composer, 432, 8)
                    q1.b_2.e(q1.i1_2.n(modifier, 6), composer)
                    x7_2.b(
                        if (field.hasValue()) "Edit value" else "Fill this field", null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.V()
                }
                Unit
            }
            2 -> {
                // All three arguments are ignored; g is cleared for this mutex before f is called.
                val mutex = captured as ac.c_2
                ac.c_2.g.set(mutex, null)
                mutex.f(null)
                Unit
            }
            3 -> {
                val semaphore = captured as ac.g_2
                // The arguments are ignored, and Unit is returned after b.
                semaphore.b()
                Unit
            }
            4 -> {
                // Moves the selection to the given offsets; returns whether it was applied.
                val state = captured as i2.f_2
                var start = o1 as Int
                var end = o2 as Int
                val isOriginalOffset = o3 as Boolean
                if (!isOriginalOffset) {
                    // Unless the offsets are flagged as original, both pass through state.T.a
                    // before any comparison.
                    start = state.T.a(start)
                }
                if (!isOriginalOffset) {
                    end = state.T.a(end)
                }
                if (state.S) {
                    val selection = state.Q.b
                    // The current selection is packed into one Long, with start in the high 32
                    // bits and end in the low 32. With start 3 and end 7 the Long is (3 shl 32) or
                    // 7, and a request for 3..7 returns false without calling onValueChange.
                    if (start != (selection shr 32).toInt() || end != (selection and 0xffffffffL).toInt()) {
                        // The bounds check uses min and max, so a reversed pair such as (8, 2) is
                        // accepted; with a 10-character text, (4, 12) fails and resets the manager
                        // instead.
                        if (Math.min(start, end) >= 0 && Math.max(start, end) <= state.Q.a.n.length) {
                            // A non-empty range built from converted offsets calls U.h(true); an
                            // original-offset or collapsed range takes the t(false) and q(None)
                            // path instead.
                            if (!isOriginalOffset && start != end) {
                                state.U.h(true)
                            } else {
                                val manager = state.U
                                manager.t(false)
                                manager.q(z1.x_2.None)
                            }
                            val onValueChange = state.R.v
                            val text = state.Q.a
                            val range = p4.e0_2.b(start, end)
                            // The new value keeps the same text and carries only the new range
                            // built from start and end.
                            onValueChange.invoke(u4.w_2(text, range, null))
                        } else {
                            val manager = state.U
                            manager.t(false)
                            manager.q(z1.x_2.None)
                            result = false
                        }
                    } else {
                        result = false
                    }
                } else {
                    result = false
                }
                result
            }
            5 -> {
                val manager = captured as k2.y0_2
                val base = o1 as e3.s_2
                val composer = o2 as q2.r_2
                // Each value below is taken from composer.P, and it is rebuilt and passed to k0
                // only when it is the empty marker or a checked input changed; a0 at entry is
                // paired with p(false) before the return.
                composer.a0(1980580247)
                val density = composer.j(f4.s1_2.h) as b5.c_2
                var sizeSlot = composer.P()
                if (sizeSlot === empty) {
                    // The size state is created once, starting from b5.l_2(0L), and both the start
                    // callback and the move callback share it.
                    sizeSlot = q2.s_2.w(b5.l_2(0L))
                    composer.k0(sizeSlot)
                }
                val size = sizeSlot as MutableState<*>
                val managerChanged = composer.h(manager)
                var startSlot = composer.P()
                if (managerChanged || startSlot === empty) {
                    // The start callback is rebuilt whenever composer.h reports a change for the
                    // manager, so it always wraps the current manager together with the shared
                    // size.
                    startSlot = ComposeLambda(17, manager, size)
                    composer.k0(startSlot)
                }
                val onStart = startSlot as Function0<*>
                val densityChanged = composer.f(density)
                var moveSlot = composer.P()
                if (densityChanged || moveSlot === empty) {
                    // The move callback is rebuilt when composer.f reports a change for the
                    // density.
                    moveSlot = k2.b1_2(density, size, 0)
                    composer.k0(moveSlot)
                }
                val onMove = moveSlot as Function1<*, *>
                // The branch returns base combined with a k2.g0_2 built from both callbacks, not
                // Unit.
                val combined = e3.a_2.a(base, k2.g0_2(0, onStart, onMove))
                composer.p(false)
                combined
            }
            6 -> {
                val onDrag = captured as (Any?) -> Any?
                val change = o2 as y3.u_2
                val position = change.c
                // Only the c field of the second argument is forwarded, wrapped in k3.b_2; the
                // first and third arguments are ignored.
                onDrag.invoke(k3.b_2(position))
                Unit
            }
            7 -> {
                val slider = captured as t6_2
                val scope = o1 as c4.r0_2
                val placeable = (o2 as c4.o0_2).e((o3 as b5.a_2).a)
                val offset = if (b5.f_2.b(Float.NaN, Float.NaN)) {
                    // The halving is integer division: with a placeable.b_3 of 101 and a Vertical
                    // slider.I the offset is 50; otherwise n is halved.
                    if (slider.I == m1.j1_2.Vertical) placeable.b_3 / 2 else placeable.n / 2
                } else {
                    scope.M(Float.NaN)
                }
                val width = placeable.b_3
                val height = placeable.n
                val line = n2.r6_2.f
                // The placeable's own size is reported with one alignment line, r6_2.f, mapped to
                // the offset, and the branch returns whatever scope.k returns.
                scope.k(width, height, mapOf(Pair(line, offset)), j2.g_2(placeable, 1))
            }
            8 -> {
                val handler = captured as CancelHandler
                val cause = o1 as Throwable
                // The throwable is forwarded unchanged, and o2 and o3 are ignored.
                handler.invoke(cause)
                Unit
            }
            9 -> {
                val option = captured as FieldOption
                val composer = o2 as q2.r_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b(option.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 0, 24576, 245758)
                } else {
                    composer.V()
                }
                Unit
            }
            10 -> {
                val owner = captured as tb.e_2
                val clause = o1 as zb.d_2
                // The third argument, not the second, becomes the first constructor argument; o2
                // is unused, and the new object is returned.
                t9.p_2(o3, owner, clause, 2)
            }
            11 -> {
                val pagerState = captured as v1.v_2
                val composer = o2 as q2.r_2
                val changed = o3 as Int
                // The label is "Get started" only when the pager value equals
                // gf_2.d(onboardingPages); on every other value it is "Continue".
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b(
                        if ((pagerState.d.c as q2.b1_2).g() == gf_2.d(onboardingPages)) "Get started" else "Continue",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.V()
                }
                Unit
            }
            12 -> {
                val selected = captured as List<*>
                val composer = o2 as q2.r_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Three selected items show "Done" and "(3)" on two lines; an empty selection
                    // uses l3.s_2.c dimmed through b with 0.4f instead of the plain color.
                    x7_2.b(
                        "Done\n(${selected.size})", null,
                        if (selected.isNotEmpty()) l3.s_2.c else l3.s_2.b(0.4f, l3.s_2.c), 0L, null, 0L, a5.k_2(3), 0L,
                        0, false, 0, 0, (composer.j(n8_2.a) as m8_2).n, composer, 0, 0, 130042,
                    )
                } else {
                    composer.V()
                }
                Unit
            }
            13 -> {
                val isPro = captured as State<*>
                val composer = o2 as q2.r_2
                val changed = o3 as Int
                // The state value is cast to Boolean, so a state holding anything else throws
                // here.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    x7_2.b(
                        if (isPro.value as Boolean) "Manage DOCKET Pro" else "See DOCKET Pro", null,
                        0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.V()
                }
                Unit
            }
            14 -> {
                // Card content: an icon next to a column with title and description.
                val item = captured as CardItem
                val composer = o2 as q2.r_2
                val changed = o3 as Int
                // A row node is built first and a column node inside it; each node gets the same
                // four setters in the same order, and the two p(true) calls close the column first
                // and then the row.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val rowModifier = q1.b_2.r(modifier, 16)
                    val vertical = e3.c_2.I
                    val rowPolicy = q1.e1_2.a(q1.h.a, vertical, composer, 48)
                    val rowKeyHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowMaterialized = e3.a_2.c(rowModifier, composer)
                    val nodeFactory = e4.g_2.b
                    composer.d0()
                    // The same choice between k(nodeFactory) and n0, driven by composer.S, is
                    // repeated for the column node.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setPolicy = e4.g_2.e
                    q2.s_2.F(setPolicy, rowPolicy, composer)
                    val setLocals = e4.g_2.d
                    q2.s_2.F(setLocals, rowLocals, composer)
                    val setKeyHash = e4.g_2.f
                    q2.s_2.u(composer, rowKeyHash, setKeyHash)
                    val applyKeyHash = e4.g_2.g
                    q2.s_2.B(composer, applyKeyHash)
                    val setModifier = e4.g_2.c
                    q2.s_2.F(setModifier, rowMaterialized, composer)
                    val icon = e8.d1_2.a()
                    val colorSchemeLocal = n2.e1_2.a
                    val iconTint = (composer.j(colorSchemeLocal) as n2.d1_2).a
                    n2.v2_2.b(icon, null, q1.i1_2.j(modifier, 28), iconTint, composer, 432, 0)
                    q1.b_2.e(q1.i1_2.n(modifier, 14), composer)
                    if (!(1.0f > 0.0)) {
                        r1.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = q1.r0_2(1.0f, true)
                    val columnPolicy = q1.t_2.a(q1.h.c, e3.c_2.L, composer, 0)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnMaterialized = e3.a_2.c(weight, composer)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    q2.s_2.F(setPolicy, columnPolicy, composer)
                    q2.s_2.F(setLocals, columnLocals, composer)
                    q2.s_2.u(composer, columnKeyHash, setKeyHash)
                    q2.s_2.B(composer, applyKeyHash)
                    q2.s_2.F(setModifier, columnMaterialized, composer)
                    val title = item.title
                    val typographyLocal = n8_2.a
                    x7_2.b(
                        title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.j(typographyLocal) as m8_2).h, composer, 0, 0, 131070,
                    )
                    val description = item.description
                    val bodyStyle = (composer.j(typographyLocal) as m8_2).l
                    // The description differs from the title only in using style l and color s,
                    // both read from the same locals.
                    x7_2.b(
                        description, null, (composer.j(colorSchemeLocal) as n2.d1_2).s, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, bodyStyle, composer, 0, 0, 131066,
                    )
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.V()
                }
                Unit
            }
            15 -> {
                // Keeps a minimum size for the text style and applies it through a layout modifier.
                val style = captured as p4.n0_2
                val composer = o2 as q2.r_2
                composer.a0(1582736677)
                val density = composer.j(f4.s1_2.h) as b5.c_2
                val fontResolver = composer.j(f4.s1_2.k) as t4.d_2
                val direction = composer.j(f4.s1_2.n) as b5.m_2
                // The direction is compared by its ordinal, so the resolved style is rebuilt when
                // either the style or the layout direction changes.
                val styleChanged = composer.f(style) or composer.d(direction.ordinal)
                var styleSlot = composer.P()
                if (styleChanged || styleSlot === empty) {
                    styleSlot = p4.e0_2.h(style, direction)
                    composer.k0(styleSlot)
                }
                val resolvedStyle = styleSlot as p4.n0_2
                val resolverChanged = composer.f(fontResolver) or composer.f(resolvedStyle)
                var typefaceSlot = composer.P()
                if (resolverChanged || typefaceSlot === empty) {
                    val spanStyle = resolvedStyle.a
                    val family = spanStyle.f
                    // Missing parts of the span style get defaults before the lookup: weight
                    // t4.k_2.A, style 0 and synthesis 65535.
                    val weight = spanStyle.c ?: t4.k_2.A
                    val fontStyle = spanStyle.d
                    val fontStyleValue = if (fontStyle != null) fontStyle.a else 0
                    val synthesis = spanStyle.e
                    val synthesisValue = if (synthesis != null) synthesis.a else 65535
                    typefaceSlot = (fontResolver as t4.e_2).b(family, weight, fontStyleValue, synthesisValue)
                    composer.k0(typefaceSlot)
                }
                val typeface = typefaceSlot as State<*>
                var calculatorSlot = composer.P()
                // The calculator is created only once, from the raw style, and later calls update
                // it in place rather than replacing it.
                if (calculatorSlot === empty) {
                    val typefaceValue = typeface.value
                    val newCalculator = z1.v0_2()
                    calculatorSlot = newCalculator
                    newCalculator.a = direction
                    newCalculator.b = density
                    newCalculator.c = fontResolver
                    newCalculator.d = style
                    newCalculator.e = typefaceValue
                    newCalculator.f = z1.n0_2.b(style, density, fontResolver)
                    composer.k0(calculatorSlot)
                }
                val calculator = calculatorSlot as z1.v0_2
                val typefaceValue = typeface.value
                // Any differing input refreshes all five stored inputs and recomputes f. Because
                // creation stored style while this check compares resolvedStyle, a style that
                // resolves to a different object is replaced on the same call.
                if (direction != calculator.a || density != calculator.b || fontResolver != calculator.c ||
                    resolvedStyle != calculator.d || typefaceValue != calculator.e
                ) {
                    calculator.a = direction
                    calculator.b = density
                    calculator.c = fontResolver
                    calculator.d = resolvedStyle
                    calculator.e = typefaceValue
                    calculator.f = z1.n0_2.b(resolvedStyle, density, fontResolver)
                }
                val calculatorChanged = composer.h(calculator)
                var measureSlot = composer.P()
                // The measure callback uses index 16, which routes to the final branch with this
                // calculator captured.
                if (calculatorChanged || measureSlot === empty) {
                    measureSlot = ScreenContentLambda2(16, calculator)
                    composer.k0(measureSlot)
                }
                // The branch returns the layout modifier built from the shared modifier and the
                // measure callback.
                val layoutModifier = c4.x_2.k(modifier, measureSlot as Function3<Any?, Any?, Any?, Any?>)
                composer.p(false)
                layoutModifier
            }
            else -> {
                // Measures with the remembered minimum size raised into the constraints.
                val calculator = captured as z1.v0_2
                val scope = o1 as c4.r0_2
                val measurable = o2 as c4.o0_2
                val constraints = o3 as b5.a_2
                // The calculator's f packs two Ints: the high 32 bits feed the first bounded value
                // and the low 32 bits the second. For (40 shl 32) or 20, the parts are 40 and 20.
                val minSize = calculator.f
                val packed = constraints.a
                val minWidth = b5.a_2.j(packed)
                val packedAgain = constraints.a
                // The high part is passed to gb_2.c with j and h of the incoming constraints, and
                // the low part with i and g; b5.a_2.a then builds new constraints from these
                // results, with 0 and 10 as its remaining arguments.
                val placeable = measurable.e(
                    b5.a_2.a(
                        packed, gb_2.c((minSize shr 32).toInt(), minWidth, b5.a_2.h(packedAgain)), 0,
                        gb_2.c((minSize and 0xffffffffL).toInt(), b5.a_2.i(packedAgain), b5.a_2.g(packedAgain)), 0, 10,
                    ),
                )
                val width = placeable.b_3
                val height = placeable.n
                val place = j2.g_2(placeable, 9)
                // Unlike branch 7, no alignment lines are reported, and the placeable is placed
                // through j2.g_2 with 9.
                scope.k(width, height, emptyMap(), place)
            }
        }
    }
}
