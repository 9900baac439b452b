/*
 * Composes the document viewer's toolbar. Each pass reads page count, continuous mode,
 * annotations, bookmarks, export, reader-mode and speech state, and builds the subtitle text. It
 * then gets one click action per control and hands everything to DocumentToolsKt.ViewerScreen.
 * Each action is read back with composer.P(). It is rebuilt and stored with k0 only when that slot
 * still holds q2.n_2.a, or when one of the inputs it captures is reported changed. Otherwise the
 * earlier instance is reused.
 */
package app.pdf;

import android.content.Context;
import app.data.PageBookmark;
import app.data.RecentDoc;
import java.util.ListIterator;

public final class ToolbarContentBuilder implements gb.e_2 {
    public final RecentDoc recentDoc;
    public final gb.a_2 onBack;
    public final PageEditViewModel viewModel;
    /**
     * Compared against PageBookmark.page for the bookmark flag, and captured by PdfPageAction and
     * HighlightOrSpeechAction.
     */
    public final int pageIndex;
    public final gb.c_2 onMessage;
    public final q2.v0_2 continuousState;
    public final rb.a0_2 scope;
    public final c.k_2 launcher;
    public final Context context;
    /**
     * Given to each FlagSetterAction. When it is true, that action raises its dialog state instead
     * of running editAction.
     */
    public final boolean readOnly;
    public final gb.a_2 editAction;
    public final SpeechHelper speechHelper;
    /**
     * Menu, search, info, settings and speech-options states go to StateSetterAction, and the page
     * picker, thumbnails and outline go to SetStateAction. All of these are built on the first
     * pass only.
     */
    public final q2.v0_2 menuVisible;
    public final q2.v0_2 searchVisible;
    public final q2.v0_2 pagePickerVisible;
    public final q2.v0_2 thumbnailsVisible;
    public final q2.v0_2 outlineVisible;
    /**
     * Handed only to FileActionTask, together with exportError. Neither is compared when deciding
     * whether to rebuild that task, so the task keeps the ones it was built with until another
     * input changes.
     */
    public final q2.v0_2 exportState;
    public final q2.v0_2 exportError;
    public final q2.v0_2 annotateDialogVisible;
    public final q2.v0_2 signDialogVisible;
    public final q2.v0_2 infoVisible;
    public final q2.v0_2 pageEditorVisible;
    public final q2.v0_2 settingsVisible;
    public final q2.v0_2 speechOptionsVisible;

    public ToolbarContentBuilder(RecentDoc recentDoc, gb.a_2 onBack,
                                 PageEditViewModel viewModel, int pageIndex,
                                 gb.c_2 onMessage, q2.v0_2 continuousState, rb.a0_2 scope,
                                 c.k_2 launcher, Context context, boolean readOnly,
                                 gb.a_2 editAction, SpeechHelper speechHelper,
                                 q2.v0_2 menuVisible, q2.v0_2 searchVisible,
                                 q2.v0_2 pagePickerVisible,
                                 q2.v0_2 thumbnailsVisible, q2.v0_2 outlineVisible,
                                 q2.v0_2 exportState,
                                 q2.v0_2 exportError, q2.v0_2 annotateDialogVisible,
                                 q2.v0_2 signDialogVisible, q2.v0_2 infoVisible, q2.v0_2 pageEditorVisible,
                                 q2.v0_2 settingsVisible, q2.v0_2 speechOptionsVisible) {
        this.recentDoc = recentDoc;
        this.onBack = onBack;
        this.viewModel = viewModel;
        this.pageIndex = pageIndex;
        this.onMessage = onMessage;
        this.continuousState = continuousState;
        this.scope = scope;
        this.launcher = launcher;
        this.context = context;
        this.readOnly = readOnly;
        this.editAction = editAction;
        this.speechHelper = speechHelper;
        this.menuVisible = menuVisible;
        this.searchVisible = searchVisible;
        this.pagePickerVisible = pagePickerVisible;
        this.thumbnailsVisible = thumbnailsVisible;
        this.outlineVisible = outlineVisible;
        this.exportState = exportState;
        this.exportError = exportError;
        this.annotateDialogVisible = annotateDialogVisible;
        this.signDialogVisible = signDialogVisible;
        this.infoVisible = infoVisible;
        this.pageEditorVisible = pageEditorVisible;
        this.settingsVisible = settingsVisible;
        this.speechOptionsVisible = speechOptionsVisible;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        PageEditViewModel viewModel = this.viewModel;
        q2.b1_2 pageCount = viewModel.pageCount;
        q2.r_2 composer = (q2.r_2) o1;
        int changed = (Integer) o2;

        // S gets bit 1 and whether the low two bits differ from 2. changed = 2 makes the second
        // argument false, and when S returns false the whole toolbar is skipped through V().
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            RecentDoc recentDoc = this.recentDoc;
            String title = recentDoc.name;
            StringBuilder builder = new StringBuilder();
            // pageCount.g() is read twice. A value of 1 yields "1 page" and 12 yields "12 pages".
            // With continuous mode and 3 annotations, the subtitle becomes "12 pages  ·
            // Continuous  ·  3 annotations".
            builder.append(pageCount.g() + " page" + (pageCount.g() == 1 ? "" : "s"));
            q2.v0_2 continuousState = this.continuousState;
            if ((Boolean) continuousState.getValue()) {
                builder.append("  \u00b7  Continuous");
            }
            int annotationCount = viewModel.annotations.size();
            // The annotation part is left out when the list is empty, so the subtitle shows only
            // the page count and mode.
            if (annotationCount > 0) {
                builder.append("  \u00b7  " + annotationCount + " annotation" + (annotationCount == 1 ? "" : "s"));
            }
            String subtitle = builder.toString();
            Object cachedMenu = composer.P();
            q2.g_2 empty = q2.n_2.a;
            // The menu and search actions capture only their own state, so they are built on the
            // first pass and reused afterwards. StateSetterAction 6 and 10 both store TRUE.
            if (cachedMenu == empty) {
                cachedMenu = new StateSetterAction(6, this.menuVisible);
                composer.k0(cachedMenu);
            }
            gb.a_2 openMenu = (gb.a_2) cachedMenu;
            Object cachedSearch = composer.P();
            if (cachedSearch == empty) {
                cachedSearch = new StateSetterAction(10, this.searchVisible);
                composer.k0(cachedSearch);
            }
            gb.a_2 openSearch = (gb.a_2) cachedSearch;
            c3.t_2 bookmarks = viewModel.bookmarks;
            int pageIndex = this.pageIndex;
            // Whether the current page is in the bookmark list
            boolean bookmarked = false;
            // Scans the bookmarks until the first one whose page equals pageIndex. An empty list
            // leaves bookmarked false.
            if (bookmarks == null || !bookmarks.isEmpty()) {
                ListIterator iterator = bookmarks.listIterator();
                while (iterator.hasNext()) {
                    if (((PageBookmark) iterator.next()).page == pageIndex) {
                        bookmarked = true;
                        break;
                    }
                }
            }
            gb.c_2 onMessage = this.onMessage;
            // Using | rather than || makes every comparison call run on each pass. With ||, the
            // calls after the first one that reports a change would be skipped.
            boolean bookmarkChanged = composer.h(viewModel) | composer.d(pageIndex) | composer.f(onMessage);
            Object cachedBookmark = composer.P();
            if (bookmarkChanged || cachedBookmark == empty) {
                // PdfPageAction captures the page, the view model and the message callback, so a
                // change to any of the three replaces it.
                cachedBookmark = new PdfPageAction(pageIndex, 0, viewModel, onMessage);
                composer.k0(cachedBookmark);
            }
            gb.a_2 toggleBookmark = (gb.a_2) cachedBookmark;
            Object cachedPagePicker = composer.P();
            // SetStateAction variants 2, 3 and 4 each wrap one panel state and, like the menu
            // action, are built only once.
            if (cachedPagePicker == empty) {
                cachedPagePicker = new SetStateAction(2, this.pagePickerVisible);
                composer.k0(cachedPagePicker);
            }
            gb.a_2 openPagePicker = (gb.a_2) cachedPagePicker;
            Object cachedThumbnails = composer.P();
            if (cachedThumbnails == empty) {
                cachedThumbnails = new SetStateAction(3, this.thumbnailsVisible);
                composer.k0(cachedThumbnails);
            }
            gb.a_2 openThumbnails = (gb.a_2) cachedThumbnails;
            Object cachedOutline = composer.P();
            if (cachedOutline == empty) {
                cachedOutline = new SetStateAction(4, this.outlineVisible);
                composer.k0(cachedOutline);
            }
            gb.a_2 openOutline = (gb.a_2) cachedOutline;
            // This value is passed to ViewerScreen next to toggleContinuous. It comes from the
            // same state the subtitle already read in this pass.
            boolean continuous = (Boolean) continuousState.getValue();
            boolean continuousChanged = composer.f(continuousState);
            Object cachedContinuous = composer.P();
            if (continuousChanged || cachedContinuous == empty) {
                cachedContinuous = new SetStateAction(5, continuousState);
                composer.k0(cachedContinuous);
            }
            gb.a_2 toggleContinuous = (gb.a_2) cachedContinuous;
            boolean exporting = (Boolean) viewModel.exportingState.getValue();
            boolean viewModelChanged = composer.h(viewModel);
            rb.a0_2 scope = this.scope;
            // The export task captures viewModel, scope, onMessage, launcher and context, and the
            // chain of | checks compares all five. A new context alone is enough to rebuild it.
            boolean scopeChanged = viewModelChanged | composer.h(scope) | composer.f(onMessage);
            c.k_2 launcher = this.launcher;
            boolean launcherChanged = scopeChanged | composer.h(launcher);
            Context context = this.context;
            boolean exportChanged = launcherChanged | composer.h(context);
            Object cachedExport = composer.P();
            if (exportChanged || cachedExport == empty) {
                FileActionTask fileActionTask = new FileActionTask(viewModel, context, scope, onMessage, launcher,
                        this.exportState, this.exportError);
                composer.k0(fileActionTask);
                cachedExport = fileActionTask;
            }
            gb.a_2 exportAction = (gb.a_2) cachedExport;
            // Sharing depends only on the context and the RecentDoc, so a new view model keeps the
            // old FileShareAction.
            boolean shareChanged = composer.h(context) | composer.h(recentDoc);
            Object cachedShare = composer.P();
            if (shareChanged || cachedShare == empty) {
                cachedShare = new FileShareAction(context, recentDoc);
                composer.k0(cachedShare);
            }
            gb.a_2 shareAction = (gb.a_2) cachedShare;
            boolean isReadOnly = this.readOnly;
            // FlagSetterAction fixes readOnly when built, so comparing isReadOnly here is what
            // lets a switch between read-only and editable take effect. The same check repeats for
            // the sign and page-editor actions.
            boolean readOnlyChanged = composer.g(isReadOnly);
            gb.a_2 editAction = this.editAction;
            boolean annotateChanged = readOnlyChanged | composer.f(editAction);
            Object cachedAnnotate = composer.P();
            if (annotateChanged || cachedAnnotate == empty) {
                // Variants 0, 1 and 2 serve annotate, sign and the page editor and behave alike;
                // only the dialog state differs.
                cachedAnnotate = new FlagSetterAction(isReadOnly, editAction, this.annotateDialogVisible, 0);
                composer.k0(cachedAnnotate);
            }
            gb.a_2 openAnnotate = (gb.a_2) cachedAnnotate;
            boolean signChanged = composer.g(isReadOnly) | composer.f(editAction);
            Object cachedSign = composer.P();
            if (signChanged || cachedSign == empty) {
                cachedSign = new FlagSetterAction(isReadOnly, editAction, this.signDialogVisible, 1);
                composer.k0(cachedSign);
            }
            gb.a_2 openSign = (gb.a_2) cachedSign;
            Object cachedInfo = composer.P();
            if (cachedInfo == empty) {
                cachedInfo = new StateSetterAction(7, this.infoVisible);
                composer.k0(cachedInfo);
            }
            gb.a_2 openInfo = (gb.a_2) cachedInfo;
            boolean pageEditorChanged = composer.g(isReadOnly) | composer.f(editAction);
            Object cachedPageEditor = composer.P();
            if (pageEditorChanged || cachedPageEditor == empty) {
                cachedPageEditor = new FlagSetterAction(isReadOnly, editAction, this.pageEditorVisible, 2);
                composer.k0(cachedPageEditor);
            }
            gb.a_2 openPageEditor = (gb.a_2) cachedPageEditor;
            Object cachedSettings = composer.P();
            if (cachedSettings == empty) {
                cachedSettings = new StateSetterAction(8, this.settingsVisible);
                composer.k0(cachedSettings);
            }
            gb.a_2 openSettings = (gb.a_2) cachedSettings;
            // The current reader mode is passed as a plain value. ReaderToggleAction receives the
            // view model and is rebuilt only when the view model changes.
            ReaderMode readerMode = (ReaderMode) viewModel.readerModeState.getValue();
            boolean readerModeChanged = composer.h(viewModel);
            Object cachedReaderToggle = composer.P();
            if (readerModeChanged || cachedReaderToggle == empty) {
                cachedReaderToggle = new ReaderToggleAction(viewModel, 3);
                composer.k0(cachedReaderToggle);
            }
            gb.a_2 toggleReaderMode = (gb.a_2) cachedReaderToggle;
            boolean dispatchChanged = composer.h(viewModel) | composer.f(onMessage);
            Object cachedDispatch = composer.P();
            if (dispatchChanged || cachedDispatch == empty) {
                cachedDispatch = new DispatchTask(3, viewModel, onMessage);
                composer.k0(cachedDispatch);
            }
            gb.a_2 dispatchAction = (gb.a_2) cachedDispatch;
            SpeechHelper speech = this.speechHelper;
            boolean speaking = (Boolean) speech.speakingState.getValue();
            // The speech action captures five inputs, so a change to the helper, scope, view
            // model, page or callback replaces it. speaking is read from the helper's own state
            // only for display.
            boolean speechChanged = composer.h(speech) | composer.h(scope) | composer.h(viewModel) | composer.d(pageIndex) | composer.f(onMessage);
            Object cachedSpeech = composer.P();
            if (speechChanged || cachedSpeech == empty) {
                HighlightOrSpeechAction highlightOrSpeechAction = new HighlightOrSpeechAction(speech, scope, viewModel, pageIndex, onMessage);
                composer.k0(highlightOrSpeechAction);
                cachedSpeech = highlightOrSpeechAction;
            }
            gb.a_2 speechAction = (gb.a_2) cachedSpeech;
            Object cachedSpeechOptions = composer.P();
            if (cachedSpeechOptions == empty) {
                cachedSpeechOptions = new StateSetterAction(9, this.speechOptionsVisible);
                composer.k0(cachedSpeechOptions);
            }
            gb.a_2 openSpeechOptions = (gb.a_2) cachedSpeechOptions;
            // Argument order matters. bookmarked sits between openSearch and toggleBookmark.
            // continuous, exporting, readerMode and speaking each come right before the action
            // that changes them.
            DocumentToolsKt.ViewerScreen(title, subtitle,
                this.onBack, openMenu, openSearch, bookmarked, toggleBookmark,
                openPagePicker, openThumbnails, openOutline,
                continuous, toggleContinuous, exporting, exportAction,
                shareAction, openAnnotate, openSign, openInfo, openPageEditor,
                openSettings, readerMode, toggleReaderMode,
                dispatchAction, speaking, speechAction, openSpeechOptions, composer, 918580224);
        } else {
            composer.V();
        }
        return sa.p_2.a;
    }
}
