/*
 * Packs the inputs of three different menus into one Function3 object and emits the matching items
 * when it is invoked. Each public constructor stores its arguments in the nine generic fields
 * under a fixed kind tag, and the order differs by kind. invoke casts the fields back using that
 * same order. For every item, it looks up a stored click handler and builds and stores a new
 * action when P() returns the empty marker or a checked input reports a change, then passes the
 * handler, a label and an icon to the item call. The sixth field always holds menuState: every
 * action in kinds 0 and 2 gets it, but in kind 1 only the image action does.
 */
package app.pdf

import android.content.Context
import app.actions.DocStateAction
import app.model.FileKind
import app.model.PdfDocument
import app.data.RecentDoc
import app.recent.RecentComposables
import app.recent.RecentMenuAction
import app.toolbar.DocLabelContent
import app.toolbar.ToolbarComposables

/**
 * Composable content selected by [kind]: the document dropdown menu (0),
 * the top app bar actions (1) and the recent document dropdown menu (2).
 */
class MenuContentLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Function<*>,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: q2.v0_2<Boolean>,
    val seventh: Any?,
    val eighth: Any?,
) : Function3<Any, Any, Int, Any> {
    /**
     * Kind 0 stores its arguments in first through eighth in the order given, so menuState becomes
     * sixth, messageState seventh and flagState eighth, which is the layout the kind 0 branch of
     * invoke reads back.
     */
    constructor(
        viewModel: DocumentViewModel,
        document: PdfDocument,
        callback: gb.c_2,
        text: String,
        handler: gb.e_2,
        menuState: q2.v0_2<Boolean>,
        messageState: q2.v0_2<String?>,
        flagState: q2.v0_2<Boolean>,
    ) : this(0, viewModel, document, callback, text, handler, menuState, messageState, flagState)

    /**
     * Kind 1 reorders its arguments: doc goes to first, coroutineScope to second, callback to
     * third, context to fourth and launcher to fifth, with the three states in sixth to eighth.
     * The kind 1 branch of invoke casts by this same mapping, so changing one side means changing
     * both.
     */
    constructor(
        context: Context,
        launcher: c.k_2,
        callback: gb.c_2,
        doc: RecentDoc?,
        menuState: q2.v0_2<Boolean>,
        messageState: q2.v0_2<String?>,
        flagState: q2.v0_2<Boolean>,
        coroutineScope: rb.a0_2,
    ) : this(1, doc, coroutineScope, callback, context, launcher, menuState, messageState, flagState)

    /**
     * Kind 2 keeps the first five callbacks in order but puts menuState in sixth, onSixthItem in
     * seventh and doc in eighth, so the sixth menu callback is not read from the sixth field.
     */
    constructor(
        onFirstItem: () -> Unit,
        onSecondItem: () -> Unit,
        onThirdItem: () -> Unit,
        onFourthItem: () -> Unit,
        onFifthItem: () -> Unit,
        onSixthItem: () -> Unit,
        doc: RecentDoc,
        menuState: q2.v0_2<Boolean>,
    ) : this(2, onFirstItem, onSecondItem, onThirdItem, onFourthItem, onFifthItem, menuState, onSixthItem, doc)

    override fun invoke(
        receiver: Any,
        composerArg: Any,
        changed: Int,
    ): Any {
        // The primary constructor is private and the three public constructors pass only 0, 1 or
        // 2, so the else branch serves kind 2.
        when (kind) {
            0 -> {
                val viewModel = first as DocumentViewModel
                val document = second as PdfDocument
                val callback = third as gb.c_2
                val text = fourth as String
                val handler = fifth as gb.e_2
                val messageState = seventh as q2.v0_2<String?>
                val flagState = eighth as q2.v0_2<Boolean>
                val scope = receiver as q1.w_2
                val composer = composerArg as q2.r_2
                // The guard gets the low bit of changed and whether the 0x11 bits differ from 16.
                // For changed = 16 that is 0 and false, and for changed = 17 it is 1 and true.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val firstLabel = PdfComposables.firstItemLabel
                    // Unlike the second and third items, this one checks no input, so the action
                    // is built only when P() returns the empty marker.
                    var firstClick = composer.P()
                    val menuState = sixth
                    val empty = q2.n_2.a
                    // Remembered click handlers are rebuilt only when a captured value changed.
                    if (firstClick == empty) {
                        firstClick = MenuStateAction(menuState, messageState, flagState, 1)
                        composer.k0(firstClick)
                    }
                    // The trailing integers passed to each item call (3126 here, 3078 for the
                    // other items) are passed as they stand.
                    n2.p_2.b(
                        firstLabel,
                        firstClick as Function0<Unit>,
                        null,
                        PdfComposables.firstItemIcon,
                        false,
                        null,
                        null,
                        composer,
                        3126,
                        500,
                    )
                    val secondLabel = PdfComposables.secondItemLabel
                    // Only viewModel is checked. menuState and flagState are captured as well, but
                    // a change to either one alone does not rebuild this handler.
                    val viewModelChanged = composer.h(viewModel)
                    var secondClick = composer.P()
                    if (viewModelChanged || secondClick == empty) {
                        secondClick = ViewModelMenuAction(viewModel, menuState, flagState, 6)
                        composer.k0(secondClick)
                    }
                    n2.p_2.b(
                        secondLabel,
                        secondClick as Function0<Unit>,
                        null,
                        PdfComposables.secondItemIcon,
                        false,
                        null,
                        null,
                        composer,
                        3078,
                        500,
                    )
                    val thirdLabel = PdfComposables.thirdItemLabel
                    // Kotlin's or on Booleans does not short-circuit, so all five checks run on
                    // every pass whatever the earlier ones return. Using || instead would make the
                    // number of composer calls depend on which input changed first.
                    val inputsChanged =
                        composer.h(document) or composer.f(callback) or composer.h(viewModel) or
                            composer.f(text) or composer.f(handler)
                    var thirdClick = composer.P()
                    if (inputsChanged || thirdClick == empty) {
                        // The action is handed to k0 and then used as the click handler, so the
                        // stored handler and the one passed to the item are the same object.
                        val action = DocumentMenuAction(menuState, document, callback, viewModel, text, handler, 0)
                        composer.k0(action)
                        thirdClick = action
                    }
                    n2.p_2.b(
                        thirdLabel,
                        thirdClick as Function0<Unit>,
                        null,
                        PdfComposables.thirdItemIcon,
                        false,
                        null,
                        null,
                        composer,
                        3078,
                        500,
                    )
                } else {
                    // On this path no item is emitted and no input check runs.
                    composer.V()
                }
            }
            1 -> {
                // doc may be null. In that case docKind is null, the image action is skipped, and
                // the second and third actions are still built with the null doc.
                val doc = first as RecentDoc?
                val coroutineScope = second as rb.a0_2
                val context = fourth as Context
                val launcher = fifth as c.k_2
                val callback = third as gb.c_2
                val messageState = seventh as q2.v0_2<String?>
                val flagState = eighth as q2.v0_2<Boolean>
                val rowScope = receiver as q1.g1_2
                val composer = composerArg as q2.r_2
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val docKind = doc?.kind
                    val empty = q2.n_2.a
                    // The first action is only shown for image documents.
                    if (docKind == FileKind.IMAGE) {
                        // Each branch makes one a0 call with its own constant and closes with
                        // p(false), so the calls that follow are the same whether or not the image
                        // action is shown.
                        composer.a0(75264320)
                        // Five inputs are checked here. sixth and messageState also go into
                        // ImageAction, but a change to them alone does not rebuild it.
                        val imageInputsChanged =
                            composer.h(doc) or composer.h(coroutineScope) or composer.h(context) or
                                composer.h(launcher) or composer.f(callback)
                        var imageClick = composer.P()
                        if (imageInputsChanged || imageClick == empty) {
                            val action = ImageAction(doc, coroutineScope, context, launcher, callback, sixth, messageState)
                            composer.k0(action)
                            imageClick = action
                        }
                        n2.z4_2.f(
                            imageClick as Function0<Unit>,
                            null,
                            false,
                            null,
                            null,
                            ToolbarComposables.imageActionIcon,
                            composer,
                            1572864,
                            62,
                        )
                        composer.p(false)
                    } else {
                        composer.a0(75476701)
                        composer.p(false)
                    }
                    // This handler depends on doc, context and callback. flagState is captured but
                    // not checked.
                    val secondInputsChanged = composer.h(doc) or composer.h(context) or composer.f(callback)
                    var secondClick = composer.P()
                    if (secondInputsChanged || secondClick == empty) {
                        val action = DocStateAction(doc, flagState, context, callback, 7)
                        composer.k0(action)
                        secondClick = action
                    }
                    n2.z4_2.f(
                        secondClick as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        ToolbarComposables.secondActionIcon,
                        composer,
                        1572864,
                        62,
                    )
                    // Only doc and context feed the third action, so a changed callback leaves it
                    // as it is.
                    val thirdInputsChanged = composer.h(doc) or composer.h(context)
                    var thirdClick = composer.P()
                    if (thirdInputsChanged || thirdClick == empty) {
                        thirdClick = DocContextAction(doc, context)
                        composer.k0(thirdClick)
                    }
                    n2.z4_2.f(
                        thirdClick as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        ToolbarComposables.thirdActionIcon,
                        composer,
                        1572864,
                        62,
                    )
                } else {
                    // As in kind 0, a false guard skips all three actions and their input checks.
                    composer.V()
                }
            }
            else -> {
                // These casts mirror the kind 2 constructor: seventh is onSixthItem, eighth is
                // doc, and sixth stays the menu state that is read below.
                val onFirstItem = first as () -> Unit
                val onSecondItem = second as () -> Unit
                val onThirdItem = third as () -> Unit
                val onFourthItem = fourth as () -> Unit
                val onFifthItem = fifth as () -> Unit
                val onSixthItem = seventh as () -> Unit
                val doc = eighth as RecentDoc
                val scope = receiver as q1.w_2
                val composer = composerArg as q2.r_2
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Only the first item's label is built from doc, through DocLabelContent with
                    // argument 1. The other five items use fixed labels from RecentComposables.
                    val firstLabel = y2.i_2.c(-235382615, DocLabelContent(doc, 1), composer)
                    // Each of the six items checks only its own callback. doc and menuState are
                    // never checked, so a change to them does not by itself trigger a rebuild.
                    val firstChanged = composer.f(onFirstItem)
                    var firstClick = composer.P()
                    val menuState = sixth
                    val empty = q2.n_2.a
                    if (firstChanged || firstClick == empty) {
                        // The first three items wrap their callbacks in MenuCallbackAction and the
                        // last three in RecentMenuAction. Each wrapper is paired with menuState
                        // and its own integer tag, which is used as given.
                        firstClick = MenuCallbackAction(onFirstItem, menuState, 18)
                        composer.k0(firstClick)
                    }
                    n2.p_2.b(
                        firstLabel,
                        firstClick as Function0<Unit>,
                        null,
                        RecentComposables.firstItemIcon,
                        false,
                        null,
                        null,
                        composer,
                        3078,
                        500,
                    )
                    val secondChanged = composer.f(onSecondItem)
                    var secondClick = composer.P()
                    if (secondChanged || secondClick == empty) {
                        secondClick = MenuCallbackAction(onSecondItem, menuState, 28)
                        composer.k0(secondClick)
                    }
                    n2.p_2.b(
                        RecentComposables.secondItemLabel,
                        secondClick as Function0<Unit>,
                        null,
                        RecentComposables.secondItemIcon,
                        false,
                        null,
                        null,
                        composer,
                        3078,
                        500,
                    )
                    val thirdChanged = composer.f(onThirdItem)
                    var thirdClick = composer.P()
                    if (thirdChanged || thirdClick == empty) {
                        thirdClick = MenuCallbackAction(onThirdItem, menuState, 29)
                        composer.k0(thirdClick)
                    }
                    n2.p_2.b(
                        RecentComposables.thirdItemLabel,
                        thirdClick as Function0<Unit>,
                        null,
                        RecentComposables.thirdItemIcon,
                        false,
                        null,
                        null,
                        composer,
                        3078,
                        500,
                    )
                    // From here the wrapper type changes to RecentMenuAction, but the
                    // check-then-build steps stay the same as for the first three items.
                    val fourthChanged = composer.f(onFourthItem)
                    var fourthClick = composer.P()
                    if (fourthChanged || fourthClick == empty) {
                        fourthClick = RecentMenuAction(onFourthItem, menuState, 0)
                        composer.k0(fourthClick)
                    }
                    n2.p_2.b(
                        RecentComposables.fourthItemLabel,
                        fourthClick as Function0<Unit>,
                        null,
                        RecentComposables.fourthItemIcon,
                        false,
                        null,
                        null,
                        composer,
                        3078,
                        500,
                    )
                    val fifthChanged = composer.f(onFifthItem)
                    var fifthClick = composer.P()
                    if (fifthChanged || fifthClick == empty) {
                        fifthClick = RecentMenuAction(onFifthItem, menuState, 1)
                        composer.k0(fifthClick)
                    }
                    n2.p_2.b(
                        RecentComposables.fifthItemLabel,
                        fifthClick as Function0<Unit>,
                        null,
                        RecentComposables.fifthItemIcon,
                        false,
                        null,
                        null,
                        composer,
                        3078,
                        500,
                    )
                    val sixthChanged = composer.f(onSixthItem)
                    var sixthClick = composer.P()
                    if (sixthChanged || sixthClick == empty) {
                        sixthClick = RecentMenuAction(onSixthItem, menuState, 3)
                        composer.k0(sixthClick)
                    }
                    n2.p_2.b(
                        RecentComposables.sixthItemLabel,
                        sixthClick as Function0<Unit>,
                        null,
                        RecentComposables.sixthItemIcon,
                        false,
                        null,
                        null,
                        composer,
                        3078,
                        500,
                    )
                } else {
                    // A false guard skips all six items, including the doc-based label built for
                    // the first one.
                    composer.V()
                }
            }
        }
        // Every kind returns Unit whether it emitted items or skipped them. The Any return type
        // only satisfies Function3<Any, Any, Int, Any>.
        return Unit
    }
}
