/*
 * Turns a stored document into something a WebView can show. `render` picks a conversion by the
 * document's kind and returns a `Rendered` built from three parts: HTML text, a base URL for
 * relative references, and, for images only, a file URI instead of HTML. Text, Markdown and RTF
 * are decoded by `readTextSafe` and passed to `DocumentViewer.buildHtml`. ODT and EPUB are
 * unzipped into memory by `readZipEntries`, rewritten with regular expressions into body HTML, and
 * wrapped by `page` in the shared stylesheet. DOCX bytes are embedded as Base64 in a page whose
 * script converts them with mammoth. The object keeps no mutable state, and each call reads the
 * file again.
 */
package app.document3

import android.content.Context
import android.net.Uri
import android.util.Base64
import app.data.DocKind as DocumentType
import app.data.RecentDoc as DocumentInfo
import app.document3.RenderedDocument as Rendered
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.charset.CodingErrorAction
import java.util.zip.ZipInputStream

/**
 * Converts a [DocumentInfo] into a self-contained HTML page that the WebView can
 * display, or into a URL to load directly.
 */
object DocumentRenderer {

    /**
     * The existence check comes first so every branch below can read the file without its own
     * check. The `when` has no else branch, so each new document kind needs a branch here.
     */
    fun render(context: Context, doc: DocumentInfo): Rendered {
        val file = File(doc.path)
        if (!file.exists()) {
            // A missing file yields a styled hint page rather than an exception, and it is
            // resolved against the app's asset folder like the other generated pages.
            return Rendered(shell("The file is missing from storage."), ASSET_BASE, null)
        }

        return when (doc.kind) {
            DocumentType.PDF -> {
                // PDFs are not converted here; this returns only a hint page.
                Rendered(shell("Use the PDF viewer for this file."), ASSET_BASE, null)
            }

            DocumentType.TEXT -> {
                // `readTextSafe` strips a UTF-8 BOM and falls back to Latin-1, so any byte content
                // produces a string.
                val raw = file.readTextSafe()
                Rendered(DocumentViewer.buildHtml(raw, markdown = false), ASSET_BASE, null)
            }
            DocumentType.OTHER -> {
                // OTHER follows exactly the same path as TEXT and is shown as plain, non-Markdown
                // text.
                val raw = file.readTextSafe()
                Rendered(DocumentViewer.buildHtml(raw, markdown = false), ASSET_BASE, null)
            }
            DocumentType.MARKDOWN -> {
                val raw = file.readTextSafe()
                // This is the same as TEXT except that the Markdown flag is on.
                Rendered(DocumentViewer.buildHtml(raw, markdown = true), ASSET_BASE, null)
            }

            DocumentType.HTML -> {
                // Render the user's own HTML, but resolve its relative references
                // (images, stylesheets) against the file's own folder.
                val raw = file.readTextSafe()
                val base = "file://" + file.parentFile?.absolutePath + "/"
                // The user's HTML is returned as read and is not wrapped by `page`, so neither the
                // shared stylesheet nor the page's Content-Security-Policy meta tag is added.
                Rendered(raw, base, null)
            }

            DocumentType.DOCX -> {
                // The whole file is loaded into memory before encoding.
                val bytes = file.readBytes()
                // NO_WRAP keeps the Base64 on one line. That matters because `docxShell` places it
                // inside a JavaScript string literal, where a line break would end the literal.
                val b64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
                Rendered(docxShell(b64), ASSET_BASE, null)
            }
            DocumentType.DOC -> {
                // The .doc branch only explains the format limit; the file's bytes are never read.
                Rendered(
                    shell("Legacy .doc files use an old binary format that isn't supported. " +
                          "Open it in Word/Docs and save as .docx, then try again."),
                    ASSET_BASE, null
                )
            }
            DocumentType.ODT -> {
                // Only content.xml is used from the archive.
                val entries = file.readZipEntries()
                // If content.xml is absent, this gives an empty string, and `odtToHtml` then
                // returns an empty body.
                val xml = entries["content.xml"]?.toString(Charsets.UTF_8).orEmpty()
                val bodyHtml = odtToHtml(xml)
                Rendered(page(bodyHtml), ASSET_BASE, null)
            }
            DocumentType.RTF -> {
                val raw = file.readTextSafe()
                val text = rtfToText(raw)
                Rendered(DocumentViewer.buildHtml(text, markdown = false), ASSET_BASE, null)
            }
            DocumentType.EPUB -> {
                val entries = file.readZipEntries()
                val bodyHtml = epubToHtml(entries, file)
                Rendered(page(bodyHtml), ASSET_BASE, null)
            }

            DocumentType.IMAGE -> {
                // Loaded directly from its file:// URI.
                val uri = Uri.fromFile(file).toString()
                Rendered("", ASSET_BASE, uri)
            }
        }
    }

    // -------------------------------------------------------------------------
    // ODT -> HTML
    // -------------------------------------------------------------------------

    /**
     * A lightweight ODF text -> HTML conversion. It maps headings, paragraphs, spans,
     * tabs and line breaks, and strips the remaining markup.
     */
    private fun odtToHtml(contentXml: String): String {
        // Restrict to the <office:text> body.
        var s = contentXml.substringAfter("<office:text", "").substringAfter(">", "")
        // If the `<office:text` start tag was missing, `s` is already empty here. If the closing
        // tag is missing, everything after the opening tag is kept.
        val bodyEnd = s.indexOf("</office:text>")
        if (bodyEnd != -1) {
            s = s.substring(0, bodyEnd)
        }

        // Headings: text:h  -> <hN> / <h2>
        s = Regex("<text:h[^>]*outline-level=\"(\\d)\"[^>]*>").replace(s) { m ->
            "<h${minOf(1 + m.groupValues[1].toInt(), 6)}>"
        }
        // This runs after the outline-level rewrite above, which turned level N into h(N+1) capped
        // at 6: level 1 gives h2, and level 7 gives h6. Only one digit is matched, so a heading
        // with no level or a two-digit level is left for this line and becomes h2.
        s = s.replace(Regex("<text:h[^>]*>"), "<h2>").replace("</text:h>", "</h2>")
        // Paragraphs.
        s = Regex("<text:p[^>]*/>").replace(s, "<p></p>")
        // Self-closing paragraphs were rewritten just before this. Without that step, the open-tag
        // pattern would also match `<text:p/>` and leave an unclosed `<p>`.
        s = s.replace(Regex("<text:p[^>]*>"), "<p>").replace("</text:p>", "</p>")
        // Spans.
        s = s.replace(Regex("<text:span[^>]*>"), "<span>").replace("</text:span>", "</span>")
        // Tabs and line breaks.
        s = s.replace(Regex("<text:(tab|s)(\\s[^>]*)?/>"), "\u00A0\u00A0\u00A0\u00A0")
        // Each text:tab or text:s above became four non-breaking spaces, whatever count attribute
        // it carried.
        s = s.replace(Regex("<text:line-break[^>]*/>"), "<br/>")
        // Drop images / frames.
        s = s.replace(Regex("<draw:(frame|image)[^>]*>"), "")
             .replace(Regex("</draw:(frame|image)>"), "")
        // Remove any remaining namespaced elements.
        s = s.replace(Regex("</?[a-zA-Z]+:[^>]+>"), "")
        // Some namespaced tags may remain as bare tag names when unprefixed — strip them.
        s = s.replace(Regex("</?(office|draw|style|text|table|number|fo)[^>]*>"), "")
        // Unescape basic entities that may appear inside text.
        // &lt; &gt; &amp; stay as entities so the text is not read as markup.
        return s.replace("&quot;", "\"")
            .replace("&apos;", "'").replace("&nbsp;", "\u00A0")
    }

    // -------------------------------------------------------------------------
    // RTF -> plain text
    // -------------------------------------------------------------------------

    /** Strips the most common RTF control words, keeping the readable text. */
    private fun rtfToText(rtf: String): String {
        var s = rtf
        // \'xx hex char -> unicode char
        s = Regex("""\\'([0-9a-fA-F]{2})""").replace(s) {
            // The byte value maps directly to the same code point: `\'e9` gives 0xE9 = 233, which
            // is é.
            it.groupValues[1].toInt(16).toChar().toString()
        }
        // \uN? unicode escapes
        s = Regex("""\\u(-?\d+)\??""").replace(s) {
            // A trailing "?" after the number is consumed by the pattern.
            var code = it.groupValues[1].toInt()
            // Negative values are read as signed 16-bit and wrapped. For example, -4064 + 65536 =
            // 61472.
            if (code < 0) code += 65536
            code.toChar().toString()
        }
        // Common control words -> whitespace / nothing
        s = s.replace(Regex("""\\par(?![a-zA-Z])"""), "\n").replace(Regex("""\\line(?![a-zA-Z])"""), "\n")
             .replace(Regex("""\\tab(?![a-zA-Z])"""), "\t")
             .replace("\\{", "{").replace("\\}", "}").replace("\\\\", "\\")
        // Remove generic control words and groups
        s = Regex("""\\[a-zA-Z]+-?\d* ?""").replace(s, "")
        s = Regex("[{}]").replace(s, "")
        // Leading and trailing whitespace, including newlines produced from \par, is trimmed.
        return s.trim()
    }

    // -------------------------------------------------------------------------
    // EPUB -> HTML
    // -------------------------------------------------------------------------

    private fun epubToHtml(entries: Map<String, ByteArray>, file: File): String {
        // 1) locate the OPF package file via META-INF/container.xml.
        val containerXml = entries["META-INF/container.xml"]?.toString(Charsets.UTF_8)
        // The package path comes from container.xml's full-path attribute. If that is missing, it
        // falls back to the first .opf entry in archive order. If neither exists, a hint paragraph
        // is returned.
        val opfPath = containerXml
            ?.let { Regex("""full-path="([^"]+)"""").find(it)?.groupValues?.get(1) }
            ?: entries.keys.firstOrNull { it.endsWith(".opf", ignoreCase = true) }
            ?: return "<p class=\"hint\">This EPUB has no package file.</p>"

        // When the named package entry is missing, the result is an empty string, and `render`
        // wraps that as an empty page.
        val opf = entries[opfPath]?.toString(Charsets.UTF_8) ?: return ""
        // Chapter hrefs are relative to this folder. "OEBPS/content.opf" gives "OEBPS", and a
        // root-level "content.opf" gives "".
        val opfDir = opfPath.substringBeforeLast('/', "")

        // 2) manifest: id -> href
        val manifest = Regex("""<item\s[^>]+>""").findAll(opf)
            .map { it.value }
            .mapNotNull { tag ->
                val id = Regex("""id="([^"]+)"""").find(tag)?.groupValues?.get(1)
                val href = Regex("""href="([^"]+)"""").find(tag)?.groupValues?.get(1)
                // Items missing either attribute are dropped, and for duplicate ids `toMap` keeps
                // the last one.
                if (id != null && href != null) id to href else null
            }.toMap()

        // 3) spine order -> ordered hrefs
        val spineRefs = Regex("""<itemref[^>]*idref="([^"]+)"""").findAll(opf)
            .map { it.groupValues[1] }.toList()
        // The spine defines reading order. Idrefs with no manifest entry are skipped.
        val orderedHrefs = if (spineRefs.isNotEmpty()) {
            spineRefs.mapNotNull { manifest[it] }
        } else {
            // Without a spine, every manifest item is used in the order it appears in the OPF,
            // including non-chapter items. Entries that are not found are skipped later.
            manifest.values.toList()
        }

        // 4) concatenate each chapter's body content, resolving relative paths.
        val sb = StringBuilder()
        for (href in orderedHrefs) {
            // For example, "OEBPS" plus "Text/ch1.xhtml" resolves to "OEBPS/Text/ch1.xhtml".
            val chapterPath = resolvePath(opfDir, href)
            // A chapter missing from the archive is skipped rather than failing the whole book.
            val html = entries[chapterPath]?.toString(Charsets.UTF_8) ?: continue
            // Lift <body>...</body> inner content.
            val bodyRegex = Regex("""<body[^>]*>(.*)</body>""", RegexOption.DOT_MATCHES_ALL)
            // The match is greedy and DOT_MATCHES_ALL is set, so it runs to the last `</body>`. A
            // chapter without a body tag is used whole.
            var inner = bodyRegex.find(html)?.groupValues?.get(1) ?: html
            // Drop <script> elements.
            inner = inner.replace(Regex("""<script[^>]*>.*?</script>""", RegexOption.DOT_MATCHES_ALL), "")
            // Inline images as data URIs, resolving relative src against the chapter dir.
            val chapterDir = chapterPath.substringBeforeLast('/', "")
            // Images become data URIs so the page needs no access to the archive. A chapter in
            // "OEBPS/Text" with src "../Images/a.png" reads entry "OEBPS/Images/a.png".
            inner = inner.replace(Regex("""<img[^>]+>""")) { m ->
                val tag = m.value
                // A tag without a quoted src is kept unchanged.
                val src = Regex("""src="([^"]+)"""").find(tag)?.groupValues?.get(1) ?: return@replace tag
                val imgPath = resolvePath(chapterDir, src)
                // A src that does not match an archive entry is also left unchanged.
                val bytes = entries[imgPath] ?: return@replace tag
                // The MIME type is chosen from the file extension, and any other extension is
                // labelled JPEG.
                val mime = when {
                    imgPath.endsWith(".png", true) -> "image/png"
                    imgPath.endsWith(".gif", true) -> "image/gif"
                    imgPath.endsWith(".webp", true) -> "image/webp"
                    imgPath.endsWith(".svg", true) -> "image/svg+xml"
                    else -> "image/jpeg"
                }
                val dataUri = "data:$mime;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP)
                // Only the quoted src attribute is rewritten, and the other attributes of the tag
                // stay as they were.
                tag.replace(Regex("""src="([^"]+)""""), "src=\"$dataUri\"")
            }
            // Drop <link> elements.
            inner = inner.replace(Regex("""</?link[^>]*>"""), "")
            // Each chapter gets its own section, which the stylesheet separates with a bottom
            // border, except for the last chapter.
            sb.append("<section class=\"chapter\">").append(inner).append("</section>")
        }
        // An empty builder means no chapter entry was found, so a hint paragraph is shown instead
        // of a blank page.
        return if (sb.isEmpty()) "<p class=\"hint\">No readable chapters were found in this EPUB.</p>" else sb.toString()
    }

    // -------------------------------------------------------------------------
    // Shells
    // -------------------------------------------------------------------------

    private const val ASSET_BASE = "file:///android_asset/"

    /**
     * Both `page` and `docxShell` inline this stylesheet, so the two shells look alike.
     */
    private const val PAGE_STYLE = """:root { color-scheme: light; }
* { box-sizing: border-box; }
html, body { margin: 0; padding: 0; background: #FFFFFF; }
body {
  color: #14253A;
  font-family: Inter, 'Segoe UI', Roboto, Arial, sans-serif;
  font-size: 17px;
  line-height: 1.62;
  padding: 22px 20px 60px;
  max-width: 780px;
  margin: 0 auto;
  overflow-wrap: break-word;
}
h1, h2, h3, h4 { line-height: 1.22; margin: 1.5em 0 0.5em; font-weight: 600; }
h1 { font-size: 1.85em; margin-top: 0.6em; }
h2 { font-size: 1.42em; }
h3 { font-size: 1.18em; }
p { margin: 0 0 0.85em; }
a { color: #2E7CF6; }
img { max-width: 100%; height: auto; border-radius: 4px; }
pre, code, kbd, samp {
  font-family: ui-monospace, 'Cascadia Code', Menlo, Consolas, monospace;
  font-size: 0.86em;
}
pre {
  background: #F1F5FB;
  border: 1px solid #D7DEE8;
  border-radius: 8px;
  padding: 12px 14px;
  overflow-x: auto;
  white-space: pre-wrap;
  line-height: 1.5;
}
code { background: #F1F5FB; border-radius: 4px; padding: 1px 4px; }
pre code { background: none; padding: 0; }
blockquote {
  margin: 1em 0; padding: 2px 0 2px 16px;
  border-left: 3px solid #00C2A8; color: #51627A;
}
table { border-collapse: collapse; width: 100%; margin: 1em 0; font-size: 0.92em; }
th, td { border: 1px solid #D7DEE8; padding: 7px 9px; text-align: left; vertical-align: top; }
th { background: #F1F5FB; }
ul, ol { padding-left: 1.4em; }
li { margin: 0.25em 0; }
hr { border: none; border-top: 1px solid #D7DEE8; margin: 1.6em 0; }
.hint { color: #51627A; font-style: italic; }
.chapter { margin-bottom: 2.2em; padding-bottom: 1.2em; border-bottom: 1px solid #E5E7EB; }
.chapter:last-child { border-bottom: none; }
pre.text { white-space: pre-wrap; background: none; border: none; padding: 0;
           font-family: ui-monospace, Menlo, Consolas, monospace; font-size: 0.92em; line-height: 1.55; }
::selection { background: #CFE0FF; }"""

    /** Wraps already-built HTML body content in the styled page. */
    private fun page(body: String) = """
        <!doctype html>
        <html><head>
        <meta charset="utf-8">
        <meta http-equiv="Content-Security-Policy" content="script-src 'none'; object-src 'none'">
        <meta name="viewport" content="width=device-width, initial-scale=1">
        <style>$PAGE_STYLE</style>
        </head><body><article id="content">$body</article></body></html>
    """.trimIndent()

    /**
     * The message is inserted without escaping, and `render` passes only fixed strings to it.
     */
    private fun shell(message: String) = page("<p class=\"hint\">$message</p>")

    /**
     * This page has its own head because `page`'s policy sets script-src 'none'. The script here
     * must run, and mammoth.browser.min.js is resolved against the asset base URL that `render`
     * pairs with this page. In the browser, `atob` decodes the Base64, each character becomes one
     * byte of a Uint8Array, and mammoth's HTML replaces the placeholder. An empty result shows an
     * empty-document hint, and a rejected promise or a thrown error shows its message.
     */
    private fun docxShell(base64: String) = """        <!doctype html>
        <html><head>
        <meta charset="utf-8">
        <meta name="viewport" content="width=device-width, initial-scale=1">
        <style>$PAGE_STYLE</style>
        <script src="mammoth.browser.min.js"></script>
        </head><body>
        <article id="content"><p class="hint">Rendering document\u2026</p></article>
        <script>
        (function () {
          try {
            const bytes = Uint8Array.from(atob("$base64"), c => c.charCodeAt(0));
            mammoth.convertToHtml({ arrayBuffer: bytes.buffer })
              .then(function (result) {
                document.getElementById("content").innerHTML = result.value ||
                  '<p class="hint">This document appears to be empty.</p>';
              })
              .catch(function (err) {
                document.getElementById("content").innerHTML =
                  '<p class="hint">Could not render this Word file: ' + err + '</p>';
              });
          } catch (e) {
            document.getElementById("content").innerHTML =
              '<p class="hint">Could not read this file: ' + e + '</p>';
          }
        })();
        </script>
        </body></html>
    """.trimIndent()

    // -------------------------------------------------------------------------
    // File helpers
    // -------------------------------------------------------------------------

    private fun java.io.File.readTextSafe(): String {
        // Read bytes and strip a UTF-8 BOM if present, then decode.
        var bytes = readBytes()
        // The three bytes EF BB BF are the UTF-8 byte order mark, and removing them keeps the mark
        // out of the decoded text.
        if (bytes.size >= 3 && bytes[0] == 0xEF.toByte() && bytes[1] == 0xBB.toByte() && bytes[2] == 0xBF.toByte()) {
            bytes = bytes.copyOfRange(3, bytes.size)
        }
        // Strict UTF-8 first; fall back to Latin-1 when the bytes aren't valid UTF-8.
        return runCatching {
            // With REPORT, invalid input throws instead of becoming replacement characters.
            // `runCatching` then falls back to Latin-1, which decodes any byte, so a lone 0xE9
            // becomes é.
            Charsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(bytes))
                .toString()
        }.getOrElse { String(bytes, Charsets.ISO_8859_1) }
    }

    /** Read a ZIP archive's entries into memory (used for EPUB/ODT). */
    private fun java.io.File.readZipEntries(): Map<String, ByteArray> {
        // Insertion order follows the archive, and EPUB's fallback search for a .opf entry relies
        // on that order.
        val out = LinkedHashMap<String, ByteArray>()
        ZipInputStream(BufferedInputStream(FileInputStream(this))).use { zis ->
            var entry = zis.nextEntry
            var total = 0L
            // The 220 MiB total is checked only before each entry, so the last entry read can
            // carry the total past it.
            val maxTotal = 220L * 1024 * 1024
            while (entry != null && total < maxTotal) {
                if (!entry.isDirectory) {
                    val buffer = ByteArrayOutputStream()
                    val chunk = ByteArray(32 * 1024)
                    var read = zis.read(chunk)
                    var entryBytes = 0
                    while (read > 0) {
                        // Once an entry reaches 12 MiB, `allowed` becomes 0, and the loop keeps
                        // reading to the end of the entry while storing nothing. A 40 MiB entry is
                        // therefore kept as its first 12 MiB.
                        val allowed = minOf(read, 12 * 1024 * 1024 - entryBytes)
                        buffer.write(chunk, 0, allowed)
                        entryBytes += allowed
                        read = zis.read(chunk)
                    }
                    val data = buffer.toByteArray()
                    out[entry.name] = data
                    total += data.size
                }
                // `closeEntry` is called for directories too, so `nextEntry` starts at the
                // following entry.
                zis.closeEntry()
                entry = zis.nextEntry
            }
        }
        return out
    }

    /** Resolve [relative] against [baseDir] following simple '.'/'..' segments. */
    private fun resolvePath(baseDir: String, relative: String): String {
        // "." and empty segments are skipped, and ".." pops a segment. "OEBPS/Text" with
        // "../Images/a.png" gives OEBPS, Images, a.png.
        val parts = ArrayDeque<String>()
        val full = if (baseDir.isBlank()) relative else "$baseDir/$relative"
        for (seg in full.split('/')) {
            when (seg) {
                "", "." -> {}
                ".." -> if (parts.isNotEmpty()) parts.removeLast()
                else -> parts.addLast(seg)
            }
        }
        // Extra ".." segments at the top are dropped, and leading slashes are lost, so the result
        // always matches archive entry names without a leading "/".
        return parts.joinToString("/")
    }
}
