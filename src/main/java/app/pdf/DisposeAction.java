/*
 * One disposable handle tears down whichever object it was built with, and the integer kind given
 * at construction picks the teardown. Each branch casts the held object to the type it expects, so
 * a kind paired with the wrong object fails with a ClassCastException on dispose. Most branches
 * stop or close something and then clear or drop the reference, so later code sees the object as
 * gone. Failures while shutting down text-to-speech or disconnecting billing are logged, not
 * thrown.
 */
package app.pdf;

import android.speech.tts.TextToSpeech;
import android.view.ActionMode;

import androidx.lifecycle.ViewTreeLifecycleOwner;
import app.lease.work.LeaseTask;
import app.ui.HostedDialog;
import app.ui.ProgressDialogHandle;
import base.UnitValue;
import billing.BillingManager;
import camera.internal.ControllerState;
import cancellation.Cancelable;
import app.common.ResultUtils;
import control.Controller;
import db.FileChecks;
import events.SingleLiveEvent;
import holders.ActionHolder;
import jobs.CancellableJob;
import launching.Launcher;
import popup.OverlayDialog;
import popup.PopupView;
import refs.ControllerRef;
import refs.FlagHolder;
import refs.ListenerHolder;
import results.LauncherHolder;
import results.TaskHolder;
import runtime.DisposableHandle;
import selection.ActionHost;
import sessions.Session;
import sessions.SessionHolder;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public final class DisposeAction implements DisposableHandle {
    /**
     * The object torn down; its expected type depends on kind.
     */
    public final Object $controller;
    /**
     * Selects the teardown branch; any value outside 0 to 15, including a negative one, releases a
     * lease task.
     */
    public final int kind;

    public DisposeAction(int i, Object obj) {
        this.kind = i;
        this.$controller = obj;
    }

    @Override
    public final void dispose() {
        UnitValue unit = null;
        switch (this.kind) {
            case 0:
                SpeechHelper speechHelper = (SpeechHelper) this.$controller;
                // Pending text and the speaking and ready flags are cleared first, so observers
                // see speech as stopped even if the engine calls below fail.
                speechHelper.pendingText = null;
                speechHelper.speakingState.setValue(Boolean.FALSE);
                speechHelper.readyState.setValue(Boolean.FALSE);
                try {
                    TextToSpeech textToSpeech = speechHelper.tts;
                    if (textToSpeech != null) {
                        textToSpeech.stop();
                    }
                } catch (Throwable th) {
                    ResultUtils.logError(th);
                }
                // Shutdown has its own try block, so a failure in stop still lets the engine be
                // shut down.
                try {
                    TextToSpeech textToSpeech2 = speechHelper.tts;
                    if (textToSpeech2 != null) {
                        textToSpeech2.shutdown();
                    }
                } catch (Throwable th2) {
                    ResultUtils.logError(th2);
                }
                // Clearing the field leaves the engine absent for any later null check.
                speechHelper.tts = null;
                return;
            case 1:
                Launcher launcher = ((LauncherHolder) this.$controller).launcher;
                if (launcher != null) {
                    launcher.registry.unregister(launcher.key);
                    unit = UnitValue.INSTANCE;
                }
                // unit stays null only when no launcher was set, so disposing before the launcher
                // exists throws.
                if (unit == null) {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
                return;
            case 2:
                // A copy-on-write list is iterated over a snapshot, so a task that changes the
                // list while being cancelled does not break the loop.
                for (Cancelable cancelable : (CopyOnWriteArrayList<Cancelable>) ((TaskHolder) this.$controller).tasks) {
                    cancelable.cancel();
                }
                return;
            case 3:
                ActionHost actionHost = (ActionHost) this.$controller;
                ControllerState controllerState = actionHost.controller;
                SingleLiveEvent singleLiveEvent = controllerState.callback;
                if (singleLiveEvent != null) {
                    // The pending callback is removed before the controller state is reset. The
                    // action mode is then finished, and the field is cleared so a later dispose
                    // finds nothing to finish.
                    singleLiveEvent.removeFromPending();
                }
                controllerState.reset();
                ActionMode actionMode = actionHost.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                actionHost.actionMode = null;
                return;
            case 4:
                ((ActionHolder) this.$controller).action.invoke();
                return;
            case 5:
                OverlayDialog overlayDialog = (OverlayDialog) this.$controller;
                // The dialog is dismissed before its disposer runs.
                overlayDialog.dismiss();
                overlayDialog.disposer.dispose();
                return;
            case 6:
                PopupView popupView = (PopupView) this.$controller;
                // The composition is disposed and the lifecycle owner cleared before the view
                // leaves the window; removeViewImmediate removes it synchronously.
                popupView.disposeComposition();
                ViewTreeLifecycleOwner.set(popupView, null);
                popupView.windowManager.removeViewImmediate(popupView);
                return;
            case 7:
                Session session = (Session) ((SessionHolder) this.$controller).sessionState.getValue();
                // A null session means nothing is open, so nothing is closed.
                if (session != null) {
                    session.close();
                }
                return;
            case 8:
                HostedDialog hostedDialog = (HostedDialog) this.$controller;
                hostedDialog.dismiss();
                hostedDialog.disposer.dispose();
                return;
            case 9:
                CancellableJob job = ((ProgressDialogHandle) this.$controller).job;
                if (job != null) {
                    // The job is cancelled with no cause.
                    job.cancel(null);
                }
                return;
            case 10:
                ((ListenerHolder) this.$controller).listener = null;
                return;
            case 11:
                ControllerRef controllerRef = (ControllerRef) this.$controller;
                Controller controller = controllerRef.controller;
                if (controller != null) {
                    // The controller is disabled before the reference is dropped, so anything else
                    // still holding it sees it as disabled.
                    controller.enabled = false;
                }
                controllerRef.controller = null;
                return;
            case 12:
                ((FlagHolder) this.$controller).disposed = true;
                return;
            case 13:
                BillingManager billingManager = (BillingManager) this.$controller;
                try {
                    billingManager.billingClient.disconnect();
                } catch (Throwable th3) {
                    ResultUtils.logError(th3);
                }
                // The pro flag is reset even when disconnect throws, because that error is only
                // logged.
                billingManager.proUnlocked.setValue(Boolean.FALSE);
                return;
            case 14:
                ((ExecutorService) this.$controller).shutdown();
                return;
            case 15:
                File file = (File) this.$controller;
                // Only the entries of a real directory are removed, never through a symbolic link.
                if (!FileChecks.isSymlink(file)) {
                    // listFiles returns null when the path is not a directory or cannot be read.
                    // Only direct entries are deleted, File.delete fails on a non-empty
                    // subdirectory, and each result is ignored.
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        for (File file2 : listFiles) {
                            file2.delete();
                        }
                    }
                }
                return;
            default:
                ((LeaseTask) this.$controller).release();
                return;
        }
    }
}
