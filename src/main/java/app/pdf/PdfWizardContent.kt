/*
 * Draws the body of a padded screen in one of three forms, chosen by which constructor built the
 * object. The three forms are a form pager with page and required-field counters, a searchable
 * document list behind a folder prompt, and a three-step guided document wizard. Each constructor
 * assigns every shared slot and sets variant, and b casts the slots back to the types its branch
 * expects, so what a slot means depends on variant. Every branch first merges the padding's change
 * into the dirty mask and hands it to composer.S. It then lays out nodes and reads state holders
 * such as query, loading, template and step to choose what to show. Click handlers and list
 * content are read back with composer.P, and they are rebuilt and stored with composer.k0 only
 * when that read yields q2.n_2.a or a compared input reports a change.
 */
package app.pdf

import android.content.Context
import common.ClearActions
import common.DetailContents
import common.LoadTasks
import app.common.bg
import app.common.de_2
import forms.DocumentLibrary
import forms.FormSession
import app.data.GuidedTemplate
import forms.GuidedTemplates
import guided.GeneratePdfAction
import guided.GuidedComponents
import guided.StepActions
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import library.LauncherActions
import library.LibraryComponents
import app.ui.m8_2
import app.ui.n8_2
import app.ui.o7_2
import app.ui.x7_2

/**
 * Scaffold bodies taking the content padding: the form pager ([variant] 0), the library picker ([variant] 1)
 * and the guided document wizard ([variant] 2). Each variant keeps its captured values in the shared slots.
 */
class PdfWizardContent : gb.f_2 {
    /**
     * Selects the branch of b. The FormSession constructor sets 0, the folder constructor sets 1
     * and the values/step constructor sets 2; b's when sends every value other than 0 and 1 to the
     * same branch as 2.
     */
    val variant: Int
    /**
     * The eight value slots and four state slots are shared by all variants, so their meaning
     * depends on variant. For example, firstValue is the FormSession in variant 0, the nullable
     * folder in 1 and the c3.w_2 values in 2. fourthState holds the error message in 1, the
     * generating flag in 2, and a holder passed through to FormPageContent in 0.
     */
    val firstValue: Any?
    val secondValue: Any?
    val thirdValue: Any?
    val fourthValue: Any?
    val fifthValue: Any?
    val sixthValue: Any?
    val seventhValue: Any?
    val firstState: q2.v0_2
    /**
     * Holds the loading flag in variant 1 and the selected logo File holder in variant 2. In
     * variant 0 it is one of the holders passed unchanged to FormPageContent.
     */
    val secondState: q2.v0_2
    /**
     * Holds the nullable item list in variant 1 and the selected GuidedTemplate in variant 2. In
     * variant 0 it is passed through to FormPageContent.
     */
    val thirdState: q2.v0_2
    /**
     * Holds pager in variant 0, selection in 1 and onOpen in 2. It is typed Any? because those
     * three types differ, so each branch of b casts it back.
     */
    val eighthValue: Any?
    val fourthState: q2.v0_2

    /**
     * Builds the library picker variant and assigns every val, as each constructor must. b reads
     * each slot back with a cast matching these parameter types, so changing a parameter type here
     * means changing the matching cast in the variant 1 branch.
     */
    constructor(
        folder: b6.a_2?,
        launcher: c.k_2,
        onDismiss: gb.a_2,
        onSelect: gb.c_2,
        scope: rb.a0_2,
        library: DocumentLibrary,
        onOpen: gb.c_2,
        query: q2.v0_2,
        loading: q2.v0_2,
        items: q2.v0_2,
        selection: c3.t_2,
        error: q2.v0_2,
    ) {
        variant = 1
        firstValue = folder
        secondValue = launcher
        thirdValue = onDismiss
        fourthValue = onSelect
        fifthValue = scope
        sixthValue = library
        seventhValue = onOpen
        // query, loading, items and error go into the typed state slots, so b reads their .value
        // directly and casts only the value: String for query, Boolean for loading, List for items
        // and String? for error.
        firstState = query
        secondState = loading
        thirdState = items
        eighthValue = selection
        fourthState = error
    }

    /**
     * Draws the body for paddingArg into the composer passed as composerArg and returns sa.p_2.a
     * from every branch. changedArg arrives as an Int mask that each branch extends with the
     * padding's own change before deciding whether to lay anything out.
     */
    override fun b(paddingArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        return when (variant) {
            0 -> {
                // These casts must match the FormSession constructor, which stores fifthState
                // through ninthState in thirdValue through seventhValue; a mismatch fails here
                // with a ClassCastException rather than at construction.
                val session = firstValue as FormSession
                val pagerState = secondValue as v1.v_2
                val pager = eighthValue as FormPagerModel
                val fifthState = thirdValue as q2.v0_2
                val sixthState = fourthValue as q2.v0_2
                val seventhState = fifthValue as q2.v0_2
                val eighthState = sixthValue as q2.v0_2
                val ninthState = seventhValue as q2.v0_2
                val padding = paddingArg as q1.y0_2
                val composer = composerArg as q2.r_2
                var dirty = changedArg as Int
                // When the bits under mask 6 are clear, the padding's change result is merged in:
                // 4 if composer.f(padding) is true, else 2. Example: with changedArg 0 and
                // composer.f true, dirty becomes 4. Then 4 and 0x13 is 0, not 18, so the second
                // argument to composer.S is true.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.f(padding)) 4 else 2
                }
                // Skips recomposition when nothing this body reads has changed.
                if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
                    // The column modifier applies the scaffold padding to e3.p_2.a and then
                    // q1.i1_2.c. The same setup recurs for every row, box and column in b: hash,
                    // locals and materialized modifier, then d0, then k or n0, then the setters in
                    // a fixed order.
                    val columnModifier = q1.b_2.q(e3.p_2.a, padding).e(q1.i1_2.c)
                    val columnPolicy = q1.t_2.a(q1.h.c, e3.c_2.L, composer, 0)
                    val columnHash = java.lang.Long.hashCode(composer.T)
                    val columnLocals = composer.l()
                    val columnMaterialized = e3.a_2.c(columnModifier, composer)
                    val nodeConstructor = e4.g_2.b
                    // Branches on the composer.S property: in one case k receives nodeConstructor,
                    // in the other n0 is called. The setters that follow run in both cases, and
                    // their order is kept identical across every node in b.
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = e4.g_2.e
                    q2.s_2.F(setMeasurePolicy, columnPolicy, composer)
                    val setLocals = e4.g_2.d
                    q2.s_2.F(setLocals, columnLocals, composer)
                    val setKeyHash = e4.g_2.f
                    q2.s_2.u(composer, columnHash, setKeyHash)
                    val nodeCheck = e4.g_2.g
                    q2.s_2.B(composer, nodeCheck)
                    val setModifier = e4.g_2.c
                    q2.s_2.F(setModifier, columnMaterialized, composer)
                    // pages only decides whether the notice surface is drawn; fields feeds the
                    // required-field counter in the footer row.
                    val pages = session.pages
                    val fields = session.fields
                    // With no pages, an o7_2 surface in the color read from n2.e1_2.a shows
                    // TextContents over firstState, the notice. With pages, the else branch opens
                    // and closes a group without drawing, so both sides make the same pair of
                    // calls.
                    if (pages.isEmpty()) {
                        composer.a0(-856449313)
                        val surfaceColor = (composer.j(n2.e1_2.a) as n2.d1_2).h
                        o7_2.a(
                            q1.i1_2.a, null, surfaceColor, 0L, 0.0f, 0.0f,
                            y2.i_2.c(-1709361191, TextContents(6, firstState), composer),
                            composer, 12582918, 122,
                        )
                        composer.p(false)
                    } else {
                        composer.a0(-855555149)
                        composer.p(false)
                    }
                    // weight mirrors the 1.0f passed to q1.r0_2 for the pager and the footer
                    // spacer. At 1.0 the message branch is not taken, and the same check repeats
                    // before the spacer.
                    val weight = 1.0
                    if (!(weight > 0.0)) {
                        r1.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The pager receives pagerState and a q1.r0_2(1.0f, true) modifier. Its page
                    // body is a FormPageContent holding pager, session and the eight
                    // passed-through holders, which must stay in this constructor order because
                    // they are positional.
                    bg.a(
                        12, 1, 221184, 16332, null, q1.r0_2(1.0f, true), null, null, null, null, composer, null,
                        pagerState,
                        null,
                        y2.i_2.c(
                            504929198,
                            FormPageContent(
                                pager, session, secondState, thirdState, fourthState, fifthState, sixthState,
                                seventhState, eighthState, ninthState,
                            ),
                            composer,
                        ),
                        false,
                    )
                    // The footer row is padded 16 by 4 and centers its children vertically. It
                    // holds the page label, a weighted spacer and the progress text, in that
                    // order.
                    val rowModifier = q1.b_2.s(q1.i1_2.a, 16f, 4f)
                    val centerVertically = e3.c_2.I
                    val rowPolicy = q1.e1_2.a(q1.h.a, centerVertically, composer, 48)
                    val rowHash = java.lang.Long.hashCode(composer.T)
                    val rowLocals = composer.l()
                    val rowMaterialized = e3.a_2.c(rowModifier, composer)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.n0()
                    }
                    q2.s_2.F(setMeasurePolicy, rowPolicy, composer)
                    q2.s_2.F(setLocals, rowLocals, composer)
                    // k1.t_2.t receives the same hash, key setter and node check that the column
                    // setup passes separately to q2.s_2.u and q2.s_2.B.
                    k1.t_2.t(rowHash, composer, setKeyHash, composer, nodeCheck)
                    q2.s_2.F(setModifier, rowMaterialized, composer)
                    // The value read through pagerState is shown plus one, against
                    // pager.pageCount. Example: a read of 0 with a page count of 3 gives 'Page 1 /
                    // 3'.
                    val pageLabel = "Page ${(pagerState.d.c as q2.b1_2).g() + 1} / ${pager.pageCount.g()}"
                    val pageLabelStyle = (composer.j(n8_2.a) as m8_2).n
                    x7_2.b(
                        pageLabel, null, (composer.j(n2.e1_2.a) as n2.d1_2).s, 0L, null, 0L, null, 0L, 0, false, 0,
                        0, pageLabelStyle, composer, 0, 0, 131066,
                    )
                    if (!(weight > 0.0)) {
                        r1.a_2.a("invalid weight; must be greater than zero")
                    }
                    q1.b_2.e(q1.r0_2(1.0f, true), composer)
                    // Only required fields are counted, on both sides of the slash. Example: five
                    // fields, three required and two of those filled gives '2 / 3 required
                    // filled'. A session with no required fields shows '0 / 0 required filled'.
                    val filledRequired = fields.count { it.required && it.isFilled() }
                    val required = fields.count { it.required }
                    val progress = "$filledRequired / $required required filled"
                    val progressStyle = (composer.j(n8_2.a) as m8_2).n
                    x7_2.b(
                        progress, null, (composer.j(n2.e1_2.a) as n2.d1_2).s, 0L, null, 0L, null, 0L, 0, false, 0,
                        0, progressStyle, composer, 0, 0, 131066,
                    )
                    // The first close ends the footer row and the second ends the column, the
                    // reverse of their opening order.
                    composer.p(true)
                    composer.p(true)
                } else {
                    // When composer.S returns false, this branch only calls composer.V and lays
                    // out nothing.
                    composer.V()
                }
                sa.p_2.a
            }
            1 -> {
                // These casts mirror the folder constructor. folder stays nullable because it
                // alone chooses between the folder prompt and the search column.
                val folder = firstValue as b6.a_2?
                val launcher = secondValue as c.k_2
                val onDismiss = thirdValue as gb.a_2
                val onSelect = fourthValue as gb.c_2
                val scope = fifthValue as rb.a0_2
                val library = sixthValue as DocumentLibrary
                val onOpen = seventhValue as gb.c_2
                val selection = eighthValue as c3.t_2
                val padding = paddingArg as q1.y0_2
                val composer = composerArg as q2.r_2
                var dirty = changedArg as Int
                val center = e3.c_2.C
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.f(padding)) 4 else 2
                }
                if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
                    val base = e3.p_2.a
                    val padded = q1.b_2.q(base, padding)
                    val fillMax = q1.i1_2.c
                    val boxModifier = padded.e(fillMax)
                    // The outer box holds either the folder prompt or the search column. The error
                    // message is drawn after whichever of them was drawn.
                    val boxPolicy = q1.n_2.d(e3.c_2.b, false)
                    val boxHash = java.lang.Long.hashCode(composer.T)
                    val boxLocals = composer.l()
                    val boxMaterialized = e3.a_2.c(boxModifier, composer)
                    val nodeConstructor = e4.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = e4.g_2.e
                    q2.s_2.F(setMeasurePolicy, boxPolicy, composer)
                    val setLocals = e4.g_2.d
                    q2.s_2.F(setLocals, boxLocals, composer)
                    val setKeyHash = e4.g_2.f
                    q2.s_2.u(composer, boxHash, setKeyHash)
                    val nodeCheck = e4.g_2.g
                    q2.s_2.B(composer, nodeCheck)
                    val setModifier = e4.g_2.c
                    q2.s_2.F(setModifier, boxMaterialized, composer)
                    val error = fourthState
                    val empty = q2.n_2.a
                    // With no folder, only the prompt is drawn. Its launch action is a
                    // LauncherActions over launcher, rebuilt when composer.h(launcher) reports a
                    // change or the read-back slot still holds q2.n_2.a.
                    if (folder == null) {
                        composer.a0(-366487906)
                        val launcherChanged = composer.h(launcher)
                        var launch = composer.P()
                        if (launcherChanged || launch === empty) {
                            launch = LauncherActions(launcher, 1)
                            composer.k0(launch)
                        }
                        // onDismiss is passed straight through and is not part of the change
                        // check, so a different onDismiss alone does not rebuild launch.
                        LibraryComponents.folderPrompt(launch as gb.a_2, onDismiss, fillMax, composer, 384)
                        composer.p(false)
                    } else {
                        composer.a0(-366149045)
                        val columnPolicy = q1.t_2.a(q1.h.c, e3.c_2.L, composer, 0)
                        val columnHash = java.lang.Long.hashCode(composer.T)
                        val columnLocals = composer.l()
                        val columnMaterialized = e3.a_2.c(fillMax, composer)
                        composer.d0()
                        if (composer.S) {
                            composer.k(nodeConstructor)
                        } else {
                            composer.n0()
                        }
                        q2.s_2.F(setMeasurePolicy, columnPolicy, composer)
                        q2.s_2.F(setLocals, columnLocals, composer)
                        k1.t_2.t(columnHash, composer, setKeyHash, composer, nodeCheck)
                        q2.s_2.F(setModifier, columnMaterialized, composer)
                        // The search field shows query's current text. onQueryChange is a
                        // StateUpdaters over query, built only when the slot holds q2.n_2.a,
                        // because it depends on nothing but the same query holder.
                        val query = firstState
                        val queryText = query.value as String
                        val fillWidth = q1.i1_2.a
                        val gap = 8f
                        val fieldModifier = q1.b_2.s(fillWidth, 16f, gap)
                        var onQueryChange = composer.P()
                        if (onQueryChange === empty) {
                            onQueryChange = StateUpdaters(28, query)
                            composer.k0(onQueryChange)
                        }
                        n2.o4_2.a(
                            queryText, onQueryChange as gb.c_2, fieldModifier, false, null, null,
                            LibraryComponents.searchLabel, null, false, null, null, null, true, 0, 0, null, null,
                            composer, 12583344, 12582912, 8257400,
                        )
                        // While the loading flag is true, a centered box with a spinner replaces
                        // both the list and the empty-results view.
                        if (secondState.value as Boolean) {
                            composer.a0(-1893528725)
                            val spinnerPolicy = q1.n_2.d(center, false)
                            val spinnerHash = java.lang.Long.hashCode(composer.T)
                            val spinnerLocals = composer.l()
                            val spinnerMaterialized = e3.a_2.c(fillMax, composer)
                            composer.d0()
                            if (composer.S) {
                                composer.k(nodeConstructor)
                            } else {
                                composer.n0()
                            }
                            q2.s_2.F(setMeasurePolicy, spinnerPolicy, composer)
                            q2.s_2.F(setLocals, spinnerLocals, composer)
                            k1.t_2.t(spinnerHash, composer, setKeyHash, composer, nodeCheck)
                            q2.s_2.F(setModifier, spinnerMaterialized, composer)
                            n2.x4_2.a(null, 0L, 2.5f, 0L, 0, 0.0f, composer, 384, 59)
                            composer.p(true)
                            composer.p(false)
                        } else {
                            val items = thirdState
                            // A null list and an empty list both lead to the empty-results view. A
                            // non-empty list whose entries all fail the filter still takes the
                            // list branch, with an empty matches list.
                            val loaded = items.value as List<*>?
                            if (loaded != null && !loaded.isEmpty()) {
                                composer.a0(1430650120)
                                val matches = ArrayList<Any?>()
                                // items.value is read again here rather than reusing loaded, and
                                // each entry is cast to b6.a_2, so any other element type fails
                                // the cast.
                                for (entry in (items.value as List<*>?).orEmpty()) {
                                    val file = entry as b6.a_2
                                    // A blank query keeps every entry; otherwise match the name ignoring case.
                                    if (!ob.i_2.t(query.value as String)) {
                                        // A null name is matched as the empty string.
                                        val name = file.b() ?: ""
                                        if (!ob.i_2.l(name, query.value as String, true)) {
                                            continue
                                        }
                                    }
                                    matches.add(entry)
                                }
                                val listModifier = q1.i1_2.c
                                val edge = 12f
                                val contentPadding = q1.a1_2(edge, gap, edge, gap)
                                val spacing = q1.h.g(4f)
                                // Uses or rather than ||, so every composer.h and composer.f call
                                // runs on every pass. selection, query and error are captured by
                                // n2.o0_2 but never compared, so changes to them alone do not
                                // rebuild listContent.
                                val listChanged = composer.h(matches) or composer.f(onSelect) or
                                    composer.h(scope) or composer.h(library) or composer.f(onOpen)
                                var listContent = composer.P()
                                if (listChanged || listContent === empty) {
                                    val content = n2.o0_2(selection, onSelect, onOpen, matches, library, query, error, scope)
                                    composer.k0(content)
                                    listContent = content
                                }
                                de_2.a(
                                    listModifier, null, contentPadding, spacing, null, null, false, null,
                                    listContent as gb.c_2, composer, 24966, 490,
                                )
                                composer.p(false)
                            } else {
                                composer.a0(-1893521629)
                                // The flag passed is the negation of the same ob.i_2.t test the
                                // filter applies to query.
                                LibraryComponents.emptyResults(!ob.i_2.t(query.value as String), fillMax, composer, 48)
                                composer.p(false)
                            }
                        }
                        // Closes the search column, then the group opened for the folder branch.
                        composer.p(true)
                        composer.p(false)
                    }
                    // error is read after both folder branches, so a non-null message is drawn in
                    // the box whether the prompt or the search column was shown. A null message
                    // draws nothing but still opens and closes a group.
                    val message = error.value as String?
                    if (message == null) {
                        composer.a0(-362307123)
                        composer.p(false)
                    } else {
                        composer.a0(-362307122)
                        val messageColor = (composer.j(n2.e1_2.a) as n2.d1_2).p
                        // The message surface takes a 12f rounded shape from y1.e_2.a and the
                        // color at .p. Its content is MessageContents over the message string.
                        val shape = y1.e_2.a(12f)
                        o7_2.a(
                            q1.q_2.b.e(base, center), shape, messageColor, 0L, 6f, 0.0f,
                            y2.i_2.c(-1092000144, MessageContents(message, 9), composer),
                            composer, 12607488, 104,
                        )
                        composer.p(false)
                    }
                    // Closes the outer box opened before the folder check.
                    composer.p(true)
                } else {
                    composer.V()
                }
                sa.p_2.a
            }
            else -> {
                // These casts mirror the values/step constructor. The four state slots hold error,
                // logo, template and generating, in that order.
                val values = firstValue as c3.w_2
                val step = secondValue as q2.b1_2
                val logoPicker = thirdValue as c.k_2
                val scope = fourthValue as rb.a0_2
                val context = fifthValue as Context
                val onCreated = sixthValue as gb.c_2
                val library = seventhValue as DocumentLibrary
                val onOpen = eighthValue as gb.c_2
                val padding = paddingArg as q1.y0_2
                val composer = composerArg as q2.r_2
                var dirty = changedArg as Int
                val top = e3.c_2.H
                val centerVertically = e3.c_2.I
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.f(padding)) 4 else 2
                }
                if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
                    val base = e3.p_2.a
                    // Pads the base modifier, fills it with q1.i1_2.c, then wraps it with k1.n_2.p
                    // using the value of k1.n_2.o(composer). The result is padded 18 by 10 for the
                    // column, whose children are spaced 12 apart.
                    val scrolling = k1.n_2.p(q1.b_2.q(base, padding).e(q1.i1_2.c), k1.n_2.o(composer), true)
                    val gap = 10f
                    val columnModifier = q1.b_2.s(scrolling, 18f, gap)
                    val columnPolicy = q1.t_2.a(q1.h.g(12f), e3.c_2.L, composer, 6)
                    val columnHash = java.lang.Long.hashCode(composer.T)
                    val columnLocals = composer.l()
                    val columnMaterialized = e3.a_2.c(columnModifier, composer)
                    val nodeConstructor = e4.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = e4.g_2.e
                    q2.s_2.F(setMeasurePolicy, columnPolicy, composer)
                    val setLocals = e4.g_2.d
                    q2.s_2.F(setLocals, columnLocals, composer)
                    val setKeyHash = e4.g_2.f
                    q2.s_2.u(composer, columnHash, setKeyHash)
                    val nodeCheck = e4.g_2.g
                    q2.s_2.B(composer, nodeCheck)
                    val setModifier = e4.g_2.c
                    q2.s_2.F(setModifier, columnMaterialized, composer)
                    // This group is opened once but closed inside each step branch. Every branch
                    // ends with its own close followed by one for this group, so nothing after the
                    // step check closes it.
                    composer.a0(-2041042085)
                    // step.g() picks the screen: 0 shows the template choice, 1 shows the details
                    // form, and any other value, such as 2, shows the review.
                    val currentStep = step.g()
                    val error = firstState
                    val logo = secondState
                    val template = thirdState
                    val empty = q2.n_2.a
                    if (currentStep != 0) {
                        if (currentStep != 1) {
                            // Review step.
                            composer.a0(-2034870017)
                            // Without a selected template, the review draws nothing and just
                            // closes its own group and the one opened before the step check.
                            val selected = template.value as GuidedTemplate?
                            if (selected == null) {
                                composer.p(false)
                                composer.p(false)
                            } else {
                                val typography = n8_2.a
                                x7_2.b(
                                    selected.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                    (composer.j(typography) as m8_2).f, composer, 0, 0, 131070,
                                )
                                val bodyStyle = (composer.j(typography) as m8_2).k
                                val colors = n2.e1_2.a
                                x7_2.b(
                                    "Check the details before generating the PDF.", null,
                                    (composer.j(colors) as n2.d1_2).s, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                    bodyStyle, composer, 6, 0, 131066,
                                )
                                // The card gets its color from the theme's .p entry through
                                // n2.z4_2.l. Its body is DetailContents over the selected
                                // template, values and the logo holder.
                                n2.z4_2.c(
                                    null, null, n2.z4_2.l((composer.j(colors) as n2.d1_2).p, composer), null,
                                    y2.i_2.c(-1610391904, DetailContents(selected, values, logo, 5), composer),
                                    composer, 196608, 27,
                                )
                                val noteStyle = (composer.j(typography) as m8_2).l
                                x7_2.b(
                                    "The PDF is added to your DOCKET library. You can annotate it, add signature fields, or save it as a reusable template afterwards.",
                                    null, (composer.j(colors) as n2.d1_2).s, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                    noteStyle, composer, 6, 0, 131066,
                                )
                                // While generating is true, a spinner row with the 'Generating
                                // PDF' text replaces the button row, so neither back nor generate
                                // is drawn until the flag is cleared.
                                val generating = fourthState
                                if (generating.value as Boolean) {
                                    composer.a0(-2032762141)
                                    val rowPolicy = q1.e1_2.a(q1.h.a, centerVertically, composer, 48)
                                    val rowHash = java.lang.Long.hashCode(composer.T)
                                    val rowLocals = composer.l()
                                    val rowMaterialized = e3.a_2.c(base, composer)
                                    composer.d0()
                                    if (composer.S) {
                                        composer.k(nodeConstructor)
                                    } else {
                                        composer.n0()
                                    }
                                    q2.s_2.F(setMeasurePolicy, rowPolicy, composer)
                                    q2.s_2.F(setLocals, rowLocals, composer)
                                    k1.t_2.t(rowHash, composer, setKeyHash, composer, nodeCheck)
                                    q2.s_2.F(setModifier, rowMaterialized, composer)
                                    n2.x4_2.a(q1.i1_2.j(base, 20f), 0L, 2f, 0L, 0, 0.0f, composer, 390, 58)
                                    q1.b_2.e(q1.i1_2.n(base, gap), composer)
                                    x7_2.b(
                                        "Generating PDF\u2026", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                        null, composer, 6, 0, 262142,
                                    )
                                    composer.p(true)
                                    composer.p(false)
                                } else {
                                    composer.a0(-2032407532)
                                    val fillWidth = q1.i1_2.a
                                    val rowPolicy = q1.e1_2.a(q1.h.g(gap), top, composer, 6)
                                    val rowHash = java.lang.Long.hashCode(composer.T)
                                    val rowLocals = composer.l()
                                    val rowMaterialized = e3.a_2.c(fillWidth, composer)
                                    composer.d0()
                                    if (composer.S) {
                                        composer.k(nodeConstructor)
                                    } else {
                                        composer.n0()
                                    }
                                    q2.s_2.F(setMeasurePolicy, rowPolicy, composer)
                                    q2.s_2.F(setLocals, rowLocals, composer)
                                    k1.t_2.t(rowHash, composer, setKeyHash, composer, nodeCheck)
                                    q2.s_2.F(setModifier, rowMaterialized, composer)
                                    // back is a StepActions over step with argument 1, built once
                                    // because step is the same holder on every pass.
                                    var back = composer.P()
                                    if (back === empty) {
                                        back = StepActions(step, 1)
                                        composer.k0(back)
                                    }
                                    n2.z4_2.i(
                                        back as gb.a_2, q1.g1_2.a(), false, null, null, null, null,
                                        GuidedComponents.editLabel, composer, 805306374, 508,
                                    )
                                    // Only scope, context, onCreated, library and onOpen are
                                    // compared, with or so every comparison call runs. values,
                                    // template, error, generating and logo are captured by
                                    // GeneratePdfAction without comparison.
                                    val generateChanged = composer.h(scope) or composer.h(context) or
                                        composer.f(onCreated) or composer.h(library) or composer.f(onOpen)
                                    var generate = composer.P()
                                    if (generateChanged || generate === empty) {
                                        val action = GeneratePdfAction(
                                            values, scope, template, error, context, onCreated, onOpen, generating,
                                            logo, library,
                                        )
                                        composer.k0(action)
                                        generate = action
                                    }
                                    n2.z4_2.b(
                                        generate as gb.a_2, q1.g1_2.a(), false, null, null, null, null, null,
                                        GuidedComponents.generateLabel, composer, 805306368, 508,
                                    )
                                    composer.p(true)
                                    composer.p(false)
                                }
                                // The first close ends the review's group and the second ends the
                                // group opened before the step check.
                                composer.p(false)
                                composer.p(false)
                            }
                        } else {
                            // Details step.
                            composer.a0(-2038979160)
                            val selected = template.value as GuidedTemplate?
                            if (selected == null) {
                                composer.p(false)
                                composer.p(false)
                            } else {
                                val typography = n8_2.a
                                x7_2.b(
                                    "Your business", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                    (composer.j(typography) as m8_2).i, composer, 6, 0, 131070,
                                )
                                // The two business inputs use fixed keys, and the fields loop
                                // below skips those keys so they are not shown twice.
                                GuidedComponents.fieldInput(
                                    values, "companyName", "Business name", "Maple Ridge Builders", false, composer,
                                    3510, 16,
                                )
                                GuidedComponents.fieldInput(
                                    values, "companyAddress", "Business address", "", false, composer, 3510, 16,
                                )
                                x7_2.b(
                                    "Logo", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                    (composer.j(typography) as m8_2).i, composer, 6, 0, 131070,
                                )
                                // The logo row holds the pick button and, only while a logo is
                                // set, the remove button. Both are centered vertically and spaced
                                // 10 apart.
                                val logoRowPolicy = q1.e1_2.a(q1.h.g(gap), centerVertically, composer, 54)
                                val logoRowHash = java.lang.Long.hashCode(composer.T)
                                val logoRowLocals = composer.l()
                                val logoRowMaterialized = e3.a_2.c(base, composer)
                                composer.d0()
                                if (composer.S) {
                                    composer.k(nodeConstructor)
                                } else {
                                    composer.n0()
                                }
                                q2.s_2.F(setMeasurePolicy, logoRowPolicy, composer)
                                q2.s_2.F(setLocals, logoRowLocals, composer)
                                k1.t_2.t(logoRowHash, composer, setKeyHash, composer, nodeCheck)
                                q2.s_2.F(setModifier, logoRowMaterialized, composer)
                                // pick is a LauncherActions over logoPicker, rebuilt when
                                // composer.h(logoPicker) reports a change.
                                val pickerChanged = composer.h(logoPicker)
                                var pick = composer.P()
                                if (pickerChanged || pick === empty) {
                                    pick = LauncherActions(logoPicker, 7)
                                    composer.k0(pick)
                                }
                                n2.z4_2.i(
                                    pick as gb.a_2, null, false, null, null, null, null,
                                    y2.i_2.c(643956068, LogoContents(5, logo), composer), composer, 805306368, 510,
                                )
                                // The remove button appears only while logo holds a File. Its
                                // ClearActions over logo is built once, since logo is the same
                                // holder on every pass.
                                if ((logo.value as File?) != null) {
                                    composer.a0(1928006272)
                                    var clear = composer.P()
                                    if (clear === empty) {
                                        clear = ClearActions(25, logo)
                                        composer.k0(clear)
                                    }
                                    n2.z4_2.k(
                                        clear as gb.a_2, null, false, null, null, null,
                                        GuidedComponents.removeLogoLabel, composer, 805306374, 510,
                                    )
                                    composer.p(false)
                                } else {
                                    composer.a0(1928113904)
                                    composer.p(false)
                                }
                                composer.p(true)
                                // logo is read again for the preview. The loader LoadTasks(logo,
                                // null, 12) is built once and passed with logoFile to q2.s_2.z,
                                // and nothing is drawn while that result's value is null.
                                if ((logo.value as File?) != null) {
                                    composer.a0(-2037891618)
                                    val logoFile = logo.value as File?
                                    var loader = composer.P()
                                    if (loader === empty) {
                                        loader = LoadTasks(logo, null, 12)
                                        composer.k0(loader)
                                    }
                                    val logoImage = q2.s_2.z(null, logoFile, loader as gb.e_2, composer, 6).value as l3.f_2?
                                    if (logoImage == null) {
                                        composer.a0(-2037430060)
                                        composer.p(false)
                                    } else {
                                        composer.a0(-2037430059)
                                        k1.n_2.c(
                                            logoImage, "Selected logo",
                                            i3.g_2.a(q1.i1_2.d(base, 54f), y1.e_2.a(6f)),
                                            c4.h.b, null, composer, 24624, 232,
                                        )
                                        composer.p(false)
                                    }
                                    composer.p(false)
                                } else {
                                    composer.a0(-2036977707)
                                    composer.p(false)
                                }
                                x7_2.b(
                                    "Document details", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                    (composer.j(typography) as m8_2).i, composer, 6, 0, 131070,
                                )
                                // Each field opens and closes its own group on both branches, so
                                // skipped and shown fields make the same number of calls. Example:
                                // fields with keys companyName, clientName and effectiveDate
                                // produce one input here, for clientName.
                                composer.a0(-758440982)
                                // Business fields and the date have their own inputs.
                                for (field in selected.fields) {
                                    val key = field.key
                                    if (key != "companyName" && key != "companyAddress" && key != "effectiveDate") {
                                        composer.a0(1408522718)
                                        GuidedComponents.fieldInput(
                                            values, key, field.label, field.placeholder, field.multiline, composer, 6, 0,
                                        )
                                        composer.p(false)
                                    } else {
                                        composer.a0(1408886937)
                                        composer.p(false)
                                    }
                                }
                                composer.p(false)
                                // Formatted on every pass as full month name, unpadded day and
                                // four-digit year in US English. It is passed in the same position
                                // where the loop passes field.placeholder.
                                val today = SimpleDateFormat("MMMM d, yyyy", Locale.US).format(Date())
                                GuidedComponents.fieldInput(values, "effectiveDate", "Date", today, false, composer, 438, 16)
                                // A non-null error is shown under the inputs, with the color at .w
                                // and the style at .l.
                                val message = error.value as String?
                                if (message == null) {
                                    composer.a0(-2036107197)
                                    composer.p(false)
                                } else {
                                    composer.a0(-2036107196)
                                    x7_2.b(
                                        message, null, (composer.j(n2.e1_2.a) as n2.d1_2).w, 0L, null, 0L, null, 0L,
                                        0, false, 0, 0, (composer.j(n8_2.a) as m8_2).l, composer, 0, 0, 131066,
                                    )
                                    composer.p(false)
                                }
                                val fillWidth = q1.i1_2.a
                                val buttonRowPolicy = q1.e1_2.a(q1.h.g(gap), top, composer, 6)
                                val buttonRowHash = java.lang.Long.hashCode(composer.T)
                                val buttonRowLocals = composer.l()
                                val buttonRowMaterialized = e3.a_2.c(fillWidth, composer)
                                val buttonRowConstructor = e4.g_2.b
                                composer.d0()
                                if (composer.S) {
                                    composer.k(buttonRowConstructor)
                                } else {
                                    composer.n0()
                                }
                                q2.s_2.F(e4.g_2.e, buttonRowPolicy, composer)
                                q2.s_2.F(e4.g_2.d, buttonRowLocals, composer)
                                q2.s_2.u(composer, buttonRowHash, e4.g_2.f)
                                q2.s_2.B(composer, e4.g_2.g)
                                q2.s_2.F(e4.g_2.c, buttonRowMaterialized, composer)
                                // back here is a StepActions over step with argument 0, built once
                                // for the same reason as the review's back action.
                                var back = composer.P()
                                if (back === empty) {
                                    back = StepActions(step, 0)
                                    composer.k0(back)
                                }
                                n2.z4_2.i(
                                    back as gb.a_2, q1.g1_2.a(), false, null, null, null, null,
                                    GuidedComponents.backLabel, composer, 805306374, 508,
                                )
                                // next is rebuilt only when composer.h(selected) reports a change.
                                // It also captures values, error and step, which are not compared.
                                val templateChanged = composer.h(selected)
                                var next = composer.P()
                                if (templateChanged || next === empty) {
                                    val action = i1.g0_2(selected, values, error, step, 13)
                                    composer.k0(action)
                                    next = action
                                }
                                n2.z4_2.b(
                                    next as gb.a_2, q1.g1_2.a(), false, null, null, null, null, null,
                                    GuidedComponents.reviewLabel, composer, 805306368, 508,
                                )
                                // Closes the button row, the details group and the group opened
                                // before the step check, in that order.
                                composer.p(true)
                                composer.p(false)
                                composer.p(false)
                            }
                        }
                    } else {
                        // Template choice step.
                        composer.a0(-2041242625)
                        val typography = n8_2.a
                        val bodyStyle = (composer.j(typography) as m8_2).k
                        val colors = n2.e1_2.a
                        x7_2.b(
                            "Start with a guided document. You can edit the generated PDF afterwards, add signature fields, or save it as a reusable template.",
                            null, (composer.j(colors) as n2.d1_2).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle,
                            composer, 6, 0, 131066,
                        )
                        val hintStyle = (composer.j(typography) as m8_2).o
                        x7_2.b(
                            "These are starting points, not legal advice. Review the language with an attorney before using a contract.",
                            null, (composer.j(colors) as n2.d1_2).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle,
                            composer, 6, 0, 131066,
                        )
                        // Draws one card per entry of GuidedTemplates.all, in list order. Each
                        // card's click action is a TemplatePickAction holding the option with
                        // values, error, logo, template and step, rebuilt when composer.h(option)
                        // reports a change.
                        for (option in GuidedTemplates.all) {
                            val fillWidth = q1.i1_2.a
                            val optionChanged = composer.h(option)
                            var select = composer.P()
                            if (optionChanged || select === empty) {
                                val action = TemplatePickAction(option, values, error, logo, template, step)
                                composer.k0(action)
                                select = action
                            }
                            n2.z4_2.c(
                                k1.n_2.j(fillWidth, false, null, select as gb.a_2, 15), null,
                                n2.z4_2.l((composer.j(n2.e1_2.a) as n2.d1_2).p, composer), null,
                                y2.i_2.c(-572067980, CardContents(14, option), composer), composer, 196608, 26,
                            )
                        }
                        // Closes the template-choice group and the group opened before the step
                        // check.
                        composer.p(false)
                        composer.p(false)
                    }
                    // Closes the column opened at the start of the wizard branch.
                    composer.p(true)
                } else {
                    composer.V()
                }
                sa.p_2.a
            }
        }
    }

    /**
     * Builds the guided wizard variant. The holders go into the state slots as error, logo,
     * template and generating, which the wizard branch of b reads back by slot.
     */
    constructor(
        values: c3.w_2,
        step: q2.b1_2,
        error: q2.v0_2,
        logo: q2.v0_2,
        template: q2.v0_2,
        logoPicker: c.k_2,
        generating: q2.v0_2,
        scope: rb.a0_2,
        context: Context,
        onCreated: gb.c_2,
        library: DocumentLibrary,
        onOpen: gb.c_2,
    ) {
        variant = 2
        firstValue = values
        secondValue = step
        firstState = error
        secondState = logo
        thirdState = template
        thirdValue = logoPicker
        fourthState = generating
        fourthValue = scope
        fifthValue = context
        sixthValue = onCreated
        seventhValue = library
        eighthValue = onOpen
    }

    /**
     * Builds the form pager variant. fifthState through ninthState are stored in thirdValue
     * through seventhValue as Any? and cast back to q2.v0_2 in b. notice goes into firstState and
     * pager into eighthValue.
     */
    constructor(
        session: FormSession,
        pagerState: v1.b_2,
        notice: q2.v0_2,
        pager: FormPagerModel,
        secondState: q2.v0_2,
        thirdState: q2.v0_2,
        fourthState: q2.v0_2,
        fifthState: q2.v0_2,
        sixthState: q2.v0_2,
        seventhState: q2.v0_2,
        eighthState: q2.v0_2,
        ninthState: q2.v0_2,
    ) {
        variant = 0
        firstValue = session
        secondValue = pagerState
        firstState = notice
        eighthValue = pager
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
        thirdValue = fifthState
        fourthValue = sixthState
        fifthValue = seventhState
        sixthValue = eighthState
        seventhValue = ninthState
    }
}
