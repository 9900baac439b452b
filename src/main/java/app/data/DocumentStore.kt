package app.data

import android.content.Context
import android.net.Uri
import app.data.FileTypes
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class DocumentStore(context: Context) {
    internal val appContext = context.applicationContext
    internal val libraryDir = File(appContext.filesDir, "library").apply { mkdirs() }
    private val annotationsDir = File(appContext.filesDir, "annotations").apply { mkdirs() }
    private val signPlansDir = File(appContext.filesDir, "signplans").apply { mkdirs() }
    private val signaturesDir = File(appContext.filesDir, "signatures").apply { mkdirs() }
    private val bookmarksDir = File(appContext.filesDir, "bookmarks").apply { mkdirs() }
    private val recentsFile = File(appContext.filesDir, "recents.json")
    private val foldersFile = File(appContext.filesDir, "folders.json")
    internal val json = Json { ignoreUnknownKeys = true; prettyPrint = false }

    private val _documents = MutableStateFlow(loadDocuments())
    internal val documents: StateFlow<List<RecentDoc>> = _documents.asStateFlow()

    private val _folders = MutableStateFlow(loadFolders())
    internal val folders: StateFlow<List<DocFolder>> = _folders.asStateFlow()

    /** App-wide default signature image, kept in the signatures dir. */
    internal val defaultCover = File(signaturesDir, "default.png")

    /** Loads the user-created folders, sorted. */
    private fun loadFolders(): List<DocFolder> {
        // A missing, unreadable or malformed file yields an empty list instead of throwing. The
        // file stays as is until the next save.
        val loaded = runCatching {
            if (!foldersFile.exists()) emptyList()
            else json.decodeFromString(ListSerializer(DocFolder.serializer()), foldersFile.readText())
        }.getOrDefault(emptyList())
        // Sorted by order, then createdAt. saveFolders uses the same key, so loaded and saved
        // order agree.
        return loaded.sortedWith(compareBy({ it.order }, { it.createdAt }))
    }

    /** Replace the folder list (sorted) and persist it. */
    internal fun saveFolders(list: List<DocFolder>) {
        val sorted = list.sortedWith(compareBy({ it.order }, { it.createdAt }))
        runCatching { writeWhole(foldersFile, json.encodeToString(ListSerializer(DocFolder.serializer()), sorted)) }
            .onSuccess { _folders.value = sorted }
    }

    private fun loadDocuments(): List<RecentDoc> {
        val loaded = runCatching {
            if (!recentsFile.exists()) emptyList()
            else json.decodeFromString(ListSerializer(RecentDoc.serializer()), recentsFile.readText())
        }.getOrElse { emptyList() }
        // Recompute the transient file kind from name and MIME type.
        return loaded.map { it.copy(kind = detectKind(it.name, it.mime)) }
    }

    /** Replace the full recents list and persist it. */
    internal fun saveDocuments(list: List<RecentDoc>) {
        // The flow updates only once the list is on disk; a failed write leaves both as they were.
        runCatching { writeWhole(recentsFile, json.encodeToString(ListSerializer(RecentDoc.serializer()), list)) }
            .onSuccess { _documents.value = list }
    }

    /** Hex-encoded SHA-1 of [value]. */
    internal fun sha1Hex(value: String): String =
        MessageDigest.getInstance("SHA-1").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

    /** Copies a picked document into the library as a local working copy. */
    internal suspend fun importPdf(sourceUri: Uri, displayName: String? = null): File = withContext(Dispatchers.IO) {
        // Name order: explicit argument, then the provider's display name, then "document.pdf".
        val documentName = displayName ?: queryColumn(sourceUri, android.provider.OpenableColumns.DISPLAY_NAME) ?: "document.pdf"
        val safeName = sanitizeFileName(documentName)
        val target = uniqueFile(File(libraryDir, safeName))
        // A null stream from the resolver becomes an IllegalStateException. The target file is
        // only created once the stream opened.
        appContext.contentResolver.openInputStream(sourceUri)?.use { input ->
            target.outputStream().use { output -> input.copyTo(output) }
        } ?: error("Cannot read selected file")
        target
    }

    /** Copies [source] into the library under a sanitized, unique name. */
    internal suspend fun importFile(source: File, displayName: String): File = withContext(Dispatchers.IO) {
        val target = uniqueFile(File(libraryDir, sanitizeFileName(displayName)))
        // copyTo fails if the target exists. uniqueFile picks a free name first.
        source.copyTo(target)
        target
    }

    /**
     * Copies [source] into the library as a new document named [displayName] (a fresh id each
     * time) and records it; null when the copy fails, leaving the list unchanged.
     */
    internal suspend fun importPdf(source: File, displayName: String): RecentDoc? = withContext(Dispatchers.IO) {
        val id = sha1Hex("${source.absolutePath}${System.nanoTime()}")
        val target = uniqueFile(File(libraryDir, "${id.take(8)}_${sanitizeFileName(displayName)}"))
        if (runCatching { source.copyTo(target) }.isFailure) return@withContext null
        val mime = FileTypes.mimeTypeForName(displayName)
        val recent = RecentDoc(
            id = id, name = displayName, path = target.absolutePath, mime = mime, size = target.length(),
            lastOpened = System.currentTimeMillis(), kind = FileTypes.detectFileType(displayName, mime),
        )
        withContext(Dispatchers.Main) { saveDocuments(upsertDocument(documents.value, recent)) }
        recent
    }

    /** The first row's [column] for [uri] from its provider, or null. */
    private fun queryColumn(uri: Uri, column: String): String? = runCatching {
        appContext.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { c ->
            if (c.moveToFirst()) c.getString(0) else null
        }
    }.getOrNull()

    /** Replaces characters not allowed in file names, caps the length and falls back to "document" when blank. */
    internal fun sanitizeFileName(input: String): String {
        // Path separators, reserved characters and line breaks become "_", so "a/b:c.pdf" gives
        // "a_b_c.pdf". The 120-character cap counts the extension too.
        val cleaned = input.replace(Regex("[\\\\/:*?\"<>|\\n\\r]"), "_").take(120)
        return cleaned.ifBlank { "document" }
    }

    /**
     * Returns [preferred] when free; otherwise tries " (2)", " (3)" and so on before the extension
     * until a name is unused, so a taken "report.pdf" becomes "report (2).pdf".
     */
    internal fun uniqueFile(preferred: File): File {
        if (!preferred.exists()) return preferred
        val base = preferred.nameWithoutExtension
        val ext = preferred.extension
        var candidate: File
        var i = 2
        do {
            val name = if (ext.isEmpty()) "$base ($i)" else "$base ($i).$ext"
            candidate = File(preferred.parentFile, name)
            i++
        } while (candidate.exists())
        return candidate
    }

    /** Returns [list] with [document] in place of any entry with the same id. */
    internal fun upsertDocument(list: List<RecentDoc>, document: RecentDoc): List<RecentDoc> =
        list
            .filterNot { it.id == document.id }
            .plus(document)
            .sortedByDescending { it.createdAt }

    /**
     * pageCount is overwritten even when null.
     */
    internal fun setLastOpened(id: String, pageCount: Int?) {
        val now = System.currentTimeMillis()
        val updated = _documents.value.map { if (it.id == id) it.copy(pageCount = pageCount, lastOpened = now) else it }
        saveDocuments(updated)
    }

    fun toggleFavorite(id: String) {
        val updated = _documents.value.map { if (it.id == id) it.copy(pinned = !it.pinned) else it }
        saveDocuments(updated)
    }

    internal fun deleteDocument(id: String) {
        val removed = findDocument(id) ?: return
        // A failed delete of the document file is ignored, so side files and the list entry are
        // still removed.
        runCatching { File(removed.path).delete() }
        annotationFile(id).delete()
        bookmarkFile(id).delete()
        signPlanFile(id).delete()
        saveDocuments(_documents.value.filterNot { it.id == id })
    }

    /** Imports [uri] as a new library document; [onError] hears of a file that can't be read. */
    internal suspend fun importDocument(uri: Uri, onProgress: (String) -> Unit, onError: (String) -> Unit): RecentDoc? {
        onProgress("Importing document\u2026")
        return withContext(Dispatchers.IO) { loadUri(this@DocumentStore, uri) }
            ?: null.also { onError("Could not read that file") }
    }

    /** Imports [uri] as a new library document and returns its id; throws when the file can't be read. */
    internal suspend fun importFile(uri: Uri): String =
        withContext(Dispatchers.IO) { loadUri(this@DocumentStore, uri) }?.id ?: error("Cannot read selected file")

    /** Adds an empty text document named [name] (its extension gives .txt or .md) to the library. */
    internal fun createTextDocument(name: String): RecentDoc {
        // Adding nanoTime makes two documents with the same name get different ids.
        val id = sha1Hex(name + System.nanoTime())
        val file = uniqueFile(File(libraryDir, id.take(8) + "_" + sanitizeFileName(name))).apply { writeText("") }
        val doc = RecentDoc(id, name, file.absolutePath, "text/plain", file.length(), System.currentTimeMillis(), detectKind(name, "text/plain"), null)
        saveDocuments(upsertDocument(_documents.value, doc))
        return doc
    }

    internal fun findDocument(id: String): RecentDoc? = _documents.value.firstOrNull { it.id == id }

    /** Replace a document's #tag list (normalized, deduped, capped). An empty list clears it. */
    internal fun setTags(id: String, tags: List<String>) {
        // For example, [" a", "a", " "] gives ["a"]. Dedupe is case-sensitive, and only the first
        // 12 remaining tags are kept.
        val clean = tags.map { it.trim() }.filter { it.isNotBlank() }.distinct().take(12)
        val updated = _documents.value.map { if (it.id == id) it.copy(tags = clean) else it }
        saveDocuments(updated)
    }

    // ---- Bookmarks ----
    internal fun bookmarkFile(docId: String) = File(bookmarksDir, "$docId.json")

    internal fun setPage(page: Int, id: String) {
        // Negative pages clamp to 0. Nothing is written for an unknown id or an unchanged page, so
        // recents.json is not rewritten on every page event.
        val cleanPage = page.coerceAtLeast(0)
        val current = _documents.value.firstOrNull { it.id == id } ?: return
        if (current.page == cleanPage) return
        saveDocuments(_documents.value.map { if (it.id == id) it.copy(page = cleanPage) else it })
    }

    internal fun saveBookmarks(docId: String, bookmarks: List<PageBookmark>) {
        runCatching {
            // An empty list deletes the file instead of writing "[]".
            if (bookmarks.isEmpty()) bookmarkFile(docId).delete()
            else bookmarkFile(docId).writeText(json.encodeToString(ListSerializer(PageBookmark.serializer()), bookmarks))
        }
    }

    internal fun loadAnnotations(docId: String): List<Annot> {
        val serializer = ListSerializer(Annot.serializer())
        return runCatching { val file = annotationFile(docId); if (!file.exists()) emptyList() else json.decodeFromString(serializer, file.readText()) }
            .getOrDefault(emptyList())
    }

    internal fun loadSignPlan(docId: String): SignPlan {
        val serializer = SignPlan.serializer()
        return runCatching { val file = signPlanFile(docId); if (!file.exists()) SignPlan() else json.decodeFromString(serializer, file.readText()) }
            .getOrDefault(SignPlan())
    }

    internal fun saveSignPlan(docId: String, plan: SignPlan) {
        runCatching {
            // A plan with no recipients and no fields deletes its file. A missing file loads as
            // SignPlan().
            if (plan.recipients.isEmpty() && plan.fields.isEmpty()) signPlanFile(docId).delete()
            else signPlanFile(docId).writeText(json.encodeToString(SignPlan.serializer(), plan))
        }
    }

    internal fun annotationFile(docId: String) = File(annotationsDir, "$docId.json")

    private fun signPlanFile(docId: String) = File(signPlansDir, "$docId.json")

    // ---- Library screens: rename, trash, folders ----

    /** Renames a document and its working copy; null when [id] is unknown or the file can't be moved. */
    /** Stamps [ids] with one trashedAt time; they stay in the list until the trash is emptied. */
    internal fun moveToTrash(ids: Collection<String>) {
        val now = System.currentTimeMillis()
        saveDocuments(_documents.value.map { if (it.id in ids) it.copy(trashedAt = now) else it })
    }

    /** Permanently deletes every trashed document. */
    internal fun emptyTrash() {
        _documents.value.filter { it.trashedAt != null }.map { it.id }.forEach { deleteDocument(it) }
    }

    /** Files [ids] under [folderId]; null leaves them unfiled. */
    internal fun moveToFolder(ids: Collection<String>, folderId: String?) {
        saveDocuments(_documents.value.map { if (it.id in ids) it.copy(folderId = folderId) else it })
    }

    /** Creates a folder or project; null for a blank name or an unknown parent. Blank client or address is stored as null. */
    internal fun createFolder(name: String, parentId: String? = null, client: String? = null, address: String? = null): DocFolder? {
        if (name.isBlank()) return null
        if (parentId != null && _folders.value.none { it.id == parentId }) return null
        val folder = DocFolder(
            name = name.trim(),
            parentId = parentId,
            client = client?.trim()?.ifBlank { null },
            address = address?.trim()?.ifBlank { null },
        )
        saveFolders(_folders.value + folder)
        return folder
    }

    /** Renames a folder; false for a blank name or an unknown folder. */
    internal fun renameFolder(id: String, name: String): Boolean {
        if (name.isBlank() || _folders.value.none { it.id == id }) return false
        saveFolders(_folders.value.map { if (it.id == id) it.copy(name = name.trim()) else it })
        return true
    }

    /** Removes a folder; its subfolders and documents move up to its parent, so none are lost. */
    internal fun deleteFolder(id: String) {
        val removed = _folders.value.firstOrNull { it.id == id } ?: return
        saveFolders(_folders.value.filter { it.id != id }.map { if (it.parentId == id) it.copy(parentId = removed.parentId) else it })
        saveDocuments(_documents.value.map { if (it.folderId == id) it.copy(folderId = removed.parentId) else it })
    }

    companion object {
        @Volatile internal var instance: DocumentStore? = null

        // Double-checked locking on the volatile field means one instance per process. Only the
        // application context is kept.
        internal fun get(context: Context): DocumentStore =
            instance ?: synchronized(this) { instance ?: DocumentStore(context).also { instance = it } }

        /** File kind derived from a document's name and MIME type. */
        internal fun detectKind(name: String, mime: String?) = FileTypes.detectFileType(name, mime.orEmpty())
    }
}

/** Writes [text] to a temporary file and renames it over [file], so [file] is never left half written. */
internal fun writeWhole(file: File, text: String) {
    val tmp = File(file.path + ".tmp")
    tmp.writeText(text)
    check(tmp.renameTo(file)) { "rename failed" }
}
