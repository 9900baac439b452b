/*
 * Shows the saved templates from TemplateStore and switches among three views held in local state:
 * the guided wizard when guided is true, the fill panel when filling holds a template, and
 * otherwise the list with its delete dialog. Pro gates both starting a guided template and opening
 * one to fill; without Pro those taps show the Pro sheet instead. The fill panel hands its field
 * values back here. A coroutine then creates a library document from the template, saves the
 * filled plan under the new document's id and opens it, reporting progress through onBusy and
 * failures through onMessage. Deleting removes the template's PDF file and rewrites the stored
 * list without it.
 */
package app.templates

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Dashboard
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.data.DocumentStore
import app.data.FieldKind
import app.data.PdfTemplate
import app.data.RecentDoc
import app.data.TemplateStore
import app.data.createFromTemplate
import app.pdf.fieldLabel
import java.io.File
import kotlinx.coroutines.launch

/**
 * The templates screen inside the library (stands for app/templates/TemplateListContent.kt,
 * TemplatesContent.java, FieldGroupCard.kt, FieldListContent.java, ToolbarContent.kt,
 * FillOrSkipAction.java and SheetToggleAction.java): the saved templates, each filled into a new
 * library document or deleted, and the guided documents. Filling and starting are Pro.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TemplatesScreen(
    library: DocumentStore,
    isPro: Boolean,
    onShowPro: () -> Unit,
    onOpen: (RecentDoc) -> Unit,
    onMessage: (String) -> Unit,
    onBusy: (String?) -> Unit,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one store instance across recompositions, so TemplateStore.get runs only on
    // first composition.
    val store = remember { TemplateStore.get(context) }
    @Suppress("UNCHECKED_CAST")
    val templates by (store.state as kotlinx.coroutines.flow.StateFlow<List<PdfTemplate>>).collectAsState()
    // guided and filling each replace the whole screen, while deleting only adds a dialog over the
    // list.
    var guided by remember { mutableStateOf(false) }
    var filling by remember { mutableStateOf<PdfTemplate?>(null) }
    var deleting by remember { mutableStateOf<PdfTemplate?>(null) }
    // The toolbar's New and the empty state's button: the guided documents with Pro, else the Pro sheet.
    val onNewTemplate = { if (isPro) guided = true else onShowPro() }

    // It is registered before the early returns, so it is in place in every view: back from the
    // fill panel returns to the list, and otherwise it closes the screen. Compose sends a back
    // press to the most recently composed enabled handler, so a handler inside the wizard would
    // take precedence over this one.
    BackHandler { if (filling != null) filling = null else onClose() }
    if (guided) {
        // The wizard's last argument is its close callback, which returns to the list; the return
        // below skips the list and the dialog for this composition.
        GuidedTemplateWizard(library, onOpen, onMessage) { guided = false }
        return
    }
    // While a template is being filled, the panel replaces the list; its onBack clears filling,
    // and its last lambda receives every field of the plan, filled or not.
    filling?.let { template ->
        FillTemplatePanel(template, onBack = { filling = null }) { plan ->
            // BackgroundJob kind 7: a copy of the template's PDF with the filled plan, then opened.
            scope.launch {
                // The busy text carries the template name, so a template named Invoice shows
                // "Creating Invoice…".
                onBusy("Creating ${template.name}\u2026")
                // A null result means no document was made, so busy is cleared and a message shown
                // while the panel stays open with its typed values.
                val doc = library.createFromTemplate(template)
                if (doc == null) {
                    onBusy(null)
                    onMessage("Could not create a document from that template")
                } else {
                    // The template's plan is kept but its fields are replaced by the filled ones,
                    // and it is saved under the new document's id, so the stored template itself
                    // is left unchanged.
                    library.saveSignPlan(doc.id, template.plan.copy(fields = plan))
                    // Busy is cleared and the panel closed before opening the document, so coming
                    // back lands on the list rather than on the filled panel.
                    onBusy(null)
                    filling = null
                    onOpen(doc)
                }
            }
        }
        // Skips the list and the dialog while the panel is shown.
        return
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text("Templates", style = MaterialTheme.typography.titleLarge)
                        Text("Reusable PDFs with fields ready to fill", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                },
                navigationIcon = { IconButton(onClick = onClose) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") } },
                actions = {
                    if (!isPro) TextButton(onClick = onShowPro) { Text("Pro") }
                    TextButton(onClick = onNewTemplate) {
                        Icon(Icons.Rounded.Add, null, Modifier.size(18.dp))
                        Spacer(Modifier.width(4.dp))
                        Text("New")
                    }
                },
            )
        },
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            // With no templates, the list becomes an explanation and a start button, which goes
            // through the same Pro gate as the toolbar's New.
            if (templates.isEmpty()) {
                Column(Modifier.fillMaxSize().padding(28.dp), Arrangement.Center, Alignment.CenterHorizontally) {
                    Icon(Icons.Rounded.Dashboard, null, Modifier.size(48.dp), tint = MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.height(14.dp))
                    Text("No templates yet", style = MaterialTheme.typography.titleLarge)
                    Text(
                        "Open a PDF, place signature/date/text fields, then use Save as template in the document menu. Fill a template later without rebuilding the fields.",
                        Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // Only this wording depends on isPro; the button below runs onNewTemplate for
                    // both.
                    Text(
                        if (isPro) "Templates are included with Pro." else "Creating and using templates is a Pro feature.",
                        Modifier.padding(top = 18.dp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelLarge,
                    )
                    Button(onClick = onNewTemplate, Modifier.padding(top = 18.dp)) {
                        Icon(Icons.Rounded.Add, null, Modifier.size(18.dp))
                        Spacer(Modifier.width(6.dp))
                        Text("Start a guided template")
                    }
                }
            } else {
                LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp, 8.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Keys are template ids, so the list relies on each id being unique;
                    // LazyColumn rejects duplicate keys.
                    items(templates, key = { it.id }) { template ->
                        Card(Modifier.fillMaxWidth().clickable { if (isPro) filling = template else onShowPro() }) {
                            // The card's delete button only marks the template; the dialog below
                            // does the deleting.
                            TemplateCard(template) { deleting = template }
                        }
                    }
                }
            }
        }
    }

    // The dialog is composed after the Scaffold so it shows over the list; dismissing it or
    // pressing Cancel clears deleting with no change. Delete ignores any exception from removing
    // the PDF file. It then saves a fresh list of the templates whose id differs, so the entry
    // goes away even when the file stays on disk.
    deleting?.let { template ->
        AlertDialog(
            onDismissRequest = { deleting = null },
            title = { Text("Delete template?") },
            text = { Text("The template copy will be removed. Documents already created from it stay in your library.") },
            confirmButton = {
                TextButton(onClick = {
                    // A file that can't be deleted doesn't keep the template in the list.
                    runCatching { File(template.pdfPath).delete() }
                    store.saveTemplates(ArrayList(templates.filter { it.id != template.id }))
                    deleting = null
                    onMessage("Template deleted")
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { deleting = null }) { Text("Cancel") } },
        )
    }
}

/** One template: an icon, its name and description (or its field count), and its delete button. */
@Composable
private fun TemplateCard(template: PdfTemplate, onDelete: () -> Unit) {
    Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier.size(44.dp).background(MaterialTheme.colorScheme.secondaryContainer, RoundedCornerShape(11.dp)),
            contentAlignment = Alignment.Center,
        ) { Icon(Icons.Rounded.Dashboard, null, tint = MaterialTheme.colorScheme.primary) }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(template.name, style = MaterialTheme.typography.titleMedium, maxLines = 2)
            // With a blank description, the field count stands in, pluralised by hand: 1 gives "1
            // field · tap to fill", and 0 or 3 give "0 fields" or "3 fields" with the same suffix.
            val count = template.plan.fields.size
            Text(
                template.description.ifBlank { "$count field" + (if (count == 1) "" else "s") + " \u00b7 tap to fill" },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 2,
            )
        }
        // Delete sits inside the card; what tapping the rest of the card does is set by the
        // caller's clickable.
        IconButton(onClick = onDelete) { Icon(Icons.Rounded.Delete, "Delete template") }
        Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, null, tint = MaterialTheme.colorScheme.primary)
    }
}

/**
 * "Fill: <name>": the template's fields by page, text and dates typed in and checkboxes ticked;
 * signatures and initials are left for the reader. [onCreate] gets the fields with their values.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FillTemplatePanel(template: PdfTemplate, onBack: () -> Unit, onCreate: (List<app.data.SignField>) -> Unit) {
    // Values are keyed by field id and remembered per template id, so a different template starts
    // with an empty map; a field with no entry reads as empty text or an unticked box.
    val values = remember(template.id) { mutableStateMapOf<String, String>() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Fill: ${template.name}", maxLines = 1) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") } },
            )
        },
    ) { padding ->
        Column(
            Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            if (template.plan.fields.isEmpty()) Text("This template has no fields.", color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Fields are grouped by page, and toSortedMap orders the pages ascending, with pages
            // counted from zero. Fields on pages 2, 0 and 2 give "Page 1" and then "Page 3", with
            // the two page-2 fields in their plan order.
            template.plan.fields.groupBy { it.page }.toSortedMap().forEach { (page, fields) ->
                Text("Page ${page + 1}", style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary)
                for (field in fields) {
                    // The field's own label wins when it is non-blank; otherwise fieldLabel names
                    // the field by its kind.
                    val label = field.label?.takeIf { it.isNotBlank() } ?: fieldLabel(field.kind)
                    when (field.kind) {
                        // Text and date fields share one free-text box, so a date is stored
                        // exactly as typed.
                        FieldKind.TEXT, FieldKind.DATE -> OutlinedTextField(
                            values[field.id].orEmpty(), { values[field.id] = it }, Modifier.fillMaxWidth(),
                            label = { Text(label) }, singleLine = true,
                        )
                        FieldKind.CHECKBOX -> Row(verticalAlignment = Alignment.CenterVertically) {
                            // A tick is stored as "1" and an untick as an empty string, so an
                            // unticked box counts as unfilled when the document is created.
                            Checkbox(values[field.id] == "1", { values[field.id] = if (it) "1" else "" })
                            Text(label)
                        }
                        else -> Text("$label: sign in the document", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                OutlinedButton(onClick = onBack, Modifier.weight(1f)) { Text("Cancel") }
                // Every field of the plan is passed on in order. Those with a non-blank value get
                // it, plus one shared timestamp as filledAt. The rest stay as they were in the
                // template, including signatures, unticked boxes and whitespace-only text.
                Button(onClick = {
                    val now = System.currentTimeMillis()
                    onCreate(template.plan.fields.map { field ->
                        val value = values[field.id]?.takeIf { it.isNotBlank() }
                        if (value == null) field else field.copy(value = value, filledAt = now)
                    })
                }, Modifier.weight(1f)) { Text("Create document") }
            }
        }
    }
}
