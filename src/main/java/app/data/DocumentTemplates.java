/*
 * Builds the fixed catalogue of five guided document templates once, when the class is
 * initialized, and exposes it through the static templates list. The consulting and estimate
 * templates start from the shared header and detail fields in BaseFields and append their own
 * fields with plus, which returns new lists. The other three templates list every field inline.
 * GuidedField reads only bit 8 of each field's last argument, so 24 gives a single-line field and
 * 16 gives a multiline one.
 */
package app.data;

import app.common.BaseFields;

import app.document.IconSpec;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * The class is abstract, so it cannot be instantiated itself; all of its data lives in the static
 * templates list.
 */
public abstract class DocumentTemplates {

    static {
        // Fields keep list order: header fields, then detail fields, then scope and schedule.
        // Scope and schedule are both multiline because 16 & 8 is 0.
        List consultingFields = CollectionsKt.plus(CollectionsKt.plus(BaseFields.headerFields(), BaseFields.detailFields()), CollectionsKt.listOf(new GuidedField[]{new GuidedField("scope", "Scope of work", "Design and content support for the project.", 16), new GuidedField("schedule", "Schedule", "Work begins on the effective date and targets completion within four weeks.", 16)}));
        IconSpec consultingIcon = new IconSpec(17);
        GuidedTemplate templateConsulting = new GuidedTemplate("consulting", "Consulting agreement", "Scope, fee, schedule and signatures for a consulting engagement.", consultingFields, consultingIcon);
        // The NDA does not reuse the shared field lists. Only purpose is multiline; every other
        // field uses 24 and so is single-line. The two address fields carry an empty placeholder
        // string.
        GuidedTemplate templateNda = new GuidedTemplate("nda", "Mutual NDA", "A simple mutual confidentiality agreement for a project or conversation.", CollectionsKt.listOf(new GuidedField[]{new GuidedField("companyName", "Your business name", "Harbor Stone Builders", 24), new GuidedField("companyAddress", "Business address", "", 24), new GuidedField("clientName", "Other party", "Other party", 24), new GuidedField("clientAddress", "Other party address", "", 24), new GuidedField("projectName", "Project / purpose", "Potential collaboration", 24), new GuidedField("effectiveDate", "Date", "October 29, 2026", 24), new GuidedField("purpose", "Purpose of disclosure", "Evaluating a potential project.", 16), new GuidedField("duration", "Confidentiality period", "Two years from the effective date", 24), new GuidedField("governingLaw", "Governing law", "Tennessee", 24)}), new IconSpec(18));
        // Scope and exclusions use 16 and so are multiline. validUntil uses 24 and is single-line.
        List estimateFields = CollectionsKt.plus(CollectionsKt.plus(BaseFields.headerFields(), BaseFields.detailFields()), CollectionsKt.listOf(new GuidedField[]{new GuidedField("scope", "Scope / included work", "Describe the work included.", 16), new GuidedField("validUntil", "Valid until", "30 days from the date", 24), new GuidedField("exclusions", "Exclusions / assumptions", "Permits, material price changes, and unforeseen conditions are excluded.", 16)}));
        IconSpec estimateIcon = new IconSpec(19);
        GuidedTemplate templateEstimate = new GuidedTemplate("estimate", "Estimate / quote", "A clear project estimate with scope, price and approval signature.", estimateFields, estimateIcon);
        // The description, reason and schedule impact fields are multiline (16). The price field
        // is single-line (24).
        GuidedTemplate changeOrderTemplate = new GuidedTemplate("change-order", "Change order", "Document a scope or price change without rewriting the whole contract.", CollectionsKt.listOf(new GuidedField[]{new GuidedField("companyName", "Your business name", "Harbor Stone Builders", 24), new GuidedField("clientName", "Client name", "Client name", 24), new GuidedField("projectName", "Project", "Project name", 24), new GuidedField("effectiveDate", "Date", "October 29, 2026", 24), new GuidedField("changeDescription", "What is changing", "Describe the added or changed work.", 16), new GuidedField("reason", "Reason", "Owner request / site condition", 16), new GuidedField("amount", "Price change", "$1,250", 24), new GuidedField("scheduleImpact", "Schedule impact", "Adds three working days", 16)}), new IconSpec(20));
        GuidedTemplate workOrderTemplate = new GuidedTemplate("work-order", "Work order", "A simple work authorization for a job or service call.", CollectionsKt.listOf(new GuidedField[]{new GuidedField("companyName", "Your business name", "Harbor Stone Builders", 24), new GuidedField("clientName", "Client name", "Client name", 24), new GuidedField("clientAddress", "Job address", "", 24), new GuidedField("projectName", "Job / project", "Job name", 24), new GuidedField("effectiveDate", "Date", "October 29, 2026", 24), new GuidedField("workDescription", "Work requested", "Describe the work to be performed.", 16), new GuidedField("startDate", "Start date", "October 30, 2026", 24), new GuidedField("completionDate", "Target completion", "November 5, 2026", 24), new GuidedField("amount", "Price", "$2,400", 24)}), new IconSpec(21));
        // The order of this list is the order callers see: consulting, nda, estimate,
        // change-order, work-order.
        templates = CollectionsKt.listOf(new GuidedTemplate[]{templateConsulting, templateNda, templateEstimate, changeOrderTemplate, workOrderTemplate});
    }

    /**
     * The field is declared after the static block, but it is assigned inside that block. Static
     * initialization finishes before any outside read, so the list is always set when a caller
     * sees it.
     */
    public static final List templates;
}
