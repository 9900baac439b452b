/*
 * Runs a three-step flow driven by `step`: 0 lists the templates, 1 collects business and document
 * details, and 2 shows a review with a Generate button. Typed values live in one snapshot map
 * keyed by field key, which FieldInput writes and the review card reads. On Generate, a HashMap
 * copy of that map is handed to FillTemplateAction, together with the template, error, generating
 * and logo states, so that call can update what this screen shows. A logo is picked through the
 * system content picker and copied into app storage. Both the system back and the top-bar arrow go
 * back one step, and close the wizard at step 0.
 */
package app.templates

import android.graphics.BitmapFactory
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.data.DocumentStore
import app.data.DocumentTemplates
import app.data.GuidedTemplate
import app.data.RecentDoc
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The guided documents (stands for app/pdf/PdfWizardContent.kt variant 2, the review card of
 * app/camera2/ComposeContentLambda.kt and FillTemplateAction.java): pick a template, give your
 * business and the document's details, check them, and generate the PDF into the library.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GuidedTemplateWizard(library: DocumentStore, onOpen: (RecentDoc) -> Unit, onMessage: (String) -> Unit, onClose: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Cleared only when a template is picked, so going from review back to edit keeps everything
    // typed.
    val values = remember { mutableStateMapOf<String, String>() }
    var step by remember { mutableIntStateOf(0) }
    // Kept as a MutableState object, besides the delegated `error`, because FillTemplateAction
    // receives the state itself.
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    val logo = remember { mutableStateOf<File?>(null) }
    // The logo always goes to the same file path, so this counter is bumped on each pick to make
    // the preview remembered below decode the new image.
    var logoVersion by remember { mutableIntStateOf(0) }
    val templateState = remember { mutableStateOf<GuidedTemplate?>(null) }
    var template by templateState
    val generating = remember { mutableStateOf(false) }
    val logoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // A fixed name means each new pick overwrites the previous copy.
            val file = File(context.filesDir, "template-logo.img")
            val copied = runCatching {
                // A null stream fails the `!!` and throws; runCatching turns that, and any copy
                // error, into false.
                context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            }.isSuccess
            // When the copy fails, the earlier logo, if any, is kept.
            if (copied) { logo.value = file; logoVersion++; error = null } else onMessage("Could not read that image")
        }
    }

    // Always enabled, so at step 0 the back press is consumed here and calls onClose.
    BackHandler { if (step > 0) step-- else onClose() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(template?.takeIf { step > 0 }?.name ?: "Start a guided template") },
                navigationIcon = { IconButton(onClick = { if (step > 0) step-- else onClose() }) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") } },
            )
        },
    ) { padding ->
        Column(
            Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(18.dp, 10.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Copied into a local val so the null check below smart-casts it. A null template
            // falls back to the picker even if `step` is above 0.
            val selected = template
            when {
                step == 0 || selected == null -> {
                    Text(
                        "Start with a guided document. You can edit the generated PDF afterwards, add signature fields, or save it as a reusable template.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        "These are starting points, not legal advice. Review the language with an attorney before using a contract.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
                    )
                    @Suppress("UNCHECKED_CAST")
                    for (option in DocumentTemplates.templates as List<GuidedTemplate>) {
                        Card(Modifier.fillMaxWidth().clickable {
                            // A new pick starts from empty values with today's date.
                            values.clear()
                            // The date is pre-filled only for templates that declare an
                            // effectiveDate field.
                            if (option.fields.any { it.key == "effectiveDate" }) values["effectiveDate"] = today()
                            error = null
                            logo.value = null
                            template = option
                            step = 1
                        }) {
                            Column(Modifier.padding(16.dp)) {
                                Text(option.name, style = MaterialTheme.typography.titleMedium)
                                Text(option.description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                }
                step == 1 -> {
                    Text("Your business", style = MaterialTheme.typography.titleSmall)
                    // The business inputs show for every template, whether or not its field list
                    // names these keys.
                    FieldInput(values, "companyName", "Business name", "Maple Ridge Builders", false)
                    FieldInput(values, "companyAddress", "Business address", "", false)
                    Text("Logo", style = MaterialTheme.typography.titleSmall)
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                        OutlinedButton(onClick = { logoPicker.launch("image/*") }) { Text(if (logo.value == null) "Choose logo" else "Change logo") }
                        if (logo.value != null) TextButton(onClick = { logo.value = null }) { Text("Remove") }
                    }
                    logo.value?.let { file ->
                        val image = remember(file, logoVersion) { BitmapFactory.decodeFile(file.absolutePath)?.asImageBitmap() }
                        if (image != null) Image(image, "Selected logo", Modifier.size(54.dp), contentScale = ContentScale.Fit)
                    }
                    Text("Document details", style = MaterialTheme.typography.titleSmall)
                    // Business fields and the date have their own inputs.
                    for (field in selected.fields) {
                        // These keys already have inputs above or below, so they are skipped here
                        // to avoid showing the same input twice.
                        if (field.key != "companyName" && field.key != "companyAddress" && field.key != "effectiveDate") {
                            FieldInput(values, field.key, field.label, field.placeholder, field.multiline)
                        }
                    }
                    // The placeholder is today's date, worked out again on every recomposition.
                    FieldInput(values, "effectiveDate", "Date", today(), false)
                    error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Values are left as they are. They are cleared only if a template card is
                        // tapped again.
                        OutlinedButton(onClick = { step = 0 }, Modifier.weight(1f)) { Text("Back") }
                        Button(onClick = {
                            // ActionRunner kind 13: any empty field is named, else on to the review.
                            val missing = selected.unfilledFields(values)
                            if (missing.isNotEmpty()) {
                                // Example: with the labels "A" and "B" unfilled, joinToString's
                                // default ", " separator gives "Fill: A, B".
                                error = "Fill: " + missing.joinToString { it.label }
                            } else {
                                error = null
                                step = 2
                            }
                        }, Modifier.weight(1f)) { Text("Review") }
                    }
                }
                else -> {
                    Text(selected.name, style = MaterialTheme.typography.titleLarge)
                    Text("Check the details before generating the PDF.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                    Card(Modifier.fillMaxWidth()) {
                        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            // Only fields with text get a label and value.
                            for (field in selected.fields) {
                                // The loop runs over the template's own fields, so the business
                                // name and address appear here only if the template lists them.
                                val value = values[field.key].orEmpty()
                                if (value.isNotBlank()) {
                                    Text(field.label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                                    Text(value, style = MaterialTheme.typography.bodyMedium)
                                }
                            }
                            if (logo.value != null) Text("Logo attached", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
                        }
                    }
                    Text(
                        "The PDF is added to your DOCKET library. You can annotate it, add signature fields, or save it as a reusable template afterwards.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
                    )
                    // While generating, the Edit and Generate buttons are hidden, so a second run
                    // cannot start and the values cannot change mid-run.
                    if (generating.value) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                            androidx.compose.foundation.layout.Spacer(Modifier.width(10.dp))
                            Text("Generating PDF\u2026")
                        }
                    } else {
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                            OutlinedButton(onClick = { step = 1 }, Modifier.weight(1f)) { Text("Edit") }
                            // HashMap(values) copies the map, so later edits to the form do not
                            // change what this run uses.
                            Button(onClick = {
                                FillTemplateAction(HashMap(values), scope, templateState, errorState, context, onMessage, onOpen, generating, logo, library).invoke()
                            }, Modifier.weight(1f)) { Text("Generate") }
                        }
                    }
                }
            }
        }
    }
}

/** One wizard input, kept in [values] under [key]. */
@Composable
private fun FieldInput(values: SnapshotStateMap<String, String>, key: String, label: String, placeholder: String, multiline: Boolean) {
    // A key that is not in the map shows as empty, and typing writes straight back into the shared
    // map. Multiline fields open at three lines; other fields are kept to one line.
    OutlinedTextField(
        values[key].orEmpty(), { values[key] = it }, Modifier.fillMaxWidth(),
        label = { Text(label) },
        placeholder = { if (placeholder.isNotEmpty()) Text(placeholder) },
        singleLine = !multiline,
        minLines = if (multiline) 3 else 1,
    )
}

/** Today in full English, e.g. "October 29, 2026". */
private fun today(): String = SimpleDateFormat("MMMM d, yyyy", Locale.US).format(Date())
