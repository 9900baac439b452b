/*
 * Fixed registry of 36 parameter sets, each wrapping a KeyParams built from a size of 16, 24 or 32
 * and a second value of 1, 2 or 3, together with integer ids for them. The static block creates
 * the instances once and fills two maps that are inverses of each other: paramsById from id to
 * instance, and idsByParams from instance back to id. The key classes read idsByParams when they
 * encode a key, so an instance made elsewhere has no id unless it is added to that map. Nothing in
 * this class changes the maps after class loading.
 */
package crypto.keys;

import app.document.KeyParams;

import java.util.HashMap;

public final class KeyParameterSets {
    /**
     * Maps each id to its instance. Several ids map to instances whose KeyParams arguments are
     * equal, yet each id still gets its own instance.
     */
    public static final HashMap paramsById;
    /**
     * Maps each instance to its id. The class overrides neither equals nor hashCode, so lookups go
     * by object identity, and an equal-looking KeyParameterSets made elsewhere is not found.
     */
    public static final HashMap idsByParams;
    /**
     * Parameters held by this set; the key classes call its length() to size each part of an
     * encoding.
     */
    public final KeyParams params;

    static {
        HashMap hashMap = new HashMap();
        paramsById = hashMap;
        HashMap hashMap2 = new HashMap();
        idsByParams = hashMap2;
        // Instances come in pairs with the same arguments; for example, the first two both wrap
        // KeyParams(16, 2). Because identity decides map lookups, each member of a pair keeps its
        // own id.
        KeyParameterSets keyParameterSets = new KeyParameterSets(new KeyParams(16, 2));
        KeyParameterSets keyParameterSets2 = new KeyParameterSets(new KeyParams(16, 2));
        KeyParameterSets keyParameterSets3 = new KeyParameterSets(new KeyParams(24, 2));
        KeyParameterSets keyParameterSets4 = new KeyParameterSets(new KeyParams(24, 2));
        KeyParameterSets keyParameterSets5 = new KeyParameterSets(new KeyParams(32, 2));
        KeyParameterSets keyParameterSets6 = new KeyParameterSets(new KeyParams(32, 2));
        KeyParameterSets keyParameterSets7 = new KeyParameterSets(new KeyParams(16, 2));
        KeyParameterSets keyParameterSets8 = new KeyParameterSets(new KeyParams(16, 2));
        KeyParameterSets keyParameterSets9 = new KeyParameterSets(new KeyParams(24, 2));
        KeyParameterSets keyParameterSets10 = new KeyParameterSets(new KeyParams(24, 2));
        KeyParameterSets keyParameterSets11 = new KeyParameterSets(new KeyParams(32, 2));
        KeyParameterSets keyParameterSets12 = new KeyParameterSets(new KeyParams(32, 2));
        // From here the second argument is 3, and from the 25th instance on it is 1. The 16, 16,
        // 24, 24, 32, 32 size pattern holds throughout, except that instances 27 and 28 wrap 32
        // and instances 29 and 30 wrap 24.
        KeyParameterSets keyParameterSets13 = new KeyParameterSets(new KeyParams(16, 3));
        KeyParameterSets keyParameterSets14 = new KeyParameterSets(new KeyParams(16, 3));
        KeyParameterSets keyParameterSets15 = new KeyParameterSets(new KeyParams(24, 3));
        KeyParameterSets keyParameterSets16 = new KeyParameterSets(new KeyParams(24, 3));
        KeyParameterSets keyParameterSets17 = new KeyParameterSets(new KeyParams(32, 3));
        KeyParameterSets keyParameterSets18 = new KeyParameterSets(new KeyParams(32, 3));
        KeyParameterSets keyParameterSets19 = new KeyParameterSets(new KeyParams(16, 3));
        KeyParameterSets keyParameterSets20 = new KeyParameterSets(new KeyParams(16, 3));
        KeyParameterSets keyParameterSets21 = new KeyParameterSets(new KeyParams(24, 3));
        KeyParameterSets keyParameterSets22 = new KeyParameterSets(new KeyParams(24, 3));
        KeyParameterSets keyParameterSets23 = new KeyParameterSets(new KeyParams(32, 3));
        KeyParameterSets keyParameterSets24 = new KeyParameterSets(new KeyParams(32, 3));
        KeyParameterSets keyParameterSets25 = new KeyParameterSets(new KeyParams(16, 1));
        KeyParameterSets keyParameterSets26 = new KeyParameterSets(new KeyParams(16, 1));
        KeyParameterSets keyParameterSets27 = new KeyParameterSets(new KeyParams(32, 1));
        KeyParameterSets keyParameterSets28 = new KeyParameterSets(new KeyParams(32, 1));
        KeyParameterSets keyParameterSets29 = new KeyParameterSets(new KeyParams(24, 1));
        KeyParameterSets keyParameterSets30 = new KeyParameterSets(new KeyParams(24, 1));
        KeyParameterSets keyParameterSets31 = new KeyParameterSets(new KeyParams(16, 1));
        KeyParameterSets keyParameterSets32 = new KeyParameterSets(new KeyParams(16, 1));
        KeyParameterSets keyParameterSets33 = new KeyParameterSets(new KeyParams(24, 1));
        KeyParameterSets keyParameterSets34 = new KeyParameterSets(new KeyParams(24, 1));
        KeyParameterSets keyParameterSets35 = new KeyParameterSets(new KeyParams(32, 1));
        KeyParameterSets keyParameterSets36 = new KeyParameterSets(new KeyParams(32, 1));
        // firstId is boxed once and reused as the value for the first instance in idsByParams.
        Integer firstId = 65793;
        // Ids fall in six runs of six consecutive numbers, and within each run the sizes of the
        // mapped instances go 16, 16, 24, 24, 32, 32. For example, 65795 and 65796 map to the
        // first two size-24 instances.
        hashMap.put(65793, keyParameterSets);
        hashMap.put(65794, keyParameterSets2);
        hashMap.put(65795, keyParameterSets3);
        hashMap.put(65796, keyParameterSets4);
        hashMap.put(65797, keyParameterSets5);
        hashMap.put(65798, keyParameterSets6);
        hashMap.put(66049, keyParameterSets7);
        hashMap.put(66050, keyParameterSets8);
        hashMap.put(66051, keyParameterSets9);
        hashMap.put(66052, keyParameterSets10);
        hashMap.put(66053, keyParameterSets11);
        hashMap.put(66054, keyParameterSets12);
        hashMap.put(131329, keyParameterSets13);
        hashMap.put(131330, keyParameterSets14);
        hashMap.put(131331, keyParameterSets15);
        hashMap.put(131332, keyParameterSets16);
        hashMap.put(131333, keyParameterSets17);
        hashMap.put(131334, keyParameterSets18);
        hashMap.put(131585, keyParameterSets19);
        hashMap.put(131586, keyParameterSets20);
        hashMap.put(131587, keyParameterSets21);
        hashMap.put(131588, keyParameterSets22);
        hashMap.put(131589, keyParameterSets23);
        hashMap.put(131590, keyParameterSets24);
        // This run is inserted out of numeric order, with instances 27 to 30 swapped around, yet
        // the pattern still holds: 196867 and 196868 map to instances 29 and 30 of size 24, and
        // 196869 and 196870 map to instances 27 and 28 of size 32.
        hashMap.put(197121, keyParameterSets31);
        hashMap.put(196865, keyParameterSets25);
        hashMap.put(197123, keyParameterSets33);
        hashMap.put(196867, keyParameterSets29);
        hashMap.put(197125, keyParameterSets35);
        hashMap.put(196869, keyParameterSets27);
        hashMap.put(197122, keyParameterSets32);
        hashMap.put(196866, keyParameterSets26);
        hashMap.put(197124, keyParameterSets34);
        hashMap.put(196868, keyParameterSets30);
        hashMap.put(197126, keyParameterSets36);
        hashMap.put(196870, keyParameterSets28);
        // Every pair put here mirrors one put in paramsById, so looking up an instance's id and
        // then that id's instance returns the same object. For example, keyParameterSets31 maps to
        // 197121 and 197121 maps back to it.
        hashMap2.put(keyParameterSets, firstId);
        hashMap2.put(keyParameterSets2, 65794);
        hashMap2.put(keyParameterSets3, 65795);
        hashMap2.put(keyParameterSets4, 65796);
        hashMap2.put(keyParameterSets5, 65797);
        hashMap2.put(keyParameterSets6, 65798);
        hashMap2.put(keyParameterSets7, 66049);
        hashMap2.put(keyParameterSets8, 66050);
        hashMap2.put(keyParameterSets9, 66051);
        hashMap2.put(keyParameterSets10, 66052);
        hashMap2.put(keyParameterSets11, 66053);
        hashMap2.put(keyParameterSets12, 66054);
        hashMap2.put(keyParameterSets13, 131329);
        hashMap2.put(keyParameterSets14, 131330);
        hashMap2.put(keyParameterSets15, 131331);
        hashMap2.put(keyParameterSets16, 131332);
        hashMap2.put(keyParameterSets17, 131333);
        hashMap2.put(keyParameterSets18, 131334);
        hashMap2.put(keyParameterSets19, 131585);
        hashMap2.put(keyParameterSets20, 131586);
        hashMap2.put(keyParameterSets21, 131587);
        hashMap2.put(keyParameterSets22, 131588);
        hashMap2.put(keyParameterSets23, 131589);
        hashMap2.put(keyParameterSets24, 131590);
        // The insertion order in this group differs from paramsById, which does not matter for a
        // HashMap, because the pairs themselves match.
        hashMap2.put(keyParameterSets25, 196865);
        hashMap2.put(keyParameterSets29, 196867);
        hashMap2.put(keyParameterSets27, 196869);
        hashMap2.put(keyParameterSets26, 196866);
        hashMap2.put(keyParameterSets30, 196868);
        hashMap2.put(keyParameterSets28, 196870);
        hashMap2.put(keyParameterSets31, 197121);
        hashMap2.put(keyParameterSets33, 197123);
        hashMap2.put(keyParameterSets35, 197125);
        hashMap2.put(keyParameterSets32, 197122);
        hashMap2.put(keyParameterSets34, 197124);
        hashMap2.put(keyParameterSets36, 197126);
    }

    /**
     * The KeyParams is kept as given, without a copy.
     */
    public KeyParameterSets(KeyParams keyParams) {
        this.params = keyParams;
    }
}
