/*
 * Robolectric UI tests for the document viewer, checking what its WebView is told to load. Each
 * test writes a file into the store's library and records it as id v1. It then composes
 * DocumentViewer.showDocument for that id and reads the shadow WebView. The show helper polls the
 * activity's view tree with webViewIn until the WebView reports either loaded HTML data or a
 * loaded URL, so assertions never see an empty shadow. Page checks pull the base URL, script
 * sources and the Base64 payload out of the loaded HTML. The ODT and RTF case calls
 * DocumentRenderer.render directly, without the screen.
 */
package app.document3

import android.app.Application
import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import app.DeclareComponentActivity
import app.data.DocKind
import app.data.DocumentStore
import app.data.RecentDoc
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import kotlinx.coroutines.test.StandardTestDispatcher

@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class DocumentViewerTest {
    /**
     * The StandardTestDispatcher is passed to the rule as the coroutine context for composition
     * effects.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>(StandardTestDispatcher())

    /**
     * RuleChain makes DeclareComponentActivity the outer rule, so it starts before the compose
     * rule launches ComponentActivity and ends after it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclareComponentActivity()).around(compose)

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val store = DocumentStore(context)

    /**
     * Depth-first search for the first WebView under a view. It returns null while none is
     * attached, which lets show keep polling.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    /** Opens the viewer on a library document [name] holding [bytes]; returns its WebView once it has loaded something. */
    private fun show(name: String, bytes: ByteArray, kind: DocKind): Pair<File, ShadowWebView> {
        val file = File(store.libraryDir, name).apply { writeBytes(bytes) }
        // The saved record points at the file's path under id v1, the same id showDocument is
        // asked to open.
        store.saveDocuments(listOf(RecentDoc("v1", name, file.path, kind = kind)))
        compose.setContent { DocumentViewer.showDocument(store, "v1", {}, {}) }
        var web: ShadowWebView? = null
        // Waits up to 5 seconds. Either loadDataWithBaseURL or loadUrl counts as loaded: the
        // HTML-based kinds below use the former, and images use the latter.
        compose.waitUntil(5_000) {
            web = webViewIn(compose.activity.window.decorView)?.let { shadowOf(it) }
            web?.run { lastLoadDataWithBaseURL != null || lastLoadedUrl != null } == true
        }
        // The non-null assertion holds because waitUntil only returns once the condition, which
        // needs a shadow, was true; otherwise it throws on timeout.
        return file to web!!
    }

    /** The page's scripts that load from the asset base. */
    private fun scriptsOf(html: String) = Regex("<script src=\"([^\"]+)\"").findAll(html).map { it.groupValues[1] }.toList()

    @Test
    fun markdownPageCarriesTheTextForMarkedFromTheAssets() {
        // The text includes non-ASCII characters, so the Base64 round trip below also checks UTF-8
        // encoding and decoding.
        val text = "# Notes\n\nSome *text* \u2014 caf\u00e9"
        val (_, web) = show("notes.md", text.toByteArray(), DocKind.MARKDOWN)
        val page = web.lastLoadDataWithBaseURL
        // Markdown pages are based at the asset folder, so the relative script src resolves to a
        // bundled asset.
        assertEquals("file:///android_asset/", page.baseUrl)
        assertTrue(page.data.contains("marked.parse(text)"))
        // The page passes the source to atob as a Base64 string. The regex captures that argument
        // so it can be decoded and compared with the original text.
        val embedded = Regex("atob\\(\"([^\"]+)\"\\)").find(page.data)!!.groupValues[1]
        assertEquals(text, String(Base64.decode(embedded, Base64.DEFAULT), Charsets.UTF_8))
        // Exactly one external script is referenced; the next assertion confirms that asset really
        // exists and contains the library's name.
        assertEquals(listOf("marked.min.js"), scriptsOf(page.data))
        assertTrue(context.assets.open("marked.min.js").reader().readText().contains("marked"))
    }

    @Test
    fun htmlPageIsTheFileItselfBasedAtItsFolder() {
        val html = "<html><body><h1>Minutes</h1><img src=\"chart.png\"></body></html>"
        val (file, web) = show("minutes.html", html.toByteArray(), DocKind.HTML)
        val page = web.lastLoadDataWithBaseURL
        // HTML files are loaded verbatim, not wrapped in a generated page.
        assertEquals(html, page.data)
        // The base URL is the file's folder plus a trailing slash, so relative references such as
        // the image resolve next to the file.
        assertEquals("file://" + file.parentFile!!.absolutePath + "/", page.baseUrl)
    }

    @Test
    fun docxPageCarriesTheFileForMammothFromTheAssets() {
        val bytes = byteArrayOf(0x50, 0x4B, 3, 4, 1, 2, 3)
        val (_, web) = show("report.docx", bytes, DocKind.DOCX)
        val page = web.lastLoadDataWithBaseURL
        // The check expects the bytes inside the page as one unwrapped Base64 string, as NO_WRAP
        // produces.
        assertTrue(page.data.contains(Base64.encodeToString(bytes, Base64.NO_WRAP)))
        assertEquals(listOf("mammoth.browser.min.js"), scriptsOf(page.data))
        assertTrue(context.assets.open("mammoth.browser.min.js").reader().readText().contains("convertToHtml"))
    }

    @Test
    fun imageIsLoadedByItsFileUrl() {
        val (file, web) = show("photo.png", byteArrayOf(1, 2, 3), DocKind.IMAGE)
        // Images skip HTML generation: the WebView loads the file's file: URI directly.
        assertEquals(Uri.fromFile(file).toString(), web.lastLoadedUrl)
    }

    @Test
    fun odtAndRtfPagesShowOnlyTheirText() {
        val odt = File(store.libraryDir, "memo.odt")
        // A minimal ODT: a zip with only content.xml, holding one paragraph with an escaped
        // less-than and a soft page break.
        ZipOutputStream(odt.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("content.xml"))
            zip.write("<office:text text:use-soft-page-breaks=\"true\"><text:p>1 &lt; 2<text:soft-page-break/> done</text:p></office:text>".toByteArray())
        }
        val odtPage = DocumentRenderer.render(context, RecentDoc("o", "memo.odt", odt.path, kind = DocKind.ODT)).html
        // The rendered paragraph keeps the entity escaped, drops the soft-page-break element and
        // sits inside the article with id content.
        assertTrue(odtPage.contains("<article id=\"content\"><p>1 &lt; 2 done</p></article>"))

        val rtf = File(store.libraryDir, "memo.rtf").apply { writeText("{\\rtf1\\pard Hello\\par}") }
        val rtfPage = DocumentRenderer.render(context, RecentDoc("r", "memo.rtf", rtf.path, kind = DocKind.RTF)).html
        // RTF text is embedded the same way as Markdown, as an atob argument, and decodes to the
        // bare word with no RTF control words left.
        val embedded = Regex("atob\\(\"([^\"]+)\"\\)").find(rtfPage)!!.groupValues[1]
        assertEquals("Hello", String(Base64.decode(embedded, Base64.DEFAULT), Charsets.UTF_8))
    }
}
