/*
 * Builds a table once, at class load, that turns a DocKind ordinal into a case number from 1 to
 * 10, read through SWITCH_MAP.
 */
package app.docs.ui;

import app.data.DocKind;

// Maps DocKind ordinals to the case labels used when switching on a DocKind.
public abstract class DocKindMapping {
    public static final int[] SWITCH_MAP;

    static {
        // The array is sized by DocKind.values(), so any slot not written below stays 0, a number
        // no case uses. Writing index 9 needs at least ten constants.
        int[] map = new int[DocKind.values().length];
        // Each store sits in its own try, so a NoSuchFieldError drops only that entry and the
        // remaining ones are still filled.
        try {
            DocKind.Companion companion = DocKind.Companion;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DocKind.Companion companion = DocKind.Companion;
            // Case numbers do not follow ordinal order: ordinal 9 maps to 2, and ordinal 3 maps to
            // 10.
            map[9] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DocKind.Companion companion = DocKind.Companion;
            map[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DocKind.Companion companion = DocKind.Companion;
            map[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DocKind.Companion companion = DocKind.Companion;
            map[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            DocKind.Companion companion = DocKind.Companion;
            map[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            DocKind.Companion companion = DocKind.Companion;
            map[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            DocKind.Companion companion = DocKind.Companion;
            map[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            DocKind.Companion companion = DocKind.Companion;
            map[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            DocKind.Companion companion = DocKind.Companion;
            map[3] = 10;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = map;
    }
}
