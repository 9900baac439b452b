@file:OptIn(ExperimentalMaterial3Api::class)

package app.pdf

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.ArrowDownward
import androidx.compose.material.icons.rounded.ArrowUpward
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.People
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.camera.SortComparator
import app.data.FieldKind
import app.data.Rect2
import app.data.SignField
import app.data.SignPlan
import app.data.SignRecipient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** How a tap on the signing workspace acts: placing new fields or filling placed ones. */
enum class FillMode { PLACE, FILL }

/** The label of a sign field kind. */
fun fieldLabel(kind: FieldKind) = when (kind) {
    FieldKind.SIGNATURE -> "Signature"
    FieldKind.INITIALS -> "Initials"
    FieldKind.DATE -> "Date"
    FieldKind.TEXT -> "Text"
    FieldKind.CHECKBOX -> "Checkbox"
}

/**
 * The signing workspace (stands for renderSignScreen, renderSignPage, renderFieldBox,
 * applyFieldTap and exportSignedCopy in FormComposables.kt): keep the recipients in signing order,
 * place signature, initials, date, text and checkbox fields on the pages, each owned by a
 * recipient, drag them into place, fill them, and hand the plan on for a signed copy. The plan is
 * kept with the document as it changes.
 */
@Composable
fun SignScreen(
    vm: DocViewModel,
    docName: String,
    onClose: () -> Unit,
    onMessage: (String) -> Unit,
    onExport: (SignPlan, String) -> Unit
) {
    val plan = vm.signPlan
    val lastPage = vm.pageCount - 1
    val pagerState = rememberPagerState(vm.currentPage.coerceIn(0, if (lastPage < 0) 0 else lastPage)) { vm.pageCount }
    var mode by remember { mutableStateOf(FillMode.PLACE) }
    var kind by remember { mutableStateOf(FieldKind.SIGNATURE) }
    var selectedId by remember { mutableStateOf<String?>(null) }
    var editingText by remember { mutableStateOf<SignField?>(null) }
    var pendingSignature by remember { mutableStateOf<SignField?>(null) }
    var status by remember { mutableStateOf<String?>(null) }
    var showRecipients by remember { mutableStateOf(false) }
    // New fields go to this recipient: the first one at the start, then the one last added.
    var activeRecipientId by remember { mutableStateOf(plan.recipients.firstOrNull()?.id) }
    val selected = plan.fields.firstOrNull { it.id == selectedId }
    // A removed recipient hands the new fields on to the first one left (RecipientSyncEffect).
    LaunchedEffect(plan.recipients) {
        if (plan.recipients.none { it.id == activeRecipientId }) activeRecipientId = plan.recipients.firstOrNull()?.id
    }

    /** Signatures take the saved one or open the pad, dates get today, text opens its dialog, checkboxes flip. */
    fun fillField(field: SignField) {
        when (field.kind) {
            FieldKind.SIGNATURE, FieldKind.INITIALS -> {
                val saved = vm.signatureBase64
                if (saved != null) {
                    vm.replaceField(field.copy(imageBase64 = saved, filledAt = System.currentTimeMillis()))
                    status = "Signature applied"
                } else {
                    pendingSignature = field
                }
            }
            FieldKind.DATE -> {
                vm.replaceField(field.copy(value = today(), filledAt = System.currentTimeMillis()))
                status = "Date added"
            }
            FieldKind.TEXT -> editingText = field
            // Only "1" counts as checked.
            FieldKind.CHECKBOX -> vm.replaceField(field.copy(value = if (field.value == "1") "0" else "1", filledAt = System.currentTimeMillis()))
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Prepare for signature") },
                navigationIcon = { IconButton(onClick = onClose) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Close") } },
                actions = {
                    IconButton(onClick = { showRecipients = true }) { Icon(Icons.Rounded.People, "Recipients") }
                    TextButton(onClick = { exportSignedCopy(vm, docName, onMessage, onExport) }) { Text("Signed copy") }
                }
            )
        },
        bottomBar = {
            Surface(tonalElevation = 3.dp) {
                Column(Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 12.dp, vertical = 8.dp)) {
                    if (mode == FillMode.PLACE && plan.recipients.isEmpty()) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Rounded.Person, null, Modifier.size(18.dp))
                            Spacer(Modifier.width(8.dp))
                            Text("Add a recipient so every field has an owner.", Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
                            TextButton(onClick = { showRecipients = true }) { Text("Add") }
                        }
                    }
                    Text(
                        status ?: if (mode == FillMode.PLACE) "Tap the page to place a ${fieldLabel(kind).lowercase()} field."
                        else "Tap a field to fill it.",
                        style = MaterialTheme.typography.bodySmall
                    )
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // The button names the mode it switches to.
                        TextButton(onClick = { mode = if (mode == FillMode.PLACE) FillMode.FILL else FillMode.PLACE; status = null }) {
                            Text(if (mode == FillMode.PLACE) "Fill fields" else "Place fields")
                        }
                        if (mode == FillMode.PLACE) {
                            Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                                for (k in FieldKind.entries) FilterChip(kind == k, { kind = k; status = null }, { Text(fieldLabel(k)) })
                            }
                        }
                    }
                }
            }
        }
    ) { padding ->
        HorizontalPager(pagerState, Modifier.fillMaxSize().padding(padding)) { page ->
            Box(Modifier.fillMaxSize().padding(12.dp), contentAlignment = Alignment.TopCenter) {
                var pageSize by remember { mutableStateOf(IntSize.Zero) }
                PageImage(
                    vm, page,
                    Modifier.fillMaxWidth().onSizeChanged { pageSize = it }.pointerInput(page, mode, kind) {
                        detectTapGestures { at ->
                            if (mode == FillMode.PLACE) {
                                activeRecipientId = addOwnedField(vm, newField(kind, page, at.x / size.width, at.y / size.height), activeRecipientId).recipientId
                                status = "${fieldLabel(kind)} field added"
                            }
                        }
                    }
                ) {
                    val density = LocalDensity.current
                    for (field in plan.fields.filter { it.page == page }) key(field.id) {
                        // The drag so far, in pixels; the field is saved at its new place when the drag ends.
                        var drag by remember { mutableStateOf(Offset.Zero) }
                        val r = field.rect
                        with(density) {
                            Box(
                                Modifier.align(Alignment.TopStart)
                                    .offset((r.left * pageSize.width + drag.x).toDp(), (r.top * pageSize.height + drag.y).toDp())
                                    .size(((r.right - r.left) * pageSize.width).toDp(), ((r.bottom - r.top) * pageSize.height).toDp())
                                    .border(1.5.dp, if (field.id == selectedId) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.tertiary)
                                    .pointerInput(field, mode, pageSize) {
                                        // Fields are dragged only while placing; when filling they are tapped.
                                        if (mode == FillMode.PLACE) detectDragGestures(
                                            onDragEnd = {
                                                vm.replaceField(movedField(field, drag.x / pageSize.width, drag.y / pageSize.height))
                                                drag = Offset.Zero
                                            },
                                            onDragCancel = { drag = Offset.Zero }
                                        ) { change, amount ->
                                            change.consume()
                                            drag += amount
                                        }
                                    }
                                    .clickable { if (mode == FillMode.PLACE) selectedId = field.id else fillField(field) },
                                contentAlignment = Alignment.Center
                            ) { FieldValue(field) }
                        }
                    }
                }
            }
        }
    }
    if (selected != null && mode == FillMode.PLACE) {
        ModalBottomSheet(onDismissRequest = { selectedId = null }, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
            Column(Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(fieldLabel(selected.kind), style = MaterialTheme.typography.titleLarge)
                Text(if (selected.isFilled) "Filled" else "Empty", color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text("Assigned to", style = MaterialTheme.typography.labelMedium)
                if (plan.recipients.isEmpty()) {
                    Text(
                        "No recipients yet. Add one from the people icon.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    // A field whose recipient was removed shows no chip selected. The recipient chosen
                    // here also gets the next fields placed (FieldPanelContent.kt keeps the role).
                    Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        for (recipient in plan.recipients.sortedWith(SortComparator(2))) {
                            FilterChip(
                                selected.recipientId == recipient.id,
                                {
                                    vm.replaceField(selected.copy(recipientId = recipient.id))
                                    activeRecipientId = recipient.id
                                },
                                { Text(recipient.name.ifBlank { "Recipient" }) }
                            )
                        }
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text("Required")
                        Text(
                            "The signed copy is blocked until this is filled.",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Switch(selected.required, { vm.replaceField(selected.copy(required = it)) })
                }
                Text(
                    "Fields are saved with the document, not written into the PDF until you save a signed copy.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = {
                        vm.saveDocument(vm.signPlan.copy(fields = vm.signPlan.fields.filter { it.id != selected.id }))
                        selectedId = null
                    }) { Text("Remove") }
                    Button(onClick = { fillField(selected) }) { Text("Fill") }
                }
            }
        }
    }
    if (showRecipients) {
        RecipientsDialog(vm, { activeRecipientId = it.id }) { showRecipients = false }
    }
    val text = editingText
    if (text != null) {
        ShowTextPromptDialog("Text field", "Text", text.value ?: "", "Apply", { editingText = null }) { value ->
            editingText = null
            vm.replaceField(text.copy(value = value, filledAt = System.currentTimeMillis()))
            status = "Text added"
        }
    }
    val signing = pendingSignature
    if (signing != null) {
        SignaturePadDialog({ pendingSignature = null }) { signature ->
            pendingSignature = null
            vm.saveBase64Document(signature)
            vm.replaceField(signing.copy(imageBase64 = signature, filledAt = System.currentTimeMillis()))
            status = "Signature applied"
        }
    }
}

/** What a placed field shows: its image, value, tick or kind. */
@Composable
private fun FieldValue(field: SignField) {
    val image = remember(field.imageBase64) {
        field.imageBase64?.let { b64 ->
            runCatching {
                val bytes = Base64.decode(b64, Base64.NO_WRAP)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
            }.getOrNull()
        }
    }
    when {
        image != null -> Image(image, fieldLabel(field.kind), Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        field.kind == FieldKind.CHECKBOX -> Text(if (field.value == "1") "\u2713" else "", style = MaterialTheme.typography.labelSmall)
        !field.value.isNullOrBlank() -> Text(field.value, style = MaterialTheme.typography.labelSmall, maxLines = 1)
        else -> Text(fieldLabel(field.kind), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.tertiary, maxLines = 1)
    }
}

/** A field of [kind] centred on ([x], [y]) on [page], kept whole on the page. */
fun newField(kind: FieldKind, page: Int, x: Float, y: Float): SignField {
    val (w, h) = when (kind) {
        FieldKind.SIGNATURE -> 0.32f to 0.09f
        FieldKind.INITIALS -> 0.10f to 0.05f
        FieldKind.DATE -> 0.26f to 0.04f
        FieldKind.TEXT -> 0.32f to 0.04f
        FieldKind.CHECKBOX -> 0.038f to 0.038f
    }
    val left = (x - w / 2f).coerceIn(0f, 1f - w)
    val top = (y - h / 2f).coerceIn(0f, 1f - h)
    return SignField(page = page, kind = kind, rect = Rect2(left, top, left + w, top + h), label = fieldLabel(kind))
}

/** [field] moved by [dx] and [dy] (fractions of the page), kept whole on the page. */
fun movedField(field: SignField, dx: Float, dy: Float): SignField {
    val r = field.rect
    val w = r.right - r.left
    val h = r.bottom - r.top
    val left = (r.left + dx).coerceIn(0f, 1f - w)
    val top = (r.top + dy).coerceIn(0f, 1f - h)
    return field.copy(rect = Rect2(left, top, left + w, top + h))
}

/**
 * Adds [field] to the plan, owned by the recipient [recipientId] (or the first one). With no
 * recipients yet, a recipient "Me" is added with it, so every field has an owner
 * (FieldPanelContent.kt). Returns the field as added.
 */
fun addOwnedField(vm: DocViewModel, field: SignField, recipientId: String?): SignField {
    val plan = vm.signPlan
    val recipients = plan.recipients.ifEmpty { listOf(SignRecipient(name = "Me")) }
    val owned = field.copy(recipientId = (recipients.firstOrNull { it.id == recipientId } ?: recipients.first()).id)
    vm.saveDocument(plan.copy(recipients = recipients, fields = plan.fields + owned))
    return owned
}

/** Appends a recipient, last in the signing order; a blank name becomes "Recipient" (ScreenLambda.kt kind 4). */
fun addRecipient(vm: DocViewModel, name: String, email: String): SignRecipient {
    val plan = vm.signPlan
    val recipient = SignRecipient(name = name.trim().ifBlank { "Recipient" }, email = email.trim(), order = plan.recipients.size)
    vm.saveDocument(plan.copy(recipients = plan.recipients + recipient))
    return recipient
}

/** Moves a recipient [offset] places in the signing order and numbers the order again from 0 (LambdaDispatcher.kt kind 3). */
fun moveRecipient(vm: DocViewModel, id: String, offset: Int) {
    val list = vm.signPlan.recipients.sortedWith(SortComparator(4)).toMutableList()
    val from = list.indexOfFirst { it.id == id }
    val to = from + offset
    if (from < 0 || to !in list.indices) return
    list.add(to, list.removeAt(from))
    vm.saveDocument(vm.signPlan.copy(recipients = list.mapIndexed { index, recipient -> recipient.copy(order = index) }))
}

/** Removes a recipient; its fields stay, no longer required (ViewModelActions.kt kind 6). */
fun removeRecipient(vm: DocViewModel, id: String) {
    val plan = vm.signPlan
    vm.saveDocument(
        plan.copy(
            recipients = plan.recipients.filter { it.id != id },
            fields = plan.fields.map { if (it.recipientId == id) it.copy(required = false) else it }
        )
    )
}

/**
 * The recipients in signing order, each with move and remove, and a new one's name and optional
 * email (renderRecipientsDialog in FormComposables.kt, SigningFormContent.java case 3).
 */
@Composable
private fun RecipientsDialog(vm: DocViewModel, onAdded: (SignRecipient) -> Unit, onDismiss: () -> Unit) {
    var name by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    val recipients = vm.signPlan.recipients.sortedWith(SortComparator(3))
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onAdded(addRecipient(vm, name, email))
                name = ""
                email = ""
            }) { Text("Add recipient") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Done") } },
        title = { Text("Recipients") },
        text = {
            Column(Modifier.heightIn(max = 430.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(
                    "The order here is the signing order. Fields are assigned to a recipient; the email is used when cloud sending is connected.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                if (recipients.isEmpty()) Text("No recipients yet.", style = MaterialTheme.typography.bodyMedium)
                recipients.forEachIndexed { index, recipient ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.size(26.dp).background(MaterialTheme.colorScheme.primary, CircleShape), contentAlignment = Alignment.Center) {
                            Text("${index + 1}", color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.labelMedium)
                        }
                        Spacer(Modifier.width(10.dp))
                        Column(Modifier.weight(1f)) {
                            Text(recipient.name.ifBlank { "Recipient ${index + 1}" }, style = MaterialTheme.typography.bodyMedium)
                            if (recipient.email.isNotBlank()) {
                                Text(recipient.email, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                            }
                        }
                        IconButton({ moveRecipient(vm, recipient.id, -1) }, enabled = index > 0) { Icon(Icons.Rounded.ArrowUpward, "Move up") }
                        IconButton({ moveRecipient(vm, recipient.id, 1) }, enabled = index < recipients.lastIndex) {
                            Icon(Icons.Rounded.ArrowDownward, "Move down")
                        }
                        IconButton({ removeRecipient(vm, recipient.id) }) { Icon(Icons.Rounded.Delete, "Remove recipient") }
                    }
                    if (index < recipients.lastIndex) HorizontalDivider()
                }
                HorizontalDivider()
                OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("Name") }, singleLine = true)
                OutlinedTextField(
                    email, { email = it }, Modifier.fillMaxWidth(), label = { Text("Email (optional for local signing)") }, singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                )
            }
        }
    )
}

private fun today() = SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date())

/**
 * Fills empty date fields with today's date (kept with the document), stops while a required
 * field is empty, and otherwise hands the plan on as "<name> (signed).pdf".
 */
fun exportSignedCopy(vm: DocViewModel, docName: String, onMessage: (String) -> Unit, onExport: (SignPlan, String) -> Unit) {
    val plan = vm.signPlan
    if (plan.fields.isEmpty()) {
        onMessage("Add at least one field first")
        return
    }
    val now = System.currentTimeMillis()
    val date = today()
    val updated = plan.copy(fields = plan.fields.map {
        if (it.kind == FieldKind.DATE && it.value.isNullOrBlank()) it.copy(value = date, filledAt = now) else it
    })
    if (updated != plan) vm.saveDocument(updated)
    val missing = updated.fields.count { it.required && !it.isFilled }
    if (missing > 0) {
        onMessage("$missing required field" + (if (missing == 1) "" else "s") + " still empty")
        return
    }
    onExport(updated, docName.substringBeforeLast('.', docName) + " (signed).pdf")
}
