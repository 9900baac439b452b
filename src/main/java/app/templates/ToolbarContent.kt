/*
 * One class serves two roles, chosen by mode, which the two public constructors set to 0 or 1. In
 * mode 0, b shows a z4_2.k button with TemplateComposables.upgradeIcon only when flag is false. It
 * always shows a second button that uses addIcon and a remembered ValueCallback, then returns
 * sa.p_2.a. In every other mode, b builds a modifier from a u0_2 scroll position and returns that
 * modifier instead, without reading changedArg.
 */
package app.templates

import b5.m_2
import common.ValueCallback
import f4.s1_2
import m1.d2_2
import m1.j1_2
import m1.u1_2
import app.ui.z4_2
import q2.r_2
import app.pdf.ValueSetterAction
import z1.t0_2
import z1.u0_2

/**
 * first and second hold the mode-specific values, and only the matching branch of b casts them.
 * Mixing constructors and modes would make those casts throw.
 */
class ToolbarContent private constructor(
    val mode: Int,
    val first: Any?,
    val flag: Boolean,
    val second: Any?,
) : gb.f_2<Any?, Any?, Any?, Any?> {
    /**
     * Mode 0: first holds onUpgrade and second holds onNewTemplate; flag is treated as the Pro
     * flag.
     */
    constructor(flag: Boolean, onUpgrade: gb.a_2<*>, onNewTemplate: gb.a_2<*>) : this(0, onUpgrade, flag, onNewTemplate)
    /**
     * Mode 1: first holds the position and second holds the nullable interaction source passed to
     * u1_2.b.
     */
    constructor(position: u0_2, flag: Boolean, interactionSource: o1.j_2?) : this(1, position, flag, interactionSource)

    override fun b(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? =
        when (mode) {
            0 -> {
                val onUpgrade = first as gb.a_2<*>
                val onNewTemplate = second as gb.a_2<*>
                val composer = composerArg as r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val isPro = flag
                    // Both branches open and close an a0 group with distinct keys, so the add
                    // button below sits at the same depth either way.
                    if (!isPro) {
                        composer.a0(161050887)
                        z4_2.k(
                            onUpgrade,
                            null,
                            false,
                            null,
                            null,
                            null,
                            TemplateComposables.upgradeIcon,
                            composer,
                            805306368,
                            510,
                        )
                        composer.p(false)
                    } else {
                        composer.a0(161142182)
                        composer.p(false)
                    }
                    // The click object is rebuilt when isPro, onNewTemplate or onUpgrade changes,
                    // or when the slot still holds q2.n_2.a.
                    val invalid = composer.g(isPro) or composer.f(onNewTemplate) or composer.f(onUpgrade)
                    var onClick = composer.P()
                    if (invalid || onClick === q2.n_2.a) {
                        onClick = ValueCallback(isPro, onNewTemplate, onUpgrade, 1)
                        composer.k0(onClick)
                    }
                    // Unlike the upgrade button, this one is emitted whether or not isPro is set.
                    z4_2.k(
                        onClick as gb.a_2<*>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        TemplateComposables.addIcon,
                        composer,
                        805306368,
                        510,
                    )
                } else {
                    composer.V()
                }
                sa.p_2.a
            }
            else -> {
                // Scrollable modifier driven by a scroll position and its orientation
                val position = first as u0_2
                val orientationState = position.f
                val interactionSource = second as o1.j_2?
                val composer = composerArg as r_2
                composer.a0(-2137546592)
                val layoutDirection = composer.j(s1_2.n)
                val isRtl = layoutDirection == m_2.Rtl
                // Worked cases: Vertical gives true whatever the direction; Horizontal with Ltr
                // gives true; Horizontal with Rtl gives false.
                val reverseDirection = (orientationState.value as j1_2) == j1_2.Vertical || !isRtl
                val positionChanged = composer.f(position)
                var onDelta = composer.P()
                val emptyMarker = q2.n_2.a
                // The delta handler s1.q_2(22, position) is rebuilt only when position changes,
                // then passed through q2.s_2.D.
                if (positionChanged || onDelta === emptyMarker) {
                    onDelta = s1.q_2(22, position)
                    composer.k0(onDelta)
                }
                val onDeltaState = q2.s_2.D(onDelta as gb.c_2<*, *>, composer)
                var scrollable = composer.P()
                // Built only when the slot holds the marker, with no input check. It is given
                // onDeltaState rather than onDelta, so a rebuilt onDelta can only reach it through
                // that value.
                if (scrollable === emptyMarker) {
                    val consumeDelta = ValueSetterAction(23, onDeltaState)
                    val state = m1.l_2(consumeDelta)
                    composer.k0(state)
                    scrollable = state
                }
                val scrollableState = scrollable as d2_2
                // The t0_2 wrapper is rebuilt whenever either the scrollable state or the position
                // changes.
                val invalid = composer.f(scrollableState) or composer.f(position)
                var wrappedState = composer.P()
                if (invalid || wrappedState === emptyMarker) {
                    wrappedState = t0_2(scrollableState, position)
                    composer.k0(wrappedState)
                }
                // The third argument is true only when flag is set and position.b.g() is not 0.0f.
                // For example, flag true with g() = 0 passes false.
                val modifier = u1_2.b(
                    wrappedState as t0_2,
                    orientationState.value as j1_2,
                    flag && position.b.g() != 0.0f,
                    reverseDirection,
                    interactionSource,
                )
                composer.p(false)
                // The a0 group is matched just above, so the returned modifier is built inside one
                // group.
                modifier
            }
        }
}
