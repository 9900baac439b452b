/*
 * Runs one of seven bodies from the single invoke method b, chosen by caseId. Each body uses the
 * three call arguments and the four captured fields. Cases 0 and 2 pass an item or entry, plus
 * remembered dismiss and action callbacks, to ItemSheet.content or EntrySheet.content. Case 1
 * checks a label and passes it on to l1.b_2.a.a. Case 3 builds nested nodes for an error, a
 * loading state or a document view, chosen from three states. Case 4 builds a row with three
 * FilterOptions-labelled n2.a1_2.b calls and one n2.z4_2.k call, and case 5 creates a Folder from
 * three strings. Any other caseId returns a modifier.
 */
package app.pdf

import app.entries.Entry
import app.filters.FilterOptions
import app.folders.Folder
import app.folders.FolderViewModel
import app.sheets.EntrySheet
import app.ui.ScopedAction
import app.ui.StateTask
import app.viewer.PreparedDocument
import app.viewer.ViewerSingletons
import app.ui.c7_2
import app.ui.m8_2
import app.ui.n8_2
import app.ui.x7_2

/**
 * Several composable lambdas sharing one class; [caseId] selects the body that runs
 * and the captured values are read according to it.
 */
class UiLambda : gb.f_2 {
    /**
     * Chooses the branch of b. The values 0 to 5 select named bodies, and every other value,
     * including negatives, falls to the modifier-returning else branch. It is written once, in
     * each constructor.
     */
    val caseId: Int
    val capturedN: Any?
    val capturedA: Any?
    val capturedB: Any?
    val capturedC: Any?

    constructor(label: gb.e_2?, config: l1.d_2?, content: gb.f_2?, onAction: gb.a_2?) {
        caseId = 1
        capturedN = label
        capturedA = config
        capturedB = content
        capturedC = onAction
    }

    /**
     * Stores the four values in order (first to capturedN through fourth to capturedC) with any
     * caseNumber. Nothing checks that caseNumber fits the value types, so a mismatch only surfaces
     * as a ClassCastException inside b.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, caseNumber: Int) {
        caseId = caseNumber
        capturedN = first
        capturedA = second
        capturedB = third
        capturedC = fourth
    }

    /**
     * Stores the arguments out of parameter order: firstState to capturedB, secondState to
     * capturedC, target to capturedN and thirdState to capturedA. If case 3 is built here,
     * firstState becomes documentState, secondState becomes errorState, target becomes the error
     * callback and thirdState becomes viewState.
     */
    constructor(firstState: q2.v0_2?, secondState: q2.v0_2?, target: Any?, thirdState: q2.v0_2?, caseNumber: Int) {
        caseId = caseNumber
        capturedB = firstState
        capturedC = secondState
        capturedN = target
        capturedA = thirdState
    }

    /**
     * The arguments mean different things per case. In cases 0 to 4, first is a scope or padding,
     * second is the composer and third is an Int of flag bits. Case 5 takes three Strings. The
     * else branch takes a modifier and the composer and never reads third. Cases 0 to 5 return
     * sa.p_2.a; only the else branch returns a computed value.
     */
    override fun b(first: Any?, second: Any?, third: Any?): Any? {
        when (caseId) {
            0 -> {
                val item = capturedN as SheetItem
                val showMessage = capturedA as gb.c_2
                val primaryState = capturedB as q2.v0_2
                val secondaryState = capturedC as q2.v0_2
                val sheetScope = first as q1.w_2
                val composer = second as q2.r_2
                val intValue = third as Int
                // Example flags: intValue 16 gives S(0, false), 17 gives S(1, true) and 0 gives
                // S(0, true). When S returns false, the body is skipped and V is called instead.
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    var dismissAction = composer.P()
                    val empty = q2.n_2.a
                    // A new StateAction(10, primaryState) is built and handed to k0 only when the
                    // value read by P equals q2.n_2.a. No comparison against primaryState is made
                    // here.
                    if (dismissAction == empty) {
                        dismissAction = StateAction(10, primaryState)
                        composer.k0(dismissAction)
                    }
                    val onDismiss = dismissAction as gb.a_2
                    // The eager `or` means h(item) and f(showMessage) are both called on every
                    // pass. Replacing it with || would skip the second call whenever the first
                    // returns true.
                    val changed = composer.h(item) or composer.f(showMessage)
                    var onAction = composer.P()
                    if (changed || onAction == empty) {
                        val handler = SheetActionHandler(primaryState, item, secondaryState, showMessage, 0)
                        composer.k0(handler)
                        onAction = handler
                    }
                    ItemSheet.content(item, onDismiss, onAction as gb.c_2, composer, 56)
                } else {
                    composer.V()
                }
                return sa.p_2.a
            }

            1 -> {
                val label = capturedN as gb.e_2
                val config = capturedA as l1.d_2
                val content = capturedB as gb.f_2
                val onAction = capturedC as gb.a_2
                val scope = first as l1.c_2
                val composer = second as q2.r_2
                var intValue = third as Int
                // Bits 1 and 2 (mask 6) are filled in only when both are clear: with 4 if
                // composer.f(scope) returns true, otherwise with 2. Example: third 0 with f true
                // becomes 4, while third 2 stays 2.
                if ((intValue and 6) == 0) {
                    intValue = intValue or if (composer.f(scope)) 4 else 2
                }
                // Under mask 0x13, the second argument is false only when bits 0, 1 and 4 add up
                // to exactly 18. Example: intValue 18 (16+2) gives false, while 20 (16+4) masks to
                // 16 and gives true.
                if (composer.S(intValue and 1, (intValue and 0x13) != 18)) {
                    val labelText = label.invoke(composer, 0) as String
                    // A label for which ob.i_2.t returns true is passed to p1.a_2.c with the
                    // blank-label message before the call below receives it.
                    if (ob.i_2.t(labelText)) {
                        p1.a_2.c("Label must not be blank")
                    }
                    val trueValue = java.lang.Boolean.TRUE
                    // Moves bits 1 to 3 of intValue up by nine, into the 0x1c00 range. Example: 4
                    // shl 9 = 2048 = 0x800, which survives the mask, while bits 0 and 4 fall
                    // outside it.
                    val changedFlags = intValue shl 9 and 0x1c00
                    l1.b_2.a.a(labelText, trueValue, scope, content, onAction, composer, changedFlags)
                } else {
                    composer.V()
                }
                return sa.p_2.a
            }

            2 -> {
                // Requires capturedN to be an Entry, capturedA an rb.a0_2, capturedB the state
                // given to StateCommand, and capturedC the c7_2 given to ScopedAction.
                val entry = capturedN as Entry
                val scope = capturedA as rb.a0_2
                val openState = capturedB as q2.v0_2
                val sheetState = capturedC as c7_2
                val sheetScope = first as q1.w_2
                val composer = second as q2.r_2
                val intValue = third as Int
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    var dismissAction = composer.P()
                    val empty = q2.n_2.a
                    if (dismissAction == empty) {
                        dismissAction = StateCommand(29, openState)
                        composer.k0(dismissAction)
                    }
                    val onDismiss = dismissAction as gb.a_2
                    val scopeChanged = composer.h(scope)
                    var onAction = composer.P()
                    // The remembered ScopedAction is replaced only when h(scope) returns true or
                    // when the slot still holds the q2.n_2.a sentinel.
                    if (scopeChanged || onAction == empty) {
                        onAction = ScopedAction(scope, sheetState, 7)
                        composer.k0(onAction)
                    }
                    EntrySheet.content(entry, onDismiss, onAction as gb.c_2, composer, 56)
                } else {
                    composer.V()
                }
                return sa.p_2.a
            }

            3 -> {
                val documentState = capturedB as q2.v0_2
                val errorState = capturedC as q2.v0_2
                val onErrorAction = capturedN as gb.a_2
                val viewState = capturedA as q2.v0_2
                val padding = first as q1.y0_2
                val composer = second as q2.r_2
                var intValue = third as Int
                // One alignment value is shared by both column policies, in the error branch and
                // in the loading branch.
                val horizontalAlignment = e3.c_2.M
                if ((intValue and 6) == 0) {
                    intValue = intValue or if (composer.f(padding)) 4 else 2
                }
                if (composer.S(intValue and 1, (intValue and 0x13) != 18)) {
                    val baseModifier = e3.p_2.a
                    val paddedModifier = q1.b_2.q(baseModifier, padding)
                    val fillModifier = q1.i1_2.c
                    val contentModifier = paddedModifier.e(fillModifier)
                    val boxPolicy = q1.n_2.d(e3.c_2.b, false)
                    // Long.hashCode folds the two 32-bit halves together with XOR. Example: T =
                    // 0x1_0000_0002 gives 1 xor 2 = 3.
                    val compositeKey = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = e3.a_2.c(contentModifier, composer)
                    val nodeFactory = e4.g_2.b
                    // Each d0 in this case is closed by exactly one p(true), and each a0 by one
                    // p(false). The outer d0 here is matched by the p(true) after all three
                    // branches, so adding or removing a node means balancing these calls.
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = e4.g_2.e
                    // Setters run in a fixed order: measure policy, local map, composite key,
                    // update, then modifier. The nested nodes below keep the same order, with
                    // k1.t_2.t handling the key setter and updateNode together.
                    q2.s_2.F(setMeasurePolicy, boxPolicy, composer)
                    val setLocalMap = e4.g_2.d
                    q2.s_2.F(setLocalMap, localMap, composer)
                    val compositeKeyValue = compositeKey
                    val setCompositeKey = e4.g_2.f
                    q2.s_2.u(composer, compositeKeyValue, setCompositeKey)
                    val updateNode = e4.g_2.g
                    q2.s_2.B(composer, updateNode)
                    val setModifier = e4.g_2.c
                    q2.s_2.F(setModifier, materialized, composer)
                    // The error is checked first, so a non-null errorState wins even when
                    // documentState already holds a PreparedDocument. Example: error "x" together
                    // with a document still takes this branch.
                    if (errorState.getValue() as String? != null) {
                        // Each branch opens its own a0 key, which that branch closes with p(false)
                        // before the shared outer p(true).
                        composer.a0(713455562)
                        val columnModifier = q1.b_2.r(fillModifier, 28f)
                        val columnPolicy = q1.t_2.a(q1.h.e, horizontalAlignment, composer, 54)
                        val innerKey = java.lang.Long.hashCode(composer.T)
                        val innerLocals = composer.l()
                        val innerModifier = e3.a_2.c(columnModifier, composer)
                        composer.d0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.n0()
                        }
                        q2.s_2.F(setMeasurePolicy, columnPolicy, composer)
                        q2.s_2.F(setLocalMap, innerLocals, composer)
                        k1.t_2.t(innerKey, composer, setCompositeKey, composer, updateNode)
                        q2.s_2.F(setModifier, innerModifier, composer)
                        // The title uses style f from n8_2.a. The message below uses style k and
                        // colour s, read from n2.e1_2.a.
                        val typography = n8_2.a
                        x7_2.b(
                            "Couldn't open this document",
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
                            (composer.j(typography) as m8_2).f,
                            composer,
                            6,
                            0,
                            131070,
                        )
                        // Reads errorState a second time, now with a non-null cast. This depends
                        // on the value checked above not having become null in between, or the
                        // cast throws.
                        val errorText = errorState.getValue() as String
                        val bodyStyle = (composer.j(typography) as m8_2).k
                        val textColor = (composer.j(n2.e1_2.a) as n2.d1_2).s
                        x7_2.b(
                            errorText,
                            q1.b_2.v(baseModifier, 0.0f, 8f, 0.0f, 18f, 5),
                            textColor,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            bodyStyle,
                            composer,
                            48,
                            0,
                            131064,
                        )
                        // Passes onErrorAction and ViewerSingletons.errorActionContent to
                        // n2.z4_2.b, with 510 as the last flag argument.
                        n2.z4_2.b(
                            onErrorAction,
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            ViewerSingletons.errorActionContent,
                            composer,
                            805306368,
                            510,
                        )
                        // p(true) closes the column's d0, and p(false) pairs with a0(713455562).
                        composer.p(true)
                        composer.p(false)
                    } else if ((documentState.getValue() as PreparedDocument?) == null) {
                        composer.a0(713480905)
                        val centeredPolicy = q1.n_2.d(e3.c_2.C, false)
                        val boxKey = java.lang.Long.hashCode(composer.T)
                        val boxLocals = composer.l()
                        val boxModifier = e3.a_2.c(fillModifier, composer)
                        // Two nodes nest here: a box with policy e3.c_2.C, then a column inside
                        // it, each opened with its own d0.
                        composer.d0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.n0()
                        }
                        q2.s_2.F(setMeasurePolicy, centeredPolicy, composer)
                        q2.s_2.F(setLocalMap, boxLocals, composer)
                        k1.t_2.t(boxKey, composer, setCompositeKey, composer, updateNode)
                        q2.s_2.F(setModifier, boxModifier, composer)
                        val columnPolicy = q1.t_2.a(q1.h.c, horizontalAlignment, composer, 48)
                        val columnKey = java.lang.Long.hashCode(composer.T)
                        val columnLocals = composer.l()
                        val columnModifier = e3.a_2.c(baseModifier, composer)
                        composer.d0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.n0()
                        }
                        q2.s_2.F(setMeasurePolicy, columnPolicy, composer)
                        q2.s_2.F(setLocalMap, columnLocals, composer)
                        k1.t_2.t(columnKey, composer, setCompositeKey, composer, updateNode)
                        q2.s_2.F(setModifier, columnModifier, composer)
                        n2.x4_2.a(q1.i1_2.j(baseModifier, 26f), 0L, 2.5f, 0L, 0, 0.0f, composer, 390, 58)
                        val bodyStyle = (composer.j(n8_2.a) as m8_2).k
                        x7_2.b(
                            "Preparing document\u2026",
                            q1.b_2.v(baseModifier, 0.0f, 14f, 0.0f, 0.0f, 13),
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
                            bodyStyle,
                            composer,
                            54,
                            0,
                            131068,
                        )
                        // The two p(true) calls close the column and then the box, matching the
                        // two d0 calls. p(false) pairs with a0(713480905).
                        composer.p(true)
                        composer.p(true)
                        composer.p(false)
                    } else {
                        // Reached only when errorState is null and documentState is non-null.
                        composer.a0(643675860)
                        var rememberedFactory = composer.P()
                        val empty = q2.n_2.a
                        // The factory is built only on the sentinel, so it keeps the viewState it
                        // first captured. The update consumer is also rebuilt whenever
                        // f(documentState) returns true.
                        if (rememberedFactory == empty) {
                            rememberedFactory = StateConsumer(26, viewState)
                            composer.k0(rememberedFactory)
                        }
                        val factory = rememberedFactory as gb.c_2
                        val documentChanged = composer.f(documentState)
                        var update = composer.P()
                        if (documentChanged || update == empty) {
                            update = StateConsumer(27, documentState)
                            composer.k0(update)
                        }
                        e5.m_2.b(factory, fillModifier, update as gb.c_2, composer, 54, 0)
                        composer.p(false)
                    }
                    // Closes the outer node opened at the start of this case, whichever of the
                    // three branches ran.
                    composer.p(true)
                } else {
                    composer.V()
                }
                return sa.p_2.a
            }

            4 -> {
                // These names differ from the third constructor's: capturedN holds what it calls
                // target, and capturedA holds what it calls thirdState.
                val firstState = capturedB as q2.v0_2
                val secondState = capturedC as q2.v0_2
                val thirdState = capturedN as q2.v0_2
                val actionState = capturedA as q2.v0_2
                val itemScope = first as s1.b_2
                val composer = second as q2.r_2
                val intValue = third as Int
                if (composer.S(intValue and 1, (intValue and 0x11) != 16)) {
                    val scrollModifier = k1.n_2.p(e3.p_2.a, k1.n_2.o(composer), false)
                    val rowPolicy = q1.e1_2.a(q1.h.g(8f), e3.c_2.H, composer, 6)
                    val compositeKey = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = e3.a_2.c(scrollModifier, composer)
                    val nodeFactory = e4.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    q2.s_2.F(e4.g_2.e, rowPolicy, composer)
                    q2.s_2.F(e4.g_2.d, localMap, composer)
                    q2.s_2.u(composer, compositeKey, e4.g_2.f)
                    q2.s_2.B(composer, e4.g_2.g)
                    q2.s_2.F(e4.g_2.c, materialized, composer)
                    // If both FilterOptions checks return false, noneSelected is true. If either
                    // returns true, it is false.
                    val noneSelected = !FilterOptions.isFirstActive(firstState) && !FilterOptions.isSecondActive(secondState)
                    var selectNone = composer.P()
                    val empty = q2.n_2.a
                    if (selectNone == empty) {
                        // Both FlagSwitch objects take the same three states: this one puts
                        // firstState first with tag 3, and the later one swaps the first two with
                        // tag 4. All four handlers in this row are built only when the slot holds
                        // the sentinel.
                        selectNone = FlagSwitch(firstState, secondState, thirdState, 3)
                        composer.k0(selectNone)
                    }
                    n2.a1_2.b(
                        noneSelected,
                        selectNone as gb.a_2,
                        FilterOptions.allLabel,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        432,
                        4088,
                    )
                    // This selection reads firstState directly and casts it to Boolean, so the
                    // state must hold a non-null Boolean. The next call goes through
                    // FilterOptions.isSecondActive instead.
                    val booleanValue = firstState.getValue() as Boolean
                    var toggleFirst = composer.P()
                    if (toggleFirst == empty) {
                        toggleFirst = FlagToggle(7, firstState, secondState)
                        composer.k0(toggleFirst)
                    }
                    n2.a1_2.b(
                        booleanValue,
                        toggleFirst as gb.a_2,
                        FilterOptions.firstLabel,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        432,
                        4088,
                    )
                    val secondSelected = FilterOptions.isSecondActive(secondState)
                    var toggleSecond = composer.P()
                    if (toggleSecond == empty) {
                        toggleSecond = FlagSwitch(secondState, firstState, thirdState, 4)
                        composer.k0(toggleSecond)
                    }
                    n2.a1_2.b(
                        secondSelected,
                        toggleSecond as gb.a_2,
                        FilterOptions.secondLabel,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        432,
                        4088,
                    )
                    var buttonAction = composer.P()
                    if (buttonAction == empty) {
                        buttonAction = StateTask(16, actionState)
                        composer.k0(buttonAction)
                    }
                    // Receives the StateTask(16, actionState) built once above, labelled with
                    // FilterOptions.actionLabel.
                    n2.z4_2.k(buttonAction as gb.a_2, null, false, null, null, null, FilterOptions.actionLabel, composer, 805306374, 510)
                    // Closes the row node opened by the d0 at the start of this case.
                    composer.p(true)
                } else {
                    composer.V()
                }
                return sa.p_2.a
            }

            5 -> {
                val viewModel = capturedN as FolderViewModel
                val showMessage = capturedA as gb.c_2
                val parentState = capturedB as q2.v0_2
                val dialogState = capturedC as q2.v0_2
                // Here the three arguments are Strings: name, then client, then address. They are
                // not flag bits.
                val name = first as String
                val client = second as String
                val address = third as String
                // parentId is read when b runs. A null value skips the existence check below.
                val parentId = parentState.getValue() as String?
                val folders = viewModel.folders
                // The name goes through ob.i_2.H and then ob.i_2.G with 80. Nothing is created
                // when ob.i_2.t returns true for the result.
                val trimmedName = ob.i_2.G(80, ob.i_2.H(name).toString())
                var folder: Folder? = null
                run {
                    if (!ob.i_2.t(trimmedName)) {
                        // A parent id that matches no existing folder leaves nothing created.
                        if (parentId != null) {
                            val existing = folders.getValue() as Iterable<*>
                            // An empty collection ends the run block the same way as a failed
                            // search, leaving folder null.
                            if (existing is Collection<*> && existing.isEmpty()) {
                                return@run
                            }
                            val iterator = existing.iterator()
                            // Example: with existing folder ids "a" and "b" and parentId "c", the
                            // iterator runs out, return@run leaves folder null, and the failure
                            // message is shown.
                            do {
                                if (!iterator.hasNext()) {
                                    return@run
                                }
                            } while ((iterator.next() as Folder).id != parentId)
                        }
                        val trimmedClient = ob.i_2.H(client).toString()
                        // client becomes null when ob.i_2.t returns true for it, and the same rule
                        // applies to address.
                        val clientOrNull = if (trimmedClient != null && !ob.i_2.t(trimmedClient)) trimmedClient else null
                        val trimmedAddress = ob.i_2.H(address).toString()
                        val addressOrNull = if (trimmedAddress != null && !ob.i_2.t(trimmedAddress)) trimmedAddress else null
                        // The new Folder gets a random UUID as its id, System.currentTimeMillis as
                        // its time value and null as its last argument.
                        val id = java.util.UUID.randomUUID().toString()
                        val currentTimeMillis = System.currentTimeMillis()
                        folder = Folder(id, trimmedName, parentId, currentTimeMillis, clientOrNull, addressOrNull, null)
                        // The folder list is read again here, and the ta.m_2.G result built from
                        // it and the new folder is passed to setFolders.
                        viewModel.setFolders(ta.m_2.G(folders.getValue() as Collection<*>, folder))
                    }
                }
                // dialogState is set to false on both outcomes, before the message is chosen.
                dialogState.setValue(java.lang.Boolean.FALSE)
                if (folder != null) {
                    showMessage.invoke("Created ${folder.name}")
                } else {
                    showMessage.invoke("Could not create that folder")
                }
                return sa.p_2.a
            }

            else -> {
                // Runs for every caseId outside 0 to 5. capturedN to capturedC must be an l3.o0_2,
                // a z1.h0_2, a u4.w_2 and a u4.q_2.
                val options = capturedN as l3.o0_2
                val fieldState = capturedA as z1.h0_2
                val textValue = capturedB as u4.w_2
                val mapping = capturedC as u4.q_2
                val modifier = first as e3.s_2
                val composer = second as q2.r_2
                // a0(-84507373) is paired with the final p(false), whichever inner branch runs.
                composer.a0(-84507373)
                val booleanValue = composer.j(f4.s1_2.w) as Boolean
                val changed = composer.g(booleanValue)
                var remembered = composer.P()
                val empty = q2.n_2.a
                // The i2.g_2 tracker is rebuilt from booleanValue whenever g(booleanValue) returns
                // true.
                if (changed || remembered == empty) {
                    remembered = i2.g_2(booleanValue)
                    composer.k0(remembered)
                }
                val tracker = remembered as i2.g_2
                // Example: options.a equal to 16L makes enabledFlag 0, which forces the else
                // branch below.
                val enabledFlag = if (options.a == 16L) 0 else 1
                val result: e3.s_2
                // All four conditions must hold. Because && stops at the first false one,
                // fieldState.b() is not called when the first check fails.
                if ((composer.j(f4.s1_2.t) as f4.h2_2).a.getValue() as Boolean && fieldState.b() &&
                    p4.m0_2.c(textValue.b) && enabledFlag != 0
                ) {
                    composer.a0(-707487962)
                    val text = textValue.a
                    val selection = textValue.b
                    val range = p4.m0_2(selection)
                    val trackerChanged = composer.h(tracker)
                    var effect = composer.P()
                    // The effect a0.o_2(tracker, null, 29) is rebuilt when h(tracker) returns
                    // true, then passed to q2.s_2.f with the text and the selection range.
                    if (trackerChanged || effect == empty) {
                        effect = a0.o_2(tracker, null, 29)
                        composer.k0(effect)
                    }
                    q2.s_2.f(text, range, effect as gb.e_2, composer)
                    // The eager `or` means all five composer checks run on every pass, and any one
                    // returning true replaces the handler.
                    val anyChanged = composer.h(tracker) or composer.h(mapping) or composer.f(textValue) or
                        composer.h(fieldState) or composer.f(options)
                    var handler = composer.P()
                    if (anyChanged || handler == empty) {
                        val created = TextFieldEventHandler(tracker, mapping, textValue, fieldState, options, 9)
                        composer.k0(created)
                        handler = created
                    }
                    // Only this path combines the incoming modifier with the handler, through
                    // i3.g_2.e.
                    result = i3.g_2.e(modifier, handler as gb.c_2)
                    composer.p(false)
                } else {
                    // This path returns e3.p_2.a and discards the incoming modifier. It is the
                    // same object case 3 uses as its base modifier.
                    composer.a0(-705473241)
                    composer.p(false)
                    result = e3.p_2.a
                }
                composer.p(false)
                return result
            }
        }
    }
}
