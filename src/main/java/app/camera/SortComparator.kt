/*
 * One Comparator class serves many sort orders: the kind given at construction picks a branch, and
 * the elements must be of that branch's type or the cast throws ClassCastException. Most branches
 * build a fresh compareBy or compareByDescending comparator from one key on every call.
 */
package app.camera

import app.data.DocFolder
import app.data.PageBookmark
import app.data.PdfTemplate
import app.data.RecentDoc
import app.data.SignRecipient

// `kind` selects which comparison `compare` runs; each branch casts its arguments to the type it sorts.
class SortComparator<T>(val kind: Int) : Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: T, b: T): Int = when (kind) {
        0 -> compareBy<Pair<String, *>> { it.first }.compare(a as Pair<String, *>, b as Pair<String, *>)
        1 -> compareBy<java.io.File> { it.name }.compare(a as java.io.File, b as java.io.File)
        // Kinds 2, 3 and 4 all order SignRecipient ascending by order, so they are
        // interchangeable.
        2 -> compareBy<SignRecipient> { it.order }.compare(a as SignRecipient, b as SignRecipient)
        3 -> compareBy<SignRecipient> { it.order }.compare(a as SignRecipient, b as SignRecipient)
        4 -> compareBy<SignRecipient> { it.order }.compare(a as SignRecipient, b as SignRecipient)
        5 -> compareBy<PageBookmark> { it.page }.compare(a as PageBookmark, b as PageBookmark)
        6 -> compareBy<Map.Entry<Int, Int>> { it.value }.compare(a as Map.Entry<Int, Int>, b as Map.Entry<Int, Int>)
        // Only element 0 of each IntArray is compared; an empty array throws
        // ArrayIndexOutOfBoundsException, and arrays equal at index 0 compare as 0.
        7 -> (a as IntArray)[0].compareTo((b as IntArray)[0])
        8 -> compareBy<PageBookmark> { it.page }.compare(a as PageBookmark, b as PageBookmark)
        9 -> compareBy<DocFolder> { it.name.lowercase() }.compare(a as DocFolder, b as DocFolder)
        // Descending keys put the largest value first, so a lastOpened of 200 sorts before 100.
        10 -> compareByDescending<RecentDoc> { it.lastOpened }.compare(a as RecentDoc, b as RecentDoc)
        11 -> compareBy<DocFolder> { it.name.lowercase() }.compare(a as DocFolder, b as DocFolder)
        12 -> compareByDescending<PdfTemplate> { it.updatedAt }.compare(a as PdfTemplate, b as PdfTemplate)
        // Lowercasing both strings makes the ordering case-insensitive, so "apple" precedes
        // "Banana".
        13 -> (a as String).lowercase().compareTo((b as String).lowercase())
        14 -> compareBy<RecentDoc> { it.name.lowercase() }.compare(a as RecentDoc, b as RecentDoc)
        15 -> compareByDescending<RecentDoc> { it.lastOpened }.compare(a as RecentDoc, b as RecentDoc)
        16 -> compareByDescending<RecentDoc> { it.size }.compare(a as RecentDoc, b as RecentDoc)
        17 -> compareBy<DocFolder> { it.name.lowercase() }.compare(a as DocFolder, b as DocFolder)
        18 -> compareByDescending<RecentDoc> { it.lastOpened }.compare(a as RecentDoc, b as RecentDoc)
        else -> compareByDescending<Pair<String, Int>> { it.second }.compare(a as Pair<String, Int>, b as Pair<String, Int>)
    }
}
