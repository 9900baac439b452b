/*
 * Builds the Pro upgrade panel in Jetpack Compose. It shows a header with an optional lease status
 * read from shared preferences, then either an unlocked confirmation or a feature list, price,
 * purchase button and license key entry. One BillingManager is kept per composition, connected
 * when the panel enters composition and closed when it leaves. The entitlement store supplies both
 * the preferences and an isPro flow, and collecting that flow recomposes the panel, so the
 * purchase section drops away once Pro becomes true. Key activation runs on the composition's
 * coroutine scope and reports success through onMessage and failure as an inline field error.
 */
package app.docket.pro

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bolt
import androidx.compose.material.icons.rounded.Draw
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import billing.BillingManager
import billing.EntitlementStore
import kotlinx.coroutines.launch

/**
 * Draws one feature row: a tinted rounded tile holding the icon, then a title over a muted
 * description. The icon passes a null content description, so the title text carries the meaning.
 */
@Composable
fun FeatureItem(icon: ImageVector, title: String, description: String) {
    Row(
        verticalAlignment = Alignment.Top
    ) {
        Box(
            Modifier
                .size(34.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, null, modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.primary)
        }
        Spacer(Modifier.width(12.dp))
        Column {
            Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyLarge)
            Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
fun ProSettingsPanel(
    entitlements: EntitlementStore,
    onDismiss: () -> Unit,
    onMessage: (String) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one BillingManager across recompositions. Without it each recomposition would
    // build a new manager, and the DisposableEffect keyed on it would close the old one and
    // restart.
    val billing = remember { BillingManager(context) }
    // Keyed on billing, so close runs when the panel leaves composition.
    DisposableEffect(billing) {
        onDispose { billing.close() }
    }
    // A constant key makes connect run once per entry into composition rather than on every
    // recomposition.
    LaunchedEffect(false) {
        billing.connect()
    }
    val prefs = entitlements.prefs
    // Collected as Compose state, so any change in isPro, such as after a successful activation,
    // recomposes the panel.
    val pro by entitlements.isPro.collectAsState()
    var key by remember { mutableStateOf("") }
    var keyError by remember { mutableStateOf<String?>(null) }
    var message by remember { mutableStateOf<String?>(null) }
    var showKeyEntry by remember { mutableStateOf(false) }
    var noticeTapped by remember { mutableStateOf(false) }

    Column(
        Modifier.fillMaxWidth().padding(start = 22.dp, end = 22.dp, bottom = 26.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Rounded.WorkspacePremium,
                null,
                modifier = Modifier.size(30.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.width(10.dp))
            Column {
                Text("DOCKET Pro", style = MaterialTheme.typography.headlineSmall)
                Text(
                    "Pay once. No subscription, no ads, no account.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )

                // The lease line appears only when a non-blank key is stored. A stored key with no
                // expiry yet reads as pending.
                val licenseKey = prefs.getString("pro_license_key", null)
                if (!licenseKey.isNullOrBlank()) {
                    // The expiry is stored in seconds and multiplied by 1000 because
                    // java.util.Date takes milliseconds. A missing entry defaults to 0, and any
                    // value of 0 or below falls to the pending text.
                    val lastChecked = prefs.getLong("pro_lease_expires", 0L)
                    val leaseStatus = if (lastChecked > 0) {
                        "Online Pro lease valid until " + java.text.DateFormat.getDateInstance().format(java.util.Date(lastChecked * 1000))
                    } else {
                        "Online Pro verification is pending."
                    }
                    Text(leaseStatus, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall)
                }
            }
        }

        // When pro is true, only the confirmation, a Close button and any pending message are
        // composed. The return below leaves ProSettingsPanel itself from inside the inline Column
        // lambda, so nothing after this block is composed.
        if (pro) {
            Surface(
                Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(14.dp),
                color = MaterialTheme.colorScheme.secondaryContainer
            ) {
                Text("Pro unlocked", Modifier.padding(16.dp), color = MaterialTheme.colorScheme.onSecondaryContainer)
            }
            Button(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
                Text("Close")
            }
            // message survives the switch to Pro because it is remembered state, so text set by
            // the purchase button can still be shown here.
            message?.let {
                Text(
                    it,
                    Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // With Pro unlocked, the purchase and key entry sections are skipped.
            return
        }

        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            FeatureItem(
                Icons.Rounded.Search,
                "Searchable scans",
                "On-device OCR adds a text layer to photos and scans."
            )
            FeatureItem(
                Icons.Rounded.Draw,
                "Signatures & signing",
                "Draw and place signatures, then add recipients, fields, reusable templates and flattened signed copies."
            )
            FeatureItem(
                Icons.Rounded.Tune,
                "Fill & flatten forms",
                "Complete AcroForm PDFs and lock the answers in."
            )
            FeatureItem(
                Icons.Rounded.Bolt,
                "Batch automation",
                "Export every page as an image, or split into one PDF per page."
            )
        }
        Surface(
            Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
            color = MaterialTheme.colorScheme.surfaceVariant
        ) {
            Text(billing.priceLabel, Modifier.padding(16.dp))
        }
        // launchPurchase returns a nullable String. A non-null result is shown below and also
        // opens the key entry field as another route. A null result clears any earlier message.
        Button(
            onClick = {
                message = billing.launchPurchase(context)
                if (message != null) showKeyEntry = true
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Get DOCKET Pro")
        }
        message?.let {
            Text(
                it,
                Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The manager's own message is read through .value next to the local message, so both can
        // be shown at once.
        billing.messages.value?.let {
            Text(
                it,
                Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                "Already bought a key?",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // Hiding the field keeps its text, since key lives in remembered state rather than in
            // the field.
            TextButton(onClick = { showKeyEntry = !showKeyEntry }) {
                Text(if (showKeyEntry) "Hide" else "Enter key")
            }
        }
        if (showKeyEntry) {
            // Every edit clears keyError, so a failure message stays only until the user changes
            // the key.
            OutlinedTextField(
                value = key,
                onValueChange = {
                    key = it
                    keyError = null
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.bodySmall,
                label = { Text("License key") },
                placeholder = { Text("Paste your key") },
                supportingText = if (keyError != null) {
                    { Text(keyError.orEmpty()) }
                } else null,
                isError = keyError != null,
                maxLines = 3,
            )
            // Disabled while the key is blank. The key is trimmed before activation, so pasted
            // leading or trailing whitespace is dropped. On failure the exception message becomes
            // the field error, and a null message leaves no error shown.
            Button(
                onClick = {
                    scope.launch {
                        // activate returns a Result. onSuccess hands its string to the caller
                        // through onMessage rather than the local message, and the isPro flow then
                        // drives the switch to the unlocked view.
                        entitlements.activate(key.trim())
                            .onSuccess { onMessage(it) }
                            .onFailure { keyError = it.message }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = key.isNotBlank()
            ) {
                Text("Activate")
            }
        }
        // The notice text doubles as a long-press target that sets noticeTapped.
        Text(
            "Documents stay on your device. The direct build checks in with Brightmoor Software about every 30 days to verify Pro; the Play build has no internet permission.",
            Modifier.fillMaxWidth().pointerInput(Unit) {
                // pointerInput is keyed on Unit, so this gesture handler is installed once and not
                // restarted on recomposition.
                detectTapGestures(onLongPress = { noticeTapped = true })
            },
            color = MaterialTheme.colorScheme.outline,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
