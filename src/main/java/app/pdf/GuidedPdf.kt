package app.pdf

import androidx.compose.runtime.MutableState
import app.common.FileImporter
import app.data.GuidedTemplate
import java.io.File

/**
 * The guided document's PDF (app/pdf/ProjectFileTask.kt, its last branch): [template]'s text from
 * [values], with the [logo], written to [output]. Any failure gives false rather than throwing.
 */
internal fun buildGuidedPdf(template: GuidedTemplate, logo: MutableState<File?>, values: Map<String, String>, output: File): Boolean =
    runCatching {
        val content = template.build(values)
        FileImporter.exportPdf(content, output, template.name, true, logo.value)
    }.isSuccess
