/*
 * Builds lookup tables that map enum ordinals to small case numbers, one each for PageOperation,
 * ItemAction, ReadingMode and AnnotKind. All four are filled once, in the static initializer, when
 * the class is initialized. Each entry holds the case number written for that ordinal, and any
 * ordinal never written stays 0. Only the PageOperation table is published, through the single
 * static field; the other three exist only as locals of the initializer.
 */
package app.pdf;

import app.data.AnnotKind;

/**
 * Ordinal lookup tables for switches over the app's enums.
 */
public abstract class EnumSwitchMaps {
    /**
     * Indexed by PageOperation ordinal. It holds 1 through 18 for the ordinals written below and 0
     * for any other. It is assigned only after the ItemAction table has also been filled.
     */
    public static final int[] $SwitchMap$aa$PageOperation;

    static {
        // Sized from values().length, so each literal index below must be smaller than the
        // constant count. A larger index throws ArrayIndexOutOfBoundsException, which the
        // NoSuchFieldError catches do not handle, and the static initializer fails.
        int[] array = new int[PageOperation.values().length];
        // Each try wraps a single write, so a NoSuchFieldError raised there is swallowed and the
        // remaining entries are still filled.
        try {
            array[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // The constant is read into a local that is never used. The stored index comes from
            // the literal, not from this constant's ordinal.
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            // Numbers leave ordinal order here: ordinal 17 gets case 10, and ordinals 9 through 16
            // then get 11 through 18. A switch keyed on this table therefore sees ordinal 9 as
            // case 11.
            array[17] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[9] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[10] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[11] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[12] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[13] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[14] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[15] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            PageOperation entry = PageOperation.ROTATE_ALL;
            array[16] = 18;
        } catch (NoSuchFieldError e) {}
        int[] array2 = new int[ItemAction.values().length];
        try {
            array2[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ItemAction entry = ItemAction.DELETE;
            array2[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ItemAction entry = ItemAction.DELETE;
            array2[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ItemAction entry = ItemAction.DELETE;
            array2[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ItemAction entry = ItemAction.DELETE;
            array2[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ItemAction entry = ItemAction.DELETE;
            array2[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ItemAction entry = ItemAction.DELETE;
            // Ordinals 6 and 7 are swapped against their case numbers: ordinal 7 gets 7 here and
            // ordinal 6 gets 8 just below.
            array2[7] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ItemAction entry = ItemAction.DELETE;
            array2[6] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ItemAction entry = ItemAction.DELETE;
            array2[8] = 9;
        } catch (NoSuchFieldError e) {}
        // The field is assigned after both the PageOperation and ItemAction tables are built. If
        // building either one throws, the field stays unassigned and class initialization fails.
        $SwitchMap$aa$PageOperation = array;
        int[] array3 = new int[ReadingMode.values().length];
        try {
            array3[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ReadingMode entry = ReadingMode.READ;
            array3[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ReadingMode entry = ReadingMode.READ;
            array3[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ReadingMode entry = ReadingMode.READ;
            array3[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ReadingMode entry = ReadingMode.READ;
            array3[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ReadingMode entry = ReadingMode.READ;
            array3[5] = 6;
        } catch (NoSuchFieldError e) {}
        // AnnotKind writes start at ordinal 3 and jump around. Ordinals 3, 4, 7, 6, 0, 1, 2 and 5
        // receive cases 1 through 8 in that order, so ordinal 0 is case 5.
        int[] array4 = new int[AnnotKind.values().length];
        try {
            array4[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Reads the Companion field rather than an enum constant. The local is unused, and
            // only the literal index decides the entry.
            Object companion = AnnotKind.Companion;
            array4[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = AnnotKind.Companion;
            array4[7] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = AnnotKind.Companion;
            array4[6] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = AnnotKind.Companion;
            array4[0] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = AnnotKind.Companion;
            array4[1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = AnnotKind.Companion;
            array4[2] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = AnnotKind.Companion;
            array4[5] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
