package app.common

import app.pdf3.FormField
import app.pdf3.FormFieldType
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDCheckBox
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDChoice
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDField
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDPushButton
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDRadioButton
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDSignatureField
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDTextField
import java.io.File

/**
 * Reads form fields from a PDF file
 */
object PdfFormReader {

    /**
     * Read all form fields from a PDF file
     * @param file The PDF file to read
     * @return List of FormField objects representing all form fields in the PDF, or an empty list on failure
     */
    fun readFormFields(file: File): List<FormField> {
        val fields = mutableListOf<FormField>()

        try {
            PDDocument.load(file).use { document ->
                val acroForm = document.documentCatalog.acroForm
                // A document without an AcroForm gives an empty list rather than a failure.
                if (acroForm != null) {
                    // Fields for which readField returns null, such as signature fields, push
                    // buttons and unmatched types, are left out.
                    acroForm.fields.forEach { field ->
                        val formField = readField(field)
                        if (formField != null) {
                            fields.add(formField)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            return emptyList()
        }

        return fields
    }

    fun readField(field: PDField): FormField? {
        // A field whose name cannot be read or is blank is skipped entirely.
        val name = field.runCatching { fullyQualifiedName }
            .getOrNull() ?: return null

        if (name.isBlank()) {
            return null
        }

        // A read-only flag that cannot be read is treated as editable.
        val isReadOnly = field.runCatching { isReadOnly }
            .getOrDefault(false)

        return when (field) {
            is PDTextField -> {
                val currentValue = field.runCatching { value }
                    .getOrNull() ?: ""
                FormField(
                    name = name,
                    type = FormFieldType.TEXT,
                    value = currentValue,
                    options = emptyList(),
                    readOnly = isReadOnly
                )
            }

            is PDCheckBox -> {
                val isChecked = field.runCatching { isChecked }
                    .getOrDefault(false)
                // The value is normalized to "true" or "false" rather than the box's own on-state
                // name, so the options are just those two strings.
                FormField(
                    name = name,
                    type = FormFieldType.CHECKBOX,
                    value = if (isChecked) "true" else "false",
                    options = listOf("false", "true"),
                    readOnly = isReadOnly
                )
            }

            is PDRadioButton -> {
                val selectedValue = field.runCatching { value }
                    .getOrNull() ?: ""
                // Options are the appearance state names of every widget, without "Off"; distinct
                // keeps first-seen order. Any failure here gives no options, but the field is
                // still returned.
                val options = field.runCatching {
                    widgets.flatMap { widget ->
                        widget.appearance?.normalAppearance
                            ?.takeIf { it.isSubDictionary }
                            ?.subDictionary?.keys?.map { it.name } ?: emptyList()
                    }.filter { it != "Off" }.distinct()
                }.getOrElse { emptyList() }
                FormField(
                    name = name,
                    type = FormFieldType.RADIO,
                    value = selectedValue,
                    options = options,
                    readOnly = isReadOnly
                )
            }

            is PDChoice -> {
                val selectedValue = field.runCatching { valueAsString }
                    .getOrNull() ?: ""
                val options = field.runCatching { options }
                    .getOrElse { emptyList() }
                FormField(
                    name = name,
                    type = FormFieldType.CHOICE,
                    value = selectedValue,
                    options = options,
                    readOnly = isReadOnly
                )
            }

            is PDSignatureField -> null // Skip signature fields
            is PDPushButton -> null // Skip buttons

            else -> null
        }

    }
}
