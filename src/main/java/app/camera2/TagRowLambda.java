/*
 * Builds one tag chip per list index. It looks up the DocFolder at that index, finds its count in
 * tagCounts and prepares click, delete and rename callbacks bound to that item and to shared
 * q2.v0_2 holders. It then passes them to DocumentsScreensKt.tagChip. The mask handling and
 * callback reuse follow the same pattern as RecentDocsItemsLambda, including the masked check with
 * 147 that decides whether any chip is built.
 */
package app.camera2;

import app.data.DocFolder;

import java.util.ArrayList;
import java.util.Map;

public final class TagRowLambda implements gb.g_2 {
    public final ArrayList items;

    public final Map tagCounts;

    public final q2.v0_2 tagFilter;

    public final q2.v0_2 onTagClick;

    public final q2.v0_2 onTagDelete;

    public final q2.v0_2 onTagRename;

    public TagRowLambda(ArrayList items, Map tagCounts, q2.v0_2 tagFilter, q2.v0_2 onTagClick, q2.v0_2 onTagDelete, q2.v0_2 onTagRename) {
        this.items = items;
        this.tagCounts = tagCounts;
        this.tagFilter = tagFilter;
        this.onTagClick = onTagClick;
        this.onTagDelete = onTagDelete;
        this.onTagRename = onTagRename;
    }

    @Override
    public final Object f(Object p1, Object p2, Object p3, Object p4) {
        s1.b_2 itemScope = (s1.b_2) p1;
        int index = ((Number) p2).intValue();
        q2.r_2 composer = (q2.r_2) p3;
        int changedBits = ((Number) p4).intValue();
        int dirty;
        // As for document rows, itemScope adds 4 or 2 and index adds 32 or 16, but only when the
        // caller has not already set those bits.
        if ((changedBits & 6) == 0) {
            dirty = (composer.f(itemScope) ? 4 : 2) | changedBits;
        } else {
            dirty = changedBits;
        }
        if ((changedBits & 48) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        if (composer.S(dirty & 1, (dirty & 147) != 146)) {
            DocFolder it = (DocFolder) this.items.get(index);
            composer.a0(1365126427);
            // The map is keyed by DocFolder id. A missing key, or a key mapped to null, yields
            // null here, so count becomes 0 instead of the unboxing throwing.
            Integer storedCount = (Integer) this.tagCounts.get(it.id);
            int count = storedCount != null ? storedCount.intValue() : 0;
            boolean changed = composer.h(it);
            Object clickCache = composer.P();
            // Each of the three callbacks is replaced by a new one, also passed to k0, only when
            // h(it) reports a change or P returned this marker. All three depend only on the item,
            // not on the holders they capture.
            q2.g_2 empty = q2.n_2.a;
            if (changed || clickCache == empty) {
                clickCache = new LoadDocumentAction(it, this.tagFilter, this.onTagClick, 2);
                composer.k0(clickCache);
            }
            gb.a_2 onClickAction = (gb.a_2) clickCache;
            boolean changed2 = composer.h(it);
            Object deleteCache = composer.P();
            if (changed2 || deleteCache == empty) {
                deleteCache = new SetItemValueAction(it, this.onTagDelete, 0);
                composer.k0(deleteCache);
            }
            gb.a_2 onDeleteAction = (gb.a_2) deleteCache;
            boolean changed3 = composer.h(it);
            Object renameCache = composer.P();
            if (changed3 || renameCache == empty) {
                renameCache = new SetItemValueAction(it, this.onTagRename, 1);
                composer.k0(renameCache);
            }
            // The rename action is cast inline rather than stored in a local. tagChip receives the
            // item, its count, the click, delete and rename actions, the composer and 0.
            DocumentsScreensKt.tagChip(it, count, onClickAction, onDeleteAction, (gb.a_2) renameCache, composer, 0);
            composer.p(false);
        } else {
            composer.V();
        }
        return sa.p_2.a;
    }
}
