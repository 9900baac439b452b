/*
 * Immutable value for one form field: its name, type, current value, choices and read-only flag.
 */
package app.pdf3

data class FormField(
    val name: String,
    val type: FormFieldType,
    val value: String,
    val options: List<String>,
    val readOnly: Boolean
)
