/*
 * Implements a two-argument callback whose behaviour is picked by an integer kind fixed at
 * construction, applied to one captured object. Most kinds are composable content blocks: they
 * take a SlotComposer and an int of change flags, and either emit text and layout nodes or skip
 * their group. Other kinds are plain helpers: reordering signing recipients, checking saved lists,
 * merging change notifications, working out sheet anchors, finding characters, testing rectangles
 * and packing alignment offsets. State lives only in the captured object, so one instance always
 * runs the same branch.
 */
package app.pdf

import android.app.RemoteAction
import android.graphics.RectF
import android.net.Uri
import android.view.textclassifier.TextClassification
import anchors.AnchorMap
import basics.UnitValue
import basics.ValuePair
import browsing.FormTarget
import callbacks.ActionCallbackHolder
import callbacks.IndexedComparator
import channels.BufferedSender
import channels.Sender
import com.galnebex.docs.MainActivity
import errors.NoWhenBranchException
import app.pdf2.MessageFormatter
import app.pdf3.FormField
import functions.Action
import functions.TwoArgLambda
import functions.ValueCallback
import geometry.OffsetValue
import app.pdf.ViewModelActions
import gestures.ViewModelActionsJob
import graphics.RectConversions
import app.common.CollectionsHelper
import java.util.ArrayList
import java.util.LinkedHashMap
import labels.Labeled
import layout.BoxLayout
import layout.LayoutFactory
import layout.LayoutScope
import layout.Paddings
import app.document2.LibraryScreens
import listutil.ArrayOps
import listutil.ListOps
import listutil.SizeOps
import material.Anchor
import material.DragState
import material.Holder
import material.Palette
import material.PaletteLocals
import material.TextComposables
import app.ui.Theme
import material.ThemeDefaults
import modifiers.AlignmentConstants
import modifiers.BoxAlign
import modifiers.HorizontalAlign
import modifiers.ModifierChain
import modifiers.ModifierMaterializer
import modifiers.ModifierRoot
import modifiers.VerticalAlign
import nodes.CompositionLocals
import pointer.PointerChange
import runtime.ComposerDefaults
import runtime.ComposerState
import runtime.ComposerUtils
import runtime.Disposable
import runtime.Keyed
import runtime.RecomposeLoop
import runtime.RecomposerState
import runtime.RuntimeErrors
import runtime.SlotComposer
import saving.RequestHolder
import scatter.EmptySets
import scatter.FlatSet
import app.capture.dispatch.MultiFunction
import app.data.Annot
import app.data.SignField
import app.data.SignPlan
import app.data.SignRecipient
import slots.SlotContent
import snapshots.CompositionJobHolder
import snapshots.Restart
import stringutil.StringUtils
import tasks.CoroutinesBuilders
import tasks.Resumable
import textstyle.ValueCallbackHolder
import textutil.StringJoin
import tracking.SignPlanHolder
import units.ConstraintsValue
import units.Direction
import units.IntOffsetValue
import units.SizeValue
import wrappers.ScopeSet
import wrappers.TrackedList

/**
 * Lambda slot dispatcher: [kind] selects the body, [captured] holds the captured value.
 */
class LambdaDispatcher(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : TwoArgLambda {
    /**
     * Ignores the middle tag and swaps the remaining arguments into the primary constructor's
     * order, so both forms build the same dispatcher.
     */
    constructor(captured: Any?, unusedTag: Int, kind: Int) : this(kind, captured)

    /**
     * Every branch casts captured, p1 and p2 to the types its kind expects, so pairing a kind with
     * the wrong captured value or arguments fails with ClassCastException at the first cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // Content kinds read the low two bits of p2 as change flags; when shouldCompose says
        // nothing changed, skipGroup reuses the earlier output instead of emitting the text again.
        0 -> { val n = captured as FormField; val r = p1 as SlotComposer; val i = p2 as Int; if (r.shouldCompose(i and 1, i and 3 != 2)) { TextComposables.text(n.name, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, r, 0, 0, 262142) } else { r.skipGroup() }; UnitValue.instance }
        // Shows the captured reading mode's label after a fixed prefix, or skips when the flags
        // allow it.
        1 -> { val n = captured as ReadingMode; val r = p1 as SlotComposer; val i = p2 as Int; if (r.shouldCompose(i and 1, i and 3 != 2)) { TextComposables.text("Reading mode: " + n.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, r, 0, 0, 262142) } else { r.skipGroup() }; UnitValue.instance }
        // A null annotation text is shown as an empty string, so the text call always gets a
        // non-null value.
        2 -> { val n = captured as Annot; val r = p1 as SlotComposer; val i = p2 as Int; if (r.shouldCompose(i and 1, i and 3 != 2)) { TextComposables.text(n.text ?: "", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, r, 0, 0, 262142) } else { r.skipGroup() }; UnitValue.instance }
        // Moves the recipient whose id equals p1 by p2 places in the sorted list, then renumbers
        // every recipient by its new position and stores a copy of the plan. Example: sorted [A,
        // B, C], id of C, offset -1 gives from = 2 and to = 1, so the list becomes [A, C, B] with
        // orders 0, 1, 2. An unknown id leaves from at -1, and a target outside 0 until size also
        // leaves the plan untouched.
        3 -> { val n = captured as DocViewModel; val id = p1 as String; val offset = p2 as Int; val list = ListOps.toMutableList(ListOps.sortedWith(n.currentPlan().recipients, IndexedComparator(4))); val size = list.size; var from = 0; var k = 0; while (true) { if (k >= size) { from = -1; break }; val item = list[k]; k++; if ((item as SignRecipient).id == id) { break }; from++ }; val to = offset + from; if (from >= 0 && to >= 0 && to < list.size) { list.add(to, list.removeAt(from) as SignRecipient); val plan = n.currentPlan(); val reordered = ArrayList<Any?>(SizeOps.sizeOrDefault(list, 10)); val size1 = list.size; var j = 0; var index = 0; while (j < size1) { val item = list[j]; j++; val next = index + 1; if (index < 0) { CollectionsHelper.throwIndexOverflow(); throw NullPointerException() }; val recipient = item as SignRecipient; reordered.add(SignRecipient(recipient.id, recipient.name, recipient.email, index)); index = next }; n.setPlan(SignPlan.copyWith(plan, reordered, null, null, null, 30)) }; UnitValue.instance }
        // Emits a column holding a heading and a muted summary line. Each count gets the plural
        // suffix unless it equals 1, so 1 field and 2 recipients read "1 field  ·  2 recipients".
        // The node is created when the composer is inserting and reused otherwise, and end(true)
        // closes the node opened by startNode.
        4 -> { val n = captured as SignPlan; val fields = n.fields; val r = p1 as SlotComposer; val i = p2 as Int; val plural = "s"; if (r.shouldCompose(i and 1, i and 3 != 2)) { val a = ModifierRoot.instance; val v = LayoutScope.columnPolicy(LayoutFactory.top, AlignmentConstants.start, r, 0); val hashCode = r.keyHash.hashCode(); val j1 = r.currentLocals(); val s = ModifierMaterializer.materialize(a, r); val b1 = CompositionLocals.factory; r.startNode(); if (r.inserting) { r.createNode(b1) } else { r.useNode() }; ComposerUtils.set(CompositionLocals.setMeasurePolicy, v, r); ComposerUtils.set(CompositionLocals.setLocalMap, j1, r); ComposerUtils.setHash(r, hashCode, CompositionLocals.setKeyHash); ComposerUtils.applyNode(r, CompositionLocals.applyUpdate); ComposerUtils.set(CompositionLocals.setModifier, s, r); val themeKey = ThemeDefaults.localTheme; TextComposables.text("Prepare to sign", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (r.consume(themeKey) as Theme).headingStyle, r, 6, 0, 131070); val recipients = n.recipients; val fieldCount = fields.size; val fieldSuffix = if (fields.size == 1) "" else "s"; val recipientCount = recipients.size; val recipientSuffix = if (recipients.size == 1) "" else plural; val summary = StringJoin.finish(StringBuilder().append(fieldCount).append(" field").append(fieldSuffix).append("  \u00b7  ").append(recipientCount), " recipient", recipientSuffix); val style = (r.consume(themeKey) as Theme).smallStyle; TextComposables.text(summary, null, (r.consume(PaletteLocals.localPalette) as Palette).mutedColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, r, 0, 0, 131066); r.end(true) } else { r.skipGroup() }; UnitValue.instance }
        // A blank recipient name falls back to the word "Recipient", so the row never renders
        // empty.
        5 -> { val n = captured as SignRecipient; val r = p1 as SlotComposer; val i = p2 as Int; if (r.shouldCompose(i and 1, i and 3 != 2)) { val bName = n.name; TextComposables.text(StringUtils.isBlank(bName).let { if (it) { "Recipient" } else { bName } }, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, r, 0, 0, 262142) } else { r.skipGroup() }; UnitValue.instance }
        // Hands the captured field and the composer to the shared field-item composable with fresh
        // update flags, dropping the caller's flags.
        6 -> { ActionDispatcher.signFieldItem(captured as SignField, p1 as SlotComposer, ComposerUtils.updateFlags(1)); UnitValue.instance }
        // Produces the value to save. It runs the captured lambda, checks every non-null item with
        // the holder's checker if one is set, and throws naming the first index that cannot be
        // saved. A non-empty result is copied into an ArrayList and an empty one becomes null.
        7 -> { val n = captured as TwoArgLambda; val a = p1 as RequestHolder; val list = n.invoke(a, p2) as List<*>; val size = list.size; for (i in 0 until size) { val o4 = list[i]; if (o4 != null) { val n1 = a.checker; if (n1 != null) { if (!n1.canBeSaved(o4)) { throw IllegalArgumentException("item at index $i can't be saved: " + o4) } } } }; if (list.isNotEmpty()) ArrayList(list) else null }
        // Merges the incoming set into the pending value without a lock: null becomes the set, a
        // lone set becomes a two-element list, and a list gets the set appended. The inner loop
        // retries the same compareAndSet only while the reference is unchanged; otherwise the
        // outer loop rebuilds the merged value from the new one. After a successful swap a
        // callback is scheduled, but only while the holder is active.
        8 -> { val n = captured as CompositionJobHolder; val set = p1 as Set<*>; val b1 = n.pending; while (true) { val o4 = b1.get(); val collection: Any? = when (o4) { null -> set; is Set<*> -> ArrayOps.asList(arrayOf<Set<*>>(o4, set)); is List<*> -> ListOps.plus(o4, CollectionsHelper.wrap(set)); else -> { RuntimeErrors.fail("Unexpected notification"); throw NoWhenBranchException(0) } }; do { if (b1.compareAndSet(o4, collection)) { if (n.isActive()) { n.scheduler.invoke(ActionCallbackHolder(5, n)) }; return UnitValue.instance } } while (b1.get() === o4) } }
        // Reads the label inside its own composer group and closes the group before returning the
        // string.
        9 -> { val n = captured as Labeled; val r = p1 as SlotComposer; r.startGroup(666084174); val bText = n.label; r.end(false); bText }
        // String.valueOf turns a null classification label into the text "null" instead of
        // failing.
        10 -> { val n = captured as TextClassification; val r = p1 as SlotComposer; r.startGroup(950061013); val s1 = java.lang.String.valueOf(n.label); r.end(false); s1 }
        // Returns the remote action's title as a String, read inside a composer group.
        11 -> { val n = captured as RemoteAction; val r = p1 as SlotComposer; r.startGroup(-1376593684); val s1  = n.title.toString(); r.end(false); s1 }
        12 -> { val n = captured as SlotContent; val r = p1 as SlotComposer; n.content(ComposerUtils.updateFlags(1), r); UnitValue.instance }
        // The remembered callback is rebuilt only when the activity instance has changed or
        // nothing is stored yet, so recomposition keeps passing the same Action to the library
        // screen.
        13 -> { val n = captured as MainActivity; val r = p1 as SlotComposer; val i = p2 as Int; MainActivity.launchCount; if (r.shouldCompose(i and 1, i and 3 != 2)) { val value = n.openedUri.value as Uri; val h1 = r.changed(n); var o4 = r.rememberedValue(); if (h1 || o4 === ComposerDefaults.empty) { o4 = ActionCallbackHolder(16, n); r.updateRememberedValue(o4) }; LibraryScreens.libraryScreen(value, o4 as Action, r, 0) } else { r.skipGroup() }; UnitValue.instance }
        // Consumes the pointer change so other handlers do not react to it again, then stores the
        // offset's packed value on the captured object.
        14 -> { val n = captured as kotlin.jvm.internal.v_2; val u = p1 as PointerChange; val b = p2 as OffsetValue; u.consume(); n.b = b.packed; UnitValue.instance }
        // Starts the view-model job with both float arguments on the view model's scope and
        // returns true straight away, without waiting for the job.
        15 -> { val n = captured as ViewModelActions; val floatValue = p1 as Float; val floatValue1 = p2 as Float; CoroutinesBuilders.launch(n.scope(), null, null, ViewModelActionsJob(n, floatValue, floatValue1, null), 3); true }
        16 -> { val n = captured as Holder; val r = p1 as SlotComposer; n.content(ComposerUtils.updateFlags(1), r); UnitValue.instance }
        // Builds sheet anchors from the sheet's packed size (height in the low 32 bits) and the
        // constraints' max height. Example: max height 800 and sheet height 600 give Hidden at
        // 800, PartiallyExpanded at 400 (600 > 400 and halfway not skipped) and Expanded at 200. A
        // zero height adds no Expanded anchor. The target stays Hidden for ordinal 0. For ordinal
        // 1 it is Expanded if present, and for ordinal 2 it is PartiallyExpanded, else Expanded,
        // else Hidden.
        17 -> { val n = captured as DragState; val l = p1 as SizeValue; val f2 = ConstraintsValue.maxHeight((p2 as ConstraintsValue).packed).toFloat(); val map = LinkedHashMap<Any, Float>(); var v: Anchor = Anchor.Hidden; map[v] = f2; if ((l.packed and 0xffffffffL).toInt() > f2 / 2 && !n.skipHalfway) { map[Anchor.PartiallyExpanded] = f2 / 2.0f }; val i = (l.packed and 0xffffffffL).toInt(); if (i != 0) { map[Anchor.Expanded] = java.lang.Math.max(0.0f, f2 - i) }; val i0 = AnchorMap(map); when ((n.swipeState.currentValue.value as Anchor).ordinal) { 0 -> {}; 1 -> { if (map.containsKey(Anchor.Expanded)) { v = Anchor.Expanded } }; 2 -> { if (map.containsKey(Anchor.PartiallyExpanded)) { v = Anchor.PartiallyExpanded } else if (map.containsKey(Anchor.Expanded)) { v = Anchor.Expanded } }; else -> throw NoWhenBranchException(0) }; ValuePair(i0, v) }
        // Finds the first of the captured characters at or after start index p2, case-sensitively,
        // and returns that index with match length 1, or null when there is none.
        18 -> { val n = captured as CharArray; val s = p1 as CharSequence; val i = p2 as Int; val index = StringUtils.indexOfAny(s, n, i, false); if (index >= 0) ValuePair(index, 1) else null }
        // Converts both float rectangles first. Kind 25 tests plain overlap; any other kind asks
        // whether the second rectangle contains the first one's centre.
        19 -> { val n = captured as MultiFunction; val f2 = p1 as RectF; val f3 = p2 as RectF; val c = RectConversions.toRect(f2); val c1 = RectConversions.toRect(f3); when (n.kind) { 25 -> c.overlaps(c1); else -> c1.containsPoint(c.center()) } }
        // Shows the release notice in a column. Notes are joined with newlines under 8 units of
        // top padding only when present, and each branch opens its own group so the slot layout
        // stays consistent when notes appear or vanish. The join callback is remembered once,
        // because its remembered value is created only while the slot is empty.
        20 -> { val n = captured as AvailableUpdate; val d = n.notes; val r = p1 as SlotComposer; val i = p2 as Int; if (r.shouldCompose(i and 1, i and 3 != 2)) { val a = ModifierRoot.instance; val v = LayoutScope.columnPolicy(LayoutFactory.top, AlignmentConstants.start, r, 0); val hashCode = r.keyHash.hashCode(); val j1 = r.currentLocals(); val s = ModifierMaterializer.materialize(a, r); val b1 = CompositionLocals.factory; r.startNode(); if (r.inserting) { r.createNode(b1) } else { r.useNode() }; ComposerUtils.set(CompositionLocals.setMeasurePolicy, v, r); ComposerUtils.set(CompositionLocals.setLocalMap, j1, r); ComposerUtils.setHash(r, hashCode, CompositionLocals.setKeyHash); ComposerUtils.applyNode(r, CompositionLocals.applyUpdate); ComposerUtils.set(CompositionLocals.setModifier, s, r); TextComposables.text(MessageFormatter.format("DOCKET ", n.versionName, " is ready."), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, r, 0, 0, 262142); if (d.isNotEmpty()) { r.startGroup(-1063516034); var o4 = r.rememberedValue(); if (o4 === ComposerDefaults.empty) { o4 = ValueCallbackHolder(20); r.updateRememberedValue(o4) }; TextComposables.text(ListOps.joinToString(d, "\n", null, null, o4 as ValueCallback, 30), Paddings.padding(a, 0.0f, 8.0f, 0.0f, 0.0f, 13), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, r, 48, 0, 262140); r.end(false) } else { r.startGroup(-1063298848); r.end(false) }; val l = (r.consume(ThemeDefaults.localTheme) as Theme).noteStyle; val s1  = (r.consume(PaletteLocals.localPalette) as Palette).mutedColor; TextComposables.text("The app works offline. This button opens the download page in your browser.", Paddings.padding(a, 0.0f, 10.0f, 0.0f, 0.0f, 13), s1, 0L, null, 0L, null, 0L, 0, false, 0, 0, l, r, 54, 0, 131064); r.end(true) } else { r.skipGroup() }; UnitValue.instance }
        // Lays out a box with the captured modifier chain and fresh update flags.
        21 -> { val n = captured as ModifierChain; BoxLayout.box(n, p1 as SlotComposer, ComposerUtils.updateFlags(1)) ; UnitValue.instance }
        // Horizontal alignment uses only the width (high 32 bits) and packs the result into the x
        // half, leaving y at 0. Example: width 100 gives the offset (align(0, 100), 0).
        22 -> { val n = captured as HorizontalAlign; val l = p1 as SizeValue; val m = p2 as Direction; val lv = (n.align(0, (l.packed shr 32).toInt(), m).toLong() shl 32) or (0L and 0xFFFFFFFFL); IntOffsetValue(lv) }
        // Vertical alignment uses only the height (low 32 bits) and packs the result into the y
        // half, leaving x at 0.
        23 -> { val n = captured as VerticalAlign; val l = p1 as SizeValue; val m = p2 as Direction; val lv = (0L shl 32) or (n.align(0, l.packed.toInt()).toLong() and 0xFFFFFFFFL); IntOffsetValue(lv) }
        // Box alignment works on the whole packed size and direction, so it returns x and y
        // together.
        24 -> { val n = captured as BoxAlign; val l = p1 as SizeValue; val m = p2 as Direction; val a = n.align(0L, l.packed, m); IntOffsetValue(a) }
        // Tracks p2 by its runtime type. Keyed values go into a key set created on first use and
        // are also appended to the key list. Composer state is passed to track, and disposables
        // are disposed right away. A value matching more than one type gets every matching step.
        25 -> { val n = captured as SignPlanHolder; val a = p2; if (a is Keyed) { var acc = n.keySet as FlatSet?; if (acc == null) { EmptySets.empty; acc = FlatSet(); n.keySet = acc }; acc.put(a); val rm = n.keyList as TrackedList; rm.add(a) }; if (a is ComposerState) { n.track(a) }; if (a is Disposable) { a.dispose() }; UnitValue.instance }
        // Under the state lock, and only when the recomposer state compares at or above Idle, adds
        // changed objects to the pending set. Restart entries are kept only if read with flag 1.
        // Scope sets are scanned word by word through their metadata: a word that passes the mask
        // test is skipped, a slot counts when its low byte is below 128, and the last word covers
        // 7 slots, so the loop ends there. The continuation is taken inside the lock and resumed
        // outside it.
        26 -> { val n = captured as RecomposeLoop; val set = p1 as Set<*>; var o4: Any? = null; synchronized(n.stateLock) { if ((n.stateFlow.value as RecomposerState).compareTo(RecomposerState.Idle) >= 0) { val h1 = n.changedObjects; if (set is ScopeSet) { val b1 = set.backing; val b2 = b1.elements; val a = b1.metadata; val i = a.size - 2; if (i >= 0) { var i2 = 0; while (true) { var l = a[i2]; if ((l.inv() shl 7 and l and -0x7f7f7f7f7f7f7f80L) == -9187201950435737472L) { } else { val i3 = 8 - (i2 - i).inv().ushr(31); for (i4 in 0 until i3) { if ((l and 0xffL) < 128L) { val o5 = b2[(i2 shl 3) + i4]; if (!(o5 is Restart) || o5.isReadIn(1)) { h1.add(o5) } }; l = l shr 8 }; if (i3 != 8) { break } }; if (i2 == i) break else i2++ } } } else { for (o in set) { if (o is Restart && !o.isReadIn(1)) { continue }; h1.add(o) } }; o4 = n.nextContinuation() } }; if (o4 != null) { (o4 as Resumable).resumeWith(UnitValue.instance) }; UnitValue.instance }
        // Offers the whole changed set to the channel at most once, as soon as one element is not
        // a Restart or is a Restart read with flag 4. It walks scope sets through their metadata
        // the same way the recomposer branch does, and returns without offering when no element
        // qualifies.
        27 -> { val n: Sender = captured as BufferedSender; val set = p1 as Set<*>; if (set is ScopeSet) { val b1 = set.backing; val b2 = b1.elements; val a = b1.metadata; val i = a.size - 2; if (i >= 0) { var i2 = 0; while (true) { var l = a[i2]; if ((l.inv() shl 7 and l and -0x7f7f7f7f7f7f7f80L) == -9187201950435737472L) { } else { val i3 = 8 - (i2 - i).inv().ushr(31); for (i4 in 0 until i3) { if ((l and 0xffL) < 128L) { val o5 = b2[(i2 shl 3) + i4]; if (!(o5 is Restart) || o5.isReadIn(1 shl 2)) { n.offer(set); return UnitValue.instance } }; l = l shr 8 }; if (i3 != 8) { break } }; if (i2 == i) break else i2++ } } } else { val b1 = set as Iterable<*>; if (!(b1 is Collection<*> && b1.isEmpty())) { for (o in b1) { if (o is Restart && !o.isReadIn(1 shl 2)) { continue }; n.offer(set); break } } }; UnitValue.instance }
        // Forwards p1 to the captured callback and ignores p2.
        28 -> { val n = captured as ValueCallback; n.invoke(p1); UnitValue.instance }
        else -> { val n = captured as FormTarget?; val r = p1 as SlotComposer; val i = p2 as Int; if (r.shouldCompose(i and 1, i and 3 != 2)) { val a = ModifierRoot.instance; val v = LayoutScope.columnPolicy(LayoutFactory.top, AlignmentConstants.start, r, 0); val hashCode = r.keyHash.hashCode(); val j1 = r.currentLocals(); val s = ModifierMaterializer.materialize(a, r); val b1 = CompositionLocals.factory; r.startNode(); if (r.inserting) { r.createNode(b1) } else { r.useNode() }; ComposerUtils.set(CompositionLocals.setMeasurePolicy, v, r); ComposerUtils.set(CompositionLocals.setLocalMap, j1, r); ComposerUtils.setHash(r, hashCode, CompositionLocals.setKeyHash); ComposerUtils.applyNode(r, CompositionLocals.applyUpdate); ComposerUtils.set(CompositionLocals.setModifier, s, r); val title = n?.title() ?: "Browse files"; TextComposables.text(title, null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, r, 0, 24960, 241662); if (n != null) { r.startGroup(-2089465617); val style = (r.consume(ThemeDefaults.localTheme) as Theme).smallStyle; TextComposables.text("Tap a document to add it to DOCKET", null, (r.consume(PaletteLocals.localPalette) as Palette).mutedColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, r, 6, 0, 131066); r.end(false) } else { r.startGroup(-2089183238); r.end(false) }; r.end(true) } else { r.skipGroup() }; UnitValue.instance }
    }
}
