/*
 * Holds two composable bodies behind one two-argument callback, chosen by kind from the
 * constructor. Kind 0 lays out a column with an o4_2.a input bound to a String holder. Below it
 * sits a row holding a text column (the Make it searchable title, an optional PRO badge, and a
 * description) and an s7_2.a control bound to a Boolean holder. Kind 1 passes
 * StoreScreens.TopBarTitle, a slot wrapping onSearch, a ToolbarContent slot and bar colors to
 * n2.s_2.b. Both kinds read the first argument as the composer and the second as an Integer of
 * change bits.
 */
package app.crop;

import app.camera2.StateSetterLambda;
import app.pdf.ContentSlotLambda;
import app.templates.StoreScreens;
import app.templates.ToolbarContent;

import e4.b0_2;

import l3.a0_2;

import app.ui.d1_2;
import app.ui.i8_2;
import app.ui.j8_2;
import app.ui.m8_2;
import app.ui.n8_2;
import app.ui.o4_2;
import app.ui.s7_2;
import app.ui.v6_2;
import app.ui.x7_2;

import p4.n0_2;

import q1.c0_2;
import q1.e1_2;
import q1.f1_2;
import q1.i1_2;
import q1.r0_2;
import q1.v_2;

import q2.j1_2;
import q2.p2_2;
import q2.q2_2;
import q2.v0_2;

public final class OcrSettingsContent implements gb.e_2 {
    /**
     * 0 when built from two state holders (the settings body), 1 when built from two toolbar
     * actions (the top bar).
     */
    public final int kind;
    public final gb.a_2 onSearch;
    /**
     * A Boolean holder for the checked value in kind 0; the secondary toolbar action in kind 1.
     */
    public final Object proState;
    /**
     * A String holder for the input text in kind 0; the primary toolbar action in kind 1.
     */
    public final Object searchText;
    /**
     * Decides whether the PRO badge and the locked description show, and forces the control to
     * unchecked when false.
     */
    public final boolean unlocked;

    public OcrSettingsContent(gb.a_2 onSearch, boolean unlocked, gb.a_2 toolbarAction, gb.a_2 toolbarSecondaryAction) {
        this.kind = 1;
        this.onSearch = onSearch;
        this.unlocked = unlocked;
        this.searchText = toolbarAction;
        this.proState = toolbarSecondaryAction;
    }

    @Override  // gb.e_2
    public Object invoke(Object object0, Object object1) {
        switch(this.kind) {
            case 0: {
                sa.p_2 unit = sa.p_2.a;
                v0_2 textState = (v0_2)this.searchText;
                p2_2 checkedState = (v0_2)this.proState;
                q2.r_2 composer = (q2.r_2)object0;
                int changed = (Integer)object1;
                // Content is laid out only when composer.S returns true for the low bit of changed
                // and for whether bits 0–1 differ from 2. Otherwise composer.V() runs instead.
                if(composer.S(changed & 1, (changed & 3) != 2)) {
                    q1.f_2 spacing = q1.h.g(12);
                    e3.h start = e3.c_2.L;
                    v_2 columnPolicy = q1.t_2.a(spacing, start, composer, 6);
                    int columnHash = Long.hashCode(composer.T);
                    j1_2 columnLocals = composer.l();
                    e3.p_2 modifier = e3.p_2.a;
                    e3.s_2 columnModifier = e3.a_2.c(modifier, composer);
                    b0_2 factory = e4.g_2.b;
                    // Each layout node here follows the same sequence. It calls d0, then
                    // k(factory) when the composer's S flag is set or n0 otherwise, then applies
                    // the policy, locals, hash key and modifier through the q2.s_2 helpers. There
                    // are four such nodes: column, row, text column and title row. They are paired
                    // with the four composer.p(true) calls further down, innermost first.
                    composer.d0();
                    if(composer.S) {
                        composer.k(factory);
                    }
                    else {
                        composer.n0();
                    }
                    e4.f_2 applyPolicy = e4.g_2.e;
                    q2.s_2.F(applyPolicy, columnPolicy, composer);
                    e4.f_2 applyLocals = e4.g_2.d;
                    q2.s_2.F(applyLocals, columnLocals, composer);
                    Integer columnHashKey = columnHash;
                    e4.f_2 applyHash = e4.g_2.f;
                    q2.s_2.u(composer, columnHashKey, applyHash);
                    e4.e_2 applyHashIfChanged = e4.g_2.g;
                    q2.s_2.B(composer, applyHashIfChanged);
                    e4.f_2 applyModifier = e4.g_2.c;
                    q2.s_2.F(applyModifier, columnModifier, composer);
                    String s = (String)textState.getValue();
                    c0_2 fillWidth = i1_2.a;
                    // A StateSetterLambda is created only when composer.P() yields q2.n_2.a, and
                    // it is then stored with k0. On later passes the object from P() is reused, so
                    // the input keeps one setter instance.
                    Object onValueChange = composer.P();
                    q2.g_2 empty = q2.n_2.a;
                    if(onValueChange == empty) {
                        onValueChange = new StateSetterLambda(11, textState);
                        composer.k0(onValueChange);
                    }
                    o4_2.a(s, (gb.c_2)onValueChange, fillWidth, false, null, ScanScreensKt.PagePreviewThumbnail, null, null, false, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257464);
                    e3.i_2 centerVertically = e3.c_2.I;
                    q1.q_2 rowArrangement = q1.h.a;
                    f1_2 rowPolicy = e1_2.a(rowArrangement, centerVertically, composer, 48);
                    int rowHash = Long.hashCode(composer.T);
                    j1_2 rowLocals = composer.l();
                    e3.s_2 rowModifier = e3.a_2.c(modifier, composer);
                    composer.d0();
                    if(composer.S) {
                        composer.k(factory);
                    }
                    else {
                        composer.n0();
                    }
                    q2.s_2.F(applyPolicy, rowPolicy, composer);
                    q2.s_2.F(applyLocals, rowLocals, composer);
                    k1.t_2.t(rowHash, composer, applyHash, composer, applyHashIfChanged);
                    q2.s_2.F(applyModifier, rowModifier, composer);
                    if(!(1.0F > 0.0)) {
                        r1.a_2.a("invalid weight; must be greater than zero");
                    }
                    // The text column takes this weight in place of the plain modifier used by the
                    // other nodes. The weight is built from 1.0F after the positive-weight check
                    // above.
                    r0_2 weight = new r0_2(1.0F, true);
                    v_2 textColumnPolicy = q1.t_2.a(q1.h.c, start, composer, 0);
                    int textColumnHash = Long.hashCode(composer.T);
                    j1_2 textColumnLocals = composer.l();
                    e3.s_2 textColumnModifier = e3.a_2.c(weight, composer);
                    composer.d0();
                    if(composer.S) {
                        composer.k(factory);
                    }
                    else {
                        composer.n0();
                    }
                    q2.s_2.F(applyPolicy, textColumnPolicy, composer);
                    q2.s_2.F(applyLocals, textColumnLocals, composer);
                    k1.t_2.t(textColumnHash, composer, applyHash, composer, applyHashIfChanged);
                    q2.s_2.F(applyModifier, textColumnModifier, composer);
                    f1_2 titleRowPolicy = e1_2.a(rowArrangement, centerVertically, composer, 48);
                    int titleRowHash = Long.hashCode(composer.T);
                    j1_2 titleRowLocals = composer.l();
                    e3.s_2 titleRowModifier = e3.a_2.c(modifier, composer);
                    composer.d0();
                    if(composer.S) {
                        composer.k(factory);
                    }
                    else {
                        composer.n0();
                    }
                    q2.s_2.F(applyPolicy, titleRowPolicy, composer);
                    q2.s_2.F(applyLocals, titleRowLocals, composer);
                    k1.t_2.t(titleRowHash, composer, applyHash, composer, applyHashIfChanged);
                    q2.s_2.F(applyModifier, titleRowModifier, composer);
                    q2_2 typography = n8_2.a;
                    x7_2.b("Make it searchable", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((m8_2)composer.j(typography)).k, composer, 6, 0, 131070);
                    // Both branches call composer.a0 with their own integer key and then
                    // composer.p(false). The locked and unlocked paths therefore make matching
                    // calls under distinct keys, and only the locked path composes the PRO badge
                    // between them.
                    if(!this.unlocked) {
                        composer.a0(-1966026554);
                        q1.b_2.e(i1_2.n(modifier, 6), composer);
                        n0_2 badgeStyle = ((m8_2)composer.j(typography)).o;
                        q2_2 colorScheme = n2.e1_2.a;
                        long badgeColor = ((d1_2)composer.j(colorScheme)).b;
                        x7_2.b("PRO", q1.b_2.s(k1.n_2.e(i3.g_2.a(modifier, y1.e_2.a(5)), ((d1_2)composer.j(colorScheme)).a, a0_2.b), 4, 1), badgeColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, badgeStyle, composer, 6, 0, 131064);
                        composer.p(false);
                    }
                    else {
                        composer.a0(-1965340400);
                        composer.p(false);
                    }
                    // This p(true) pairs with the title row, and the next one pairs with the text
                    // column.
                    composer.p(true);
                    String s1 = this.unlocked ? "On-device OCR adds an invisible text layer" : "Unlock Pro to add a searchable text layer";
                    n0_2 bodyStyle = ((m8_2)composer.j(typography)).l;
                    x7_2.b(s1, null, ((d1_2)composer.j(n2.e1_2.a)).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
                    composer.p(true);
                    // While locked the control is always unchecked, and the Boolean holder is not
                    // even read because of the short-circuit &&.
                    boolean checked = this.unlocked && (Boolean)checkedState.getValue();
                    // The non-short-circuit | runs both composer.g and composer.f on every pass,
                    // whatever the first returns. The lambda is rebuilt when their combined result
                    // is true or when the slot yields q2.n_2.a.
                    boolean z = composer.g(this.unlocked) | composer.f(this.onSearch);
                    Object onCheckedChange = composer.P();
                    if(z || onCheckedChange == empty) {
                        // The new v6_2 captures onSearch, the checked holder and unlocked, the
                        // same values just given to composer.g and composer.f.
                        onCheckedChange = new v6_2(2, this.onSearch, checkedState, this.unlocked);
                        composer.k0(onCheckedChange);
                    }
                    s7_2.a(checked, (gb.c_2)onCheckedChange, null, false, null, composer, 0);
                    // These last two p(true) calls pair with the row and then the outer column.
                    composer.p(true);
                    composer.p(true);
                }
                else {
                    composer.V();
                }
                return unit;
            }
            default: {
                sa.p_2 unit = sa.p_2.a;
                gb.a_2 toolbarAction = (gb.a_2)this.searchText;
                gb.a_2 toolbarSecondaryAction = (gb.a_2)this.proState;
                q2.r_2 composer = (q2.r_2)object0;
                int changed = (Integer)object1;
                if(composer.S(1 & changed, (changed & 3) != 2)) {
                    float barHeight = j8_2.a;
                    i8_2 barColors = j8_2.a(((d1_2)composer.j(n2.e1_2.a)).n, composer);
                    // The onSearch slot is wrapped in a ContentSlotLambda tagged 22, and the
                    // toolbar slot in a ToolbarContent holding unlocked and both actions. Each
                    // slot goes through y2.i_2.c under its own fixed integer key.
                    n2.s_2.b(StoreScreens.TopBarTitle, null, y2.i_2.c(-927380269, new ContentSlotLambda(this.onSearch, 22, ((byte)0)), composer), y2.i_2.c(-816573252, new ToolbarContent(this.unlocked, toolbarAction, toolbarSecondaryAction), composer), 0.0F, null, barColors, composer, 3462, 178);
                }
                else {
                    composer.V();
                }
                return unit;
            }
        }
    }

    /**
     * Kind 0 constructor: here searchText and proState receive state holders, not actions.
     */
    public OcrSettingsContent(v0_2 searchText, boolean unlocked, gb.a_2 onSearch, v0_2 proState) {
        this.kind = 0;
        this.searchText = searchText;
        this.unlocked = unlocked;
        this.onSearch = onSearch;
        this.proState = proState;
    }
}
