/*
 * Emits one of two column layouts from a two-argument callback chosen by kind, reading the String
 * or Boolean values held in firstState and secondState. Kind 0 shows a password field on
 * firstState and a confirmation field on secondState, flags the confirmation when it is filled and
 * differs, and ends with a note about the exported copy. The other kinds show one text field on
 * firstState, a row of two options that both read the Boolean in secondState, and a closing note.
 * Each node is opened with d0, followed by k or n0 depending on composer.S and then the q2.s_2
 * setters, and is closed with p(true). Change handlers are built only when P returns q2.n_2.a and
 * are otherwise taken from P.
 */
package app.pdf

import dialogs.DialogParts
import dialogs.TextChangeLambda
import handlers.StateAction
import app.ui.m8_2
import app.ui.n8_2
import app.ui.x7_2

class ExportNoticeContent(
    @JvmField val kind: Int,
    @JvmField val firstState: q2.v0_2,
    @JvmField val secondState: q2.v0_2,
) : gb.e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o as q2.r_2
                val changed = o1 as Int
                // When composer.S returns false, the whole column is skipped and only V is called.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Children are spaced by 10f through q1.h.g; the other branch uses 12f.
                    val columnPolicy = q1.t_2.a(q1.h.g(10f), e3.c_2.L, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val modifier = e3.a_2.c(e3.p_2.a, composer)
                    val factory = e4.g_2.b
                    // When composer.S is true, factory goes to k; otherwise n0 is called. The five
                    // q2.s_2 calls that follow apply columnPolicy, locals, keyHash, e4.g_2.g and
                    // modifier before any child is emitted.
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    q2.s_2.F(e4.g_2.e, columnPolicy, composer)
                    q2.s_2.F(e4.g_2.d, locals, composer)
                    q2.s_2.u(composer, keyHash, e4.g_2.f)
                    q2.s_2.B(composer, e4.g_2.g)
                    q2.s_2.F(e4.g_2.c, modifier, composer)
                    val password = firstState
                    val value = password.value as String
                    val fillWidth = q1.i1_2.a
                    var onValueChange = composer.P()
                    val empty = q2.n_2.a
                    // StateLambda(15) over firstState is built only when P returns q2.n_2.a;
                    // otherwise the value returned by P is reused.
                    if (onValueChange === empty) {
                        onValueChange = StateLambda(15, password)
                        composer.k0(onValueChange)
                    }
                    // The argument slot that receives mismatch in the confirmation field is false
                    // here, so the password field itself is never flagged.
                    n2.o4_2.a(
                        value, onValueChange as gb.c_2, fillWidth, false, null, PdfViewerScreen.passwordFieldLabel,
                        null, null, false, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912,
                        8257464
                    )
                    // With password "abc" and confirmation "ab", mismatch is true. An empty
                    // confirmation gives false whatever the password is.
                    val confirm = secondState
                    val confirmValue = confirm.value as String
                    // The confirmation is flagged once it is filled in and differs from the password.
                    val mismatch = (confirm.value as String).length > 0 &&
                        (confirm.value as String) != (password.value as String)
                    var onConfirmChange = composer.P()
                    if (onConfirmChange === empty) {
                        onConfirmChange = StateLambda(16, confirm)
                        composer.k0(onConfirmChange)
                    }
                    n2.o4_2.a(
                        confirmValue, onConfirmChange as gb.c_2, fillWidth, false, null,
                        PdfViewerScreen.confirmPasswordFieldLabel, null, null, mismatch, null, null, null, true, 0, 0,
                        null, null, composer, 1573296, 12582912, 8249272
                    )
                    val style = (composer.j(n8_2.a) as m8_2).l
                    x7_2.b(
                        "A protected copy is exported; the library version stays unchanged.", null,
                        (composer.j(n2.e1_2.a) as n2.d1_2).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer,
                        6, 0, 131066
                    )
                    // Closes the column opened with d0 above.
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
            }

            else -> {
                val composer = o as q2.r_2
                val changed = o1 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val columnPolicy = q1.t_2.a(q1.h.g(12f), e3.c_2.L, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    // base is kept in a local because the nested row builds its modifier from the
                    // same e3.p_2.a.
                    val base = e3.p_2.a
                    val modifier = e3.a_2.c(base, composer)
                    val factory = e4.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    // The setters are held in locals so the nested row can pass the same ones
                    // again.
                    val setMeasurePolicy = e4.g_2.e
                    q2.s_2.F(setMeasurePolicy, columnPolicy, composer)
                    val setLocals = e4.g_2.d
                    q2.s_2.F(setLocals, locals, composer)
                    val setKeyHash = e4.g_2.f
                    q2.s_2.u(composer, keyHash, setKeyHash)
                    val setDensity = e4.g_2.g
                    q2.s_2.B(composer, setDensity)
                    val setModifier = e4.g_2.c
                    q2.s_2.F(setModifier, modifier, composer)
                    val text = firstState
                    val value = text.value as String
                    var onValueChange = composer.P()
                    val empty = q2.n_2.a
                    if (onValueChange === empty) {
                        // TextChangeLambda(4) receives firstState. Unlike kind 0, this field gets
                        // null instead of a fill-width modifier.
                        onValueChange = TextChangeLambda(4, text)
                        composer.k0(onValueChange)
                    }
                    n2.o4_2.a(
                        value, onValueChange as gb.c_2, null, false, null, DialogParts.textFieldLabel, null, null,
                        false, null, null, null, true, 0, 0, null, null, composer, 1572912, 12582912, 8257468
                    )
                    // A row spaced by 8f is nested inside the column. It has its own d0 and is
                    // closed by the p(true) after the second option, before the note.
                    val rowPolicy = q1.e1_2.a(q1.h.g(8f), e3.c_2.H, composer, 6)
                    val rowKeyHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowModifier = e3.a_2.c(base, composer)
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    q2.s_2.F(setMeasurePolicy, rowPolicy, composer)
                    q2.s_2.F(setLocals, rowLocals, composer)
                    // k1.t_2.t takes the key-hash and e4.g_2.g steps that the column applied with
                    // two separate q2.s_2 calls.
                    k1.t_2.t(rowKeyHash, composer, setKeyHash, composer, setDensity)
                    q2.s_2.F(setModifier, rowModifier, composer)
                    val option = secondState
                    // Both options read one Boolean: false selects the first and true the second,
                    // so exactly one of them is shown as selected.
                    val firstSelected = !(option.value as Boolean)
                    var onFirstClick = composer.P()
                    if (onFirstClick === empty) {
                        // StateAction kinds 14 and 15 are each given the same option state.
                        onFirstClick = StateAction(14, option)
                        composer.k0(onFirstClick)
                    }
                    n2.a1_2.b(
                        firstSelected, onFirstClick as gb.a_2, DialogParts.firstOptionLabel, null, false, null, null,
                        null, null, null, composer, 432, 4088
                    )
                    val secondSelected = option.value as Boolean
                    var onSecondClick = composer.P()
                    if (onSecondClick === empty) {
                        onSecondClick = StateAction(15, option)
                        composer.k0(onSecondClick)
                    }
                    n2.a1_2.b(
                        secondSelected, onSecondClick as gb.a_2, DialogParts.secondOptionLabel, null, false, null,
                        null, null, null, null, composer, 432, 4088
                    )
                    // Closes the row. The note below is then placed in the column, which the final
                    // p(true) closes.
                    composer.p(true)
                    val style = (composer.j(n8_2.a) as m8_2).l
                    x7_2.b(
                        "You can export it to PDF at any time.", null, (composer.j(n2.e1_2.a) as n2.d1_2).s, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066
                    )
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
            }
        }
    }
}
