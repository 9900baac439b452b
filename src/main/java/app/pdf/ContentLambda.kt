/*
 * Implements one two-argument callback whose integer kind picks which body runs against a single
 * shared MutableState. Kinds 0 to 2 record pointer positions, and kind 7 turns two bounds into a
 * packed fraction point. Every other kind emits UI through a Composer: text, text fields, icon
 * buttons, and column or row nodes. Each composable body first asks shouldExecute whether to run
 * and otherwise skips to its group end. Click and value callbacks are stored with
 * updateRememberedValue and read back with rememberedValue, so later passes reuse the same
 * callback instance over the same state.
 */
package app.pdf

import app.crop.ScanScreensKt
import app.data.RecentDoc
import app.camera2.ActionLambda
import app.camera2.DocumentsScreensKt
import app.camera2.StateSetterLambda
import app.format.FileSizeFormatter
import app.geometry.Offset
import app.graphics.ColorValues
import app.graphics.FractionPoint
import app.graphics.FractionPoints
import app.graphics.SolidColor
import app.common.PersonIcons
import app.input.PointerChange
import app.layout.ColumnLayout
import app.layout.LayoutDefaults
import app.layout.LayoutFactory
import app.layout.LayoutModifiers
import app.layout.RowLayout
import app.layout.RowWeight
import app.pdf.MultiActionLambda
import app.modifier.AlignmentConstants
import app.modifier.ModifierChain
import app.modifier.ModifierUtils
import app.node.CompositionLocals
import app.paths.PathBuilders
import app.runtime.Composer
import app.runtime.ComposerEmptyMarker
import app.runtime.ComposerUtils
import app.runtime.MutableState
import app.templates.StoreScreens
import app.ui.ActionButton
import app.ui.ColorScheme
import app.ui.DividerDefaults
import app.ui.DocketTheme
import app.ui.IconButtonKt
import app.ui.LocalContentColor
import app.ui.LocalDocketTheme
import app.ui.TextFieldKt
import app.ui.TextKt
import app.unit.IntBounds
import app.util.Preconditions
import app.vector.VectorName
import app.vector.VectorRendition

// Shared gesture and composable callbacks; [kind] selects which body runs against [state].
class ContentLambda(val kind: Int, val state: MutableState<*>) : Function2<Any?, Any?, Any?> {
    /**
     * Returns Unit for every kind, and p1 and p2 are cast differently per kind. Kinds 0 to 2 take
     * a PointerChange and ignore p2. Kind 7 takes two IntBounds. All other kinds take a Composer
     * and an Int of change flags. An argument of the wrong type fails at its cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Plural suffix, fresh on each call. Kind 11 appends it unless exactly one id is selected.
        // Kind 14 clears it to empty for a one-item list before building its summary line.
        var plural = "s"
        when (kind) {
            // Keeps only the latest pointer position, because each event overwrites the single
            // Offset. A drag through (10,10) and then (40,20) leaves just (40,20). The change is
            // consumed only after its position has been stored.
            0 -> {
                val change = p1 as PointerChange
                val markup = state as MutableState<Offset?>
                markup.value = Offset(change.position)
                change.consume()
            }

            // Accumulates a stroke. The plus operator builds a new list with the position
            // appended, so three move events over an empty list leave three offsets. The state
            // receives a new list reference on each event; the old list is never mutated.
            1 -> {
                val change = p1 as PointerChange
                val markup = state as MutableState<List<Offset>>
                markup.value = markup.value + Offset(change.position)
                change.consume()
            }

            // The body is the same append-and-consume path as kind 1, over the redaction box list.
            // The two kinds differ only in which state instance they are built with.
            2 -> {
                val change = p1 as PointerChange
                val redactionBox = state as MutableState<List<Offset>>
                redactionBox.value = redactionBox.value + Offset(change.position)
                change.consume()
            }

            // Editing panel: a column spaced by 8 that holds a muted caption, a full-width text
            // field bound to the state, and a muted footnote. The three children are emitted in
            // that order between opening and closing the column node.
            3 -> {
                val composer = p1 as Composer
                val i = p2 as Int
                // The body runs only when shouldExecute allows it. Its second argument is false
                // only when the low two flag bits equal 2, so i = 2 or 6 gives false and i = 3
                // gives true. When it declines, the else branch calls skipToGroupEnd instead of
                // emitting anything. Every composable kind below uses this same gate.
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    val column = ColumnLayout.measurePolicy(LayoutFactory.spacedBy(8f), AlignmentConstants.start, composer, 6)
                    // The 64-bit compound key hash is folded into an Int with Long.hashCode before
                    // it is written to the node.
                    val currentCompositeKeyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val modifier = composer.currentLocalMap()
                    val modifierForTest = ModifierUtils.materialize(ModifierChain.INSTANCE, composer)
                    val factory = CompositionLocals.nodeFactory
                    // startReusableNode opens the slot. A node is then created from the factory
                    // only while inserting and reused otherwise. The setters that follow write the
                    // measure policy, local map, key hash and modifier onto that node, so they
                    // must come after it exists. The end(true) after the children closes it.
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(factory) else composer.useNode()
                    ComposerUtils.set(CompositionLocals.setMeasurePolicy, column, composer)
                    ComposerUtils.set(CompositionLocals.setLocalMap, modifier, composer)
                    ComposerUtils.setCompositeKeyHash(composer, currentCompositeKeyHash, CompositionLocals.setCompositeKeyHash)
                    ComposerUtils.reconcile(composer, CompositionLocals.reconcileNode)
                    ComposerUtils.set(CompositionLocals.setModifier, modifierForTest, composer)
                    val caption = (composer.consume(LocalDocketTheme.local) as DocketTheme).caption
                    // The caption style comes from the theme local and the colour from the
                    // content-colour local's mutedColor. Both are read from the composer at this
                    // position in the tree.
                    TextKt.Text(
                        "Replace the selected text. This edits the document in your DOCKET library, not the original file in storage.",
                        null,
                        (composer.consume(LocalContentColor.local) as ColorScheme).mutedColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        caption,
                        composer,
                        6,
                        0,
                        131066
                    )
                    // The state must hold a String or null here; any other type fails this cast.
                    val objInvoke = state.value as String?
                    val bodyParagraph = LayoutDefaults.fillMaxWidth
                    // Unlike the other kinds, this callback is rebuilt whenever the composer
                    // reports the state as changed, as well as on the first pass. The field's
                    // onValueChange is therefore always a ValueCallback of kind 5 built over the
                    // current state.
                    val stateChanged = composer.changed(state)
                    var onValueChange = composer.rememberedValue()
                    if (stateChanged || onValueChange == ComposerEmptyMarker.EMPTY) {
                        onValueChange = ValueCallback(5, state)
                        composer.updateRememberedValue(onValueChange)
                    }
                    // The field fills the available width and uses the replacement label from
                    // ActionDispatcher. On each pass it shows whatever the state held when
                    // objInvoke was read, and edits are handed to the remembered callback.
                    TextFieldKt.TextField(
                        objInvoke,
                        onValueChange as (String) -> Unit,
                        bodyParagraph,
                        false,
                        null,
                        ActionDispatcher.replacementLabel,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        false,
                        10,
                        3,
                        null,
                        null,
                        composer,
                        1573248,
                        905969664,
                        7602104
                    )
                    val footnote = (composer.consume(LocalDocketTheme.local) as DocketTheme).footnote
                    TextKt.Text(
                        "Digital text only. Select a full line for the best result; scans and some forms are not editable.",
                        null,
                        (composer.consume(LocalContentColor.local) as ColorScheme).mutedColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        footnote,
                        composer,
                        6,
                        0,
                        131066
                    )
                    // Closes the column node opened by startReusableNode. The caption, the field
                    // and the footnote emitted before this call are its children.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // A button whose click callback is a StateSetterAction of kind 5 over the state. The
            // callback is built only while the remembered slot still holds the empty marker, so
            // every later pass hands the button the same instance.
            4 -> {
                val composer = p1 as Composer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick == ComposerEmptyMarker.EMPTY) {
                        onClick = StateSetterAction(5, state)
                        composer.updateRememberedValue(onClick)
                    }
                    IconButtonKt.Button(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ActionDispatcher.toolButtonContent,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Same remembered-button pattern as kind 4, here with a ModalSheetAction of kind 8 and
            // the sheet button content from ActionDispatcher.
            5 -> {
                val composer = p1 as Composer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick == ComposerEmptyMarker.EMPTY) {
                        onClick = ModalSheetAction(8, state)
                        composer.updateRememberedValue(onClick)
                    }
                    IconButtonKt.Button(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ActionDispatcher.sheetButtonContent,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Recipient prompt row, padded by 16 and by gap and centred vertically. Its children
            // are, in order: an 18-unit person icon, an 8-unit spacer, a label that takes row
            // weight 1.0, and a trailing button.
            6 -> {
                val composer = p1 as Composer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    val gap = 8f
                    val padded = LayoutModifiers.padding(ModifierChain.INSTANCE, 16f, gap)
                    val iVar = AlignmentConstants.centerVertically
                    // The measure policy places children from the start and aligns them to the
                    // vertical centre; the row node is opened with it just below.
                    val rowH = RowLayout.measurePolicy(LayoutFactory.start, iVar, composer, 48)
                    val currentCompositeKeyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val currentChangedFlags = composer.currentLocalMap()
                    val modifierChain = ModifierUtils.materialize(padded, composer)
                    val factory = CompositionLocals.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(factory) else composer.useNode()
                    ComposerUtils.set(CompositionLocals.setMeasurePolicy, rowH, composer)
                    ComposerUtils.set(CompositionLocals.setLocalMap, currentChangedFlags, composer)
                    ComposerUtils.setCompositeKeyHash(composer, currentCompositeKeyHash, CompositionLocals.setCompositeKeyHash)
                    ComposerUtils.reconcile(composer, CompositionLocals.reconcileNode)
                    ComposerUtils.set(CompositionLocals.setModifier, modifierChain, composer)
                    // The person icon is built only while PersonIcons.cached is null, then stored
                    // there and reused by later passes. The path is two closed subpaths in black:
                    // a round outline of radius 4 around (12,8), and a rounded base spanning x 4
                    // to 20 and y 14 to 20.
                    var pdfFieldChip = PersonIcons.cached
                    if (pdfFieldChip == null) {
                        val theme = VectorName("Rounded.Person", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val rendition = VectorRendition.defaultFillType
                        val lorem = SolidColor(ColorValues.black)
                        val transform = PathBuilders.startPath(12f, 12f)
                        transform.curveToRelative(2.21f, 0f, 4f, -1.79f, 4f, -4f)
                        transform.reflectiveCurveToRelative(-1.79f, -4f, -4f, -4f)
                        transform.reflectiveCurveToRelative(-4f, 1.79f, -4f, 4f)
                        transform.reflectiveCurveToRelative(1.79f, 4f, 4f, 4f)
                        transform.close()
                        transform.moveTo(12f, 14f)
                        transform.curveToRelative(-2.67f, 0f, -8f, 1.34f, -8f, 4f)
                        transform.verticalLineToRelative(1f)
                        transform.curveToRelative(0f, 0.55f, 0.45f, 1f, 1f, 1f)
                        transform.horizontalLineToRelative(14f)
                        transform.curveToRelative(0.55f, 0f, 1f, -0.45f, 1f, -1f)
                        transform.verticalLineToRelative(-1f)
                        transform.curveToRelative(0f, -2.66f, -5.33f, -4f, -8f, -4f)
                        transform.close()
                        VectorName.addPath(theme, transform.nodes, 0, lorem)
                        pdfFieldChip = theme.build()
                        PersonIcons.cached = pdfFieldChip
                    }
                    // The icon is drawn at size 18. The spacer below reuses gap, so the
                    // icon-to-label space equals the row's second padding value of 8.
                    ActionButton.Icon(
                        pdfFieldChip,
                        null,
                        LayoutDefaults.size(ModifierChain.INSTANCE, 18f),
                        0L,
                        composer,
                        432,
                        8
                    )
                    LayoutModifiers.spacer(LayoutDefaults.width(ModifierChain.INSTANCE, gap), composer)
                    val label = (composer.consume(LocalDocketTheme.local) as DocketTheme).label
                    // Keeps the rule that the RowWeight value must be greater than zero, raising
                    // through Preconditions otherwise. With the constant 1.0 the check always
                    // passes.
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    TextKt.Text(
                        "Add a recipient so every field has an owner.",
                        RowWeight(1.0f, true),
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
                        label,
                        composer,
                        6,
                        0,
                        131068
                    )
                    // Only the empty marker is tested, so the StateSetterAction of kind 19 is
                    // created once for this slot. It is reused even if the row is recomposed many
                    // times.
                    var onClick = composer.rememberedValue()
                    if (onClick == ComposerEmptyMarker.EMPTY) {
                        onClick = StateSetterAction(19, state)
                        composer.updateRememberedValue(onClick)
                    }
                    // Trailing button using the recipient content from ActionDispatcher.
                    IconButtonKt.Button(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ActionDispatcher.recipientButtonContent,
                        composer,
                        805306374,
                        510
                    )
                    // Closes the row node; the icon, spacer, label and button above are its
                    // children.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            7 -> {
                // Centre of the overlap between both bounds, as fractions of the second one.
                val iv1 = p1 as IntBounds
                val iv2 = p2 as IntBounds
                val dividerThickness = DividerDefaults.thickness
                val cursor1 = iv2.left
                val cursor2 = iv2.bottom
                val end1 = iv2.right
                val end2 = iv2.top
                val start1 = iv1.right
                val start2 = iv1.top
                val fend2 = iv1.bottom
                val fend1 = iv1.left
                // The x fraction is 0 when the second bounds start at or right of the first's
                // right edge, and 1 when they end at or left of its left edge. Otherwise it is the
                // overlap midpoint measured from iv2.left, divided by iv2.width(). Example: iv1
                // spans 0 to 100 and iv2 spans 50 to 150 with width() 100. Then (100 + 50) / 2 =
                // 75, and 75 minus 50 is 25, giving 0.25. The halving is integer division, so a
                // sum of 151 also gives 75. A zero width gives 0.
                val panOffset = if (cursor1 < start1) {
                    if (end1 <= fend1) {
                        1f
                    } else if (iv2.width() != 0) {
                        ((Math.min(iv1.right, end1) + Math.max(fend1, cursor1)) / 2 - cursor1).toFloat() / iv2.width()
                    } else {
                        0f
                    }
                } else 0f
                // The y fraction mirrors x, using top and bottom. It is 0 when iv2.top is at or
                // below iv1.bottom, and stays at 1 when iv2.bottom is at or above iv1.top.
                // Otherwise it is the overlap midpoint from iv2.top divided by height(). Example:
                // iv1 spans 0 to 40 and iv2 spans 20 to 120 with height() 100. Then (40 + 20) / 2
                // = 30, and 30 minus 20 is 10, giving 0.1. Both fractions are then packed into one
                // FractionPoint and written to the state.
                var target = 1f
                if (end2 < fend2) {
                    if (cursor2 > start2) {
                        target = if (iv2.height() != 0) {
                            ((Math.min(fend2, cursor2) + Math.max(start2, end2)) / 2 - end2).toFloat() / iv2.height()
                        } else {
                            0f
                        }
                    }
                } else {
                    target = 0f
                }
                (state as MutableState<FractionPoint?>).value =
                    FractionPoint(FractionPoints.pack(panOffset, target))
            }

            // Search field over a nullable String state. Its StateSetterLambda of kind 0 is
            // remembered once for the slot, and the placeholder comes from DocumentsScreensKt.
            8 -> {
                val composer = p1 as Composer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    val searchState = state as MutableState<String?>
                    val query = searchState.value
                    var onValueChange = composer.rememberedValue()
                    if (onValueChange == ComposerEmptyMarker.EMPTY) {
                        onValueChange = StateSetterLambda(0, searchState)
                        composer.updateRememberedValue(onValueChange)
                    }
                    TextFieldKt.TextField(
                        query,
                        onValueChange as (String) -> Unit,
                        null,
                        false,
                        null,
                        DocumentsScreensKt.searchPlaceholder,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1572912,
                        12582912,
                        8257468
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Confirm button whose click runs a remembered MultiActionLambda of kind 7 over the
            // state.
            9 -> {
                val composer = p1 as Composer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick == ComposerEmptyMarker.EMPTY) {
                        onClick = MultiActionLambda(7, state)
                        composer.updateRememberedValue(onClick)
                    }
                    IconButtonKt.Button(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        DocumentsScreensKt.confirmButtonContent,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Dismiss button, built the same way with a MultiActionLambda of kind 9.
            10 -> {
                val composer = p1 as Composer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick == ComposerEmptyMarker.EMPTY) {
                        onClick = MultiActionLambda(9, state)
                        composer.updateRememberedValue(onClick)
                    }
                    IconButtonKt.Button(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        DocumentsScreensKt.dismissButtonContent,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Trash prompt. The state must hold a non-null Set here, or the cast fails. A size of
            // 1 reads "Move 1 document to Trash?" and a size of 3 reads "Move 3 documents to
            // Trash?". Elements are only counted, so null ids still add to the number.
            11 -> {
                val composer = p1 as Composer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    val selectedIds = state as MutableState<Set<String?>?>
                    val text =
                        "Move " + (selectedIds.value as Set<*>).size + " document" + (if ((selectedIds.value as Set<*>).size == 1) "" else plural) + " to Trash?"
                    TextKt.Text(
                        text,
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
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Trash button with a remembered MultiActionLambda of kind 12 over the selection
            // state.
            12 -> {
                val composer = p1 as Composer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick == ComposerEmptyMarker.EMPTY) {
                        onClick = MultiActionLambda(12, state)
                        composer.updateRememberedValue(onClick)
                    }
                    IconButtonKt.Button(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        DocumentsScreensKt.trashButtonContent,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Cancel button for the same prompt, using a MultiActionLambda of kind 8.
            13 -> {
                val composer = p1 as Composer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick == ComposerEmptyMarker.EMPTY) {
                        onClick = MultiActionLambda(8, state)
                        composer.updateRememberedValue(onClick)
                    }
                    IconButtonKt.Button(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        DocumentsScreensKt.cancelTrashButtonContent,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Storage information column spaced by 10. It holds headings and body text in theme
            // styles, muted captions, and one summary line computed from the state, which must
            // hold a List of RecentDoc entries.
            14 -> {
                val composer = p1 as Composer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    val column = ColumnLayout.measurePolicy(LayoutFactory.spacedBy(10f), AlignmentConstants.start, composer, 6)
                    val currentCompositeKeyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val modifier = composer.currentLocalMap()
                    val modifierForTest = ModifierUtils.materialize(ModifierChain.INSTANCE, composer)
                    val factory = CompositionLocals.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(factory) else composer.useNode()
                    ComposerUtils.set(CompositionLocals.setMeasurePolicy, column, composer)
                    ComposerUtils.set(CompositionLocals.setLocalMap, modifier, composer)
                    ComposerUtils.setCompositeKeyHash(composer, currentCompositeKeyHash, CompositionLocals.setCompositeKeyHash)
                    ComposerUtils.reconcile(composer, CompositionLocals.reconcileNode)
                    ComposerUtils.set(CompositionLocals.setModifier, modifierForTest, composer)
                    TextKt.Text(
                        "DOCKET library", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(LocalDocketTheme.local) as DocketTheme).heading, composer, 6, 0, 131070
                    )
                    val size = (state.value as List<*>).size
                    // Only a one-element list drops the s, giving "1 document". An empty list
                    // reads "0 documents".
                    if ((state.value as List<*>).size == 1) {
                        plural = ""
                    }
                    val iterator = (state.value as List<*>).iterator()
                    // Sums sizeBytes over every entry into a Long, starting from zero. Two entries
                    // of 1000 and 2500 bytes give 3500. FileSizeFormatter renders that total after
                    // the count and a middle dot.
                    var totalBytes = 0L
                    while (iterator.hasNext()) {
                        totalBytes += (iterator.next() as RecentDoc).sizeBytes
                    }
                    val text = size.toString() + " document" + plural + " \u00b7 " + FileSizeFormatter.format(totalBytes)
                    val applier = LocalDocketTheme.local
                    val i2 = (composer.consume(applier) as DocketTheme).caption
                    TextKt.Text(
                        text, null, (composer.consume(LocalContentColor.local) as ColorScheme).mutedColor, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, i2, composer, 0, 0, 131066
                    )
                    TextKt.Text(
                        "Imported files and scans are copied into private app storage. That keeps them out of Downloads and protects your originals. Remove a document from the library to delete that private copy.",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(applier) as DocketTheme).body, composer, 6, 0, 131070
                    )
                    TextKt.Text(
                        "Exports and shares", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(applier) as DocketTheme).heading, composer, 6, 0, 131070
                    )
                    TextKt.Text(
                        "When you export or share, Android asks where to put the copy. DOCKET cannot choose that location for you unless you grant a folder through Browse files.",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(applier) as DocketTheme).body, composer, 6, 0, 131070
                    )
                    val i2b = (composer.consume(applier) as DocketTheme).caption
                    TextKt.Text(
                        "Browse files only reads the folder you choose, and only when you open that folder.",
                        null, (composer.consume(LocalContentColor.local) as ColorScheme).mutedColor, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, i2b, composer, 6, 0, 131066
                    )
                    // Closes the column node; the six texts above are its children, in emission
                    // order.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Done button with a remembered MultiActionLambda of kind 11.
            15 -> {
                val composer = p1 as Composer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick == ComposerEmptyMarker.EMPTY) {
                        onClick = MultiActionLambda(11, state)
                        composer.updateRememberedValue(onClick)
                    }
                    IconButtonKt.Button(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        DocumentsScreensKt.doneButtonContent,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Shows the selected id as plain text. The value must be non-null whenever this body
            // runs, because the !! operator throws a NullPointerException on null.
            16 -> {
                val composer = p1 as Composer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    val selectedId = state as MutableState<String?>
                    val indexOf = selectedId.value!!
                    TextKt.Text(
                        indexOf,
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Scan button whose remembered click is an ActionLambda of kind 19. Its content comes
            // from ScanScreensKt.
            17 -> {
                val composer = p1 as Composer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick == ComposerEmptyMarker.EMPTY) {
                        onClick = ActionLambda(19, state)
                        composer.updateRememberedValue(onClick)
                    }
                    IconButtonKt.Button(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ScanScreensKt.scanButtonContent,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Fallback for kind 18 and any other value outside 0 to 17: a store button with an
                // ActionLambda of kind 26, remembered like the others.
                val composer = p1 as Composer
                val i = p2 as Int
                if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick == ComposerEmptyMarker.EMPTY) {
                        onClick = ActionLambda(26, state)
                        composer.updateRememberedValue(onClick)
                    }
                    IconButtonKt.Button(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        StoreScreens.storeButtonContent,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

        }
        // Every branch either writes the state or emits content, so the result carries no data,
        // and callers of this Function2 always get Unit.
        return Unit
    }
}
