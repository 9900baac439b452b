/*
 * Packs several UI callbacks into one no-argument function object, where kind selects the work.
 * The kinds render strokes to a base64 PNG, build PdfMetadata from four texts, run a document
 * operation, move selected documents to Trash, delete a folder while moving its contents up, or
 * verify a key. The fields are reused, so onFinished, firstValue, secondValue and thirdValue hold
 * different types in each branch. Each secondary constructor fixes the slot order that its branch
 * casts. Branches 1, 3 and 4 always end by calling callback. The stroke render calls onEmpty when
 * nothing is drawn, and a failed key check writes an error message instead.
 */
package app.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.Base64
import app.data.DocFolder
import app.data.DocumentOperation
import app.data.DocumentStore
import app.data.RecentDoc
import app.license.LicenseSyncTask
import app.pdf3.PdfMetadata
import app.selection.SelectionActions
import billing.EntitlementStore
import billing.LicenseCodec
import billing.LicenseInfo
import billing.Payload
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import kotlin.math.roundToInt

/**
 * kind selects the branch in invoke. Kinds 0, 1, 4 and 5 come from the secondary constructors,
 * while kinds 2 and 3 have no constructor here and need the primary one.
 */
class DeferredAction(
    val onFinished: Any?,
    val callback: (Any?) -> Unit,
    val firstValue: Any?,
    val secondValue: Any?,
    val thirdValue: Any?,
    val kind: Int,
) : () -> Unit {

    /** Renders the drawn strokes to a PNG, or calls [onEmpty] when there is nothing to render. */
    constructor(
        callback: (Any?) -> Unit,
        onEmpty: () -> Unit,
        currentStroke: q2.v0_2,
        finishedStrokes: q2.v0_2,
        canvasSize: q2.v0_2,
    ) : this(onEmpty, callback, currentStroke, finishedStrokes, canvasSize, 0)

    /**
     * keywords goes into onFinished, so branch 1 builds PdfMetadata in title, author, subject,
     * keywords order.
     */
    constructor(
        callback: (Any?) -> Unit,
        title: q2.v0_2,
        author: q2.v0_2,
        subject: q2.v0_2,
        keywords: q2.v0_2,
    ) : this(keywords, callback, title, author, subject, 1)

    /**
     * The store goes into onFinished and scope into thirdValue, matching the casts in the else
     * branch.
     */
    constructor(
        store: EntitlementStore,
        callback: (Any?) -> Unit,
        scope: rb.a0_2,
        keyText: q2.v0_2,
        error: q2.v0_2,
    ) : this(store, callback, keyText, error, scope, 5)

    /**
     * The store goes into thirdValue, after currentFolderId and pendingDelete, which is the order
     * branch 4 reads them in.
     */
    constructor(
        folder: DocFolder,
        store: DocumentStore,
        callback: (Any?) -> Unit,
        currentFolderId: q2.v0_2,
        pendingDelete: q2.v0_2,
    ) : this(folder, callback, currentFolderId, pendingDelete, store, 4)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val onEmpty = onFinished as () -> Unit
                val currentStroke = firstValue as q2.v0_2
                val finishedStrokes = secondValue as q2.v0_2
                val canvasSize = thirdValue as q2.v0_2
                // The current stroke is appended only when it has points, so an empty current
                // stroke adds no empty entry.
                val all = if ((currentStroke.value as List<k3.b_2>).isEmpty()) {
                    finishedStrokes.value as List<List<k3.b_2>>
                } else {
                    (finishedStrokes.value as List<List<k3.b_2>>) + listOf(currentStroke.value as List<k3.b_2>)
                }
                // Width and height are packed into the two 32-bit halves of one long
                val packedSize = (canvasSize.value as b5.l_2).a
                // For example, a packed value of (1080 shl 32) or 720 gives width 1080 and height
                // 720.
                val width = (packedSize shr 32).toInt()
                val height = (packedSize and 0xffffffffL).toInt()
                val dataPng = if (width > 0 && height > 0 && all.isNotEmpty()) {
                    val w = 900
                    val widthF = width.toFloat()
                    // The bitmap is always 900 px wide, and its height follows the canvas aspect
                    // ratio clamped to 200..600. A 1080 by 720 canvas gives 720*900/1080 = 600,
                    // while 1080 by 1920 gives 1600, which is clamped to 600.
                    val h = (height * w / widthF).roundToInt().coerceIn(200, 600)
                    val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    val cv = Canvas(bmp)
                    val paint = Paint().apply {
                        isAntiAlias = true
                        color = Color.rgb(20, 33, 61)
                        style = Paint.Style.STROKE
                        strokeWidth = 7f
                        strokeCap = Paint.Cap.ROUND
                        strokeJoin = Paint.Join.ROUND
                    }
                    // Separate x and y scales fit the whole canvas into the bitmap, so a clamped
                    // height squeezes strokes vertically instead of cutting them off.
                    val scaleX = w / widthF
                    val scaleY = h.toFloat() / height
                    all.forEach { stroke ->
                        if (stroke.size >= 2) {
                            val path = Path()
                            stroke.forEachIndexed { i, point ->
                                val x = Float.fromBits((point.a shr 32).toInt()) * scaleX
                                val y = Float.fromBits((point.a and 0xffffffffL).toInt()) * scaleY
                                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                            }
                            cv.drawPath(path, paint)
                        }
                    }
                    val out = ByteArrayOutputStream()
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
                    // The bitmap is recycled only after compress has written the PNG bytes to out.
                    bmp.recycle()
                    Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
                } else {
                    null
                }
                // A zero width or height, or no strokes at all, calls onEmpty instead of callback.
                if (dataPng != null) callback(dataPng) else onEmpty()
            }

            1 -> {
                val document = PdfMetadata(
                    (firstValue as q2.v0_2).value.toString().trim(),
                    (secondValue as q2.v0_2).value.toString().trim(),
                    (thirdValue as q2.v0_2).value.toString().trim(),
                    (onFinished as q2.v0_2).value.toString().trim(),
                )
                callback(document)
            }

            // callback is handed to runDocumentOperation unchanged, and that call decides when it
            // is used.
            2 -> FormComposables.runDocumentOperation(
                onFinished as DocumentOperation,
                callback,
                firstValue as PageEditViewModel,
                secondValue as String,
                thirdValue as gb.e_2,
            )

            3 -> {
                val store = onFinished as DocumentStore
                val selectedIds = firstValue as q2.v0_2
                val confirmVisible = secondValue as q2.v0_2
                val selectionMode = thirdValue as q2.v0_2
                val n = (selectedIds.value as Set<String>).size
                // ids is a toSet copy and n is read at the same point, so later changes to
                // selectedIds by clearSelection do not alter them.
                val ids = (selectedIds.value as Set<String>).toSet()
                if (ids.isNotEmpty()) {
                    // Every document trashed in one action gets the same timestamp, and unselected
                    // documents keep their existing trashedAt.
                    val now = System.currentTimeMillis()
                    val trashed = (store.documents.value as Iterable<RecentDoc>)
                        .map { if (it.id in ids) it.copy(trashedAt = now) else it }
                    store.updateDocuments(trashed)
                }
                // The dialog is hidden and the selection cleared even when nothing was selected;
                // the message then reads "Moved 0 documents to Trash", and a single document gives
                // "document" with no s.
                confirmVisible.value = false
                SelectionActions.clearSelection(selectionMode, selectedIds)
                callback("Moved $n document${if (n != 1) "s" else ""} to Trash")
            }

            4 -> {
                val folder = onFinished as DocFolder
                val store = thirdValue as DocumentStore
                val currentFolderId = firstValue as q2.v0_2
                val pendingDelete = secondValue as q2.v0_2
                val folderId = folder.id
                // Leave the folder before it disappears
                if ((currentFolderId.value as String?) == folderId) {
                    currentFolderId.value = folder.parentId
                }
                val documents = store.documents
                val folders = store.folders
                // The new parent comes from the store's copy of the folder. When that id is no
                // longer in the store, no folder or document is changed.
                val removed = (folders.value as Iterable<DocFolder>).firstOrNull { it.id == folderId }
                if (removed != null) {
                    val children = (folders.value as Iterable<DocFolder>).filter { it.parentId == folderId }
                    // Child folders move up to the removed folder's parent
                    store.updateFolders(
                        (folders.value as Iterable<DocFolder>)
                            .filter { it.id != folderId }
                            .map { if (it.parentId == folderId) it.copy(parentId = removed.parentId) else it }
                    )
                    // Documents move up as well, so none are lost
                    if (children.isNotEmpty() ||
                        (documents.value as Iterable<RecentDoc>).any { it.folderId == folderId }
                    ) {
                        // Only documents directly in the removed folder move up; documents in its
                        // child folders stay with those folders.
                        store.updateDocuments(
                            (documents.value as Iterable<RecentDoc>)
                                .map { if (it.folderId == folderId) it.copy(folderId = removed.parentId) else it }
                        )
                    }
                }
                // pendingDelete is cleared and the message is sent whether or not the folder was
                // found.
                pendingDelete.value = null
                callback("Folder removed; documents were kept")
            }

            else -> {
                val keyState = onFinished as EntitlementStore
                val scope = thirdValue as rb.a0_2
                val keyText = firstValue as q2.v0_2
                val error = secondValue as q2.v0_2
                val input = keyText.value as String
                // All whitespace, inner as well as outer, is removed before parsing. The saved
                // copy below uses input.trim(), so it keeps any inner whitespace.
                val key = Regex("\\s+").replace(input.trim(), "")
                val license: LicenseInfo? = if (key.isNotEmpty()) {
                    val parts = key.split('.') // DKT1.payload.signature
                    // Any key other than exactly three dot-separated parts, with DKT1 as the
                    // first, becomes null without any decoding.
                    if (parts.size != 3 || parts[0] != "DKT1") null
                    else runCatching {
                        val url = java.util.Base64.getUrlDecoder()
                        // Restores the padding that base64url keys leave out
                        fun pad(s: String) = s + when (s.length % 4) { 2 -> "=="; 3 -> "="; else -> "" }
                        val payloadBytes = url.decode(pad(parts[1]))
                        val signatureBytes = url.decode(pad(parts[2]))
                        // The embedded key is decoded with the standard base64 decoder, not the
                        // URL one, and then read as X.509.
                        val keyBytes = java.util.Base64.getDecoder().decode(
                            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6QN08wS/oycQp6u/gmzxC9J6Es/x/NfN6nG2du9GCPWkAaYHfsqxxmFNeZlYpNtBUpFGOOUYJ0D7mCEeTnSM26VcXYyM+wnuYuGzvYlDe6XQY+rA1l5Yh9osk7cVy/KHEIE8/MZvouj70D+pvRHVvIONlnzV57bdSxliQMv11P4Sp4p2mxFdQz4o27D39QJP+Ztf8/70vzapOsfjzDqAB1a2O6dUJNO4DpM0qBGVwT5XbXh3ZfcKq0FYElUXoEJuXtgJJBzv4o82eq2aXBXsoLQEu3/o8hSMMhFArfCe2IAZdaG41X+qc6pxLASjGwStUMWiPJMgUC1PaBQ07CcxzwIDAQAB"
                        )
                        val pub = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(keyBytes))
                        val sign = Signature.getInstance("SHA256withRSA").apply {
                            initVerify(pub); update(payloadBytes)
                        }
                        // check throws when the signature does not match, and runCatching turns
                        // that throw into null, as it does for any decode or parse failure.
                        check(sign.verify(signatureBytes))
                        val obj = LicenseCodec.json.a(
                            Payload.serializer(),
                            payloadBytes.toString(Charsets.UTF_8),
                        ) as Payload
                        // The payload is parsed only after the signature passes, and it must have
                        // version 1 and edition pro.
                        check(obj.version == 1 && obj.edition == "pro")
                        // A blank email is stored as null.
                        LicenseInfo(obj.edition, obj.email?.takeIf { !it.isBlank() }, obj.issuedAt, obj.order)
                    }.getOrNull()
                } else null
                if (license != null) {
                    keyState.prefs
                        .edit()
                        .putBoolean("pro_unlocked", true)
                        .putString("pro_source", "license")
                        .putString("pro_email", license.email)
                        .putString("pro_license_key", input.trim())
                        .putLong("pro_activated_at", EntitlementStore.now())
                        .remove("pro_lease")
                        .apply()
                    keyState.proUnlocked.h(null, true)
                }
                // On failure only error is set; neither callback nor the sync task runs.
                if (license == null) {
                    error.value = "That key could not be verified. Check for missing characters."
                } else {
                    callback("Pro unlocked \u2014 thank you!")
                    // LicenseSyncTask is started on scope only after the preferences and
                    // proUnlocked have been updated.
                    rb.c0_2.w(scope, null, null, LicenseSyncTask(keyState, null, 1), 3)
                }
            }
        }
    }
}
