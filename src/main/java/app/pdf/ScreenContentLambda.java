/*
 * Holds an integer kind and up to four captured values, and on each two-argument call runs the
 * body that kind selects. Most bodies treat the arguments as a composer and change mask and emit
 * UI: a metadata form, a folder form, boxes, bars and buttons. Their click and change handlers are
 * kept in the composer's slots until a checked input changes. Kind 1 instead treats both arguments
 * as page numbers and starts a page move. Each constructor stores its parameters into first
 * through fourth in the layout its matching case reads back, so the constructor and the kind must
 * agree.
 */
package app.pdf;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import app.camera2.ComposeContentLambda;
import app.camera2.DocumentsScreensKt;
import app.camera2.StateSetterLambda;
import app.crop.ScanScreensKt;
import app.data.DocumentStore;
import app.data.PdfTemplate;
import app.data.RecentDoc;
import app.data.TemplateStore;
import app.document.ActionRunner;
import app.document2.LibraryScreens;
import app.document2.ScanContentRenderer;
import app.templates.StoreScreens;
import app.ui.screens.TemplateStepContent;
import app.update.AvailableUpdate;

import app.ui.i8_2;
import app.ui.j8_2;
import app.ui.m8_2;
import app.ui.n8_2;
import app.ui.x7_2;

public final class ScreenContentLambda implements gb.e_2 {
    /**
     * The four slots have no fixed type. Each case casts them to what it needs, so a value stored
     * for a different kind fails with ClassCastException on the first call.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * General constructor. Here fourth is typed as q2.v0_2, which matches the kinds that read
     * fourth as a state: 2, 4 to 7, 10, 11 and the default.
     */
    public ScreenContentLambda(int kind, Object first, Object second, Object third, q2.v0_2 fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        e3.p_2 modifierCompanion = e3.p_2.a;
        q2.g_2 empty = q2.n_2.a;
        // fallback is never reassigned. In kind 11 and the default, (changed & 3) != 2 ? true :
        // fallback therefore equals the plain comparison.
        boolean fallback = false;
        sa.p_2 unit = sa.p_2.a;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Each kind is a separate composable body sharing this class.
        switch (kind) {
            case 0:
                {
                    PageEditViewModel viewModel = (PageEditViewModel) first;
                    s1.t_2 state = (s1.t_2) second;
                    gb.c_2 callback = (gb.c_2) third;
                    e3.s_2 modifier = (e3.s_2) fourth;
                    q2.r_2 composer = (q2.r_2) p1;
                    ((Integer) p2).getClass();
                    // The four slots are forwarded in their stored order. p2 is only cast and not
                    // used as a mask; q2.s_2.I(9) is passed instead.
                    FormComposables.RecentCapturesStrip(viewModel, state, callback, modifier, composer, q2.s_2.I(9));
                    return unit;
                }
            case 1:
                {
                    PageEditViewModel viewModel = (PageEditViewModel) first;
                    q2.b1_2 pageCount = viewModel.pageCount;
                    gb.c_2 onMessage = (gb.c_2) third;
                    q2.v0_2 dialogState = (q2.v0_2) second;
                    q2.v0_2 progressState = (q2.v0_2) fourth;
                    int from = (Integer) p1;
                    int to = (Integer) p2;
                    // The dialog state is cleared before validation, so the dialog closes for
                    // rejected input as well as valid input.
                    dialogState.setValue(null);
                    // Both numbers must lie in 1..pageCount inclusive. With 5 pages, from 2 and to
                    // 6 fails the last test and sends "Page numbers must be between 1 and 5" to
                    // onMessage, while 2 and 5 passes. pageCount.g() is read afresh for each test
                    // and again for the message.
                    if (1 <= from && from <= pageCount.g() && 1 <= to && to <= pageCount.g()) {
                        // Hands the view model, the progress state, the message sink, the
                        // in-progress and done texts, and a PdfSplitTask built from the two page
                        // numbers with a null third argument.
                        DocumentToolsKt.renameAndSave(viewModel, progressState, onMessage, "Moving page\u2026", "Page moved", new PdfSplitTask(from, to, null));
                    } else {
                        onMessage.invoke("Page numbers must be between 1 and " + pageCount.g());
                    }
                    return unit;
                }
            case 2:
                {
                    q2.v0_2 titleState = (q2.v0_2) first;
                    q2.v0_2 authorState = (q2.v0_2) second;
                    q2.v0_2 subjectState = (q2.v0_2) third;
                    q2.v0_2 keywordsState = (q2.v0_2) fourth;
                    q2.r_2 composer = (q2.r_2) p1;
                    int changed = (Integer) p2;
                    // The same skip rule as in the other composable kinds applies: the body runs
                    // unless the low two bits of changed equal 2, and V is called otherwise.
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        e3.s_2 scrollModifier = k1.n_2.p(q1.i1_2.f(modifierCompanion, 0.0F, 420, 1), k1.n_2.o(composer), true);
                        q1.v_2 measurePolicy = q1.t_2.a(q1.h.g(10), e3.c_2.L, composer, 6);
                        int keyHash = Long.hashCode(composer.T);
                        q2.j1_2 locals = composer.l();
                        e3.s_2 materialized = e3.a_2.c(scrollModifier, composer);
                        e4.h.a.getClass();
                        e4.b0_2 factory = e4.g_2.b;
                        // The node is opened with d0, and the field S decides between k with the
                        // factory and n0. The F, u and B calls then hand the measure policy,
                        // locals, key hash and materialized modifier to the composer with their
                        // e4.g_2 keys. All five children are emitted after this and before
                        // p(true).
                        composer.d0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.n0();
                        }
                        q2.s_2.F(e4.g_2.e, measurePolicy, composer);
                        q2.s_2.F(e4.g_2.d, locals, composer);
                        q2.s_2.u(composer, keyHash, e4.g_2.f);
                        q2.s_2.B(composer, e4.g_2.g);
                        q2.s_2.F(e4.g_2.c, materialized, composer);
                        String title = (String) titleState.getValue();
                        q1.c0_2 fillWidth = q1.i1_2.a;
                        // Each field's change handler is a ValueUpdateAction bound to that field's
                        // own state, with tag 6 for title, 7 author, 8 subject and 9 keywords. A
                        // handler is rebuilt only when f reports a change for that state object or
                        // the slot holds the empty marker.
                        boolean titleChanged = composer.f(titleState);
                        Object onTitleChange = composer.P();
                        if (titleChanged || onTitleChange == empty) {
                            onTitleChange = new ValueUpdateAction(6, titleState);
                            composer.k0(onTitleChange);
                        }
                        // The four field calls differ only in value, handler and label slot, and
                        // share fillWidth and the same three flag masks.
                        n2.o4_2.a(title, (gb.c_2) onTitleChange, fillWidth, false, null, FormComposables.lambdaSlot70, null, null, false, null, null, null,
                                true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                        String author = (String) authorState.getValue();
                        boolean authorChanged = composer.f(authorState);
                        Object onAuthorChange = composer.P();
                        if (authorChanged || onAuthorChange == empty) {
                            onAuthorChange = new ValueUpdateAction(7, authorState);
                            composer.k0(onAuthorChange);
                        }
                        n2.o4_2.a(author, (gb.c_2) onAuthorChange, fillWidth, false, null, FormComposables.lambdaSlot71, null, null, false, null, null, null,
                                true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                        String subject = (String) subjectState.getValue();
                        boolean subjectChanged = composer.f(subjectState);
                        Object onSubjectChange = composer.P();
                        if (subjectChanged || onSubjectChange == empty) {
                            onSubjectChange = new ValueUpdateAction(8, subjectState);
                            composer.k0(onSubjectChange);
                        }
                        n2.o4_2.a(subject, (gb.c_2) onSubjectChange, fillWidth, false, null, FormComposables.lambdaSlot72, null, null, false, null, null, null,
                                true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                        String keywords = (String) keywordsState.getValue();
                        boolean keywordsChanged = composer.f(keywordsState);
                        Object onKeywordsChange = composer.P();
                        if (keywordsChanged || onKeywordsChange == empty) {
                            onKeywordsChange = new ValueUpdateAction(9, keywordsState);
                            composer.k0(onKeywordsChange);
                        }
                        n2.o4_2.a(keywords, (gb.c_2) onKeywordsChange, fillWidth, false, null, FormComposables.lambdaSlot73, null, null, false, null, null, null,
                                true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                        // The note under the fields takes style l from the n8_2.a local and color
                        // s from the n2.e1_2.a local.
                        p4.n0_2 style = ((m8_2) composer.j(n8_2.a)).l;
                        x7_2.b("Stored inside the PDF, so other readers and search tools see it.", null,
                                ((n2.d1_2) composer.j(n2.e1_2.a)).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0,
                                131066);
                        composer.p(true);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            case 3:
                {
                    e3.s_2 baseModifier = (e3.s_2) fourth;
                    q2.v0_2 sheetState = (q2.v0_2) first;
                    y2.d_2 content = (y2.d_2) second;
                    g2.c_2 scope = (g2.c_2) third;
                    q2.r_2 composer = (q2.r_2) p1;
                    int changed = (Integer) p2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // onPlaced is built only when the slot holds the empty marker, with no
                        // input check. It therefore stays bound to the sheetState of the first
                        // pass, even if a later pass captures a different state object.
                        Object onPlaced = composer.P();
                        if (onPlaced == empty) {
                            onPlaced = new ValueUpdateAction(22, sheetState);
                            composer.k0(onPlaced);
                        }
                        // The caller's modifier is wrapped with onPlaced before the box is laid
                        // out, so the tracking applies to the whole box.
                        e3.s_2 trackedModifier = c4.x_2.m(baseModifier, (gb.c_2) onPlaced);
                        c4.p0_2 boxPolicy = q1.n_2.d(e3.c_2.b, true);
                        int keyHash = Long.hashCode(composer.T);
                        q2.j1_2 locals = composer.l();
                        e3.s_2 materialized = e3.a_2.c(trackedModifier, composer);
                        e4.h.a.getClass();
                        e4.b0_2 factory = e4.g_2.b;
                        composer.d0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.n0();
                        }
                        q2.s_2.F(e4.g_2.e, boxPolicy, composer);
                        q2.s_2.F(e4.g_2.d, locals, composer);
                        q2.s_2.u(composer, keyHash, e4.g_2.f);
                        q2.s_2.B(composer, e4.g_2.g);
                        q2.s_2.F(e4.g_2.c, materialized, composer);
                        // The caller's content is invoked inside the box before scope.b, so
                        // scope.b's output follows the content in composition order.
                        content.invoke(composer, 0);
                        Object onDismiss = composer.P();
                        if (onDismiss == empty) {
                            // Dismissal uses a StateSetterAction with the same tag 22 on the same
                            // sheetState, also cached once without input checks.
                            onDismiss = new StateSetterAction(22, sheetState);
                            composer.k0(onDismiss);
                        }
                        scope.b((gb.a_2) onDismiss, composer, 6);
                        composer.p(true);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            case 4:
                {
                    Context context = (Context) first;
                    AvailableUpdate update = (AvailableUpdate) second;
                    SharedPreferences preferences = (SharedPreferences) third;
                    q2.v0_2 dialogState = (q2.v0_2) fourth;
                    q2.r_2 composer = (q2.r_2) p1;
                    int changed = (Integer) p2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // The runner is rebuilt when context, update or preferences change.
                        // dialogState is captured but not checked, so a new dialogState alone
                        // keeps the old runner.
                        boolean inputsChanged = composer.h(context) | composer.h(update) | composer.h(preferences);
                        Object onClick = composer.P();
                        if (inputsChanged || onClick == empty) {
                            // ActionRunner receives tag 6 with preferences, update, context and
                            // dialogState in that order. The order differs from the slot order
                            // first to fourth.
                            ActionRunner runner = new ActionRunner(preferences, update, context, dialogState, 6);
                            composer.k0(runner);
                            onClick = runner;
                        }
                        n2.z4_2.k((gb.a_2) onClick, null, false, null, null, null, LibraryScreens.defaultLeadingSlot, composer, 805306368, 510);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            case 5:
                {
                    DocumentStore store = (DocumentStore) first;
                    RecentDoc doc = (RecentDoc) second;
                    gb.c_2 callback = (gb.c_2) third;
                    q2.v0_2 state = (q2.v0_2) fourth;
                    q2.r_2 composer = (q2.r_2) p1;
                    int changed = (Integer) p2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // Same rebuild rule as kind 4: store, doc and callback are checked, state
                        // is not, and the runner carries tag 11.
                        boolean inputsChanged = composer.h(store) | composer.h(doc) | composer.f(callback);
                        Object onClick = composer.P();
                        if (inputsChanged || onClick == empty) {
                            ActionRunner runner = new ActionRunner(store, doc, callback, state, 11);
                            composer.k0(runner);
                            onClick = runner;
                        }
                        n2.z4_2.k((gb.a_2) onClick, null, false, null, null, null, DocumentsScreensKt.slot13, composer, 805306368, 510);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            case 6:
                {
                    gb.f_2 action = (gb.f_2) first;
                    q2.p2_2 textState = (q2.v0_2) second;
                    q2.v0_2 state = (q2.v0_2) third;
                    q2.v0_2 otherState = (q2.v0_2) fourth;
                    q2.r_2 composer = (q2.r_2) p1;
                    int changed = (Integer) p2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // Only action is checked, so textState, state and otherState stay those
                        // captured on the pass that built the runner.
                        boolean actionChanged = composer.f(action);
                        Object onClick = composer.P();
                        if (actionChanged || onClick == empty) {
                            ActionRunner runner = new ActionRunner(action, textState, state, otherState, 10);
                            composer.k0(runner);
                            onClick = runner;
                        }
                        // The third argument is the negation of ob.i_2.t applied to the current
                        // text. It is read on every pass, so it follows text edits even while the
                        // runner is reused. The mask 506 differs from the 510 used by the other
                        // buttons.
                        n2.z4_2.k((gb.a_2) onClick, null, !ob.i_2.t((String) textState.getValue()), null, null, null, DocumentsScreensKt.slot86,
                                composer, 805306368, 506);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            case 7:
                {
                    String parentName = (String) first;
                    q2.v0_2 name2 = (q2.v0_2) second;
                    q2.v0_2 addressState = (q2.v0_2) third;
                    q2.v0_2 phoneState = (q2.v0_2) fourth;
                    q2.r_2 composer = (q2.r_2) p1;
                    int changed = (Integer) p2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        q1.v_2 columnMeasurePolicy = q1.t_2.a(q1.h.g(8), e3.c_2.L, composer, 6);
                        int keyHash = Long.hashCode(composer.T);
                        q2.j1_2 locals = composer.l();
                        e3.s_2 materialized = e3.a_2.c(modifierCompanion, composer);
                        e4.h.a.getClass();
                        e4.b0_2 factory = e4.g_2.b;
                        composer.d0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.n0();
                        }
                        q2.s_2.F(e4.g_2.e, columnMeasurePolicy, composer);
                        q2.s_2.F(e4.g_2.d, locals, composer);
                        q2.s_2.u(composer, keyHash, e4.g_2.f);
                        q2.s_2.B(composer, e4.g_2.g);
                        q2.s_2.F(e4.g_2.c, materialized, composer);
                        // A null parentName selects the generic hint. Otherwise the label is built
                        // by k1.t_2.A from "Create a folder inside ", the parent name and ".".
                        String label = parentName == null
                                ? "Use a project name, a client name or a simple folder name. Client and address are optional."
                                : k1.t_2.A("Create a folder inside ", parentName, ".");
                        p4.n0_2 style = ((m8_2) composer.j(n8_2.a)).l;
                        x7_2.b(label, null, ((n2.d1_2) composer.j(n2.e1_2.a)).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer,
                                0, 0, 131066);
                        String subtitle5 = (String) name2.getValue();
                        q1.c0_2 fillWidth = q1.i1_2.a;
                        // The three setters are StateSetterLambda tags 1, 2 and 3 over name2,
                        // addressState and phoneState. Each is cached only when its slot is empty,
                        // so it stays bound to the state object of the first pass.
                        Object setterLambda4 = composer.P();
                        if (setterLambda4 == empty) {
                            setterLambda4 = new StateSetterLambda(1, name2);
                            composer.k0(setterLambda4);
                        }
                        n2.o4_2.a(subtitle5, (gb.c_2) setterLambda4, fillWidth, false, null, DocumentsScreensKt.folderNameLabel, null, null, false, null, null, null,
                                true, 0, 0, null, null, composer, 1573296, 12582912, 8257464);
                        String subtitle6 = (String) addressState.getValue();
                        Object setterLambda5 = composer.P();
                        if (setterLambda5 == empty) {
                            setterLambda5 = new StateSetterLambda(2, addressState);
                            composer.k0(setterLambda5);
                        }
                        n2.o4_2.a(subtitle6, (gb.c_2) setterLambda5, fillWidth, false, null, DocumentsScreensKt.clientLabel, null, null, false, null, null, null,
                                true, 0, 0, null, null, composer, 1573296, 12582912, 8257464);
                        String subtitle7 = (String) phoneState.getValue();
                        Object setterLambda6 = composer.P();
                        if (setterLambda6 == empty) {
                            setterLambda6 = new StateSetterLambda(3, phoneState);
                            composer.k0(setterLambda6);
                        }
                        n2.o4_2.a(subtitle7, (gb.c_2) setterLambda6, fillWidth, false, null, DocumentsScreensKt.addressLabel, null, null, false, null, null, null,
                                true, 0, 0, null, null, composer, 1573296, 12582912, 8257464);
                        composer.p(true);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            case 8:
                {
                    gb.c_2 callback = (gb.c_2) third;
                    gb.c_2 firstCallback = (gb.c_2) first;
                    gb.c_2 secondCallback = (gb.c_2) second;
                    e3.s_2 modifier = (e3.s_2) fourth;
                    q2.r_2 composer = (q2.r_2) p1;
                    ((Integer) p2).getClass();
                    // The stored slots are passed in the order third, first, second. This matches
                    // the kind 8 constructor, which puts its first parameter into third.
                    ScanScreensKt.BackgroundTask(callback, firstCallback, secondCallback, modifier, composer, q2.s_2.I(3127));
                    return unit;
                }
            case 9:
                {
                    File file = (File) first;
                    float[] points = (float[]) second;
                    gb.c_2 callback = (gb.c_2) third;
                    e3.s_2 modifier = (e3.s_2) fourth;
                    q2.r_2 composer = (q2.r_2) p1;
                    ((Integer) p2).getClass();
                    // points is passed as the same array reference, so writes made to that array
                    // elsewhere after construction are visible here.
                    ScanScreensKt.EdgeOverlay(file, points, callback, modifier, composer, q2.s_2.I(3457));
                    return unit;
                }
            case 10:
                {
                    c3.t_2 subject = (c3.t_2) first;
                    gb.a_2 action = (gb.a_2) second;
                    q2.v0_2 refinedCornersFromCentroid = (q2.v0_2) third;
                    q2.v0_2 corners = (q2.v0_2) fourth;
                    q2.r_2 composer = (q2.r_2) p1;
                    int changed = (Integer) p2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        float defaultValue = j8_2.a;
                        i8_2 colors = j8_2.a(((n2.d1_2) composer.j(n2.e1_2.a)).n, composer);
                        // Three content slots are built with y2.i_2.c under fixed integer keys.
                        // ScanContentRenderer tag 1 wraps subject, ContentSlotLambda tag 19 wraps
                        // action, and ComposeContentLambda tag 3 wraps subject and both corner
                        // states. The colors come from j8_2.a applied to field n of the n2.e1_2.a
                        // local.
                        n2.s_2.b(y2.i_2.c(-633758152, new ScanContentRenderer(subject, 1), composer), null,
                                y2.i_2.c(-420141066, new ContentSlotLambda(action, 19, (byte) 0), composer),
                                y2.i_2.c(-954498003, new ComposeContentLambda((Object) subject, (Object) refinedCornersFromCentroid, (Object) corners, 3), composer), 0.0F,
                                null, colors, composer, 3462, 178);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            case 11:
                {
                    q2.v0_2 folderState = (q2.v0_2) first;
                    q2.b1_2 controller = (q2.b1_2) second;
                    gb.a_2 action = (gb.a_2) third;
                    q2.v0_2 updater2 = (q2.v0_2) fourth;
                    q2.r_2 composer = (q2.r_2) p1;
                    int changed = (Integer) p2;
                    if (composer.S(changed & 1, (changed & 3) != 2 ? true : fallback)) {
                        float defaultValue = j8_2.a;
                        i8_2 colors = j8_2.a(((n2.d1_2) composer.j(n2.e1_2.a)).n, composer);
                        // Like kind 10, but with two content slots and null in the fourth
                        // position. controller is shared by TemplateStepContent and by the
                        // EventSinkLambda, which also gets action and updater2 under tag 19.
                        n2.s_2.b(y2.i_2.c(-1175032730, new TemplateStepContent(folderState, controller), composer), null,
                                y2.i_2.c(1334531304, new EventSinkLambda(action, controller, updater2, 19), composer), null, 0.0F, null, colors, composer, 390,
                                186);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
            // Any kind outside 0 to 11, including negative values, lands here and renders the
            // template action button.
            default:
                {
                    TemplateStore store = (TemplateStore) first;
                    PdfTemplate template = (PdfTemplate) second;
                    gb.c_2 callback = (gb.c_2) third;
                    q2.v0_2 state = (q2.v0_2) fourth;
                    q2.r_2 composer = (q2.r_2) p1;
                    int changed = (Integer) p2;
                    if (composer.S(changed & 1, (changed & 3) != 2 ? true : fallback)) {
                        // The runner is rebuilt when store, template or callback change. state is
                        // not checked, and the runner carries tag 14.
                        boolean inputsChanged = composer.h(store) | composer.h(template) | composer.f(callback);
                        Object onClick = composer.P();
                        if (inputsChanged || onClick == empty) {
                            onClick = new ActionRunner(store, template, callback, state, 14);
                            composer.k0(onClick);
                        }
                        n2.z4_2.k((gb.a_2) onClick, null, false, null, null, null, StoreScreens.actionIcon, composer, 805306368, 510);
                    } else {
                        composer.V();
                    }
                    return unit;
                }
        }
    }

    /**
     * Kind 1 layout. The callback goes into third and dialogState into second, the reverse of
     * parameter order, because case 1 reads onMessage from third and dialogState from second.
     */
    public ScreenContentLambda(PageEditViewModel first, gb.c_2 callback, q2.v0_2 dialogState, q2.v0_2 progressState) {
        kind = 1;
        this.first = first;
        third = callback;
        second = dialogState;
        fourth = progressState;
    }

    /**
     * Kind 3 layout. The modifier goes into fourth, where case 3 reads baseModifier, and the sheet
     * state goes into first.
     */
    public ScreenContentLambda(e3.s_2 modifier, q2.v0_2 first, y2.d_2 content, g2.c_2 scope) {
        kind = 3;
        fourth = modifier;
        this.first = first;
        second = content;
        third = scope;
    }

    /**
     * Kind 8 layout, with the first parameter in third so that case 8 can pass it to
     * BackgroundTask ahead of first and second.
     */
    public ScreenContentLambda(gb.c_2 callback, gb.c_2 first, gb.c_2 secondCallback, e3.s_2 modifier, int changedFlags) {
        kind = 8;
        third = callback;
        this.first = first;
        second = secondCallback;
        fourth = modifier;
    }

    /**
     * Layout for kinds that read a callback from third and a modifier from fourth, as cases 0 and
     * 9 do. The kind comes from the last parameter.
     */
    public ScreenContentLambda(Object first, Object second, gb.c_2 callback, e3.s_2 modifier, int changedFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        third = callback;
        fourth = modifier;
    }
}
