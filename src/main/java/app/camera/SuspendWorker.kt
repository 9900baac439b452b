package app.camera

import app.pdf.DocViewModel
import io.garrania.pdfiumandroid.api.PdfPasswordException
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Opens [viewModel]'s document with [password] (none at first): finds it in the library, reads its
 * page count, reading position, annotations and outline. A protected file asks for a password;
 * when [unlocking], a refused password marks it wrong instead.
 */
class SuspendWorker(
    val viewModel: DocViewModel,
    val password: String?,
    val unlocking: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        vm.isLoading = true
        try {
            val doc = vm.repository.findDocument(vm.docId)
            if (doc == null) {
                vm.error.value = "This document is no longer in your library."
                vm.hasError = true
                return
            }
            val file = File(doc.path)
            if (!file.exists()) {
                vm.error.value = "The file of \u201c${doc.name}\u201d is missing."
                vm.hasError = true
                return
            }
            val count = try {
                vm.pdfEngine.openDocument(file, password)
            } catch (e: PdfPasswordException) {
                vm.needsPassword = true
                vm.wrongPassword = unlocking
                return
            }
            vm.password = password
            vm.needsPassword = false
            vm.wrongPassword = false
            vm.pageCount = count
            vm.currentPage = doc.page.coerceIn(0, (count - 1).coerceAtLeast(0))
            vm.annotations.clear()
            vm.annotations.addAll(vm.repository.loadAnnotations(vm.docId))
            vm.repository.setLastOpened(vm.docId, count)
            vm.document = doc
            vm.isLoading = false
            vm.loadOutline()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            vm.error.value = e.message ?: "This file could not be read as a PDF."
            vm.hasError = true
        } finally {
            vm.isLoading = false
        }
    }
}
