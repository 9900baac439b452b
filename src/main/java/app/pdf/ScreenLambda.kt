/*
 * Runs one of 29 small bodies, picked by kind, against two values captured when the object is
 * built and two arguments supplied at each call. Most kinds take p1 as a Composer and p2 as an Int
 * of change flags. They either emit UI (buttons, info columns, theme wrappers, lists, menus) or
 * skip their group. Other kinds handle gesture results, add a signing recipient, fill a text
 * context menu, measure subcomposed content, release slot contents or dispatch scroll deltas. Each
 * kind casts its captures and arguments to fixed types, so both must match the kind or the cast
 * throws. Composing kinds cache actions through the composer's remembered value, compared against
 * the shared empty marker.
 */
package app.pdf

import activity.HostActivity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.textclassifier.TextClassification
import app.camera2.DismissAction
import app.camera2.DocumentsScreensKt
import app.crop.ScanScreensKt
import app.data.DocumentInfo
import app.data.SignField
import app.data.SignPlan
import app.data.SignRecipient
import app.data.ThemeMode
import app.data.ThemeSettings
import app.docs.ui.ActivityAction
import app.docs.ui.FileScreens
import app.docs.ui.NavigateAction
import app.ui.ColorScheme
import app.ui.ColorSchemeLocal
import app.ui.DrawerHost
import app.ui.DrawerState
import app.ui.FabKt
import app.ui.IconButtonKt
import app.ui.LabelText
import app.ui.SheetHost
import app.ui.Typography
import app.ui.TypographyLocal
import collections.ObjectList
import com.galnebex.docs.MainActivity
import common.FileSizes
import common.Flows
import common.Panels
import common.RememberTracker
import coroutines.TaskScope
import errors.UnexpectedValueException
import files.FileEntry
import geometry.Offset
import graphics.VectorImage
import icons.Icons
import java.io.File
import kotlin.jvm.internal.Ref
import lambdas.ComposableLambda
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.ColumnPolicies
import layout.ConstraintsScope
import layout.Sizes
import lazy.LazyLists
import lazylayout.CachedItemContent
import lazylayout.ItemContentFactory
import lazylayout.ItemProvider
import lazylayout.LazyItems
import lazylayout.LazyMeasurePolicy
import lazylayout.LazyMeasureScope
import lists.ListContent
import menu.MenuIcon
import menu.TextContextMenus
import menubuilder.MenuBuilder
import menudata.ClassificationItem
import menudata.MenuData
import menudata.MenuSession
import menuitems.DefaultMenuItems
import menuprovider.MenuDataProvider
import navigation.Navigator
import node.NodeSetters
import overlay.OverlayHost
import overlay.OverlayState
import processtext.ProcessTextItems
import runtime.Composer
import runtime.ComposerEmptyMarker
import runtime.ComposerKt
import runtime.MutableFloatState
import runtime.MutableState
import runtime.NodeLifecycleCallback
import runtime.RecomposeScope
import runtime.RememberObserverHolder
import runtime.ReusableObserver
import runtime.SlotWriter
import runtime.State
import scroll.KeyedEffect
import scroll.ScrollHandler
import sheets.SheetState
import subcompose.SubcomposePolicy
import subcompose.SubcomposeScope
import system.DarkMode
import text.TextRange
import text.TextRanges
import textfield.ClassificationResult
import textfield.SelectionManager
import theme.AppTheme
import ui.Alignments
import ui.Modifier
import ui.ModifierCompanion
import ui.ModifierMaterializer
import unit.Constraints

/**
 * Two-argument lambda shared by several screens; [kind] selects which body runs
 * with the two captured values.
 */
class ScreenLambda(@JvmField val kind: Int, @JvmField val firstCapture: Any?, @JvmField val secondCapture: Any?) : (Any?, Any?) -> Any? {

    /**
     * The arity argument is dropped; only kind and the two captures are kept, so both constructors
     * build the same object.
     */
    constructor(arity: Int, kind: Int, firstCapture: Any?, secondCapture: Any?) : this(kind, firstCapture, secondCapture)

    /**
     * Kinds 16 and 26 return their measure policy's result; every other kind returns Unit. Any
     * kind outside 0 to 28, negatives included, falls to the else branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Read once per call; composing kinds compare the remembered value to this marker by
        // identity to spot a slot that has never been filled.
        val empty = ComposerEmptyMarker.empty
        return when (kind) {
            0 -> {
                val onChange = firstCapture as (Any?) -> Any?
                val state = secondCapture as MutableState<Any?>
                val composer = p1 as Composer
                val changed = p2 as Int
                // Gets the low bit of changed and whether its low two bits differ from 2. For
                // changed = 2 the second argument is false, for 0 or 1 it is true. When
                // shouldExecute returns false, the whole group is skipped.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Both captures are checked, so the click action is rebuilt if either the
                    // callback or the state object changes.
                    val invalid = composer.changed(onChange) or composer.changed(state)
                    var remembered = composer.rememberedValue()
                    // The action is rebuilt only on that change or on first composition; otherwise
                    // the same instance is handed to the button on every recomposition.
                    if (invalid || remembered === empty) {
                        remembered = ClickAction(2, onChange, state)
                        composer.updateRememberedValue(remembered)
                    }
                    // The button's content is a separate composable lambda that reads the same
                    // state through StateContent.
                    IconButtonKt.iconButton(remembered as () -> Unit, null, false, null, null, null,
                        ComposableLambdas.composableLambda(214069006, StateContent(0, state), composer),
                        composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                // Kind 1 receives a zoom and a pan and writes them straight into the two captured
                // states, with no accumulation.
                val scale = firstCapture as MutableFloatState
                val offset = secondCapture as MutableState<Any?>
                val zoom = p1 as Float
                val pan = p2 as Offset
                scale.setFloatValue(zoom)
                // The pan is copied by its packed value into a new Offset before it is stored in
                // the offset state.
                val packed = pan.packed
                offset.value = Offset(packed)
                Unit
            }
            2 -> {
                val info = firstCapture as DocumentInfo
                val viewModel = secondCapture as DocumentViewModel
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Builds a column whose children are spaced by 6. The node setup steps below
                    // must run in this order and be closed by end(true) after the children.
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(6), Alignments.start, composer, 6)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentCompositionLocalMap()
                    val modifier = ModifierMaterializer.materialize(ModifierCompanion.INSTANCE, composer)
                    val factory = NodeSetters.factory
                    // A reusable node is started first. It is created when the composer is
                    // inserting and reused otherwise, then each property is applied through its
                    // setter.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerKt.applyUpdate(NodeSetters.setMeasurePolicy, measurePolicy, composer)
                    ComposerKt.applyUpdate(NodeSetters.setLocals, locals, composer)
                    ComposerKt.setKeyHash(composer, keyHash, NodeSetters.setKeyHash)
                    ComposerKt.applyNodeCallback(composer, NodeSetters.onDeactivate)
                    ComposerKt.applyUpdate(NodeSetters.setModifier, modifier, composer)
                    // The document's name is shown with the title style read from the current
                    // typography local.
                    val name = info.name
                    val path = info.path
                    LabelText.text(name, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(TypographyLocal.local) as Typography).titleStyle, composer, 0, 0,
                        131070)
                    // Page count comes from the view model's document each time this runs, so the
                    // row follows the current document.
                    InfoRows.infoRow("Pages", viewModel.document.pageCount().toString(), composer, 6)
                    // java.io.File.length() gives 0 for a file that does not exist. Whatever
                    // FileSizes returns for it is shown, unless it is blank.
                    val size = FileSizes.format(File(path).length())
                    // A blank formatted size is replaced by an em dash, so the row never shows as
                    // empty.
                    InfoRows.infoRow("Size", if (size.isBlank()) "\u2014" else size, composer, 6)
                    InfoRows.infoRow("Annotations", viewModel.annotations.size.toString(), composer, 6)
                    InfoRows.infoRow("Stored at", path, composer, 6)
                    // end(true) closes the column node opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val onMove = firstCapture as (Any?, Any?, Any?) -> Any?
                val field = secondCapture as SignField
                val x = p1 as Float
                val y = p2 as Float
                // Kind 3 forwards a drag by passing the field's id together with the new x and y
                // to the captured callback.
                onMove(field.id, x, y)
                Unit
            }
            4 -> {
                val viewModel = firstCapture as DocumentViewModel
                val selected = secondCapture as MutableState<Any?>
                val name = p1 as String
                val email = p2 as String
                // Name and email are trimmed. Only the name gets a fallback, so a blank email is
                // stored as an empty string.
                val trimmedName = name.trim().toString()
                // A blank name becomes "Recipient"; for example "  " becomes "Recipient", and "
                // Ann " becomes "Ann".
                val recipientName = if (trimmedName.isBlank()) "Recipient" else trimmedName
                val trimmedEmail = email.trim().toString()
                // The recipient count is read before the append and passed as the first argument
                // of SignRecipient; with two recipients already in the plan it receives 2.
                val size = viewModel.signPlan().recipients.size
                val recipient = SignRecipient(size, 1, recipientName, trimmedEmail)
                // signPlan() is read again for both the base plan and its recipients. The new
                // recipient is appended after the existing ones through copyWith, and the result
                // is handed back to the view model.
                viewModel.updateSignPlan(SignPlan.copyWith(viewModel.signPlan(), viewModel.signPlan().recipients + recipient, null, null, null, 30))
                // The new recipient's id is selected only after the updated plan has been stored.
                selected.value = recipient.id
                Unit
            }
            5 -> {
                val provider = firstCapture as MenuDataProvider
                val session = secondCapture as MenuSession
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Only a change of provider rebuilds the derived state; otherwise the
                    // remembered one keeps tracking provider.data.
                    val invalid = composer.changed(provider)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === empty) {
                        remembered = ComposerKt.derivedStateOf(provider::data)
                        composer.updateRememberedValue(remembered)
                    }
                    // Reading the derived state's value here is what ties this menu to later
                    // changes in the provider's data.
                    TextContextMenus.menu(session, (remembered as State<*>).value as MenuData, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                val session = firstCapture as MenuSession
                val data = secondCapture as MenuData
                val composer = p1 as Composer
                // Kind 6 ignores p2 and calls the menu with fixed flags from
                // updateChangedFlags(1). Kinds 7, 9, 11 to 14, 19 and the else branch follow the
                // same pattern.
                TextContextMenus.menu(session, data, composer, ComposerKt.updateChangedFlags(1))
                Unit
            }
            7 -> {
                val icon = firstCapture as MenuIcon
                val drawable = secondCapture as Drawable
                val composer = p1 as Composer
                icon.draw(drawable, composer, ComposerKt.updateChangedFlags(49))
                Unit
            }
            8 -> {
                val settings = firstCapture as ThemeSettings
                val activity = secondCapture as MainActivity
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The theme mode is collected as state, so a new value from the settings flow
                    // recomposes this body.
                    val ordinal = (Flows.collectAsState(settings.themeMode, composer).value as ThemeMode).ordinal
                    val dark: Boolean
                    // Ordinal 0 follows the system dark setting, 1 gives light (false), 2 gives
                    // dark (true), and any other ordinal throws.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                composer.startReplaceGroup(653957192)
                                composer.end(false)
                                // The replace group is opened and closed before the throw, so the
                                // composer's group structure stays balanced.
                                throw UnexpectedValueException(0)
                            }
                            composer.startReplaceGroup(-1202005251)
                            composer.end(false)
                            dark = true
                        } else {
                            composer.startReplaceGroup(-1202048862)
                            composer.end(false)
                            dark = false
                        }
                    } else {
                        // The system check is a composer call, so it runs inside this branch's own
                        // group, before end(false).
                        composer.startReplaceGroup(653958915)
                        dark = DarkMode.isSystemDark(composer)
                        composer.end(false)
                    }
                    // The chosen dark flag wraps the activity's content, built as ActivityContent
                    // kind 13, in the app theme.
                    AppTheme.appTheme(dark, ComposableLambdas.composableLambda(461296467, ActivityContent(13, activity), composer), composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                val modifier = firstCapture as Modifier
                val content = secondCapture as ComposableLambda
                val composer = p1 as Composer
                // Kind 9 forwards the captured modifier and content to Panels.panel and does not
                // read p2.
                Panels.panel(modifier, content, composer, ComposerKt.updateChangedFlags(49))
                Unit
            }
            10 -> {
                // Kind 10 fills a text context menu. Builder and context arrive as arguments, and
                // selection manager and task scope are captured.
                val manager = firstCapture as SelectionManager
                val scope = secondCapture as TaskScope
                val builder = p1 as MenuBuilder
                val context = p2 as Context
                val editable = manager.isEditable()
                val visible = manager.visibleText()
                var classification: TextClassification? = null
                val text = visible?.text
                val selection = manager.selection
                // The selection's packed value holds the start in its high 32 bits and the end in
                // its low 32 bits. Each is mapped to transformed text and packed again, so a
                // selection of 3 to 7 maps each of 3 and 7 separately.
                val range = if (selection != null) {
                    val packed = selection.packed
                    val mapping = manager.offsetMapping
                    TextRange(TextRanges.pack(mapping.originalToTransformed((packed shr 32).toInt()),
                        mapping.originalToTransformed((packed and 0xffffffffL).toInt())))
                } else {
                    null
                }
                val classifier = manager.classifier
                // The default items are built up front and added in every branch below, whether or
                // not a classification is found.
                val defaultItems = DefaultMenuItems(manager, scope, context, 8)
                // A classification is looked up only on API 28 or later, and only when text, range
                // and classifier are all present. Otherwise only the default and process-text
                // items are added.
                if (Build.VERSION.SDK_INT >= 28 && text != null && range != null && classifier != null) {
                    val rangePacked = range.packed
                    val owner = classifier.owner
                    val lock = classifier.lock
                    // tryLock does not wait. If the lock is held, classification stays null and
                    // only the default items are added.
                    if (lock.tryLock()) {
                        val result = classifier.result.value as ClassificationResult?
                        classification = if (result != null && TextRange.rangeEquals(rangePacked, result.range)
                            && text == result.text) result.classification else null
                        lock.unlock(null)
                    }
                    // Without a usable classification, the menu gets the default items only,
                    // followed by the process-text items.
                    if (classification == null) {
                        defaultItems.invoke(builder)
                    } else {
                        // With at least one action, action 0 goes first. Without actions, an entry
                        // with index -1 is added first, but only when the classification has an
                        // icon or label and also an intent or click listener.
                        if (!classification.actions.isEmpty()) {
                            builder.items.add(ClassificationItem(owner, classification, 0))
                        } else if ((classification.icon != null || !TextUtils.isEmpty(classification.label))
                            && (classification.intent != null || classification.onClickListener != null)) {
                            builder.items.add(ClassificationItem(owner, classification, -1))
                        }
                        defaultItems.invoke(builder)
                        // The first action was already added above, the rest follow the default items
                        val actions = classification.actions
                        // Index 0 is skipped in this loop. With three actions the order is action
                        // 0, the default items, action 1, action 2, then the process-text items.
                        for (index in 0 until actions.size) {
                            if (index > 0) {
                                builder.items.add(ClassificationItem(owner, classification, index))
                            }
                        }
                    }
                    // Process-text items are added last, using the transformed range.
                    ProcessTextItems.addItems(builder, context, editable, text, range.packed)
                } else {
                    defaultItems.invoke(builder)
                    // Outside the classifier path, process-text items still need both text and a
                    // selection range.
                    if (text != null && range != null) {
                        ProcessTextItems.addItems(builder, context, editable, text, range.packed)
                    }
                }
                Unit
            }
            11 -> {
                val host = firstCapture as OverlayHost
                val state = secondCapture as OverlayState
                val composer = p1 as Composer
                // Kinds 11, 12 and 13 forward the captured state to their host's content with
                // fixed flags and do not read p2.
                host.content(state, composer, ComposerKt.updateChangedFlags(1))
                Unit
            }
            12 -> {
                val host = firstCapture as SheetHost
                val state = secondCapture as SheetState
                val composer = p1 as Composer
                host.content(state, composer, ComposerKt.updateChangedFlags(1))
                Unit
            }
            13 -> {
                val host = firstCapture as DrawerHost
                val state = secondCapture as DrawerState
                val composer = p1 as Composer
                host.content(state, composer, ComposerKt.updateChangedFlags(1))
                Unit
            }
            14 -> {
                val image = firstCapture as VectorImage
                val modifier = secondCapture as Modifier
                val composer = p1 as Composer
                // Kind 14 draws the captured image with the captured modifier through Icons.icon.
                Icons.icon(image, modifier, composer, ComposerKt.updateChangedFlags(3505))
                Unit
            }
            15 -> {
                // Kind 15, and likewise kind 27, renders the captured content with secondCapture
                // as its argument, so whatever was captured there becomes that content's input.
                val content = firstCapture as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    content.render(secondCapture, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            16 -> {
                val policy = firstCapture as SubcomposePolicy
                val content = secondCapture as ComposableLambda
                val scope = p1 as SubcomposeScope
                val constraints = p2 as Constraints
                // Kind 16 wraps the subcompose scope and the incoming constraints so the content
                // can read both.
                val constraintsScope = ConstraintsScope(scope, constraints.value)
                // A kind-15 lambda passes that ConstraintsScope to the content. It is subcomposed
                // under the key Unit, and the results go to the policy, whose result is returned.
                val inner = ScreenLambda(15, content, constraintsScope)
                policy.measure(scope, scope.subcompose(ComposableLambda(-431986394, inner, true), Unit), constraints.value)
            }
            17 -> {
                val tracker = firstCapture as RememberTracker
                val writer = secondCapture as SlotWriter
                // Kind 17 sees one slot entry at a time: p1 is its slot index and p2 is its value.
                // The NodeLifecycleCallback test runs first, so such a value is queued on the
                // tracker's deactivating list and not released here.
                val slot = p1 as Int
                if (p2 is NodeLifecycleCallback) {
                    (tracker.deactivating as ObjectList).add(p2)
                } else if (p2 !is ReusableObserver) {
                    if (p2 is RememberObserverHolder) {
                        // Holders are released from the writer's slot before the tracker forgets
                        // them.
                        ComposerKt.releaseSlot(writer, slot, p2)
                        tracker.forget(p2)
                    } else if (p2 is RecomposeScope) {
                        // Recompose scopes are likewise released from the slot first, and then
                        // released themselves.
                        ComposerKt.releaseSlot(writer, slot, p2)
                        p2.release()
                    }
                }
                Unit
            }
            18 -> {
                val onDone = firstCapture as () -> Unit
                val navigator = secondCapture as Navigator
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Only onDone is checked, so the navigate action is rebuilt when the callback
                    // changes or on first composition.
                    val invalid = composer.changed(onDone)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === empty) {
                        remembered = NavigateAction(navigator, onDone, 0)
                        composer.updateRememberedValue(remembered)
                    }
                    // A button labelled with FileScreens.closeLabel runs the remembered navigate
                    // action.
                    IconButtonKt.button(remembered as () -> Unit, null, false, null, null, FileScreens.closeLabel, composer, 1572864, 62)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            19 -> {
                val entry = firstCapture as FileEntry
                val onClick = secondCapture as () -> Unit
                val composer = p1 as Composer
                // Kind 19 renders one file entry with its click callback and fixed flags.
                FileScreens.entry(entry, onClick, composer, ComposerKt.updateChangedFlags(1))
                Unit
            }
            20 -> {
                val list = firstCapture as ArrayList<*>
                val onClick = secondCapture as () -> Unit
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The icon button appears only when the list has items. An empty list still
                    // opens and closes its own replace group, so both cases keep the groups
                    // balanced.
                    if (!list.isEmpty()) {
                        composer.startReplaceGroup(1015453754)
                        IconButtonKt.iconButton(onClick, null, false, null, null, null, DocumentsScreensKt.listActionIcon, composer, 805306368, 510)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1015574840)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            21 -> {
                val onClick = firstCapture as () -> Unit
                val state = secondCapture as MutableState<Any?>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The dismiss action is keyed on onClick only; the captured state is passed in
                    // but not checked.
                    val invalid = composer.changed(onClick)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === empty) {
                        remembered = DismissAction(onClick, state, 2)
                        composer.updateRememberedValue(remembered)
                    }
                    IconButtonKt.iconButton(remembered as () -> Unit, null, false, null, null, null, DocumentsScreensKt.dismissIcon, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            22 -> {
                val activity = firstCapture as HostActivity
                val hidden = secondCapture as State<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The floating button is shown only while hidden is false, and reading
                    // hidden.value here recomposes this body when it changes.
                    if (!(hidden.value as Boolean)) {
                        composer.startReplaceGroup(-2063218061)
                        val colorLocal = ColorSchemeLocal.local
                        // Container and content colours are the primary and onPrimary entries of
                        // the current colour scheme.
                        val container = (composer.consume(colorLocal) as ColorScheme).primary
                        val content = (composer.consume(colorLocal) as ColorScheme).onPrimary
                        // changedInstance on the activity decides whether the ActivityAction is
                        // rebuilt.
                        val invalid = composer.changedInstance(activity)
                        var remembered = composer.rememberedValue()
                        if (invalid || remembered === empty) {
                            remembered = ActivityAction(activity, 2)
                            composer.updateRememberedValue(remembered)
                        }
                        FabKt.fab(remembered as () -> Unit, null, false, null, container, content, null, composer, 54)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-2062831305)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            23 -> {
                val onSelect = firstCapture as (Any?) -> Any?
                val navigator = secondCapture as Navigator
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Both the callback and the navigator are checked, so a new value of either
                    // rebuilds the select action.
                    val invalid = composer.changed(onSelect) or composer.changed(navigator)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === empty) {
                        remembered = SelectAction(onSelect, navigator, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    IconButtonKt.iconButton(remembered as () -> Unit, null, false, null, null, null, DocumentsScreensKt.confirmIcon, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            24 -> {
                val list = firstCapture as ArrayList<*>
                val navigator = secondCapture as Navigator
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // With fewer than two documents, including zero, only the import hint is shown
                    // and no list is built.
                    if (list.size < 2) {
                        composer.startReplaceGroup(-128242473)
                        LabelText.text("Import at least two PDFs, then merge them here.", null, 0L, 0L, null, 0L, null, 0L,
                            0, false, 0, 0, null, composer, 6, 0, 262142)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-128062704)
                        // The column is built with the same node-setup order as in kind 2, with a
                        // spacing of 4 between its children.
                        val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(4), Alignments.start, composer, 6)
                        val keyHash = composer.compoundKeyHash.hashCode()
                        val locals = composer.currentCompositionLocalMap()
                        val modifier = ModifierMaterializer.materialize(ModifierCompanion.INSTANCE, composer)
                        val factory = NodeSetters.factory
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        ComposerKt.applyUpdate(NodeSetters.setMeasurePolicy, measurePolicy, composer)
                        ComposerKt.applyUpdate(NodeSetters.setLocals, locals, composer)
                        ComposerKt.setKeyHash(composer, keyHash, NodeSetters.setKeyHash)
                        ComposerKt.applyNodeCallback(composer, NodeSetters.onDeactivate)
                        ComposerKt.applyUpdate(NodeSetters.setModifier, modifier, composer)
                        val style = (composer.consume(TypographyLocal.local) as Typography).bodyStyle
                        // The hint uses the body style and the onSurfaceVariant colour from the
                        // current theme locals.
                        LabelText.text("Tap documents in the order you want them combined.", null,
                            (composer.consume(ColorSchemeLocal.local) as ColorScheme).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0,
                            131066)
                        val listModifier = Sizes.heightIn(Sizes.fillMaxWidth, 0.0f, 400, 1)
                        val spacing = Arrangements.spacedBy(2)
                        // The list content is rebuilt only when changedInstance reports a
                        // different list. Mutating the same list in place does not trigger it.
                        val invalid = composer.changedInstance(list)
                        var remembered = composer.rememberedValue()
                        if (invalid || remembered === empty) {
                            remembered = ListContent(11, list, navigator)
                            composer.updateRememberedValue(remembered)
                        }
                        LazyLists.lazyColumn(listModifier, null, null, spacing, null, null, false, null, remembered as (Any?) -> Unit, composer, 24582, 494)
                        // end(true) closes the column node, and end(false) then closes the replace
                        // group that contains it; the two must run in this order.
                        composer.end(true)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            25 -> {
                val factory = firstCapture as ItemContentFactory
                val cached = secondCapture as CachedItemContent
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The item provider is fetched again on each composition, so the lookup below
                    // uses the current items.
                    val provider = factory.itemProvider.invoke() as ItemProvider
                    var index = cached.index
                    val key = cached.key
                    // The item may have moved since it was cached; look it up again by key
                    if (index >= provider.itemCount() || !provider.getKey(index).equals(key)) {
                        index = provider.getIndex(key)
                        // The cache is updated only when the key is found. If the lookup returns
                        // -1, the item is not composed and an empty group is written.
                        if (index != -1) {
                            cached.index = index
                        }
                    }
                    if (index != -1) {
                        composer.startReplaceGroup(-1664741271)
                        LazyItems.skippableItem(provider, factory.stateHolder, index, cached.key, composer, 0)
                    } else {
                        composer.startReplaceGroup(-1668376610)
                    }
                    // This one end(false) closes whichever replace group was opened above.
                    composer.end(false)
                    // The effect callback is remembered per cached item, and the disposable effect
                    // below is keyed on the item key.
                    val invalid = composer.changedInstance(cached)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === empty) {
                        remembered = KeyedEffect(9, cached)
                        composer.updateRememberedValue(remembered)
                    }
                    ComposerKt.disposableEffect(key, remembered as (Any?) -> Any?, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            26 -> {
                val factory = firstCapture as ItemContentFactory
                val measurePolicy = secondCapture as LazyMeasurePolicy
                val scope = p1 as SubcomposeScope
                val constraints = p2 as Constraints
                // Kind 26 wraps the factory and the subcompose scope in a LazyMeasureScope and
                // returns the lazy policy's measure result.
                measurePolicy.measure(LazyMeasureScope(factory, scope), constraints.value)
            }
            27 -> {
                val content = firstCapture as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    content.render(secondCapture, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            28 -> {
                val consumed = firstCapture as Ref.FloatRef
                val handler = secondCapture as ScrollHandler
                val value = p1 as Float
                // Only the part of the delta not yet dispatched is passed on
                val delta = value - consumed.element
                val used = handler.state.dispatchRawDelta(delta)
                // Only what the scroll state reports as used is added, so any unused part of a
                // delta is sent again on the next call.
                consumed.element += used
                Unit
            }
            else -> {
                val file = firstCapture as File
                val onClick = secondCapture as () -> Unit
                val composer = p1 as Composer
                // Every kind above 28 or below 0 shows a file preview with the captured click
                // callback.
                ScanScreensKt.filePreview(file, onClick, composer, ComposerKt.updateChangedFlags(1))
                Unit
            }
        }
    }
}
