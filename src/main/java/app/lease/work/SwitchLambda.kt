/*
 * Implements one three-argument function object whose integer mode picks among thirteen bodies:
 * Compose-style UI content, modifier factories, a pager snap-bound chooser, a font span applier
 * and an undelivered-element callback. The two stored values are cast to the types each mode
 * expects, so the constructor arguments must match the mode. Composable modes read and write the
 * composer's remembered slots in a fixed order, emit layout nodes through the same create-or-reuse
 * sequence, and close every group they open. Non-UI modes (4, 5, 11) read the three call arguments
 * as plain data and return a value or Unit.
 */
package app.lease.work

import actions.ContextActionLambda
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import animation.AnimatedValue
import builder.ContentBuilder
import builder.ContentSlot
import channels.UndeliveredElements
import composables.ComposableLambda
import composables.ComposableLambdas
import concurrent.CoroutineContext
import coroutines.CoroutineScope
import app.data.RecentDoc
import app.data.SettingsStore
import app.data.ThemeMode
import disposal.DisposableLambda
import effects.SuspendSwitchLambda
import fling.FlingDefaults
import font.FontResolver
import font.FontWeight
import font.TypefaceResult
import format.FileSizeFormatter
import foundation.FoundationUtils
import foundation.ScrollModifiers
import geometry.Offset
import interaction.InteractionSource
import labels.ThemeLabelLambda
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnItemScope
import layout.ColumnPolicies
import layout.LayoutModifiers
import layout.RowPolicies
import layout.SizeModifiers
import material.ButtonComponents
import material.Chips
import app.ui.ColorScheme
import material.ColorSchemeLocals
import material.IconComponents
import material.TextComponents
import material.TypeScale
import material.TypeScaleLocals
import node.NodeUpdaters
import pager.PagerDefaults
import pager.PagerState
import paragraph.ParagraphIntrinsics
import pointer.PointerInputModifiers
import runtime.Composer
import runtime.ComposerDefaults
import runtime.MutableState
import runtime.RuntimeFunctions
import runtime.State
import screens.StateLambda
import screens.StoreLambda
import scroll.Orientation
import settings.SettingRows
import spans.CustomTypefaceSpan
import strings.StringUtils
import support.PagerSnap
import support.ProIcons
import templates.ChipClickLambda
import templates.TemplateLambdas
import text.SpanStyle
import typeface.TypefaceTracker
import ui.Alignments
import ui.EmptyModifier
import ui.Modifier
import ui.ModifierMaterializer
import unit.LayoutDirection
import widgets.IntrinsicsHolder
import widgets.PointerHandler
import widgets.ProLabelLambda
import widgets.TextLambda

/**
 * Three-argument lambda shared by several screens; [mode] selects the body that runs.
 */
class SwitchLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke; values 0 to 11 have their own branch and every other value
     * falls through to the pointer-input modifier body.
     */
    val mode: Int
    /**
     * First captured value; its type depends on mode, for example a transform function in mode 0
     * or a MutableState in modes 2 and 3, and it is cast unchecked on each call.
     */
    val captured: Any?
    val extra: Any?

    constructor(mode: Int, captured: (Any?) -> Any?, extra: Any?) {
        // This constructor types captured as a one-argument function, so the modes that read
        // captured as (Any?) -> Any? (0, 1, 4 and the fallback) can be built with it.
        this.mode = mode
        this.captured = captured
        this.extra = extra
    }

    /**
     * Same three fields with extra and captured in swapped argument order and captured untyped;
     * callers must use the order of the constructor they pick, since invoke never checks which one
     * was used.
     */
    constructor(mode: Int, extra: Any?, captured: Any?) {
        this.mode = mode
        this.extra = extra
        this.captured = captured
    }

    /**
     * Argument meaning changes per mode: composable modes take the Composer in p2 and change flags
     * in p3, mode 5 takes velocity and two bounds, mode 11 takes a span style and a character
     * range, mode 4 takes only p3.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // A mode value paired with the wrong captured or extra types fails here with a
        // ClassCastException at the first cast, not at construction.
        when (mode) {
            // Builds an animated Offset modifier: the target lambda is wrapped in derived state,
            // an animation follows it, and transform receives a provider of the animated value.
            0 -> {
                val target = extra as () -> Any?
                val transform = captured as (Any?) -> Any?
                val composer = p2 as Composer
                // The replace group brackets the four remembered slots below; each rememberedValue
                // call reads the next slot, so adding, removing or reordering them shifts every
                // later slot.
                composer.startReplaceGroup(759876635)
                var remembered = composer.rememberedValue()
                val empty = ComposerDefaults.empty
                if (remembered === empty) {
                    // Derived state is created once, so target is captured at first composition; a
                    // new target lambda on a later call is not picked up.
                    remembered = RuntimeFunctions.derivedStateOf(target)
                    composer.updateRememberedValue(remembered)
                }
                val targetState = remembered as State
                var rememberedAnimation = composer.rememberedValue()
                if (rememberedAnimation === empty) {
                    // The animation starts at the target's current value, so nothing visibly moves
                    // on the first frame.
                    val packed = (targetState.value as Offset).packed
                    val initial = Offset(packed)
                    val converter = OffsetAnimationDefaults.converter
                    val threshold = OffsetAnimationDefaults.visibilityThreshold
                    // The visibility threshold is rebuilt as an Offset from its packed value
                    // before being passed with the converter.
                    rememberedAnimation = AnimatedValue(initial, converter, Offset(threshold), 8)
                    composer.updateRememberedValue(rememberedAnimation)
                }
                val animatedValue = rememberedAnimation as AnimatedValue
                val animationChanged = composer.changedInstance(animatedValue)
                var rememberedEffect = composer.rememberedValue()
                // The effect lambda is recreated when the animation instance differs by identity,
                // as well as on first composition.
                if (animationChanged || rememberedEffect === empty) {
                    rememberedEffect = SuspendSwitchLambda(targetState, animatedValue, null, 11)
                    composer.updateRememberedValue(rememberedEffect)
                }
                // Keyed on Unit, so the effect is launched when this call first enters composition
                // and keeps running across recompositions.
                RuntimeFunctions.launchedEffect(rememberedEffect as (Any?, Any?) -> Any?, kotlin.Unit, composer)
                val animationState = animatedValue.state
                val stateChanged = composer.changed(animationState)
                var rememberedProvider = composer.rememberedValue()
                // The provider reads the animation's state lazily; it is rebuilt only when that
                // state object changes, so transform normally sees the same provider instance.
                if (stateChanged || rememberedProvider === empty) {
                    rememberedProvider = StateValueLambda(animationState, 0)
                    composer.updateRememberedValue(rememberedProvider)
                }
                // transform must return a Modifier; the cast fails otherwise, after the group was
                // opened but before it is closed.
                val result = transform.invoke(rememberedProvider as () -> Any?) as Modifier
                composer.end(false)
                return result
            }

            // Runs a builder function against a remembered ContentBuilder and renders the
            // collected items into the given slot.
            1 -> {
                val build = captured as (Any?) -> Any?
                val slot = extra as ContentSlot
                val composer = p2 as Composer
                val changed = p3 as Int
                // The composer decides from the low bits of the change flags whether the body must
                // run; when skipping is allowed, skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    var remembered = composer.rememberedValue()
                    if (remembered === ComposerDefaults.empty) {
                        remembered = ContentBuilder()
                        composer.updateRememberedValue(remembered)
                    }
                    val contentBuilder = remembered as ContentBuilder
                    // The builder survives recompositions, so its items are cleared first; without
                    // this each pass would append another copy of every item.
                    contentBuilder.items.clear()
                    build.invoke(contentBuilder)
                    // Rendering happens after build returns, so the slot sees the full item list
                    // from this pass only.
                    contentBuilder.render(slot, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }

            // Draws a horizontally scrolling row of filter chips: one leading chip plus one chip
            // per category string, all bound to the same selected-category state.
            2 -> {
                val categories = extra as List<*>
                val selectedCategory = captured as MutableState
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Scroll state is remembered through the composer, so the row keeps its scroll
                    // position across recompositions.
                    val modifier = ScrollModifiers.horizontalScroll(
                        EmptyModifier.instance,
                        ScrollModifiers.rememberScrollState(composer),
                        false,
                    )
                    // Chips are placed 8 apart and aligned to the top of the row.
                    val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(8f), Alignments.top, composer, 6)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(modifier, composer)
                    val factory = NodeUpdaters.factory
                    // While inserting, a fresh layout node is created from the factory; otherwise
                    // the existing node is reused and only the setters below update it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.set(NodeUpdaters.setMeasurePolicy, measurePolicy, composer)
                    RuntimeFunctions.set(NodeUpdaters.setLocalMap, localMap, composer)
                    RuntimeFunctions.setKeyHash(composer, keyHash, NodeUpdaters.setKeyHash)
                    RuntimeFunctions.initNode(composer, NodeUpdaters.applyInit)
                    RuntimeFunctions.set(NodeUpdaters.setModifier, materialized, composer)
                    // The leading chip counts as selected only when no category is chosen, that is
                    // when the state holds null.
                    val noneSelected = selectedCategory.value as String? == null
                    var rememberedClear = composer.rememberedValue()
                    val empty = ComposerDefaults.empty
                    // This click lambda depends only on the state object, so it is built once and
                    // never rebuilt.
                    if (rememberedClear === empty) {
                        rememberedClear = StateLambda(17, selectedCategory)
                        composer.updateRememberedValue(rememberedClear)
                    }
                    Chips.selectableChip(
                        noneSelected, rememberedClear as () -> Any?, TemplateLambdas.allChipLabel,
                        null, false, null, null, null, null, null, composer, 432, 4088,
                    )
                    // The loop sits in its own replace group because its slot count changes with
                    // the number of categories; the group keeps that variation from shifting slots
                    // outside it.
                    composer.startReplaceGroup(-1421326418)
                    // Selection is by string equality, so two equal category names both show as
                    // selected.
                    for (category in categories as Iterable<String>) {
                        val isSelected = selectedCategory.value as String? == category
                        // Each chip's click lambda is rebuilt only when its category string
                        // differs from the one remembered at this position, for example after the
                        // list is reordered.
                        val categoryChanged = composer.changed(category)
                        var rememberedClick = composer.rememberedValue()
                        if (categoryChanged || rememberedClick === empty) {
                            rememberedClick = ChipClickLambda(category, selectedCategory)
                            composer.updateRememberedValue(rememberedClick)
                        }
                        Chips.selectableChip(
                            isSelected, rememberedClick as () -> Any?,
                            ComposableLambdas.rememberLambda(982082000, TextLambda(category, 11), composer),
                            null, false, null, null, null, null, null, composer, 384, 4088,
                        )
                    }
                    // end(false) closes the category replace group, then end(true) closes the row
                    // node; swapping them would unbalance the composer's groups.
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }

            // Draws an empty-list message in a centered column inside a full-width box pushed 80
            // down from the top, with an action button when the query is blank.
            3 -> {
                val query = extra as MutableState
                val selectedCategory = captured as MutableState
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Only the top padding is set; the final 13 is passed through to padding
                    // unchanged.
                    val modifier = LayoutModifiers.padding(SizeModifiers.fillMaxWidth, 0.0f, 80f, 0.0f, 0.0f, 13)
                    val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topCenter, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(modifier, composer)
                    val factory = NodeUpdaters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeUpdaters.setMeasurePolicy
                    RuntimeFunctions.set(setMeasurePolicy, boxPolicy, composer)
                    val setLocalMap = NodeUpdaters.setLocalMap
                    RuntimeFunctions.set(setLocalMap, localMap, composer)
                    val setKeyHash = NodeUpdaters.setKeyHash
                    RuntimeFunctions.setKeyHash(composer, keyHash, setKeyHash)
                    val applyInit = NodeUpdaters.applyInit
                    RuntimeFunctions.initNode(composer, applyInit)
                    val setModifier = NodeUpdaters.setModifier
                    RuntimeFunctions.set(setModifier, materialized, composer)
                    val centerHorizontally = Alignments.centerHorizontally
                    // The inner column is a second node nested in the box, so both need their own
                    // create-or-reuse step and their own end(true).
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, centerHorizontally, composer, 48)
                    val innerKeyHash = composer.compoundKeyHash.hashCode()
                    val innerLocalMap = composer.currentLocalMap()
                    val innerModifier = ModifierMaterializer.materialize(EmptyModifier.instance, composer)
                    // The inner node reuses the factory and setter references read for the outer
                    // box.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.set(setMeasurePolicy, columnPolicy, composer)
                    RuntimeFunctions.set(setLocalMap, innerLocalMap, composer)
                    FoundationUtils.setKeyHashAndInit(innerKeyHash, composer, setKeyHash, composer, applyInit)
                    RuntimeFunctions.set(setModifier, innerModifier, composer)
                    // For a blank query the text is "Nothing here yet"; for the query tax it
                    // becomes Nothing matches, then tax in curly quotes.
                    val message = if (StringUtils.isBlank(query.value as String)) "Nothing here yet" else FoundationUtils.concat(
                        "Nothing matches \u201c",
                        query.value as String,
                        "\u201d",
                    )
                    val style = (composer.consume(TypeScaleLocals.local) as TypeScale).body
                    TextComponents.text(
                        message, null, (composer.consume(ColorSchemeLocals.local) as ColorScheme).onSurfaceVariant,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066,
                    )
                    // Blankness is read from the state a second time, so text and button agree as
                    // long as the value does not change mid-pass.
                    if (StringUtils.isBlank(query.value as String)) {
                        // Each branch opens a replace group with its own key, so switching between
                        // blank and non-blank replaces the button's slots instead of reusing them
                        // for nothing.
                        composer.startReplaceGroup(-1676648331)
                        var rememberedClick = composer.rememberedValue()
                        if (rememberedClick === ComposerDefaults.empty) {
                            rememberedClick = StateLambda(21, selectedCategory)
                            composer.updateRememberedValue(rememberedClick)
                        }
                        ButtonComponents.textButton(
                            rememberedClick as () -> Any?, null, false, null, null, null,
                            TemplateLambdas.emptyStateButtonLabel, composer, 805306374, 510,
                        )
                        composer.end(false)
                    } else {
                        // The empty group still opens and closes so both branches leave the same
                        // group structure.
                        composer.startReplaceGroup(-1676434989)
                        composer.end(false)
                    }
                    // The first end(true) closes the column node and the second closes the box
                    // node.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }

            // Forwards an undelivered element to a channel callback; the element is extra, the
            // context comes from p3, and p1 and p2 are ignored.
            4 -> {
                val onUndelivered = captured as (Any?) -> Any?
                val context = p3 as CoroutineContext
                UndeliveredElements.call(onUndelivered, extra, context)
                return kotlin.Unit
            }

            // Chooses a pager snap target: given a fling velocity and two candidate offsets,
            // returns either lowerBound or upperBound.
            5 -> {
                val pagerState = extra as PagerState
                val layoutDirection = captured as LayoutDirection
                val velocity = p1 as Float
                var lowerBound = p2 as Float
                val upperBound = p3 as Float
                // forward comes from the pager state and velocity; it decides which bound the
                // position rules below prefer.
                var forward = PagerSnap.isForward(pagerState, velocity)
                val orientation = pagerState.layoutInfo().orientation
                val vertical = Orientation.Vertical
                // 0: below the fling threshold, 1: positive velocity, 2: negative velocity
                var direction = 0
                // For a horizontal pager in a non-left-to-right layout the direction is inverted,
                // so forward means the same visual side in both layouts.
                if (orientation != vertical && layoutDirection != LayoutDirection.Ltr) {
                    forward = !forward
                }
                val pageSize = pagerState.layoutInfo().pageSize
                // A zero page size yields a fraction of 0 instead of dividing by zero.
                val offsetFraction = if (pageSize == 0) 0.0f else PagerSnap.pageOffset(pagerState) / pageSize
                // The integer part is truncated toward zero: a fraction of 1.7 leaves remainder
                // 0.7, and -1.7 leaves -0.7, which the abs checks below treat alike.
                val remainder = offsetFraction - offsetFraction.toInt()
                val density = pagerState.density
                // Velocities below the fling minimum, converted to pixels with the pager density,
                // count as no fling and leave direction at 0.
                if (!(Math.abs(velocity) < density.toPx(FlingDefaults.minVelocity))) {
                    direction = if (velocity > 0.0f) 1 else 2
                }
                if (direction == 0) {
                    // Without a fling, a remainder past half a page, for example 0.7, snaps to
                    // upperBound exactly when moving forward.
                    val useUpper = if (Math.abs(remainder) > 0.5f) {
                        forward
                    } else if (Math.abs(offsetFraction) >= Math.abs(
                            Math.min(
                                pagerState.density.toPx(PagerDefaults.snapDistance),
                                pagerState.pageSizeWithSpacing() / 2.0f,
                            ) / pagerState.pageSizeWithSpacing()
                        )
                    ) {
                        !forward
                    } else {
                        // If neither rule applies, the bound nearer zero wins: with lowerBound -30
                        // and upperBound 70, |-30| < |70| so lowerBound is kept; on a tie
                        // upperBound is taken.
                        !(Math.abs(lowerBound) < Math.abs(upperBound))
                    }
                    // useUpper replaces lowerBound so a single variable carries the result.
                    if (useUpper) {
                        lowerBound = upperBound
                    }
                } else if (direction != 1) {
                    if (direction != 2) {
                        lowerBound = 0.0f
                    }
                } else {
                    // A positive fling takes upperBound; a negative fling keeps lowerBound as
                    // passed in.
                    lowerBound = upperBound
                }
                // The returned value is always one of the two inputs.
                return lowerBound
            }

            // Draws a titled section: a column padded 16 on all sides with 8 between children, a
            // semibold title in the primary color, then the caller's content.
            6 -> {
                val title = extra as String
                val content = captured as ComposableLambda
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = LayoutModifiers.paddingAll(EmptyModifier.instance, 16f)
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(8f), Alignments.start, composer, 6)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(modifier, composer)
                    val factory = NodeUpdaters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.set(NodeUpdaters.setMeasurePolicy, measurePolicy, composer)
                    RuntimeFunctions.set(NodeUpdaters.setLocalMap, localMap, composer)
                    RuntimeFunctions.setKeyHash(composer, keyHash, NodeUpdaters.setKeyHash)
                    RuntimeFunctions.initNode(composer, NodeUpdaters.applyInit)
                    RuntimeFunctions.set(NodeUpdaters.setModifier, materialized, composer)
                    // Title style and color are read from composition locals, so theme changes
                    // recompose this section.
                    val style = (composer.consume(TypeScaleLocals.local) as TypeScale).title
                    TextComponents.text(
                        title, null, (composer.consume(ColorSchemeLocals.local) as ColorScheme).primary,
                        0L, FontWeight.semiBold, 0L, null, 0L, 0, false, 0, 0, style, composer, 1572864, 0, 131002,
                    )
                    // Content runs inside the same column node, so its children are laid out below
                    // the title with the same spacing.
                    content.invoke(ColumnItemScope.instance, composer, 6)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }

            // Draws the theme picker: a header and a horizontally scrolling row with one chip per
            // value in ThemeMode.all.
            7 -> {
                val store = extra as SettingsStore
                val themeState = captured as State
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The header is emitted before the row, as a sibling of it in the caller's
                    // layout.
                    SettingRows.header("Theme", composer, 6)
                    val modifier = ScrollModifiers.horizontalScroll(
                        EmptyModifier.instance,
                        ScrollModifiers.rememberScrollState(composer),
                        false,
                    )
                    val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(8f), Alignments.top, composer, 6)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(modifier, composer)
                    val factory = NodeUpdaters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.set(NodeUpdaters.setMeasurePolicy, measurePolicy, composer)
                    RuntimeFunctions.set(NodeUpdaters.setLocalMap, localMap, composer)
                    RuntimeFunctions.setKeyHash(composer, keyHash, NodeUpdaters.setKeyHash)
                    RuntimeFunctions.initNode(composer, NodeUpdaters.applyInit)
                    RuntimeFunctions.set(NodeUpdaters.setModifier, materialized, composer)
                    composer.startReplaceGroup(1640972860)
                    // The loop's replace group isolates the per-mode slots, like the category
                    // chips in mode 2.
                    for (themeMode in ThemeMode.all as Iterable<ThemeMode>) {
                        val isSelected = themeState.value as ThemeMode == themeMode
                        // A chip's click lambda is rebuilt when the store instance changes or the
                        // mode at this position has a different ordinal.
                        val keysChanged = composer.changedInstance(store) or composer.changed(themeMode.ordinal)
                        var rememberedClick = composer.rememberedValue()
                        if (keysChanged || rememberedClick === ComposerDefaults.empty) {
                            rememberedClick = ChipClickLambda(10, store, themeMode)
                            composer.updateRememberedValue(rememberedClick)
                        }
                        Chips.selectableChip(
                            isSelected, rememberedClick as () -> Any?,
                            ComposableLambdas.rememberLambda(1581995772, ThemeLabelLambda(6, themeMode), composer),
                            null, false, null, null, null, null, null, composer, 384, 4088,
                        )
                    }
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }

            // Shows library statistics: document count, total size, trash count, and a caption
            // about how removal works.
            8 -> {
                val documents = extra as ArrayList<*>
                val trash = captured as ArrayList<*>
                val composer = p2 as Composer
                val changed = p3 as Int
                var index = 0
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // documents must hold RecentDoc items; the size loop below casts each one.
                    SettingRows.row("Documents", documents.size.toString(), composer, 6)
                    val count = documents.size
                    var totalSize = 0L
                    // Sizes are summed into a Long with an index loop; an empty list gives 0.
                    while (index < count) {
                        val document = documents[index]
                        index++
                        totalSize += (document as RecentDoc).size
                    }
                    val formatted = FileSizeFormatter.format(totalSize)
                    // A blank formatted size is shown as "Empty".
                    SettingRows.row("Library size", if (StringUtils.isBlank(formatted)) "Empty" else formatted, composer, 6)
                    // The unit is pluralized from the count: 1 gives 1 item, while 0 and 3 give 0
                    // items and 3 items.
                    SettingRows.row(
                        "Trash",
                        trash.size.toString() + " item" + (if (trash.size == 1) "" else "s"),
                        composer,
                        6,
                    )
                    val style = (composer.consume(TypeScaleLocals.local) as TypeScale).caption
                    TextComponents.text(
                        "Removing a document moves it to Trash first. Empty Trash from the library menu when you are ready.",
                        null, (composer.consume(ColorSchemeLocals.local) as ColorScheme).onSurfaceVariant,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }

            // Shows the plan status row with icon and label, a description below it, and an
            // upgrade button that calls onUpgrade.
            9 -> {
                val onUpgrade = extra as () -> Any?
                val isPro = captured as State
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val centerVertically = Alignments.centerVertically
                    val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val root = EmptyModifier.instance
                    val materialized = ModifierMaterializer.materialize(root, composer)
                    val factory = NodeUpdaters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.set(NodeUpdaters.setMeasurePolicy, measurePolicy, composer)
                    RuntimeFunctions.set(NodeUpdaters.setLocalMap, localMap, composer)
                    RuntimeFunctions.setKeyHash(composer, keyHash, NodeUpdaters.setKeyHash)
                    RuntimeFunctions.initNode(composer, NodeUpdaters.applyInit)
                    RuntimeFunctions.set(NodeUpdaters.setModifier, materialized, composer)
                    // The badge icon is the same in both states; only its tint changes.
                    val icon = ProIcons.badge()
                    val tint: Long
                    // Each tint branch opens its own replace group because it consumes a
                    // composition local, keeping slot layout separate per state.
                    if (isPro.value as Boolean) {
                        composer.startReplaceGroup(2119483922)
                        tint = (composer.consume(ColorSchemeLocals.local) as ColorScheme).primary
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(2119485947)
                        tint = (composer.consume(ColorSchemeLocals.local) as ColorScheme).onSurfaceVariant
                        composer.end(false)
                    }
                    IconComponents.icon(icon, null, null, tint, composer, 48, 4)
                    // The spacer reuses the empty root modifier with width 8 to separate icon and
                    // label.
                    LayoutModifiers.spacer(SizeModifiers.width(root, 8f), composer)
                    TextComponents.text(
                        if (isPro.value as Boolean) "Pro is active on this device" else "Free plan",
                        null, 0L, 0L, FontWeight.medium, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078,
                    )
                    // Closes the row node, so the description and button that follow are siblings
                    // of the row, not children.
                    composer.end(true)
                    // isPro is read again here rather than stored once, so every text reflects the
                    // state value at the time it is read.
                    val description = if (isPro.value as Boolean) "One-time unlock. No subscription."
                    else "OCR, signing workspace, templates, forms and batch tools."
                    val style = (composer.consume(TypeScaleLocals.local) as TypeScale).caption
                    TextComponents.text(
                        description, null, (composer.consume(ColorSchemeLocals.local) as ColorScheme).onSurfaceVariant,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066,
                    )
                    // The button label lambda receives isPro, so its text can follow the plan
                    // state.
                    ButtonComponents.textButton(
                        onUpgrade, null, false, null, null, null,
                        ComposableLambdas.rememberLambda(526984722, ProLabelLambda(13, isPro), composer),
                        composer, 805306368, 510,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }

            // Draws the about section as a column-scoped body: three full-width text buttons and
            // two info rows.
            10 -> {
                val context = extra as Context
                val store = captured as SettingsStore
                val scope = p1 as ColumnItemScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the caller gave no scope bits, the body checks the scope itself and records
                // 4 if it changed or 2 if not.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // Uses mask 0x13, which includes the scope bits derived above, so a changed scope
                // forces the body to run.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // scopeFlags equal to 4 means the scope changed; for example p3 of 0 with a
                    // new scope makes changed 4.
                    val scopeFlags = changed and 0xe
                    // The first action is rebuilt when the scope changed or the context instance
                    // differs.
                    val firstChanged = (scopeFlags == 4) or composer.changedInstance(context)
                    var rememberedFirst = composer.rememberedValue()
                    val empty = ComposerDefaults.empty
                    if (firstChanged || rememberedFirst === empty) {
                        rememberedFirst = ContextActionLambda(scope, context, 3)
                        composer.updateRememberedValue(rememberedFirst)
                    }
                    val onFirst = rememberedFirst as () -> Any?
                    val fillWidth = SizeModifiers.fillMaxWidth
                    ButtonComponents.textButton(
                        onFirst, fillWidth, false, null, null, null,
                        SettingRows.aboutFirstButtonLabel, composer, 805306416, 508,
                    )
                    val scopeChanged = scopeFlags == 4
                    // The second action uses the same rebuild conditions as the first; its own
                    // remembered slot keeps the two lambdas apart.
                    val secondChanged = composer.changedInstance(context) or scopeChanged
                    var rememberedSecond = composer.rememberedValue()
                    if (secondChanged || rememberedSecond === empty) {
                        rememberedSecond = ContextActionLambda(scope, context, 4)
                        composer.updateRememberedValue(rememberedSecond)
                    }
                    ButtonComponents.textButton(
                        rememberedSecond as () -> Any?, fillWidth, false, null, null, null,
                        SettingRows.aboutSecondButtonLabel, composer, 805306416, 508,
                    )
                    // The third action depends only on the store, so a changed scope or context
                    // does not rebuild it.
                    val storeChanged = composer.changedInstance(store)
                    var rememberedThird = composer.rememberedValue()
                    if (storeChanged || rememberedThird === empty) {
                        rememberedThird = StoreLambda(store, 1)
                        composer.updateRememberedValue(rememberedThird)
                    }
                    ButtonComponents.textButton(
                        rememberedThird as () -> Any?, fillWidth, false, null, null, null,
                        SettingRows.aboutThirdButtonLabel, composer, 805306416, 508,
                    )
                    // Both info rows are static text with no remembered state.
                    SettingRows.row("Support", "support@app.example", composer, 54)
                    SettingRows.row("Version", "1.2.6 (19)", composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }

            // Applies a resolved typeface to a character range: p1 is the span style, p2 and p3
            // the start and end offsets in the spannable.
            11 -> {
                val spannable = extra as Spannable
                val holder = captured as IntrinsicsHolder
                val spanStyle = p1 as SpanStyle
                val start = p2 as Int
                val end = p3 as Int
                val fontFamily = spanStyle.fontFamily
                val spanWeight = spanStyle.fontWeight
                // Missing style fields fall back to normal weight and style value 0.
                val fontWeight = if (spanWeight == null) FontWeight.normal else spanWeight
                val fontStyle = spanStyle.fontStyle
                val styleValue = if (fontStyle != null) fontStyle.value else 0
                val fontSynthesis = spanStyle.fontSynthesis
                // A missing synthesis setting is passed as 65535, forwarded to the resolver as is.
                val synthesisValue = if (fontSynthesis != null) fontSynthesis.value else 65535
                val intrinsics = holder.intrinsics as ParagraphIntrinsics
                // Resolution goes through the font resolver held by the paragraph intrinsics, so
                // every span in the paragraph shares it.
                val result = (intrinsics.fontResolver as FontResolver).resolve(fontFamily, fontWeight, styleValue, synthesisValue)
                val typeface: Typeface
                // A result that is not a TypefaceResult is wrapped in a tracker linked to the
                // previous tracker and stored back, so the intrinsics keep a chain of every such
                // result.
                if (result !is TypefaceResult) {
                    val previous = intrinsics.typefaceTracker
                    val tracker = TypefaceTracker(result, previous)
                    intrinsics.typefaceTracker = tracker
                    typeface = tracker.typeface as Typeface
                } else {
                    // A ready TypefaceResult supplies the typeface directly without touching the
                    // tracker chain.
                    typeface = result.value as Typeface
                }
                // A span is added per call; calling twice for the same range stacks two spans.
                spannable.setSpan(CustomTypefaceSpan(1, typeface), start, end, 33)
                return kotlin.Unit
            }

            else -> {
                // Builds a pointer-input modifier that records pointer interactions in state and
                // reports events through the latest onEvent.
                val onEvent = captured as (Any?) -> Any?
                val interactionSource = extra as InteractionSource
                val composer = p2 as Composer
                // The replace group holds five remembered slots in fixed order: scope, pointer
                // state, updated onEvent, effect and handler.
                composer.startReplaceGroup(-102778667)
                var rememberedScope = composer.rememberedValue()
                val empty = ComposerDefaults.empty
                // The coroutine scope is created once and reused so handler coroutines survive
                // recompositions.
                if (rememberedScope === empty) {
                    rememberedScope = RuntimeFunctions.createScope(composer)
                    composer.updateRememberedValue(rememberedScope)
                }
                val scope = rememberedScope as CoroutineScope
                var rememberedState = composer.rememberedValue()
                if (rememberedState === empty) {
                    // Pointer state starts as null before any interaction is recorded.
                    rememberedState = RuntimeFunctions.mutableStateOf(null)
                    composer.updateRememberedValue(rememberedState)
                }
                val pointerState = rememberedState as MutableState
                // Wrapping onEvent in updated state lets the handler call the newest callback
                // without being rebuilt each time the lambda changes.
                val latestOnEvent = RuntimeFunctions.rememberUpdatedState(onEvent, composer)
                val sourceChanged = composer.changed(interactionSource)
                var rememberedEffect = composer.rememberedValue()
                // The disposable effect lambda is rebuilt for a new interaction source and
                // registered under that source as its key.
                if (sourceChanged || rememberedEffect === empty) {
                    rememberedEffect = DisposableLambda(23, pointerState, interactionSource)
                    composer.updateRememberedValue(rememberedEffect)
                }
                RuntimeFunctions.disposableEffect(interactionSource, rememberedEffect as (Any?) -> Any?, composer)
                // The handler is rebuilt when the scope, source or updated-state holder changes.
                val keysChanged = composer.changedInstance(scope) or composer.changed(interactionSource) or
                    composer.changed(latestOnEvent)
                var rememberedHandler = composer.rememberedValue()
                if (keysChanged || rememberedHandler === empty) {
                    rememberedHandler = PointerHandler(scope, pointerState, interactionSource, latestOnEvent)
                    composer.updateRememberedValue(rememberedHandler)
                }
                val handler = rememberedHandler as PointerInputEventHandler
                // The interaction source is also the pointerInput key, so a new source restarts
                // pointer handling.
                val modifier = PointerInputModifiers.pointerInput(EmptyModifier.instance, interactionSource, handler)
                // Closes the group before returning, so the modifier is built entirely inside it.
                composer.end(false)
                return modifier
            }
        }
    }
}
