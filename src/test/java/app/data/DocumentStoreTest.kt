/*
 * Tests DocumentStore against Robolectric's real app storage. NamedFileProvider is registered for
 * the test.files authority in setUp, and it serves cache-dir bytes under any display name, so
 * imports can be given awkward names. Suspending calls run through runOnMainLooper, because the
 * store's updates return to the main thread. Several tests build a second DocumentStore on the
 * same context to show that records reached disk rather than staying in memory.
 */
package app.data

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.test.core.app.ApplicationProvider
import java.io.File
import app.runOnMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Serves files from the test's cache dir under a display name given in the Uri's last segment. */
class NamedFileProvider : ContentProvider() {
    override fun onCreate() = true
    private fun file(uri: Uri) = File(context!!.cacheDir, uri.pathSegments[0])
    override fun query(uri: Uri, projection: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    override fun getType(uri: Uri): String? = null
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class DocumentStoreTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(NamedFileProvider::class.java, "test.files")
    }

    /** A Uri whose provider names the bytes [displayName]. */
    private fun providedUri(displayName: String, bytes: ByteArray): Uri {
        // Every call overwrites the same src file, so a Uri serves the bytes of the latest call.
        File(context.cacheDir, "src").writeBytes(bytes)
        return Uri.parse("content://test.files/src/" + Uri.encode(displayName))
    }

    @Test
    fun importCopiesBytesUnderSanitisedUniqueNamesAndRecordsEachImport() = runOnMainLooper {
        val store = DocumentStore(context)
        val uri = providedUri("q3:report?.pdf", byteArrayOf(1, 2, 3))
        val progress = mutableListOf<String>()

        val first = store.importDocument(uri, { progress += it }, { error(it) })!!
        val second = store.importDocument(uri, {}, { error(it) })!!

        assertEquals(listOf("Importing document\u2026"), progress)
        assertEquals("q3:report?.pdf", first.name)
        assertEquals(DocKind.PDF, first.kind)
        // The colon and question mark each become an underscore, giving q3_report_.pdf, and the
        // stored name has something before that underscore. The display name keeps the original
        // characters.
        assertTrue(File(first.path).name.endsWith("_q3_report_.pdf"))
        assertNotEquals(first.id, second.id)
        assertNotEquals(first.path, second.path)
        assertTrue(File(second.path).readBytes().contentEquals(byteArrayOf(1, 2, 3)))
        // A fresh store reading from disk must list both imports, so the duplicate import was
        // recorded rather than merged.
        assertEquals(setOf(first.id, second.id), DocumentStore(context).documents.value.map { it.id }.toSet())
    }

    @Test
    fun unreadableUriReportsAnErrorAndRecordsNothing() = runOnMainLooper {
        val store = DocumentStore(context)
        var error: String? = null
        // The first segment is "absent", and there is no cacheDir/absent file, so opening the Uri
        // fails.
        val doc = store.importDocument(Uri.parse("content://test.files/absent/x.pdf"), {}, { error = it })
        assertNull(doc)
        assertEquals("Could not read that file", error)
        assertTrue(store.documents.value.isEmpty())
    }

    @Test
    fun missingOrMalformedRecentsLoadAsAnEmptyLibrary() {
        assertTrue(DocumentStore(context).documents.value.isEmpty())
        File(context.filesDir, "recents.json").writeText("{not json")
        assertTrue(DocumentStore(context).documents.value.isEmpty())
    }

    @Test
    fun tagsAreTrimmedDedupedAndCapped() = runOnMainLooper {
        val store = DocumentStore(context)
        val doc = store.importDocument(providedUri("a.txt", "x".toByteArray()), {}, {})!!
        // Of the 24 entries, trimming gives a, a, blank, b and t1..t20. Dropping the duplicate and
        // the blank leaves 22 tags, and the cap keeps the first 12: a, b, t1..t10.
        store.setTags(doc.id, listOf(" a", "a", " ", "b ") + (1..20).map { "t$it" })
        val tags = DocumentStore(context).findDocument(doc.id)!!.tags
        assertEquals(12, tags.size)
        assertEquals(listOf("a", "b", "t1"), tags.take(3))
    }

    @Test
    fun deletingADocumentTakesItsSideFiles() = runOnMainLooper {
        val store = DocumentStore(context)
        val doc = store.importDocument(providedUri("a.pdf", "%PDF".toByteArray()), {}, {})!!
        store.saveBookmarks(doc.id, listOf(PageBookmark(page = 1)))
        store.saveSignPlan(doc.id, SignPlan(recipients = listOf(SignRecipient(name = "A"))))
        store.annotationFile(doc.id).writeText("[]")
        assertTrue(store.bookmarkFile(doc.id).exists())

        store.deleteDocument(doc.id)

        assertFalse(File(doc.path).exists())
        assertFalse(store.bookmarkFile(doc.id).exists())
        assertFalse(store.annotationFile(doc.id).exists())
        // With its file deleted, the sign plan loads as SignPlan's default.
        assertEquals(SignPlan().recipients, store.loadSignPlan(doc.id).recipients)
        assertNull(store.findDocument(doc.id))
    }

    @Test
    fun annotationsWithRectsAndPointsSurviveAReload() {
        val store = DocumentStore(context)
        val annots = listOf(Annot(page = 2, kind = AnnotationType.FREEHAND, rect = Rect2(0.1f, 0.2f, 0.3f, 0.4f), points = listOf(Point(0.5f, 0.6f)), createdAt = 1L))
        // The file is written with the store's own json, so only loadAnnotations is under test.
        store.annotationFile("d").writeText(store.json.encodeToString(kotlinx.serialization.builtins.ListSerializer(Annot.serializer()), annots))
        val loaded = store.loadAnnotations("d")
        assertNotNull(loaded.singleOrNull())
        assertEquals(annots, loaded)
    }
}
