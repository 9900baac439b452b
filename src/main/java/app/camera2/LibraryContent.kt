/*
 * Draws the library screen body. It picks the documents for the current view, sorts and filters
 * them, then shows one of three layouts: an empty-library layout with three action buttons, a
 * search-results grid, or the sectioned list. The view is decided by the states in a fixed order:
 * query, then pinnedOnly, then allDocumentsOnly, and otherwise unfiled documents. titleQuery and
 * categoryFilter narrow the sorted documents, which are then split into pinned and unpinned lists
 * for LibraryListContent. The HitAction and the list content are built anew only when a compared
 * input changed or no earlier value was read back.
 */
package app.camera2

import android.content.Context
import app.common.EmptyStateIcon
import app.common.StateAction
import app.data.DocFolder
import app.data.DocumentStore
import app.data.RecentDoc
import app.sorting.DocComparator

/**
 * query is compared with each document's folderId, so it carries a folder id or null. All state
 * fields are read afresh on every invoke.
 */
class LibraryContent(
    val documents: ArrayList<RecentDoc>,
    val folders: ArrayList<DocFolder>,
    val currentFolder: DocFolder?,
    val viewModel: DocumentStore,
    val onOpenDocument: (Any?) -> Unit,
    val sections: List<*>,
    val labels: Map<String, String>,
    val onSelectFolder: (Any?) -> Unit,
    val tags: List<String>,
    val context: Context,
    val query: q2.v0_2<String?>,
    val pinnedOnly: q2.v0_2<Boolean>,
    val allDocumentsOnly: q2.v0_2<Boolean>,
    val sortOrder: q2.v0_2<SortOrder>,
    val titleQuery: q2.v0_2<String>,
    val categoryFilter: q2.v0_2<String?>,
    val onImport: () -> Unit,
    val onCapture: () -> Unit,
    val emptyActionState: q2.v0_2<*>,
    val searchActive: q2.v0_2<Boolean>,
    val suggestions: q2.v0_2<List<LibraryHit>>,
    val loading: q2.v0_2<Boolean>,
    val searchProgress: q2.a1_2,
    val columnCount: q2.v0_2<Int>,
    val folderHeaderState: q2.v0_2<*>,
    val headerFilterState: q2.v0_2<*>,
    val folderItemState: q2.v0_2<*>,
    val folderEditState: q2.v0_2<*>,
    val docMenuState: q2.v0_2<*>,
    val docRenameState: q2.v0_2<*>,
    val docMoveState: q2.v0_2<*>,
    val docTagState: q2.v0_2<*>,
    val docDeleteState: q2.v0_2<*>,
    val docShareState: q2.v0_2<*>,
    val docInfoState: q2.v0_2<*>,
) : Function3<q1.y0_2, q2.r_2, Int, Unit> {
    /**
     * In all three layouts, padding is applied to the outer modifier first, and the fill modifier
     * comes after it.
     */
    override fun invoke(padding: q1.y0_2, composer: q2.r_2, changed: Int) {
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.f(padding)) 4 else 2
        }
        // If this check fails, no layout is built and only the final else branch runs.
        if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
            // menuExpanded is matched against folderId. A non-null value therefore selects one
            // folder's documents and takes precedence over pinnedOnly and allDocumentsOnly.
            val menuExpanded = query.value
            // Example: with query null, pinnedOnly false and allDocumentsOnly true, base is every
            // document. With all three unset, base keeps only documents whose folderId is null.
            val base = when {
                menuExpanded != null -> this.documents.filter { it.folderId == menuExpanded }
                this.pinnedOnly.value -> this.documents.filter { it.pinned }
                this.allDocumentsOnly.value -> this.documents
                else -> this.documents.filter { it.folderId == null }
            }
            // The sort order picks one of three comparators by ordinal, and any other ordinal
            // throws NoWhenBranchMatchedException. After sorting, a document stays only if two
            // conditions hold. First, the title query is blank or the name contains it, ignoring
            // case. Second, categoryFilter is null or is among its tags. With titleQuery "inv", a
            // name "Invoice" passes, but it still drops out if categoryFilter names a tag it
            // lacks.
            val visible = when (this.sortOrder.value.ordinal) {
                0 -> base.sortedWith(DocComparator(15))
                1 -> base.sortedWith(DocComparator(14))
                2 -> base.sortedWith(DocComparator(16))
                else -> throw NoWhenBranchMatchedException()
            }.filterTo(ArrayList()) { doc ->
                !(!this.titleQuery.value.isBlank() && !doc.name.contains(this.titleQuery.value, true) ||
                    this.categoryFilter.value != null && !doc.tags.contains(this.categoryFilter.value))
            }
            // The pinned and unpinned lists both keep the sorted order of visible.
            val favourites = visible.filterTo(ArrayList()) { it.pinned }
            val all = visible.filterTo(ArrayList()) { !it.pinned }
            // Folders are not narrowed by categoryFilter. They match only the title query, by name
            // and ignoring case.
            val filteredFolders = this.folders.filterTo(ArrayList()) { this.titleQuery.value.isBlank() || it.name.contains(this.titleQuery.value, true) }
            // title follows the same precedence as base. A folder view with a null currentFolder
            // falls back to "Documents".
            val title = when {
                menuExpanded != null -> currentFolder?.name ?: "Documents"
                this.pinnedOnly.value -> "Pinned"
                this.allDocumentsOnly.value -> "All documents"
                else -> "Unfiled"
            }
            val modifierCompanion = e3.p_2.a
            val empty = q2.n_2.a
            // The check uses the unfiltered documents list. A library whose filters match nothing
            // still takes the list branch, where LibraryListContent adds its no-results entry.
            if (this.documents.isEmpty()) {
                // Empty library: an icon above a column of actions
                composer.a0(1028763343)
                val boxModifier = q1.b_2.q(modifierCompanion, padding)
                val fill = q1.i1_2.c
                val filledBox = boxModifier.e(fill)
                val boxPolicy = q1.n_2.d(e3.c_2.b, false)
                val boxKeyHash = composer.T.hashCode()
                val boxLocals = composer.l()
                val boxContent = e3.a_2.c(filledBox, composer)
                val nodeFactory = e4.g_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                // Policy, locals, key hash and modifier are set in this order. The column below
                // repeats the same steps with its own values.
                val setMeasurePolicy = e4.g_2.e
                q2.s_2.F(setMeasurePolicy, boxPolicy, composer)
                val setLocals = e4.g_2.d
                q2.s_2.F(setLocals, boxLocals, composer)
                val setKeyHash = e4.g_2.f
                q2.s_2.u(composer, boxKeyHash, setKeyHash)
                val applyKeyHash = e4.g_2.g
                q2.s_2.B(composer, applyKeyHash)
                val setModifier = e4.g_2.c
                q2.s_2.F(setModifier, boxContent, composer)
                EmptyStateIcon.draw(e8.i1_2.a(), q1.b_2.t(fill, 24f, 0f, 2), composer, 3504)
                val columnAlignment = e3.c_2.F
                val columnModifier = q1.b_2.v(q1.q_2.b.e(modifierCompanion, columnAlignment), 0f, 0f, 0f, 112f, 7)
                val horizontalAlignment = e3.c_2.M
                val columnPolicy = q1.t_2.a(q1.h.c, horizontalAlignment, composer, 48)
                val columnKeyHash = composer.T.hashCode()
                val columnLocals = composer.l()
                val columnContent = e3.a_2.c(columnModifier, composer)
                composer.d0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                q2.s_2.F(setMeasurePolicy, columnPolicy, composer)
                q2.s_2.F(setLocals, columnLocals, composer)
                q2.s_2.u(composer, columnKeyHash, setKeyHash)
                q2.s_2.B(composer, applyKeyHash)
                q2.s_2.F(setModifier, columnContent, composer)
                // Import and capture call the passed callbacks directly, without a cached wrapper.
                n2.z4_2.k(onImport, null, false, null, null, null, LibraryScreen.importButtonContent, composer, 805306368, 510)
                n2.z4_2.k(onCapture, null, false, null, null, null, LibraryScreen.captureButtonContent, composer, 805306368, 510)
                // Unlike the other cached callbacks, this one has no input comparison. A
                // StateAction over emptyActionState is built only when the value read back equals
                // empty.
                var onEmptyAction = composer.P()
                if (onEmptyAction === empty) {
                    onEmptyAction = StateAction(10, emptyActionState)
                    composer.k0(onEmptyAction)
                }
                n2.z4_2.k(onEmptyAction as () -> Unit, null, false, null, null, null, LibraryScreen.emptyActionButtonContent, composer, 805306374, 510)
                // Each branch opens with its own a0 key and ends with p(false). The two p(true)
                // calls here come after the column and box contents.
                composer.p(true)
                composer.p(true)
                composer.p(false)
            } else {
                val searching = this.searchActive.value
                val store = this.viewModel
                val openDocument = this.onOpenDocument
                // Search results once at least two characters are typed
                if (searching && this.titleQuery.value.trim().length >= 2) {
                    composer.a0(1030507372)
                    val hits = this.suggestions.value
                    val loadingNow = this.loading.value
                    val progress = this.searchProgress.g()
                    val count = this.columnCount.value
                    val submittedQuery = this.titleQuery.value
                    val resultsModifier = q1.b_2.q(modifierCompanion, padding).e(q1.i1_2.c)
                    // hitChanged compares store and openDocument. When either changed, or nothing
                    // was read back, a new mode-0 HitAction is stored, so tapping a hit saves its
                    // page before the document opens.
                    val hitChanged = composer.h(store) or composer.f(openDocument)
                    var onHit = composer.P()
                    if (hitChanged || onHit === empty) {
                        onHit = HitAction(store, openDocument, 0)
                        composer.k0(onHit)
                    }
                    LibraryScreen.searchResults(hits, loadingNow, progress, count, submittedQuery, resultsModifier, onHit as (Any?) -> Unit, composer, 0)
                    composer.p(false)
                } else {
                    composer.a0(1031318022)
                    val listModifier = q1.b_2.q(modifierCompanion, padding).e(q1.i1_2.c)
                    val horizontal = 16f
                    val contentPadding = q1.a1_2(horizontal, 4f, horizontal, 100f)
                    val arrangement = q1.h.g(8f)
                    // The comparison covers the lists, maps, callbacks, context and title, but not
                    // the state fields handed to LibraryListContent. Those fields are read only
                    // when that content runs.
                    val contentChanged = composer.h(sections) or composer.h(currentFolder) or composer.h(labels) or
                        composer.h(documents) or composer.f(onSelectFolder) or composer.h(tags) or
                        composer.h(filteredFolders) or composer.h(favourites) or composer.f(openDocument) or
                        composer.h(store) or composer.h(context) or composer.h(all) or composer.f(title) or
                        composer.h(visible)
                    var listContent = composer.P()
                    if (contentChanged || listContent === empty) {
                        val content = LibraryListContent(
                            currentFolder, tags, filteredFolders, favourites, all, visible, query, allDocumentsOnly,
                            sections, labels, documents, onSelectFolder, folderHeaderState, pinnedOnly,
                            headerFilterState, categoryFilter, folderItemState, folderEditState, openDocument, store,
                            context, docMenuState, docRenameState, docMoveState, docTagState, docDeleteState,
                            docShareState, docInfoState, title, titleQuery,
                        )
                        composer.k0(content)
                        listContent = content
                    }
                    // The cached LibraryListContent is passed as the item builder, together with
                    // the padded and filled modifier, the content padding and 8-unit spacing.
                    e8.de_2.a(listModifier, null, contentPadding, arrangement, null, null, false, null, listContent as (s1.f_2) -> Unit, composer, 24576, 490)
                    composer.p(false)
                }
            }
        } else {
            composer.V()
        }
    }
}
