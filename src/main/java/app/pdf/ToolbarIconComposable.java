/*
 * Renders one toolbar element whose look depends on a single flag: kind chooses the element, and
 * the flag picks between its two states. Kinds 0, 2 and 4 show an icon button and the other kinds
 * show a text label. Each branch first asks the composer whether it must run and otherwise skips
 * its group. Three icons are built here from path commands on first use and kept in static cache
 * fields, so later compositions reuse the same vector instead of rebuilding it.
 */
package app.pdf;

import app.ui.ActionButton;
import app.ui.LabelText;
import base.UnitValue;
import app.common.ClearIcon;
import common.SearchIcon;
import common.VolumeOffIcon;
import common.VolumeUpIcon;
import filled.BookmarkIcons;
import functions.Action2;
import graphics.ColorValues;
import graphics.SolidFill;
import outline.BookmarkBorderIcon;
import paths.PathHelpers;
import runtime.UiComposer;
import vector.PathCommands;
import vector.VectorDefaults;
import vector.VectorIcon;
import vector.VectorIconBuilder;

public final class ToolbarIconComposable implements Action2 {
    /**
     * Selects the element; 6 and above, or a negative value, gives the document-selection label.
     */
    public final int kind;
    /**
     * The state the element shows, such as bookmarked, reading aloud, page view, searching,
     * upgraded or selecting.
     */
    public final boolean $active;

    public ToolbarIconComposable(int i, boolean z) {
        this.kind = i;
        this.$active = z;
    }

    /**
     * The first argument is the composer and the second the changed flags as an Integer, and every
     * branch casts both.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Holds the icon chosen by a branch and is assigned on every path before it is used.
        VectorIcon create;
        switch (this.kind) {
            case 0:
                UiComposer composer2 = (UiComposer) obj;
                int changed = (Integer) obj2;
                // Every branch uses the same skip test: the second argument is false only when the
                // low two bits of changed equal 2. When the composer returns false, the group is
                // skipped.
                if (composer2.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Active shows the filled bookmark; inactive shows the border version, built
                    // here on first use.
                    if (this.$active) {
                        create = BookmarkIcons.filled();
                    } else {
                        // Reads the shared cache, which stays null until the first inactive render
                        // fills it.
                        VectorIcon imageVector = BookmarkBorderIcon.cached;
                        // The icon is built once and cached.
                        if (imageVector == null) {
                            // The four 24.0 values set the icon's dimensions, and every path
                            // coordinate below falls between 0 and 24.
                            VectorIconBuilder imageVectorBuilder = new VectorIconBuilder("Rounded.BookmarkBorder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int i = VectorDefaults.DEFAULT_GROUP;
                            SolidFill solidColor = new SolidFill(ColorValues.DEFAULT_COLOR);
                            PathCommands pathBuilder = new PathCommands();
                            // The outer outline starts at (17, 3). Relative commands add to the
                            // current point, so the curve from (7, 3) ends at (5, 5). The path
                            // then runs to (5, 16), (12, 13), (19, 16) and (19, 5), and curves
                            // back to (17, 3).
                            pathBuilder.moveTo(17.0f, 3.0f);
                            pathBuilder.lineTo(7.0f, 3.0f);
                            pathBuilder.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                            pathBuilder.verticalLineTo(16.0f);
                            pathBuilder.lineToRelative(7.0f, -3.0f);
                            pathBuilder.lineToRelative(7.0f, 3.0f);
                            pathBuilder.lineTo(19.0f, 5.0f);
                            pathBuilder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                            // close ends this subpath at its start, and the following moveTo
                            // begins a second one; both are filled together with the one solid
                            // color.
                            pathBuilder.close();
                            // The second subpath runs from (17, 18) to (12, 15.82) and (7, 18), up
                            // to (7, 6), through (8, 5) to (9, 6), and down to (9, 12) before
                            // closing.
                            pathBuilder.moveTo(17.0f, 18.0f);
                            pathBuilder.lineToRelative(-5.0f, -2.18f);
                            pathBuilder.lineTo(7.0f, 18.0f);
                            pathBuilder.lineTo(7.0f, 6.0f);
                            pathBuilder.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f);
                            pathBuilder.horizontalLineTo(8.0f);
                            pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                            pathBuilder.verticalLineTo(12.0f);
                            pathBuilder.close();
                            // The collected nodes are added as one filled path, and build produces
                            // the icon stored in the cache.
                            VectorIconBuilder.addPath(imageVectorBuilder, pathBuilder.nodes, 0, solidColor);
                            VectorIcon build = imageVectorBuilder.build();
                            // The icon is stored before use, so the next composition takes the
                            // cached branch.
                            BookmarkBorderIcon.cached = build;
                            create = build;
                        } else {
                            create = imageVector;
                        }
                    }
                    // The second argument is the button's text for the current state: "Remove
                    // bookmark" when active, otherwise "Bookmark this page".
                    ActionButton.Show(create, this.$active ? "Remove bookmark" : "Bookmark this page", null, 0L, composer2, 0, 12);
                } else {
                    composer2.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            case 1:
                UiComposer composer3 = (UiComposer) obj;
                int changed2 = (Integer) obj2;
                if (composer3.shouldExecute(changed2 & 1, (changed2 & 3) != 2)) {
                    // The label follows the flag, giving the stop wording while active.
                    String str = this.$active ? "Stop reading aloud" : "Read page aloud";
                    LabelText.Text(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 262142);
                } else {
                    // Skipping keeps the label emitted before.
                    composer3.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            case 2:
                UiComposer composer4 = (UiComposer) obj;
                int changed3 = (Integer) obj2;
                if (composer4.shouldExecute(changed3 & 1, (changed3 & 3) != 2)) {
                    // Active shows the volume-off icon and inactive shows the volume-up icon; each
                    // is built and cached on first use in the same way as the bookmark border.
                    if (this.$active) {
                        VectorIcon imageVector2 = VolumeOffIcon.cached;
                        // The icon is built only while its cache field is null.
                        if (imageVector2 == null) {
                            VectorIconBuilder imageVectorBuilder2 = new VectorIconBuilder("Rounded.VolumeOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int i2 = VectorDefaults.DEFAULT_GROUP;
                            SolidFill solidColor2 = new SolidFill(ColorValues.DEFAULT_COLOR);
                            // This builder comes from PathHelpers.startPath with the point (3.63,
                            // 3.63). The other two icons use new PathCommands() followed by
                            // moveTo.
                            PathCommands pathBuilder2 = PathHelpers.startPath(3.63f, 3.63f);
                            pathBuilder2.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                            pathBuilder2.lineTo(7.29f, 8.7f);
                            pathBuilder2.lineTo(7.0f, 9.0f);
                            pathBuilder2.lineTo(4.0f, 9.0f);
                            pathBuilder2.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                            pathBuilder2.verticalLineTo(4.0f);
                            pathBuilder2.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                            pathBuilder2.horizontalLineTo(3.0f);
                            pathBuilder2.lineToRelative(3.29f, 3.29f);
                            pathBuilder2.curveToRelative(0.63f, 0.63f, 1.71f, 0.18f, 1.71f, -0.71f);
                            pathBuilder2.verticalLineTo(-4.17f);
                            pathBuilder2.lineToRelative(4.18f, 4.18f);
                            pathBuilder2.curveToRelative(-0.49f, 0.37f, -1.02f, 0.68f, -1.6f, 0.91f);
                            pathBuilder2.curveToRelative(-0.36f, 0.15f, -0.58f, 0.53f, -0.58f, 0.92f);
                            pathBuilder2.curveToRelative(0.0f, 0.72f, 0.73f, 1.18f, 1.39f, 0.91f);
                            pathBuilder2.curveToRelative(0.8f, -0.33f, 1.55f, -0.77f, 2.22f, -1.31f);
                            pathBuilder2.lineToRelative(1.34f, 1.34f);
                            pathBuilder2.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                            pathBuilder2.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                            pathBuilder2.lineTo(5.05f, 3.63f);
                            pathBuilder2.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.42f, 0.0f);
                            pathBuilder2.close();
                            // This is the second of four subpaths, each ended by close, and all
                            // four are added below as a single path with one fill.
                            pathBuilder2.moveTo(19.0f, 12.0f);
                            pathBuilder2.curveToRelative(0.0f, 0.82f, -0.15f, 1.61f, -0.41f, 2.34f);
                            pathBuilder2.lineToRelative(1.53f, 1.53f);
                            pathBuilder2.curveToRelative(0.56f, -1.17f, 0.88f, -2.48f, 0.88f, -3.87f);
                            pathBuilder2.curveToRelative(0.0f, -3.83f, -2.4f, -7.11f, -5.78f, -8.4f);
                            pathBuilder2.curveToRelative(-0.59f, -0.23f, -1.22f, 0.23f, -1.22f, 0.86f);
                            pathBuilder2.verticalLineTo(0.19f);
                            pathBuilder2.curveToRelative(0.0f, 0.38f, 0.25f, 0.71f, 0.61f, 0.85f);
                            pathBuilder2.curveTo(17.18f, 6.54f, 19.0f, 9.06f, 19.0f, 12.0f);
                            pathBuilder2.close();
                            pathBuilder2.moveTo(10.29f, 5.71f);
                            pathBuilder2.lineToRelative(-0.17f, 0.17f);
                            pathBuilder2.lineTo(12.0f, 7.76f);
                            pathBuilder2.lineTo(12.0f, 6.41f);
                            pathBuilder2.curveToRelative(0.0f, -0.89f, -1.08f, -1.33f, -1.71f, -0.7f);
                            pathBuilder2.close();
                            pathBuilder2.moveTo(16.5f, 12.0f);
                            pathBuilder2.curveToRelative(0.0f, -1.77f, -1.02f, -3.29f, -2.5f, -4.03f);
                            pathBuilder2.verticalLineTo(1.79f);
                            pathBuilder2.lineToRelative(2.48f, 2.48f);
                            pathBuilder2.curveToRelative(0.01f, -0.08f, 0.02f, -0.16f, 0.02f, -0.24f);
                            pathBuilder2.close();
                            // The same addPath and build steps as the bookmark icon; the result
                            // goes into VolumeOffIcon.cached.
                            VectorIconBuilder.addPath(imageVectorBuilder2, pathBuilder2.nodes, 0, solidColor2);
                            VectorIcon build2 = imageVectorBuilder2.build();
                            VolumeOffIcon.cached = build2;
                            create = build2;
                        } else {
                            create = imageVector2;
                        }
                    } else {
                        VectorIcon imageVector3 = VolumeUpIcon.cached;
                        if (imageVector3 == null) {
                            // Declared with the same four 24.0 values and default fill as the
                            // other two built icons.
                            VectorIconBuilder imageVectorBuilder3 = new VectorIconBuilder("Rounded.VolumeUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int i3 = VectorDefaults.DEFAULT_GROUP;
                            SolidFill solidColor3 = new SolidFill(ColorValues.DEFAULT_COLOR);
                            PathCommands pathBuilder3 = new PathCommands();
                            pathBuilder3.moveTo(3.0f, 10.0f);
                            pathBuilder3.verticalLineTo(4.0f);
                            pathBuilder3.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                            pathBuilder3.horizontalLineTo(3.0f);
                            pathBuilder3.lineToRelative(3.29f, 3.29f);
                            pathBuilder3.curveToRelative(0.63f, 0.63f, 1.71f, 0.18f, 1.71f, -0.71f);
                            pathBuilder3.lineTo(12.0f, 6.41f);
                            pathBuilder3.curveToRelative(0.0f, -0.89f, -1.08f, -1.34f, -1.71f, -0.71f);
                            pathBuilder3.lineTo(7.0f, 9.0f);
                            pathBuilder3.lineTo(4.0f, 9.0f);
                            pathBuilder3.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                            pathBuilder3.close();
                            // This subpath opens with the same point and first curve as the last
                            // subpath of the volume-off icon.
                            pathBuilder3.moveTo(16.5f, 12.0f);
                            pathBuilder3.curveToRelative(0.0f, -1.77f, -1.02f, -3.29f, -2.5f, -4.03f);
                            pathBuilder3.verticalLineTo(8.05f);
                            pathBuilder3.curveToRelative(1.48f, -0.73f, 2.5f, -2.25f, 2.5f, -4.02f);
                            pathBuilder3.close();
                            // The third subpath starts here and, like the others, is closed before
                            // the nodes are added.
                            pathBuilder3.moveTo(14.0f, 4.45f);
                            pathBuilder3.verticalLineTo(0.2f);
                            pathBuilder3.curveToRelative(0.0f, 0.38f, 0.25f, 0.71f, 0.6f, 0.85f);
                            pathBuilder3.curveTo(17.18f, 6.53f, 19.0f, 9.06f, 19.0f, 12.0f);
                            pathBuilder3.quadTo(-1.82f, 5.47f, -4.4f, 6.5f);
                            pathBuilder3.curveToRelative(-0.36f, 0.14f, -0.6f, 0.47f, -0.6f, 0.85f);
                            pathBuilder3.verticalLineTo(0.2f);
                            pathBuilder3.curveToRelative(0.0f, 0.63f, 0.63f, 1.07f, 1.21f, 0.85f);
                            pathBuilder3.curveTo(18.6f, 19.11f, 21.0f, 15.84f, 21.0f, 12.0f);
                            pathBuilder3.quadTo(-2.4f, -7.11f, -5.79f, -8.4f);
                            pathBuilder3.curveToRelative(-0.58f, -0.23f, -1.21f, 0.22f, -1.21f, 0.85f);
                            pathBuilder3.close();
                            VectorIconBuilder.addPath(imageVectorBuilder3, pathBuilder3.nodes, 0, solidColor3);
                            VectorIcon build3 = imageVectorBuilder3.build();
                            VolumeUpIcon.cached = build3;
                            create = build3;
                        } else {
                            create = imageVector3;
                        }
                    }
                    // No description text is passed, so unlike kind 0, only the icon reflects the
                    // flag.
                    ActionButton.Show(create, null, null, 0L, composer4, 48, 12);
                } else {
                    composer4.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            case 3:
                UiComposer composer5 = (UiComposer) obj;
                int changed4 = (Integer) obj2;
                if (composer5.shouldExecute(changed4 & 1, (changed4 & 3) != 2)) {
                    // Labels the view-mode option; active gives "Page view".
                    String str2 = this.$active ? "Page view" : "Continuous scroll";
                    LabelText.Text(str2, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 262142);
                } else {
                    composer5.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            case 4:
                UiComposer composer6 = (UiComposer) obj;
                int changed5 = (Integer) obj2;
                if (composer6.shouldExecute(changed5 & 1, (changed5 & 3) != 2)) {
                    if (this.$active) {
                        // When active the button shows a clear icon, otherwise a search icon; both
                        // come from shared getters and are not built here.
                        create = ClearIcon.get();
                    } else {
                        create = SearchIcon.get();
                    }
                    // The description text stays "Search" in both states.
                    ActionButton.Show(create, "Search", null, 0L, composer6, 48, 12);
                } else {
                    composer6.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            case 5:
                UiComposer composer7 = (UiComposer) obj;
                int changed6 = (Integer) obj2;
                if (composer7.shouldExecute(changed6 & 1, (changed6 & 3) != 2)) {
                    // The label switches from the upgrade offer to the active wording when the
                    // flag is set.
                    LabelText.Text(this.$active ? "DOCKET Pro (active)" : "Upgrade to DOCKET Pro", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 262142);
                } else {
                    composer7.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            default:
                UiComposer composer8 = (UiComposer) obj;
                int changed7 = (Integer) obj2;
                if (composer8.shouldExecute(changed7 & 1, (changed7 & 3) != 2)) {
                    // Any kind not from 0 to 5 ends here, labelling the selection toggle by the
                    // flag.
                    String str3 = this.$active ? "Finish selecting" : "Select documents";
                    LabelText.Text(str3, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 262142);
                } else {
                    composer8.skipToGroupEnd();
                }
                // Every branch, whether skipped or not, returns Unit.
                return UnitValue.INSTANCE;
        }
    }
}
