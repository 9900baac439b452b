/*
 * Serves two screen callbacks, chosen by variant, from one set of fields. Variant 0 receives a
 * Plan and a suggested name, closes the save dialog and starts a SavePlanTask through
 * PlanSaving.start. Variant 1 composes the top app bar from TitleContent, a BackButtonContent and
 * TopBarActions. Both variants pass on the same launcher, onResult, store, scope and the dialog,
 * pending and result states. Only viewerOrBack changes type with the variant.
 */
package app.pdf

import android.content.Context
import app.ui.i8_2
import app.ui.j8_2
import plans.Plan
import plans.PlanStore
import titles.TitleContent

/**
 * Variant 0 handles a save request (plan, suggested name); variant 1 draws the top app bar.
 */
class PlanScreenCallbacks : gb.e_2 {
    @JvmField
    val variant: Int

    @JvmField
    val showSaveDialog: q2.v0_2

    @JvmField
    val context: Context

    @JvmField
    val store: PlanStore

    /**
     * Holds the ViewerState for variant 0 and the back callback (gb.a_2) for variant 1. invoke
     * casts it by variant, so a value of the other type fails with ClassCastException.
     */
    @JvmField
    val viewerOrBack: Any?

    @JvmField
    val scope: rb.a0_2

    @JvmField
    val onResult: gb.c_2

    @JvmField
    val launcher: c.k_2

    @JvmField
    val pendingState: q2.v0_2

    @JvmField
    val resultState: q2.v0_2

    /**
     * Builds variant 0, the save handler; viewerState goes into viewerOrBack.
     */
    constructor(
        viewerState: ViewerState,
        context: Context,
        launcher: c.k_2,
        onResult: gb.c_2,
        store: PlanStore,
        showSaveDialog: q2.v0_2,
        pendingState: q2.v0_2,
        resultState: q2.v0_2,
        scope: rb.a0_2
    ) {
        variant = 0
        this.showSaveDialog = showSaveDialog
        this.context = context
        this.store = store
        viewerOrBack = viewerState
        this.scope = scope
        this.onResult = onResult
        this.launcher = launcher
        this.pendingState = pendingState
        this.resultState = resultState
    }

    override fun invoke(primary: Any?, secondary: Any?): Any? {
        val variant = this.variant
        val unit = sa.p_2.a
        val held = viewerOrBack
        when (variant) {
            0 -> {
                val viewerState = held as ViewerState
                val plan = primary as Plan
                val suggestedName = secondary as String
                // The dialog flag is cleared before the save starts, so it stays false even if
                // PlanSaving.start throws.
                showSaveDialog.value = false
                val task = SavePlanTask(context, store, plan, viewerState, null)
                PlanSaving.start(scope, onResult, launcher, pendingState, resultState, suggestedName, task)
                return unit
            }
            else -> {
                val onBack = held as gb.a_2
                val composer = primary as q2.r_2
                val changed = secondary as Int
                // Bit 0 of changed is the first argument, and the second argument is false only
                // when the low two bits equal 2. Example: changed 2 gives (0, false) and changed 3
                // gives (1, true). If S returns false, the bar is not built and V is called
                // instead.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val barDefault = j8_2.a
                    val colors: i8_2 = j8_2.a((composer.j(n2.e1_2.a) as n2.d1_2).n, composer)
                    val store = this.store
                    n2.s_2.b(
                        y2.i_2.c(1969693754, TitleContent(store, 0), composer),
                        null,
                        y2.i_2.c(1989234876, BackButtonContent(onBack, 10, 0.toByte()), composer),
                        y2.i_2.c(
                            -1992426331,
                            TopBarActions(context, launcher, onResult, store, showSaveDialog, pendingState, resultState, scope),
                            composer
                        ),
                        0.0f,
                        null,
                        colors,
                        composer,
                        3462,
                        178
                    )
                } else {
                    composer.V()
                }
                return unit
            }
        }
    }

    /**
     * Builds variant 1, the top bar; the back callback goes into viewerOrBack, and the parameter
     * order differs from the variant 0 constructor.
     */
    constructor(
        store: PlanStore,
        onBack: gb.a_2,
        scope: rb.a0_2,
        context: Context,
        launcher: c.k_2,
        onResult: gb.c_2,
        showSaveDialog: q2.v0_2,
        pendingState: q2.v0_2,
        resultState: q2.v0_2
    ) {
        variant = 1
        this.store = store
        viewerOrBack = onBack
        this.scope = scope
        this.context = context
        this.launcher = launcher
        this.onResult = onResult
        this.showSaveDialog = showSaveDialog
        this.pendingState = pendingState
        this.resultState = resultState
    }
}
