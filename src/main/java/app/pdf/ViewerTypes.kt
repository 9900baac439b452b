package app.pdf

import app.data.Rect2

/** The page tools of the viewer's tools sheet (PAGE_TOOLS in DocumentTools.kt). */
enum class ToolAction {
    ROTATE_ALL, ROTATE_CURRENT, REVERSE, INSERT_BLANK, MOVE, DELETE, EXTRACT, CROP, PAGE_NUMBERS,
    METADATA, WATERMARK, PROTECT, OPTIMIZE, EXPORT_ANNOTATED, EXPORT_TEXT, EXPORT_IMAGES, SPLIT,
    CLEAR_ANNOTATIONS
}

/** The page tools that ask for input before they run. */
enum class PageDialog { DELETE, EXTRACT, WATERMARK, PROTECT, PAGE_NUMBERS, INSERT_BLANK, CROP, MOVE, METADATA }

/** Where read aloud stands: idle, fetching the page text, or speaking. */
enum class ReadAloudState { IDLE, LOADING, SPEAKING }

/** How pages are tinted: as printed, sepia or night (inverted). */
enum class ReaderTheme { NORMAL, SEPIA, NIGHT }

/** What a tap on a page does; the viewer reads. */
enum class AccessMode { READ }

/** The annotation tool in use. */
enum class ToolMode { NORMAL }

/** A text selection: [text] from char [start] on [page], with its boxes relative to the page. */
data class NoteItem(val page: Int, val start: Int, val text: String, val rects: List<Rect2>)
