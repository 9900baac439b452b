/*
 * Fills the library list scope with headers and item groups in a fixed order. The order is:
 * sections header, folder header, filter chips, tag chips, folders, pinned documents, other
 * documents, and a no-results entry. Each part is added only when its condition holds, so the
 * screen order follows this method. The query state governs several headers: a non-null value, or
 * allDocumentsOnly, adds the sections header, while only a null value adds the filter chips. Each
 * item group passes its list size together with key and type getters built over the same list, so
 * the count and the keys stay in step.
 */
package app.camera2

import android.content.Context
import app.data.DocFolder
import app.data.DocumentStore
import app.data.RecentDoc
import app.docs.ui.ListItemGetter
import app.docs.ui.ScreenContentLambda
import app.keys.KeySelector
import app.sections.SectionContent
import app.widgets.FilterChipsContent
import app.widgets.FolderSectionHeader
import app.widgets.IndexedKey
import app.widgets.SectionTitle

class LibraryListContent(
    val folder: DocFolder?,
    val tags: List<String>,
    val folders: ArrayList<DocFolder>,
    val pinnedDocuments: ArrayList<RecentDoc>,
    val otherDocuments: ArrayList<RecentDoc>,
    val visibleDocuments: ArrayList<RecentDoc>,
    val query: q2.v0_2<String?>,
    val allDocumentsOnly: q2.v0_2<Boolean>,
    val sections: List<*>,
    val labels: Map<String, String>,
    val documents: ArrayList<RecentDoc>,
    val onSelectFolder: (Any?) -> Unit,
    val folderHeaderState: q2.v0_2<*>,
    val pinnedOnly: q2.v0_2<Boolean>,
    val headerFilterState: q2.v0_2<*>,
    val categoryFilter: q2.v0_2<String?>,
    val folderItemState: q2.v0_2<*>,
    val folderEditState: q2.v0_2<*>,
    val onOpenDocument: (Any?) -> Unit,
    val viewModel: DocumentStore,
    val context: Context,
    val docMenuState: q2.v0_2<*>,
    val docRenameState: q2.v0_2<*>,
    val docMoveState: q2.v0_2<*>,
    val docTagState: q2.v0_2<*>,
    val docDeleteState: q2.v0_2<*>,
    val docShareState: q2.v0_2<*>,
    val docInfoState: q2.v0_2<*>,
    val title: String,
    val titleQuery: q2.v0_2<String>,
) : (s1.f_2) -> Unit {
    override fun invoke(scope: s1.f_2) {
        val queryState = query
        val currentQuery = queryState.value
        val allState = allDocumentsOnly
        // The sections header appears for a folder view or when all documents are shown.
        if (currentQuery != null || allState.value) {
            val sectionsHeader = SectionsHeader(sections, allState, queryState, 0)
            s1.f_2.p(scope, y2.d_2(-1063290825, sectionsHeader, true))
        }
        val folder = this.folder
        // A folder header appears only when LibraryContent passed a currentFolder, which is the
        // folder named in the title.
        if (folder != null) {
            val folderHeader = ScreenContentLambda(folder, labels, documents, onSelectFolder, folderHeaderState)
            s1.f_2.p(scope, y2.d_2(-1881223171, folderHeader, true))
        }
        val filterState = headerFilterState
        // Filter chips appear only outside a folder view, that is, when query holds null.
        if (queryState.value == null) {
            val filterChips = FilterChipsContent(allState, pinnedOnly, queryState, filterState, 4)
            s1.f_2.p(scope, y2.d_2(2026587566, filterChips, true))
        }
        if (tags.isNotEmpty()) {
            val tagChips = SectionContent(2, tags, categoryFilter)
            s1.f_2.p(scope, y2.d_2(310988975, tagChips, true))
        }
        // The folders here are already narrowed by the title query in LibraryContent. An empty
        // result hides the folder header as well.
        if (folders.isNotEmpty()) {
            val foldersHeader = FolderSectionHeader(3, queryState)
            s1.f_2.p(scope, y2.d_2(-1404609616, foldersHeader, true))
            val folderKey = KeySelector(12)
            val folderCount = folders.size
            val folderKeys = IndexedKey(7, folderKey, folders)
            val folderTypes = ListItemGetter(2, folders)
            val folderItem = FolderItemContent(folders, labels, queryState, allState, folderItemState, folderEditState)
            // The count, the key getter and the type getter must all come from folders. A mismatch
            // would make keys and rows disagree.
            scope.q(folderCount, folderKeys, folderTypes, y2.d_2(802480018, folderItem, true))
        }
        if (pinnedDocuments.isNotEmpty()) {
            s1.f_2.p(scope, LibraryScreen.pinnedHeader)
            val pinnedKey = KeySelector(13)
            val pinnedCount = pinnedDocuments.size
            val pinnedKeys = IndexedKey(8, pinnedKey, pinnedDocuments)
            val pinnedTypes = ListItemGetter(3, pinnedDocuments)
            // Pinned and other documents get the same callbacks and states. They differ only in
            // their list and in the last argument, which is 1 here and 0 below.
            val pinnedItem = DocumentItemContent(
                pinnedDocuments, onOpenDocument, viewModel, context, docMenuState, docRenameState, docMoveState,
                docTagState, docDeleteState, docShareState, docInfoState, 1,
            )
            scope.q(pinnedCount, pinnedKeys, pinnedTypes, y2.d_2(802480018, pinnedItem, true))
        }
        if (otherDocuments.isNotEmpty()) {
            // The header text is the title worked out in LibraryContent, such as "Unfiled" or a
            // folder's name.
            val otherHeader = SectionTitle(title, 2)
            s1.f_2.p(scope, y2.d_2(-540839502, otherHeader, true))
            val otherKey = KeySelector(14)
            val otherCount = otherDocuments.size
            val otherKeys = IndexedKey(6, otherKey, otherDocuments)
            val otherTypes = ListItemGetter(1, otherDocuments)
            val otherItem = DocumentItemContent(
                otherDocuments, onOpenDocument, viewModel, context, docMenuState, docRenameState, docMoveState,
                docTagState, docDeleteState, docShareState, docInfoState, 0,
            )
            scope.q(otherCount, otherKeys, otherTypes, y2.d_2(802480018, otherItem, true))
        }
        // Nothing matched: neither documents nor folders
        if (visibleDocuments.isEmpty() && folders.isEmpty()) {
            // The no-results entry is given titleQuery and the header filter state.
            val noResults = SectionContent(3, titleQuery, filterState)
            s1.f_2.p(scope, y2.d_2(2038529203, noResults, true))
        }
    }
}
