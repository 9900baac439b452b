/*
 * Builds the Markdown text of a guided document from the wizard's values. `kind` picks the title,
 * the ordered list pairing section headings with value keys, and the signer labels. `invoke` then
 * writes the header block, the non-empty sections in list order and one blank signature line per
 * signer. Any kind other than 17 to 20 gets the Work Order layout.
 */
package app.document

/**
 * The text of a guided document (DocumentTemplates kinds 17-21: consulting agreement, mutual NDA,
 * estimate, change order, work order) from the wizard's values, in Markdown: "#" lines are headings.
 */
class IconSpec(private val kind: Int) : (Map<String, String>) -> String {
    override fun invoke(values: Map<String, String>): String {
        // A missing key gives "" and every value is trimmed, so a value of only spaces counts as
        // empty.
        fun v(key: String) = values[key].orEmpty().trim()
        // Each document: its title, the parties, then one titled section per value, then signatures.
        val (title, sections, signers) = when (kind) {
            17 -> Triple("Consulting Agreement", listOf("Scope of work" to "scope", "Fee" to "amount", "Payment terms" to "paymentTerms", "Schedule" to "schedule"), listOf("Consultant", "Client"))
            18 -> Triple("Mutual Non-Disclosure Agreement", listOf("Purpose of disclosure" to "purpose", "Confidentiality period" to "duration", "Governing law" to "governingLaw"), listOf("Party A", "Party B"))
            19 -> Triple("Estimate", listOf("Scope / included work" to "scope", "Price" to "amount", "Payment terms" to "paymentTerms", "Valid until" to "validUntil", "Exclusions / assumptions" to "exclusions"), listOf("Approved by client"))
            20 -> Triple("Change Order", listOf("What is changing" to "changeDescription", "Reason" to "reason", "Price change" to "amount", "Schedule impact" to "scheduleImpact"), listOf("Contractor", "Client"))
            else -> Triple("Work Order", listOf("Work requested" to "workDescription", "Start date" to "startDate", "Target completion" to "completionDate", "Price" to "amount"), listOf("Authorized by"))
        }
        return buildString {
            appendLine("# $title")
            appendLine()
            // Empty company lines are dropped. "Prepared for:" and "Date:" are written in every
            // case, with nothing after the colon when their value is missing.
            listOf(v("companyName"), v("companyAddress")).filter { it.isNotEmpty() }.forEach { appendLine(it) }
            appendLine()
            appendLine("Prepared for: ${v("clientName")}")
            if (v("clientAddress").isNotEmpty()) appendLine(v("clientAddress"))
            if (v("projectName").isNotEmpty()) appendLine("Project: ${v("projectName")}")
            appendLine("Date: ${v("effectiveDate")}")
            for ((heading, key) in sections) {
                // An empty value drops its heading as well. For example, kind 19 with only
                // "amount" filled in gets a single section, "## Price".
                if (v(key).isEmpty()) continue
                appendLine()
                appendLine("## $heading")
                appendLine(v(key))
            }
            // Each signer gets a blank line and then a line with blanks for a signature and a
            // date.
            for (signer in signers) {
                appendLine()
                appendLine("$signer: ______________________________   Date: ____________")
            }
        }
    }
}
