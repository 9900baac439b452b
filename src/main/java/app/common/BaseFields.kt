package app.common

import app.data.GuidedField

/**
 * The fields the consulting agreement and the estimate (DocumentTemplates) start from: who the
 * document is from and for, then what it costs. Flags 24 make a single-line field, 16 a multiline one.
 */
object BaseFields {
    @JvmStatic
    fun headerFields(): List<GuidedField> = listOf(
        GuidedField("companyName", "Your business name", "Harbor Stone Builders", 24),
        GuidedField("companyAddress", "Business address", "", 24),
        GuidedField("clientName", "Client name", "Client name", 24),
        GuidedField("clientAddress", "Client address", "", 24),
        GuidedField("projectName", "Project", "Project name", 24),
        GuidedField("effectiveDate", "Date", "October 29, 2026", 24),
    )

    @JvmStatic
    fun detailFields(): List<GuidedField> = listOf(
        GuidedField("amount", "Price", "$2,400", 24),
        GuidedField("paymentTerms", "Payment terms", "50% deposit, balance on completion.", 16),
    )
}
