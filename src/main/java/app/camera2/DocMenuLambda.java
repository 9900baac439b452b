/*
 * Holds a document, two flags and eight callbacks captured at construction, and forwards all of
 * them unchanged to DocumentsScreensKt.infoCard each time it is invoked with a composer. The
 * second invoke argument is never read. The last value handed to infoCard always comes from
 * q2.s_2.I(9), whatever the arguments are.
 */
package app.camera2;

import app.data.RecentDoc;

public final class DocMenuLambda implements gb.e_2 {
    public final RecentDoc doc;

    public final boolean isSelected;

    public final boolean isFavorite;

    public final gb.a_2 onOpen;

    public final gb.a_2 onShare;

    public final gb.a_2 onRename;

    public final gb.a_2 onMove;

    public final gb.a_2 onDelete;

    public final gb.a_2 onToggleFavorite;

    public final gb.a_2 onDuplicate;

    public final gb.a_2 onInfo;

    public DocMenuLambda(
            RecentDoc doc,
            boolean isSelected,
            boolean isFavorite,
            gb.a_2 onOpen,
            gb.a_2 onShare,
            gb.a_2 onRename,
            gb.a_2 onMove,
            gb.a_2 onDelete,
            gb.a_2 onToggleFavorite,
            gb.a_2 onDuplicate,
            gb.a_2 onInfo,
            int flags) {

        this.doc = doc;
        this.isSelected = isSelected;
        this.isFavorite = isFavorite;
        this.onOpen = onOpen;
        this.onShare = onShare;
        this.onRename = onRename;
        this.onMove = onMove;
        this.onDelete = onDelete;
        this.onToggleFavorite = onToggleFavorite;
        this.onDuplicate = onDuplicate;
        this.onInfo = onInfo;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a q2.r_2; anything else makes this cast throw
        // ClassCastException before infoCard is reached.
        q2.r_2 composer = (q2.r_2) p1;
        int changed = q2.s_2.I(9);

        DocumentsScreensKt.infoCard(
                doc,
                isSelected,
                isFavorite,
                onOpen,
                onShare,
                onRename,
                onMove,
                onDelete,
                onToggleFavorite,
                onDuplicate,
                onInfo,
                composer,
                changed);

        // Returns sa.p_2.a once infoCard returns; no value from infoCard is passed back.
        return sa.p_2.a;
    }
}
