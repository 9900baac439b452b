package app.data

/**
 * A fill-in-the-blanks document template.
 */
data class GuidedTemplate(
    val id: String,
    val name: String,
    val description: String,
    val fields: List<GuidedField>,
    /** Builds the document text from the collected [values]. */
    val build: (Map<String, String>) -> String,
) {
    /** Fields whose value is missing or blank. */
    fun unfilledFields(values: Map<String, String>): List<GuidedField> =
        fields.filter {
            // A missing key and a whitespace-only value both count as unfilled.
            val value = values[it.key]
            value.isNullOrBlank()
        }
}
