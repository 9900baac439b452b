/*
 * Builds one document card per list index. When invoked with an item scope, an index, a composer
 * and a bit mask, it looks up the RecentDoc at that index and reads the selection mode and the
 * selected-id set from shared q2.v0_2 holders. It then prepares eight callbacks bound to that
 * document and to the holders, and passes everything to DocumentsScreensKt.infoCard. The
 * constructor stores references to the list and holders, so each call reads their current values.
 * The variant only changes the key given to a0 and the variant numbers passed to the action
 * classes.
 */
package app.camera2;

import android.content.Context;

import app.data.DocumentStore;
import app.data.RecentDoc;

import java.util.ArrayList;
import java.util.Set;

public final class RecentDocsItemsLambda implements gb.g_2 {
    /**
     * Indexed by the index argument of f. An index outside 0..size-1 throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public final ArrayList docs;

    public final gb.c_2 listState;

    public final DocumentStore docsRepo;

    /**
     * A value of 0 selects the first branch of f and any other value selects the second. The
     * second branch uses a0 key 604780332 and action variants 3,1,1,4,5,1,1,1 instead of
     * 1317978251 and 0,0,0,1,2,0,0,0.
     */
    public final int variant;

    public final Context context;

    /**
     * Must hold a Boolean. The value is unboxed on every card build, so a null value throws
     * NullPointerException.
     */
    public final q2.v0_2 isSelectionMode;

    /**
     * Must hold a Set. Whether it contains doc.id decides the isSelected flag passed to infoCard.
     * The same holder is also captured by the select and reset actions.
     */
    public final q2.v0_2 selectedIds;

    public final q2.v0_2 showThumbnails;

    public final q2.v0_2 showHeader;

    public final q2.v0_2 sortOrder;

    public final q2.v0_2 viewState;

    public final q2.v0_2 filterState;

    public RecentDocsItemsLambda(ArrayList docs, gb.c_2 listState, DocumentStore docsRepo, Context context, q2.v0_2 isSelectionMode, q2.v0_2 selectedIds, q2.v0_2 showThumbnails, q2.v0_2 showHeader, q2.v0_2 sortOrder, q2.v0_2 viewState, q2.v0_2 filterState, int variant) {
        this.variant = variant;
        this.docs = docs;
        this.listState = listState;
        this.docsRepo = docsRepo;
        this.context = context;
        this.isSelectionMode = isSelectionMode;
        this.selectedIds = selectedIds;
        this.showThumbnails = showThumbnails;
        this.showHeader = showHeader;
        this.sortOrder = sortOrder;
        this.viewState = viewState;
        this.filterState = filterState;
    }

    @Override
    public final Object f(Object p1, Object p2, Object p3, Object p4) {
        // Each cached read below is compared with this marker. A fresh action is built when the
        // read equals it or when the change check reports true.
        q2.g_2 empty = q2.n_2.a;
        switch (this.variant) {
            case 0: {
                s1.b_2 itemScope = (s1.b_2) p1;
                int index = ((Number) p2).intValue();
                q2.r_2 composer = (q2.r_2) p3;
                int changedBits = ((Number) p4).intValue();
                int dirty;
                // Bits 6 and 48 of the incoming mask are filled in only when the caller left them
                // clear: itemScope contributes 4 or 2, and index contributes 32 or 16. For
                // example, mask 0 with f(itemScope) true and d(index) false gives dirty 4 | 16 =
                // 20.
                if ((changedBits & 6) == 0) {
                    dirty = changedBits | (composer.f(itemScope) ? 4 : 2);
                } else {
                    dirty = changedBits;
                }
                if ((changedBits & 48) == 0) {
                    dirty |= composer.d(index) ? 32 : 16;
                }
                // Masking with 147 keeps bits 1, 2, 16 and 128, so the second argument is false
                // only when exactly 2, 16 and 128 remain. For dirty 20 the masked value is 16, so
                // true is passed. When S returns false, no card is built and only V is called.
                if (composer.S(dirty & 1, (dirty & 147) != 146)) {
                    RecentDoc doc = (RecentDoc) this.docs.get(index);
                    composer.a0(1317978251);
                    boolean isSelectedMode = ((Boolean) this.isSelectionMode.getValue()).booleanValue();
                    // Selection is matched by id, so two list entries sharing an id are marked
                    // alike.
                    boolean isSelected = ((Set) this.selectedIds.getValue()).contains(doc.id);

                    // Each of the eight callbacks follows the same pattern. The value returned by
                    // P is replaced by a new action, which is also passed to k0, only when the
                    // dependency check is true or the read is the empty marker; otherwise the
                    // earlier instance is reused. The eight pairs run in this fixed sequence on
                    // every pass through the branch.
                    boolean changed = composer.h(doc);
                    Object selectCache = composer.P();
                    if (changed || selectCache == empty) {
                        selectCache = new SelectionToggleAction(doc, this.selectedIds, 0);
                        composer.k0(selectCache);
                    }
                    gb.a_2 onSelect = (gb.a_2) selectCache;

                    // Here and in the other two-dependency checks, the non-short-circuit |
                    // evaluates both calls every time instead of stopping at the first true.
                    boolean changed2 = composer.f(this.listState) | composer.h(doc);
                    Object deleteCache = composer.P();
                    if (changed2 || deleteCache == empty) {
                        deleteCache = new DocumentActionInvoker(this.listState, doc, 0);
                        composer.k0(deleteCache);
                    }
                    gb.a_2 onDelete = (gb.a_2) deleteCache;

                    boolean changed3 = composer.h(this.docsRepo) | composer.h(doc);
                    Object shareCache = composer.P();
                    if (changed3 || shareCache == empty) {
                        shareCache = new DocumentPathAction(this.docsRepo, doc, 0);
                        composer.k0(shareCache);
                    }
                    gb.a_2 onShare = (gb.a_2) shareCache;

                    boolean changed4 = composer.h(doc);
                    Object thumbnailsCache = composer.P();
                    if (changed4 || thumbnailsCache == empty) {
                        // The thumbnails and header toggles reuse SelectionToggleAction with
                        // different holders and variant numbers 1 and 2. Their rebuild checks
                        // depend only on doc.
                        thumbnailsCache = new SelectionToggleAction(doc, this.showThumbnails, 1);
                        composer.k0(thumbnailsCache);
                    }
                    gb.a_2 onToggleThumbnails = (gb.a_2) thumbnailsCache;

                    boolean changed5 = composer.h(doc);
                    Object headerCache = composer.P();
                    if (changed5 || headerCache == empty) {
                        headerCache = new SelectionToggleAction(doc, this.showHeader, 2);
                        composer.k0(headerCache);
                    }
                    gb.a_2 onToggleHeader = (gb.a_2) headerCache;

                    boolean changed6 = composer.h(doc);
                    Object resetCache = composer.P();
                    if (changed6 || resetCache == empty) {
                        // The reset action captures three holders: selectedIds, isSelectionMode
                        // and sortOrder. Its rebuild check still looks only at doc.
                        resetCache = new SelectionResetAction(doc, this.selectedIds, this.isSelectionMode, this.sortOrder, 0);
                        composer.k0(resetCache);
                    }
                    gb.a_2 onReset = (gb.a_2) resetCache;

                    boolean changed7 = composer.h(doc);
                    Object loadCache = composer.P();
                    if (changed7 || loadCache == empty) {
                        loadCache = new LoadDocumentAction(doc, this.viewState, this.filterState, 0);
                        composer.k0(loadCache);
                    }
                    gb.a_2 onLoad = (gb.a_2) loadCache;

                    // This action depends on both the Android Context and doc, so a different
                    // Context also triggers a rebuild.
                    boolean changed8 = composer.h(this.context) | composer.h(doc);
                    Object share2Cache = composer.P();
                    if (changed8 || share2Cache == empty) {
                        share2Cache = new ShareDocumentAction(this.context, doc, 0);
                        composer.k0(share2Cache);
                    }
                    gb.a_2 onShare2 = (gb.a_2) share2Cache;

                    RecentDoc.Companion companion = RecentDoc.Companion;
                    // infoCard receives the document, the two flags, the eight callbacks in the
                    // order built above, the composer and the constant 8.
                    DocumentsScreensKt.infoCard(doc, isSelectedMode, isSelected, onSelect, onDelete, onShare, onToggleThumbnails, onToggleHeader, onReset, onLoad, onShare2, composer, 8);
                    // Reached only on the branch that called a0, so a0 and p(false) always occur
                    // together.
                    composer.p(false);
                } else {
                    // No lookup, no callbacks and no infoCard call happen on this path.
                    composer.V();
                }
                return sa.p_2.a;
            }
            // Mirrors case 0 step for step, differing only in the a0 key and the action variant
            // numbers. A change made to one branch has no effect on the other.
            default: {
                s1.b_2 itemScope2 = (s1.b_2) p1;
                int index2 = ((Number) p2).intValue();
                q2.r_2 composer2 = (q2.r_2) p3;
                int changedBits2 = ((Number) p4).intValue();
                int dirty2;
                if ((changedBits2 & 6) == 0) {
                    dirty2 = changedBits2 | (composer2.f(itemScope2) ? 4 : 2);
                } else {
                    dirty2 = changedBits2;
                }
                if ((changedBits2 & 48) == 0) {
                    dirty2 |= composer2.d(index2) ? 32 : 16;
                }
                if (composer2.S(dirty2 & 1, (dirty2 & 147) != 146)) {
                    RecentDoc doc2 = (RecentDoc) this.docs.get(index2);
                    composer2.a0(604780332);
                    boolean isSelectedMode2 = ((Boolean) this.isSelectionMode.getValue()).booleanValue();
                    boolean isSelected2 = ((Set) this.selectedIds.getValue()).contains(doc2.id);

                    boolean changed9 = composer2.h(doc2);
                    Object selectCache2 = composer2.P();
                    if (changed9 || selectCache2 == empty) {
                        selectCache2 = new SelectionToggleAction(doc2, this.selectedIds, 3);
                        composer2.k0(selectCache2);
                    }
                    gb.a_2 onSelect2 = (gb.a_2) selectCache2;

                    boolean changed10 = composer2.f(this.listState) | composer2.h(doc2);
                    Object deleteCache2 = composer2.P();
                    if (changed10 || deleteCache2 == empty) {
                        deleteCache2 = new DocumentActionInvoker(this.listState, doc2, 1);
                        composer2.k0(deleteCache2);
                    }
                    gb.a_2 onDelete2 = (gb.a_2) deleteCache2;

                    boolean changed11 = composer2.h(this.docsRepo) | composer2.h(doc2);
                    Object shareCache3 = composer2.P();
                    if (changed11 || shareCache3 == empty) {
                        shareCache3 = new DocumentPathAction(this.docsRepo, doc2, 1);
                        composer2.k0(shareCache3);
                    }
                    gb.a_2 onShare3 = (gb.a_2) shareCache3;

                    boolean changed12 = composer2.h(doc2);
                    Object thumbnailsCache2 = composer2.P();
                    if (changed12 || thumbnailsCache2 == empty) {
                        thumbnailsCache2 = new SelectionToggleAction(doc2, this.showThumbnails, 4);
                        composer2.k0(thumbnailsCache2);
                    }
                    gb.a_2 onToggleThumbnails2 = (gb.a_2) thumbnailsCache2;

                    boolean changed13 = composer2.h(doc2);
                    Object headerCache2 = composer2.P();
                    if (changed13 || headerCache2 == empty) {
                        headerCache2 = new SelectionToggleAction(doc2, this.showHeader, 5);
                        composer2.k0(headerCache2);
                    }
                    gb.a_2 onToggleHeader2 = (gb.a_2) headerCache2;

                    boolean changed14 = composer2.h(doc2);
                    Object resetCache2 = composer2.P();
                    if (changed14 || resetCache2 == empty) {
                        resetCache2 = new SelectionResetAction(doc2, this.selectedIds, this.isSelectionMode, this.sortOrder, 1);
                        composer2.k0(resetCache2);
                    }
                    gb.a_2 onReset2 = (gb.a_2) resetCache2;

                    boolean changed15 = composer2.h(doc2);
                    Object loadCache2 = composer2.P();
                    if (changed15 || loadCache2 == empty) {
                        loadCache2 = new LoadDocumentAction(doc2, this.viewState, this.filterState, 1);
                        composer2.k0(loadCache2);
                    }
                    gb.a_2 onLoad2 = (gb.a_2) loadCache2;

                    boolean changed16 = composer2.h(this.context) | composer2.h(doc2);
                    Object shareCache4 = composer2.P();
                    if (changed16 || shareCache4 == empty) {
                        shareCache4 = new ShareDocumentAction(this.context, doc2, 1);
                        composer2.k0(shareCache4);
                    }
                    gb.a_2 onShare4 = (gb.a_2) shareCache4;

                    RecentDoc.Companion companion2 = RecentDoc.Companion;
                    DocumentsScreensKt.infoCard(doc2, isSelectedMode2, isSelected2, onSelect2, onDelete2, onShare3, onToggleThumbnails2, onToggleHeader2, onReset2, onLoad2, onShare4, composer2, 8);
                    composer2.p(false);
                } else {
                    composer2.V();
                }
                // Both branches return sa.p_2.a, whether or not a card was built.
                return sa.p_2.a;
            }
        }
    }
}
