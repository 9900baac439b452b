/*
 * Composable header for the documents screen, driven entirely by values given to the constructor.
 * Invoked with a q2.r_2 composer and an Integer, it builds a column holding a top row, a subtitle
 * and, when showSearch is true, a search field with a chip row. The top row holds the logo, a
 * weighted title row with an optional PRO badge, icon buttons, and an overflow menu inside a box.
 * The menu content is a StateLambda built from twenty of the stored values, and it shares
 * headerAction, nonProAction and menuExpanded with the header.
 */
package app.camera2;

import app.document2.DocumentActionLambda;
import app.shared.IndexedContent;
import app.util.ResourcePainters;

import app.ui.a1_2;
import app.ui.d1_2;
import app.ui.m8_2;
import app.ui.n8_2;
import app.ui.o4_2;
import app.ui.x7_2;
import app.ui.z4_2;

import q1.e1_2;
import q1.f1_2;
import q1.i1_2;

import q2.j1_2;
import q2.q2_2;

public final class MainScreenContent implements gb.e_2 {
    /**
     * Sets the subtitle text, and the search button appears only when this count is above 0.
     */
    public final int documentCount;

    public final boolean showSearch;

    public final String query;

    public final gb.c_2 onQueryChange;

    public final gb.a_2 searchAction;

    public final gb.a_2 headerAction;

    /**
     * Three choices depend on this flag: the PRO badge appears only when it is true, the
     * nonProAction button appears only when it is false, and it is also passed into the menu
     * content.
     */
    public final boolean isPro;

    public final gb.a_2 nonProAction;

    /**
     * The same holder is bound to the open action, the dismiss action and StateLambda. Its value
     * is read as a Boolean on every pass, so a non-Boolean value throws ClassCastException.
     */
    public final q2.v0_2 menuExpanded;

    public final gb.a_2 firstMenuAction;

    public final boolean menuFlag;

    public final gb.a_2 secondMenuAction;

    public final gb.a_2 thirdMenuAction;

    public final gb.c_2 menuCallback;

    public final DocumentScreenState screenState;

    public final gb.a_2 fourthMenuAction;

    public final gb.a_2 fifthMenuAction;

    public final gb.a_2 sixthMenuAction;

    public final gb.a_2 seventhMenuAction;

    public final gb.a_2 eighthMenuAction;

    public final gb.a_2 ninthMenuAction;

    public final gb.a_2 tenthMenuAction;

    public final gb.a_2 eleventhMenuAction;

    public final gb.a_2 twelfthMenuAction;

    public final int selectedOption;

    public final boolean chipSelected;

    public final gb.a_2 onChipClick;

    public MainScreenContent(int documentCount, boolean showSearch, String query, gb.c_2 onQueryChange, gb.a_2 searchAction, gb.a_2 headerAction, boolean isPro, gb.a_2 nonProAction, q2.v0_2 menuExpanded, gb.a_2 firstMenuAction, boolean menuFlag, gb.a_2 secondMenuAction, gb.a_2 thirdMenuAction, gb.c_2 menuCallback, DocumentScreenState screenState, gb.a_2 fourthMenuAction, gb.a_2 fifthMenuAction, gb.a_2 sixthMenuAction, gb.a_2 seventhMenuAction, gb.a_2 eighthMenuAction, gb.a_2 ninthMenuAction, gb.a_2 tenthMenuAction, gb.a_2 eleventhMenuAction, gb.a_2 twelfthMenuAction, int selectedOption, boolean chipSelected, gb.a_2 onChipClick) {
        this.documentCount = documentCount;
        this.showSearch = showSearch;
        this.query = query;
        this.onQueryChange = onQueryChange;
        this.searchAction = searchAction;
        this.headerAction = headerAction;
        this.isPro = isPro;
        this.nonProAction = nonProAction;
        this.menuExpanded = menuExpanded;
        this.firstMenuAction = firstMenuAction;
        this.menuFlag = menuFlag;
        this.secondMenuAction = secondMenuAction;
        this.thirdMenuAction = thirdMenuAction;
        this.menuCallback = menuCallback;
        this.screenState = screenState;
        this.fourthMenuAction = fourthMenuAction;
        this.fifthMenuAction = fifthMenuAction;
        this.sixthMenuAction = sixthMenuAction;
        this.seventhMenuAction = seventhMenuAction;
        this.eighthMenuAction = eighthMenuAction;
        this.ninthMenuAction = ninthMenuAction;
        this.tenthMenuAction = tenthMenuAction;
        this.eleventhMenuAction = eleventhMenuAction;
        this.twelfthMenuAction = twelfthMenuAction;
        this.selectedOption = selectedOption;
        this.chipSelected = chipSelected;
        this.onChipClick = onChipClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q2.r_2 composer = (q2.r_2) obj;
        int intValue = ((Integer) obj2).intValue();
        // The Integer is split into two flags: 3 gives 1 and true, and 2 gives 0 and false. When
        // the call returns false, composer.V() runs instead of the layout.
        if (composer.S(intValue & 1, (intValue & 3) != 2)) {
            p4.y_2 insets = new p4.y_2(22);
            e3.p_2 modifierCompanion = e3.p_2.a;
            e3.s_2 inset = q1.b_2.z(modifierCompanion, insets);
            // f = 10 and f2 = 4 are reused for the search field and chip row padding. f4 = 8 is
            // reused for the spacer, the field padding and the chip spacing, so changing one value
            // moves several places.
            float f = 10;
            float f2 = 4;
            e3.s_2 padded = q1.b_2.u(inset, 20, 12, f, f2);
            q1.v_2 columnPolicy = q1.t_2.a(q1.h.c, e3.c_2.L, composer, 0);
            int hash = Long.hashCode(composer.T);
            j1_2 locals = composer.l();
            e3.s_2 materialized = e3.a_2.c(padded, composer);
            e4.h.a.getClass();
            e4.b0_2 nodeFactory = e4.g_2.b;
            // Every nested container repeats this setup in the same order: d0(), then
            // k(nodeFactory) or n0() as composer.S decides, then the policy, locals, hash, node
            // and modifier setters. Each container reads its own hash, locals and materialized
            // modifier just before this step.
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            e4.f_2 setPolicy = e4.g_2.e;
            q2.s_2.F(setPolicy, columnPolicy, composer);
            e4.f_2 setLocals = e4.g_2.d;
            q2.s_2.F(setLocals, locals, composer);
            Integer boxedHash = hash;
            e4.f_2 setHash = e4.g_2.f;
            q2.s_2.u(composer, boxedHash, setHash);
            e4.e_2 setNode = e4.g_2.g;
            q2.s_2.B(composer, setNode);
            e4.f_2 setModifier = e4.g_2.c;
            q2.s_2.F(setModifier, materialized, composer);

            // Header row: logo followed by the weighted title area.
            e3.i_2 crossAxisAlignment = e3.c_2.I;
            q1.q_2 arrangement = q1.h.a;
            f1_2 rowPolicy = e1_2.a(arrangement, crossAxisAlignment, composer, 48);
            int hash2 = Long.hashCode(composer.T);
            j1_2 locals2 = composer.l();
            e3.s_2 materialized2 = e3.a_2.c(modifierCompanion, composer);
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            q2.s_2.F(setPolicy, rowPolicy, composer);
            q2.s_2.F(setLocals, locals2, composer);
            k1.t_2.t(hash2, composer, setHash, composer, setNode);
            q2.s_2.F(setModifier, materialized2, composer);
            // The logo drawable follows the boolean from k1.n_2.n(composer): true loads
            // docket_horizontal_dark and false loads docket_horizontal_light.
            k1.n_2.b(ResourcePainters.load(k1.n_2.n(composer) ? com.galnebex.docs.R.drawable.docket_horizontal_dark : com.galnebex.docs.R.drawable.docket_horizontal_light, composer), "DOCKET", i1_2.n(i1_2.d(modifierCompanion, 30), 150), null, c4.h.b, 0.0f, null, composer, 25016, 104);
            float f4 = 8;
            q1.b_2.e(i1_2.n(modifierCompanion, f4), composer);
            // The literal weight 1.0f is above zero, so this check passes. The weight object then
            // serves as the title row's modifier.
            if (!(1.0f > 0.0d)) {
                r1.a_2.a("invalid weight; must be greater than zero");
            }
            q1.r0_2 weight = new q1.r0_2(1.0f, true);
            f1_2 rowPolicy2 = e1_2.a(arrangement, crossAxisAlignment, composer, 48);
            int hash3 = Long.hashCode(composer.T);
            j1_2 locals3 = composer.l();
            e3.s_2 materialized3 = e3.a_2.c(weight, composer);
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            q2.s_2.F(setPolicy, rowPolicy2, composer);
            q2.s_2.F(setLocals, locals3, composer);
            k1.t_2.t(hash3, composer, setHash, composer, setNode);
            q2.s_2.F(setModifier, materialized3, composer);
            boolean isPro = this.isPro;
            // The PRO badge is composed only when isPro is true. The other branch still makes an
            // a0 call with its own key, followed by p(false), so both branches make the same pair
            // of calls.
            if (isPro) {
                composer.a0(-561702069);
                p4.n0_2 badgeStyle = ((m8_2) composer.j(n8_2.a)).n;
                q2_2 badgeColors = n2.e1_2.a;
                long badgeColor = ((d1_2) composer.j(badgeColors)).b;
                float f5 = 6;
                x7_2.b("PRO", q1.b_2.s(k1.n_2.e(i3.g_2.a(modifierCompanion, y1.e_2.a(f5)), ((d1_2) composer.j(badgeColors)).a, l3.a0_2.b), f5, 2), badgeColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, badgeStyle, composer, 6, 0, 131064);
                composer.p(false);
            } else {
                composer.a0(-561217043);
                composer.p(false);
            }
            // This call pairs with the title row's d0(), so the buttons that follow belong to the
            // header row.
            composer.p(true);
            int count = this.documentCount;
            boolean showSearch = this.showSearch;
            if (count > 0) {
                composer.a0(155606583);
                y2.d_2 searchIcon = y2.i_2.c(1329687392, new IndexedContent(4, showSearch), composer);
                z4_2.f(this.searchAction, null, false, null, null, searchIcon, composer, 1572864, 62);
                composer.p(false);
            } else {
                composer.a0(155900649);
                composer.p(false);
            }
            gb.a_2 headerAction = this.headerAction;
            z4_2.f(headerAction, null, false, null, null, DocumentsScreensKt.slot29, composer, 1572864, 62);
            gb.a_2 nonProAction = this.nonProAction;
            if (!isPro) {
                composer.a0(156092198);
                z4_2.f(nonProAction, null, false, null, null, DocumentsScreensKt.slot30, composer, 1572864, 62);
                composer.p(false);
            } else {
                composer.a0(156433353);
                composer.p(false);
            }

            // Overflow menu anchored in a box.
            c4.p0_2 boxPolicy = q1.n_2.d(e3.c_2.b, false);
            int hash4 = Long.hashCode(composer.T);
            j1_2 locals4 = composer.l();
            e3.s_2 materialized4 = e3.a_2.c(modifierCompanion, composer);
            composer.d0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.n0();
            }
            q2.s_2.F(setPolicy, boxPolicy, composer);
            q2.s_2.F(setLocals, locals4, composer);
            k1.t_2.t(hash4, composer, setHash, composer, setNode);
            q2.s_2.F(setModifier, materialized4, composer);
            // A new DocumentActionLambda of kind 19 is built only when composer.P() returns the
            // empty marker, and it is then handed to composer.k0. Any other returned object is
            // cast to gb.a_2 and used as is.
            Object openMenu = composer.P();
            q2.v0_2 menuExpanded = this.menuExpanded;
            q2.g_2 empty = q2.n_2.a;
            if (openMenu == empty) {
                openMenu = new DocumentActionLambda(19, menuExpanded);
                composer.k0(openMenu);
            }
            z4_2.f((gb.a_2) openMenu, null, false, null, null, DocumentsScreensKt.slot31, composer, 1572870, 62);
            boolean booleanValue = ((Boolean) menuExpanded.getValue()).booleanValue();
            // The dismiss action follows the same build-only-if-empty pattern, using
            // DocumentActionLambda kind 20 bound to the same menuExpanded.
            Object dismissMenu = composer.P();
            if (dismissMenu == empty) {
                dismissMenu = new DocumentActionLambda(20, menuExpanded);
                composer.k0(dismissMenu);
            }
            n2.p_2.a(booleanValue, (gb.a_2) dismissMenu, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                    y2.i_2.c(-2047250898, new StateLambda(this.firstMenuAction, this.menuFlag, this.secondMenuAction, this.thirdMenuAction, this.menuCallback, this.screenState, this.fourthMenuAction, this.fifthMenuAction, this.sixthMenuAction, this.seventhMenuAction, this.eighthMenuAction, headerAction, this.ninthMenuAction, this.tenthMenuAction, this.eleventhMenuAction, nonProAction, this.twelfthMenuAction, menuExpanded, this.selectedOption, isPro), composer),
                    composer, 48);
            // These two p(true) calls pair with the box's d0() and then the header row's d0(), in
            // the reverse order of opening.
            composer.p(true);
            composer.p(true);
            // Examples: count 0 gives "Your Documents. Your Control.", count 1 gives "1 document
            // on this device", and count 5 gives "5 documents on this device". A negative count is
            // neither 0 nor 1, so -2 takes the plural form.
            String str = count == 0 ? "Your Documents. Your Control." : count + " document" + (count == 1 ? "" : "s") + " on this device";
            q2_2 localTypography = n8_2.a;
            p4.n0_2 subtitleStyle = ((m8_2) composer.j(localTypography)).n;
            q2_2 localColors = n2.e1_2.a;
            long subtitleColor = ((d1_2) composer.j(localColors)).s;
            x7_2.b(str, q1.b_2.v(modifierCompanion, 46, 2, 0.0f, 0.0f, 12), subtitleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 48, 0, 131064);
            // The search area appears only when showSearch is true, the same flag given to the
            // search button's icon content through IndexedContent.
            if (showSearch) {
                composer.a0(-1684700105);
                q1.c0_2 fillWidth = i1_2.a;
                e3.s_2 fieldModifier = q1.b_2.v(fillWidth, 0.0f, f4, f, 0.0f, 9);
                y1.d_2 shape = y1.e_2.a(14);
                // query and onQueryChange go straight to o4_2.a. Because query is final, new text
                // can only appear through a new MainScreenContent built by the caller.
                o4_2.a(this.query, this.onQueryChange, fieldModifier, false, null, null, DocumentsScreensKt.searchFieldLabel, null, false, null, null, null, true, 0, 0, shape, null, composer, 12583296, 12582912, 6160248);
                e3.s_2 chipRowModifier = q1.b_2.v(fillWidth, 0.0f, f2, f, 0.0f, 9);
                // The chip row spaces its children by f4 through q1.h.g, whereas the header rows
                // use arrangement q1.h.a.
                f1_2 chipRowPolicy = e1_2.a(q1.h.g(f4), crossAxisAlignment, composer, 54);
                int hash5 = Long.hashCode(composer.T);
                j1_2 locals5 = composer.l();
                e3.s_2 materialized5 = e3.a_2.c(chipRowModifier, composer);
                composer.d0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.n0();
                }
                q2.s_2.F(setPolicy, chipRowPolicy, composer);
                q2.s_2.F(setLocals, locals5, composer);
                k1.t_2.t(hash5, composer, setHash, composer, setNode);
                q2.s_2.F(setModifier, materialized5, composer);
                a1_2.b(this.chipSelected, this.onChipClick, DocumentsScreensKt.slot57, null, false, DocumentsScreensKt.slot58, null, null, null, null, composer, 196992, 4056);
                p4.n0_2 hintStyle = ((m8_2) composer.j(localTypography)).o;
                x7_2.b("PDFs and text files", null, ((d1_2) composer.j(localColors)).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 131066);
                // p(true) closes the chip row's node, and then p(false) closes the showSearch
                // group started by a0.
                composer.p(true);
                composer.p(false);
            } else {
                composer.a0(-1683210555);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.V();
        }
        return sa.p_2.a;
    }
}
