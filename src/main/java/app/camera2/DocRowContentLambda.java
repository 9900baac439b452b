/*
 * Captures a title, list and document state holders, display flags, a position, a count and many
 * callbacks, then replays them into DocumentsScreensKt.screenContent each time it is invoked with
 * a composer. Every stored field is forwarded, in the same order the constructor takes them.
 * Nothing is computed here beyond the cast of the composer and the constant-derived final
 * argument.
 */
package app.camera2;

public final class DocRowContentLambda implements gb.e_2 {
    public final String title;

    public final boolean showHeader;

    public final gb.a_2 onClick;

    public final gb.a_2 onDelete;

    public final gb.a_2 onShare;

    public final boolean isSelected;

    public final gb.a_2 onFavorite;

    public final gb.a_2 onInfo;

    public final gb.a_2 onMenu;

    public final DocumentScreenState menuState;

    public final gb.c_2 listState;

    public final gb.c_2 docState;

    public final boolean showThumbnails;

    public final gb.a_2 onLongClick;

    public final int position;

    public final gb.a_2 onRename;

    public final gb.a_2 onMove;

    public final gb.a_2 onOpen;

    public final gb.a_2 onDuplicate;

    public final gb.a_2 onSelect;

    public final gb.a_2 onDismiss;

    public final gb.a_2 onExpand;

    public final int count;

    public final boolean isPinned;

    public final gb.a_2 onCollapse;

    public final gb.a_2 onReorder;

    /**
     * The parameter order differs from the field declaration order above but matches the
     * screenContent argument list. When adding or moving a value, keep the constructor, the
     * assignments and the call in step. Many neighbouring parameters share the type gb.a_2, so
     * swapping two of them still compiles and silently routes one callback into the other's slot.
     */
    public DocRowContentLambda(String title, gb.c_2 listState, boolean showThumbnails, boolean showHeader, gb.a_2 onClick, gb.a_2 onLongClick, int position, gb.a_2 onDelete, gb.a_2 onRename, gb.a_2 onShare, gb.a_2 onMove, gb.a_2 onOpen, boolean isSelected, gb.a_2 onFavorite, gb.a_2 onDuplicate, gb.a_2 onInfo, gb.a_2 onSelect, gb.a_2 onDismiss, gb.a_2 onMenu, DocumentScreenState menuState, gb.c_2 docState, int count, gb.a_2 onExpand, boolean isPinned, gb.a_2 onCollapse, gb.a_2 onReorder, int flags) {
        this.title = title;
        this.listState = listState;
        this.showThumbnails = showThumbnails;
        this.showHeader = showHeader;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.position = position;
        this.onDelete = onDelete;
        this.onRename = onRename;
        this.onShare = onShare;
        this.onMove = onMove;
        this.onOpen = onOpen;
        this.isSelected = isSelected;
        this.onFavorite = onFavorite;
        this.onDuplicate = onDuplicate;
        this.onInfo = onInfo;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onMenu = onMenu;
        this.menuState = menuState;
        this.docState = docState;
        this.count = count;
        this.onExpand = onExpand;
        this.isPinned = isPinned;
        this.onCollapse = onCollapse;
        this.onReorder = onReorder;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        // Only the first argument is read, and it must be a q2.r_2 or the cast throws. The second
        // argument is ignored. The value given to screenContent as its final argument is always
        // q2.s_2.I(113467441), independent of either argument.
        q2.r_2 composer = (q2.r_2) param1;
        int changed = q2.s_2.I(113467441);
        DocumentsScreensKt.screenContent(this.title, this.listState, this.showThumbnails, this.showHeader, this.onClick, this.onLongClick, this.position, this.onDelete, this.onRename, this.onShare, this.onMove, this.onOpen, this.isSelected, this.onFavorite, this.onDuplicate, this.onInfo, this.onSelect, this.onDismiss, this.onMenu, this.menuState, this.docState, this.count, this.onExpand, this.isPinned, this.onCollapse, this.onReorder, composer, changed);
        // Returns sa.p_2.a after screenContent returns.
        return sa.p_2.a;
    }
}
