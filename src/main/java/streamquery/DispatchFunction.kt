/*
 * Routes a one-argument callback to one of many small behaviours, picked by an integer selector,
 * each casting the stored receiver and data, and the call argument, to the types that branch
 * needs. Branches cover placing measured items at a packed or fixed offset, shutting down a
 * Recomposer, inlining HTML image sources as base64 data URIs, settling and removing awaiters and
 * jobs under their locks, registering items with lazy lists, and writing state or settings. No
 * state is kept between calls: each call reads only the three constructor values and its argument,
 * and a wrong type for the chosen branch fails with a ClassCastException.
 */
package streamquery

import android.util.Base64
import android.view.View
import async.CompletionSignal
import async.ItemIdLambda
import async.PendingResult
import async.PendingResultImpl
import capture.CaptureRunnable
import choices.SelectedFile
import composable.ComposableLambda
import config.ConfigKey
import dispatch.HandlerDispatcher
import disposables.ViewDisposable
import camera.internal.Document
import drawing.DrawTarget
import drawscope.DrawScope
import images.ImageData
import app.lambda.LazyListScope
import listeners.ValueListener
import listing.ItemTypeGetter
import nodes.FixedOffsetNode
import nodes.OffsetLayoutNode
import nodes.ViewHost
import options.ConfigInput
import overlay.OverlayState
import owners.RequestOwner
import owners.RequestPayload
import paging.DocumentInfo
import paging.PageContentFactory
import paging.PageLayout
import paging.SpanValue
import parts.ListPart
import paths.PathResolver
import placement.MeasureScope
import placement.MeasuredItem
import requests.RequestNode
import requests.RequestSession
import requests.RequestState
import runtime.MutableState
import runtime.Recomposer
import runtime.RunnerState
import runtime.ValueSink
import screens.ItemKeyLambda
import app.docs.ui.ListItemGetter
import app.pdf.PageItemContent2
import app.pdf.PageListItemContent
import app.data.SettingsStore
import tokens.ListenerToken
import units.PackedConstraints
import units.PackedOffset
import viewer.StateLambda
import work.ActiveJobs
import work.AwaiterRegistry
import java.util.concurrent.CancellationException

// Runs one of several small callbacks, chosen by [selector], on [receiver] and [data].
class DispatchFunction(val selector: Int, val receiver: Any?, val data: Any?) : Function1<Any?, Any?> {
    /**
     * Any selector outside 0 to 22, negatives included, falls to the else branch instead of
     * failing.
     */
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val map = receiver as HashMap<Any?, Any?>
            val configInput = data as ConfigInput
            val key = p1 as ConfigKey
            // A missing key throws IllegalArgumentException rather than passing null on to the
            // merge.
            val entry = map[key] ?: throw IllegalArgumentException("Required value was null.")
            val pair = entry as ConfigEntry
            // The entry's first and second parts go unchanged to the merge together with the
            // config input.
            key.mergeConfigs(configInput, pair.first, pair.second)
        }
        1 -> {
            val holder = receiver as OffsetLayoutNode
            val parent = data as MeasuredItem
            val scope = p1 as MeasureScope
            // x is packed in the high 32 bits, y in the low 32 bits
            val size = (holder.offset.invoke(scope) as PackedOffset).packedValue
            // rtlAware picks the relative layered placement; otherwise the plain layered call is
            // used with its extra fixed arguments.
            if (holder.rtlAware) {
                // Shifting right by 32 takes x and masking with 0xFFFFFFFF takes y, so a packed
                // value of 0x0000000A00000014 places the item at x 10, y 20.
                MeasureScope.placeRelativeWithLayer(scope, parent, (size shr 32).toInt(), (0xFFFFFFFFL and size).toInt())
            } else {
                MeasureScope.placeWithLayer(scope, parent, (size shr 32).toInt(), (0xFFFFFFFFL and size).toInt(), null, 12)
            }
            Unit
        }
        2 -> {
            val holder = receiver as FixedOffsetNode
            val parent = data as MeasuredItem
            val measure = p1 as MeasureScope
            // The stored x and y are turned into whole pixels by the scope's roundToPx at each
            // call, so the result follows the scope's density.
            if (holder.rtlAware) MeasureScope.placeRelative(measure, parent, measure.roundToPx(holder.x), measure.roundToPx(holder.y))
            else MeasureScope.place(measure, parent, measure.roundToPx(holder.x), measure.roundToPx(holder.y))
            Unit
        }
        3 -> {
            val holder = receiver as ViewHost
            val handle = data as View
            // Attaches the view at once and returns a disposable built from the same holder and
            // view.
            holder.attach(handle)
            ViewDisposable(6, holder, handle)
        }
        4 -> {
            val holder = receiver as ValueSink
            val parent = data as ValueListener?
            holder.send(p1)
            // The sink always receives the value first; the listener is optional and skipped when
            // null.
            parent?.onValue(p1)
            Unit
        }
        5 -> {
            val holder = receiver as Recomposer
            val parent = data as Throwable?
            val cause = p1 as Throwable?
            synchronized(holder.stateLock) {
                val closeCause = if (parent != null) {
                    // A cancellation cause is dropped, and any other cause is attached to the
                    // parent as suppressed, so the parent stays the reported cause.
                    if (cause != null && cause !is CancellationException) {
                        parent.addSuppressed(cause)
                    }
                    parent
                } else {
                    // With no parent throwable the close cause becomes null even when a cause was
                    // passed.
                    null
                }
                holder.closeCause = closeCause
                val recomposerState = holder.stateCell
                recomposerState.updateState(null, RunnerState.ShutDown)
            }
            Unit
        }
        6 -> {
            val basePath = receiver as String
            @Suppress("UNCHECKED_CAST")
            val map = data as LinkedHashMap<String, ByteArray>
            val matchResult = p1 as MatchResult
            var tag = matchResult.value
            // Takes the first double-quoted src value in the matched tag; a tag without one is
            // returned unchanged.
            val src = Regex("src=\"([^\"]+)\"").find(tag)?.groupValues?.get(1)
            // Inline images that are not already data URIs
            if (src != null && !src.startsWith("data:")) {
                // Resolves src against the base path so it can match keys of the byte map; when no
                // bytes are stored for that path the tag is left as it was.
                val path = PathResolver.resolve(basePath, src)
                val bytes = map[path]
                if (bytes != null) {
                    // The extension after the last dot picks the MIME type without regard to case,
                    // and any other or missing extension falls back to JPEG, so "a/B.PNG" gives
                    // image/png.
                    val mimeType = when (path.substringAfterLast('.').lowercase()) {
                        "gif" -> "image/gif"
                        "png" -> "image/png"
                        "svg" -> "image/svg+xml"
                        "webp" -> "image/webp"
                        else -> "image/jpeg"
                    }
                    // The whole tag is replaced, so attributes other than src are dropped; NO_WRAP
                    // keeps the base64 text on one line inside the attribute.
                    tag = "<img alt=\"\" style=\"max-width:100%;height:auto\" src=\"data:" + mimeType + ";base64," +
                        Base64.encodeToString(bytes, Base64.NO_WRAP) + "\"/>"
                }
            }
            tag
        }
        7 -> {
            val holder = receiver as HandlerDispatcher
            val item = data as CaptureRunnable
            // Removes only posts of this runnable that are still queued on the handler; one
            // already running is not stopped.
            holder.handler.removeCallbacks(item)
            Unit
        }
        8 -> {
            val holder = receiver as DocumentInfo
            val group = data as PageLayout
            // Looks up the line for the given index, giving its first item index and its list of
            // spans.
            val pair = holder.lineInfo(p1 as Int)
            var nextIndex = pair.firstIndex
            val nextItems = pair.spans
            val result = ArrayList<Any?>(nextItems.size)
            var offset = 0
            var index = 0
            while (index < nextItems.size) {
                // Each span's packed value, cut to Int, is the number of slots that item covers,
                // and offset counts the slots used before it; with firstIndex 5 and spans 2 and 1,
                // item 5 gets constraints from slot 0 with width 2 and item 6 from slot 2 with
                // width 1.
                val pageCount = (nextItems[index] as SpanValue).packedValue.toInt()
                val rect = group.childConstraints(offset, pageCount)
                result.add(Pair(nextIndex, PackedConstraints(rect)))
                nextIndex++
                offset += pageCount
                index++
            }
            result
        }
        9 -> {
            val holder = receiver as PageLayout
            val outerContent = data as PageContentFactory
            val pageIndex = p1 as Int
            val info = holder.documentInfo
            val lineCount = info.slotCount
            val lineState = info.spanCountOf(pageIndex)
            val lineRange = holder.childConstraints(0, lineState)
            // The line is built from offset 0 with the page's span count and the factory's own
            // spacing, and the constraints are taken from slot 0 to match.
            outerContent.createLine(pageIndex, 0, lineState, outerContent.spacing, lineRange)
        }
        10 -> {
            val pages = receiver as List<*>
            @Suppress("UNCHECKED_CAST")
            val content = data as Function1<Any?, Any?>
            val bridge = p1 as LazyListScope
            val pageCount = pages.size
            val key = ItemKeyLambda(7, pages)
            val pageDecorator2 = PageItemContent2(pages, content, 1)
            // One item per page; the second argument is null here, whereas selector 11 passes a
            // key getter in that place.
            bridge.items(pageCount, null, key, ComposableLambda(802480018, pageDecorator2, true))
            Unit
        }
        11 -> {
            val items = receiver as ArrayList<*>
            val decorator = data as StateLambda
            val bridge = p1 as LazyListScope
            val idLambda = ItemIdLambda(15)
            val size = items.size
            val key = ListItemGetter(9, idLambda, items)
            val pageListItemContent = ItemTypeGetter(4, items)
            val pageDecorator4 = PageItemContent2(items, decorator, 2)
            // One item per element, with a key getter built on the id lambda and a type getter
            // over the same list.
            bridge.items(size, key, pageListItemContent, ComposableLambda(802480018, pageDecorator4, true))
            Unit
        }
        12 -> {
            @Suppress("UNCHECKED_CAST")
            val elements = receiver as List<PendingResult>
            val holder = data as AwaiterRegistry
            val cause = p1 as Throwable?
            if (cause != null) {
                var index = 0
                val size = elements.size
                while (index < size) {
                    (elements[index] as PendingResultImpl).fail(cause)
                    index++
                }
            } else {
                for (element in elements) {
                    (element as PendingResultImpl).complete(Unit)
                }
            }
            // Removal comes only after every result is settled, and is done under the registry
            // lock that guards its awaiters.
            synchronized(holder.lock) {
                holder.awaiters.removeAll(elements)
            }
            Unit
        }
        13 -> {
            val holder = receiver as ActiveJobs
            val page = data as CompletionSignal
            synchronized(holder.lock) {
                // Drops this signal from the active jobs under the lock that guards them.
                holder.jobs.remove(page)
            }
            Unit
        }
        14 -> {
            val holder = receiver as RequestNode
            val page = data as RequestState
            val pageState = Unit
            // The pending handle is cancelled and cleared before completing, so a second call
            // finds nothing to cancel.
            holder.pendingHandle?.cancel()
            holder.pendingHandle = null
            page.completion?.complete(pageState)
            // Clearing completion makes a later call skip completing it again.
            page.completion = null
            pageState
        }
        15 -> {
            val holder = receiver as RequestSession
            val element = data
            holder.tracker.track(element)
            // Tracks the element first, then returns a disposable over the same session and
            // element.
            ViewDisposable(7, holder, element)
        }
        16 -> {
            val owner = receiver as RequestOwner
            val payload = data as RequestPayload
            val scopes = p1 as Map<*, *>
            // A new session is built on each call; the scopes map comes from the argument while
            // owner and payload are fixed.
            RequestSession(owner, scopes, payload)
        }
        17 -> {
            val holder = receiver as MutableState<*>
            val wrapper = data as ArrayList<*>
            val targetState = p1 as MeasureScope
            val page = ListPart(1, wrapper)
            // inPlacement is true only while the ListPart runs over the list.
            targetState.inPlacement = true
            page.invoke(targetState)
            targetState.inPlacement = false
            holder.value
            Unit
        }
        18 -> {
            val holder = receiver as SettingsStore
            @Suppress("UNCHECKED_CAST")
            val bitmap = data as MutableState<Any?>
            val pickedFile = p1 as SelectedFile
            // The state keeps the whole selected file, while only its name is saved to the store.
            bitmap.value = pickedFile
            holder.save(pickedFile.name)
            Unit
        }
        19 -> {
            val pages = receiver as List<*>
            @Suppress("UNCHECKED_CAST")
            val state = data as MutableState<Any?>
            val lazyList = p1 as LazyListScope
            val size = pages.size
            val key = ItemKeyLambda(8, pages)
            val pageListItemContent = PageListItemContent(pages, state, 1)
            // One item per page, keyed by ItemKeyLambda, with content that can read and write the
            // shared state.
            lazyList.items(size, null, key, ComposableLambda(2039820996, pageListItemContent, true))
            Unit
        }
        20 -> {
            @Suppress("UNCHECKED_CAST")
            val holderMap = receiver as MutableMap<String, String>
            val key = data as String
            // Overwrites any value already stored under the key.
            holderMap[key] = p1 as String
            Unit
        }
        21 -> {
            val current = receiver as Document?
            @Suppress("UNCHECKED_CAST")
            val listener = data as Function1<Document?, Any?>
            val doc = p1 as Document?
            if (current != doc) {
                listener.invoke(doc)
            }
            Unit
        }
        22 -> {
            val state = receiver as OverlayState
            val bitmap = data as ImageData
            val value = p1 as DrawTarget
            // The content is always drawn first, so the image lands on top of it, and only while
            // either visibility flag is true.
            value.drawContent()
            // Both state values are cast to Boolean, so a null or a non-Boolean value fails here.
            if ((state.primaryVisible.value as Boolean) || (state.secondaryVisible.value as Boolean)) {
                DrawScope.drawImage(value, bitmap, 0L, 0L, 0.0f, null, 126)
            }
            Unit
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val state = receiver as MutableState<Any?>
            val listener = data as ListenerToken
            // The call argument is not read; only the state and the token go into the disposable.
            ViewDisposable(8, state, listener)
        }
    }
}
