package app.keys;

import u1.FileNameFormatter;

/**
 * Builds named key constants by passing Android KeyEvent key code integers to
 * KeyEventUtils.packKeyCode, which puts the code in the upper 32 bits of a long. For example,
 * ENTER packs 66 into 66L << 32 = 283467841536. All fields are assigned in the static block, so
 * packing runs once, when the class is first initialized. To test an event, compare
 * KeyEventUtils.keyOf(event) with one of these constants, either with sameKey or with ==.
 */
public abstract class KeyCodes {
    /**
     * Kept as a plain int and assigned first in the static block. KeyEventUtils.packKeyCode reads
     * it while the other constants are being built.
     */
    public static final int UNSPECIFIED;
    /**
     * Android's KEYCODE_BACK is 4.
     */
    public static final long BACK;
    /**
     * 261 and 262 match Android's KEYCODE_NAVIGATE_NEXT and KEYCODE_NAVIGATE_IN.
     */
    public static final long NAVIGATE_NEXT;
    public static final long NAVIGATE_IN;
    /**
     * The directional pad codes run 19 to 22 (up, down, left, right), and DPAD_CENTER is 23.
     */
    public static final long DPAD_UP;
    public static final long DPAD_DOWN;
    public static final long DPAD_LEFT;
    public static final long DPAD_RIGHT;
    public static final long DPAD_CENTER;
    /**
     * Letter keys use Android's codes from 29 for A upward. This gives C 31, H 36, V 50, X 52, Y
     * 53 and Z 54.
     */
    public static final long A;
    public static final long C;
    public static final long H;
    public static final long V;
    public static final long X;
    public static final long Y;
    public static final long Z;
    public static final long TAB;
    public static final long SPACE;
    public static final long ENTER;
    /**
     * Built from 67, Android's KEYCODE_DEL, the key that erases backward.
     */
    public static final long BACKSPACE;
    /**
     * Built from 112, Android's KEYCODE_FORWARD_DEL, not from 67. DELETE and BACKSPACE are
     * therefore different values.
     */
    public static final long DELETE;
    public static final long ESCAPE;
    /**
     * MOVE_HOME, MOVE_END and INSERT use consecutive codes 122, 123 and 124.
     */
    public static final long MOVE_HOME;
    public static final long MOVE_END;
    public static final long INSERT;
    /**
     * CUT, COPY and PASTE use the dedicated keys 277, 278 and 279, not combinations with the
     * letter keys.
     */
    public static final long CUT;
    public static final long COPY;
    public static final long PASTE;
    public static final long BACKSLASH;
    public static final long PAGE_UP;
    public static final long PAGE_DOWN;
    /**
     * Built from 160, Android's KEYCODE_NUMPAD_ENTER, so it never equals ENTER (66).
     */
    public static final long NUMPAD_ENTER;

    static {
        UNSPECIFIED = 0;
        KeyEventUtils.packKeyCode(0);
        KeyEventUtils.packKeyCode(1);
        KeyEventUtils.packKeyCode(2);
        KeyEventUtils.packKeyCode(3);
        BACK = KeyEventUtils.packKeyCode(4);
        KeyEventUtils.packKeyCode(259);
        NAVIGATE_NEXT = KeyEventUtils.packKeyCode(261);
        NAVIGATE_IN = KeyEventUtils.packKeyCode(262);
        FileNameFormatter.j(262, 263, 280, 281, 282);
        KeyEventUtils.packKeyCode(283);
        KeyEventUtils.packKeyCode(5);
        KeyEventUtils.packKeyCode(6);
        DPAD_UP = KeyEventUtils.packKeyCode(19);
        DPAD_DOWN = KeyEventUtils.packKeyCode(20);
        DPAD_LEFT = KeyEventUtils.packKeyCode(21);
        DPAD_RIGHT = KeyEventUtils.packKeyCode(22);
        DPAD_CENTER = KeyEventUtils.packKeyCode(23);
        FileNameFormatter.j(268, 269, 270, 271, 24);
        FileNameFormatter.j(25, 26, 27, 28, 7);
        FileNameFormatter.j(8, 9, 10, 11, 12);
        FileNameFormatter.j(13, 14, 15, 16, 81);
        KeyEventUtils.packKeyCode(69);
        KeyEventUtils.packKeyCode(17);
        KeyEventUtils.packKeyCode(70);
        KeyEventUtils.packKeyCode(18);
        A = KeyEventUtils.packKeyCode(29);
        KeyEventUtils.packKeyCode(30);
        C = KeyEventUtils.packKeyCode(31);
        KeyEventUtils.packKeyCode(32);
        KeyEventUtils.packKeyCode(33);
        KeyEventUtils.packKeyCode(34);
        KeyEventUtils.packKeyCode(35);
        H = KeyEventUtils.packKeyCode(36);
        FileNameFormatter.j(37, 38, 39, 40, 41);
        FileNameFormatter.j(42, 43, 44, 45, 46);
        KeyEventUtils.packKeyCode(47);
        KeyEventUtils.packKeyCode(48);
        KeyEventUtils.packKeyCode(49);
        V = KeyEventUtils.packKeyCode(50);
        KeyEventUtils.packKeyCode(51);
        X = KeyEventUtils.packKeyCode(52);
        Y = KeyEventUtils.packKeyCode(53);
        Z = KeyEventUtils.packKeyCode(54);
        FileNameFormatter.j(55, 56, 57, 58, 59);
        KeyEventUtils.packKeyCode(60);
        TAB = KeyEventUtils.packKeyCode(61);
        SPACE = KeyEventUtils.packKeyCode(62);
        KeyEventUtils.packKeyCode(63);
        KeyEventUtils.packKeyCode(64);
        KeyEventUtils.packKeyCode(65);
        ENTER = KeyEventUtils.packKeyCode(66);
        BACKSPACE = KeyEventUtils.packKeyCode(67);
        DELETE = KeyEventUtils.packKeyCode(112);
        ESCAPE = KeyEventUtils.packKeyCode(111);
        FileNameFormatter.j(113, 114, 115, 116, 117);
        KeyEventUtils.packKeyCode(118);
        KeyEventUtils.packKeyCode(119);
        KeyEventUtils.packKeyCode(120);
        KeyEventUtils.packKeyCode(121);
        MOVE_HOME = KeyEventUtils.packKeyCode(122);
        MOVE_END = KeyEventUtils.packKeyCode(123);
        INSERT = KeyEventUtils.packKeyCode(124);
        CUT = KeyEventUtils.packKeyCode(277);
        COPY = KeyEventUtils.packKeyCode(278);
        PASTE = KeyEventUtils.packKeyCode(279);
        KeyEventUtils.packKeyCode(68);
        KeyEventUtils.packKeyCode(71);
        KeyEventUtils.packKeyCode(72);
        KeyEventUtils.packKeyCode(76);
        BACKSLASH = KeyEventUtils.packKeyCode(73);
        FileNameFormatter.j(74, 75, 77, 78, 79);
        KeyEventUtils.packKeyCode(80);
        KeyEventUtils.packKeyCode(82);
        KeyEventUtils.packKeyCode(83);
        KeyEventUtils.packKeyCode(84);
        PAGE_UP = KeyEventUtils.packKeyCode(92);
        PAGE_DOWN = KeyEventUtils.packKeyCode(93);
        FileNameFormatter.j(94, 95, 96, 97, 98);
        FileNameFormatter.j(99, 100, 101, 102, 103);
        FileNameFormatter.j(104, 105, 106, 107, 108);
        FileNameFormatter.j(109, 110, 188, 189, 190);
        FileNameFormatter.j(191, 192, 193, 194, 195);
        FileNameFormatter.j(196, 197, 198, 199, 200);
        FileNameFormatter.j(201, 202, 203, 125, 131);
        FileNameFormatter.j(132, 133, 134, 135, 136);
        FileNameFormatter.j(137, 138, 139, 140, 141);
        FileNameFormatter.j(142, 143, 144, 145, 146);
        FileNameFormatter.j(147, 148, 149, 150, 151);
        FileNameFormatter.j(152, 153, 154, 155, 156);
        KeyEventUtils.packKeyCode(157);
        KeyEventUtils.packKeyCode(158);
        KeyEventUtils.packKeyCode(159);
        NUMPAD_ENTER = KeyEventUtils.packKeyCode(160);
        FileNameFormatter.j(161, 162, 163, 126, 127);
        FileNameFormatter.j(85, 86, 130, 87, 88);
        FileNameFormatter.j(89, 90, 128, 222, 129);
        FileNameFormatter.j(226, 272, 273, 274, 275);
        FileNameFormatter.j(91, 164, 165, 166, 167);
        FileNameFormatter.j(168, 169, 170, 171, 172);
        FileNameFormatter.j(173, 174, 175, 176, 177);
        FileNameFormatter.j(178, 179, 180, 181, 182);
        FileNameFormatter.j(183, 184, 185, 186, 187);
        FileNameFormatter.j(204, 205, 206, 207, 208);
        FileNameFormatter.j(209, 210, 211, 212, 213);
        FileNameFormatter.j(214, 215, 216, 217, 218);
        FileNameFormatter.j(219, 220, 221, 223, 224);
        FileNameFormatter.j(276, 225, 229, 230, 231);
        FileNameFormatter.j(232, 233, 234, 235, 236);
        FileNameFormatter.j(237, 238, 239, 240, 241);
        FileNameFormatter.j(242, 243, 244, 245, 246);
        FileNameFormatter.j(247, 248, 249, 250, 251);
        FileNameFormatter.j(252, 253, 254, 255, 256);
        FileNameFormatter.j(257, 258, 264, 265, 266);
        FileNameFormatter.j(267, 284, 285, 286, 287);
        KeyEventUtils.packKeyCode(288);
    }

    /**
     * Plain long equality. packKeyCode leaves the low 32 bits zero, so two packed values are equal
     * exactly when their key codes are. For example, packKeyCode(66) equals ENTER, and
     * packKeyCode(160) does not.
     */
    public static final boolean sameKey(long first, long second) {
        return first == second;
    }
}
