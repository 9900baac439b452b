/*
 * Picks what the capture screen shows from shared state held by the caller: the crop editor while
 * savedFile holds a page, the permission prompt when auto capture is off and no pages exist yet,
 * and the camera stack otherwise. Every callback object is built inside remember, so it survives
 * recomposition and is rebuilt only when one of its keys changes. Because remember is scoped to
 * its branch, switching branches drops those objects, and they are created fresh on return.
 */
package app.crop

import android.content.Context

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier

import app.actions.SelectionHandler
import app.data.PageRepository
import app.handlers.ResetHandler
import app.launch.LaunchAction
import app.pdf.CropAction
import app.scan.ScanFilter
import app.tasks.StateAction
import app.tasks.StateUpdater
import app.ui.ListAction
import app.ui.StatusBanner

import java.io.File

import kotlinx.coroutines.CoroutineScope

/**
 * Content of the capture screen: the crop editor for a captured page, the permission prompt,
 * or the live camera, with the status banner drawn on top.
 */
class CameraPane(
    private val pageRepository: PageRepository,
    private val scope: CoroutineScope,
    private val outputDir: File,
    private val onCapture: (String) -> Unit,
    private val pages: SnapshotStateList<File>,
    private val permissionLauncher: c.k_2,
    private val galleryLauncher: c.k_2,
    private val onClose: () -> Unit,
    private val context: Context,
    private val savedFile: MutableState<File?>, // null -> no page waiting to be cropped
    private val edgePoints: MutableState<FloatArray?>, // detected corners
    private val cropRect: MutableState<ScanFilter>,
    private val flashEnabled: MutableState<Boolean>,
    private val thumbnails: SnapshotStateList<File>,
    private val cropper: ScanFilter,
    private val statusText: MutableState<String?>,
    private val autoCaptureEnabled: MutableState<Boolean>,
    private val captureState: MutableState<Any?>,
    private val pendingCapture: MutableState<File?>,
    private val pageList: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Padding is applied before fillMaxSize, so the content fills only the area left inside
        // the scaffold padding.
        Box(Modifier.padding(padding).fillMaxSize()) {
            // The order of the checks matters: a page waiting to be cropped wins over both the
            // prompt and the camera.
            if (savedFile.value != null) {
                // The !! holds because the branch condition just saw a non-null value in the same
                // composition pass.
                CropEditor(
                    savedFile.value!!,
                    edgePoints.value,
                    remember { StateUpdater(8, edgePoints) },
                    cropRect.value,
                    remember(pageRepository) { SelectionHandler(18, pageRepository, cropRect) },
                    flashEnabled.value,
                    remember(scope) { ResetHandler(savedFile, scope, flashEnabled, edgePoints, 12) },
                    remember(scope) {
                        // Keyed on scope only, since the other arguments are state holders that
                        // stay the same for this pane's lifetime.
                        CropAction(thumbnails, cropper, savedFile, edgePoints, cropRect, flashEnabled, scope)
                    },
                    remember(scope, outputDir, onCapture) {
                        // This CaptureAction takes the editor's argument list; the camera branch
                        // builds a different one.
                        CaptureAction(
                            scope, savedFile, outputDir, pages, onCapture, statusText, edgePoints,
                            cropRect, thumbnails, cropper, flashEnabled,
                        )
                    },
                )
            } else if (!autoCaptureEnabled.value && pages.isEmpty()) {
                // Shown only before anything is captured and while auto capture is off.
                PermissionPrompt(
                    remember(permissionLauncher) { LaunchAction(permissionLauncher, 5) },
                    remember(galleryLauncher) { LaunchAction(galleryLauncher, 6) },
                    onClose,
                )
            } else {
                // The keyless remember blocks keep one instance for as long as the camera branch
                // stays on screen.
                CameraStack(
                    remember { StateUpdater(9, captureState) },
                    remember { StateUpdater(10, pendingCapture) },
                    pages,
                    remember(onCapture, outputDir, context, scope) {
                        CaptureAction(
                            onCapture, outputDir, context, captureState, pendingCapture, cropper,
                            edgePoints, cropRect, savedFile, scope, flashEnabled,
                        )
                    },
                    remember(galleryLauncher) { LaunchAction(galleryLauncher, 4) },
                    remember { ListAction(pages, 5) },
                    remember { StateAction(20, pageList) },
                )
            }
            // It is drawn after the branch inside the Box, so the banner sits on top; a null
            // statusText hides it.
            statusText.value?.let { StatusBanner(it) }
        }
    }
}
