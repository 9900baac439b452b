/*
 * A three-argument callable whose constructor-fixed kind selects one block to run. The blocks are
 * a list section with three stored callbacks, a two-item menu, an action button, a default-filter
 * and auto-capture settings section, and a template field summary. Kind 2 instead forwards an
 * element to a channel. p1 is never read. Every other branch casts p2 to q2.r_2 and p3 to Int,
 * asks composer.S whether to run at all and otherwise calls composer.V(). Callbacks are built only
 * when composer.P() returns q2.n_2.a or a change check reports true, and each new one is handed to
 * composer.k0.
 */
package app.camera2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.data.DocTemplate
import app.data.SettingsStore
import app.filter.ImageFilterSpec
import app.pdf.ListAction
import app.pdf.ListCallback
import app.ui.FilterChipLabel
import app.ui.ToolbarIcons
import app.ui.settings.SettingsComponents
import java.io.File
import kotlin.reflect.KFunction1

/**
 * What first, visible and second hold differs per kind; each branch casts them to its own types,
 * so a mismatch throws at the first cast.
 */
class ComposeContentLambda(
    private val first: Any?,
    val visible: Any?,
    private val second: Any?,
    private val kind: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Moves its third argument into visible. A call whose third argument is a MutableState
     * resolves to this more specific overload, so that state lands in visible rather than second.
     */
    constructor(first: Any?, second: Any?, visible: MutableState<*>, kind: Int) : this(first, visible, second, kind)

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {

        when (kind) {
            0 -> {
                val expandedState = visible as MutableState<Any?>
                val textState = second as MutableState<Any?>
                val composer = p2 as q2.r_2
                val changed = p3 as Int
                // composer.S gets the low bit of changed and whether changed masked with 0x11
                // differs from 16. With changed = 16 the second value is false, and with changed =
                // 17 it is true.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val shown = ScreenContent.isShown(expandedState)
                    val empty = q2.n_2.a
                    // These three callbacks have no change check, so they are built once, when P()
                    // yields the q2.n_2.a value, and each captures the same textState and
                    // expandedState pair.
                    var onOpen = composer.P()
                    if (onOpen === empty) {
                        onOpen = ListAction(8, textState, expandedState)
                        composer.k0(onOpen)
                    }
                    var onChange = composer.P()
                    if (onChange === empty) {
                        onChange = ListCallback(2, textState, expandedState)
                        composer.k0(onChange)
                    }
                    var onClose = composer.P()
                    if (onClose === empty) {
                        onClose = ListAction(9, textState, expandedState)
                        composer.k0(onClose)
                    }
                    ScreenContent.ListSection(
                        first as List<*>,
                        shown,
                        onOpen as () -> Any?,
                        onChange as (Any?) -> Any?,
                        onClose as () -> Any?,
                        composer,
                        28032
                    )
                } else {
                    composer.V()
                }
            }
            1 -> {
                val state: () -> Any? = this.first as () -> Any?
                val state2: () -> Any? = this.second as () -> Any?
                val menuState = visible as MutableState<Any?>
                val composer = p2 as q2.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // The menu callback is rebuilt whenever composer.f reports the state lambda as
                    // changed, so MenuAction always wraps the current lambda rather than the first
                    // one seen.
                    val firstChanged = composer.f(state)
                    val empty = q2.n_2.a
                    var firstClick = composer.P()
                    if (firstChanged || firstClick === empty) {
                        firstClick = MenuAction(state, menuState, 4)
                        composer.k0(firstClick)
                    }
                    n2.p_2.b(
                        ScreenContent.firstItemText,
                        firstClick as () -> Any?,
                        null,
                        ScreenContent.firstItemIcon, false, null, null, composer, 3078, 500
                    )
                    val secondChanged = composer.f(state2)
                    var secondClick = composer.P()
                    if (secondChanged || secondClick === empty) {
                        secondClick = MenuAction(state2, menuState, 5)
                        composer.k0(secondClick)
                    }
                    n2.p_2.b(
                        ScreenContent.secondItemText,
                        secondClick as () -> Any?,
                        null,
                        ScreenContent.secondItemIcon, false, null, null, composer, 3078, 500
                    )
                } else {
                    composer.V()
                }
            }
            2 -> {
                val channel = visible as tb.e_2
                val select = second as zb.d_2
                val element = first
                // An element identical to tb.g_2.l is skipped; anything else is passed with
                // channel.n and the b field of select, after select is cast to zb.c_2.
                if (element !== tb.g_2.l) {
                    wb.b_2.a(channel.n, element, (select as zb.c_2).b)
                }
            }
            3 -> {
                val pages = first as List<*>
                val logoFile = visible as State<File?>
                val dialogState = second as MutableState<Any?>
                val composer = p2 as q2.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // The button appears only when there is at least one page and no logo. With
                    // one page and a null logo it is drawn; once a logo file is set, only the
                    // empty a0/p pair runs.
                    if (!pages.isEmpty() && logoFile.value == null) {
                        // Each branch uses its own a0 key, and each key is followed by exactly one
                        // p(false), so both paths leave the same nesting.
                        composer.a0(1528537162)
                        var onClick = composer.P()
                        if (onClick === q2.n_2.a) {
                            onClick = ScreenAction(23, dialogState)
                            composer.k0(onClick)
                        }
                        n2.z4_2.k(
                            onClick as () -> Any?, null, false, null, null, null,
                            ToolbarIcons.action, composer, 805306374, 510
                        )
                        composer.p(false)
                    } else {
                        composer.a0(1528855253)
                        composer.p(false)
                    }
                } else {
                    composer.V()
                }
            }

            4 -> {
                val settings = this.first as SettingsStore
                val filterName = visible as State<String?>
                val autoCapture = second as State<Boolean>
                val composer = p2 as q2.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    SettingsComponents.SectionLabel("Default filter", composer, 6)
                    val modifier = k1.n_2.p(e3.p_2.a, k1.n_2.o(composer), false)
                    val rowMeasurePolicy = q1.e1_2.a(q1.h.g(8), e3.c_2.H, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = e3.a_2.c(modifier, composer)
                    val factory = e4.g_2.b
                    // d0() here is balanced by p(true) after the filter loop. composer.S chooses
                    // between k(factory) and n0(), and the following q2.s_2 calls pass in the
                    // measure policy, locals, key hash and modifier.
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    q2.s_2.F(e4.g_2.e, rowMeasurePolicy, composer)
                    q2.s_2.F(e4.g_2.d, localMap, composer)
                    q2.s_2.u(composer, keyHash, e4.g_2.f)
                    q2.s_2.B(composer, e4.g_2.g)
                    q2.s_2.F(e4.g_2.c, materialized, composer)
                    composer.a0(-399413023)
                    val empty = q2.n_2.a
                    for (filter in ImageFilterSpec.entries) {
                        // A chip is selected when the stored filter name equals the enum's name.
                        // If the stored name matches no entry, no chip is selected.
                        val selected = filterName.value == filter.name
                        // or evaluates both h and d on every pass, unlike ||, which would skip the
                        // second call when the first is true.
                        val filterChanged = composer.h(settings) or composer.d(filter.ordinal)
                        var onSelect = composer.P()
                        if (filterChanged || onSelect === empty) {
                            // ActionLambda3 kind 9 calls setScanFilter with this filter's name, so
                            // tapping a chip saves that name.
                            onSelect = ActionLambda3(9, settings, filter)
                            composer.k0(onSelect)
                        }
                        n2.a1_2.b(
                            selected,
                            onSelect as () -> Any?,
                            y2.i_2.c(-365011348, FilterChipLabel(filter, 1), composer),
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            composer,
                            384,
                            4088
                        )
                    }
                    // p(false) balances the a0(-399413023) opened before the loop, and p(true)
                    // balances the d0() above it.
                    composer.p(false)
                    composer.p(true)
                    val autoCaptureOn = autoCapture.value
                    val settingsChanged = composer.h(settings)
                    var onToggle = composer.P()
                    if (settingsChanged || onToggle === empty) {
                        // A bound reference to setAutoCapture on the current settings; it is
                        // stored again only when composer.h(settings) reports a change.
                        onToggle = settings::setAutoCapture
                        composer.k0(onToggle)
                    }
                    SettingsComponents.ToggleRow(autoCaptureOn, onToggle as KFunction1<Boolean, Unit>, composer, 54)
                } else {
                    composer.V()
                }
            }
            else -> {
                val state = this.first as DocTemplate
                val state2 = this.second as Map<String?, String?>
                val performActionOnGrid = visible as State<File?>
                val composer = p2 as q2.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Same setup sequence as kind 4, with a column policy and a modifier built
                    // from 16 in place of the row.
                    val modifier = q1.b_2.r(e3.p_2.a, 16)
                    val columnarLayoutPolicy = q1.t_2.a(q1.h.g(6), e3.c_2.L, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = e3.a_2.c(modifier, composer)
                    val factory = e4.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    q2.s_2.F(e4.g_2.e, columnarLayoutPolicy, composer)
                    q2.s_2.F(e4.g_2.d, localMap, composer)
                    q2.s_2.u(composer, keyHash, e4.g_2.f)
                    q2.s_2.B(composer, e4.g_2.g)
                    q2.s_2.F(e4.g_2.c, materialized, composer)
                    composer.a0(-2138414786)
                    // Only fields with a non-blank value get a label and value pair. Fields [name,
                    // phone] with values {name="A", phone="  "} show only name; a key missing from
                    // the map counts as "".
                    for (field in state.fields) {
                        val state38: String = state2[field.key] ?: ""
                        if (!state38.isBlank()) {
                            composer.a0(-1343416454)
                            val typography = n2.n8_2.a
                            val labelStyle = (composer.j(typography) as n2.m8_2).n
                            n2.x7_2.b(
                                field.label,
                                null,
                                (composer.j(n2.e1_2.a) as n2.d1_2).s,
                                0L,
                                null,
                                0L,
                                null,
                                0L, 0,
                                false,
                                0,
                                0,
                                labelStyle, composer, 0,
                                0, 131066
                            )
                            n2.x7_2.b(
                                state38, null,
                                0L, 0L, null,
                                0L, null, 0L, 0, false, 0, 0,
                                (composer.j(typography) as n2.m8_2).k, composer, 0,
                                0, 131070
                            )
                            composer.p(false)
                        } else {
                            composer.a0(-1342994575)
                            composer.p(false)
                        }
                    }
                    composer.p(false)
                    // The "Logo attached" line depends only on whether the logo file state is
                    // non-null, not on the template fields.
                    if (performActionOnGrid.value != null) {
                        composer.a0(-1865668753)
                        val labelStyle = (composer.j(n2.n8_2.a) as n2.m8_2).n
                        n2.x7_2.b(
                            "Logo attached",
                            null, (composer.j(n2.e1_2.a) as n2.d1_2).a, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            labelStyle, composer, 6,
                            0, 131066
                        )
                        composer.p(false)
                    } else {
                        composer.a0(-1865395860)
                        composer.p(false)
                    }
                    // Balances the d0() made before the field loop.
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
        }

        return Unit
    }
}
